/*
 * Keeps push-notification state for the app and handles registering the device with the
 * notification server. Flags and ids are stored as encrypted preference strings. Register and
 * unregister calls go out asynchronously through Retrofit, and their callbacks update the stored
 * status and turn FcmHelper notifications on or off. Taps on a notification are routed through a
 * PendingIntent whose target activity depends on sign-in state, account type and bundling. The
 * bundled tone is copied to external storage, and the ringtone name and URI are resolved with
 * defaults cached in preferences. All callers share the `call`, `regId` and `insId` fields of the
 * single enum instance.
 */
package com.adventnet.webmon.android.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log

import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.Dashboard
import com.adventnet.webmon.android.activity.IntroActivity
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity
import com.adventnet.webmon.android.activity.NotificationActivity
import com.adventnet.webmon.android.activity.Site24x7SplashActivity
import com.adventnet.webmon.android.fcm.FcmHelper
import com.adventnet.webmon.android.model.NotificationPOJO
import com.zoho.apptics.crash.AppticsNonFatals

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.adventnet.webmon.android.util.ZPreferenceUtil.INSTANCE as ZPreferenceUtil

enum class ZNotificationUtils
{
    INSTANCE;

    // Each of getGCMInsId, registerWithAppServer and unRegisterWithAppServer overwrites this, so
    // it only ever refers to the most recent request. Because it is lateinit, reading it before
    // any of those methods has run throws.
    lateinit var call: Call<String>

    var appDelegate = AppDelegate.instance

    var cts = Constants.INSTANCE

    // In-memory mirror of the preference value, which stays the source of truth because getRegId
    // reloads it on every read.
    private var regId: String? = null

    private var insId: String? = null

    fun setNotifyLogout(notifyLogout : Boolean) {
        ZPreferenceUtil.writeEncryptedValueToPreference(AppDelegate.instance, cts.notify_after_logout, "false")
    }

    fun getNotifyLogout() : Boolean {
        return false
    }

    // The flag is stored as an encrypted string. Boolean.valueOf returns true only for "true" (any
    // case), so a missing or different value reads as false.
    fun getGcmStatus() : Boolean{
        return java.lang.Boolean.valueOf(ZPreferenceUtil.readDecryptedValueFromPreference(AppDelegate.instance, cts.gcmStatus, "false"))
    }

    fun setGcmStatus(gcmStatus : Boolean){
        ZPreferenceUtil.writeEncryptedValueToPreference(AppDelegate.instance, cts.gcmStatus, gcmStatus.toString())
    }

    fun getNewsletterStatus(): Boolean {
        return java.lang.Boolean.valueOf(ZPreferenceUtil.readDecryptedValueFromPreference(AppDelegate.instance, cts.newsletterStatus, "false"))
    }

    fun setNewsletterStatus(status : Boolean) {
        ZPreferenceUtil.writeEncryptedValueToPreference(AppDelegate.instance, cts.newsletterStatus, status.toString())
    }

    // Reloads the id from preferences under the key "insId" on every call and caches it in the
    // field. Returns null if it was never stored.
    fun getInsId() : String? {
        insId = ZPreferenceUtil.readDecryptedValueFromPreference(AppDelegate.instance, "insId", null)
        return insId
    }

    // The field and the preference are written together, so a later getInsId returns the same
    // value.
    fun setInsId(id : String) {
        insId = id
        ZPreferenceUtil.writeEncryptedValueToPreference(AppDelegate.instance, "insId", insId)
    }

    fun getRegId() : String? {
        regId = ZPreferenceUtil.readDecryptedValueFromPreference(AppDelegate.instance, "regId", null)
        return regId
    }

    fun setRegId(id : String) {
        regId = id
        ZPreferenceUtil.writeEncryptedValueToPreference(AppDelegate.instance, "regId", regId)
    }

    // Used by deRegisterNotification. With no stored registration id there is nothing to remove on
    // the server, so it returns false without making a network request.
    private fun unRegisterWithAppServer()
            : Boolean = if (getRegId() != null) unRegisterWithAppServer(getRegId(), getInsId()) else false

