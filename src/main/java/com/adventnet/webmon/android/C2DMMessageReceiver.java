/*
 * Turns incoming push messages into notifications. onReceive decodes the "payload" extra and pulls
 * the monitor name out of it. It then starts a task that refreshes the home data off the main
 * thread, finds the monitors matching that name and builds a notification. Where a tap on the
 * notification leads depends on whether a stored key and a matching monitor exist, and sound,
 * vibration and LED follow the encrypted preferences. The context, payload and monitorName fields
 * are set in onReceive and read later by the task and the notification code.
 */
package com.adventnet.webmon.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import androidx.core.app.NotificationCompat;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class C2DMMessageReceiver extends BroadcastReceiver {

    String monitorName = "";
    String payload = "";
    Context context;
    Site24X7Utility siteUtility = Site24X7Utility.INSTANCE;
    AppDelegate appDelegate = AppDelegate.INSTANCE;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        this.context = context;
        SharedPreferences preferences = appDelegate.getEncryptedSharedPreferences();
        // Only C2DM receive intents build a notification, but the snooze counter below is updated
        // for every intent.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            payload = intent.getStringExtra("payload");
            // Turns '+' into spaces and %xx escapes into characters, so "Web1+is+down" becomes
            // "Web1 is down".
            monitorName = URLDecoder.decode(payload);
            String sslCheck = monitorName;
            // The name is the text before the first word "is", then trimmed; for example, "Web1 is
            // down" gives "Web1". Otherwise the split is on "valid" or "invalid".
            if (monitorName.contains(" is ")) {
                monitorName = monitorName.split(" is ")[0];
            } else if ((sslCheck.contains("valid")) || (sslCheck.contains("invalid"))) {
                String[] splitedMonitorName;
                // "invalid" is tested first because it contains "valid". Splitting "cert invalid"
                // on "valid" would give "cert in".
                if (sslCheck.contains("invalid")) {
                    splitedMonitorName = monitorName.split("invalid");
                } else {
                    splitedMonitorName = monitorName.split("valid");
                }
                monitorName = splitedMonitorName[0];
            }
            monitorName = monitorName.trim();
            startPushNotification();
        }
        // Snooze counts as on only when the stored value is exactly "on"; the default "Off" is
        // off.
        if (preferences.getString("snooze_status", "Off").equals("on")) {
            setNotificationCount();
        }
    }

    private void startPushNotification() {
        new StartPushNotification(monitorName).execute();
    }

    /**
     * Refreshes the home data in doInBackground and builds the notification from it in
     * onPostExecute on the main thread.
     */
    public class StartPushNotification extends AsyncTask<Void, String, String> {
        SharedPreferences mySharedPreferences = appDelegate.getEncryptedSharedPreferences();
        String noNetwork = "";
        String content = "";
        String monitorName = "";

        public StartPushNotification(String monitorName) {
            this.monitorName = monitorName;
        }

        @Override
        protected String doInBackground(Void... params) {
            String apikey = appDelegate.readEncryptedValue("api", "nothing");
            SharedPreferences.Editor preferences_update = mySharedPreferences.edit();
            // With no connection, content stays "" and noNetwork is set, but the editor is
            // committed either way.
            if (siteUtility.checkConnection(context.getApplicationContext())) {
                RefreshActivity.refresh(apikey, preferences_update, "Home");
                content = mySharedPreferences.getString("homepage", "");
            } else {
                noNetwork = "network error";
            }
            preferences_update.commit();
            return content;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parses the home response, collects the monitors matching the name and builds the
            // notification even when none match.
            if (result != null) {
                Hashtable hashtable = new ParserUtility().parseResponse(result, "Home");
                ArrayList<Monitor> pushMonitorArrayList = new ArrayList<Monitor>();
                pushMonitorArrayList = siteUtility.getHomePageMonitor(hashtable, monitorName, true, true);
                startNotificationService(pushMonitorArrayList, result);
            }
            if (noNetwork.equals("network error")) {
                Toast.makeText(context.getApplicationContext(), noNetwork, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startNotificationService(ArrayList<Monitor> pushMonitor, String homePageContent) {
        Random rn = new Random();
        // nextInt(127) gives 0 to 126. That number serves as both the notification id and the
        // PendingIntent request code, so a new message usually adds a notification instead of
        // replacing the last one.
        int randomNum = 0 + rn.nextInt(127 - 0);

        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
        SharedPreferences preferences = appDelegate.getEncryptedSharedPreferences();

        NotificationCompat.Builder builder = getNotificationBuilder(randomNum, URLDecoder.decode(payload));
        Intent notificationIntent = new Intent(context, WebMonInitPage.class);


        String apikey = appDelegate.readEncryptedValue("api", "");
        // With a key and a match, the tap opens the detail screen for the first match, carrying
        // its extras plus the target class under "class_name". With a key and no match it opens
        // the navigation drawer screen, and with no key it opens the init page; both of these
        // clear the stack top.
        if (apikey.length() > 0 && (pushMonitor.size() > 0)) {
            notificationIntent = new Intent(context, DetailsFragementActivity.class);
            Intent intent = startPushMonitor(pushMonitor, homePageContent);
            Bundle bundle = intent.getExtras();
            bundle.putCharSequence("class_name", intent.getComponent().getClassName());
            notificationIntent.putExtras(bundle);
        } else if (pushMonitor.size() == 0 && apikey.length() > 0) {
            notificationIntent = new Intent(context, NavigationDrawerBaseActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        notificationIntent.putExtra("from_notification", true);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // request code. This intent replaces the one set in getNotificationBuilder.
        PendingIntent contentIntent = PendingIntent.getActivity(context, randomNum, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        Notification notification = builder.build();

        // A stored ring URI longer than one character, other than "Default Sound", is used;
        // otherwise the default notification sound plays.
        if ((preferences.getString("ringuri", "").length() > 1) && !(preferences.getString("ringuri", "").equals("Default Sound")))
            notification.sound = Uri.parse(preferences.getString("ringuri", Settings.System.DEFAULT_NOTIFICATION_URI.toString()));
        else
            notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;

		/* Vibrate */
        if (preferences.getString("vibrate_status", "on").equals("on")) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // A 300 ms buzz made directly, separate from the notification itself.
            vibrator.vibrate(300);
        }
		/* LED indicator */
        if (preferences.getString("led_status", "on").equals("on")) {
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.ledARGB = 0xff0000ff;
            // The LED is on for 1000 ms and off for 300 ms in each blink.
            notification.ledOnMS = 1000;
            notification.ledOffMS = 300;
        }

        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon |= R.drawable.launcher;
        mNotificationManager.notify(randomNum, notification);
        //Screen wake up
        screenWakeUp();
    }

    /**
     * Only the first matching monitor is opened; the caller calls this only when the list is not
     * empty.
     */
    private Intent startPushMonitor(ArrayList<Monitor> pushMonitor, String content) {
        Monitor monitor = pushMonitor.get(0);
        return AppDelegate.INSTANCE.getIndividualMonitorDetails(monitor, content);
    }

    /**
     * Wakes the screen only if it is off. The lock is taken with a 100000 ms timeout, so it
     * releases itself after 100 s.
     */
    private void screenWakeUp() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (!isScreenOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tag");
            //Screen time duration
            wl.acquire(100000);
        }
    }

    /**
     * Counts pushes received while snoozed, and plays the sound only when the count goes from 0 to
     * 1.
     */
    private void setNotificationCount() {
        SharedPreferences preferences = appDelegate.getEncryptedSharedPreferences();
        int notification_count = preferences.getInt("notification_count", 0);
        notification_count++;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("notification_count", notification_count);
        editor.commit();
        if (notification_count == 1) {
            appDelegate.playNotificationSound(false);
        }
    }

    /**
     * Base builder: a tap opens the navigation drawer screen, and dismissing the notification
     * broadcasts to NotificationCancelling. Both PendingIntents use randomNum as the request code.
     */
    private NotificationCompat.Builder getNotificationBuilder(int randomNum, String content) {
        Intent i = new Intent(context, NotificationCancelling.class);
		/*Broadcast sent when the notification is dismissed*/
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, randomNum, i, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent notificationIntent = new Intent(context, NavigationDrawerBaseActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("from_notification", true);
        PendingIntent contentIntent = PendingIntent.getActivity(context, randomNum, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentIntent(contentIntent);
        builder.setDeleteIntent(deleteIntent);
        builder.setSmallIcon(R.drawable.launcher);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentText(content);
        builder.setContentTitle(context.getString(R.string.app_name));
        return builder;
    }

    public interface OnMonitorListClickNotification {
        void onMonitorListClickNotification(Monitor monitor, String response);
    }
}
