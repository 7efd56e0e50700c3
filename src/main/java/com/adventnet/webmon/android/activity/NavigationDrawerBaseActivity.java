/*
 * Runs the main screen: a navigation drawer of headers and admin sub-options, built from the plan
 * pack and role, and a content frame holding the chosen page fragment. A group click goes through
 * updateDrawerList, which expands a header with children or records a pending page that
 * executeOperation opens via onClickItem once the drawer closes; a child click goes to
 * onClickAdminItem, which reuses one AdminPage. Back presses, toolbar taps, activity results and
 * network callbacks act on the type of currentPage. onCreate restores saved positions before the
 * menu and adapter are built; onResume consumes intent flags from notifications, widgets and deep
 * links.
 */
package com.adventnet.webmon.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.SideMenuAdapter;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.database.Entities.AlarmsEntity;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.dialogfragment.WhatsNewDialogFragment;
import com.adventnet.webmon.android.fcm.FcmHelper;
import com.adventnet.webmon.android.fragments.AdminPage;
import com.adventnet.webmon.android.fragments.Alarms;
import com.adventnet.webmon.android.fragments.AnomalyDashboard;
import com.adventnet.webmon.android.fragments.CheckAvailabilityTool;
import com.adventnet.webmon.android.fragments.CustomDashboard;
import com.adventnet.webmon.android.fragments.DeepDiscovery;
import com.adventnet.webmon.android.fragments.FragmentUtility;
import com.adventnet.webmon.android.fragments.HomePageMonitors;
import com.adventnet.webmon.android.fragments.MonitorGroups;
import com.adventnet.webmon.android.fragments.Newsletter;
import com.adventnet.webmon.android.fragments.OutagesPage;
import com.adventnet.webmon.android.fragments.SettingsPage;
import com.adventnet.webmon.android.fragments.Sla;
import com.adventnet.webmon.android.fragments.Support;
import com.adventnet.webmon.android.fragments.TypeMonitors;
import com.adventnet.webmon.android.model.SideMenuOptions;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.CustomAppRate;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZNotificationUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.adventnet.webmon.android.views.AnimatedExpandableListView;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.zoho.accounts.zohoaccounts.EnhanceTokenCallback;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.accounts.zohoaccounts.UserData;
import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.appupdates.AppticsInAppUpdates;
import com.zoho.apptics.crash.AppticsNonFatals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the activity itself, three callbacks are implemented: onItemClick for adapter views,
 * replaceSlaFragment for the Sla page, which opens monitor details, and setActionbarTitle for the
 * Support page, which sets the toolbar title and the drawer indicator.
 */
