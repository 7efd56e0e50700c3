/*
 * Builds the home screen for either an MSP user (a grid of customer accounts plus a background
 * sync of dashboard monitors into the local database) or a BU user (a list of associated teams),
 * picked from preferences in onCreate. When a connection exists, onCreate clears the stored
 * account ids, fetches user details on a new thread through UserDetails, and calls getData.
 * getData either zips two Retrofit observables (MSP) or enqueues a plain Call whose result returns
 * through this activity's own onResponse. onResponse tells its cases apart by request URL:
 * monitors, BU teams, or else the login data of the customer picked in itemClicked, which then
 * opens the navigation drawer screen. customerList is shared with whichever adapter is attached,
 * and the static activity field lets helpers post to the current instance.
 */
package com.adventnet.webmon.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.BuTeamsAdapter;
import com.adventnet.webmon.android.adapter.CustomerGridAdapter;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.database.Entities.MspMonitorsEntity;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.model.Customer;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZNotificationUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own app bar offset listener, list click listener and Retrofit string
 * callback, so every Call enqueued with this comes back to the single onResponse and onFailure
 * pair below.
 */
public class Dashboard extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, ClickListener, retrofit2.Callback<String> {
    /**
     * The same list object is handed to the adapter in setViews, so the loaders clear and fill it
     * in place and then notify the adapter; assigning a new list here would leave the adapter
     * showing the old one.
     */
    ArrayList<Customer> customerList = new ArrayList<Customer>();
    AppDataSource appDataSource = new AppDataSource();
    /**
     * Set to the newest instance in onCreate; updateNotificationCount posts its work through it,
     * and tfaPopUp and confirmSharingDetails pass it as their context.
     */
    public static Dashboard activity;
    RecyclerView recyclerView;
    AppCompatButton networkButton;
    RecyclerView.LayoutManager mLayoutManager;
    ImageView profile;
    /**
     * Its visibility also acts as a busy flag: the swipe listener in setViews ignores a pull while
     * this bar is VISIBLE.
     */
    public ProgressBar loadingProgressBar;
    /**
     * Holds the error dialog shown when the MSP customer request returns an unsuccessful HTTP
     * response.
     */
    AlertDialogFragment genDialog;
    String userNameText;
    CustomerGridAdapter adapter;
    /**
     * noNetwork replaces the list when offline; noCustomers replaces it when a load yields no
     * rows.
     */
    View noNetwork,noCustomers;
    SwipeRefreshLayout actionBarRefreshLayout;
    /**
     * Progress dialog shown by itemClicked while a customer's login data loads; it is dismissed in
     * onResponse's login branch, in onFailure and in onDestroy.
     */
    ProgressDialog dialog;
    BuTeamsAdapter buTeamsAdapter;
    NestedScrollView nestedScrollView;
    public AppBarLayout mAppBarLayout;
    private String exceptionResponse;
    /**
     * Boxed flags read from preferences at the start of onCreate; setViews, setDashBoardActionBar
     * and getData unbox them, so they must be set first. mspUser is tested before buUser
     * everywhere, so if both are true the MSP path wins; if both are false, no adapter is attached
     * and getData starts no request.
     */
    Boolean mspUser, buUser;
    /**
     * Fraction of app bar collapse at which the expanded title block fades out, e.g. a 200 px
     * scroll range hides it once the offset reaches -40.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.2f;
    /**
     * Fraction of collapse at which the toolbar title fades in, e.g. an offset of -100 on a 200 px
     * range.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.5f;
    private static final int ALPHA_ANIMATIONS_DURATION = 100;
    /**
     * Raw table from a group key to an ArrayList of MspMonitorsEntity; the monitor parsers clear
     * it on each response and fill only the otherMonitors key before flattening it for the
     * database.
     */
    Hashtable hashtable = new Hashtable();
    /**
     * These two flags record the last fade direction started, so each fade runs only when a
     * threshold is crossed, not on every offset callback.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    private LinearLayout mTitleContainer;
    private AppCompatTextView mTitle;
    private Toolbar mToolbar;
    /**
     * Screen name passed to Apptics on entry in onCreate and on exit in onDestroy.
     */
    private String title = Constants.INSTANCE.dashboard;
    private AppCompatTextView userName, header, description, email;
    /**
     * Created only for MSP users in setDashBoardActionBar.
     */
    private MenuItem notificationMenu;
    /**
     * Stays null for non-MSP users, which makes updateNotificationCount do nothing for them.
     */
    View notificationActionView = null;
    View counterTextPanel = null;
    Customer selectedCustomer;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    /**
     * Chooses whether getData and the error branch of onResponse drive the swipe spinner or the
     * full-screen progress bar; the swipe listener sets it.
     */
    boolean isPullTorefresh = false;
    /**
     * Read from the launch intent; when true, onCreate does not open the notification or
     * newsletter screen.
     */
    public boolean isFromTFANotification = false;
    /**
     * Rebuilt on each getData call; getMonitors is only built for MSP users.
     */
    Observable<Response<String>> getCustomers,getMonitors;

    /**
     * Latest Retrofit call started by this screen; each request overwrites it, and onResponse
     * reads the URL from its own call parameter rather than from this field.
     */
    Call<String> call;
    Constants constants = Constants.INSTANCE;
    Site24X7Utility site24x7Utility = Site24X7Utility.INSTANCE;
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    /**
     * True between onStart and onStop.
     */
    boolean activeDashboard = true;

