/*
 * Registers this device for push notifications with the app server and turns pushed messages into
 * Android notifications. Registration runs fetchFcmInsId, then getToken when no token is passed
 * in, then registerNotificationWithAppServer, which saves the instance id and token per account in
 * ZPreferenceUtils and updates the stored GCM status. unRegisterNotification sends the JSON body
 * from constructGCMRegisterObject to the unregister URL. Building a notification picks a channel
 * id from the message state, and getAlarmIntent and getOnClickIntent attach the tap, action and
 * delete intents, choosing an activity or a broadcast receiver depending on whether the app is in
 * the foreground. On Android O and later, createGroups and createChannels need to have run first,
 * because a notification posted to a channel id that does not exist is not shown.
 */
package com.adventnet.webmon.android.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.broadcastReceiver.NotificationBroadcastReceiver
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.NotificationPOJO
import com.adventnet.webmon.android.data.model.TFANotification
import com.adventnet.webmon.android.data.model.TfaPOJO
import com.adventnet.webmon.android.data.model.TrackableStatus
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.data.tracking.TrackingPermissions
import com.adventnet.webmon.android.ui.composables.getUserNameFromIAM
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.ui.tracking.TrackDurationActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isConnected
import com.google.firebase.messaging.FirebaseMessaging
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random

/**
 * Registers the device for push notifications with the app server and builds
 * the app's notifications, notification groups and channels.
 */
