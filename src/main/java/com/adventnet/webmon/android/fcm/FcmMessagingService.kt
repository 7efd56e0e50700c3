/*
 * Handles Firebase Cloud Messaging callbacks for the app. New tokens are registered with the
 * server through the FCM helper and saved for the current multi-account zuid. Incoming data pushes
 * are only handled when the user is signed in and push status is enabled. onMessageReceived reacts
 * to the logout text and refreshes widgets, then hands the data map to notify. notify parses the
 * addInfo JSON into a NotificationPOJO, builds the notification through the helper and posts it in
 * bundled, two-factor or per-user grouped mode, then forwards the status to the tracking
 * controller. onCreate must run first, because every callback reads the InstanceClass it creates.
 */
package com.adventnet.webmon.android.fcm

import android.app.Notification
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.NotificationPOJO
import com.adventnet.webmon.android.ui.composables.getUserEmailFromIAM
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZNotificationUtils
import com.adventnet.webmon.android.util.getNotificationIcon
import com.adventnet.webmon.android.util.getNotificationStatusIcon
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.apache.commons.text.StringEscapeUtils
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint(FirebaseMessagingService::class)
class FcmMessagingService : Hilt_FcmMessagingService() {
    /**
     * Used only in bundled mode, where cancelAll runs just before the post.
     */
    private var serviceId = 10010101 // always replace the last notification

    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var instanceClass: InstanceClass

    override fun onCreate() {
        super.onCreate()
        instanceClass = InstanceClass(ApplicationClass.getInstance().applicationContext)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        com.adventnet.webmon.android.fcm.NotificationDebugLogger.i("FCM", "New FCM token received. Registering with server...")
        // Server registration runs in a coroutine so this callback returns at once, and the token
        // is saved on the next line without waiting for that call to finish.
        GlobalScope.launch {
            instanceClass.fcmHelper.registerNotification(token)
        }
        instanceClass.zPreferenceUtils.setFcmTokenMA(instanceClass.zPreferenceUtils.zuidForMultiAccount, token)
    }


    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // The SupervisorJob keeps one failed child from cancelling others, and the IO dispatcher
        // suits the network re-registration, which is this scope's only use.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        val isSignedIn = IAMOAuth2SDK.getInstance(this).isUserSignedIn
        val isGcmEnabled = instanceClass.zPreferenceUtils.getGCMStatus()

        // Check both signed in AND gcm enabled
        if (!isSignedIn || !isGcmEnabled) {
            com.adventnet.webmon.android.fcm.NotificationDebugLogger.w("FCM", "Push received but skipped - signedIn: $isSignedIn, gcmEnabled: $isGcmEnabled")
            com.adventnet.webmon.android.fcm.NotificationDebugLogger.failTest("Push skipped - signedIn: $isSignedIn, gcmEnabled: $isGcmEnabled")
            return
        }

