/*
 * Shows the notification list in a fragment and, when launched from a push notification, looks up
 * the referenced monitor in the local database and opens its details screen. onCreate reads the
 * launch extras and sets up the toolbar. Business-unit users coming from a notification go only to
 * the monitor details. Everyone else also gets the list fragment. In every case the badge and
 * notification count are reset. The menu opens notification settings or sends a PUT that marks
 * everything read and, on success, rebuilds the list. Back navigation after a notification launch
 * restarts the main screen rather than returning to whatever was below.
 */
package com.adventnet.webmon.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.fragments.FragmentUtility;
import com.adventnet.webmon.android.fragments.NotificationFragment;
import com.adventnet.webmon.android.fragments.Sla;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.util.Objects;

public class NotificationActivity extends AppCompatActivity implements Sla.ReplaceSlaFragment {

    ProgressDialog dialog;
    /**
     * The fragment currently placed in the notification_activity container; it is swapped for a
     * fresh instance after mark-all-read succeeds.
     */
    FragmentUtility notFragment = null;
    /**
     * Set from the "from_notifications" extra; it picks the onCreate branch and makes
     * onBackPressed relaunch the main screen.
     */
    boolean isFromNotification = false;

    Toolbar toolbar;
    AppCompatTextView toolbarTitle;
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    Constants cts = Constants.INSTANCE;
    MenuItem menuItemMarkAllAsRead, notificationSettings;
    /**
     * Only affects which users see the settings menu item.
     */
    boolean isFromDashboard = false;
    AppDataSource dataSource = new AppDataSource();
    /**
     * Used as the screen name both when tracking starts in onCreate and when it ends in onDestroy,
     * so the two calls stay paired.
     */
    public String title = cts.notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppticsScreenTracker.INSTANCE.inScreen(title);
        setContentView(R.layout.notification_activity);