public class NavigationDrawerBaseActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, Sla
        .ReplaceSlaFragment, Support.ActionbarListner {
    static final int NEWSLETTER_POSITION = 9;
    private final boolean isNotificationDrawerOpen = false;
    /**
     * Static and public; the drawer listeners set it false on open and true on close, and the
     * dashboard icon click sets it true before leaving for Dashboard.
     */
    public static boolean isDrawerClosed = true;
    AdminPage adminPage;
    /**
     * Static reference to the latest instance, assigned first in onCreate;
     * showNotificationsPermissionApi, enhanceScopeForCliq and showCliqWhatsNewPopUp call through
     * it.
     */
    public static NavigationDrawerBaseActivity activity;
    /**
     * Fragment last put into content_frame, or the attached Alarms fragment after AlarmTechnician
     * repoints it; most handlers branch on its runtime type, and null means nothing has been
     * rebound since recreation.
     */
    public FragmentUtility currentPage;
    public DrawerLayout mDrawerLayout;
    /**
     * Child index of the last admin option clicked; written on child clicks, then saved and
     * restored with the instance state.
     */
    public int sideMenuPosition = -1;
    /**
     * Selected drawer group and child. A child of -1 marks that a childless header was chosen, and
     * onChildClick compares both to skip reopening the same option. Both survive recreation
     * through onSaveInstanceState.
     */
    public int curGroupPosition = 0, curChildPosition = 0;
    /**
     * preGroupPosition is the group updateDrawerList last expanded and collapses when another is
     * clicked; preGrpPositionAdapter only carries the adapter's saved value from the bundle into
     * setSideMenuAdapter.
     */
    private int preGroupPosition = 0, preGrpPositionAdapter = 0;
    int curGroupClicked = 0;
    public int flag;
    Constants cts = Constants.INSTANCE;
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    AppDataSource dataSource = new AppDataSource();
    boolean isFromNotification;
    boolean isFromWidget;
    boolean isNewsLetterNotification = false;
    boolean isNewsLetterNotificationLoaded;
    /**
     * Set from the group click listener's result and read by executeOperation; together with
     * currentSelectedGroupPosition it holds a page back until the drawer has closed.
     */
    boolean isOnClickActionRequired = false;
    /**
     * Mirrors the drawer state from the listeners and is saved to state; onBackPressed reads it to
     * decide whether back only closes the drawer.
     */
    boolean isDrawerOpen = false;
    /**
     * alarmIntent, ifOpenAlarms and isFromWidget are filled by checkForIntents and cleared by
     * gotoAlarms after one use.
     */
    boolean alarmIntent = false;
    boolean ifOpenAlarms;
    boolean ifOpenMonitorGroups;
    Toolbar toolbar;
    Call<String> call;
    ImageView dashboard;
    List<String> listDataHeader;
    LinearLayout drawerLogoIconLayout;
    View linearlayout;
    ProgressDialog dialog;
    LinearLayout.LayoutParams homeListFrame, homeDetailsFrame;
    LinearLayout.LayoutParams slaContentFrame, slaDetailsFrame;
    /**
     * Group waiting to be opened after the drawer closes; -1 means nothing is pending.
     */
    int currentSelectedGroupPosition = -1;
    /**
     * currentItem names the page shown and drives the title, menu hiding and saved state;
     * previousItemAdmin stops onClickAdminItem from reloading the admin option already showing.
     */
    private String previousItem = cts.emptyString, previousItemAdmin = cts.emptyString, currentItem = cts.emptyString;

    private LinearLayout drawerChild;
    private AnimatedExpandableListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Maps each header label to its children: an ArrayList of SideMenuOptions for admin headers
     * and an empty list for plain ones. Filled in prepareDrawerMenu in the same order as
     * listDataHeader, then handed to SideMenuAdapter and read by onChildClick.
     */
    private final Hashtable hashtable = new Hashtable<>();
    /**
     * Assigned by onClickItem and onClickAdminItem; replaceFragment begins and commits its own
     * local transaction instead.
     */
    private FragmentTransaction ft;

    SideMenuAdapter sideMenuAdapter;

    /**
     * Order matters: setViews finds the toolbar and drawer views the rest uses,
     * restoreNavigationState sets currentItem and positions before prepareDrawerMenu and
     * setSideMenuAdapter build and expand the menu, and navigationToggle creates mDrawerToggle
     * before setNavigationDrawer and restoreFragment use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be set before showNotificationsPermissionApi, which reaches the activity through
        // this static field.
        activity = this;

        showNotificationsPermissionApi();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.drawer_base_layout);

        // Read once per creation; gotoAlarms and startNotificationActivity act on them during
        // onResume.
        isFromNotification = getIntent().getBooleanExtra("from_notifications", false);
        isNewsLetterNotification = getIntent().getBooleanExtra("is_newsletter_notifications", false);

        // Below Android 10 the util asks for its runtime permissions at start-up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ZGeneralUtils.INSTANCE.getRuntimePermissions(this, getApplicationContext());
        }

        // The profile request starts off the main thread; its UserProfile listener later writes
        // the user's ids and role to preferences and loads the avatar into the profile view that
        // setViews finds.
        Thread thread = new Thread(this::loadUserProfile);
        thread.start();

        setViews();
        TaskHelper.getInstance().attachAll(this);

        ZNotificationUtils.INSTANCE.saveDefaultToneToDevice();

        // Handles stored-version bookkeeping and the rate-us prompt; see checkForUpdate.
        checkForUpdate();

        restoreNavigationState(savedInstanceState);
        prepareDrawerMenu();
        setSideMenuAdapter();
        navigationToggle();
        setNavigationDrawer();

        // On a fresh start currentItem is the monitors label, so onClickItem puts a new
        // HomePageMonitors in place; on recreation the fragment manager has already restored the
        // content fragment, so only currentPage is rebound to it.
        if (savedInstanceState == null) {
            this.restoreFragment(null);
        } else {
            currentPage = (FragmentUtility) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }

        // Sets the toolbar title from currentItem, blank for the monitors and share-apps pages.
        setNavigationMode();

        // Notification channel groups and channels exist only from Android 8, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appDelegate.createGroups();
            appDelegate.createChannels();
            appDelegate.deleteChannels();
        }
        // Runs last so the alarm and widget flags are ready for gotoAlarms in the first onResume.
        checkForIntents();
    }

    /**
     * On Android 13 and later, notifications need the POST_NOTIFICATIONS runtime permission. If
     * granted, the Apptics version alert shows now; if the system says a rationale is due, only a
     * log line is written and nothing is requested; otherwise the permission is requested and
     * onRequestPermissionsResult shows the version alert after the answer. Earlier versions show
     * the alert directly.
     */
    private void showNotificationsPermissionApi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                AppticsInAppUpdates.INSTANCE.checkAndShowVersionAlert(activity);
            } else {
                if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS))
                    Log.e("Notifications", "not allowed");
                else {
                    // Request code 101 is matched in onRequestPermissionsResult.
                    activity.requestPermissions(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 101);
                }
            }
        } else {
            AppticsInAppUpdates.INSTANCE.checkAndShowVersionAlert(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            // An empty result array means the request was interrupted, so neither the version
            // alert nor any event is sent.
            if (grantResults.length != 0) {
                // The version alert held back by showNotificationsPermissionApi is shown once an
                // answer arrives, allowed or denied; the Apptics event then records which.
                AppticsInAppUpdates.INSTANCE.checkAndShowVersionAlert(activity);
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Push_Notifications_Turned_Off);
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Push_Notifications_Turned_On);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Asks the IAM OAuth SDK to widen the current user's token to AppDelegate.scopes. A progress
     * dialog covers the request from initiation; completion shows a success snackbar and failure
     * shows the status description from the returned token.
     */
    public void enhanceScopeForCliq() {
        UserData userData = IAMOAuth2SDK.getInstance(getApplicationContext()).getCurrentUser();
        IAMOAuth2SDK.getInstance(getApplicationContext()).enhanceToken(AppDelegate.scopes, userData, new EnhanceTokenCallback() {
            @Override
            protected void onTokenFetchInitiated() {
                showDialog(activity.getResources().getString(R.string.loading));
            }

            @Override
            protected void onTokenFetchComplete(IAMToken iamToken) {

                hideDialog();
                mUtil.snackbarMessage(NavigationDrawerBaseActivity.this, appDelegate.getString(R.string.authentication_succesfull));
            }

            @Override
            protected void onTokenFetchFailed(IAMToken iamToken) {
                hideDialog();
                mUtil.snackbarMessage(NavigationDrawerBaseActivity.this, iamToken.getStatus().getDescription());
            }
        });
    }

    /**
     * alarmIntent becomes true whenever the KEY_INTENT_ALARM extra exists, whatever its value;
     * from_widget is read only in that case, so gotoAlarms needs both to treat the launch as
     * coming from the widget.
     */
    private void checkForIntents() {
        if (getIntent().hasExtra("KEY_INTENT_ALARM")) {
            alarmIntent = true;
            if (getIntent().hasExtra("from_widget")) {
                isFromWidget = getIntent().getBooleanExtra("from_widget", false);
            }

        }

        // open_alarm alone also leads gotoAlarms to open the alarms page.
        if (getIntent().hasExtra("open_alarm"))
            ifOpenAlarms = getIntent().getBooleanExtra("open_alarm", false);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Since && binds tighter than ||, the two-factor check runs when the app is not locked, or
        // when it is locked and the intent carries is_Tfa_notify as true.
        if (!ZPreferenceUtil.INSTANCE.isAppLocked(getBaseContext()) || ZPreferenceUtil.INSTANCE.isAppLocked(getBaseContext()) && getIntent().getBooleanExtra("is_Tfa_notify", false)) {
            tfaPopUp();
        }

        // Lets the monitors page reread its arguments on each resume.
        if (currentPage instanceof HomePageMonitors)
            ((HomePageMonitors) currentPage).readBundle();


        // When the alarms page is showing and the intent carries a monitor_type extra, the page
        // named by cts.monitorsTitle is opened as group 1 and the drawer selection refreshed.
        if (currentPage instanceof Alarms) {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                if (bundle.getString(cts.monitor_type) != null) {
                    onClickItem(cts.monitorsTitle, 1);
                    mDrawerList.setSelectedGroup(1);
                    sideMenuAdapter.notifyDataSetChanged();
                }
            }
        }
        // A signed-out session logs out; everything in the else branch runs only when signed in.
        if (!ZPreferenceUtil.INSTANCE.isSignedIn(getApplicationContext())) {
            ZGeneralUtils.INSTANCE.onLogout(this);
        } else {
            //open keyboard only if search view is open
            if (currentPage instanceof HomePageMonitors && ((HomePageMonitors) currentPage)
                    .isSearchOpen()) {
                // The keyboard is requested visible only when a search box was open; onPause sets
                // it hidden for these pages.
                getWindow().setSoftInputMode(WindowManager.LayoutParams
                        .SOFT_INPUT_STATE_VISIBLE);
            }

            if (currentPage instanceof Alarms && ((Alarms) currentPage).isSearchOpen()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams
                        .SOFT_INPUT_STATE_VISIBLE);
            }

            // Re-attaches the tasks that onPause detached.
            TaskHelper.getInstance().attachAll(this);
            gotoAlarms();
            // Deep-link group positions follow the full menu order built by prepareDrawerMenu: 2
            // monitor groups, 3 dashboards, 5 outages, 6 SLA, 8 anomaly. Only the first extra that
            // is true is acted on, and calledByCode makes onClickItem sync the drawer too.
            if (getIntent().hasExtra("fromDeepLink")) {
                if (getIntent().getBooleanExtra("open_monitor_groups", false)) {
                    onClickItem(getResources().getString(R.string.alarm_monitor_groups), 2, true);
                } else if (getIntent().getBooleanExtra("open_outages", false)) {
                    onClickItem(getResources().getString(R.string.dash_outages), 5, true);
                } else if (getIntent().getBooleanExtra("open_sla", false)) {
                    onClickItem(getResources().getString(R.string.dash_sla), 6, true);
                } else if (getIntent().getBooleanExtra("open_anomaly", false)) {
                    onClickItem(getResources().getString(R.string.anomaly_dashboard), 8, true);
                } else if (getIntent().getBooleanExtra("open_dashboards", false)) {
                    onClickItem(getResources().getString(R.string.dash_dashboards), 3, true);
                }
            }
        }
    }

    public void logoutUser() {
        mUtil.snackbarMessage(this, appDelegate.getString(R.string.login_confirm));
        ZGeneralUtils.INSTANCE.onLogout(this);
    }

    private void gotoAlarms() {
        // Checked in order: widget alarm, then notification, then open_alarm. Each flag is cleared
        // once used, so a later resume does not repeat the navigation. The Alarms header position
        // is looked up in listDataHeader.
        if (isFromWidget && alarmIntent) {
            isFromWidget = false;
            alarmIntent = false;
            // Every header list contains the alarms label, so indexOf finds it: position 7 in the
            // full menu, 4 when the web uptime pack drops monitor groups, dashboards and SLA.
            onClickItem(getResources().getString(R.string.dash_alarms), listDataHeader.indexOf(getResources().getString(R.string.dash_alarms)), true);
        } else if (isFromNotification) {
            isFromNotification = false;
            // Notification launches go through startNotificationActivity, which cancels the
            // notification and opens the matching screen.
            startNotificationActivity();
        } else if (ifOpenAlarms) {
            onClickItem(getResources().getString(R.string.dash_alarms), listDataHeader.indexOf(getResources().getString(R.string.dash_alarms)), true);
            ifOpenAlarms = false;
        }
    }

    /**
     * Acts only for a newsletter notification, and the loaded flag stops later calls once the
     * posted click has run. Posting to a Handler defers the click until the current main-thread
     * work ends; position 9 is the newsletter header in the full menu.
     */
    public void updateNewsletterDetails() {
        if (isNewsLetterNotification && !isNewsLetterNotificationLoaded) {
            new Handler().post(() -> {
                isNewsLetterNotificationLoaded = true;
                onClickItem(getResources().getString(R.string.news_letter), 9, true);
            });
        }
    }

    /**
     * Returns the URL extra carried by a newsletter notification, or null for any other launch.
     */
    public String getNewsletterNotifyUrl() {
        if (isNewsLetterNotification) {
            return getIntent().getStringExtra("newsletter_notification_url");
        }
        return null;
    }

    /**
     * Shows the Apptics tracking-settings pop-up and records consent as given at once, so
     * UserProfile.onSuccess does not show it again on later launches.
     */
    void confirmSharingDetails() {
        AppticsAnalytics.showReviewTrackingSettingsPopup(activity, null, R.drawable
                .ic_site24x7, false);
        ZPreferenceUtil.INSTANCE.setAppticsUserConsentGiven(getApplicationContext(), true);
    }

    /**
     * Creates a new non-cancelable ProgressDialog on each call and keeps only the newest in
     * dialog, so hideDialog and onDestroy can dismiss only that one.
     */
    public void showDialog(String string) {

        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(string);
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * An open progress dialog is dismissed so it is not left attached to a destroyed window; any
     * exception from that is logged and destruction continues.
     */
    @Override
    protected void onDestroy() {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * The monitors and share-apps pages show a blank toolbar title; every other page shows
     * currentItem.
     */
    private void setNavigationMode() {
        if (currentItem.equals(getString(R.string.dash_monitors)) ||
                currentItem.equals(getString(R.string.dash_shareapps))) {
            setTitle(cts.emptyString);
        } else {
            setTitle(currentItem);
        }
    }

    /**
     * Updates currentItem and the title only when the label changed; a null currentItem counts as
     * changed.
     */
    private void setNavigationMode(String currentItem) {
        if (this.currentItem == null || !this.currentItem.equals(currentItem)) {
            this.currentItem = currentItem;
            setTitle(this.currentItem);
        }
    }

    /**
     * initActionBar must run first because the toggle registered below needs the toolbar.
     */
    private void setViews() {
        initActionBar();
        mDrawerList = findViewById(R.id.left_drawer);
        drawerChild = findViewById(R.id.drawer_child);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        drawerLogoIconLayout = findViewById(R.id.drawer_logo_icon1);

        drawerLogoIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // This listener is where executeOperation opens a page deferred by a group click, once the
        // drawer has settled closed.
        mDrawerLayout.addDrawerListener(
                new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open,
                        R.string.drawer_close) {

                    /** Called when a drawer has settled in a completely closed state. */
                    @Override
                    public void onDrawerClosed(View view) {
                        super.onDrawerClosed(view);
                        isDrawerClosed = true;
                        // On the monitors page the refresh control is restored instead of
                        // retitling; other pages get currentItem back as the title.
                        if (currentItem.equals(getResources().getString(R.string.dash_monitors)) && currentPage != null &&
                                currentPage.getClass() == HomePageMonitors.class) {
                            ((HomePageMonitors) currentPage).hideRefresh(false);
                        } else {
                            setTitle(currentItem);
                        }
                        isDrawerOpen = false;
                        invalidateMenu();
                        executeOperation();
                    }

                    /** Called when a drawer has settled in a completely open state. */
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                        isDrawerClosed = false;
                        invalidateMenu();
                        isDrawerOpen = true;
                        // Typing focus is dropped while the drawer covers the screen.
                        hideKeyboard();
                    }
                });

        // The toggle above takes over the toolbar navigation click, so the custom handler is set
        // again.
        toolbar.setNavigationOnClickListener(toolbarNavigationClickListener);

        // Set the drawer shadow
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // The profile image view is filled later by UserProfile.onSuccess through Glide.
        userNameText = findViewById(R.id.account_name);
        linearlayout = findViewById(R.id.list_view_outline);
        profile = findViewById(R.id.drawer_logo_icon);
        dashboard = findViewById(R.id.dashboard_logo_icon);

        // The dashboard icon appears only for MSP or BU users. Its click checks again, clears the
        // stored MSP zaaid and encrypted zaaid, resets the spinner and label-download flags, and
        // starts Dashboard with NEW_TASK and CLEAR_TOP.
        if (ZPreferenceUtil.INSTANCE.isMSPUser(this.getBaseContext()) || ZPreferenceUtil.INSTANCE.isBUUser(this.getBaseContext())) {
            dashboard.setVisibility(View.VISIBLE);
            dashboard.setOnClickListener(view -> {
                if (ZPreferenceUtil.INSTANCE.isMSPUser(this.getApplicationContext()) ||
                        ZPreferenceUtil.INSTANCE.isBUUser(this.getApplicationContext())) {
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails
                            .From_Customer_Account_To_Dashboard);
                    //Clear the MSP zaaid id details in case of a user is loggin from MSP account
                    ZPreferenceUtil.INSTANCE.setMsp_zaaid(this.getBaseContext(), null);
                    ZPreferenceUtil.INSTANCE.setEncryptedZaaid(this.getBaseContext(), null);
                    Intent intent = new Intent(this, Dashboard.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    isDrawerClosed = true;
                    HomePageMonitors.spinnerShown = false;
                    ZPreferenceUtil.INSTANCE.setIsMonitorGroupLabelDownloaded(getApplicationContext(), false);
                    this.startActivity(intent);
                }
            });
        }


        // With no stored user name the label is hidden rather than left empty.
        String userName = ZPreferenceUtil.INSTANCE.getUserName(this);
        if (userName != null) userNameText.setText(userName);
        else userNameText.setVisibility(View.GONE);
    }


    AppCompatTextView userNameText;
    ImageView profile;

    /**
     * getFragmentStackCount first unlocks the drawer and enables the indicator. With more than two
     * back-stack entries the indicator is then turned off; otherwise it stays on and the
     * home-as-up button is shown.
     */
    private void setNavigationDrawer() {
        if (getFragmentStackCount() > 2) {
            if (mDrawerToggle != null) mDrawerToggle.setDrawerIndicatorEnabled(false);
        } else {
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Keys come from Constants and match onSaveInstanceState. On a fresh start only currentItem is
     * set, to the monitors label; the positions keep their defaults of 0.
     */
    private void restoreNavigationState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getString(cts.pageToRestore);
            sideMenuPosition = savedInstanceState.getInt(cts.sideMenuPosition);
            isDrawerOpen = savedInstanceState.getBoolean(cts.isDrawerOpen);
            curGroupPosition = savedInstanceState.getInt(cts.curGroupPosition);
            curChildPosition = savedInstanceState.getInt(cts.curChildPosition);
            curGroupClicked = savedInstanceState.getInt(cts.curGroupClicked);
            preGroupPosition = savedInstanceState.getInt(cts.preGroupPosition);
            preGrpPositionAdapter = savedInstanceState.getInt(cts.preGrpPositionAdapter);
            previousItem = savedInstanceState.getString(cts.previousItemSelect);
        } else {
            currentItem = appDelegate.getString(R.string.dash_monitors);
        }
    }

    /**
     * With no fragment the page for currentItem is opened by name, without calledByCode, so the
     * drawer is not touched; a given fragment becomes currentPage and is placed directly.
     */
    private void restoreFragment(Fragment retainFragment) {

        if (retainFragment == null) {
            onClickItem(currentItem, curGroupPosition);
        } else {
            currentPage = (FragmentUtility) retainFragment;
            replaceFragment(currentPage, true, R.id.content_frame);
        }
    }

    /**
     * Returns early if the layout was not found, leaving mDrawerToggle null; several later methods
     * check for that.
     */
    private void navigationToggle() {
        if (mDrawerLayout == null) {
            return;
        }

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                // Besides the title work, closing lets the monitors page turn its tabs back on
                // with invalidateTabs(true); opening turns them off with invalidateTabs(false).
                isDrawerClosed = true;
                if (currentItem.equals(getResources().getString(R.string.dash_monitors)) && currentPage != null &&
                        currentPage.getClass() == HomePageMonitors.class) {
                    ((HomePageMonitors) currentPage).hideRefresh(false);

                } else {
                    setTitle(currentItem);
                }
                isDrawerOpen = false;
                invalidateMenu();
                if (currentItem.equals(getResources().getString(R.string.dash_monitors)) && currentPage != null &&
                        currentPage.getClass() == HomePageMonitors.class) {
                    ((HomePageMonitors) currentPage).invalidateTabs(true);
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isDrawerClosed = false;
                invalidateMenu();
                // The indicator is forced on whenever the drawer opens.
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                isDrawerOpen = true;
                hideKeyboard();
                if (currentItem.equals(getResources().getString(R.string.dash_monitors)) && currentPage instanceof HomePageMonitors) {
                    ((HomePageMonitors) currentPage).invalidateTabs(false);
                }
            }
        };
        // Set the drawer shadow
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
    }

    /**
     * Writes what restoreNavigationState reads; the adapter's group position is taken from
     * sideMenuAdapter itself rather than from the field.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(cts.pageToRestore, currentItem);
        outState.putInt(cts.sideMenuPosition, sideMenuPosition);
        outState.putBoolean(cts.isDrawerOpen, isDrawerOpen);
        outState.putInt(cts.curGroupPosition, curGroupPosition);
        outState.putInt(cts.curChildPosition, curChildPosition);
        outState.putInt(cts.curGroupClicked, curGroupClicked);
        outState.putInt(cts.preGroupPosition, preGroupPosition);
        outState.putInt(cts.preGrpPositionAdapter, sideMenuAdapter.getPreGrpPosition());
        outState.putString(cts.previousItemSelect, previousItem);
    }

    /**
     * Builds zero-width, full-height params whose weights split a row. For the home pair 0.683 :
     * 1, the list gets 0.683 / 1.683, about 41% of the width, and details about 59%; for the SLA
     * pair 0.7 : 1.3, content gets 35% and details 65%.
     */
    private void initializeWeight() {
        homeListFrame = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        homeListFrame.weight = 0.683F;
        homeDetailsFrame = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        homeDetailsFrame.weight = 1F;
        slaContentFrame = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        slaContentFrame.weight = 0.7F;
        slaDetailsFrame = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        slaDetailsFrame.weight = 1.3F;
    }

    /**
     * Has a side effect: enableNavigationDrawer unlocks the drawer and enables the indicator
     * before the back-stack count is returned.
     */
    private int getFragmentStackCount() {
        enableNavigationDrawer();
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    private void enableNavigationDrawer() {
        if (mDrawerLayout != null && mDrawerToggle != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    @Override
    protected void onStop() {
        // The rate-us pop-up window is dismissed so it does not outlive the visible activity.
        CustomAppRate.INSTANCE.dismissPopUpWindow();
        super.onStop();
    }

    /**
     * Routes menu invalidation to supportInvalidateOptionsMenu, which leads to
     * onPrepareOptionsMenu.
     */
    @Override
    public void invalidateMenu() {
        supportInvalidateOptionsMenu();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // drawerOpen holds true when the drawer panel is not visible and is passed as the
        // visibility flag, so on the monitors page the menu items show only while the drawer is
        // hidden.
        boolean drawerOpen = !(mDrawerLayout.isDrawerVisible(drawerChild));
        hideMenuItems(menu, drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Shows the what's-new dialog only for role ids "1", "2" or "3", for users who are neither MSP
     * nor BU, and only while the activity is at least resumed. If the SDK says the token needs
     * enhancing, the buttons are enable and not-now; otherwise one OK button with an empty second
     * label.
     */
    public void showCliqWhatsNewPopUp() {
        String role_id = ZPreferenceUtil.INSTANCE.getRole_id(getApplicationContext());
        if (role_id.equals("1") || role_id.equals("2") || role_id.equals("3")) {
            if (!ZPreferenceUtil.INSTANCE.isMSPUser(getApplicationContext()) && !ZPreferenceUtil.INSTANCE.isBUUser(getApplicationContext())) {
                UserData userData = IAMOAuth2SDK.getInstance(getApplicationContext()).getCurrentUser();
                if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    if (userData != null && IAMOAuth2SDK.getInstance(this).isEnhanceNeeded(userData)) {
                        WhatsNewDialogFragment.newInstance(getString(R.string.cliq_whats_new_pop_up_content), getString(R.string.enable), getString(R.string.not_now)).show(getSupportFragmentManager(), "WhatsNew");
                    } else {
                        WhatsNewDialogFragment.newInstance(getString(R.string.cliq_whats_new_pop_up_content), getString(R.string.ok), Constants.INSTANCE.emptyString).show(getSupportFragmentManager(), "WhatsNew");
                    }
                }
            }
        }
    }

    /**
     * Only the monitors page has its menu items toggled; on other pages visibility is left as
     * inflated.
     */
    private void hideMenuItems(Menu menu, boolean visible) {

        if (currentItem.equals(getResources().getString(R.string.dash_monitors))) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(visible);
            }
        }
    }


    /**
     * Builds listDataHeader in display order, then hashtable in the same order. For a full plan
     * and a role other than "3" or "10", that is 22 headers: ten main ones (0 monitors to 9
     * newsletter), ten admin ones (10 inventory to 19 check site), then settings and feedback.
     * With the web uptime pack and role "3", seven remain: monitors, web monitors, quick add,
     * outages, alarms, settings, feedback.
     */
    private void prepareDrawerMenu() {
        final boolean isWebUptimePack = ZPreferenceUtil.INSTANCE.ifWebUpTimePack();
        listDataHeader = new ArrayList<String>();

        listDataHeader.add(getString(R.string.dash_monitors));
        listDataHeader.add(getString(R.string.dash_web_monitors));
        if (!isWebUptimePack) {
            listDataHeader.add(getString(R.string.alarm_monitor_groups));
            listDataHeader.add(getString(R.string.dash_dashboards));
        }
        listDataHeader.add(getString(R.string.dash_quick_add_header));
        listDataHeader.add(getString(R.string.dash_outages));
        if (!isWebUptimePack) {
            listDataHeader.add(getString(R.string.dash_sla));
        }
        listDataHeader.add(getString(R.string.dash_alarms));

        if (!isWebUptimePack) {
            listDataHeader.add(getString(R.string.anomaly_dashboard));
            listDataHeader.add(getString(R.string.news_letter));

        }

        String role_id = ZPreferenceUtil.INSTANCE.getRole_id(this);
        // Role ids "3" and "10" get no admin headers; the comparison uses the text UserProfile
        // stored.
        if (!role_id.equals("3") && !role_id.equals("10")) {
            listDataHeader.add(getString(R.string.dash_admin_inventory));
            listDataHeader.add(getString(R.string.dash_admin_user_management));
            listDataHeader.add(getString(R.string.dash_admin_config_profile));
            if (!isWebUptimePack) {
                listDataHeader.add(getString(R.string.dash_admin_server_monitor));
                listDataHeader.add(getString(R.string.dash_admin_poller_network));
            }
            listDataHeader.add(getString(R.string.dash_admin_operations));
            if (!isWebUptimePack) {
                listDataHeader.add(getString(R.string.dash_admin_mobile_report_settings));
            }
            listDataHeader.add(getString(R.string.dash_shareapps));
            if (!isWebUptimePack) {
                listDataHeader.add(getString(R.string.dash_admin_mobile_developer));
            }

            listDataHeader.add(getString(R.string.dash_checksite));
        }

        listDataHeader.add(getString(R.string.dash_settings));
        listDataHeader.add(getString(R.string.Feedback));


        // The first five headers always exist, so they always get empty child lists. index then
        // marks the last childless main header: 9 in the full menu, 4 with the web uptime pack,
        // where header 4 is alarms.
        hashtable.put(listDataHeader.get(0), new ArrayList<String>());
        hashtable.put(listDataHeader.get(1), new ArrayList<String>());
        hashtable.put(listDataHeader.get(2), new ArrayList<String>());
        hashtable.put(listDataHeader.get(3), new ArrayList<String>());
        hashtable.put(listDataHeader.get(4), new ArrayList<String>());
        int index;
        if (!isWebUptimePack) {
            hashtable.put(listDataHeader.get(5), new ArrayList<String>());
            hashtable.put(listDataHeader.get(6), new ArrayList<String>());
            hashtable.put(listDataHeader.get(7), new ArrayList<String>());
            hashtable.put(listDataHeader.get(8), new ArrayList<String>());
            hashtable.put(listDataHeader.get(9), new ArrayList<String>());
            index = 9;

        } else {
            index = 4;
        }

        if (!role_id.equals("3") && !role_id.equals("10")) {

            // Each SideMenuOptions pairs an option label with its header label; onChildClick reads
            // the option label back.
            ArrayList<SideMenuOptions> admin_inventory = new ArrayList<>();
            String adminType = getString(R.string.dash_admin_inventory);
            admin_inventory.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_inventory_monitors), adminType));
            if (!isWebUptimePack) {
                admin_inventory.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_inventory_monitors_groups), adminType));
            }


            ArrayList<SideMenuOptions> admin_user_management = new ArrayList<>();
            String userType = getString(R.string.dash_admin_user_management);
            admin_user_management.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_user_management_user), userType));
            admin_user_management.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_user_management_user_groups), userType));

            ArrayList<SideMenuOptions> admin_config_profile = new ArrayList<>();
            String configType = getString(R.string.dash_admin_config_profile);
            admin_config_profile.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_config_profile_location), configType));
            if (!isWebUptimePack) {
                admin_config_profile.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_config_profile_threshold_availability), configType));
                admin_config_profile.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_config_profile_notification_profile), configType));
                admin_config_profile.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_config_profile_email_template), configType));
            }

            ArrayList<SideMenuOptions> admin_server_monitor = new ArrayList<>();
            String serverMonitorType = getString(R.string.dash_admin_server_monitor);
            admin_server_monitor.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_server_monitor_resource_check), serverMonitorType));
            admin_server_monitor.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_server_monitor_settings), serverMonitorType));

            ArrayList<SideMenuOptions> admin_on_premise_poller = new ArrayList<>();
            String onPremumType = getString(R.string.dash_admin_poller_network);
            admin_on_premise_poller.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_onpremise_poller), onPremumType));
            admin_on_premise_poller.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_onpremise_poller_mobile_network), onPremumType));

            ArrayList<SideMenuOptions> admin_operations = new ArrayList<>();
            String opreationsType = getString(R.string.dash_admin_operations);
            admin_operations.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_operations_scheduled_maintenance), opreationsType));
            admin_operations.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_operations_log_report), opreationsType));
            admin_operations.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_operations_alert_logs), opreationsType));

            ArrayList<SideMenuOptions> admin_mobile_report_settings = new ArrayList<>();
            String reportSettingsType = getString(R.string.dash_admin_mobile_report_settings);
            admin_mobile_report_settings.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_mobile_report_settings_scheduled_reports), reportSettingsType));
            admin_mobile_report_settings.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_mobile_report_settings_customize_report), reportSettingsType));
            admin_mobile_report_settings.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_mobile_report_settings_sla_settins), reportSettingsType));

            // With the web uptime pack this list stays empty, so the share header then counts as
            // childless in updateDrawerList.
            ArrayList<SideMenuOptions> admin_share_uptime = new ArrayList<>();
            String shareUpTimeType = getString(R.string.dash_shareapps);
            if (!isWebUptimePack) {
                admin_share_uptime.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_mobile_share_uptime), shareUpTimeType));
                admin_share_uptime.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_mobile_share_operations), shareUpTimeType));
                admin_share_uptime.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_mobile_share_public_reports), shareUpTimeType));
            }

            ArrayList<SideMenuOptions> admin_mobile_apiKeys = new ArrayList<>();
            String developerType = getString(R.string.dash_admin_mobile_developer);
            admin_mobile_apiKeys.add(new SideMenuOptions(getResources().getString(R.string.dash_admin_mobile_developer_device_key), developerType));

            // Each ++index steps to the next admin header, and the pack checks mirror those used
            // when the headers were added, so each list lands on its own label. In the full menu
            // inventory is 10 and developer 18, and the three empty lists go to check site,
            // settings and feedback at 19 to 21; with the web pack inventory is 5 and feedback 12.
            hashtable.put(listDataHeader.get(++index), admin_inventory);
            hashtable.put(listDataHeader.get(++index), admin_user_management);
            hashtable.put(listDataHeader.get(++index), admin_config_profile);
            if (!isWebUptimePack) {
                hashtable.put(listDataHeader.get(++index), admin_server_monitor);
                hashtable.put(listDataHeader.get(++index), admin_on_premise_poller);
            }
            hashtable.put(listDataHeader.get(++index), admin_operations);
            if (!isWebUptimePack) {
                hashtable.put(listDataHeader.get(++index), admin_mobile_report_settings);
            }
            hashtable.put(listDataHeader.get(++index), admin_share_uptime);
            if (!isWebUptimePack) {
                hashtable.put(listDataHeader.get(++index), admin_mobile_apiKeys);
            }
            hashtable.put(listDataHeader.get(++index), new ArrayList<String>());
            hashtable.put(listDataHeader.get(++index), new ArrayList<String>());
            hashtable.put(listDataHeader.get(++index), new ArrayList<String>());
        } else {
            // Without admin headers the last two labels, settings and feedback, follow index
            // directly.
            hashtable.put(listDataHeader.get(++index), new ArrayList<String>());
            hashtable.put(listDataHeader.get(++index), new ArrayList<String>());

        }

        setCurGroupPosition(curGroupPosition);
        setCurChildPosition(curChildPosition);

    }

    /**
     * Expands or collapses the clicked group and returns whether the group's page should be opened.
     */
    public boolean updateDrawerList(int groupPosition) {
        // This local shadows the field of the same name. A new childless group collapses the old
        // one, closes the drawer and returns true so the caller can queue the page; a group with
        // children expands and returns false; tapping the current childless group again closes the
        // drawer, clears any pending group and returns false. With Monitors (0) open, tapping
        // Outages (5) returns true, and the drawer close then opens Outages through
        // executeOperation.
        boolean isOnClickActionRequired = true;
        if (sideMenuAdapter != null && mDrawerLayout != null) {
            curGroupClicked = groupPosition;
            curGroupPosition = groupPosition;
            // -1 marks no child chosen, so a later child click never matches as a repeat.
            curChildPosition = -1;

            // Uses the adapter's real child count; the empty lists from prepareDrawerMenu count as
            // childless.
            boolean isGroupHavingChildren = sideMenuAdapter.getRealChildrenCount(groupPosition) > 0;

            // Expand/Collapse Group
            if (groupPosition != preGroupPosition) {
                mDrawerList.collapseGroupWithAnimation(preGroupPosition);
                preGroupPosition = groupPosition;

                if (!isGroupHavingChildren) {
                    mDrawerList.expandGroupWithAnimation(groupPosition);

                    mDrawerLayout.closeDrawers();
                    curChildPosition = -1;
                    previousItemAdmin = cts.emptyString;
                } else {
                    if (!mDrawerList.isGroupExpanded(groupPosition)) {
                        mDrawerList.expandGroupWithAnimation(groupPosition);
                    }
                    isOnClickActionRequired = false;
                }
            } else if (isGroupHavingChildren) {
                if (!mDrawerList.isGroupExpanded(groupPosition)) {
                    mDrawerList.expandGroupWithAnimation(groupPosition);
                }
                isOnClickActionRequired = false;
            } else {
                currentSelectedGroupPosition = -1;
                this.isOnClickActionRequired = false;
                mDrawerLayout.closeDrawers();
                isOnClickActionRequired = false;
            }

            preGroupPosition = groupPosition;
            // Childless headers are pages, so the title changes at once; headers with children
            // keep the current title until one of their options is chosen.
            String optionName = listDataHeader.get(groupPosition);
            setTabViews();
            if (!isGroupHavingChildren) {
                setNavigationMode(optionName);
            }
        }
        return isOnClickActionRequired;
    }

    /**
     * Opens the pending group once and clears both markers, so repeated drawer-close events do
     * nothing.
     */
    public void executeOperation() {
        if (isOnClickActionRequired && currentSelectedGroupPosition != -1) {
            onClickItem(listDataHeader.get(currentSelectedGroupPosition), currentSelectedGroupPosition);
            currentSelectedGroupPosition = -1;
            isOnClickActionRequired = false;
        }
    }

    /**
     * Builds the adapter from listDataHeader and hashtable, restores its saved group position,
     * then expands and selects the restored group and child so the drawer reopens where it was.
     */
    private void setSideMenuAdapter() {
        mDrawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sideMenuAdapter = new SideMenuAdapter(this, listDataHeader, hashtable);
        sideMenuAdapter.setPreGrpPosition(preGrpPositionAdapter);
        mDrawerList.setAdapter(sideMenuAdapter);
        mDrawerList.expandGroup(curGroupPosition);
        mDrawerList.setSelectedChild(curGroupPosition, curChildPosition, true);

        mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
                    childPosition, long id) {
                // Tapping the option already shown only closes the drawer.
                if (curGroupPosition == groupPosition && curChildPosition == childPosition) {
                    mDrawerLayout.closeDrawers();
                    return true;
                }

                curGroupPosition = groupPosition;
                curChildPosition = childPosition;
                // Admin headers hold SideMenuOptions lists; a null lookup leaves optionName null
                // and skips onClickAdminItem.
                ArrayList<SideMenuOptions> sideMenuOptionsArrayList = (ArrayList<SideMenuOptions>) hashtable.get(listDataHeader.get(groupPosition));
                SideMenuOptions sideMenuOption = null;
                String optionName = null;
                if (sideMenuOptionsArrayList != null) {
                    sideMenuOption = sideMenuOptionsArrayList.get(childPosition);
                }
                if (sideMenuOption != null) {
                    optionName = sideMenuOption.getOptionName();
                }
                sideMenuPosition = childPosition;
                if (sideMenuOption != null) {
                    // The option label is passed as both the option name and the filter name.
                    onClickAdminItem(optionName, sideMenuOption.getOptionName());
                }
                // The checked row is found by packing the group and child into one position and
                // converting that to a flat list index.
                parent.setItemChecked(parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild
                        (groupPosition, childPosition)), true);

                return true;
            }
        });

        // Returning true consumes the click, so the list's own expand and collapse does not run;
        // updateDrawerList animates groups itself. A true result stores the group as pending, and
        // the drawer closing then fires executeOperation.
        mDrawerList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            isOnClickActionRequired = updateDrawerList(groupPosition);
            if (isOnClickActionRequired) {
                mDrawerLayout.closeDrawers();
                currentSelectedGroupPosition = groupPosition;
            }
            return true;
        });
    }

    public int getCurGroupPosition() {
        return curGroupPosition;
    }

    public void setCurGroupPosition(int curGroup) {
        this.curGroupPosition = curGroup;
    }

    public int getCurGroupClicked() {
        return curGroupClicked;
    }

    public int getCurChildPosition() {
        return curChildPosition;
    }

    public void setCurChildPosition(int curChild) {
        this.curChildPosition = curChild;
    }

    /**
     * Hides the soft keyboard only when the focused view is an EditText; other focus leaves it
     * alone.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            InputMethodManager keyboard = (InputMethodManager) getApplication().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (keyboard != null) keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Order: first close an open search on the monitors, alarms or anomaly page and stop. Next, on
     * the listed top-level pages, close the drawer or send the task to the background; no return
     * follows, so the shared steps after the block run as well. Those close the drawer, handle
     * add-monitor, pop the back stack, or send the task back from the monitors, alarms or settings
     * pages.
     */
    @Override
    public void onBackPressed() {
        // Read before any pop, so the later checks use the count as it was on entry.
        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (currentPage != null) {
            boolean isSearchOpen = false;

            if (currentPage instanceof HomePageMonitors) {
                isSearchOpen = ((HomePageMonitors) currentPage).isSearchOpen();
            }
            if (currentPage instanceof Alarms) {
                isSearchOpen = ((Alarms) currentPage).isSearchOpen();
            }

            if (currentPage instanceof AnomalyDashboard) {
                isSearchOpen = ((AnomalyDashboard) currentPage).isSearchOpen();
            }
            if (currentPage instanceof HomePageMonitors && isSearchOpen) {
                ((HomePageMonitors) currentPage).closeSearchView();
                return;
            }

            if (currentPage instanceof Alarms && isSearchOpen) {
                ((Alarms) currentPage).closeSearchView();
                return;
            }

            if (currentPage instanceof AnomalyDashboard && isSearchOpen) {
                ((AnomalyDashboard) currentPage).onSearchClosed(false);
                return;
            }

            // Because && binds tighter than ||, TypeMonitors joins this list only while its
            // isFragmentOpen is false.
            if (currentPage instanceof AdminPage || currentPage instanceof MonitorGroups || currentPage instanceof
                    OutagesPage || currentPage instanceof Sla || currentPage instanceof TypeMonitors && !((TypeMonitors)
                    currentPage).isFragmentOpen || currentPage instanceof DeepDiscovery || currentPage instanceof
                    CustomDashboard || currentPage instanceof AnomalyDashboard || currentPage instanceof Support ||
                    currentPage instanceof Newsletter) {
                if (isDrawerOpen) {
                    mDrawerLayout.closeDrawer(drawerChild);
                } else {
                    moveTaskToBack(true);
                }
            }

        } else {
            // With currentPage null after recreation, the fragment in content_frame is looked up
            // so an open search can still be closed.
            FragmentUtility retainFragment = (FragmentUtility) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (retainFragment instanceof HomePageMonitors) {
                HomePageMonitors fragmentMonitors = (HomePageMonitors) retainFragment;
                if (fragmentMonitors.isSearchOpen()) {
                    fragmentMonitors.closeSearchView();
                    return;
                }
            }

            if (retainFragment instanceof Alarms) {
                Alarms fragmentAlarms = (Alarms) retainFragment;
                if (fragmentAlarms.isSearchOpen()) {
                    fragmentAlarms.closeSearchView();
                    return;
                }
            }
        }

        if (isDrawerOpen) {
            mDrawerLayout.closeDrawer(drawerChild);
        } else if (currentItem.equals(cts.addMonitor)) {
            moveTaskToBack(true);
        } else if (stackCount > 1 && mDrawerToggle != null) {
            getSupportFragmentManager().popBackStack();
            mDrawerToggle.setDrawerIndicatorEnabled(stackCount == 2);
            setTitle(currentItem);
            hideKeyboard();
        } else {

            if (mDrawerToggle != null) mDrawerToggle.setDrawerIndicatorEnabled(true);

            // On the monitors or alarms page with no open search, back sends the task to the
            // background instead of finishing the activity.
            if (currentPage != null && currentPage instanceof HomePageMonitors) {

                HomePageMonitors fragmentMonitors = (HomePageMonitors) currentPage;
                if (!fragmentMonitors.isSearchOpen()) {
                    moveTaskToBack(true);
                }


            } else if (currentPage != null && currentPage instanceof Alarms) {

                Alarms fragmentAlarms = (Alarms) currentPage;
                if (!fragmentAlarms.isSearchOpen()) {
                    moveTaskToBack(true);
                }

            } else if (currentPage != null && currentPage instanceof SettingsPage) {
                if (stackCount > 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    moveTaskToBack(true);
                }
            }

        }
    }

    /**
     * 0 selects the back-arrow icon; any other value selects the menu icon.
     */
    public void setNavigationIcon(int icon) {
        if (icon == 0) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        }
    }

    /**
     * toolbarTitle must be found before setTitle runs, since setTitle writes to it.
     */
    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        setSupportActionBar(toolbar);
        setTitle(currentItem);
        toolbar.setNavigationOnClickListener(toolbarNavigationClickListener);
        setNavigationIcon(0);
    }

    private final View.OnClickListener toolbarNavigationClickListener = new View
            .OnClickListener() {
        @Override
        public void onClick(View v) {

            // Close an open search first, otherwise toggle the drawer
            if (currentPage instanceof HomePageMonitors && ((HomePageMonitors) currentPage).getSearchVisibility()) {
                ((HomePageMonitors) currentPage).closeSearchView();
                supportInvalidateOptionsMenu();
            } else if (currentPage instanceof Alarms && ((Alarms) currentPage).getSearchVisibility()) {
                ((Alarms) currentPage).closeSearchView();
                supportInvalidateOptionsMenu();
            } else if (currentPage instanceof AnomalyDashboard && ((AnomalyDashboard) currentPage).isSearchOpen()) {
                ((AnomalyDashboard) currentPage).onSearchClosed(false);
                supportInvalidateOptionsMenu();
            } else if (isDrawerOpen()) {
                mDrawerLayout.closeDrawer(Gravity.START);
            } else {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        }
    };

    /**
     * dataSource.deleteOldDBb runs on each creation, before the rating check. If the app is not
     * yet rated and the stored version differs from the running one, or none is stored, the rate
     * reminder time resets to now, the new version is stored and the intro page is flagged; mobile
     * settings are fetched only when an older version was stored and it is not the one version
     * string excluded here. On an unchanged version the rate-us pop-up shows once
     * isRateDialogTimeExpired with 30 reports true. Once rated, none of this runs.
     */
    private void checkForUpdate() {
        String mPrevVer = ZPreferenceUtil.INSTANCE.readValueFromPreferences(this, cts.prevoiusVersion, null);
        String currentVersion = ZGeneralUtils.INSTANCE.getAppVersionName(this);
        dataSource.deleteOldDBb(getApplicationContext());
        if (!CustomAppRate.INSTANCE.isAppRated(this)) {
            // On a first launch mPrevVer is null, so no settings fetch happens, but the reminder
            // time and version are still stored.
            if (mPrevVer == null || !mPrevVer.equals(currentVersion)) {
                if (mPrevVer != null && !mPrevVer.equals("4.8.5")) {
                    fetchMobileSettingsData(getApplicationContext());
                }
                long currentTime = System.currentTimeMillis();
                CustomAppRate.INSTANCE.saveRateUsDialogRemindedTime(currentTime, this);
                ZPreferenceUtil.INSTANCE.writeValueToPreferences(this, cts.prevoiusVersion, currentVersion);
                ZPreferenceUtil.INSTANCE.writeValueToPreferences(this, cts.showIntroPage, true);
            } else {
                if (CustomAppRate.INSTANCE.isRateDialogTimeExpired(this, 30)) {
                    CustomAppRate.INSTANCE.showRateUsPopUpWindow(this, getWindow(), getLayoutInflater());
                }
            }
        }
    }

    /**
     * Fetches mobile settings through Retrofit and reads data.user_id and the incident chat flag.
     * Values are stored, with the fetch time, only when user_id is present and non-empty; HTTP
     * errors and network failures are ignored, and JSON errors go to Apptics as non-fatals.
     */
    public void fetchMobileSettingsData(Context context) {
        ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getMobileSettingsUrl()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body() != null) {
                            JSONObject responseBody = new JSONObject(response.body());
                            JSONObject data = null;
                            String userId = null;
                            data = responseBody.optJSONObject(Constants.INSTANCE.data);
                            if (data != null) userId = data.optString(Constants.INSTANCE.user_id);
                            // optBoolean yields false when the flag is missing, and a missing data
                            // object also gives false.
                            boolean isIncidentChatEnabled = data != null && data.optBoolean(Constants.INSTANCE.incidentChat);
                            if (userId != null && !userId.isEmpty()) {
                                // The pattern writes local time with a numeric zone offset such as
                                // +0530.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                                ZPreferenceUtil.INSTANCE.setDataForOperationsChat(context, userId, isIncidentChatEnabled);
                                ZPreferenceUtil.INSTANCE.setMobileSettingsApiLastFecthedTime(context, simpleDateFormat.format(new Date()));
                            }
                        }
                    } catch (JSONException e) {
                        AppticsNonFatals.INSTANCE.recordException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Syncing after restoration makes the indicator match the drawer's restored open or closed
     * state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.

        mDrawerToggle.syncState();
    }

    /**
     * Called by the Support page: true enables the drawer indicator, false turns it off, and the
     * title is set either way.
     */
    @Override
    public void setActionbarTitle(boolean mIsNeedToShowBack, String mTitle) {

        if (mDrawerToggle != null)
            mDrawerToggle.setDrawerIndicatorEnabled(mIsNeedToShowBack);

        setTitle(mTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sync the toggle state after onConfigurationChanged has occurred.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * For add-monitor, the drawer selection is wiped and the adapter reset so nothing shows as
     * chosen. An option other than the one already loaded either reuses an attached AdminPage,
     * which just loads the option's web view, or places the cached AdminPage with the filter
     * passed as its urltype argument. The drawer closes after a 30 ms delay and the title follows
     * the option.
     */
    public void onClickAdminItem(String optionName, String filterName) {

        setTabViews();

        if (optionName.equals(cts.addMonitor)) {
            curGroupPosition = -1;
            curGroupClicked = -1;
            currentItem = cts.emptyString;
            curChildPosition = -1;
            preGroupPosition = -1;
            mDrawerList.clearChoices();
            // Setting the same adapter again redraws the list with the cleared choices.
            mDrawerList.setAdapter(sideMenuAdapter);
        }

        if (!previousItemAdmin.equals(optionName)) {

            ft = getSupportFragmentManager().beginTransaction();
            // Get the fragment from the pool
            currentPage = (FragmentUtility) popUpHomePage(AdminPage.class);

            currentItem = optionName;
            if (!(currentPage instanceof AdminPage)) {
                Bundle bundle = new Bundle();
                bundle.putString(cts.urltype, filterName);
                currentPage = getAdminPage();
                currentPage.setArguments(bundle);
                initAdminFragment(optionName, true);
            } else {
                initAdminFragment(optionName, true, false);
            }
        }
        if (mDrawerLayout != null)
            new Handler().postDelayed(() -> mDrawerLayout.closeDrawer(drawerChild), 30);
        setNavigationMode(optionName);
    }

    /**
     * Keeps one AdminPage for the activity's life, created on first use.
     */
    private FragmentUtility getAdminPage() {
        if (adminPage == null) {
            adminPage = new AdminPage();
        }
        return adminPage;
    }

    /**
     * Drawer clicks use this form; the drawer already reflects the click, so it is not updated
     * again.
     */
    public void onClickItem(String optionName, int currentGroupPos) {
        onClickItem(optionName, currentGroupPos, false);
    }

    /** Swaps Fragments in the Main Content view based on ListItem that was clicked. */
    public void onClickItem(final String optionName, int currentGroupPos, boolean calledByCode) {
        // Navigation started by code syncs the drawer first, expanding, retitling and closing it
        // as a tap would.
        if (calledByCode) {
            updateDrawerList(currentGroupPos);
        }

        ft = getSupportFragmentManager().beginTransaction();
        boolean going_backward = true;

        if (optionName.equals(getResources().getString(R.string.dash_monitors))) {
            // Only the monitors page derives going_backward from the back stack, a call that also
            // unlocks the drawer; every other page passes true.
            going_backward = getFragmentStackCount() != 0;
            currentPage = new HomePageMonitors();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Monitors);
            // Scrolls the drawer list back to its top.
            mDrawerList.setSelection(0);


        } else if (optionName.equals(getResources().getString(R.string.dash_outages))) {
            currentPage = new OutagesPage();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Outages);

        } else if (optionName.equals(getString(R.string.dash_dashboards))) {
            currentPage = new CustomDashboard();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Custom_Dashboards);

        } else if (optionName.equals(getString(R.string.dash_quick_add_header))) {
            currentPage = new DeepDiscovery();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Quick_Add_Monitors);

        } else if (optionName.equals(getResources().getString(R.string.dash_sla))) {
            currentPage = new Sla();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_SLA);
        } else if (optionName.equals(getResources().getString(R.string.dash_alarms))) {
            currentPage = new Alarms();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Alarms);
        } else if (optionName.equals(getResources().getString(R.string.news_letter))) {
            currentPage = new Newsletter();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Newsletter);
        } else if (optionName.equals(getResources().getString(R.string.anomaly_dashboard))) {
            currentPage = new AnomalyDashboard();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Anomaly_Dashboard);
        } else if (optionName.equals(getResources().getString(R.string.dash_checksite))) {
            currentPage = new CheckAvailabilityTool();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Check_Website);

        } else if (optionName.equals(getResources().getString(R.string.dash_settings))) {
            currentPage = new SettingsPage();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Settings);

        } else if (optionName.equals(getResources().getString(R.string.dash_web_monitors))) {
            currentPage = new TypeMonitors(getResources().getString(R.string.dash_web_monitors));
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Types);

        } else if (optionName.equals(getResources().getString(R.string.alarm_monitor_groups))) {
            currentPage = new MonitorGroups();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Groups);
        } else if (optionName.equals(getResources().getString(R.string.Feedback))) {
            currentPage = new Support();
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Feedback);
        }
        // If no label matched, currentPage keeps its earlier fragment and that same object is
        // placed again; currentItem still takes the new label.
        initFragment(optionName, going_backward);
    }

    /*
     * Opens the anomaly dashboard, passing the caller's key as an argument.
     * */
    public void navigateToAnomalyDashboard(String notifyKey) {
        currentPage = new AnomalyDashboard();
        Bundle bundle = new Bundle();
        // The notification key rides in the fragment arguments under the "Anomaly Dashboard" key.
        bundle.putString("Anomaly Dashboard", notifyKey);
        currentPage.setArguments(bundle);
        // Group 8 is the anomaly header in the full menu order.
        updateDrawerList(8);
        initFragment(getResources().getString(R.string.anomaly_dashboard), true);
    }

    /**
     * Forwarded only while the monitors page is shown; otherwise the count is dropped.
     */
    public void updateNotificationCount(int count) {
        if (currentPage != null && currentPage instanceof HomePageMonitors)
            ((HomePageMonitors) currentPage).updateNotificationCount(count);
    }

    public void updateShakeFeedbackStatus(boolean isEnabled) {
        if (currentPage instanceof SettingsPage)
            ((SettingsPage) currentPage).updateShakeFeedbackStatus(isEnabled);
    }

    /**
     * Scans every attached fragment and keeps the last one whose class is exactly type, so
     * subclasses never match; returns null when none is attached.
     */
    public Fragment popUpHomePage(Class type) {
        Fragment fragment = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = 0, size = fragments.size(); i < size; i++) {
            Fragment frag = fragments.get(i);
            if (frag != null && frag.getClass() == type) {
                fragment = fragments.get(i);
            }
        }
        return fragment;
    }

    /**
     * Both labels are set after the replace is requested, so previousItem and currentItem name the
     * new page.
     */
    public void initFragment(String optionName, boolean going_backward) {
        replaceFragment(currentPage, going_backward, R.id.content_frame);
        previousItem = optionName;
        currentItem = optionName;
    }

    private void initAdminFragment(String optionName, boolean going_backward) {
        initAdminFragment(optionName, going_backward, true);
    }

    /**
     * With shouldReplaceFrag false the existing AdminPage loads the option in place instead of a
     * fragment being placed; either way both labels record the option.
     */
    private void initAdminFragment(String optionName, boolean going_backward, boolean shouldReplaceFrag) {
        if (shouldReplaceFrag) {
            replaceFragment(currentPage, going_backward, R.id.content_frame);
        } else {
            ((AdminPage) currentPage).loadWebview(optionName);
        }
        previousItemAdmin = optionName;
        previousItem = optionName;
    }

    /**
     * Opens the store listing for this package through a market: URI, tagged with the rater page
     * extra.
     */
    public void startRateUs() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
        intent.putExtra(cts.pagetoshow, cts.rater);
        startActivity(intent);
    }

    /**
     * Uses its own transaction rather than the ft field. The indicator is turned off when more
     * than two entries are stacked or the toggle is missing, else turned on. The fragment is
     * tagged cts.test1 and commit runs asynchronously; any exception, such as committing after
     * state is saved, is logged and the page stays as it was.
     */
    public void replaceFragment(Fragment fragment, boolean isSimpleTransition, int id) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (getFragmentStackCount() > 2 || mDrawerToggle == null) {
                if (mDrawerToggle != null)
                    mDrawerToggle.setDrawerIndicatorEnabled(false);
            } else {
                mDrawerToggle.setDrawerIndicatorEnabled(true);
            }

            ft.replace(id, fragment, cts.test1);
            ft.commit();
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Hides the refresh control on the monitors or alarms page before leaving it; the class must
     * match exactly, so subclasses are skipped.
     */
    private void setTabViews() {

        if (currentPage != null && currentPage.getClass() == HomePageMonitors.class) {
            ((HomePageMonitors) currentPage).hideRefresh(true);
        }

        if (currentPage != null && currentPage.getClass() == Alarms.class) {
            ((Alarms) currentPage).hideRefresh(true);
        }

    }

    AppCompatTextView toolbarTitle;

    /**
     * Takes String, so calls with a String reach this overload rather than Activity.setTitle;
     * besides the toolbar text it overwrites previousItem.
     */
    public void setTitle(String itemName) {
        toolbarTitle.setText(itemName);
        previousItem = itemName;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // With fewer than two stacked entries the home button toggles the drawer; deeper,
                // it acts as back.
                if (getFragmentStackCount() < 2) {
                    enableNavigationMenu();
                } else {
                    onBackPressed();
                }
            default:

        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(drawerChild);
    }

    /* Opens the navigation drawer if closed, closes it if open. */
    private void enableNavigationMenu() {
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(drawerChild);
        // Present / Dismiss Navigation Drawer
        if (drawerOpen) {
            mDrawerLayout.closeDrawer(drawerChild);
        } else {
            mDrawerLayout.openDrawer(drawerChild);
        }
    }

    /**
     * Forwards to the confirmation dialog of the monitors or type-monitors page; other pages
     * ignore the action.
     */
    public void performMonitorAction(String action) {
        if (currentPage instanceof HomePageMonitors) {
            ((HomePageMonitors) currentPage).confirmationDialog(action);
        } else if (currentPage instanceof TypeMonitors) {
            ((TypeMonitors) currentPage).confirmationDialog(action);
        }
    }

    /**
     * tfaCall takes action before type and duration, so the arguments are reordered here.
     */
    public void performTfaAction(String sessionId, String requestedTime, String type, String duration, String action) {
        AppDelegate.Companion.getInstance().tfaCall(sessionId, requestedTime, action, type, duration);
    }

    /**
     * Pick Unpick alarms at alarm fragment
     */
    public void pickAlarm(String monid) {
        // The technician is the signed-in user's zuid; AlarmTechnician keeps it to tell a pick
        // from an unpick when the reply arrives.
        ZRequestProcessor processor = new ZRequestProcessor(this, 2);
        String zuid = ZPreferenceUtil.INSTANCE.getZuid(this);
        AlarmTechnician alarmTechnician = new AlarmTechnician(this, zuid);
        processor.setListener(alarmTechnician);
        // The body is assembled as text: for monid 42 and zuid 7 it reads {monitor_id: "42",
        // technician_zuid: "7"}.
        processor.setJsonParams("{monitor_id: " + "\"" + monid + "\"" + ", technician_zuid: " + "\"" + zuid + "\"}");
        processor.execute(ZGenerateUrls.INSTANCE.setTechnician(), "API_ASSIGN_TECHNICIAN");
    }

    /**
     * Sends only monitor_id, and the empty zuid makes AlarmTechnician treat the reply as an
     * unpick.
     */
    public void unpickAlarm(String monid) {
        ZRequestProcessor processor = new ZRequestProcessor(this, 2);
        String zuid = cts.emptyString;
        AlarmTechnician alarmTechnician = new AlarmTechnician(this, zuid);
        processor.setListener(alarmTechnician);
        processor.setJsonParams("{monitor_id: " + "\"" + monid + "\"}");
        processor.execute(ZGenerateUrls.INSTANCE.setTechnician(), "API_ASSIGN_TECHNICIAN");
    }


    /**
     * Listener for pick and unpick requests; it finds the attached Alarms page through
     * popUpHomePage, shows its progress and collapses its app bar while loading, and restores both
     * on error or success.
     */
    public class AlarmTechnician implements ZRequestProcessorListener {
        String zuid;
        Activity activity;

        AlarmTechnician(Activity activity, String zuid) {
            this.activity = activity;
            this.zuid = zuid;
        }

        @Override
        public void onSuccess(String response) {
            // A non-empty zuid marks a pick; the empty string comes from unpickAlarm.
            if (!zuid.equals(cts.emptyString)) {
                mUtil.snackbarMessage(activity, getString(R.string.Alarm_picked));
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Picked_Alarms);
            } else {
                mUtil.snackbarMessage(activity, getString(R.string.Alarm_unpicked));
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Unpicked_Alarm);
            }

            // Repoints currentPage at the attached Alarms fragment, if one is still attached.
            Fragment alarmsPage = popUpHomePage(Alarms.class);
            if (alarmsPage == null) return;
            currentPage = (FragmentUtility) alarmsPage;
            ((Alarms) currentPage).onRefreshClick();
            ((Alarms) currentPage).loadingProgress.setVisibility(View.GONE);
            ((Alarms) currentPage).mAppLay.setExpanded(true, true);
        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {

        }

        @Override
        public void onLoading() {
            // Repoints currentPage to the attached Alarms page before showing progress.
            currentPage = (FragmentUtility) popUpHomePage(Alarms.class);
            ((Alarms) currentPage).loadingProgress.setVisibility(View.VISIBLE);
            ((Alarms) currentPage).mAppLay.setExpanded(false, true);
        }

        @Override
        public void onError(String error) {
            currentPage = (FragmentUtility) popUpHomePage(Alarms.class);
            ((Alarms) currentPage).loadingProgress.setVisibility(View.GONE);
            ((Alarms) currentPage).mAppLay.setExpanded(true, true);
        }
    }

    /**
     * The keyboard is hidden on pages with search boxes; TaskHelper tasks detach here and
     * re-attach in onResume.
     */
    @Override
    protected void onPause() {

        if (currentPage instanceof HomePageMonitors || currentPage instanceof Alarms) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        TaskHelper.getInstance().detachAll();
        super.onPause();
    }


    /**
     * Shows a snackbar with the header label and the text of its child list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mUtil.snackbarMessage((Activity) getApplicationContext(), listDataHeader.get(position) + " : " + hashtable.get(listDataHeader.get(position)));
    }

    /**
     * Builds the detail intent from the monitor, marks it as coming from the monitors page, and
     * opens DetailsFragementActivity with request code 1.
     */
    public void onMonitorListClick(MonitorsEntity monitorsEntity) {
        Intent details = AppDelegate.Companion.getInstance().getIndividualMonitorDetails(monitorsEntity);
        details.putExtra(cts.fromPage, "MonitorsPage");
        replaceDetailsFragment(details);
    }

    /**
     * Action 2 adds the KEY_INTENT_ALARM extra; the alarm details activity then opens with request
     * code 3.
     */
    public void onAlarmListClick(AlarmsEntity alarmsEntity, int action) {
        Intent details = AppDelegate.Companion.getInstance().getIndividualMonitorDetails(alarmsEntity);
        if (action == 2)
            details.putExtra("KEY_INTENT_ALARM", action);
        replaceAlarmsFragment(details);
    }

    @Override
    public void replaceSlaFragment(Intent details) {
        replaceDetailsFragment(details);
    }

    private void replaceDetailsFragment(Intent details) {
        Bundle bundle = details.getExtras();
        startDetailsFragment(bundle);
    }

    private void replaceAlarmsFragment(Intent details) {
        Bundle bundle = details.getExtras();
        startAlarmsFragment(bundle);
    }

    /**
     * Dispatches on resultCode, not requestCode: 2 refreshes monitor-type pages, 3 refreshes
     * alarms or monitors, 5 refreshes alarms, and 500 or 501 go to Apptics in-app updates; any
     * other code, or a page not listed, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 2) {

            if (currentPage instanceof HomePageMonitors) {
                ((HomePageMonitors) currentPage).callRefresh();

            } else if (currentPage instanceof TypeMonitors) {
                ((TypeMonitors) currentPage).onRefresh();

            } else if (currentPage instanceof MonitorGroups) {
                ((MonitorGroups) currentPage).onRefresh();

            } else if (currentPage instanceof OutagesPage) {
                ((OutagesPage) currentPage).onRefresh();
            }
        } else if (resultCode == 3) {

            if (currentPage instanceof Alarms) {
                ((Alarms) currentPage).onRefreshClick();
            } else if (currentPage instanceof HomePageMonitors) {
                ((HomePageMonitors) currentPage).callRefresh();
            }
        } else if (resultCode == 5) {
            if (currentPage instanceof Alarms) {
                ((Alarms) currentPage).onRefreshClick();
            }
        } else if (resultCode == 500 || resultCode == 501)
            AppticsInAppUpdates.INSTANCE.doOnActivityResult(requestCode, resultCode);
    }

    /**
     * Nests the detail extras under cts.bundle inside a second bundle stored under cts.values,
     * plus the stored rcanotallowed preference, which may be null; results come back through
     * onActivityResult.
     */
    private void startDetailsFragment(Bundle bundle) {
        String rcanotallowed = ZPreferenceUtil.INSTANCE.readValueFromPreferences(this, cts.rcanotallowed, null);
        Intent intent = new Intent(this, DetailsFragementActivity.class);
        Bundle b = new Bundle();
        b.putBundle(cts.bundle, bundle);
        intent.putExtra(cts.values, b);
        intent.putExtra(cts.rcanotallowed, rcanotallowed);
        this.startActivityForResult(intent, 1);
    }

    private void startAlarmsFragment(Bundle bundle) {
        String rcanotallowed = ZPreferenceUtil.INSTANCE.readValueFromPreferences(this, cts.rcanotallowed, null);
        Intent intent = new Intent(this, AlarmDetailsActivity.class);
        Bundle b = new Bundle();
        b.putBundle(cts.bundle, bundle);
        intent.putExtra(cts.values, b);
        intent.putExtra(cts.rcanotallowed, rcanotallowed);
        this.startActivityForResult(intent, 3);
    }


    /**
     * Cancels all notifications when bundled notifications are on, else only the one whose ID came
     * in. A newsletter launch goes to updateNewsletterDetails. Otherwise, since && binds tighter,
     * bundled with a badge count of 2 or more, or no monitor id at all, opens
     * NotificationActivity: bundled, badge 3, id present opens the list, while badge 1 with an id
     * looks the monitor up. An empty id does nothing.
     */
    public void startNotificationActivity() {
        if (ZPreferenceUtil.INSTANCE.readValueFromPreferences(getApplicationContext(), "bundle_notification", false)) {
            FcmHelper.INSTANCE.cancelAllNotification(getBaseContext().getApplicationContext());
        } else if (getIntent().hasExtra("ID")) {
            // The default is never used, since this branch runs only when ID exists.
            FcmHelper.INSTANCE.cancelThisNotification(getBaseContext().getApplicationContext(), getIntent().getIntExtra("ID", 10010101));
        }
        if (!isNewsLetterNotification) {
            String monitorId = getIntent().getStringExtra(cts.monitorId);
            int notificationsBadgeCount = getIntent().getIntExtra("notifications_badge_count", 0);

            if (ZPreferenceUtil.INSTANCE.readValueFromPreferences(getApplicationContext(), "bundle_notification", false) && notificationsBadgeCount >= 2 || monitorId == null) {
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_From_Push_Notifications);
                Intent intent = new Intent(this, NotificationActivity.class);
                startActivity(intent);
            } else if (!monitorId.equals("")) {
                // The one-element array lets the observer lambda change the flag, so the monitor
                // is acted on once even if the observed source emits again.
                final boolean[] monitorIntentHandled = {false};
                dataSource.getMonitorFromId(monitorId).observe(this, monitor -> {
                    if (monitor != null && !monitorIntentHandled[0]) {
                        monitorIntentHandled[0] = true;
                        // A found monitor with a non-empty id opens its details and clears the
                        // badge; an empty id shows a sign-in or not-found message.
                        if (!monitor.getMonitorId().equals("")) {
                            appDelegate.clearNotificationsBadgeCount();
                            onMonitorListClick(monitor);
                        } else {
                            if (!ZPreferenceUtil.INSTANCE.isSignedIn(this)) {
                                MobileApiUtil.INSTANCE.snackbarMessage(this, getString(R.string.please_sign_in));
                            } else {
                                MobileApiUtil.INSTANCE.snackbarMessage(this, getString(R.string.requested_monitor_nt_fnd));
                            }
                        }

                    } else if (monitor == null && !monitorIntentHandled[0]) {
                        // Not in the local database, so the details are fetched from the server.
                        monitorIntentHandled[0] = true;
                        startRetrofitCall(monitorId);
                    }

                    // This event is sent on every emission, including ones after the monitor was
                    // handled.
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Notification);
                });
            }
        } else {
            updateNewsletterDetails();
        }
    }

    /**
     * Only tries when connected. The response's data part is mapped by getMonitor and opened as
     * monitor details; failures are only logged.
     */
    private void startRetrofitCall(String mid) {
        if (ZGeneralUtils.INSTANCE.checkConnection(AppDelegate.Companion.getInstance())) {
            call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getAlarmDetails(mid));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {

                            JSONObject jsonObject = new JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body()));
                            MonitorsEntity monitor = getMonitor(jsonObject);
                            onMonitorListClick(monitor);
                        } catch (JSONException e) {
                            Log.e("Notification ", e.getMessage());
                        }
                    } else {
                        Log.e("Notification ", "Failed to get Monitor details with monid");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("Notification ", "Failed to get Monitor details with monid");
                }
            });

        }
    }

    /**
     * optString turns missing keys into empty strings, so every field is non-null but may be
     * empty.
     */
    private MonitorsEntity getMonitor(JSONObject jsonObject) {
        MonitorsEntity monitorsEntity = new MonitorsEntity();
        monitorsEntity.setMonitorId(jsonObject.optString(cts.monitorId));
        monitorsEntity.setName(jsonObject.optString(cts.display_name));
        monitorsEntity.setMonitorType(jsonObject.optString(cts.monitorType));
        monitorsEntity.setOutageId(jsonObject.optString(cts.outage_id));
        monitorsEntity.setStatus(jsonObject.optString(cts.status));
        monitorsEntity.setDownReason(jsonObject.optString(cts.down_reason));
        monitorsEntity.setDuration(jsonObject.optString(cts.duration));
        monitorsEntity.setLastPolledTime(jsonObject.optString(cts.last_polled_time));
        monitorsEntity.setSubType(jsonObject.optString(cts.subtype));
        monitorsEntity.setZaaid(jsonObject.optString(cts.zaaid));
        return monitorsEntity;
    }

    /**
     * Runs on the thread started in onCreate; the request goes at IMMEDIATE priority and
     * UserProfile handles the reply.
     */
    public void loadUserProfile() {
        ZRequestProcessor processor = new ZRequestProcessor(this, 0, Request.Priority.IMMEDIATE);
        UserProfile userProfile = new UserProfile();
        processor.setListener(userProfile);
        processor.execute(ZGenerateUrls.INSTANCE.getOtherDetails(), "API_USER_DETAILS");
    }

    public class UserProfile implements ZRequestProcessorListener {

        /**
         * Required keys are read with get methods, so a missing one throws JSONException, is
         * logged, and ends processing at that point.
         */
        @Override
        public void onSuccess(String response) {
            JSONObject personalInfo, account_info;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.getJSONObject(cts.data);
                personalInfo = data.getJSONObject(cts.personal_info);
                account_info = data.getJSONObject(cts.account_info);
                int industry = account_info.getInt(cts.industry);


                String zuid = personalInfo.getString(cts.zuid);
                String user_id = personalInfo.getString(cts.user_id);
                // Stored as the decimal text of the integer, so 3 becomes "3", which
                // prepareDrawerMenu and showCliqWhatsNewPopUp compare against; the drawer itself
                // is not rebuilt here.
                String role_id = Integer.toString(personalInfo.getInt(cts.role_id));
                String email_id = personalInfo.getString(cts.email_id);

                // The test-account flag and plan name are written only when absent; the plan id is
                // rewritten when absent or changed.
                if (ZPreferenceUtil.INSTANCE.checkIfNotPresentInPref(appDelegate, cts.isZohoTestAccount)) {
                    ZPreferenceUtil.INSTANCE.setIsZohoTestAccount(appDelegate, ZGeneralUtils.INSTANCE.isZohoTestAccounts(email_id));
                }

                if (ZPreferenceUtil.INSTANCE.checkIfNotPresentInPref(appDelegate, cts.plan_name)) {
                    ZPreferenceUtil.INSTANCE.setPlanName(appDelegate, data.getJSONObject(cts.account_info).getString(cts.plan_name));
                }

                int newPlanId = data.getJSONObject(cts.account_info).getInt(cts.plan_id);
                if (ZPreferenceUtil.INSTANCE.checkIfNotPresentInPref(appDelegate, cts.plan_id) || ZPreferenceUtil.INSTANCE.getPlanId(appDelegate) != newPlanId) {
                    ZPreferenceUtil.INSTANCE.setPlanId(appDelegate, newPlanId);
                }

                ZPreferenceUtil.INSTANCE.setUser_id(NavigationDrawerBaseActivity.this, user_id);
                ZPreferenceUtil.INSTANCE.setRole_id(appDelegate, role_id);
                ZPreferenceUtil.INSTANCE.setEmail_id(NavigationDrawerBaseActivity.this, email_id);
                ZPreferenceUtil.INSTANCE.setZuid(NavigationDrawerBaseActivity.this, zuid);
                ZPreferenceUtil.INSTANCE.setIndustry(appDelegate, ZGeneralUtils.INSTANCE.getIndustryString(industry));


                // Glide loads the profile image as a bitmap into the drawer's profile view.
                Glide.with(AppDelegate.Companion.getInstance().getBaseContext()).asBitmap().load(ZGenerateUrls.INSTANCE.getProfileStatus()).into(profile);


                // The consent pop-up shows only until confirmSharingDetails records consent.
                if (!ZPreferenceUtil.INSTANCE.isAppticsUserConsentGiven(NavigationDrawerBaseActivity.this)) {
                    confirmSharingDetails();
                }
            } catch (JSONException ex) {
                Log.d("Exception", ex.getMessage());
            }
        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {

        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onError(String error) {
        }
    }

    /**
     * Only the monitors page is refreshed; other pages ignore the call.
     */
    public void updateMonitorListDetails() {

        if (currentPage instanceof HomePageMonitors) {
            ((HomePageMonitors) currentPage).updateFragmentListView();
        }
    }

    public interface onRefreshComplete {
        void hideRefresh(boolean isRefresh);
    }

    public void redirectToQuickAdd() {
        if (currentPage instanceof HomePageMonitors) {
            ((HomePageMonitors) currentPage).redirectToQuickAdd();
        }
    }


    /**
     * Runs only when connected and for users who are neither MSP nor BU. A successful reply that
     * passes the message check and has non-empty data shows the two-factor action dialog when
     * requestTime is non-empty; type and duration are optional. A failed check shows the body's
     * error message, else a no-network text, else an empty snackbar. A non-success reply has its
     * HTTP message parsed as JSON for a snackbar; parse errors and network failures are only
     * logged.
     */
    public void tfaPopUp() {
        if (ZGeneralUtils.INSTANCE.checkConnection(AppDelegate.Companion.getInstance())) {
            if (!ZPreferenceUtil.INSTANCE.isMSPUser(activity) && !ZPreferenceUtil.INSTANCE.isBUUser(activity)) {
                call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.popUpTfaRequest());
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                JSONObject responseJsonObject = new JSONObject(response.body());
                                if (ZUrlUtils.INSTANCE.checkMessage(responseJsonObject)) {
                                    JSONObject data = responseJsonObject.getJSONObject(cts.data);
                                    // An empty data object means no request is pending, so no
                                    // dialog is built.
                                    if (data.keys().hasNext()) {
                                        String sessionId = data.getString(cts.sessionId);
                                        String requestTime = data.getString(cts.requestTime);
                                        String reason = data.getString(cts.reason);
                                        String type = data.optString(cts.type);
                                        String duration = data.optString(cts.duration);
                                        if (responseJsonObject.has(cts.data) && requestTime.length() != 0) {
                                            ZGeneralUtils.INSTANCE.createDialogForTfaAction(sessionId, requestTime, reason, type, duration, getSupportFragmentManager());
                                        }
                                    }

                                } else {
                                    String message = "";
                                    String msg = MobileApiUtil.INSTANCE.getErrorMessage(response.body());
                                    if (msg != null) {
                                        message = msg;
                                    } else if (!ZGeneralUtils.INSTANCE.checkConnection(NavigationDrawerBaseActivity.this)) {
                                        message = getString(R.string.no_network);
                                    }
                                    mUtil.snackbarMessage(NavigationDrawerBaseActivity.this, message);
                                }
                            } else {
                                if (!response.message().equals(cts.emptyString)) {
                                    JSONObject errorObject = new JSONObject(response.message());
                                    mUtil.snackbarMessage(NavigationDrawerBaseActivity.this, errorObject.optString(cts.message));
                                }
                            }
                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.e("Exception", t.getMessage());
                    }
                });

            }
        }
    }
}