    // Uses execute(), which blocks the calling thread until the server replies. Any exception from
    // the request or from parseInsId is logged and the method returns null.
    fun getGCMInsId() : String? {
        try {
            val insIdUrl = getGCMInsIdInputData()

            val insIdResponse: Array<String?> = arrayOfNulls(1)
            call = ZRequestRetrofit.Instance.getResponseString(insIdUrl)

            insIdResponse[0] = call.execute().body()
            return parseInsId(insIdResponse[0])
        } catch (e : Exception) {
            Log.d(cts.exception, "msg : ${e.message}")
        }
        return null
    }

    fun getGCMInsIdInputData(): String = AppDelegate.instance.getString(R.string.url_gcm_get_insid)

    // Returns the "response" string inside the cts.data object only when the top-level message
    // matches Constants.success ignoring case; any other message gives null. If the data object is
    // absent, optJSONObject gives null and the next call throws, which the @Throws declaration
    // passes to the caller. A missing "response" key yields an empty string.
    @Throws(Exception::class)
    fun parseInsId(response : String?) : String? {
        val jsonObject = JSONObject(response)

        if(jsonObject.optString(Constants.message).equals(Constants.success, true))
            return jsonObject.optJSONObject(cts.data).optString("response")
        return null
    }

    // Returns immediately; the outcome is applied later in the callbacks. A 2xx reply stores the
    // status as registered and enables notifications. Any other HTTP code or a transport failure
    // stores not-registered and disables them.
    fun registerWithAppServer(nfId: String?, insId: String?) {
        try {
            val registerUrl : String = getGCMRegisterUrl()
            // The same body builder is used for unregistration, so both requests carry identical
            // device details.
            val registerInputData : String = this.constructGCMRegisterObject(nfId, insId, getPackageName())

            call = ZRequestRetrofit.Instance.getPostResponseString(registerInputData, registerUrl)


            // Once the call is enqueued, network errors arrive in onFailure. The outer catch only
            // covers building the URL and body and creating the call.
            call.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // Only the HTTP status is checked. The response body is never read, so any 2xx
                    // reply counts as registered.
                    if (response.isSuccessful) {

                        // sending analytics event
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_Registered)

                        Log.d("FCM","Registered")
                        // setting GCM status
                        setGCMRegistered(true)
                        // Enabling notifications
                        FcmHelper.enableNotifications(appDelegate, true)
                    } else {

                        // sending analytics event
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_Registration_Failed)

                        Log.e("FCM","is Not Registered")
                        // setting GCM status
                        setGCMRegistered(false)
                        // Disabling notifications
                        FcmHelper.enableNotifications(appDelegate, false)
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {

                    // sending analytics event
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_Registration_Failed)

                    Log.e("FCM","is not Registered")
                    // setting GCM status
                    setGCMRegistered(false)
                    // Disabling notifications
                    FcmHelper.enableNotifications(appDelegate, false)
                }
            })
        } catch (e : Exception) {
            Log.d(cts.exception, e.message!!)
            AppticsNonFatals.recordException(e)
        }
    }

    // The request is enqueued, and the callbacks record their result in isSuccess. On a 2xx reply
    // every displayed notification is cancelled. On an error reply the failure analytics event is
    // sent only if the user is no longer signed in. A transport failure is just logged.
    fun unRegisterWithAppServer(nfId: String?, insId: String?)
            : Boolean {

        // A one-element array lets the anonymous callback write a value that this method can read.
        val isSuccess : Array<Boolean> = arrayOf(false)

        try {
            val unregisterUrl : String = getGCMUnregisterUrl()
            val unregisterInputData : String = this.constructGCMRegisterObject(nfId, insId, getPackageName())

            call = ZRequestRetrofit.Instance.getPostResponseString(unregisterInputData, unregisterUrl)

            call.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (response.isSuccessful) {

                        // sending analytics event
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_Unregistered)

                        Log.e("FCM", "unregistered")
                        // Cancelling all the notifications
                        FcmHelper.cancelAllNotification(appDelegate)
                        isSuccess[0] = true
                    } else {

                        if(!ZPreferenceUtil.isSignedIn(appDelegate)) {

                            // sending analytics event
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_UnRegistration_Failed)

                            Log.e("FCM", "unregistration failed - $response")
                        }
                        isSuccess[0] = false
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    Log.e("FCM", "unregistration failed -$t")
                    isSuccess[0] = false
                }
            })

        } catch (e : Exception) {
            Log.d(cts.exception, e.message!!)
            AppticsNonFatals.recordException(e)
        }

        return isSuccess[0]
    }

    private fun getPackageName() : String = AppDelegate.instance.packageName

    // Returns true when the folder already exists or mkdir has just created it. mkdir creates only
    // the last path segment, which is why saveDefaultToneToDevice calls this for the app folder
    // before the Notifications subfolder.
    private fun isDirExists(folderPath: StringBuilder) : Boolean {
        val folder = File(folderPath.toString())
        var success = true
        if (!folder.exists()) {
            // Directory does not exist create it
            success = folder.mkdir()
        }
        return success
    }

    // True only when the file did not exist and has just been created
    private fun isFileExists(filePath : String) : Boolean {
        val ringtoneFile = File(filePath)
        if (!ringtoneFile.exists()) {
            try {
                if (ringtoneFile.createNewFile()) {
                    return true
                }
            } catch (e: IOException) {
                Log.d(cts.exception, e.message!!)
            }
        }
        return false
    }

    fun getExternalStorageDirectory(appName: String): StringBuilder? = getStorageDirectory(appName)

    // On Android 10 and later the path is built under the first app-specific media directory, and
    // null is returned when there is none. Earlier versions use the shared external storage root.
    // For example, appName "Site24x7" gives "<base>/Site24x7".
    private fun getStorageDirectory(appName: String): StringBuilder? {
        val directory: StringBuilder?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            directory = if (AppDelegate.instance.applicationContext != null && AppDelegate.instance.externalMediaDirs.isNotEmpty()) {
                StringBuilder(AppDelegate.instance.externalMediaDirs[0]
                        .toString() + "/" + appName)
            } else {
                return null
            }
        } else {
            directory = StringBuilder(Environment.getExternalStorageDirectory()
                    .toString() + "/" + appName)
        }
        return directory
    }

    // Copies the bundled raw tone to <storage>/Site24x7/Notifications/Site24x7.mp3. The copy
    // happens only on a call that creates the file; if the file already exists, nothing is
    // written. When no storage directory is available it returns without doing anything.
    fun saveDefaultToneToDevice() {
        val audio = getExternalStorageDirectory("Site24x7") ?: return

        isDirExists(audio)
        // append changes the builder in place, so each step extends the path built so far, and
        // destination ends up as the full file path.
        audio.append(File.separator + "Notifications")
        isDirExists(audio)
        val destination = audio.append(File.separator + "Site24x7.mp3").toString()
        val isRingtoneFileExists = isFileExists(destination)

        // isFileExists returns true only for a file it has just created empty, so a tone already
        // on disk is never overwritten.
        if (isRingtoneFileExists) {
            try {
                val `in` = AppDelegate.instance.resources.openRawResource(R.raw.office)
                val out = FileOutputStream(destination)
                try {
                    // Transfer bytes from in to out
                    val buf = ByteArray(1024)
                    // Copies in 1024-byte chunks. read returns -1 at end of stream, and the loop
                    // stops on any count that is not positive.
                    var len: Int = `in`.read(buf)
                    while (len > 0) {
                        out.write(buf, 0, len)
                        len = `in`.read(buf)
                    }
                    /* Tell the media scanner about the new file so that it is immediately available to the user.*/

                    val i = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    i.data = Uri.fromFile(File(destination))
                    AppDelegate.instance.sendBroadcast(i)


                } finally {
                        `in`.close()
                        out.close()
                }
            } catch (e: IOException) {
                // Removing the partly written file means the next call finds no file, creates it
                // again and retries the copy.
                File(destination).delete()
                Log.d(cts.exception, e.message!!)
            }
        }
    }

    // Stores the given registration status and switches FcmHelper notifications to match, without
    // contacting the server.
    fun setGCMMode(gcmMode: Boolean, context: Context,fromLogout: Boolean) {
        setGCMRegistered(gcmMode)
        FcmHelper.enableNotifications(context, gcmMode)

        var status = context.getString(R.string.de_register_gcm_success)
        if (gcmMode)
            status = context.getString(R.string.de_register_gcm_failer)
        Log.d("GCMMode",status)
    }

    // Local clean-up comes first: the badge count is cleared and displayed notifications are
    // cancelled. The server unregistration runs afterwards, and the local clean-up happens
    // whatever the server returns.
    fun deRegisterNotification(context: Context?): Boolean {
        AppDelegate.instance.clearNotificationsBadgeCount()

        FcmHelper.cancelAllNotification(context)

        return unRegisterWithAppServer()
    }

    fun getNotificationCount(): String? {
        return AppDelegate.instance.getNotificationCount()
    }

    // Picks the target activity. Signed-out users go to IntroActivity. MSP or BU users go to
    // Dashboard for newsletters, state "999", or a badge of 2 or more with bundling on; otherwise
    // they go to the splash screen. Other users go to NavigationDrawerBaseActivity, except that a
    // badge of 2 or more with bundling on and no TFA goes to NotificationActivity. For example, a
    // regular signed-in user with badge 3, bundling on and no TFA reaches NotificationActivity.
    fun getOnClickIntent(pojo: NotificationPOJO): PendingIntent {

        val isBundleNotification : Boolean = ZPreferenceUtil.readValueFromPreferences(AppDelegate.instance.applicationContext, cts.bundleNotification, false)
        val intent : Intent

        if(ZPreferenceUtil.isSignedIn(AppDelegate.instance)) {
            intent = if(ZPreferenceUtil.isMSPUser(AppDelegate.instance) || ZPreferenceUtil.isBUUser(AppDelegate.instance)) {
                if(pojo.isNewsletter || pojo.state == "999" || ( pojo.badge>=2 && isBundleNotification ))
                    Intent(AppDelegate.instance.applicationContext, Dashboard::class.java)
                else
                    Intent(AppDelegate.instance.applicationContext, Site24x7SplashActivity::class.java)
            } else {
                if(pojo.hasTfa) {
                    Intent(AppDelegate.instance.applicationContext, NavigationDrawerBaseActivity::class.java)
                }
                else if( pojo.badge>=2 && isBundleNotification)
                    Intent(AppDelegate.instance.applicationContext, NotificationActivity::class.java)
                else
                    Intent(AppDelegate.instance.applicationContext, NavigationDrawerBaseActivity::class.java)
            }
        } else
            intent = Intent(AppDelegate.instance.applicationContext, IntroActivity::class.java)

        intent.putExtra("notifications_badge_count",pojo.badge)
        intent.putExtra(cts.monitorId, pojo.monId)
        intent.putExtra("ID",pojo.id)
        // The zaaid extra depends only on account type, so it is added even on the signed-out
        // IntroActivity path.
        if(ZPreferenceUtil.isMSPUser(AppDelegate.instance) || ZPreferenceUtil.isBUUser(AppDelegate.instance)) {
            intent.putExtra(cts.zaaid, pojo.zaaid)
        }

        intent.putExtra("from_notifications",true)
        // CLEAR_TASK together with NEW_TASK replaces any existing task, so the chosen activity
        // starts as the new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        if (pojo.isNewsletter) {
            intent.putExtra("is_newsletter_notifications",true)
            intent.putExtra("newsletter_notification_url",pojo.newsletterUrl)
        }

        if (pojo.hasTfa) {
            intent.putExtra("is_Tfa_notify",true)
        }

        val contentIntent : PendingIntent
        // Every PendingIntent here uses request code 0. With bundling on, the intents match each
        // other, so FLAG_CANCEL_CURRENT replaces the earlier one and only the latest extras
        // survive. Without bundling, a millisecond timestamp set as the action keeps each
        // notification's intent separate, and FLAG_ONE_SHOT lets each one fire only once.
        if (isBundleNotification) {
            contentIntent = PendingIntent.getActivity(AppDelegate.instance.applicationContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {

            // Send the Intents to Unique and new Bundle.
            intent.action = System.currentTimeMillis().toString()
            contentIntent = PendingIntent.getActivity(AppDelegate.instance.applicationContext, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        }
        return contentIntent
    }

    fun setGCMRegistered(gcmRegistered : Boolean) {
        setGcmStatus(gcmRegistered)
    }

    // Builds the JSON body for both register and unregister. putOpt skips null values, so a null
    // nfId, insId or appId leaves that key out instead of sending JSON null.
    @Throws(Exception::class)
    fun constructGCMRegisterObject(nfId : String?, insId : String?, appId : String?) : String {

        val obj = JSONObject()
        obj.putOpt("oscode", "AND")
        obj.putOpt("appid", appId)
        obj.putOpt("nfid", nfId)
        obj.putOpt("nfchannel", "CNS")
        obj.putOpt("insid", insId)
        obj.putOpt("sinfo", ZGeneralUtils.getAndroidVersion())
        obj.putOpt("dinfo", Build.MODEL)
        return obj.toString()
    }

    private fun getString(id : Int): String = AppDelegate.instance.getString(id)

    // The MSP endpoint is used only for an MSP or BU user with no stored zaaid, since && binds
    // tighter than ||. Everyone else, including an MSP or BU user who has a zaaid, gets the
    // standard endpoint.
    fun getGCMRegisterUrl(): String {
        val url: String
        if(ZPreferenceUtil.isMSPUser(AppDelegate.instance) && ZPreferenceUtil.getMsp_zaaid(AppDelegate.instance) == null
            || ZPreferenceUtil.isBUUser(AppDelegate.instance) && ZPreferenceUtil.getMsp_zaaid(AppDelegate.instance) == null) {
            url = getString(R.string.url_msp_gcm_register)
        } else {
            url = getString(R.string.url_gcm_register)
        }
        return url
    }

    // Uses the same rule as getGCMRegisterUrl, so unregistration goes to the endpoint family the
    // device registered with.
    fun getGCMUnregisterUrl(): String {
        val url: String
        if(ZPreferenceUtil.isMSPUser(AppDelegate.instance) && ZPreferenceUtil.getMsp_zaaid(AppDelegate.instance) == null
            || ZPreferenceUtil.isBUUser(AppDelegate.instance) && ZPreferenceUtil.getMsp_zaaid(AppDelegate.instance) == null) {
            url = getString(R.string.url_msp_gcm_unregister)
        } else {
            url = getString(R.string.url_gcm_unregister)
        }
        return url
    }
    /**
     *Gets Notification Ringtone name.
     */
    fun getRingToneName(context: Context): String? {
        // A stored name takes priority. Only when none is stored is the title read from the
        // ringtone at getRingToneUri.
        var notificationRingTone: String? = ZPreferenceUtil.getRingToneName(AppDelegate.instance)
        if (notificationRingTone == null) {
            try {
                val notificationRingToneUri: Uri? = getRingToneUri()
                val notificationRingtone: Ringtone = RingtoneManager.getRingtone(AppDelegate.instance, notificationRingToneUri)
                // The copied default tone reports its file name as its title, so it is shown under
                // the localized default title instead. Any other tone shows its own title from the
                // given context.
                notificationRingTone = if (notificationRingtone.getTitle(AppDelegate.instance) == "Site24x7.mp3") context.getString(R.string.Site24x7_Default_Tone_Title) else notificationRingtone.getTitle(context)
            } catch (e: Exception) {
                // name stays null when the ringtone cannot be resolved
            }
        }
        return notificationRingTone
    }

    /**
     *Gets Notification Ringtone Uri.
     */
    fun getRingToneUri(): Uri? {
        var notificationRingToneUri: Uri?
        if (ZPreferenceUtil.getRingToneUrl(AppDelegate.instance) != null) {
            notificationRingToneUri = Uri.parse(ZPreferenceUtil.getRingToneUrl(AppDelegate.instance))
        } else {
            val storageDirectory = getExternalStorageDirectory("Site24x7") ?: return null
            notificationRingToneUri = Uri.parse(storageDirectory
                    .toString() + File.separator + "Notifications" + File.separator + "Site24x7.mp3")
            if (notificationRingToneUri != null) {
                ZPreferenceUtil.setRingToneName(AppDelegate.instance, AppDelegate.instance.getString(R.string.Site24x7_Default_Tone_Title))
                ZPreferenceUtil.setRingToneUrl(AppDelegate.instance, notificationRingToneUri.toString())
                AppDelegate.instance.setNotificationSoundStatus(true)
            }
        }
        return notificationRingToneUri
    }

    companion object {
        private const val TAG = "S24x7FcmUtils"

        /**
         * incrementAndGet returns the updated value, so the first id handed out is 2. The atomic
         * counter gives concurrent callers distinct ids, and it restarts whenever the process
         * starts.
         */
        private val idCounter = AtomicInteger(1)

        @JvmStatic
        fun getID(): Int = idCounter.incrementAndGet()
    }
}
