package com.adventnet.webmon.android;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.database.Entities.AlarmsEntity;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.database.Entities.MspMonitorsEntity;
import com.adventnet.webmon.android.model.NotificationPOJO;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.GeneralUtilsKtKt;
import com.adventnet.webmon.android.util.UrlUtils;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZNotificationUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZPreferenceUtils;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.zoho.applock.AppLock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The G2 screens' view of the application. The app's one Application class is
 * {@link ApplicationClass}; this wraps it, so resources, preferences, the database and services
 * come from the same process-wide context, and the server, domain and IAM settings are the ones
 * {@link UrlUtils}, {@link ZPreferenceUtils} and ApplicationClass keep for the rest of the app.
 */
public class AppDelegate extends ContextWrapper {

    /** Java callers read the shared instance through either field. */
    public static AppDelegate INSTANCE;
    public static AppDelegate instance;
    /** True while the monitor list is being fetched; the list screens read it. */
    public static boolean loadingData = false;
    /** The OAuth scopes the G2 screens ask for when a token has to be enhanced. */
    public static final String scopes = "Site24x7.Account.ALL,Site24x7.Admin.ALL,Site24x7.Reports.ALL,Site24x7.Operations.ALL,Site24x7.Internal.ALL,Site24x7.Msp.ALL,Site24x7.Bu.ALL,zohocontacts.userphoto.READ,ZohoChat.Webhooks.CREATE,ZohoChat.Chatlets.ALL,ZohoCliq.Users.READ,Site24x7.integration.ALL,ZohoCliq.Organisation.ALL,ZohoCliq.Chats.READ";

    private static final String KEY_NOTIFICATION_COUNT = "notification_count";
    private static final String KEY_BADGE_COUNT = "badge_count";
    private static Ringtone ringtone;

    public final Constants cts = Constants.INSTANCE;
    public final Constants constants = Constants.INSTANCE;
    public AppLock appLock;

    static {
        getInstance();
    }

    private AppDelegate(Context base) {
        super(base);
    }

    /** The instance for the current ApplicationClass; made again when the application changes. */
    public static AppDelegate getInstance() {
        ApplicationClass app = ApplicationClass.Companion.getInstance();
        if (instance == null || instance.getBaseContext() != app) {
            instance = new AppDelegate(app);
            INSTANCE = instance;
        }
        // The app lock is made in ApplicationClass.onCreate; an instance asked for earlier (a
        // manifest receiver built before it) takes it on a later call.
        if (instance.appLock == null) {
            try {
                instance.appLock = ApplicationClass.Companion.getAppLock();
            } catch (kotlin.UninitializedPropertyAccessException ignored) {
            }
        }
        return instance;
    }

    /** Lets Java callers write AppDelegate.Companion.getInstance(). */
    public static final class Companion {
        private Companion() {
        }

        public static AppDelegate getInstance() {
            return AppDelegate.getInstance();
        }
    }

    /** Told when a batch of alarms has been written to the database. */
    public interface AlarmsSync extends com.adventnet.webmon.android.Interfaces.DBListener {
        void dbOperationExecuted();
    }

    private UrlUtils urlUtils() {
        return UrlUtils.Companion.getInstance(this);
    }

    private ZPreferenceUtils preferenceUtils() {
        return ZPreferenceUtils.Companion.getInstance(this);
    }

    // Servers and domains: the same values UrlUtils keeps for the rest of the app.

    public String getServerName() {
        return urlUtils().getServerName();
    }

    public void setServerName(String serverName) {
        urlUtils().setServerName(serverName);
    }

    public String getStaticServerName() {
        return getServerName();
    }

    public String getBaseDomain() {
        return urlUtils().getBaseDomain();
    }

    public void setBaseDomain(String baseDomain) {
        urlUtils().setBaseDomain(baseDomain);
    }

    public String getContact() {
        return preferenceUtils().readValueFromPreferences("contactPtr", "https://contacts.zoho.com");
    }

