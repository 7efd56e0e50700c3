/*
 * Receives Firebase data pushes and, for a signed-in user with push enabled, turns them into
 * system notifications after a two-second delay. onMessageReceived filters messages, refreshes
 * alarms and counts when a msg key is present, then hands the data map to notify. notify checks
 * that the payload's uid matches the stored zuid, then on a Timer thread parses the "addInfo" JSON
 * into monitor, reason, status, newsletter and TFA fields. It builds a NotificationPOJO, asks
 * FcmHelper for a Notification and posts it through NotificationManager. Finally it updates the
 * app badge or notification count, depending on the kind of message.
 */
package com.adventnet.webmon.android.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.model.NotificationPOJO;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZNotificationUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**firebase message receiver
 *
 */
public class WebmonAndroidMessagingService extends FirebaseMessagingService {
    /**
     * Overwritten from the "notification_vibration_enabled" preference at the start of each
     * delayed task, so preference changes apply to the next push; it is only consulted below
     * Android O.
     */
    public boolean notificationVibrationStatus = true;
    /**
     * Single notification ID used when bundling is on; posting under one fixed ID after cancelAll
     * leaves one notification instead of a stack.
     */
    Integer serviceId = 10010101;
    Constants cts = Constants.INSTANCE;

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        // After the base call, hands off to FcmHelper.getPushNotificationInsid; the new token
        // string itself is not passed along.
        FcmHelper.INSTANCE.getPushNotificationInsid();
    }

    /**
     * method called for fcm message received.
     * @param message received fcm message
     * @see #notify
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        // Messages are dropped entirely unless the user is signed in and ZNotificationUtils
        // reports push status enabled.
        if (ZPreferenceUtil.INSTANCE.isSignedIn(getApplicationContext()) && ZNotificationUtils.INSTANCE.getGcmStatus()) {
            try {
                // Only data payloads are handled; a message with an empty data map does nothing.
                if (message.getData().size() > 0) {
                    if (message.getData().containsKey(cts.msg)) {

                        // Sign-in is rechecked with the service context; BU users skip the alarm
                        // and count refresh but are still notified below.
                        if (ZPreferenceUtil.INSTANCE.isSignedIn(this) && !ZPreferenceUtil.INSTANCE.isBUUser(this)) {
                            AppDelegate.Companion.getInstance().getAlarms();
                            AppDelegate.Companion.getInstance().updateCountStatus();
                        }

                    }
                    // Reached for any non-empty data map, even without a msg key; in that case
                    // only the count update at the end of the task runs.
                    notify(message.getData());
                }

            } catch (Exception e1) {
                // Any exception is only printed; if the alarm refresh throws first, notify is
                // never called for this message.
                e1.printStackTrace();
            }
        }


    }

    //newsletter notification
    Map<String, String> getNewsletterNotify(){
        // Builds a newsletter-shaped map with the keys notify reads; notify only shows it when the
        // stored zuid equals the uid value "zuid".
        HashMap<String, String> usernotification = new HashMap<String, String>();
        usernotification.put("addInfo", "{\"newsletter_link\":\"https://link.example/newsletter\" }");
        usernotification.put("msg","Newsletter : www.newsletter.example : Mon Jul 09 23:35:02 PDT 2018");
        usernotification.put("badge", "1");
        usernotification.put("sound", "true");
        usernotification.put(cts.uid, "zuid");


        return usernotification;

    }

    /**
     basic method to trigger alert
     */

    private void notify(final Map<String, String> msggg) {

        // The payload uid must equal the stored zuid; a null stored zuid or a mismatch drops the
        // message without any notification or count change.
        if (ZPreferenceUtil.INSTANCE.getZuid(getApplicationContext()) != null &&
                ZPreferenceUtil.INSTANCE.getZuid(getApplicationContext()).equals(msggg.get(cts.uid)) ){
            // One-element array so the anonymous TimerTask can change it, since a plain local
            // boolean cannot be reassigned from an inner class; it becomes true only after a
            // non-newsletter message has set the badge.
            boolean[] isNewsletterFlag = {false};
            // Each message gets its own Timer whose task runs after 2000 ms on that timer's
            // thread, so onMessageReceived returns before any notification is built.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {


                    notificationVibrationStatus = ZPreferenceUtil.INSTANCE.readValueFromPreferences(getApplicationContext(),
                            "notification_vibration_enabled", true);

                    if (msggg.containsKey(cts.msg)) {
                        int badgeCount = 0;
                        if (msggg.containsKey(cts.badge) && msggg.get(cts.badge) != null)
                            badgeCount = Integer.parseInt(Objects.requireNonNull(msggg.get(cts.badge)));
                        String title = msggg.get(cts.msg);
                        String message = "";
                        String newsletterLink = "";
                        String monitorId = "";
                        // "999" stays as the status when addInfo is missing or has no status key.
                        String monType = "999";
                        boolean isAlarm = false;
                        String sTFASessionID = "", sTFAReqTime = "", sTFAType = "", sTFADuration = "";
                        boolean isNewsletter = false, isTFA = false;
                        String zaapId = "";
                        // Status values "0", "2" and "3" mark the push as an alarm even when the
                        // category is not "Alarms", e.g. status "2" with no category gives isAlarm
                        // true.
                        List<String> monTypeSkipList = Arrays.asList("0", "2", "3");
                        if(msggg.containsKey("addInfo")) {
                            try {
                                // A JSONException stops parsing partway, keeping values already
                                // assigned; e.g. a TFA category without a session id leaves isTFA
                                // true but all four TFA strings empty.
                                JSONObject jObject = new JSONObject(Objects.requireNonNull(msggg.get("addInfo")));
                                monitorId = jObject.optString("mon_id");
                                message = jObject.has(cts.reason) ? jObject.getString(cts.reason) : "";
                                monType = jObject.has(cts.status) ? jObject.getString(cts.status) : "999";
                                if (jObject.has("newsletter_link")) {
                                    newsletterLink = jObject.getString("newsletter_link");
                                    isNewsletter = true;
                                }
                                isAlarm = jObject.optString("category").equals("Alarms") || monTypeSkipList.contains(monType);

                                if (jObject.optString("category").equals(cts.sTFA)) {
                                    isTFA = true;
                                    sTFASessionID = jObject.getString(cts.sessionId);
                                    sTFAReqTime = jObject.getString(cts.requestTime);
                                    sTFAType = jObject.getString(cts.type);
                                    sTFADuration = jObject.getString(cts.duration);
                                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.TFA_Notification_Received);
                                }
                                zaapId = jObject.optString(cts.zaaid);
                            } catch (JSONException e) {
                                Log.d("Exception", e.getMessage());
                            }
                        }


                        // Bundling mode comes from the "bundle_notification" preference and
                        // defaults to off.
                        boolean isNewNotificationGroup = ZPreferenceUtil.INSTANCE.readValueFromPreferences(getApplicationContext(), "bundle_notification", false);
                        // text shown in the notification; the raw reason stays in message
                        String displayMessage = message;
                        // Example: bundling on with badge 5 shows "5 " plus the
                        // new_notifications_title string; badge 1 keeps the reason text.
                        if (isNewNotificationGroup && badgeCount > 1) {
                            displayMessage = badgeCount + " "+ getApplicationContext().getString(R.string.new_notifications_title);
                        }


                        // Newsletter pushes replace the title and restore the reason as body text,
                        // even when bundling would have replaced it.
                        if (isNewsletter) {
                            title = getApplicationContext().getString(R.string.notification_intent_newsletter_title);
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Newsletter_Notification_Received);
                            displayMessage = message;
                        }
                        NotificationPOJO pojo = null;
                        // Per-notification ID, used for posting only when bundling is off.
                        int notificationID = ZNotificationUtils.getID();
                    /*
                      Monitor id and message added to tie up the notification listener
                    */

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try
                            {
                                // The fifth argument is the reason with Java escape sequences such
                                // as \n turned into real characters; the status icon is null when
                                // bundling is on and more than one notification is counted.
                                pojo  = new NotificationPOJO(
                                        notificationID,
                                        badgeCount,
                                        Objects.requireNonNull(title),
                                        (String.valueOf(Html.fromHtml(displayMessage,Html.FROM_HTML_MODE_LEGACY))).trim(),
                                        StringEscapeUtils.unescapeJava(message),
                                        monType,
                                        monitorId,
                                        AppDelegate.Companion.getInstance().getNotificationIcon(),
                                        isAlarm,isNewsletter, newsletterLink,zaapId,
                                        (badgeCount>1 && isNewNotificationGroup)? null : AppDelegate.Companion.getInstance().getNotificationStatusIcon(monType),
                                        isTFA, sTFASessionID, sTFAReqTime, sTFAType, sTFADuration
                                );

                            }
                            catch (IllegalArgumentException e)
                            {
                                // unescapeJava can throw IllegalArgumentException on a malformed
                                // escape, so the POJO is rebuilt with the raw reason instead.
                                Log.d("", e.getMessage());
                                pojo  = new NotificationPOJO(
                                        notificationID,
                                        badgeCount,
                                        Objects.requireNonNull(title),
                                        (String.valueOf(Html.fromHtml(displayMessage,Html.FROM_HTML_MODE_LEGACY))).trim(),
                                        (message),
                                        monType,
                                        monitorId,
                                        AppDelegate.Companion.getInstance().getNotificationIcon(),
                                        isAlarm,isNewsletter, newsletterLink,zaapId,
                                        (badgeCount>1 && isNewNotificationGroup)? null : AppDelegate.Companion.getInstance().getNotificationStatusIcon(monType),
                                        isTFA, sTFASessionID, sTFAReqTime, sTFAType, sTFADuration
                                );

                            }
                        }
                        else
                        {
                            try
                            {
                                // Same as the N branch except the display text is not run through
                                // the HTML parser.
                                pojo = new NotificationPOJO(
                                        notificationID,
                                        badgeCount,
                                        Objects.requireNonNull(title),
                                        displayMessage,
                                        StringEscapeUtils.unescapeJava(message),
                                        monType,
                                        monitorId,
                                        AppDelegate.Companion.getInstance().getNotificationIcon(),
                                        isAlarm,isNewsletter, newsletterLink,zaapId,
                                        (badgeCount>1 && isNewNotificationGroup)? null : AppDelegate.Companion.getInstance().getNotificationStatusIcon(monType),
                                        isTFA, sTFASessionID, sTFAReqTime, sTFAType, sTFADuration
                                );
                            }
                            catch (IllegalArgumentException e)
                            {
                                Log.d("", e.getMessage());
                                // Same fallback to the raw reason when unescaping fails.
                                pojo  = new NotificationPOJO(
                                        notificationID,
                                        badgeCount,
                                        Objects.requireNonNull(title),
                                        displayMessage,
                                        (message),
                                        monType,
                                        monitorId,
                                        AppDelegate.Companion.getInstance().getNotificationIcon(),
                                        isAlarm,isNewsletter, newsletterLink,zaapId,
                                        (badgeCount>1 && isNewNotificationGroup)? null : AppDelegate.Companion.getInstance().getNotificationStatusIcon(monType),
                                        isTFA, sTFASessionID, sTFAReqTime, sTFAType, sTFADuration
                                );
                            }
                        }


                        // FcmHelper builds the Notification from the POJO, with a click intent
                        // derived from the same POJO and the bundling flag.
                        final Notification notification =
                                FcmHelper.INSTANCE.getDefaultNotification(
                                        AppDelegate.Companion.getInstance(), pojo,
                                        AppDelegate.Companion.getInstance().getOnClickIntent(pojo), null, isNewNotificationGroup
                                );


                        NotificationManager mNotifyMgr = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

                    /*
                     * Vibration default for devices below Android O
                     */
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            // Below Android O, vibration is added through the notification
                            // defaults; from O onward this code sets no vibration.
                            if (notificationVibrationStatus) {
                                notification.defaults |= Notification.DEFAULT_VIBRATE;
                            }
                        }
                        // If no manager is returned nothing is posted, but the analytics event and
                        // badge update below still run.
                        if (mNotifyMgr != null) {
                            if (isNewNotificationGroup) {
                                // In bundling mode all of this app's notifications are cleared,
                                // then the new one is posted under the fixed serviceId, so only
                                // the latest is shown.
                                mNotifyMgr.cancelAll();
                                mNotifyMgr.notify(serviceId, notification);
                            } else {
                                // Without bundling each push keeps its own ID, so notifications
                                // accumulate.
                                mNotifyMgr.notify(notificationID, notification);
                            }
                        }
                        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Notification_Received_With_Message);
                        /*
                         * Handles badge count except for newsletter
                         */

                        if (!isNewsletter)
                        {
                            // Newsletter pushes leave the app badge unchanged; other pushes set it
                            // to the parsed badge count.
                            AppDelegate.Companion.getInstance().setBadge(getApplicationContext(), badgeCount);
                            isNewsletterFlag[0] = true;
                        }

                    }
                // Runs when the payload had no msg key or was a newsletter, since only the
                // non-newsletter path sets the flag.
                if(!isNewsletterFlag[0]){
                    //if no badge was set above, set count

                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Notification_Received_With_Message);
                    // True when the badge key is absent, which passes null, or holds a non-null
                    // value; only a badge key mapped to null falls through to "0".
                    if (!msggg.containsKey(cts.badge) || msggg.get(cts.badge) != null)
                        AppDelegate.Companion.getInstance().setNotificationCount(msggg.get(cts.badge));
                    else
                        AppDelegate.Companion.getInstance().setNotificationCount("0");

                }

                }
            }, 2000);
        }



    }

}