class FcmHelper(
    val urlUtils: UrlUtils,
    val remoteDataSource: RemoteDataSource,
    val zPreferenceUtils: ZPreferenceUtils,
    val context: Context
) {

    /**
     * Cached manager, filled on first use by getNotificationManager and reused by createChannels;
     * other methods call NotificationManagerCompat.from directly instead.
     */
    private var mManager: NotificationManagerCompat? = null

    private val idCounter = AtomicInteger(1)
    /**
     * Each read increments the counter and returns the new value, so the first read gives 2 and
     * the next gives 3; the atomic counter keeps concurrent readers from getting the same value.
     */
    val ID: Int
        get() = idCounter.incrementAndGet()

    companion object {
        private var instance: FcmHelper? = null
        // Creates one helper per process the first time it is called; later calls return that
        // helper and ignore the context passed in, so the first caller's context is the one held
        // for the life of the process.
        fun getInstance(context: Context): FcmHelper {
            return instance ?: (instance?: FcmHelper(
                UrlUtils(context, ZPreferenceUtils.getInstance(context), ApplicationClass.instance),
                RemoteDataSource.getInstance(context),
                ZPreferenceUtils.getInstance(context),
                context
            )).also { instance = it }
        }

        /** The G2 screens (Java) reach these helpers as FcmHelper.INSTANCE. */
        @JvmField
        val INSTANCE = this

        /** G2: registers (true) or unregisters (false) this device for push with the app server. */
        fun enableNotifications(context: Context, enable: Boolean) {
            // Uses the application context, so the singleton does not keep an activity alive when
            // an activity makes the first call.
            val helper = getInstance(context.applicationContext)
            // Fire-and-forget: the new IO scope is tied to no lifecycle, the Boolean result is
            // discarded, and the caller returns before the network call finishes.
            kotlinx.coroutines.CoroutineScope(Dispatchers.IO).launch {
                if (enable) helper.registerNotification(flag = true)
                else helper.unRegisterNotification(onSuccess = {}, onFailure = {})
            }
        }

        /** G2: fetches and stores this device's push instance id from the app server. */
        fun getPushNotificationInsid() {
            // Takes the context from AppDelegate rather than from the caller, so this can run
            // without a context argument.
            val helper = getInstance(com.adventnet.webmon.android.AppDelegate.getInstance().applicationContext)
            kotlinx.coroutines.CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Stores the id under the current account's zuid only when the server returned
                    // one; a null result leaves the stored value as it was.
                    helper.fetchFcmInsId()?.let { helper.zPreferenceUtils.setFcmInsIdMA(helper.zPreferenceUtils.zuidForMultiAccount, it) }
                } catch (e: Exception) {
                    NotificationDebugLogger.e("Register", "Exception in getPushNotificationInsid: ${e.message}")
                }
            }
        }

        /** G2: clears every notification of the app from the status bar. */
        fun cancelAllNotification(context: Context?) {
            // A null context does nothing, so callers can pass a context that may already be gone.
            context?.let { NotificationManagerCompat.from(it).cancelAll() }
        }

        // Routes to the member method of the same name, which swallows any exception from cancel.
        fun cancelThisNotification(context: Context, id: Int) {
            getInstance(context).cancelThisNotification(context, id)
        }

        /**
         * G2 push service: the notification for a G2 message, on the app's alerts channel, with its
         * icons and tap (contentIntent) and swipe (deleteIntent) intents.
         */
        fun getDefaultNotification(
            context: Context, pojo: com.adventnet.webmon.android.model.NotificationPOJO,
            contentIntent: PendingIntent?, deleteIntent: PendingIntent?, isNewNotificationGroup: Boolean
        ): Notification {
            // Posts on the fixed alerts channel built from the package name; when the message is
            // not the first of a new group, onlyAlertOnce stops updates from sounding or vibrating
            // again.
            val builder = NotificationCompat.Builder(context, context.packageName + ".alerts.channel")
                .setSmallIcon(pojo.icon)
                .setContentTitle(pojo.title)
                .setContentText(pojo.message)
                .setSubText(pojo.subTitle.ifEmpty { null })
                .setStyle(NotificationCompat.BigTextStyle().bigText(pojo.message))
                .setNumber(pojo.badge)
                .setAutoCancel(true)
                .setOnlyAlertOnce(!isNewNotificationGroup)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
            // The large icon and both intents are optional; each is set only when present, so a
            // null leaves that builder field unset.
            pojo.statusIcon?.let { builder.setLargeIcon(it) }
            contentIntent?.let { builder.setContentIntent(it) }
            deleteIntent?.let { builder.setDeleteIntent(it) }
            return builder.build()
        }
    }

    /**
     * Creates the manager lazily on first use and returns the cached one afterwards.
     */
    private fun getNotificationManager(): NotificationManagerCompat? {
        if (mManager == null) {
            mManager = NotificationManagerCompat.from(context)
        }
        return mManager
    }

    /**
     * Returns true only when the server accepts the registration; demo mode returns false without
     * any network call. Passing an empty fcmToken makes it ask Firebase for the current token.
     */
    suspend fun registerNotification(fcmToken: String = "", flag: Boolean = false): Boolean {
        return withContext(Dispatchers.IO) {
            // Demo mode skips registration entirely and reports false.
            if (zPreferenceUtils.isDemoMode) {
                false
            } else {
                NotificationDebugLogger.i("Register", "Starting notification registration...")

                try {
                    // fetchFcmInsId returns an empty string when the success response has no
                    // "response" field, so the empty check below catches that case as well as
                    // null.
                    val fcmInsId = fetchFcmInsId()
                    if (fcmInsId.isNullOrEmpty()) {
                        NotificationDebugLogger.e(
                            "Register",
                            "FCM Instance ID is null/empty. Cannot register."
                        )
                        return@withContext false
                    }

                    // Saved before the token is fetched, so the id survives even if getToken or
                    // the server call fails afterwards.
                    zPreferenceUtils.setFcmInsIdMA(
                        zPreferenceUtils.zuidForMultiAccount,
                        fcmInsId
                    )

                    // A token passed in by the caller is used as is; otherwise getToken suspends
                    // until Firebase answers and also stores the token it gets.
                    val token = if (fcmToken.isEmpty()) getToken() else fcmToken

                    registerNotificationWithAppServer(fcmInsId, token)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    NotificationDebugLogger.e(
                        "Register",
                        "Exception in registerNotification: ${e.message}"
                    )
                    false
                }
            }
        }
    }


    /**
     * With a non-empty zuidForRemove, the stored ids and the unregister URL are for that account
     * rather than the current one. onSuccess runs whenever the server returns a non-empty body,
     * even when that body reports failure; onFailure runs on an empty body, an HTTP error or a
     * parse exception. Neither callback runs when the device is offline.
     */
    suspend fun unRegisterNotification(
        isFromRemove: Boolean = false,
        zuidForRemove: String = "",
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ): Boolean {
        return withContext(Dispatchers.IO) {
            // Demo mode reports success to the caller but still returns false.
            if (zPreferenceUtils.isDemoMode) {
                onSuccess()
                false
            } else {
                NotificationDebugLogger.i("Unregister", "Starting notification unregistration...")

                // Picks the stored instance id and token of the account being removed, or of the
                // current account when no zuid is given.
                val fcmInsId = if (zuidForRemove != "") zPreferenceUtils.getFcmInsIdMA(zuidForRemove) else zPreferenceUtils.getFcmInsIdMA()
                val fcmToken = if (zuidForRemove != "") zPreferenceUtils.getFcmTokenMA(zuidForRemove) else zPreferenceUtils.getFcmTokenMA()

                // Offline returns false at once, without calling either callback.
                if (!isConnected(context)) {
                    false
                } else {
                    // Same body as registration, so the server can match the entry to remove by
                    // token, instance id and app id.
                    val rawData = constructGCMRegisterObject(fcmToken, fcmInsId, context.packageName)
                    val gcmUnregisterUrl = urlUtils.getGCMUnregisterUrl(zuidForRemove)

                    // Sits outside the try below, so an exception from the network call itself
                    // goes to the caller instead of reaching onFailure.
                    val responseString = remoteDataSource.getPostResponseStringMA(rawData, gcmUnregisterUrl, zuidForRemove)

                    var unregistrationSuccess = false

                    try {
                        // Only HTTP success with a non-empty body whose "message" equals "success"
                        // (any case) counts as unregistered.
                        if (responseString.isSuccessful) {
                            val responseBody = responseString.body()

                            if (!responseBody.isNullOrEmpty()) {
                                val responseObject = JSONObject(responseBody)
                                val responseMessage = responseObject.optString("message")

                                // Case-insensitive match, so "SUCCESS" and "Success" are also
                                // accepted.
                                if (responseMessage.equals("success", ignoreCase = true)) {
                                    val properties = HashMap<String, String>()
                                    properties["expectedData"] = true.toString()
                                    unregistrationSuccess = true
                                    NotificationDebugLogger.s("Unregister", "Unregistration SUCCESS")
                                    // When removing another account, the current account's stored
                                    // GCM status is left untouched.
                                    if (!isFromRemove){
                                        zPreferenceUtils.setGCMStatus(false)
                                    }
                                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_Unregistered, properties)
                                    unregistrationSuccess = true
                                } else {
                                    NotificationDebugLogger.e("Unregister", "Unregistration FAILED - server returned non-success")
                                    zPreferenceUtils.setGCMStatus(true)

                                    val properties = HashMap<String, String>()
                                    properties["expectedData"] = false.toString()
                                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_Unregistered, properties)
                                    unregistrationSuccess = false
                                }

                                // Runs for both the success and the non-success server message;
                                // only the Boolean result tells the two apart.
                                onSuccess()
                                unregistrationSuccess
                            } else {
                                // Empty body: records a failure event, calls onFailure and returns
                                // false.
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_UnRegistration_Failed)
                                onFailure()
                                unregistrationSuccess
                            }
                        } else {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_UnRegistration_Failed)
                            onFailure()
                            unregistrationSuccess
                        }
                    } catch (e: Exception) {
                        // A JSON parse error lands here; unregistrationSuccess is still false at
                        // that point, so false is returned.
                        println("Exception in unregistering FCM token : ${e.message}")
                        onFailure()
                        unregistrationSuccess
                    }
                }
            }
        }
    }


    /**
     * Returns the instance id only for HTTP success, a non-empty body and a "success" message; in
     * every other case it returns null. A success response without the "response" field yields an
     * empty string.
     */
    suspend fun fetchFcmInsId(): String? {
        NotificationDebugLogger.i("Register", "Fetching FCM Instance ID from server...")
        val responseString = remoteDataSource.getResponseString(urlUtils.getGCMInsIdUrl())
        // An empty body on a successful response skips the inner block and falls through to the
        // failure log and null at the end.
        if (responseString.isSuccessful) {
            val responseBody = responseString.body()
            if (!responseBody.isNullOrEmpty()) {
                val responseObject = JSONObject(responseBody)
                val responseMessage = responseObject.optString("message")
                // A non-success message returns null right away, so the HTTP-code log below is
                // written only for HTTP errors or empty bodies.
                return if (responseMessage.equals("success", ignoreCase = true)) {
                    val dataObject: JSONObject = responseObject.optJSONObject("data")
                    // optString returns an empty string instead of throwing when the key is
                    // absent.
                    val fcmInsId = dataObject.optString("response")
                    NotificationDebugLogger.s("Register", "FCM Instance ID fetched successfully")
                    fcmInsId
                } else {
                    NotificationDebugLogger.e("Register", "FCM Instance ID API returned non-success response")
                    null
                }
            }
        }
        // Shared exit for HTTP failure and empty body; the HTTP code is logged in both cases.
        NotificationDebugLogger.e("Register", "FCM Instance ID API failed - HTTP code: ${responseString.code()}")
        return null
    }

    /**
     * Returns true only when the server answers with a "success" message. The GCM status is set to
     * true on success and false on a non-success message, and is left unchanged on an HTTP error,
     * when offline or on an exception.
     */
    suspend fun registerNotificationWithAppServer(fcmInsId: String, fcmToken: String): Boolean {
        var registermessage = false
        val zuid = zPreferenceUtils.zuidForMultiAccount
        NotificationDebugLogger.i("Register", "Registering with app server for ZUID: $zuid")

        // Both values are stored for the current account before the connectivity check, so they
        // are kept even if this attempt goes no further.
        zPreferenceUtils.setFcmInsIdMA(zPreferenceUtils.zuidForMultiAccount, fcmInsId)
        zPreferenceUtils.setFcmTokenMA(zPreferenceUtils.zuidForMultiAccount, fcmToken)

        // The JSON is built before the connectivity check; when offline it is simply not sent.
        val rawData = constructGCMRegisterObject(fcmToken, fcmInsId, context.packageName)
        // No network returns false without touching the GCM status.
        if (!isConnected(context)) {
            NotificationDebugLogger.e("Register", "No network connection. Cannot register with server.")
            return registermessage
        }

        val gcmRegisterUrl = urlUtils.getGCMRegisterUrl()
        // Any exception from this call is outside the try below and propagates to
        // registerNotification, which logs it and returns false.
        val response = remoteDataSource.getPostResponseString(rawData, gcmRegisterUrl)

        try {
            val responseBody = response.body()
            if (response.isSuccessful && !responseBody.isNullOrEmpty()) {
                // A fresh group id is generated for any successful HTTP response with a body,
                // before the message is checked, so a non-success message still replaces the
                // stored group id.
                setNotificationGroupId(zPreferenceUtils.zuidForMultiAccount)
                val responseObject = JSONObject(responseBody)
                val responseMessage = responseObject.optString("message")
                if (responseMessage.equals("success", ignoreCase = true)) {
                    registermessage = true
                    // The GCM status flag written here is the one unRegisterNotification later
                    // clears or restores.
                    zPreferenceUtils.setGCMStatus(true)
                    NotificationDebugLogger.s("Register", "Server registration SUCCESS. GCM enabled.")
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_Registered)
                } else {
                    val properties = HashMap<String, String>()
                    properties["expectedData"] = false.toString()
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_Registered, properties)
                    zPreferenceUtils.setGCMStatus(false)
                    NotificationDebugLogger.e("Register", "Server registration FAILED - server returned non-success. GCM disabled.")
                }
            } else {
                // HTTP error: records a failure event but leaves the stored GCM status as it was.
                NotificationDebugLogger.e("Register", "Server registration FAILED - HTTP error code: ${response.code()}")
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notification_Registration_Failed)
            }
        } catch (e: Exception) {
            NotificationDebugLogger.e("Register", "Exception in server registration: ${e.message}")
        }

        return registermessage
    }

    /**
     * Creates a six-digit id not used before, adds it to the stored list of generated ids and
     * saves it as this zuid's group id. A null zuid stores nothing and returns an empty string.
     */
    fun setNotificationGroupId(zuid: String?): String {
        var notificationId = ""
        // The id is added to the stored list before it is saved for the zuid, so later calls never
        // hand out the same value again.
        if (zuid != null) {
            val generatedIDs = zPreferenceUtils.getGeneratedGroupIds()
            notificationId = generateRandomId(generatedIDs)
            generatedIDs.add(notificationId)
            zPreferenceUtils.setGeneratedGroupIds(generatedIDs)
            zPreferenceUtils.setNotificationGroupId(zuid, notificationId)
        }
        return notificationId
    }

    fun generateRandomId(generatedList: ArrayList<String>): String {
        // The upper bound is exclusive, so ids range from 100000 to 999998 and always have six
        // digits.
        val id = Random.nextInt(100000, 999999)
        // On a collision it draws again by recursion; each retry adds one stack frame, which only
        // grows deep if the stored list is close to covering the whole range.
        return if (generatedList.contains(id.toString())) {
            generateRandomId(generatedList)
        } else {
            id.toString()
        }
    }


    /**
     * Builds the JSON body shared by register and unregister. putOpt skips a key whose value is
     * null, so a missing token or instance id leaves that field out instead of sending a null.
     */
    fun constructGCMRegisterObject(fcmToken: String?, fcmInsId: String?, packageName: String?): String {
        val jsonObjectData: JSONObject =  JSONObject()
        jsonObjectData.apply {
            // Fixed platform, channel and mode codes are sent as literals; only appid, nfid, insid
            // and the device fields vary.
            putOpt("oscode", "AND")
            putOpt("appid", packageName)
            putOpt("nfid", fcmToken)
            putOpt("nfchannel", "CNS")
            putOpt("apnsmode", "PRD")
            putOpt("insid", fcmInsId)
            putOpt("sinfo", Build.VERSION.RELEASE)
            putOpt("dinfo", Build.MODEL)
            putOpt("duid", Build.ID)
        }
        return jsonObjectData.toString()
    }


    suspend fun getToken(): String {
        // Bridges Firebase's callback-based token task into a suspend call; the coroutine stays
        // suspended until the listener resumes it exactly once, with either the token or an
        // exception.
        return suspendCoroutine { continuation ->
            NotificationDebugLogger.i("Register", "Requesting FCM token from Firebase...")

            // The listener runs once per task completion, and each branch resumes the continuation
            // once.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    NotificationDebugLogger.e("Register", "FCM token fetch FAILED: ${task.exception?.message}")
                    // A failed task resumes with its own exception, or with an
                    // IllegalStateException when the task carries none, so registerNotification's
                    // catch logs it and returns false.
                    continuation.resumeWithException(task.exception ?: IllegalStateException("FCM token fetch failed"))
                    return@addOnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result
                NotificationDebugLogger.s("Register", "FCM token received from Firebase")
                // The token is stored for the current account before resuming, so it is saved even
                // if the caller is cancelled in the meantime.
                zPreferenceUtils.setFcmTokenMA(zPreferenceUtils.zuidForMultiAccount, token)

                continuation.resume(token.toString())
            }
        }
    }

    /**
     * Makes the signed-in account with this zuid the current one, both in IAMOAuth2SDK and in the
     * preferences, then starts the view model's sign-in and settings fetch. If no signed-in
     * account matches, nothing happens; if several match, each one runs the whole sequence.
     */
    fun setUserData(zuid: String, onBoardingViewModel: OnBoardingViewModel) {
        val instanceClass = InstanceClass(ApplicationClass.instance.applicationContext)
        val userDatas = IAMOAuth2SDK.getInstance(context).allSignedInUsers
        // A null list of signed-in users skips the loop entirely.
        userDatas?.forEach { userData ->
            if (userData?.zuid == zuid) {
                // A copy of the account is set as current with the two boolean arguments forced to
                // false; every other field comes from the stored account.
                IAMOAuth2SDK.getInstance(context).setCurrentUser(
                    UserData(
                        userData.zuid,
                        userData.email,
                        userData.displayName,
                        userData.isSSOAccount,
                        userData.location,
                        userData.currScopes,
                        userData.accountsBaseURL,
                        userData.isSignedIn,
                        userData.appLockStatus,
                        false,
                        false,
                        userData.firstName,
                        userData.lastName
                    )
                )
                // The multi-account zuid is switched before setUserData and before the view model
                // calls, so everything that follows reads the new account.
                instanceClass.zPreferenceUtils.zuidForMultiAccount = userData.zuid
                instanceClass.zPreferenceUtils.setUserData(UserData(
                    userData.zuid,
                    userData.email,
                    userData.displayName,
                    userData.isSSOAccount,
                    userData.location,
                    userData.currScopes,
                    userData.accountsBaseURL,
                    userData.isSignedIn,
                    userData.appLockStatus,
                    false,
                    false,
                    userData.firstName,
                    userData.lastName
                ))
                // For accounts marked as MSP or Bu users, the from-dashboard flag is cleared
                // before the sign-in flow starts.
                if (instanceClass.zPreferenceUtils.isMSPUser(zuid) || instanceClass.zPreferenceUtils.isBuUser(zuid)) {
                    instanceClass.zPreferenceUtils.setIsFromDashboard(false)
                }
                // Empty callbacks: the result of the sign-in flow is not used here.
                onBoardingViewModel.signInOnTokenFetchSuccess(
                    { },
                    { _, _, _, _ -> },
                    false, true
                )
                // Runs in the view model's scope, so the fetch is cancelled along with the view
                // model.
                onBoardingViewModel.viewModelScope.launch {
                    onBoardingViewModel.fetchAccountSettingsDataFromServer()
                }
            }
        }
    }

    /**
     * Builds the notification for a pushed message. The channel comes from the state and type, the
     * group from the zuid, and the action buttons from getAlarmIntent; cancelIntent is the tap
     * target, and deleteIntent, when given, is wrapped as a broadcast for swipe-away.
     */
    fun getDefaultNotification(
        notificationPOJO: NotificationPOJO, notificationId: Int, cancelIntent: PendingIntent?, deleteIntent: Intent?, isBundleNotificationTurnedOn: Boolean, correctNoitification: Boolean
    ): Notification {

        val zuid = notificationPOJO.uid
        // Shown as the subtext only when more than one account is signed in, so the user can tell
        // which account an alert belongs to.
        var userName = getUserNameFromIAM(notificationPOJO.uid, context)

        val userData = IAMOAuth2SDK.getInstance(context).allSignedInUsers
        // Null when IAMOAuth2SDK returns no list; the subtext check below treats null as a single
        // account.
        val size:Int? = userData?.size
        val CHANNEL_ID: String
        // States are checked before the newsletter and TFA flags, so a TFA message whose state is
        // "1" goes to the Up channel. Per-account ids look like
        // "<zuid>_com.adventnet.webmon.android.Down" and must match the ids createChannels makes
        // for that zuid. A message containing the localized failed text goes to Trouble unless its
        // state is "0".
        if (notificationPOJO.state == "0") {
            CHANNEL_ID = zuid + "_com.adventnet.webmon.android.Down"
        } else if (notificationPOJO.state == "2" || notificationPOJO.message.contains(context.getString(
                R.string.s247_fcm_helper_content_failed))) {
            CHANNEL_ID = zuid + "_com.adventnet.webmon.android.Trouble"
        } else if (notificationPOJO.state == "1") {
            CHANNEL_ID = zuid + "_com.adventnet.webmon.android.Up"
        }
        else if (notificationPOJO.state == "3"){
            CHANNEL_ID = zuid + "_com.adventnet.webmon.android.Critical"
        }
        else if (notificationPOJO.isNewsletter) {
            val NEWSLETTER_CHANNEL_ID = "com.adventnet.webmon.android.Newsletters"
            CHANNEL_ID = NEWSLETTER_CHANNEL_ID
        }
        else if ( notificationPOJO.hasTfa) {
            CHANNEL_ID = "com.adventnet.webmon.android.TFA"
        }
        else {
            CHANNEL_ID = "com.adventnet.webmon.android.Others"
        }

        // Only the fallback Others channel, the TFA channel and the newsletter id are shared by
        // all accounts; the state channels are per zuid.
        val notificationChannel_ID = CHANNEL_ID

        // With bundling on and more than one pending alert, the title is replaced by the generic
        // summary string; the pojo itself is changed, so callers reading its title afterwards see
        // the replacement.
        if (isBundleNotificationTurnedOn && notificationPOJO.badge > 1) {
            val notificationDescription =
                context.resources.getString(R.string.s247_notification_intent_title)
            notificationPOJO.title = notificationDescription
        }

        // The subtext with the account name is set only when more than one account is signed in;
        // otherwise it is null.
        var builder = NotificationCompat.Builder(context, notificationChannel_ID)
            .setContentIntent(cancelIntent)
            .setContentTitle(notificationPOJO.title)
            .setContentText(notificationPOJO.subTitle)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(notificationPOJO.icon)
            .setTicker(notificationPOJO.message)
            .setAutoCancel(true)
            .setLargeIcon(notificationPOJO.statusIcon)
            .setColor(context.resources.getColor(R.color.titlebackgroundcolor))
            .setSubText(if (size != null && size > 1) userName else null)

        // TFA prompts time out after 120000 ms, that is two minutes, and are never grouped;
        // setTimeoutAfter is applied only on Android O and later here.
        if (notificationPOJO.hasTfa) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setTimeoutAfter(120000)
            }

        }else if (!notificationPOJO.hasTfa){
            // Alert notifications are grouped by zuid, so each account's alerts stack together;
            // the one built with correctNoitification set becomes that group's summary.
            builder.setGroup(zuid)
            if (correctNoitification){
                builder.setGroupSummary(true)
            }
        }

        // Before O the sound is set on each notification; from O on it comes from the channel set
        // up in createChannels.
        if( Build.VERSION.SDK_INT <Build.VERSION_CODES.O){
            builder.setSound(getNotificationUri())
        }

        builder.setStyle(NotificationCompat.BigTextStyle()
                .bigText(notificationPOJO.subTitle))
        // getAlarmIntent may return the same builder with action buttons added, so its result
        // replaces the local builder before build.
        builder=getAlarmIntent(context, notificationId, notificationPOJO, builder, isBundleNotificationTurnedOn)

        // The delete intent is optional; when present, it fires as a broadcast when the user
        // swipes the notification away.
        if(deleteIntent!=null){
            builder.setDeleteIntent(getBroadCastIntent(deleteIntent))
        }
        builder.setContentText(notificationPOJO.subTitle)
        return builder.build()
    }



    /**
     * Uses request code 0 with FLAG_CANCEL_CURRENT, so a new call with an equal intent (same
     * action, data, component) cancels the earlier PendingIntent; extras alone do not make two
     * intents different.
     */
    fun getBroadCastIntent(intent: Intent) :PendingIntent? {
        return PendingIntent.getBroadcast(
            context,
            0, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Returns the stored ringtone name; when none is stored, it reads the title of the current
     * notification tone and maps the bundled tone's file title to its localized name. Any
     * exception on the way leaves the result null.
     */
    fun getRingToneName(): String? {
        var ringToneName = zPreferenceUtils.getRingToneName(context)
        if (ringToneName == null) {
            try {
                val uri = getNotificationUri()
                val ringtone = RingtoneManager.getRingtone(context, uri)
                // The bundled tone's title is its file name, so it is swapped for the localized
                // display name.
                if (ringtone.getTitle(context) == "Site24x7.mp3") {
                    ringToneName = context.getString(R.string.s247_site24x7)
                } else {
                    ringToneName = ringtone.getTitle(context)
                }
            } catch (e: Exception) {
            }
        }
        return ringToneName
    }


    /**
     * Returns null when notification sound is turned off; otherwise the custom tone from
     * getCustomNotificationToneUri, or a path to the bundled tone file under the storage folder,
     * in which case the name, URL and sound-on flag are saved.
     */
    fun getNotificationUri(): Uri? {
        return if (zPreferenceUtils.isNotificationSoundEnabled) {
            var toneUri = getCustomNotificationToneUri()
            if (toneUri == null) {
                // The fallback path is built as "<storage dir>/<app folder>/Notifications/<tone
                // file>", the same layout saveDefaultToneToDevice writes to.
                val directoryName = "Notifications"
                toneUri = Uri.parse(
                    "${getStorageDirectory("Site24x7")}${File.separator}$directoryName" +
                            "${File.separator}Site24x7.mp3"
                )
                if (toneUri != null) {
                    zPreferenceUtils.setRingToneName(context.getString(R.string.s247_site24x7))
                    zPreferenceUtils.setRingToneUrl(toneUri.toString())
                    zPreferenceUtils.setNotificationSoundStatus(true)
                }
            }
            toneUri
        } else {
            null
        }
    }

    /**
     * Returns the stored ringtone URL when there is one. Otherwise it points at the bundled tone
     * file and saves its name, URL and the sound-on flag, so later calls take the first branch.
     */
    fun getCustomNotificationToneUri(): Uri? {
        // The stored URL is parsed as is; whether the file behind it exists is not checked.
        return if (zPreferenceUtils.getRingToneUrl() != null) {
            Uri.parse(zPreferenceUtils.getRingToneUrl())
        } else {
            // Same layout as saveDefaultToneToDevice, so this URI only resolves after that method
            // has copied the file.
            val directoryName = "Notifications"
            val toneUri =  Uri.parse(
                "${getStorageDirectory("Site24x7")}${File.separator}$directoryName" +
                        "${File.separator}Site24x7.mp3"
            )
            if (toneUri != null) {
                zPreferenceUtils.setRingToneName(context.getString(R.string.s247_site24x7))
                zPreferenceUtils.setRingToneUrl(toneUri.toString())
                zPreferenceUtils.setNotificationSoundStatus(true)
            }
            toneUri
        }
    }

    /**
     * Adds action buttons to the builder. Alarm notifications get View, plus Assign when the user
     * has permission and Track when the state is trackable; TFA notifications get Approve and
     * Deny. Any other notification returns the builder unchanged.
     */
    fun getAlarmIntent(
        context: Context, notificationId: Int, notificationPOJO: NotificationPOJO, builder: NotificationCompat.Builder, isBundleNotificationTurnedOn: Boolean
    ): NotificationCompat.Builder {

        // Being at least STARTED counts as foreground; this decides whether the TFA actions open
        // an activity or go to the broadcast receiver.
        val isAppInForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

        val notificationBuilder: NotificationCompat.Builder
        // Alarm actions need hasAlarm, bundling off or a badge under 2, and an account that is not
        // a Bu user. The alarm branch is tested first, so a message with both hasAlarm and hasTfa
        // that meets it gets only alarm actions.
        return when {
            (notificationPOJO.hasAlarm && (!isBundleNotificationTurnedOn || notificationPOJO.badge <2)) && !zPreferenceUtils.isBuUser(notificationPOJO.uid) -> {
                val viewAlarmIntent = Intent(context, MainScreenActivity::class.java)
                    .putExtra("monitor_id", notificationPOJO.monId)
                    .putExtra("outage_id", notificationPOJO.outageId)
                    .putExtra("zuid", notificationPOJO.uid)
                    .putExtra("from_notifications", true)
                    .putExtra("mspAlarmValue", false)
                    .putExtra("KEY_INTENT_ALARM", 3)
                    .putExtra("zaaid", notificationPOJO.zaaid)
                    .putExtra("alarm_widget_Status", "show_alarm_details")
                    .putExtra("notificationId", notificationId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Each action uses its own request code derived from the notification id, so for
                // id 7 the view, assign and track intents use 71, 72 and 73. With
                // FLAG_UPDATE_CURRENT, a later notification with the same id reuses and updates
                // these PendingIntents.
                var viewAlarmPendingIntent =
                    PendingIntent.getActivity(
                        context,
                        notificationId * 10 + 1,
                        viewAlarmIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    )

                // View alarm action
                val viewAlarmAction =
                    NotificationCompat.Action.Builder(
                        0,context.getString(R.string.s247_alarm_view_alarm),
                        viewAlarmPendingIntent
                    ).build()
                notificationBuilder = builder.setAutoCancel(true).addAction(viewAlarmAction)


                // Assign technician action
                val assignTechnicianIntent = Intent(context, MainScreenActivity::class.java)
                    .putExtra("ID", notificationPOJO.id)
                    .putExtra("zuid", notificationPOJO.uid)
                    .putExtra("from_notifications", true)
                    .putExtra("KEY_INTENT_ALARM", 2)
                    .putExtra("monitor_id", notificationPOJO.monId)
                    .putExtra("outage_id", notificationPOJO.outageId)
                    .putExtra("mspAlarmValue", false)
                    .putExtra("outage_id", notificationPOJO.outageId)
                    .putExtra("zaaid", notificationPOJO.zaaid)
                    .putExtra("notificationId", notificationId)
                    .putExtra("alarm_widget_Status", "assign_technician")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // The KEY_INTENT_ALARM value (2 here, 3 for view) tells MainScreenActivity which
                // screen to open.
                var assignTechnician =
                    PendingIntent.getActivity(
                        context,
                        notificationId * 10 + 2,
                        assignTechnicianIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

                // Without assign permission for this account, the button is left out, but the
                // PendingIntent above is still created.
                val assignTechnicianAction: NotificationCompat.Action? =
                    if (TrackingPermissions.canAssign(notificationPOJO.uid, notificationPOJO.zaaid)) {
                        NotificationCompat.Action.Builder(
                            0,
                            context.getString(R.string.s247_alarm_assign_technician),
                            assignTechnician
                        ).build()
                    } else {
                        null
                    }
                if (assignTechnicianAction != null){
                    notificationBuilder.setAutoCancel(true).addAction(assignTechnicianAction)
                }

                // Track action, only for trackable statuses
                if (TrackableStatus.isTrackable(notificationPOJO.state)) {
                    // Track opens TrackDurationActivity directly with the monitor name, state and
                    // reason it needs, not MainScreenActivity.
                    val trackIntent = Intent(context, TrackDurationActivity::class.java)
                        .putExtra("monitor_id", notificationPOJO.monId)
                        .putExtra("outage_id", notificationPOJO.outageId)
                        .putExtra("zuid", notificationPOJO.uid)
                        .putExtra("zaaid", notificationPOJO.zaaid)
                        .putExtra("status", notificationPOJO.state)
                        .putExtra("reason", notificationPOJO.message)
                        .putExtra("tracking_monitor_name", notificationPOJO.title)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Request code +3 keeps this apart from the view and assign intents of the
                    // same notification.
                    val trackPendingIntent = PendingIntent.getActivity(
                        context,
                        notificationId * 10 + 3,
                        trackIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    )
                    val trackAction = NotificationCompat.Action.Builder(
                        0,
                        context.getString(R.string.s247_track_action),
                        trackPendingIntent,
                    ).build()
                    // Returns early with the track action added; otherwise the builder falls
                    // through to the end of the branch without it.
                    return notificationBuilder.addAction(trackAction)
                }

                notificationBuilder
            }
            notificationPOJO.hasTfa-> {
                // In the background the activity is launched; in the foreground the receiver
                // handles the action without bringing up a screen.
                val deleteIntent = Intent(context, if (!isAppInForeground) MainScreenActivity::class.java else NotificationBroadcastReceiver::class.java)
                    .putExtra("ID", notificationPOJO.id)
                    .putExtra("is_Tfa_notify", true)
                    .putExtra("zuid", notificationPOJO.uid)
                    .putExtra("from_notifications", true)

               // putExtra returns the same Intent, so approveIntent and deleteIntent are one
               // object; the approve extras and action are written into it.
               val  approveIntent = deleteIntent.putExtra(Constants.sessionId, notificationPOJO.sessionId)
                    .putExtra(Constants.requestTime, notificationPOJO.requestTime)
                    .putExtra("type", notificationPOJO.type)
                    .putExtra("duration", notificationPOJO.duration)
                    .putExtra("reason", notificationPOJO.message)
                    .putExtra("isTFADialog", false)
                    .putExtra("isTfaAction", true)
                    .putExtra("tfaAction", Constants.approve)
                    .putExtra("notificationId", notificationId)

                  // Approve and deny share request code 0 and differ only in extras, so the
                  // distinct actions are what stop the second PendingIntent from replacing the
                  // first.
                  approveIntent.action = Constants.approve

               // Same target rule as approve, with the condition written the other way round.
               val denyIntent = Intent(context, if (isAppInForeground) NotificationBroadcastReceiver::class.java else MainScreenActivity::class.java)
                    .putExtra("ID", notificationPOJO.id)
                    .putExtra("is_Tfa_notify", true)
                    .putExtra("zuid", notificationPOJO.uid)
                    .putExtra("from_notifications", true)
                    .putExtra(Constants.sessionId, notificationPOJO.sessionId)
                    .putExtra(Constants.requestTime, notificationPOJO.requestTime)
                    .putExtra("type", notificationPOJO.type)
                    .putExtra("duration", notificationPOJO.duration)
                    .putExtra("reason", notificationPOJO.message)
                    .putExtra("isTFADialog", false)
                    .putExtra("isTfaAction", true)
                    .putExtra("tfaAction", Constants.deny)
                    .putExtra("notificationId", notificationId)
                  denyIntent.action = Constants.deny

                // Background: an activity PendingIntent with an options bundle setting
                // splashScreenStyle; FLAG_CANCEL_CURRENT replaces any earlier approve intent.
                // Foreground: a broadcast that is updated in place.
                var approvePendingIntent= if (!isAppInForeground) {
                    PendingIntent.getActivity(context, 0, approveIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                        , bundleOf("android.activity.splashScreenStyle" to 1))
                } else {
                    PendingIntent.getBroadcast(context, 0, approveIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }

                val approveAction = NotificationCompat.Action.Builder(0,context.getString(R.string.s247_common_approve), approvePendingIntent) .build()

                var denyPendingIntent= if (!isAppInForeground) {
                    PendingIntent.getActivity(context, 0, denyIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                        , bundleOf("android.activity.splashScreenStyle" to 1))
                } else {
                    PendingIntent.getBroadcast(context, 0, denyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }

                val denyAction = NotificationCompat.Action.Builder(
                    0,
                    context.getString(R.string.s247_common_deny),
                    denyPendingIntent
                ) .build()

                notificationBuilder = builder.addAction(
                    approveAction
                ).addAction(
                    denyAction
                )
                // The TFA prompt disappears after 120000 ms, two minutes, if not acted on.
                notificationBuilder.setTimeoutAfter(120000)

                notificationBuilder
            } else -> builder
        }
    }

    /**
     * Builds the tap intent for a notification. All routes open MainScreenActivity with the ids as
     * extras, except a TFA tap while the app is in the foreground with bundling off, which goes to
     * the broadcast receiver. For TFA it also raises the received flag and saves the prompt's
     * data.
     */
    fun getOnClickIntent(pojo: NotificationPOJO): PendingIntent {
        val bundleNotificationTurnedOn = zPreferenceUtils.isBundleNotificationTurnedOn()
        val isAppInForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

        val deleteIntent: Intent

        // Both branches create the same intent; the extras and flags added below are what the
        // activity reads.
        if ((bundleNotificationTurnedOn && pojo.badge > 1) ||
            pojo.isNewsletter || pojo.state == "999"
        ) {
            deleteIntent = Intent(context, MainScreenActivity::class.java )
        } else {
            deleteIntent = Intent(context, MainScreenActivity::class.java)
        }

        // Every tap carries the badge count, monitor, account and notification ids, and opens in a
        // new task because it starts from outside an activity.
        deleteIntent.putExtra("notifications_badge_count", pojo.badge)
            .putExtra("monitor_id",pojo.monId)
            .putExtra("zuid",pojo.uid)
            .putExtra("ID", pojo.id)
            .putExtra("zaaid", pojo.zaaid)
            .putExtra("from_view_notifications",true)
            .putExtra("from_notifications",true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        if (pojo.isNewsletter) {
            deleteIntent.putExtra("is_newsletter_notifications", true)
            deleteIntent.putExtra("newsletter_notification_url", pojo.newsletterUrl)
        }

        // Marks a TFA prompt as received before the intent is returned, so observers react as soon
        // as the notification is built, not when it is tapped.
        if (pojo.hasTfa) {
            TFANotification._isTfaNotificationReceived.value = true
            deleteIntent.putExtra("is_Tfa_notify", true)
            deleteIntent.putExtra(Constants.sessionId, pojo.sessionId)
            deleteIntent.putExtra(Constants.requestTime, pojo.requestTime)
            deleteIntent.putExtra("type", pojo.type)
            deleteIntent.putExtra("duration", pojo.duration)
            deleteIntent.putExtra("reason", pojo.message)
            deleteIntent.putExtra("isTFADialog", true)
            // Saved through the companion singleton; when no singleton exists yet, the ?. chain
            // skips the save.
            instance
                ?.zPreferenceUtils
                ?.saveNotificationData(TfaPOJO(pojo.id, pojo.uid, pojo.sessionId,
                    pojo.requestTime, pojo.type, pojo.duration, pojo.message))
        }
        // The branches are tested in order: bundling on, then app in the background, then TFA,
        // then the default, so a TFA tap with bundling on opens the activity.
        return when {
            bundleNotificationTurnedOn -> {
                PendingIntent.getActivity(
                    context,
                    0, deleteIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    bundleOf("android.activity.splashScreenStyle" to 1))
            }

            // A timestamp action makes each background intent distinct from the others, so a
            // ONE_SHOT PendingIntent from an earlier notification is not reused for this one.
            !isAppInForeground -> {
                deleteIntent.action = System.currentTimeMillis().toString()
                PendingIntent.getActivity(
                    context,
                    0, deleteIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
                    bundleOf("android.activity.splashScreenStyle" to 1)
                )
            }

            // Foreground TFA tap with bundling off: the receiver gets the prompt's details with
            // isTFADialog set and shows it without launching the activity.
            pojo.hasTfa -> {
                val intent = Intent(context, NotificationBroadcastReceiver::class.java)
                    .putExtra("ID", pojo.id)
                    .putExtra(Constants.sessionId, pojo.sessionId)
                    .putExtra(Constants.requestTime, pojo.requestTime)
                    .putExtra("type", pojo.type)
                    .putExtra("duration", pojo.duration)
                    .putExtra("reason", pojo.message)
                    .putExtra("isTFADialog", true)
                    .putExtra("zuid", pojo.uid)
                PendingIntent.getBroadcast(context,0,intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }

            else -> {
                PendingIntent.getActivity(context,0, deleteIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
                    bundleOf("android.activity.splashScreenStyle" to 1))
            }
        }
    }

    /**
     * Creates one channel group per current account, keyed by zuid and named by email, plus the
     * shared Others group; createChannels assigns channels to these groups, so this needs to run
     * first.
     */
    fun createGroups() {
        val mManager = NotificationManagerCompat.from(context)
        val userData = IAMOAuth2SDK.getInstance(context).currentUser

        // With no current user, both the id and the name are null.
        val group = NotificationChannelGroup(
            userData?.zuid, userData?.email
        )
        mManager!!.createNotificationChannelGroup(group)

        // The TFA and Others channels created later join this group.
        val newsletterGroup = NotificationChannelGroup(
            "com.adventnet.webmon.android.Others", "Others"
        )

        mManager!!.createNotificationChannelGroup(newsletterGroup)
    }

    /**
     * Creates the current account's Down, Trouble, Critical and Up channels, using the same
     * "<zuid>_..." ids that getDefaultNotification picks, plus the shared TFA and Others channels.
     * Once a channel exists, the system keeps its sound, lights and importance, so changing those
     * here later only affects new installs or new channel ids.
     */
    fun createChannels() {
        val userData = IAMOAuth2SDK.getInstance(context).currentUser
        val zuid = userData?.zuid

        // Built from the current user's zuid, so each signed-in account has to pass through this
        // method to get its own channels.
        val downChannelId = "${zuid}_com.adventnet.webmon.android.Down"
        val TroubleChannelId = "${zuid}_com.adventnet.webmon.android.Trouble"
        // All sounding channels share the bundled tone path written by saveDefaultToneToDevice.
        val soundUri = Uri.parse(
            "${getStorageDirectory("Site24x7")}${File.separator}Notifications" +
                    "${File.separator}Site24x7.mp3"
        )
        val audioAttribute = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()

        // Default importance, red lights and vibration; private visibility hides the content on
        // the lock screen.
        val down = NotificationChannel(
            downChannelId, "Down", NotificationManager.IMPORTANCE_DEFAULT
        )
        down.enableLights(true)
        down.enableVibration(true)
        down.lightColor = Color.RED
        down.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE

        // Channel sound requires audio attributes; notification usage lets the system route it
        // like other notification sounds.
        down.setSound(soundUri, audioAttribute)
        down.group = zuid
        getNotificationManager()?.createNotificationChannel(down)

        val trouble = NotificationChannel(
            TroubleChannelId, "Trouble", NotificationManager.IMPORTANCE_DEFAULT
        )
        trouble.enableLights(true)
        trouble.enableVibration(true)
        trouble.lightColor = Color.YELLOW
        trouble.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE

        trouble.setSound(soundUri, audioAttribute)
        trouble.group = zuid
        getNotificationManager()?.createNotificationChannel(trouble)

        val criticalChannelId = "${zuid}_com.adventnet.webmon.android.Critical"
        val criticalChannel = NotificationChannel(
            criticalChannelId, "Critical", NotificationManager.IMPORTANCE_DEFAULT
        )
        criticalChannel.enableLights(true)
        criticalChannel.enableVibration(true)
        criticalChannel.lightColor = Color.YELLOW
        criticalChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
        criticalChannel.setSound(soundUri, audioAttribute)
        criticalChannel.group = zuid
        getNotificationManager()?.createNotificationChannel(criticalChannel)

        val upChannelId = zuid + "_com.adventnet.webmon.android.Up"

        val up = NotificationChannel(
            upChannelId, "Up", NotificationManager.IMPORTANCE_DEFAULT
        )
        up.enableLights(true)
        up.enableVibration(true)
        up.lightColor = Color.GREEN
        up.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
        up.setSound(soundUri, audioAttribute)
        up.group = zuid
        getNotificationManager()?.createNotificationChannel(up)

        val NEWSLETTER_CHANNEL_ID = "com.adventnet.webmon.android.Newsletters"

        val NewsLetter = NotificationChannel(
            NEWSLETTER_CHANNEL_ID, "Newsletter", NotificationManager.IMPORTANCE_LOW
        )
        NewsLetter.enableLights(true)
        NewsLetter.enableVibration(true)
        NewsLetter.lightColor = Color.GREEN
        NewsLetter.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
        NewsLetter.group = "com.adventnet.webmon.android.Newsletter"
        getNotificationManager()?.deleteNotificationChannel(NEWSLETTER_CHANNEL_ID)


        val TFA_CHANNEL_ID = "com.adventnet.webmon.android.TFA"

        // High importance so the TFA prompt appears as a heads-up alert.
        val TFA = NotificationChannel(
            TFA_CHANNEL_ID, "TFA", NotificationManager.IMPORTANCE_HIGH
        )
        TFA.enableLights(true)
        TFA.enableVibration(true)
        TFA.lightColor = Color.GREEN
        TFA.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
        TFA.setSound(soundUri, audioAttribute)
        TFA.group = "com.adventnet.webmon.android.Others"
        getNotificationManager()?.createNotificationChannel(TFA)

        val OTHERS_CHANNEL_ID = "com.adventnet.webmon.android.Others"

        val OTHERS_channel = NotificationChannel(
            OTHERS_CHANNEL_ID,"Others", NotificationManager.IMPORTANCE_LOW
        )
        OTHERS_channel.enableLights(true)
        OTHERS_channel.enableVibration(true)
        OTHERS_channel.lightColor = Color.GREEN
        OTHERS_channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
        OTHERS_channel.group = "com.adventnet.webmon.android.Others"
        getNotificationManager()?.createNotificationChannel(OTHERS_channel)

        // Also asks the tracking notification manager to make sure its channel exists for the same
        // zuid.
        TrackNotificationManager.getInstance(context).ensureChannel(zuid)
    }

    /**
     * Cancels each active notification whose numeric id, written in decimal, contains
     * currentUserId as a substring; with user "234", ids 12345 and 2340 are both cancelled.
     */
    fun cancelNotificationsForSpecificUser(currentUserId: String) {

        val mManager = NotificationManagerCompat.from(context)

        val notifications = mManager.activeNotifications

        for (notification in notifications) {
            // The match is on the decimal digits of the notification id, not on any zuid stored in
            // the notification.
            if (notification.id.toString().contains(currentUserId.toString())) {
                mManager.cancel(notification.id)
            }
        }
    }

    /**
     * Cancels by id only; notifications posted with a tag are not matched by this call.
     */
    fun cancelNotification(id: Int) {
        val mManager = NotificationManagerCompat.from(context)
        mManager.cancel(id)
    }

    /**
     * Returns a StringBuilder so callers can append path parts to it; Q and later use the first
     * app-specific media directory, older versions the shared external storage root.
     */
    fun getStorageDirectory(appName: String): StringBuilder {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            StringBuilder(context.externalMediaDirs[0].toString() + "/" +appName)
        else StringBuilder(Environment.getExternalStorageDirectory().toString() + "/" + appName)
    }

    /**
     * Copies the bundled raw tone to "<storage dir>/<app folder>/Notifications/<tone file>" and
     * asks the media scanner to index it. The copy runs only when isFileExists has just created an
     * empty file, so an existing file is never overwritten.
     */
    fun saveDefaultToneToDevice() {
        val directoryName = getStorageDirectory("Site24x7")
        if(directoryName != null) {
            //Create Directory

            isDirExists(directoryName)
            // The builder is appended to in place, so the same object becomes the subfolder path
            // and then the file path.
            directoryName.append(File.separator + "Notifications")
            //Ringtones Directory
            isDirExists(directoryName)

            val ringToneFileName =
                directoryName.append(StringBuilder(File.separator + "Site24x7.mp3")).toString()

            // True only when the file did not exist and was just created empty, so the copy below
            // fills a new file.
            if (isFileExists(ringToneFileName)) {
                try {
                    // The stream is opened before the output file; both are closed in the finally
                    // block whether the copy succeeds or fails.
                    val inputStream = context.resources.openRawResource(R.raw.office)
                    val out = FileOutputStream(ringToneFileName)
                    val buff = ByteArray(1024)
                    var read: Int
                    try {
                        // Reads up to 1024 bytes at a time and writes exactly the count read, so
                        // the last partial block is not padded.
                        while ((inputStream.read(buff).also { read = it }) > 0) { // Read Bytes into
                            // Buff
                            out.write(buff, 0, read) // Write Buff into Out
                        }
                        // The media scanner broadcast lets the system's ringtone pickers see the
                        // new file.
                        val intent =
                            Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                        intent.data = Uri.fromFile(File(ringToneFileName))
                        context.sendBroadcast(intent)
                    } finally {
                        inputStream.close()
                        out.close()
                    }
                } catch (e: FileNotFoundException) {
                    // Deletes the partial file, so the next call sees no file and tries the copy
                    // again.
                    File(ringToneFileName).delete()
                    e.message!!

                } catch (e: IOException) {
                    File(ringToneFileName).delete()
                    e.message!!
                }
            }
        }
    }

    /**
     * True when the folder already exists or mkdir creates it; mkdir makes only the last level, so
     * the parent has to exist, which is why saveDefaultToneToDevice creates the app folder before
     * the Notifications folder.
     */
    fun isDirExists(folderPath: StringBuilder): Boolean {
        val f = File(folderPath.toString())
        if (f.exists()) {
            return true
        } else {
            return f.mkdir()
        }
    }

    /**
     * Returns true only when the file did not exist and createNewFile made it; an existing file, a
     * failed create or an IOException all return false.
     */
    fun isFileExists(filePath: String): Boolean {
        val file = File(filePath)
        if(!file.exists()){
            try {
                if (file.createNewFile()){
                    return true
                }
            } catch (e: IOException) {
                e.message!!
            }
            return false
        }
        return false
    }


    /**
     * Any exception from cancel is swallowed, so a failed cancel leaves the notification in place
     * without telling the caller.
     */
    fun cancelThisNotification(context: Context, id: Int) {
        try{
            val mManager = NotificationManagerCompat.from(context)
            mManager.cancel(id)
        }
        catch (e:Exception){
            e.message
        }

    }

    /**
     * channelId is matched against each channel's group, so it takes a group id such as a zuid and
     * deletes every channel in that group. When IAMOAuth2SDK reports zero signed-in users, it also
     * deletes the shared Others-group channels; a null list leaves them in place.
     */
    fun deleteNotificationChannel(channelId: String) {
        val userData = IAMOAuth2SDK.getInstance(context).allSignedInUsers
        val size:Int? = userData?.size

        try{
            val manager = NotificationManagerCompat.from(context)
            val channels = manager.notificationChannels
            // The list is fetched once before deleting, so channels removed in the first loop can
            // still appear in the second, and deleting them again is harmless.
            channels.forEach { channel : NotificationChannel ->
                if (channel.group == channelId){
                        manager.deleteNotificationChannel(channel.id)
                }
            }

            // Only an exact count of zero counts as no users left; a null list does not.
            if (size == 0) {
                channels.forEach { channel ->
                    if ( channel.group == "com.adventnet.webmon.android.Others" ){
                        manager.deleteNotificationChannel(channel.id)
                    }
                }
            }
        }
        catch (e:Exception){
            e.message
        }
    }

}