    /**
     * Order matters: the user-type flags are read before setViews and setDashBoardActionBar, which
     * choose adapter, title and menu from them; the intent extras are read before
     * startNotificationActivity uses them; data loading and the title fade setup only happen when
     * a connection is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        AppticsScreenTracker.INSTANCE.inScreen(title);
        mspUser = ZPreferenceUtil.INSTANCE.isMSPUser(this.getApplicationContext());
        buUser = ZPreferenceUtil.INSTANCE.isBUUser(this.getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setViews();
        // Runtime permissions are requested here only below Android 10.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ZGeneralUtils.INSTANCE.getRuntimePermissions(this, this.getApplicationContext());
        }
        setDashBoardActionBar();
        ZNotificationUtils.INSTANCE.saveDefaultToneToDevice();
        // Each extra defaults to false when the launching intent does not carry it.
        isFromNotification = getIntent().getBooleanExtra("from_notifications", false);
        isNewsletterNotification = getIntent().getBooleanExtra("is_newsletter_notifications", false);
        isFromTFANotification = getIntent().getBooleanExtra("is_Tfa_notify", false);
        // A launch from a TFA notification skips the notification and newsletter screens, so the
        // dashboard stays in front for the TFA prompt started in onResume.
        if (!isFromTFANotification) {
            startNotificationActivity();
        }
        // Offline start: the list is hidden, the no-network panel is shown and the app bar
        // collapsed; networkButton later repeats the online path.
        if (!ZGeneralUtils.INSTANCE.checkConnection(getBaseContext())) {
            nestedScrollView.setVisibility(View.INVISIBLE);
            noNetwork.setVisibility(View.VISIBLE);
            mAppBarLayout.setExpanded(false, true);
        } else {
            mAppBarLayout.setExpanded(true, true);
            mAppBarLayout.addOnOffsetChangedListener(this);
            startAlphaAnimation(mTitle, 0, View.INVISIBLE);
            // The stored customer ids are set to null before the dashboard requests run;
            // itemClicked writes them again for the customer the user opens.
            ZPreferenceUtil.INSTANCE.setMsp_zaaid(getBaseContext(), null);
            ZPreferenceUtil.INSTANCE.setzaaid(getBaseContext(), null);
            ZPreferenceUtil.INSTANCE.setEncryptedZaaid(getBaseContext(), null);
            // User details are fetched on a separate thread while getData loads the list.
            new Thread(this::loadDetails).start();
            getData();
        }
        // Has an effect only when the MSP notification action view was created in
        // setDashBoardActionBar.
        updateNotificationCount();
        // Notification groups and channels exist only from Android 8, so these calls are limited
        // to that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appDelegate.createGroups();
            appDelegate.createChannels();
            appDelegate.deleteChannels();
        }
    }

    /**
     * The stored customer ids are cleared again each time the dashboard returns, since itemClicked
     * set them before leaving for a customer's screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ZPreferenceUtil.INSTANCE.setEncryptedZaaid(getBaseContext(), null);
        ZPreferenceUtil.INSTANCE.setMsp_zaaid(getBaseContext(), null);
        ZPreferenceUtil.INSTANCE.setzaaid(getBaseContext(), null);
        // && binds tighter than ||, so the TFA request runs when the app is not locked, or when it
        // is locked and the launch intent carries the TFA extra; a locked app opened normally
        // skips it.
        if (!ZPreferenceUtil.INSTANCE.isAppLocked(getBaseContext()) || ZPreferenceUtil.INSTANCE.isAppLocked(getBaseContext()) && getIntent().getBooleanExtra("is_Tfa_notify", false)) {
            tfaPopUp();
        }
    }

    /**
     * Builds the requests for the current user type, shows the spinner that matches how the load
     * started, then runs them. MSP users get monitors and customers together through zip; BU users
     * get a plain Call whose response is handled by the BU branch of onResponse.
     */
    private void getData() {
        if (mspUser) {
            getMonitors = ZRequestRetrofit.Instance.getResponseWithoutZaaid(ZGenerateUrls.INSTANCE.getMSPDashboardMonitors());
            getCustomers = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getMSPCustomersDashboard());
        } else if (buUser) {
            getCustomers = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getBUTeamsDashboard());
        }
        if (isPullTorefresh) {
            actionBarRefreshLayout.setRefreshing(true);
        } else {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
        if (mspUser) {
            // zip waits for one response from each source before the combiner runs, on the thread
            // that delivered the later of the two and not necessarily the main thread;
            // loadCustomers posts its view work with runOnUiThread, while loadMonitors parses and
            // writes the database on the combiner's thread. An exception thrown in the combiner
            // reaches the error handler below.
            Observable.zip(getMonitors, getCustomers, (monitorsResponse, customersResponse) -> {
                        loadCustomers(customersResponse);
                        loadMonitors(monitorsResponse);
                        return "success";
                    }
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                runOnUiThread(() -> {
                    actionBarRefreshLayout.setRefreshing(false);
                    loadingProgressBar.setVisibility(View.GONE);
                });
            }, throwable -> {
                throwable.printStackTrace();
                actionBarRefreshLayout.setRefreshing(false);
                loadingProgressBar.setVisibility(View.GONE);
            });
        } else if (buUser) {
            // The BU list is loaded only through this Call; its response arrives in onResponse
            // with this activity as callback.
            call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getBUTeamsDashboard());
            call.enqueue(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the progress dialog here keeps a dialog from outliving its activity window.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        // Closes the screen tracking opened with inScreen in onCreate.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }

    /**
     * Looks up all views and wires their listeners; it must run after setContentView and after the
     * user-type flags are read, since it picks the adapter and title from them.
     */
    private void setViews() {
        nestedScrollView = findViewById(R.id.nestedScrollView);
        // A grid with one column, so the customers or teams are laid out as a single vertical
        // list.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView = findViewById(R.id.customer_list);
        recyclerView.setLayoutManager(mLayoutManager);
        // Exactly one adapter is created, depending on user type, and both kinds wrap
        // customerList; adapter is non-null only for MSP users and buTeamsAdapter only for BU
        // users.
        if (mspUser) {
            adapter = new CustomerGridAdapter(this, customerList);
            recyclerView.setAdapter(adapter);
            adapter.setClickListener(this);
        } else if (buUser) {
            buTeamsAdapter = new BuTeamsAdapter(this, customerList);
            recyclerView.setAdapter(buTeamsAdapter);
            buTeamsAdapter.setClickListener(this);
        }
        profile = findViewById(R.id.profile);
        loadingProgressBar = findViewById(R.id.pg_bar);
        actionBarRefreshLayout = findViewById(R.id.dash_swipelayout);
        actionBarRefreshLayout.setEnabled(true);
        ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout);
        mToolbar = findViewById(R.id.mtoolbar);
        mTitle = findViewById(R.id.main_textview_title);
        if (mspUser) {
            mTitle.setText(getString(R.string.dashboard_title));
        } else if (buUser) {
            mTitle.setText(getString(R.string.bu_title));
        }
        mTitleContainer = findViewById(R.id.main_linearlayout_title);
        mAppBarLayout = findViewById(R.id.main_appbar);
        mAppBarLayout.addOnOffsetChangedListener(this);
        userName = findViewById(R.id.username);
        header = findViewById(R.id.header);
        description = findViewById(R.id.description);
        email = findViewById(R.id.mailid);
        noNetwork = findViewById(R.id.no_network);
        noCustomers = findViewById(R.id.emptyView);
        networkButton = findViewById(R.id.network_button);
        // Retry button: when online again it restores the list area and repeats the same loading
        // steps as the online path of onCreate.
        networkButton.setOnClickListener(view -> {
            if (!ZGeneralUtils.INSTANCE.checkConnection(this)) {
                mAppBarLayout.setExpanded(false, true);
                noNetwork.setVisibility(View.VISIBLE);
                mUtil.snackbarMessage(this, getString(R.string.no_network));
            } else {
                mAppBarLayout.setExpanded(true, true);
                nestedScrollView.setVisibility(View.VISIBLE);
                noNetwork.setVisibility(View.GONE);
                new Thread(this::loadDetails).start();
                getData();
            }
        });
        // A pull during the initial load (progress bar still visible) is cancelled at once;
        // otherwise it marks the load as pull-driven and refreshes.
        actionBarRefreshLayout.setOnRefreshListener(() -> {
            if (loadingProgressBar.getVisibility() != View.VISIBLE) {
                isPullTorefresh = true;
                onRefreshClick();
            } else {
                actionBarRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * position indexes customerList, the same list the adapter shows. The chosen customer's ids
     * are saved to preferences before the login-data request, and selectedCustomer is kept so the
     * final branch of onResponse can store its name once the response arrives.
     */
    @Override
    public void itemClicked(View view, int position) {
        if (ZGeneralUtils.INSTANCE.checkConnection(this)) {
            dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
            selectedCustomer = customerList.get(position);
            ZPreferenceUtil.INSTANCE.setMsp_zaaid(this, selectedCustomer.getZaaid());
            ZPreferenceUtil.INSTANCE.setEncryptedZaaid(this, selectedCustomer.getEncodedZaaid());
            if (ZGeneralUtils.INSTANCE.checkConnection(getBaseContext())) {
                // getLoginData(null) is enqueued with this activity as callback; its URL matches
                // neither dashboard URL, so onResponse handles it in its last branch.
                call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getLoginData(null));
                call.enqueue(this);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Customer_Account);
            }
        } else {
            mUtil.snackbarMessage(this, getString(R.string.no_network));
        }
    }

    /**
     * MSP users get the main menu with a notification badge action view; all others get the
     * settings menu. The menu click listener handles settings and alarms for both and reports any
     * other item as unhandled.
     */
    private void setDashBoardActionBar() {
        if (mspUser) {
            mToolbar.inflateMenu(R.menu.menu_main);
            // Relies on the notification entry being the first item of menu_main.
            notificationMenu = mToolbar.getMenu().getItem(0);
            notificationMenu.setTitle(R.string.notifications);
            notificationMenu.setActionView(R.layout.layout_notification_count);
            notificationActionView = notificationMenu.getActionView();
            notificationActionView.findViewById(R.id.notification_count_layout).setOnClickListener(view -> {
                if (ZGeneralUtils.INSTANCE.checkConnection(getBaseContext())) {
                    // Opening notifications resets the launcher badge and the stored count to zero
                    // before starting NotificationActivity.
                    AppDelegate.Companion.getInstance().setBadge(getApplicationContext(), 0);
                    AppDelegate.Companion.getInstance().setNotificationCount(constants.zero);
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.MSP_Tapped_Notification_View);
                    Intent intent = new Intent(this, NotificationActivity.class);
                    intent.putExtra("from_dashboard", true);
                    startActivity(intent);
                } else {
                    mUtil.snackbarMessage(this, getString(R.string.no_network));
                }
            });
            updateNotificationCount();
        } else {
            mToolbar.inflateMenu(R.menu.settings_menu);
        }
        // Returning true marks the click as consumed; other ids fall through to false.
        mToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.settingsButton:
                    Intent i = new Intent(Dashboard.this, SettingsActivity.class);
                    Dashboard.this.startActivity(i);
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Settings_From_Dashboard);
                    return true;
                case R.id.alarmsButton:
                    Intent intent = new Intent(Dashboard.this, AlarmsActivity.class);
                    Dashboard.this.startActivity(intent);
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Alarms_From_Dashboard);
                    return true;
                default:
                    break;
            }
            return false;
        });
        // Duration 0 hides the toolbar title at once; it fades back in when the app bar is at
        // least half collapsed.
        startAlphaAnimation(mTitle, 0, View.INVISIBLE);
    }

    /**
     * Filled from the launch intent in onCreate before startNotificationActivity reads them.
     */
    boolean isFromNotification, isNewsletterNotification;

    /**
     * A newsletter push takes precedence and opens its page in the in-app web view. Otherwise the
     * badge and count are reset on every such launch, and the notification list is opened only
     * when started from a push and the user is not a BU user.
     */
    public void startNotificationActivity() {
        if (!isNewsletterNotification) {
            AppDelegate.Companion.getInstance().setBadge(getApplicationContext(), 0);
            AppDelegate.Companion.getInstance().setNotificationCount(constants.zero);
            if (isFromNotification && !ZPreferenceUtil.INSTANCE.isBUUser(this.getApplicationContext())) {
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_From_Push_Notifications);
                Intent intent = new Intent(this, NotificationActivity.class);
                intent.putExtra("from_notifications", true);
                startActivity(intent);
            }
        } else {
            // getStringExtra returns null when the extra is absent, and that value is passed to
            // the web view unchanged.
            String newsLetterUrl = getIntent().getStringExtra("newsletter_notification_url");
            openNewsletterDetailsInApp(newsLetterUrl);
        }
    }

    private void openNewsletterDetailsInApp(String newsLetterUrl) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("webview_url", newsLetterUrl);
        intent.putExtra(Constants.INSTANCE.action, "Newsletter");
        intent.putExtra("name", getString(R.string.news_letter));
        startActivity(intent);
    }

    /**
     * Refreshes the badge and reloads the list when online; offline, it only shows a snackbar and
     * stops the swipe spinner.
     */
    private void onRefreshClick() {
        if (ZGeneralUtils.INSTANCE.checkConnection(this)) {
            updateNotificationCount();
            getData();
        } else {
            mUtil.snackbarMessage(this, getString(R.string.no_network));
            actionBarRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Runs a GET at immediate priority through ZRequestProcessor, tagged API_USER_DETAILS; the
     * result is handled by UserDetails.
     */
    private void loadDetails() {
        ZRequestProcessor requestProcessor = new ZRequestProcessor(this, Request.Method.GET, Request.Priority.IMMEDIATE);
        requestProcessor.setListener(new UserDetails());
        requestProcessor.execute(ZGenerateUrls.INSTANCE.getOtherDetails(), "API_USER_DETAILS");
    }

    /**
     * The whole body is posted to the UI thread because it touches views and customerList, which
     * the adapter reads. On success the list is cleared, then each customer is parsed; on an
     * unsuccessful HTTP response an error dialog is shown instead.
     */
    private void loadCustomers(Response<String> mspCustomerResponse) {
        runOnUiThread(() -> {
            if (mspCustomerResponse.isSuccessful()) {
                loadingProgressBar.setVisibility(View.GONE);
                customerList.clear();
                try {
                    JSONObject joCustomers = new JSONObject(mspCustomerResponse.body());
                    exceptionResponse = site24x7Utility.getException();
                    // Customers are parsed only when checkMessage accepts the response; otherwise
                    // the list stays empty and the empty-state views are left as they were.
                    if (ZUrlUtils.INSTANCE.checkMessage(joCustomers)) {
                        JSONArray jaCustomers = joCustomers.getJSONArray(constants.data);
                        for (int i = 0; i < jaCustomers.length(); i++) {
                            Customer customer = new Customer();
                            JSONObject joCustomer = jaCustomers.getJSONObject(i);
                            customer.setUserId(joCustomer.getString(constants.user_id));
                            customer.setName(joCustomer.getString(constants.customer_Name));
                            customer.setZaaid(joCustomer.getString(constants.zaaid));
                            customer.setEncodedZaaid(joCustomer.getString(constants.encodedZaaid));
                            // The total count is compared as a string with constants.zero;
                            // customers with no monitors get status up and hasStatus false.
                            String cusMoniotorsCount = joCustomer.getJSONObject(constants.totalCount).getString(constants.count);
                            if (!cusMoniotorsCount.equals(constants.zero)) {
                                int suspended,total;
                                customer.setHasStatus(true);
                                customer.setDownCount(joCustomer.getJSONObject(constants.downCount).getString(constants.count));
                                customer.setUpCount(joCustomer.getJSONObject(constants.upCount).getString(constants.count));
                                customer.setTroubleCount(joCustomer.getJSONObject(constants.troubleCount).getString(constants.count));
                                // The critical count key is optional in the response and is read
                                // only when present.
                                if(joCustomer.has(constants.criticalCount))
                                customer.setCriticalCount(joCustomer.getJSONObject(constants.criticalCount).getString(constants.count));
                                suspended = Integer.parseInt(joCustomer.getJSONObject(constants.suspendedCount).getString(constants.count));
                                total = Integer.parseInt(joCustomer.getJSONObject(constants.totalCount).getString(constants.count));
                                // Suspended monitors are removed from the displayed total, e.g.
                                // total 10 and suspended 2 give a total count of 8.
                                customer.setTotalCount(String.valueOf(total - suspended));
                                // Status precedence is down, then critical, then trouble, then up;
                                // e.g. down 0, critical 1, trouble 3 gives critical.
                                if (Integer.parseInt(customer.getDownCount()) > 0) {
                                    customer.setStatus(constants.statusDown);
                                } else {
                                    if (Integer.parseInt(customer.getCriticalCount()) > 0) {
                                        customer.setStatus(constants.statusCritical);
                                    } else {
                                        if (Integer.parseInt(customer.getTroubleCount()) > 0) {
                                            customer.setStatus(constants.statusTrouble);
                                        } else {
                                            customer.setStatus(constants.statusUp);
                                        }
                                    }
                                }
                            } else {
                                customer.setStatus(constants.statusUp);
                                customer.setHasStatus(false);
                            }
                            customerList.add(customer);
                            // The adapter and swipe spinner are updated after each customer is
                            // added, so rows appear as they are parsed.
                            adapter.notifyDataSetChanged();
                            actionBarRefreshLayout.setRefreshing(false);
                        }
                        // Toggles between the list and the empty view based on how many customers
                        // were parsed.
                        if (customerList.size() == 0) {
                            nestedScrollView.setVisibility(View.INVISIBLE);
                            noCustomers.setVisibility(View.VISIBLE);
                        } else {
                            nestedScrollView.setVisibility(View.VISIBLE);
                            noCustomers.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            } else {
                loadingProgressBar.setVisibility(View.GONE);
                actionBarRefreshLayout.setRefreshing(false);
                try {
                    String message = null;
                    if (mspCustomerResponse.errorBody() != null) {
                        // The error body can be read only once, so its text is turned into a
                        // message here; when nothing usable comes back, an empty message is shown.
                        message = mUtil.getErrorMessage(mspCustomerResponse.errorBody().string());
                    }
                    message = message == null ? constants.emptyString : message;
                    genDialog = site24x7Utility.alertDialog(message);
                    genDialog.show(getSupportFragmentManager(), constants.alertDialog);
                } catch (IOException e) {
                    Log.d("Exception", e.getMessage());
                }
            }
        });
    }

    /**
     * Starts the monitors request without the account id; because its URL contains the monitors
     * path, onResponse handles it in its first branch. Offline, nothing happens.
     */
    public void loadMonitors() {
        if (ZGeneralUtils.INSTANCE.checkConnection(this.getBaseContext())) {
            call = ZRequestRetrofit.Instance.getResponseStringWithoutZaaid(ZGenerateUrls.INSTANCE.getMSPDashboardMonitors());
            call.enqueue(this);
        }
    }

    /**
     * Parses the monitors response from getData's zip and writes the result to the local database
     * on the calling thread. It repeats the parsing of onResponse's monitors branch, so a change
     * to one usually needs the same change in the other.
     */
    public void loadMonitors(Response<String> monitorsResponse) {
        if (monitorsResponse.isSuccessful()) {
            String response = monitorsResponse.body();
            try {
                exceptionResponse = site24x7Utility.getException();
                JSONObject monitorsResponseObj = new JSONObject(response);
                if (ZUrlUtils.INSTANCE.checkMessage(monitorsResponseObj)) {
                    hashtable.clear();
                    try {
                        if (hashtable.size() > 0) {
                            hashtable.clear();
                        }
                        // When the response has no monitors array, the table stays empty and an
                        // empty list is passed to insertMspMonitors.
                        JSONObject dataObject = monitorsResponseObj.optJSONObject(Constants.INSTANCE.data);
                        JSONArray monitorsArray = dataObject.optJSONArray(Constants.INSTANCE.monitors);
                        if (monitorsArray != null) {
                            hashtable.put(Constants.INSTANCE.otherMonitors, getMonitorList(monitorsArray));
                        }

                        // Every key's list is flattened into one list; getAllMonitorsObjects drops
                        // null entries along the way.
                        Enumeration keys = hashtable.keys();

                        ArrayList<MspMonitorsEntity> monitorsList = new ArrayList<>();
                        while (keys.hasMoreElements()) {
                            getAllMonitorsObjects((String) keys.nextElement(), monitorsList);

                        }
                        try {
                            // A locked database is logged and the monitors are not saved for this
                            // response.
                            appDataSource.insertMspMonitors(monitorsList);
                        } catch (SQLiteDatabaseLockedException e) {
                            Log.e("SQLiteDatabaseLocked", e.getMessage());
                        }
                    } catch (JSONException e) {
                        Log.d("Exception", e.getMessage());
                    }
                }
            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            }
        } else {
            Log.e("SQLiteDatabaseLocked", "Load monitors failed");
        }
    }

    /**
     * Back sends the whole task to the background instead of finishing the dashboard.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * offset is 0 when fully expanded and minus the total scroll range when collapsed, so
     * percentage runs from 0 to 1. The list's top padding grows from 16 dp to 61 dp with it, e.g.
     * range 300 and offset -150 give 0.5, so 22.5 + 16 = 38.5 dp.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;
        float actionBarSize = 45;
        float actualHeight = actionBarSize * percentage;
        float RV_paddingTop = 16;
        float updatedRV_TopPadding = actualHeight + RV_paddingTop;
        recyclerView.setPadding(0, convertDpToPixels(updatedRV_TopPadding, this), 0, 0);
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    /**
     * applyDimension multiplies by the screen density and the cast truncates, e.g. 38.5 dp at
     * density 2.0 gives 77 px.
     */
    public int convertDpToPixels(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().
                getDisplayMetrics());
    }

    /**
     * The toolbar title fades in once collapse reaches one half and out below it; the flag keeps
     * the fade from restarting on every offset.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * fillAfter keeps the end alpha after the animation ends; the view's visibility property is
     * never changed, the visibility argument only picks the fade direction. A duration of 0
     * applies the end alpha at once.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE) ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * The expanded title block fades out at one fifth collapse and back in below it, tracked by
     * its own flag.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }
        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * Renders the notification action view into a bitmap to use as the menu icon. A count of 0
     * hides the badge, counts up to 99 are shown as they are, and larger counts read 99+, e.g. 150
     * shows 99+.
     */
    private Drawable buildCounterDrawable(int count, View view) {
        if (count == 0) {
            counterTextPanel = view.findViewById(R.id.count_id);
            counterTextPanel.setVisibility(View.INVISIBLE);
        } else {
            counterTextPanel = view.findViewById(R.id.count_id);
            counterTextPanel.setVisibility(View.VISIBLE);
            AppCompatTextView textView = view.findViewById(R.id.notification_count);
            if (count > 99) {
                textView.setText("99+");
            } else
                textView.setText("" + count);
        }
        // Measuring with unspecified specs and laying out at the measured size gives the view a
        // size even if it was never attached, so the drawing cache has something to capture.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // createBitmap makes a copy, so the drawing cache can be turned off right after without
        // losing the icon.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Posts to the current dashboard's UI thread and does nothing when no notification action view
     * exists, so only MSP users get a counter. The stored count string must parse as an int; it
     * sets both the menu badge and the launcher badge.
     */
    public void updateNotificationCount() {
        if (Dashboard.activity != null) {
            Dashboard.activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (notificationActionView != null) {
                        ZNotificationUtils.INSTANCE.getNotificationCount();
                        notificationMenu.setIcon(buildCounterDrawable(Integer.parseInt(ZNotificationUtils.INSTANCE.getNotificationCount()), notificationActionView));
                        AppDelegate.Companion.getInstance().setBadge(Dashboard.activity, Integer.parseInt(ZNotificationUtils.INSTANCE.getNotificationCount()));
                    }
                }
            });
        }
    }

    /**
     * activeDashboard is true only while the screen is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        activeDashboard = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activeDashboard = false;
    }

    /**
     * Appends the non-null monitors stored under key to allMonitorsList; key must be present in
     * hashtable, which holds when it comes from hashtable.keys().
     */
    private void getAllMonitorsObjects(String key, ArrayList<MspMonitorsEntity> allMonitorsList) {
        ArrayList<MspMonitorsEntity> currList = (ArrayList) hashtable.get(key);
        int count = currList.size();
        for (int i = 0; i < count; i++) {
            MspMonitorsEntity monitor = currList.get(i);
            if (monitor != null) {
                allMonitorsList.add(monitor);
            }
        }
    }


    /**
     * Converts each array element into an entity in order; every element must be a JSON object for
     * the cast to succeed.
     */
    private ArrayList<MspMonitorsEntity> getMonitorList(JSONArray monitorsArray) throws JSONException {
        int monitorCount = monitorsArray.length();
        ArrayList<MspMonitorsEntity> monitorsList = new ArrayList<MspMonitorsEntity>();
        for (int i = 0; i < monitorCount; i++) {
            JSONObject monitor = (JSONObject) monitorsArray.get(i);
            monitorsList.add(getMonitor(monitor));
        }

        return monitorsList;
    }




    /**
     * optString gives an empty string for missing fields, except last polled time, which falls
     * back to the hyphen string.
     */
    public MspMonitorsEntity getMonitor(JSONObject monitorObject) {
        MspMonitorsEntity monitor = new MspMonitorsEntity();
        monitor.setName(monitorObject.optString(constants.name));
        monitor.setStatus(monitorObject.optString(constants.status));
        monitor.setLastPolledTime(monitorObject.optString(constants.last_polled_time, getString(R.string.hyphen)));
        monitor.setMonitorType(monitorObject.optString(constants.monitorType));
        monitor.setMonitorId(monitorObject.optString(constants.monitorId));
        return monitor;
    }

    /**
     * Dispatch is by URL substring, checked in order: the monitors URL, then the BU teams URL, and
     * any other successful response is taken as a customer's login data from itemClicked. The TFA
     * request has its own callback and never arrives here.
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String res = response.body();
            if (call.request().url().toString().contains(ZGenerateUrls.INSTANCE.getMSPDashboardMonitors())) {
                try {
                    exceptionResponse = site24x7Utility.getException();
                    JSONObject monitorsResponseObj = new JSONObject(res);
                    if (ZUrlUtils.INSTANCE.checkMessage(monitorsResponseObj)) {
                        hashtable.clear();
                        try {
                            if (hashtable.size() > 0) {
                                hashtable.clear();
                            }
                            JSONObject dataObject = monitorsResponseObj.optJSONObject(Constants.INSTANCE.data);
                            JSONArray monitorsArray = dataObject.optJSONArray(Constants.INSTANCE.monitors);
                            if (monitorsArray != null) {
                                hashtable.put(Constants.INSTANCE.otherMonitors, getMonitorList(monitorsArray));
                            }
                            Enumeration keys = hashtable.keys();
                            ArrayList<MspMonitorsEntity> monitorsList = new ArrayList<>();
                            while (keys.hasMoreElements()) {
                                getAllMonitorsObjects((String) keys.nextElement(), monitorsList);
                            }
                            try {
                                appDataSource.insertMspMonitors(monitorsList);
                            } catch (SQLiteDatabaseLockedException e) {
                                Log.e("SQLiteDatabaseLocked", e.getMessage());
                            }
                        } catch (JSONException e) {
                            Log.d("Exception", e.getMessage());
                        }
                    }
                } catch (JSONException e) {
                    Log.d("Exception", e.getMessage());
                }
            } else if (call.request().url().toString().contains(ZGenerateUrls.INSTANCE.getBUTeamsDashboard())) {
                try {
                    JSONObject buTeamObject = new JSONObject(res);
                    if (ZUrlUtils.INSTANCE.checkMessage(buTeamObject)) {
                        JSONArray dataArray = buTeamObject.optJSONArray(Constants.INSTANCE.data);
                        customerList.clear();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = (JSONObject) dataArray.get(i);
                            Customer customer = new Customer();
                            customer.setName(dataObj.getString(Constants.INSTANCE.name));
                            customer.setUserId(dataObj.getString("email"));
                            customer.setHasStatus(dataObj.getBoolean(Constants.INSTANCE.isAssociated));
                            customer.setZaaid(dataObj.getString(Constants.INSTANCE.zaaid));
                            customer.setEncodedZaaid(dataObj.getString(Constants.INSTANCE.zaaid));
                            if (customer.getHasStatus()) {
                                customerList.add(customer);
                            }
                        }
                        buTeamsAdapter.notifyDataSetChanged();
                        if (customerList.size() == 0) {
                            header.setText(getString(R.string.no_teams_added));
                            description.setText(getString(R.string.noTeams));
                            nestedScrollView.setVisibility(View.INVISIBLE);
                            noCustomers.setVisibility(View.VISIBLE);
                        }
                        loadingProgressBar.setVisibility(View.GONE);
                        actionBarRefreshLayout.setRefreshing(false);
                    }
                } catch (JSONException e) {
                    Log.d("Exception", e.getMessage());
                }
            } else {
                exceptionResponse = site24x7Utility.getException();
                try {
                    // Clears the per-account tables, then stores the selected customer's name and
                    // permission flags; rca_not_supported is stored as null when absent.
                    appDataSource.deleteTablesInsideUnit();
                    JSONObject dataObject = new JSONObject(response.body()).getJSONObject(constants.data);
                    boolean maintenance = dataObject.optBoolean(constants.maintenance, false);
                    boolean add = dataObject.optBoolean(constants.add, false);
                    boolean showSLA = dataObject.optBoolean(constants.sla, false);
                    String rcaNotAllowed = dataObject.optString(constants.rca_not_supported, null);
                    String name = selectedCustomer.getName();
                    ZPreferenceUtil.INSTANCE.writeValueToPreferences(this, constants.user, name);
                    ZPreferenceUtil.INSTANCE.setUserName(this, name);
                    ZPreferenceUtil.INSTANCE.writeValueToPreferences(this, constants.maintenance, maintenance);
                    ZPreferenceUtil.INSTANCE.writeValueToPreferences(this, constants.addpermission, add);
                    ZPreferenceUtil.INSTANCE.writeValueToPreferences(this, constants.showsla, showSLA);
                    ZPreferenceUtil.INSTANCE.writeValueToPreferences(this, constants.rcanotallowed, rcaNotAllowed);
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    exceptionResponse = site24x7Utility.getException();
                } finally {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(this, NavigationDrawerBaseActivity.class);
                        intent.putExtra("isFromLogin", true);
                        // FLAG_ACTIVITY_NEW_TASK is added to the intent starting the drawer
                        // screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
                    }
                }
            }
        } else {
            // The HTTP status code is mapped to a message, the spinner matching how the load
            // started is stopped, and the message is shown in a dialog.
            int responseCode = response.raw().code();
            String msg = ZGeneralUtils.INSTANCE.getErrorMessage(this.getBaseContext(), String.valueOf(responseCode));
            AlertDialogFragment errorDialog = site24x7Utility.alertDialog(msg);
            if (isPullTorefresh) {
                actionBarRefreshLayout.setRefreshing(false);
            } else {
                loadingProgressBar.setVisibility(View.GONE);
            }
            errorDialog.show(getSupportFragmentManager(), constants.alertDialog);
        }
    }

    /**
     * Network-level failures stop both spinners and the progress dialog without showing a message.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        actionBarRefreshLayout.setRefreshing(false);
        loadingProgressBar.setVisibility(View.GONE);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Requests the Apptics review popup and records consent as given right away; UserDetails
     * checks that flag, so it asks only while the flag is unset.
     */
    void confirmSharingDetails() {
        AppticsAnalytics.showReviewTrackingSettingsPopup(Dashboard.activity, null, R.drawable.ic_site24x7, false);
        ZPreferenceUtil.INSTANCE.setAppticsUserConsentGiven(this.getApplicationContext(), true);
    }

    /**
     * Forwards to AppDelegate with the arguments reordered: action moves to third place, ahead of
     * type and duration.
     */
    public void performTfaAction(String tfaSessionId, String tfaRequestTime, String type, String duration, String action) {
        AppDelegate.Companion.getInstance().tfaCall(tfaSessionId, tfaRequestTime, action, type, duration);
    }

    /**
     * Handles the user-details result: stores identity and plan values in preferences, fills the
     * header and loads the profile image, then asks for Apptics consent if not yet given. A
     * missing required key throws JSONException, which skips every later step, including the
     * header.
     */
    private class UserDetails implements ZRequestProcessorListener {

        @Override
        public void onSuccess(String responseString) {
            try {
                JSONObject dataObject = new JSONObject(responseString).getJSONObject(constants.data);
                JSONObject habitatObj = dataObject.getJSONObject(constants.personal_info);
                String zuid = habitatObj.getString(constants.zuid);
                userNameText = habitatObj.getString(constants.user_name);
                String s247EmailId = habitatObj.getString(constants.email_id);
                String role_id = Integer.toString(habitatObj.getInt(constants.role_id));
                // The test-account flag and plan name are written only when not yet stored; later
                // launches keep the first values.
                if (ZPreferenceUtil.INSTANCE.checkIfNotPresentInPref(appDelegate, constants.isZohoTestAccount)) {
                    boolean isZohoTestAccount = ZGeneralUtils.INSTANCE.isZohoTestAccounts(s247EmailId);
                    ZPreferenceUtil.INSTANCE.setIsZohoTestAccount(appDelegate, isZohoTestAccount);
                }
                if (ZPreferenceUtil.INSTANCE.checkIfNotPresentInPref(appDelegate, constants.plan_name)) {
                    String planName = dataObject.getJSONObject(constants.account_info).getString(constants.plan_name);
                    ZPreferenceUtil.INSTANCE.setPlanName(appDelegate, planName);
                }
                int planId = dataObject.getJSONObject(constants.account_info).getInt(constants.plan_id);
                // The plan id is written when absent or when it differs from the stored one.
                if (ZPreferenceUtil.INSTANCE.checkIfNotPresentInPref(appDelegate, constants.plan_id) || ZPreferenceUtil.INSTANCE.getPlanId(appDelegate) != planId) {
                    ZPreferenceUtil.INSTANCE.setPlanId(appDelegate, planId);
                }
                ZPreferenceUtil.INSTANCE.setEmail_id(Dashboard.this, s247EmailId);
                ZPreferenceUtil.INSTANCE.setZuid(Dashboard.this, zuid);
                ZPreferenceUtil.INSTANCE.setRole_id(appDelegate, role_id);
                int industryId = dataObject.getJSONObject(constants.account_info).getInt(constants.industry);
                String industry = ZGeneralUtils.INSTANCE.getIndustryString(industryId);
                ZPreferenceUtil.INSTANCE.setIndustry(appDelegate, industry);
                // The profile image is loaded into the header ImageView through Glide from the
                // profile URL.
                Glide.with(getBaseContext()).asBitmap().load(ZGenerateUrls.INSTANCE.getProfileStatus()).into(profile);
                userName.setText(userNameText);
                email.setText(s247EmailId);
                profile.invalidate();
                if (!ZPreferenceUtil.INSTANCE.isAppticsUserConsentGiven(Dashboard.this))
                    confirmSharingDetails();
            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            }
        }

        @Override
        public void onError(String errorResponse) {

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onNetworkResponse(NetworkResponse networkResponse) {

        }
    }

    /**
     * Asks the server for a pending TFA request and shows the approval dialog for it. It uses its
     * own callback, so its response never reaches the activity's onResponse.
     */
    public void tfaPopUp() {
        if (ZGeneralUtils.INSTANCE.checkConnection(Dashboard.activity)) {
            call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.popUpTfaRequest());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.isSuccessful() && (response.body() != null)) {
                            JSONObject res = new JSONObject(response.body());
                            if (ZUrlUtils.INSTANCE.checkMessage(res)) {
                                JSONObject datObj = res.getJSONObject(constants.data);
                                Iterator<String> iter = datObj.keys();
                                // Only a non-empty data object is read; an empty one means no
                                // pending request and nothing is shown.
                                if (iter.hasNext()) {
                                    String sessionId = datObj.getString(constants.sessionId);
                                    String requestTime = datObj.getString(constants.requestTime);
                                    String reason = datObj.getString(constants.reason);
                                    String type = datObj.optString(constants.type);
                                    String duration = datObj.optString(constants.duration);
                                    // The dialog is shown only when the request time is non-empty.
                                    if (res.has(constants.data) && (requestTime.length() != 0)) {
                                        ZGeneralUtils.INSTANCE.createDialogForTfaAction(sessionId, requestTime, reason, type, duration, getSupportFragmentManager());
                                    }
                                }
                            } else {
                                // Message fallback: the parsed error message, else the no-network
                                // text when offline, else an empty snackbar.
                                String message = "";
                                String errorMsg = mUtil.getErrorMessage(response.body());
                                if (errorMsg != null) {
                                    message = errorMsg;
                                } else if (!ZGeneralUtils.INSTANCE.checkConnection(Dashboard.this)) {
                                    message = getString(R.string.no_network);
                                }
                                mUtil.snackbarMessage(Dashboard.this, message);
                            }
                        } else if (response.code() != 401) {
                            String message = response.errorBody() != null ? mUtil.getErrorMessage(response.errorBody().string()) : null;
                            if (message == null) {
                                message = ZGeneralUtils.INSTANCE.getErrorMessage(Dashboard.this, String.valueOf(response.code()));
                            }
                            mUtil.makeToast(Dashboard.this, message, Toast.LENGTH_LONG);
                        } else {
                            mUtil.makeToast(Dashboard.this, getString(R.string.terminal_unauthorized_access), Toast.LENGTH_LONG);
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
        } else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
    }

}