    public void setContact(String contactUrl) {
        urlUtils().setContactsUrl(contactUrl);
    }

    public String getAccounts() {
        return preferenceUtils().readValueFromPreferences("accountsPtr", "https://accounts.zoho.com");
    }

    public void setAccounts(String accountsUrl) {
        urlUtils().setAccountsUrl(accountsUrl);
    }

    public String getCliqChatBaseUrl() {
        return urlUtils().cliqChatBaseUrl();
    }

    // Sign-in, two-factor approval and app lock: ApplicationClass's.

    public void initializeIamSdk() {
        ApplicationClass.Companion.getInstance().getIamUtils().initializeIamSdk(this);
    }

    public void tfaCall(String sessionTfa, String requestTfa, String actionTfa, String type, String duration) {
        ApplicationClass.Companion.getInstance().tfaCall(sessionTfa, requestTfa, actionTfa, type, duration);
    }

    /** Stores whether the app lock is on, as the lock library reports it. */
    public void appLockStatus() {
        appLock = ApplicationClass.Companion.getAppLock();
        ZPreferenceUtil.INSTANCE.setAppLockStatus(this, appLock.getStatus() == 1);
    }

    /** The in-tree lock library locks only on its own timer, so there is nothing to hold off. */
    public void pauseAppLock() {
        appLock = ApplicationClass.Companion.getAppLock();
    }

    // Monitors and alarms: fetched from the server into the G2 database, which the lists observe.

    public Intent getIndividualMonitorDetails(MonitorsEntity monitor) {
        return detailsIntent(monitor.getMonitorId(), monitor.getName(), monitor.getMonitorType(), monitor.getStatus(), monitor.getSubType());
    }

    public Intent getIndividualMonitorDetails(AlarmsEntity monitor) {
        return detailsIntent(monitor.getMonitorId(), monitor.getName(), monitor.getMonitorType(), monitor.getStatus(), monitor.getSubType());
    }

    public Intent getIndividualMspMonitorDetails(MspMonitorsEntity monitor) {
        return detailsIntent(monitor.getMonitorId(), monitor.getName(), monitor.getMonitorType(), monitor.getStatus(), "");
    }

    private Intent detailsIntent(String monitorId, String name, String monitorType, String status, String subType) {
        Intent intent = new Intent(this, com.adventnet.webmon.android.activity.DetailsFragementActivity.class);
        intent.putExtra(cts.monitorId, monitorId);
        intent.putExtra(cts.monName, name);
        intent.putExtra(cts.mType, monitorType);
        intent.putExtra(cts.type, monitorType);
        intent.putExtra(cts.status, status);
        intent.putExtra(cts.subtype, "1".equals(subType) || "true".equals(subType));
        return intent;
    }