        try {
            if (message.data.isNotEmpty()) {
                if (message.data.containsKey("msg")) {
                    val text = message.data["msg"]
                    // Only this exact text triggers logout handling; any other msg value goes
                    // straight on to the widget refresh and notify.
                    if (text == "You have been logged out") {
                        com.adventnet.webmon.android.fcm.NotificationDebugLogger.w("FCM", "Received logout message. Disabling GCM and re-registering...")
                        // Once GCM status is false, later pushes stop at the gate above;
                        // registerNotification is called here without a token argument.
                        instanceClass.zPreferenceUtils.setGCMStatus(false)
                        scope.launch { instanceClass.fcmHelper.registerNotification() }
                    }
                    // Widgets refresh only for signed-in users who are not BU users, and this runs
                    // whether or not the logout branch fired.
                    if (IAMOAuth2SDK.getInstance(instanceClass.context).isUserSignedIn && !instanceClass.zPreferenceUtils.isBuUser()) {
                        instanceClass.zGeneralUtils.updateCounterWidget(this)
                        instanceClass.zGeneralUtils.updateAlarmsWidget(this)
                    }
                }
                // Runs for any non-empty data map, even without a msg key or after a logout
                // message; notify itself skips maps without msg.
                notify(message.data)
            }
        } catch (e: Exception) {
            NotificationDebugLogger.e(
                "FCM",
                "Exception in onMessageReceived: ${e.message}"
            )
            e.printStackTrace()
        }
    }

    private fun notify(messageData: Map<String, String>) {
        com.adventnet.webmon.android.fcm.NotificationDebugLogger.s("Notify", "Push notification received")
        var tempTitle: String?
        var type = ""
        var monID = ""
        var outage_ID = ""
        var newsletter_desc = ""
        var isnewsletter = false
        var isMaintenance = false
        // A push counts as maintenance when its status is one of these or its category is
        // "Alarms"; "999" stands for no status given.
        val maintenanceStatusList = listOf("0", "2", "3")
        var monitorStatus = "999"

        var addInfoObj: JSONObject

        var iconType: Int
        var zaaid = ""
        var sessionID = ""; var duration = ""; var requestTime = ""
        if (messageData.containsKey("msg")) {
            val notificationVibrationTurnedOn = instanceClass.zPreferenceUtils.isNotificationVibrationTurnedOn()
            // Without a badge count the push is ignored
            val badgeCount = messageData["badge"]?.toInt() ?: return
            // A missing uid becomes the text "null", because toString on a null String? gives
            // that.
            val userEmail = messageData["uid"].toString()
            var tempSubTitle = messageData["msg"]

            var reason = "";
            var isZaapMonitor = false
            if (messageData.containsKey("addInfo")) {
                try {
                    // optString returns "" for absent keys, but getString throws. In the STFA
                    // category, a missing sessionId, requestTime, type or duration aborts parsing
                    // there, so zaaid keeps "" while fields read earlier keep their values.
                    addInfoObj = JSONObject(messageData["addInfo"] as String)
                    monID = addInfoObj.optString("mon_id")
                    outage_ID = addInfoObj.optString("outage_id")
                    reason = if (addInfoObj.has("reason")) addInfoObj.getString("reason") else ""
                    monitorStatus = if (addInfoObj.has("status")) addInfoObj.getString("status") else "999"
                    if (addInfoObj.has("newsletter_link")) {
                        newsletter_desc = addInfoObj.getString("newsletter_link")
                        isnewsletter = true
                    }
                    // For example, category "Alarms" with status "1" gives true, any category with
                    // status "2" gives true, and status "999" with another category gives false.
                    isMaintenance = if (addInfoObj.optString("category") == "Alarms" || maintenanceStatusList.contains(monitorStatus)) true else false
                    if (addInfoObj.optString("category") == Constants.STFA) {
                        isZaapMonitor = true
                        sessionID = addInfoObj.getString(Constants.sessionId)
                        requestTime = addInfoObj.getString(Constants.requestTime)
                        type = addInfoObj.getString("type")
                        duration = addInfoObj.getString("duration")
                    }
                    zaaid = addInfoObj.optString("zaaid")
                } catch (e: JSONException) {
                    NotificationDebugLogger.e("Notify", "Failed to parse addInfo JSON: ${e.message}")
                    e.message!!
                }
            }
            val bundleNotificationTurnedOn = instanceClass.zPreferenceUtils.isBundleNotificationTurnedOn()
            // With bundling on and badge 3 the title is "3 " plus the new-notifications string;
            // with badge 1, or bundling off, it is the reason.
            tempTitle = if (bundleNotificationTurnedOn && badgeCount > 1) {
                "$badgeCount ${getString(R.string.s247_new_notifications_title)}"
            } else {
                reason
            }
            // A newsletter push overrides both choices: the title goes back to the reason and the
            // subtitle becomes the newsletter string resource.
            if (isnewsletter) {
                tempTitle = reason
                tempSubTitle = getString(R.string.s247_notification_intent_newsletter_title)
            }

            val notificationID = ZNotificationUtils.getID()

            iconType = getNotificationIcon()

            // The bundled summary gets no large status icon, since it stands for several monitors.
            val statusIcon =
                if (badgeCount > 1 && bundleNotificationTurnedOn) null else//setting notification status
                    getNotificationStatusIcon(monitorStatus, this)

            // Only the title is stripped of HTML before Java-unescaping; the subtitle and reason
            // are only unescaped. The arguments are positional, so their order must follow the
            // NotificationPOJO constructor.
            val notificationPojo = NotificationPOJO(notificationID, badgeCount, StringEscapeUtils.unescapeJava(
                tempSubTitle) as String, StringEscapeUtils.unescapeJava(
                Html.fromHtml(tempTitle, Html.FROM_HTML_MODE_LEGACY).toString().trim()) as String, StringEscapeUtils.unescapeJava(reason), monitorStatus,
                monID, outage_ID, iconType, isMaintenance,
                isnewsletter, newsletter_desc, zaaid, statusIcon, isZaapMonitor, sessionID, requestTime, type, duration, userEmail)

            val onClickIntent = instanceClass.fcmHelper.getOnClickIntent(notificationPojo)

            val notification: Notification = instanceClass.fcmHelper.getDefaultNotification(
                notificationPojo, notificationID, onClickIntent, null,
                bundleNotificationTurnedOn, true)

            val notificationManger = NotificationManagerCompat.from(applicationContext)

            // Only before Android O is vibration added to the notification defaults; from O on,
            // vibration comes from the channel.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && notificationVibrationTurnedOn) {
                notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
            }

            // Check if notification permission is granted
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                NotificationDebugLogger.e("Notify", "POST_NOTIFICATIONS permission NOT granted. Cannot show notification!")
                NotificationDebugLogger.failTest("POST_NOTIFICATIONS permission not granted")
                return
            }

            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Notification_Received_With_Message)
            if (bundleNotificationTurnedOn) {
                // Bundled mode keeps a single visible notification: everything is cleared and the
                // fixed serviceId is reused.
                notificationManger.cancelAll()
                notificationManger.notify(serviceId, notification)
            } else if (notificationPojo.hasTfa) {
                notificationManger.notify(notificationID, notification)
                // Two-factor notifications are removed on the main looper after 2 * 60 * 1000 =
                // 120000 ms, that is two minutes.
                Handler(Looper.getMainLooper()).postDelayed({
                    notificationManger.cancel(notificationID)
                }, 2 * 60 * 1000L)
            } else {
                // The uid serves as the group key; its numeric group id is read from preferences
                // or created by the helper on first use, and the plain notification is posted
                // under that id.
                val group_id = notificationPojo.uid
                val userEmail = getUserEmailFromIAM(notificationPojo.uid, applicationContext)
                val accountCount: Int? = IAMOAuth2SDK.getInstance(applicationContext).allSignedInUsers?.size
                var groupfind = instanceClass.zPreferenceUtils.getNotificationGroupId(group_id)
                if (groupfind == null) {
                    groupfind = instanceClass.fcmHelper.setNotificationGroupId(group_id)
                }
                notificationManger.notify(Integer.valueOf(groupfind), notification)

                val groupbuilder: NotificationCompat.Builder
                // Before Android O the Builder still needs a channel id, so the empty string is
                // passed.
                var channelID = ""
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channelID = notification.channelId
                }
                groupbuilder = NotificationCompat.Builder(applicationContext, channelID).setContentTitle(notificationPojo.title)
                    .setContentText(notificationPojo.subTitle).setContentIntent(onClickIntent).setWhen(
                    System.currentTimeMillis()).setSmallIcon(notificationPojo.icon).setTicker(notificationPojo.message).setAutoCancel(true).setLargeIcon(
                    notificationPojo.statusIcon).setColor(applicationContext.resources.getColor(R.color.titlebackgroundcolor)).setGroup(group_id).setSubText(
                    if (accountCount == null || accountCount.toInt() <= 1) null else userEmail)

                // A second notification is posted under the per-push notificationID, built from
                // groupbuilder after the helper's getAlarmIntent has added to it.
                notificationManger.notify(notificationID, instanceClass.fcmHelper.getAlarmIntent(applicationContext, notificationID,
                        notificationPojo, groupbuilder, bundleNotificationTurnedOn).build())
            }
            NotificationDebugLogger.s("Notify", "Notification displayed successfully")
            NotificationDebugLogger.completeTest()

            // Pass the status push on to the tracking controller; a failure
            // there must not affect the notification shown above.
            try {
                // userEmail here is the uid read from the data map, because the IAM lookup inside
                // the grouped branch is out of scope at this point.
                TrackingController.getInstance(applicationContext)
                    .onStatusPush(monID, userEmail, monitorStatus, reason)
            } catch (t: Throwable) {
                NotificationDebugLogger.e("Notify", "Could not apply status push to tracking: ${t.message}")
                Log.e("Notify", "Tracking status-push hook failed", t)
            }
        } else {
            // Data map does not contain the 'msg' key
            NotificationDebugLogger.w("Notify", "Data does not contain 'msg' key. Skipping.")
        }
    }
}