        isFromNotification = getIntent().getBooleanExtra("from_notifications", false);
        isFromDashboard = getIntent().getBooleanExtra("from_dashboard", false);
        initActionBar();
        // Business-unit users from a notification get no list fragment in this branch, only the
        // details lookup.
        if (isFromNotification && ZPreferenceUtil.INSTANCE.isBUUser(getApplicationContext())) {
            ZPreferenceUtil.INSTANCE.setMsp_zaaid(this, null);
            startDetailsActivity();
            AppDelegate.Companion.getInstance().setBadge(getApplicationContext(), 0);
            AppDelegate.Companion.getInstance().setNotificationCount(cts.zero);
        } else {
            // Business-unit users coming from a notification were handled by the first branch, so
            // only MSP users reach startDetailsActivity here.
            if (isFromNotification && (ZPreferenceUtil.INSTANCE.isMSPUser(getApplicationContext()) || ZPreferenceUtil.INSTANCE.isBUUser(getApplicationContext()))) {
                ZPreferenceUtil.INSTANCE.setMsp_zaaid(this, null);
                startDetailsActivity();
            }
            // A fresh start installs a new NotificationFragment. After recreation, the fragment
            // the manager restored into the container is committed again instead.
            if (savedInstanceState == null) {
                initNotificationFragment();
            } else {
                notFragment = (FragmentUtility) getSupportFragmentManager().findFragmentById(R.id.notification_activity);

                if (notFragment != null) {
                    replaceFragment(notFragment);
                }

            }
            AppDelegate.Companion.getInstance().setBadge(getApplicationContext(), 0);
            AppDelegate.Companion.getInstance().setNotificationCount(cts.zero);
        }

    }

    /**
     * Opens details only when bundled notifications are off or the badge count is below 2, and a
     * monitor id was passed. For example, with bundling on and a count of 3 nothing happens and
     * the list stays shown. An empty id only shows the monitors_added message.
     */
    private void startDetailsActivity() {
        String monitorId = getIntent().getStringExtra(cts.monitorId);
        int count = getIntent().getIntExtra("notifications_badge_count", 0);
        if ((!ZPreferenceUtil.INSTANCE.readValueFromPreferences(getApplicationContext(), "bundle_notification", false) || count < 2) && monitorId != null) {
            if (!monitorId.equals("")) {
                LiveData<MonitorsEntity> liveData = dataSource.getMonitorFromId(monitorId);
                // The observer is tied to this activity's lifecycle and runs on each emission. A
                // null entity is ignored silently.
                liveData.observe(this, temp -> {
                    if (temp != null) {
                        if (!temp.getMonitorId().equals("")) {
                            if (ZPreferenceUtil.INSTANCE.isMSPUser(getApplicationContext())) {
                                // For MSP users, the zaaid from the intent is stored before
                                // details open, but only when the extra exists and is non-empty.
                                if (getIntent().hasExtra(cts.zaaid) && !getIntent().getStringExtra(cts.zaaid).equals(""))
                                    ZPreferenceUtil.INSTANCE.setzaaid(this, getIntent().getStringExtra(cts.zaaid));
                            }
                            appDelegate.clearNotificationsBadgeCount();
                            onMonitorListClick(temp);
                        } else {
                            // A stored monitor with an empty id gets a sign-in prompt if the user
                            // is signed out, or a not-found message otherwise.
                            if (!ZPreferenceUtil.INSTANCE.isSignedIn(NotificationActivity.this))
                                MobileApiUtil.INSTANCE.snackbarMessage(this, getString(R.string.please_sign_in));
                            else
                                MobileApiUtil.INSTANCE.snackbarMessage(this, getString(R.string.requested_monitor_nt_fnd));
                        }
                    }
                });

            } else {
                MobileApiUtil.INSTANCE.snackbarMessage(this, getString(R.string.monitors_added));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_settings_menu, menu);
        menuItemMarkAllAsRead = menu.findItem(R.id.markAsRead);
        notificationSettings = menu.findItem(R.id.menu_settings);
        // From the dashboard, settings are shown only to MSP or business-unit users. Otherwise,
        // they are shown to non-business-unit users who are either not MSP or have no MSP zaaid
        // stored. For example, an MSP user with an MSP zaaid set and not from the dashboard sees
        // no settings item.
        if (isFromDashboard)
            notificationSettings.setVisible(ZPreferenceUtil.INSTANCE.isMSPUser(this) || ZPreferenceUtil.INSTANCE.isBUUser(this));
        else
            notificationSettings.setVisible((!ZPreferenceUtil.INSTANCE.isMSPUser(AppDelegate.Companion.getInstance()) || ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) == null) && !ZPreferenceUtil.INSTANCE.isBUUser(getApplicationContext()));
        // MSP users go to DashboardNotificationSetting and all others to
        // NotificationSettingActivity. Returning false leaves the click unconsumed, so
        // onOptionsItemSelected still runs.
        notificationSettings.setOnMenuItemClickListener(item -> {
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_From_Notifications);

            if (ZPreferenceUtil.INSTANCE.isMSPUser(this))
                startActivity(new Intent(this, DashboardNotificationSetting.class));
            else {
                Intent intent = new Intent(this, NotificationSettingActivity.class);
                startActivity(intent);
            }
            return false;
        });
        // The result arrives in MarkAllNotificationAsRead; only success changes the screen.
        menuItemMarkAllAsRead.setOnMenuItemClickListener(item -> {
            ZRequestProcessor requestProcessor = new ZRequestProcessor(this, Request.Method.PUT);
            requestProcessor.setListener(new MarkAllNotificationAsRead());
            requestProcessor.execute(ZGenerateUrls.INSTANCE.markAllNotificationAsRead(), "API_MARK_ALL_NOTIFICATION_AS_READ");
            return false;
        });

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.notifications);


        setSupportActionBar(toolbar);
        // setSupportActionBar above supplies the action bar, so requireNonNull only fails if the
        // toolbar could not be installed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-showing dialog before the window goes away; any failure here is only
        // logged.
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();

    }


    private void initNotificationFragment() {
        notFragment = new NotificationFragment();
        replaceFragment(notFragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow reuses onBackPressed so it follows the same notification-launch
        // routing.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Replaces whatever is in the notification_activity container, tagged "NOTIFICATION".
     * setRetainInstance keeps the fragment object across configuration changes. Any exception,
     * such as a commit after state was saved, is logged and the old fragment stays.
     */
    private void replaceFragment(Fragment currentPage) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            currentPage.setRetainInstance(true);
            fragmentTransaction.replace(R.id.notification_activity, currentPage, "NOTIFICATION");
            fragmentTransaction.commit();
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {

        // MSP users return to Dashboard with the zaaid cleared, and others to
        // NavigationDrawerBaseActivity. Both use CLEAR_TOP and NEW_TASK, so the target comes to
        // the top of its task. super is never called; this activity always just finishes.
        if (isFromNotification) {
            if (ZPreferenceUtil.INSTANCE.isMSPUser(this)) {
                Intent intent = new Intent(this, Dashboard.class);
                ZPreferenceUtil.INSTANCE.setzaaid(getBaseContext(), null);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, NavigationDrawerBaseActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Builds the monitor's details intent through AppDelegate, tags it as coming from the
     * notifications page, and forwards only its extras.
     */
    public void onMonitorListClick(MonitorsEntity temp) {
        Intent intent = AppDelegate.Companion.getInstance().getIndividualMonitorDetails(temp);
        intent.putExtra(cts.fromPage, "NotificationsPage");
        replaceDetailsFragment(intent);
    }

    /**
     * Sla's callback shares the same details path as a tapped monitor.
     */
    @Override
    public void replaceSlaFragment(Intent intent) {
        replaceDetailsFragment(intent);
    }

    private void replaceDetailsFragment(Intent intent) {
        Bundle bundle = intent.getExtras();
        startDetailsFragment(bundle);
    }

    /**
     * The caller's extras are nested twice: under cts.bundle inside another bundle stored as
     * cts.values. The rcanotallowed preference is passed along as-is and may be null.
     */
    private void startDetailsFragment(Bundle bundle) {
        String isRCANotAllowed = ZPreferenceUtil.INSTANCE.readValueFromPreferences(this, cts.rcanotallowed, null);
        Intent mIntent = new Intent(NotificationActivity.this, DetailsFragementActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putBundle(cts.bundle, bundle);
        mIntent.putExtra(cts.values, mBundle);
        mIntent.putExtra(cts.rcanotallowed, isRCANotAllowed);
        startActivity(mIntent);
    }

    /**
     * Loading, raw network responses and errors produce no visible change; only success rebuilds
     * the list.
     */
    private class MarkAllNotificationAsRead implements ZRequestProcessorListener {

        @Override
        public void onLoading() {

        }

        @Override
        public void onNetworkResponse(NetworkResponse networkResponse) {

        }

        @Override
        public void onSuccess(String response) {
            // A new fragment instance is used so the list is rebuilt after the read state changes.
            notFragment = new NotificationFragment();
            replaceFragment(notFragment);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Marked_All_Notification_As_Read);
        }

        @Override
        public void onError(String response) {


        }
    }

}