    public void getAllMonitors() {
        loadingData = true;
        ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getAllMonsCurrentStatus()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        ArrayList<MonitorsEntity> monitors = new ArrayList<>();
                        JSONArray array = monitorArray(response.body());
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject json = array.optJSONObject(i);
                            MonitorsEntity monitor = new MonitorsEntity();
                            monitor.setMonitorId(json.optString(cts.monitorId));
                            monitor.setName(json.optString(cts.name));
                            monitor.setMonitorType(json.optString(cts.monitorType));
                            monitor.setOutageId(json.optString(cts.outage_id));
                            monitor.setStatus(json.optString(cts.status));
                            monitor.setDownReason(json.optString(cts.down_reason));
                            monitor.setDuration(json.optString(cts.duration));
                            monitor.setLastPolledTime(json.optString(cts.last_polled_time));
                            monitor.setSubType(json.optString(cts.subtype));
                            monitor.setZaaid(json.optString(cts.zaaid));
                            monitors.add(monitor);
                        }
                        new AppDataSource().insertMonitors(monitors);
                    }
                } catch (Exception e) {
                    Log.e("AppDelegate", "monitors: " + e.getMessage());
                }
                loadingData = false;
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingData = false;
            }
        });
    }

    public void getAlarms() {
        ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getCurrentStatusNoGrp()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        ArrayList<AlarmsEntity> alarms = new ArrayList<>();
                        JSONArray array = monitorArray(response.body());
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject json = array.optJSONObject(i);
                            String status = json.optString(cts.status);
                            // Down, critical and trouble: the statuses AppDao.getAlarms lists.
                            if (!"0".equals(status) && !"2".equals(status) && !"3".equals(status)) {
                                continue;
                            }
                            AlarmsEntity alarm = new AlarmsEntity();
                            alarm.setMonitorId(json.optString(cts.monitorId));
                            alarm.setName(json.optString(cts.name));
                            alarm.setMonitorType(json.optString(cts.monitorType));
                            alarm.setOutageId(json.optString(cts.outage_id));
                            alarm.setStatus(status);
                            alarm.setDownReason(json.optString(cts.down_reason));
                            alarm.setDuration(json.optString(cts.duration));
                            alarm.setLastPolledTime(json.optString(cts.last_polled_time));
                            alarm.setSubType(json.optString(cts.subtype));
                            alarm.setZaaid(json.optString(cts.zaaid));
                            alarms.add(alarm);
                        }
                        new AppDataSource().insertAlarms(alarms);
                    }
                } catch (Exception e) {
                    Log.e("AppDelegate", "alarms: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("AppDelegate", "alarms: " + t.getMessage());
            }
        });
    }

    private JSONArray monitorArray(String body) throws org.json.JSONException {
        JSONObject data = new JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(body));
        return data.optJSONArray(cts.monitors);
    }

    /** Fetches the monitor-group labels the list screens show once per sign-in. */
    public void updateMonitorDisplayLabels() {
        if (ZPreferenceUtil.INSTANCE.isMonitorGroupLabelDownloaded(this)) {
            return;
        }
        ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getMonitorDisplayUrl()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        ZPreferenceUtil.INSTANCE.setMonitorGroupValues(AppDelegate.this, ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body()));
                        ZPreferenceUtil.INSTANCE.setIsMonitorGroupLabelDownloaded(AppDelegate.this, true);
                    } catch (org.json.JSONException e) {
                        // a reply without data leaves the labels to the next sign-in
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /** Tells the home-screen widgets to redraw from the latest data. */
    public void updateAlarmWidget() {
        Intent intent = new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    // Notifications: channels, counts, sounds and icons.

    public void createGroups() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannelGroup(new NotificationChannelGroup(getPackageName() + ".alerts", getString(R.string.app_name)));
        }
    }

    public void createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(getPackageName() + ".alerts.channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setGroup(getPackageName() + ".alerts");
            channel.enableVibration(getNotificationVibrationStatus());
            manager.createNotificationChannel(channel);
        }
    }

    public void deleteChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.deleteNotificationChannel(getPackageName() + ".alerts.channel");
        }
    }

    public String getNotificationCount() {
        return ZPreferenceUtil.INSTANCE.readValueFromPreferences(this, KEY_NOTIFICATION_COUNT, "0");
    }

    public void setNotificationCount(String count) {
        ZPreferenceUtil.INSTANCE.writeValueToPreferences(this, KEY_NOTIFICATION_COUNT, count);
    }

    /** Keeps the launcher badge count; launchers that show badges read it from the notifications. */
    public void setBadge(Context context, int count) {
        ZPreferenceUtil.INSTANCE.writeValueToPreferences(context, KEY_BADGE_COUNT, count);
    }

    public void clearNotificationsBadgeCount() {
        setNotificationCount("0");
        setBadge(this, 0);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /** Brings the stored counts in step with the sign-in state: a signed-out user has none. */
    public void updateCountStatus() {
        if (!ZPreferenceUtil.INSTANCE.isSignedIn(this)) {
            clearNotificationsBadgeCount();
        }
    }

    public boolean getNotificationSoundStatus() {
        return preferenceUtils().isNotificationSoundEnabled();
    }

    public void setNotificationSoundStatus(boolean status) {
        preferenceUtils().setNotificationSoundStatus(status);
    }

    public boolean getNotificationVibrationStatus() {
        return preferenceUtils().isNotificationVibrationTurnedOn();
    }

    public void setNotificationVibrationStatus(boolean status) {
        preferenceUtils().setNotificationVibrationStatus(status);
    }

    public void playNotificationSound(boolean loop) {
        stopNotificationSound();
        if (getNotificationSoundStatus()) {
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ringtone.setLooping(loop);
                }
                ringtone.play();
            }
        }
    }

    public void stopNotificationSound() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        ringtone = null;
    }

    public int getNotificationIcon() {
        return R.drawable.ic_site24x7_notification_logo;
    }

    public Bitmap getNotificationStatusIcon(String monitorStatus) {
        return GeneralUtilsKtKt.getNotificationStatusIcon(monitorStatus, this);
    }

    public PendingIntent getOnClickIntent(NotificationPOJO pojo) {
        return ZNotificationUtils.INSTANCE.getOnClickIntent(pojo);
    }

    // Called by the G1 screens in the root package.

    public SharedPreferences getEncryptedSharedPreferences() {
        return ZPreferenceUtil.INSTANCE.getPreferences(this);
    }

    public String readEncryptedValue(String key, String defaultValue) {
        return ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(this, key, defaultValue);
    }

    public void writeSharedPreferences(String key, String value) {
        ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(this, key, value);
    }

    /** True on a tablet-sized screen. */
    public boolean findDevice() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public void setEnableTabText(View text) {
        text.setEnabled(true);
        text.setAlpha(1f);
    }

    public void setDisabledText(View text) {
        text.setEnabled(false);
        text.setAlpha(0.5f);
    }

    // Called by the G1 screens (root package): push registration, notification launches and the
    // monitor details page.

    /**
     * Asks for a push registration id. The answer reaches C2DMRegistrationReceiver as the
     * REGISTRATION broadcast it handles, carrying the push token as the registration id.
     */
    public void register(final Context context) {
        com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            Intent result = new Intent("com.google.android.c2dm.intent.REGISTRATION");
            result.setPackage(context.getPackageName());
            result.putExtra("registration_id", token);
            context.sendBroadcast(result);
        });
    }

    /** A screen opened from a notification stops the notification's sound. */
    public void checkForNotificationIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("from_notification", false)) {
            stopNotificationSound();
        }
    }

    /**
     * The details of a G1 monitor: the component names the page (DetailsFragementActivity picks
     * it by that name) and the extras are the values the page reads.
     */
    public Intent getIndividualMonitorDetails(Monitor monitor, String content) {
        String mtype = monitor.getMtype();
        // a monitor that is down opens its root cause (RCAPage reads the same extras)
        Class<?> page = "SERVER".equals(mtype) ? ServerPage.class : "SSL_CERT".equals(mtype) ? SSLPage.class
                : "Down".equals(monitor.getStatus()) ? RCAPage.class : DetailsPage.class;
        Intent intent = new Intent(this, page);
        intent.putExtra("monitor_id", monitor.getMonID());
        intent.putExtra("mon_name", monitor.getName());
        intent.putExtra("mtype", mtype);
        intent.putExtra("status", monitor.getStatus());
        intent.putExtra("content", content);
        intent.putExtra("down_reason", SSLPage.class == page ? monitor.getSslDown() : monitor.getDownReason());
        intent.putExtra("domain_name", monitor.getDomainName());
        intent.putExtra("expiry_date", monitor.getExpiryDate());
        intent.putExtra("days_to_expire", monitor.getDaysToExpire());
        intent.putExtra("issued_to", monitor.getIssuedTo());
        intent.putExtra("issued_by", monitor.getIssuedBy());
        intent.putExtra("issued_date", monitor.getIssuedDate());
        return intent;
    }
}
