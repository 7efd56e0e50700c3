/*
 * Shows the current alarms as a filterable list with a status pie chart. Alarms are fetched from
 * the server with Retrofit and counted by status. Those with a known status are written to the
 * local database through AppDataSource. The list then comes from a LiveData query built from the
 * search text and five toggle flags, so every filter change calls onRestartLoader and re-observes
 * that query. The same screen also opens the assign and clear technician dialog and the pick and
 * unpick confirmation, and shows or changes the mute alerts state from the options menu.
 */
package com.adventnet.webmon.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.AlarmDetailsActivity;
import com.adventnet.webmon.android.activity.AlarmsActivity;
import com.adventnet.webmon.android.activity.MonitorDetails;
import com.adventnet.webmon.android.activity.MuteAlertsActivity;
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity;
import com.adventnet.webmon.android.activity.NotificationActivity;
import com.adventnet.webmon.android.adapter.AlarmsPageAdapter;
import com.adventnet.webmon.android.adapter.AssignTechnicianAdapter;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.database.Entities.AlarmsEntity;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.model.AssignTechnician;
import com.adventnet.webmon.android.model.MonitorListGroup;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.DisableableAppbarLayoutBehaviour;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.adventnet.webmon.android.viewmodels.AlarmsPagerViewModel;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.android.volley.NetworkResponse;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.material.appbar.AppBarLayout;
import com.talrazo.android.apm.Component;
import com.talrazo.android.apm.Transaction;
import com.zoho.apptics.analytics.AppticsScreenTracker;
import com.zoho.apptics.crash.AppticsNonFatals;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own Retrofit callback for the alarm list request, as the adapter's item click
 * listener and as the search query listener. The hosting drawer activity calls it through
 * hideRefresh. The enclosing page is NavigationDrawerBaseActivity or AlarmsActivity, and several
 * methods branch on which one it is.
 */
public class Alarms extends FragmentUtility implements ClickListener, SearchView.OnQueryTextListener, NavigationDrawerBaseActivity.onRefreshComplete,
        Callback<String> {

    /**
     * Context of the technician dialog, assigned in initAlertDialog; GetList uses it for the
     * avatar load and the MSP check, and getAlarmCallerAction passes it when storing a zaaid.
     */
    Context alertContext;
    /**
     * Technician assignment dialog built by initAlertDialog; the request listeners dismiss it when
     * their call fails.
     */
    public Dialog alertDialog;
    MenuItem menuItem;
    AppCompatTextView masterName, masterRole, clearBtn;
    ImageView ackImg, placeHolder, unAckImg, downCheck, criticalCheck, troubleCheck, totalCheck;
    View dialogView, outerFrame, progressBarView, emptyView;
    public View alertpage;
    AlertDialogFragment genDialog;
    RecyclerView technicianRecycler;
    RecyclerView.LayoutManager mLayoutManager;
    AppCompatTextView anomalyCount;
    private PieChart mChart;
    PieDataSet dataset;
    ActionBarRefreshLayout actionBarRefreshLayout;
    private RelativeLayout anomalyCountLayout;
    private AppCompatTextView toolbarTitle;
    public View loadingProgress;
    public View loadingProgress2, loadingProgressRoot;
    public View alertLoadingProgress;
    public View alertNoNetwork;
    /**
     * Adapter of the main alarm list; onLoadFinished hands it each new query result.
     */
    AlarmsPageAdapter adapter;
    /**
     * Adapter of the technician dialog; it shares assignList, so GetList only appends to that list
     * and then notifies this adapter.
     */
    public AssignTechnicianAdapter ata;
    public String dropOption;
    String user_role;
    View noNetwork;
    AppCompatButton clearFilters;
    AppCompatTextView unackText, ackText, ackLabel, unAckLabel, downTxt, troubleTxt, criticalTxt, downCountText, troubleCountText, criticalCountText, nomonitorview = null;
    public AppBarLayout mAppLay;
    AlertDialog.Builder alertDialogBuilder;
    public SearchView searchView;
    AutoCompleteTextView autoCompleteTextView;
    LinearLayout downView, masterView, troubleView, criticalView;
    View notificationActionView = null;
    RecyclerView allAlertsListView = null;
    /**
     * Maps a status code to its sort rank: "0" ranks 1, "3" ranks 2 and "2" ranks 3. onResponse
     * also uses its key set as the list of statuses to keep.
     */
    Map<String, Integer> typeOrder = new HashMap<String, Integer>();
    /**
     * monitorNamesLength is the number of alarms kept from the last server response, and
     * onLoadFinished relies on it to tell "no alarms at all" from "filters matched nothing"; the
     * three counts are reset and refilled by getMonitor on each response.
     */
    int monitorNamesLength = 0, downcount = 0, troublecount = 0, criticalcount = 0;
    /**
     * Monitor id of the alarm being assigned, picked or cleared; clearAssignee sends it.
     */
    String actmonid = "";
    /**
     * Latest list emitted by the alarms query; itemClicked indexes it by adapter position, so it
     * must stay the same list the adapter shows.
     */
    List<AlarmsEntity> alarmPageMonitors = new ArrayList<>();
    /**
     * The query currently observed; onRestartLoader replaces it so that only one query feeds the
     * adapter.
     */
    LiveData<List<AlarmsEntity>> alarmsLiveData;
    AppDataSource dataSource = new AppDataSource();
    /**
     * isTaskRunning is set by startTask and cleared by onResponse or hideRefresh; while it is set,
     * onLoadFinished shows no empty state. isPullTorefresh decides whether onCreateOptionsMenu
     * wires up the search view.
     */
    boolean mspUser, isTaskRunning = false, isPullTorefresh = false, isSearchOpen = false;
    String strValSearch = null;
    String notificationResp = null;
    /**
     * True from onSearchOpened until onSearchClosed; onQueryTextChange only re-queries while it is
     * set.
     */
    boolean isSearch = false;
    View counterTextPanel = null;
    AppCompatTextView notifyCnt = null;
    /**
     * Trimmed search text passed to the alarms query; empty means no name filter.
     */
    String searchMonName = "";
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    /**
     * Three pie entries, at index 0 to 2, refilled on each successful response.
     */
    ArrayList<Entry> entries = new ArrayList<>();
    ArrayList<Integer> count = new ArrayList<>();
    /**
     * Filter flags passed to every database query; the status toggles can be combined, and ack and
     * unack are independent of them.
     */
    Boolean ackToggle = false, unackToggle = false, downToggle = false, troubleToggle = false, criticalToggle = false,
            alarmRefreshFlag = false;
    /**
     * Monitor groups keyed by group id, filled by GetMonitorGroup and read by GetList to decide
     * which users can reach the monitor; a repeated fetch replaces groups with the same id.
     */
    LinkedHashMap<String, MonitorListGroup> monitorGroupMap = new LinkedHashMap<>();
    /**
     * Candidate assignees shown in the dialog, cleared at the start of each assign or change
     * action.
     */
    List<AssignTechnician> assignList = new ArrayList<>();
    /**
     * The alarm list request in flight; startTask and onRefreshClick both enqueue it with this
     * fragment as callback.
     */
    Call<String> call;
    /**
     * Last user added to assignList by GetList.
     */
    AssignTechnician currentAssignee;
    /**
     * Set while a long press has temporarily enabled chart touch, so the next ACTION_UP restores
     * the normal chart.
     */
    Boolean isChartPressed = false;
    /**
     * Sizes recorded by the layout listeners in initAlertDialog; the ack counts mirror the
     * database counts shown in the ack fields.
     */
    int viewWidth = 0, viewHeight = 0, pgWidth = 0, pgHeight = 0, ackCount = 0, unAckCount = 0;
    /**
     * Whether alerts are muted; it picks the more-options icon and whether the mute item shows the
     * current mute or opens the mute screen.
     */
    private boolean isAlertMuted = false;
    /**
     * Cached mute details, so that tapping the mute item can open the dialog without another
     * request.
     */
    JSONObject muteInfoJsonObject = null;
    Transaction alertTransaction;
    Component alertuiComp;
    /**
     * Set when the server's error message equals upgrade_message; it hides the more-options item
     * and ignores mute taps.
     */
    Boolean isExpiredAccount = false;
    AlarmsPagerViewModel viewModel;
    Constants constants = Constants.INSTANCE;
    String title;
    /**
     * Read once when the fragment is constructed. When true, the anomaly count is hidden and the
     * assign flow goes straight to the user list without fetching monitor groups.
     */
    Boolean ifWebUpTimePack = ZPreferenceUtil.INSTANCE.ifWebUpTimePack();

    /**
     * The title is the screen name passed to screen tracking in onCreateView and onDestroy.
     */
    public Alarms() {

        title = "Alarms";
    }


    /**
     * Keeps alertpage across view recreation. The first time, it inflates the page and, in order,
     * finds the views, resets the filters and starts the query; setViews must run first because
     * setDefaults and onRestartLoader touch those views. A retained page is detached from its old
     * parent, because a view can have only one parent. In both cases a fresh server fetch follows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AppticsScreenTracker.INSTANCE.inScreen(title);
        super.onCreateView(inflater, container, savedInstanceState);

        // Read here for getMonitor, which counts MSP monitors only when they belong to the stored
        // MSP zaaid.
        mspUser = ZPreferenceUtil.INSTANCE.isMSPUser(AppDelegate.Companion.getInstance());

        Drawable recenticon = getResources().getDrawable(R.drawable.ic_circle);
        recenticon.setColorFilter(getResources().getColor(R.color.red_theme_primary), PorterDuff.Mode.SRC_IN);

        // Needs the host activity's toolbar to contain toolbarTitle.
        initActionbar();
        viewModel = ViewModelProviders.of(this).get(AlarmsPagerViewModel.class);

        // Must run before any response is parsed or any list sorted, since both read typeOrder;
        // running it again only overwrites the same three keys.
        createTypeOrderMap();
        if (alertpage == null) {

            alertpage = inflater.inflate(R.layout.layout_alarms_page,
                    container, false);

            // Finds the views and installs all listeners, including the adapter over the still
            // empty alarmPageMonitors list.
            setViews();
            setDefaults();
            // Starts observing the alarms already stored in the database, so they show while the
            // fetch runs.
            onRestartLoader();
            // Sets the adapter's click listener, which setViews has already set.
            monitorSelectionListener();

        } else {

            // detach the retained page from its previous parent
            if (alertpage.getParent() != null) {
                ((ViewGroup) alertpage.getParent())
                        .removeView(alertpage);
            }
        }

        // Runs on every view creation, so returning to the screen always refetches the alarms.
        startTask();
        // Restores the search text and open state saved by onSaveInstanceState; invalidateMenu
        // makes the menu build the search view again.
        if (savedInstanceState != null) {
            strValSearch = savedInstanceState.getString("search_key_val");
            isSearchOpen = savedInstanceState
                    .getBoolean("searchopen");
            if (isSearchOpen) {
                invalidateMenu();
            }
        }

        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            strValSearch = savedInstanceState.getString("search_key_val");
            isSearchOpen = savedInstanceState
                    .getBoolean("searchopen");
            if (isSearchOpen) {
                invalidateMenu();
            }
        }

        // Updates the cached monitor display names.
        ZGeneralUtils.INSTANCE.updateMonitorDisplayNames(getContext());

        // Opens alarm details when the host was started from an alarm notification.
        startAlarmDetailActivity();

        // The confirmed anomaly count is only fetched when the anomaly section can be shown and
        // the device is online; ConfirmedAnomalyCount writes it into the badge.
        if (!ifWebUpTimePack && ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            ZRequestProcessor requestProcessor = new ZRequestProcessor(getActivity(), 0);
            requestProcessor.setListener(new ConfirmedAnomalyCount());
            requestProcessor.execute(ZGenerateUrls.INSTANCE.getConfirmedAnomalyCount(), "Confirmed Anomaly count");
        }


        return alertpage;
    }

    /**
     * Launch Alarm details for mobile notifications.
     */
    private void startAlarmDetailActivity() {

        // Runs only when the host intent carries a non-zero KEY_INTENT_ALARM; all extras are
        // forwarded to the details screen. It uses request code 1, which onActivityResult does not
        // handle.
        if (getActivity().getIntent().hasExtra("KEY_INTENT_ALARM") && getActivity().getIntent().getIntExtra("KEY_INTENT_ALARM", 0) != 0) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Alarm_Details);
                Intent intent = new Intent(getActivity(), AlarmDetailsActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        }

    }

    /**
     * Finds every page view and wires the filter controls. Each control changes one or more toggle
     * fields and then calls onRestartLoader, so the list always shows what the current toggles
     * select.
     */
    private void setViews() {

        actionBarRefreshLayout = alertpage
                .findViewById(R.id.dash_swipelayout);
        // Applies the shared colour scheme to the pull-to-refresh spinner.
        ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout);
        mChart = alertpage.findViewById(R.id.pie_chart);
        View regview = alertpage.findViewById(R.id.allAlarms);
        mAppLay = alertpage.findViewById(R.id.MyAppbar);

        // The chart ignores touch by default, so taps reach its click listener; a long press turns
        // touch on for one gesture.
        mChart.setTouchEnabled(false);
        nomonitorview = alertpage.findViewById(R.id.no_items);
        criticalCountText = alertpage.findViewById(R.id.countC);
        downView = alertpage.findViewById(R.id.downLayout);
        criticalView = alertpage.findViewById(R.id.criticalLayout);
        clearFilters = alertpage.findViewById(R.id.alarmsClearFilterButton);
        troubleView = alertpage.findViewById(R.id.troubleLayout);
        downCountText = alertpage.findViewById(R.id.countD);
        troubleCountText = alertpage.findViewById(R.id.countT);
        loadingProgress = alertpage
                .findViewById(R.id.pg_bar);
        loadingProgress2 = alertpage.findViewById(R.id.pg_bar2);
        loadingProgressRoot = alertpage.findViewById(R.id.pg_bar_root);
        emptyView = alertpage.findViewById(R.id.emptyView);
        // Tapping the empty state expands the app bar so that the filters come back into view.
        emptyView.setOnClickListener(v -> mAppLay.setExpanded(true, true));
        noNetwork = alertpage.findViewById(R.id.no_network);

        allAlertsListView = alertpage.findViewById(R.id.alarmsList);
        // A grid with one span gives a single-column list.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 0);
        allAlertsListView.setLayoutManager(mLayoutManager);
        allAlertsListView.setLayoutParams(params);
        allAlertsListView.setNestedScrollingEnabled(true);
        allAlertsListView.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        // Clear filters resets all five toggles and reloads. The app bar is not expanded while
        // search is open, because onSearchOpened collapses it and turns off its dragging.
        clearFilters.setOnClickListener(v -> {
            if (!isSearchOpen) {
                mAppLay.setExpanded(true, true);
            }
            setDefaults();
            onRestartLoader();
        });
        // The adapter starts with the current, usually empty, list; onLoadFinished later gives it
        // each query result.
        adapter = new AlarmsPageAdapter(getContext(), alarmPageMonitors, this);
        allAlertsListView.setAdapter(adapter);
        adapter.setClickListener(this);

        LinearLayout ack = alertpage.findViewById(R.id.ackField);
        LinearLayout unack = alertpage.findViewById(R.id.unackField);
        ackImg = alertpage.findViewById(R.id.ack);
        unAckImg = alertpage.findViewById(R.id.unack);
        downCheck = alertpage.findViewById(R.id.dwn_check);
        troubleCheck = alertpage.findViewById(R.id.trble_check);
        criticalCheck = alertpage.findViewById(R.id.critical_check);
        totalCheck = alertpage.findViewById(R.id.tot_check);
        ackText = alertpage.findViewById(R.id.ackText);
        unackText = alertpage.findViewById(R.id.unackText);
        ackLabel = alertpage.findViewById(R.id.ackLabel);
        unAckLabel = alertpage.findViewById(R.id.unackLabel);
        troubleTxt = alertpage.findViewById(R.id.alertT);
        downTxt = alertpage.findViewById(R.id.alertD);
        criticalTxt = alertpage.findViewById(R.id.alertC);
        // Toggles the acknowledged filter together with its highlight styling. Ack and unack can
        // both be on at once; the query then receives both flags as true.
        ack.setOnClickListener(v -> {
            if (!ackToggle) {
                ackText.setTextColor(Color.WHITE);
                ackLabel.setTextColor(Color.WHITE);
                ackImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_alarms_icon));
                ackToggle = true;
            } else {
                ackText.setTextColor(getResources().getColor(R.color.transparent_white));
                ackLabel.setTextColor(getResources().getColor(R.color.transparent_white));
                ackImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_base));
                ackToggle = false;
            }
            onRestartLoader();
        });
        unack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!unackToggle) {
                    unackText.setTextColor(Color.WHITE);
                    unAckLabel.setTextColor(Color.WHITE);
                    unAckImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_alarms_icon));
                    unackToggle = true;
                    onRestartLoader();
                } else {
                    unackText.setTextColor(getResources().getColor(R.color.transparent_white));
                    unAckLabel.setTextColor(getResources().getColor(R.color.transparent_white));
                    unAckImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_base));
                    unackToggle = false;
                    onRestartLoader();
                }
            }
        });
        // The "all alarms" area clears only the three status toggles and keeps the ack filters. It
        // then redraws the pie, re-queries and refreshes the ack and unack counts for the new
        // status set.
        regview.setOnClickListener(v -> {

            downToggle = false;
            troubleToggle = false;
            criticalToggle = false;
            getPie(false);
            onRestartLoader();
            getAckCount();
            getUnAckCount();

        });

        mChart.setOnClickListener(v -> {

            downToggle = false;
            troubleToggle = false;
            criticalToggle = false;
            getPie(false);
            onRestartLoader();
            getAckCount();
            getUnAckCount();

        });

        // A long press shrinks the hole from 90 to 70 and enables chart touch, so the chart can
        // react to the finger until it is lifted.
        mChart.setOnLongClickListener(v -> {

            isChartPressed = true;
            mChart.setHoleRadius(70f);
            mChart.setTouchEnabled(true);
            return true;

        });

        // Passes every event to the chart's own onTouchEvent first, so click and long-click
        // detection still run even though this listener always consumes the event. On ACTION_UP
        // after a long press, it turns touch off again and restores the 90 hole radius.
        mChart.setOnTouchListener((view, motionEvent) -> {

            view.onTouchEvent(motionEvent);

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (isChartPressed) {
                    isChartPressed = false;
                    mChart.setTouchEnabled(false);
                    mChart.setHoleRadius(90f);
                }
            }
            return true;
        });
        // Each status toggle flips on its own. For example, with down and critical both on, the
        // query receives true for both and the pie switches to its light colours.
        downView.setOnClickListener(v -> {
            downToggle = !(downToggle);
            getPie(false);
            onRestartLoader();
        });

        troubleView.setOnClickListener(v -> {
            troubleToggle = !(troubleToggle);
            getPie(false);
            onRestartLoader();
        });

        criticalView.setOnClickListener(v -> {
            criticalToggle = !(criticalToggle);
            getPie(false);
            onRestartLoader();
        });

        // The list takes no focus, so it does not steal focus from the search field.
        allAlertsListView.setVerticalScrollBarEnabled(true);
        allAlertsListView.setFocusable(false);

        enablePullToRefresh();

        //Anomalies count

        anomalyCountLayout = alertpage.findViewById(R.id.rl_confirmed_anomalies);

        // The anomaly badge exists only in the drawer host and only when the web uptime pack flag
        // is false. Tapping it asks the drawer activity to open the anomaly dashboard; any
        // exception there is only logged.
        if (getActivity() instanceof NavigationDrawerBaseActivity) {
            if (ifWebUpTimePack) {
                anomalyCountLayout.setVisibility(View.GONE);
            } else {
                anomalyCount = alertpage.findViewById(R.id.tv_anomaly_count);
                anomalyCountLayout.setVisibility(View.VISIBLE);

                anomalyCountLayout.setOnClickListener(view1 -> {

                    try {
                        ((NavigationDrawerBaseActivity) getActivity()).navigateToAnomalyDashboard("Anomaly from alarms");
                    } catch (Exception e) {
                        Log.e("Exception", e.getMessage());
                    }
                });
            }
        } else {
            anomalyCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call observes a fresh count query with the view lifecycle as owner and writes the
     * result into the acknowledged field. A null count leaves the previous value.
     */
    private void getAckCount() {

        dataSource.getAckCount(downToggle, troubleToggle, criticalToggle).observe(getViewLifecycleOwner(), count -> {
            if (count != null) {
                ackCount = count;
                ackText.setText(String.valueOf(ackCount));
            }
        });
    }

    /**
     * Same as getAckCount, for the unacknowledged count of the current status toggles.
     */
    private void getUnAckCount() {

        dataSource.getUnAckCount(downToggle, troubleToggle, criticalToggle).observe(getViewLifecycleOwner(), count -> {
            if (count != null) {
                unAckCount = count;
                unackText.setText(String.valueOf(unAckCount));
            }
        });
    }

    /**
     * Builds the alarm menu. The more-options icon shows the muted look whenever alerts are muted;
     * otherwise it is visible only for role ids "1" and "2" on an account that has not expired.
     * The search view is configured only once isPullTorefresh is set, which pull-to-refresh and
     * invalidateMenu do.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (isAdded() && getActivity() != null) {

            getActivity().getMenuInflater().inflate(R.menu.alarm_home_menu,
                    menu);

            // user_role is also read by processMuteData, so the menu has to be built before a mute
            // dialog can open.
            user_role = ZPreferenceUtil.INSTANCE.getRole_id(getActivity());

            MenuItem more_options = menu.findItem(R.id.more_options);

            if (isAlertMuted) {
                more_options.setVisible(true);
                more_options.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_more_muted));
            } else if (user_role.equals("1") || user_role.equals("2")) {
                if (!isExpiredAccount) {
                    more_options.setVisible(true);
                    more_options.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_more_options));
                } else {
                    more_options.setVisible(false);
                }
            } else {
                more_options.setVisible(false);
            }

            MenuItem cliqChat = menu.findItem(R.id.menu_cliq_chat);

            // The chat item shows only when the preference says incident chat is available to this
            // user.
            if (ZPreferenceUtil.INSTANCE.isIncidentChatAvailableForThisUser(getActivity())) {
                cliqChat.setVisible(true);
            } else {
                cliqChat.setVisible(false);
            }

            if (isPullTorefresh) {
                menuItem = menu
                        .findItem(R.id.menu_search);
                searchView = (SearchView) menuItem
                        .getActionView();

                searchView.setQueryHint(getString(R.string.search_alarm));
                autoCompleteTextView = searchView
                        .findViewById(R.id.search_src_text);

                Typeface typeface = ResourcesCompat.getFont(AppDelegate.Companion.getInstance(),
                        R.font.zoho_puvi_regular);
                autoCompleteTextView.setTypeface(typeface);

                // Uses reflection on TextView's private cursor field to give the search cursor a
                // white drawable; if the field cannot be reached, the default cursor stays and the
                // error is only logged.
                try {
                    Field mCursorDrawableRes = TextView.class
                            .getDeclaredField("mCursorDrawableRes");
                    mCursorDrawableRes.setAccessible(true);
                    mCursorDrawableRes.set(autoCompleteTextView,
                            R.color.white);
                } catch (IllegalAccessException | NoSuchFieldException e) {

                    Log.d("Exception", e.getMessage());
                }

                // Re-expands the search and re-applies the saved text after the menu is rebuilt,
                // for example after a configuration change.
                if (isSearchOpen) {
                    if (menuItem != null
                            && strValSearch != null) {
                        MenuItemCompat.expandActionView(menuItem);
                        searchView.setQuery(strValSearch, true);
                    }
                }
                // Expanding or collapsing the search item goes through onSearchOpened and
                // onSearchClosed, which set all search state.
                searchView.setOnQueryTextListener(this);
                menuItem
                        .setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                            @Override
                            public boolean onMenuItemActionCollapse(MenuItem item) {

                                onSearchClosed();
                                return true;
                            }

                            @Override
                            public boolean onMenuItemActionExpand(MenuItem item) {

                                onSearchOpened();
                                return true;
                            }
                        });
            }
        }

    }

    public boolean getSearchVisibility() {
        return isSearchOpen;
    }

    /**
     * Removes the old query's observers before observing a new one, so a previous filter can no
     * longer overwrite the list. getViewLifecycleOwner requires a live view, so call this only
     * between onCreateView and view destruction.
     */
    public void onRestartLoader() {
        if (alarmsLiveData != null) {
            alarmsLiveData.removeObservers(getViewLifecycleOwner());
        }
        alarmsLiveData = dataSource.getSearchAlarmsCursor(searchMonName, downToggle, troubleToggle, criticalToggle, ackToggle, unackToggle);
        alarmsLiveData
                .observe(getViewLifecycleOwner(), alarmsEntities -> {
                    // alarmPageMonitors is updated before the adapter so that item clicks index
                    // the same list.
                    alarmPageMonitors = alarmsEntities;
                    onLoadFinished(alarmsEntities);
                });
    }


    /**
     * Sorts the result, gives it to the adapter and chooses the visible state. Both sorts are
     * stable, so the second sort groups by status rank while keeping the TimeComparator order
     * inside each group. For example, statuses 2, 0 and 2 end up as the 0 first, then the two 2s
     * in their time order.
     */
    public void onLoadFinished(List<AlarmsEntity> monitors) {

        // A LiveData emission can arrive after the fragment is detached; the view work below needs
        // an attached fragment.
        if (!isAdded()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        noNetwork.setVisibility(View.INVISIBLE);

        if (!monitors.isEmpty()) {
            Collections.sort(monitors, new ZGeneralUtils.TimeComparator());
            Collections.sort(monitors, new ZGeneralUtils.MonItemTypeComparator(typeOrder));
        }

        if (adapter != null) {
            adapter.setAlarms(monitors);
            adapter.setCopy();
            adapter.notifyDataSetChanged();
        }

        // Example: the server kept 5 alarms but the down toggle matches none. count is 0 while
        // monitorNamesLength is 5, so the third branch shows "not found" with the clear filters
        // button.
        int count = monitors.size();
        loadingProgress.setVisibility(View.GONE);
        actionBarRefreshLayout.setRefreshing(false);
        // No alarms at all from the server, outside search and not loading: collapses the bar,
        // shows noAlarms and swaps the chart for its loading placeholder.
        if (monitorNamesLength == 0 && !isTaskRunning && !isSearchOpen) {
            mAppLay.setExpanded(false, true);
            setEmptyView(R.string.noAlarms);
            alertpage.findViewById(R.id.chartLoadingView).setVisibility(View.VISIBLE);
            alertpage.findViewById(R.id.chart_view).setVisibility(View.INVISIBLE);
        } else if (count == 0 && !isTaskRunning && isSearchOpen) {
            // Search open and nothing matched; the app bar stays collapsed as search left it.
            setEmptyView(R.string.searchMtFnd);
        } else if (count == 0 && !isTaskRunning) {
            mAppLay.setExpanded(false, true);
            // Filters matched nothing; setEmptyView shows the clear filters button only for this
            // message.
            setEmptyView(R.string.searchAlarmsNtFnd);
        } else if (count > 0) {
            // Any result makes the list visible again, since setEmptyView hid it.
            allAlertsListView.setVisibility(View.VISIBLE);
            if (!isSearchOpen) {
                mAppLay.setExpanded(true, true);
            }
        }
    }

    /**
     * Called by the drawer activity when its refresh ends. It always stops the spinner when no
     * fetch is running, and clears isTaskRunning only when a fetch was running and isHide is true.
     */
    @Override
    public void hideRefresh(boolean isHide) {
        if (!isTaskRunning && actionBarRefreshLayout != null) {
            actionBarRefreshLayout.setRefreshing(false);
        }

        if (isTaskRunning && isHide) {
            isTaskRunning = false;
        }
    }

    /**
     * Clearing focus on submit ends editing; returning false leaves SearchView's default submit
     * handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        autoCompleteTextView.clearFocus();
        return false;
    }

    /**
     * Re-queries on each change of non-empty text while search is open; an empty query only hides
     * the no-network view.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        if (alertpage != null) {
            searchMonName = newText.trim();
            if (searchMonName.length() > 0 && isSearch) {
                noNetwork.setVisibility(View.GONE);
                onRestartLoader();
            } else if (searchMonName.length() == 0 && isSearch) {
                noNetwork.setVisibility(View.GONE);
            }
        }

        return false;
    }

    /**
     * Stores a fresh server list. It writes only when the list is non-empty and this fragment is
     * still the one in content_frame, then re-queries so that the database content reaches the
     * adapter. An empty server result is handled in onResponse instead.
     */
    private void alarmItems(ArrayList<AlarmsEntity> monList) {

        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_frame);

        if (!monList.isEmpty() && currentFragment instanceof Alarms) {
            // Sorted the same way as onLoadFinished: by time first, then by status rank.
            Collections.sort(monList, new ZGeneralUtils.TimeComparator());
            Collections.sort(monList, new ZGeneralUtils.MonItemTypeComparator(typeOrder));
            dataSource.insertAlarms(monList);
            loadingProgress.setVisibility(View.INVISIBLE);
            onRestartLoader();
        }
    }

    /**
     * A pull sets isPullTorefresh, so the spinner is used instead of the progress bars and the
     * search view is set up on the next menu rebuild; the filters are reset before the refetch.
     */
    private void enablePullToRefresh() {

        actionBarRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        isPullTorefresh = true;
                        setDefaults();
                        onRefreshClick();

                    }
                });
    }

    /**
     * Online, it hides the list and shows the given message; the clear filters button appears only
     * for searchAlarmsNtFnd. Offline, it ignores the message and shows the no-network view.
     */
    private void setEmptyView(int msg) {

        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            if (msg == R.string.searchAlarmsNtFnd) {
                clearFilters.setVisibility(View.VISIBLE);
            } else {
                clearFilters.setVisibility(View.GONE);
            }
            allAlertsListView.setVisibility(View.GONE);
            nomonitorview.setText(getString(msg));
            emptyView.setVisibility(View.VISIBLE);
        } else {
            allAlertsListView.setVisibility(View.GONE);
            clearFilters.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the resource-id version but for server-provided text, so clear filters is never
     * shown.
     */
    private void setEmptyView(String msg) {

        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            clearFilters.setVisibility(View.GONE);
            allAlertsListView.setVisibility(View.GONE);
            nomonitorview.setText(msg);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            allAlertsListView.setVisibility(View.GONE);
            clearFilters.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter position indexes alarmPageMonitors. An alarm whose status equals the discovery
     * error code only shows a configuration message; any other alarm is handed to whichever host
     * activity is present.
     */
    @Override
    public void itemClicked(View view, int position) {

        AlarmsEntity monEntity = alarmPageMonitors.get(position);

        if (monEntity.getStatus().equals(Constants.INSTANCE.statusDiscoveryErrNo)) {
            mUtil.snackbarMessage(getActivity(), appDelegate.getString(R.string.configuration_error_msg));
        } else {
            if (getActivity() instanceof NavigationDrawerBaseActivity) {
                ((NavigationDrawerBaseActivity) getActivity()).onAlarmListClick(monEntity, 0);
            } else if (getActivity() instanceof AlarmsActivity) {
                ((AlarmsActivity) getActivity()).onAlarmListClick(monEntity, 0);
            }
        }
    }

    /**
     * Starts the initial fetch when online and marks it running, so onLoadFinished holds back its
     * empty states. MSP users ask for the MSP dashboard monitors without a zaaid and also fetch
     * the mute state separately. Others ask for the current status list, whose response may carry
     * mute_info itself. Both paths end in this fragment's onResponse.
     */
    private void startTask() {

        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {

            emptyView.setVisibility(View.GONE);
            isTaskRunning = true;

            // A pull shows the refresh spinner; any other start shows both progress bars.
            if (isPullTorefresh) {
                actionBarRefreshLayout.setRefreshing(true);
            } else {
                loadingProgress.setVisibility(View.VISIBLE);
                loadingProgress2.setVisibility(View.VISIBLE);
            }

            if (ZPreferenceUtil.INSTANCE.isMSPUser(getContext())) {
                call = ZRequestRetrofit.Instance.getResponseStringWithoutZaaid(
                        ZGenerateUrls.INSTANCE.getMSPDashboardMonitors());

                Call<String> getMuteData = ZRequestRetrofit.Instance.getResponseString(
                        ZGenerateUrls.INSTANCE.muteAlerts());

                loadingProgress.setVisibility(View.VISIBLE);

                // A data object with no keys means nothing is muted; any content is cached as the
                // mute details and the menu is rebuilt to show the muted icon.
                getMuteData.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        try {
                            if (response.isSuccessful()) {
                                JSONObject jsonObject = new JSONObject(response.body());

                                if (ZUrlUtils.INSTANCE.checkMessage(jsonObject)) {
                                    JSONObject responseDataObj = jsonObject.optJSONObject(constants.data);

                                    if (responseDataObj.length() == 0) {
                                        isAlertMuted = false;
                                    } else {
                                        isAlertMuted = true;
                                        muteInfoJsonObject = responseDataObj;
                                        invalidateMenu();
                                    }
                                }
                            }
                            // The progress bar is hidden on every outcome, including parse errors.
                            loadingProgress.setVisibility(View.GONE);
                        } catch (Exception e) {
                            loadingProgress.setVisibility(View.GONE);
                            AppticsNonFatals.INSTANCE.recordException(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        loadingProgress.setVisibility(View.GONE);
                    }
                });
            } else {
                call = ZRequestRetrofit.Instance.getResponseString(
                        ZGenerateUrls.INSTANCE.getCurrentStatusNoGrp());
            }
            call.enqueue(this);
            noNetwork.setVisibility(View.GONE);
        } else {
            // Offline: no request is made and setEmptyView shows the no-network view.
            setEmptyView(R.string.searchNtAvailable);
        }
    }

    /**
     * Refetches the same list as startTask but without the separate mute request. It sets
     * alarmRefreshFlag so that onResponse keeps the pie dataset and skips setDefaults.
     * isTaskRunning is left unchanged.
     */
    public void onRefreshClick() {

        if (isAdded() && getActivity() != null && ZGeneralUtils.INSTANCE.checkConnection(getActivity().getApplicationContext())) {
            getActivity().invalidateOptionsMenu();
            alarmRefreshFlag = true;
            if (isPullTorefresh) {
                actionBarRefreshLayout.setRefreshing(true);
            } else {
                loadingProgress.setVisibility(View.VISIBLE);
                loadingProgress2.setVisibility(View.VISIBLE);

            }
            if (ZPreferenceUtil.INSTANCE.isMSPUser(getContext())) {
                call = ZRequestRetrofit.Instance.getResponseStringWithoutZaaid(
                        ZGenerateUrls.INSTANCE.getMSPDashboardMonitors());
            } else {
                call = ZRequestRetrofit.Instance.getResponseString(
                        ZGenerateUrls.INSTANCE.getCurrentStatusNoGrp());
            }
            call.enqueue(this);
            // Filters are reset at once, not when the response arrives.
            setDefaults();
        }
    }

    /**
     * Opens the notification screen only when online; otherwise it shows the no-network message.
     */
    public void enableNotificationFragment() {

        if (!ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            mUtil.snackbarMessage(getActivity(), appDelegate.getString(R.string.no_network));
        } else {
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_From_Alarms_Notification);
            startActivity(new Intent(getActivity(), NotificationActivity.class));
        }
    }

    /**
     * Renders the badge layout to a bitmap. A count of 0 hides the number, above 99 it shows
     * "99+", so 150 becomes "99+" and 7 becomes "7". The view is measured with UNSPECIFIED specs
     * to get its natural size and laid out at the origin. The drawing cache is copied by
     * Bitmap.createBitmap before the cache is turned off again.
     */
    private Drawable buildCounterDrawable(int count, View backgroundImageId) {
        if (count == 0) {
            counterTextPanel = backgroundImageId
                    .findViewById(R.id.count_id);
            counterTextPanel.setVisibility(View.INVISIBLE);
        } else {
            counterTextPanel = backgroundImageId
                    .findViewById(R.id.count_id);
            counterTextPanel.setVisibility(View.VISIBLE);
            notifyCnt = backgroundImageId
                    .findViewById(R.id.notification_count);

            if (count > 99) {
                notifyCnt.setText("99+");
            } else {
                notifyCnt.setText("" + count);
            }
        }
        backgroundImageId.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        backgroundImageId.layout(0, 0,
                backgroundImageId.getMeasuredWidth(),
                backgroundImageId.getMeasuredHeight());
        backgroundImageId.setDrawingCacheEnabled(true);
        backgroundImageId.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bmp = Bitmap.createBitmap(
                backgroundImageId.getDrawingCache());
        backgroundImageId.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bmp);
    }

    /**
     * Throws if the fragment has no activity.
     */
    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    /**
     * Sets isPullTorefresh before testing it, so the check reduces to the host being either known
     * activity; the flag also makes the rebuilt menu set up the search view.
     */
    void invalidateMenu() {
        isPullTorefresh = true;

        if ((getActivity() instanceof NavigationDrawerBaseActivity) || (isPullTorefresh && (getActivity() instanceof AlarmsActivity))) {
            getActivity().invalidateOptionsMenu();

        }
    }

    public void closeSearchView() {

        onSearchClosed();
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the search item.
     */
    public void openSearchView() {
        if (menuItem == null) {
            return;
        }
        MenuItemCompat.expandActionView(menuItem);
    }

    public boolean isSearchOpen() {
        return isSearchOpen;
    }

    /**
     * Keeps the search expanded whenever the menu is prepared while search is open.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (isSearchOpen) {
            openSearchView();
        }
    }

    /**
     * Undoes onSearchOpened. It restores the drawer icon and clears the query without submitting.
     * It also turns pull-to-refresh and app bar dragging back on, unlocks the drawer and reloads
     * without a name filter. searchView must already exist, so this needs the menu to have been
     * built.
     */
    public void onSearchClosed() {

        if (getActivity() instanceof NavigationDrawerBaseActivity) {
            ((NavigationDrawerBaseActivity) getActivity()).setNavigationIcon(1);
        }
        isSearch = false;
        searchView.setQuery("", false);
        // The noAlarms message is shown right away when the last server result was empty.
        if (monitorNamesLength == 0) {
            setEmptyView(R.string.noAlarms);
        }
        isSearchOpen = false;
        onRestartLoader();
        actionBarRefreshLayout.setEnabled(true);
        mAppLay.setExpanded(true, true);
        ((DisableableAppbarLayoutBehaviour) ((CoordinatorLayout.LayoutParams) mAppLay.getLayoutParams()).getBehavior()).setEnabled(true);

        if (getActivity() instanceof NavigationDrawerBaseActivity) {
            ((NavigationDrawerBaseActivity) getActivity()).mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            ((NavigationDrawerBaseActivity) getActivity()).hideKeyboard();
        }
        if ((getActivity() instanceof NavigationDrawerBaseActivity) || (getActivity() instanceof AlarmsActivity)) {
            getActivity().invalidateOptionsMenu();
        }

    }

    /**
     * Marks search open, then resets all filters so the search runs over every alarm. It collapses
     * the app bar and turns off pull-to-refresh and app bar dragging so the list stays put while
     * typing. The drawer is locked closed in the drawer host.
     */
    public void onSearchOpened() {

        isSearchOpen = true;

        if (getActivity() instanceof NavigationDrawerBaseActivity && ((NavigationDrawerBaseActivity) getActivity()).getSupportActionBar() != null) {
            ((NavigationDrawerBaseActivity) getActivity()).setNavigationIcon(0);
        }

        mAppLay.setExpanded(false, true);
        isSearchOpen = true;
        isSearch = true;
        setDefaults();
        onRestartLoader();
        actionBarRefreshLayout.setEnabled(false);

        ((DisableableAppbarLayoutBehaviour) ((CoordinatorLayout.LayoutParams) mAppLay.getLayoutParams()).getBehavior()).setEnabled(false);

        if (getActivity() instanceof NavigationDrawerBaseActivity) {
            ((NavigationDrawerBaseActivity) getActivity()).mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Saves the keys that onCreateView reads back. The search text falls back to an empty string
     * when the search field was never created.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("searchopen", isSearchOpen);
        if (autoCompleteTextView != null && autoCompleteTextView.getText().toString() != null) {

            outState.putString("search_key_val", autoCompleteTextView
                    .getText().toString());
        } else {
            outState.putString("search_key_val", "");
        }
        if (notificationResp != null) {
            outState.putString("notificationArray", notificationResp);
        }
    }

    /**
     * A missing activity counts as not finishing.
     */
    private boolean isActivityNotFinishing() {
        return getActivity() == null || !getActivity().isFinishing();
    }

    /**
     * Truncates toward zero: 30 dp at density 2.0 gives 60 px, and 16 dp at density 1.5 gives 24
     * px.
     */
    public int convertDpToPixels(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return (int) px;
    }

    public void monitorSelectionListener() {
        adapter.setClickListener(this);
    }

    /**
     * Puts the alarms title into the host activity's toolbar.
     */
    private void initActionbar() {
        toolbarTitle = getActivity().findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.dash_alarms);
    }


    /**
     * Redraws the pie from the current counts and entries. When any status toggle is on, it uses
     * the light colours, grey centre text and an unselected "all" icon; otherwise dark colours and
     * a selected icon. With isFirst, set by onResponse after a fetch, it also styles the chart and
     * writes the total in the centre. It also re-requests the ack counts and restyles the status
     * filters.
     */
    public void getPie(boolean isFirst) {
        // Hides the chart's progress indicator on every redraw.
        loadingProgress2.setVisibility(View.GONE);
        downCountText.setText(String.valueOf(downcount));
        criticalCountText.setText(String.valueOf(criticalcount));
        troubleCountText.setText(String.valueOf(troublecount));
        dataset = new PieDataSet(entries, "");

        ArrayList<Integer> colorsC = new ArrayList<>();
        getAckCount();
        getUnAckCount();
        if (downToggle || troubleToggle || criticalToggle) {

            int[] colorsLight = {getResources().getColor(R.color.alarmLightRed),
                    getResources().getColor(R.color.alarmLightOrange), getResources().getColor(R.color.alarmLightYellow)};
            for (int c : colorsLight)
                colorsC.add(c);
            mChart.setCenterTextColor(Color.GRAY);
            totalCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_base));
        } else {
            int[] colorsDark = {getResources().getColor(R.color.alarmRed),
                    getResources().getColor(R.color.alarmOrange), getResources().getColor(R.color.alarmYellow)};
            for (int c : colorsDark)
                colorsC.add(c);
            mChart.setCenterTextColor(getResources().getColor(R.color.details_title_color));
            totalCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_alarms_icon));
        }
        dataset.setColors(colorsC);

        // Labels in the order down, trouble, critical; the chart legend and slice text are turned
        // off.
        ArrayList<String> labels = new ArrayList<>();
        labels.add(constants.statusDown);
        labels.add(constants.statusTrouble);
        labels.add(constants.statusCritical);
        PieData data = new PieData(labels, dataset);

        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(1f);
        data.setValueTextColor(getResources().getColor(R.color.details_title_color));
        // Values are not drawn, so the percent formatter, text size and colour set above have no
        // visible effect.
        data.setDrawValues(false);

        mChart.setData(data);
        if (isFirst) {
            mChart.setHoleRadius(90f);
            mChart.setHoleColor(getResources().getColor(R.color.appTheme));
            mChart.setDrawHoleEnabled(true);
            mChart.setRotationEnabled(true);
            mChart.setRotationAngle(0);
            mChart.animateY(1000);
            mChart.setDescription("");
            mChart.getLegend().setEnabled(false);
            if (getActivity() != null) {
                // Centre text is the total count at 30 dp, then a new line with the all-alarms
                // label at 16 dp. For example, 2 down, 1 trouble and 3 critical give "6" above the
                // label.
                SpannableStringBuilder centerText = new SpannableStringBuilder();
                centerText.append(String.valueOf(downcount + troublecount + criticalcount));
                centerText.setSpan(new AbsoluteSizeSpan(convertDpToPixels(30, getActivity())), 0, centerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(convertDpToPixels(16, getActivity()));

                centerText.append("\n");

                int i = centerText.length();
                centerText.append(getString(R.string.All_Alarms));
                centerText.setSpan(textSize, i, centerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Typeface centerTextfont = ResourcesCompat.getFont(AppDelegate.Companion.getInstance(),
                        R.font.zoho_puvi_regular);
                mChart.setCenterTextTypeface(centerTextfont);
                mChart.setCenterText(centerText);
            }
            mChart.setDrawSliceText(false);
            dataset.setSliceSpace(0f);
            dataset.setSelectionShift(5f);
        }
        mChart.invalidate();

        // Brings the status icons and fonts in line with the toggles.
        setDefaultFilters();
    }

    /**
     * Turns off all five filters and restores their unselected styling; it needs the views from
     * setViews.
     */
    private void setDefaults() {

        ackToggle = false;
        unackToggle = false;
        downToggle = false;
        troubleToggle = false;
        criticalToggle = false;
        getPie(false);
        ackText.setTextColor(appDelegate.getResources().getColor(R.color.transparent_white));
        ackLabel.setTextColor(appDelegate.getResources().getColor(R.color.transparent_white));
        ackImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_base));
        unackText.setTextColor(appDelegate.getResources().getColor(R.color.transparent_white));
        unAckLabel.setTextColor(appDelegate.getResources().getColor(R.color.transparent_white));
        unAckImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_base));
        setDefaultFilters();
    }

    /**
     * A selected status shows its highlighted icon and bold texts; an unselected one shows the
     * base icon and regular texts.
     */
    private void setDefaultFilters() {

        if (downToggle) {
            downCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_alarms_down_icon));
            downTxt.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_bold));
            downCountText.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_bold));
        } else {
            downCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_down_base));
            downTxt.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
            downCountText.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
        }
        if (troubleToggle) {
            troubleCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_alarms_trouble_icon));
            troubleTxt.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_bold));
            troubleCountText.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_bold));
        } else {
            troubleCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_trouble_base));
            troubleTxt.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
            troubleCountText.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
        }
        if (criticalToggle) {
            criticalCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_alarms_critical_icon));
            criticalTxt.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_bold));
            criticalCountText.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_bold));
        } else {
            criticalCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_critical_base));
            criticalTxt.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
            criticalCountText.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
        }
    }

    /**
     * Entry point for alarm actions from the list. The option is compared with localized strings.
     * Assign and Change both open the technician dialog and load candidates: after fetching
     * monitor groups normally, or straight from the user list when the web uptime pack flag is
     * set. Pick and Unpick ask for confirmation. Each branch only shows the no-network message
     * when offline.
     */
    public void getAlarmCallerAction(String monId, String option, String techId, String zaaid) {

        actmonid = monId;
        dropOption = option;
        // Clears candidates from the previous dialog before the new adapter is built over the same
        // list.
        assignList.clear();
        Boolean ifWebUpTimePack = ZPreferenceUtil.INSTANCE.ifWebUpTimePack();

        // A non-empty zaaid is stored in preferences, using the dialog context kept from an
        // earlier dialog.
        if (!zaaid.equals("")) {
            ZPreferenceUtil.INSTANCE.setzaaid(alertContext, zaaid);
        }

        if (option.equals(getString(R.string.assign))) {
            if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                ata = new AssignTechnicianAdapter(getActivity(), assignList, monId, techId, option);
                initAlertDialog();
                if (ifWebUpTimePack) {
                    getUserList(monId, techId);
                } else {
                    getMonitorGroups(actmonid, techId);
                }
            } else {
                String msg = appDelegate.getString(R.string.no_network);
                mUtil.snackbarMessage(getActivity(), msg);
            }
        } else if (option.equals(getString(R.string.Change))) {
            if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                ata = new AssignTechnicianAdapter(getActivity(), assignList, monId, techId, option);
                initAlertDialog();
                if (ifWebUpTimePack) {
                    getUserList(monId, techId);
                } else {
                    getMonitorGroups(actmonid, techId);
                }
            } else {
                String msg = appDelegate.getString(R.string.no_network);
                mUtil.snackbarMessage(getActivity(), msg);
            }
        } else if (option.equals(getString(R.string.Pick)) || option.equals(getString(R.string.Unpick))) {
            if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                createDialog(dropOption, actmonid);
            } else {
                String msg = appDelegate.getString(R.string.no_network);
                mUtil.snackbarMessage(getActivity(), msg);
            }
        }
    }


    /**
     * Builds the confirmation dialog with the same text as title and message. The option and
     * monitor id go into its arguments, so the dialog itself carries out the pick or unpick.
     */
    private void createDialog(String option, String monId) {

        LogoutDialog dialog = new LogoutDialog();
        Bundle args = new Bundle();
        String msg = "";
        if (option.equals(getString(R.string.Pick))) {
            msg = appDelegate.getString(R.string.Pick_Alarm);
        } else {
            msg = appDelegate.getString(R.string.Unpick_Alarm);
        }
        args.putString(constants.title, msg);
        args.putString(constants.message, msg);
        args.putString(constants.positivebutton, appDelegate.getString(R.string.yes));
        args.putString(constants.option, option);
        args.putString(constants.monid, monId);
        dialog.setArguments(args);
        dialog.show(getActivity().getSupportFragmentManager(), "Alarms");

    }


    /**
     * Shows the dialog from the builder first so that its window exists, then replaces the content
     * with the assign layout and makes the window background transparent. The content stays
     * hidden, and the progress strip starts at quarter height, until GetList animates them in.
     */
    public void initAlertDialog() {

        alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialog = alertDialogBuilder.show();
        alertDialog.setContentView(R.layout.assign_technician_view);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));         // making window background transparent

        technicianRecycler = alertDialog
                .findViewById(R.id.recycler_view);
        masterView = alertDialog.findViewById(R.id.masterCard);
        placeHolder = alertDialog.findViewById(R.id.placeholder);
        masterName = alertDialog.findViewById(R.id.name);
        masterRole = alertDialog.findViewById(R.id.role);
        clearBtn = alertDialog.findViewById(R.id.clear_btn);
        alertContext = alertDialog.getContext();
        // The clear button closes the dialog and then starts the clear request; ClearResult still
        // sets the visibility of that dialog's progress view.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the clear request starts; ClearResult still updates
                // its progress view.
                dismissDialog();
                clearAssignee();
            }
        });
        alertLoadingProgress = alertDialog
                .findViewById(R.id.pg_bar);
        alertNoNetwork = alertDialog.findViewById(R.id.no_network);
        // The adapter was built by getAlarmCallerAction over assignList.
        technicianRecycler.setAdapter(ata);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(
                getApplicationContext(), 1);
        technicianRecycler.setLayoutManager(mLayoutManager);
        dialogView = alertDialog.findViewById(R.id.lltoanimate);
        dialogView.setVisibility(View.INVISIBLE);
        outerFrame = alertDialog.findViewById(R.id.outerLayer);
        outerFrame.setBackgroundColor(0);
        progressBarView = alertDialog.findViewById(R.id.progress_bar_view);
        progressBarView.setScaleY(0.25f);

        // The layout listeners record the dialog and progress sizes each time layout runs; they
        // are never removed.
        ViewTreeObserver dialogViewVT = dialogView.getViewTreeObserver();  // getting width and height for the Animation.

        if (dialogViewVT.isAlive()) {
            dialogViewVT.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewWidth = dialogView.getWidth();
                    viewHeight = dialogView.getHeight();
                }
            });
        }

        ViewTreeObserver progressBarVT = alertLoadingProgress.getViewTreeObserver();

        if (progressBarVT.isAlive()) {
            progressBarVT.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    pgWidth = alertLoadingProgress.getWidth();
                    pgHeight = alertLoadingProgress.getHeight();
                }
            });
        }
    }

    /**
     * Ranks the three alarm statuses for sorting. Any status without a key here is dropped in
     * onResponse.
     */
    private void createTypeOrderMap() {

        typeOrder.put("0", 1);
        typeOrder.put("3", 2);
        typeOrder.put("2", 3);
    }

    /**
     * Sends a request to the technician endpoint whose JSON holds only the monitor_id of the
     * current action; ClearResult treats success as the assignee being cleared. Offline, it shows
     * a message and dismisses the dialog.
     */
    private void clearAssignee() {

        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            final ZRequestProcessor requestProcessor = new ZRequestProcessor(getActivity(), 2);
            requestProcessor.setListener(new ClearResult(Alarms.this));
            String jsonParams = "{monitor_id: " + "\"" + actmonid + "\"}";
            requestProcessor.setJsonParams(jsonParams);
            requestProcessor.execute(ZGenerateUrls.INSTANCE.setTechnician(), "API_ASSIGN_TECHNICIAN");

        } else {
            String msg = appDelegate.getString(R.string.no_network);
            mUtil.snackbarMessage(getActivity(), msg);

            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Listener for the clear request. On success it refetches the list, shows the cleared message
     * and asks the application object to reload its alarms.
     */
    public class ClearResult implements ZRequestProcessorListener {

        Alarms mContext;

        public ClearResult(Alarms context) {
            this.mContext = context;
        }

        @Override
        public void onSuccess(String responseCode) {

            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Alarm_Technician_Cleared);
            alertLoadingProgress.setVisibility(View.GONE);
            onRefreshClick();
            mContext.showClearMessage();
            AppDelegate.Companion.getInstance().getAlarms();
        }

        @Override
        public void onLoading() {
            alertLoadingProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(String errorResponse) {
            alertLoadingProgress.setVisibility(View.GONE);
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {
        }
    }

    /**
     * First step of the normal assign flow: fetches the monitor groups, and GetMonitorGroup then
     * requests the user list. Offline, it dismisses the dialog.
     */
    private void getMonitorGroups(String monId, String techId) {

        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            final ZRequestProcessor requestProcessor = new ZRequestProcessor(getActivity(), 0);
            requestProcessor.setListener(new GetMonitorGroup(monId, techId));
            requestProcessor.execute(ZGenerateUrls.INSTANCE.getMonitorGroup(), "API_GET_MON_GROUP");

        } else {
            String msg = appDelegate.getString(R.string.no_network);
            mUtil.snackbarMessage(getActivity(), msg);
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Listener for the monitor group request. It fills monitorGroupMap and then fetches the users,
     * carrying the monitor and current technician ids along.
     */
    public class GetMonitorGroup implements ZRequestProcessorListener {

        String monid, tech_id;

        public GetMonitorGroup(String monId, String techId) {
            monid = monId;
            tech_id = techId;
        }

        /**
         * For each group it reads display_name, group_id and the monitors array of id strings, and
         * stores the group under its id. On a JSONException only a log entry is written and the
         * user list is not requested.
         */
        @Override
        public void onSuccess(String responseString) {

            try {
                JSONObject jsonObject = new JSONObject(responseString);
                JSONArray dataArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++) {
                    ArrayList<String> monList = new ArrayList<>();
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    String monitorGroupName = dataObject.getString("display_name");
                    String monitorGroupId = dataObject.getString("group_id");
                    JSONArray monitorArray = dataObject.getJSONArray("monitors");

                    for (int j = 0; j < monitorArray.length(); j++) {
                        String monitorId = (String) monitorArray.get(j);
                        monList.add(monitorId);
                    }
                    MonitorListGroup monitorListGroup = new MonitorListGroup(monitorGroupId, monitorGroupName, monList);
                    monitorGroupMap.put(monitorGroupId, monitorListGroup);
                }
                getUserList(monid, tech_id);

            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            }
        }

        @Override
        public void onLoading() {
            alertLoadingProgress.setVisibility(View.VISIBLE);
        }

        /**
         * A failed group request dismisses the dialog, so the assign flow ends here.
         */
        @Override
        public void onError(String errorResponse) {
            alertLoadingProgress.setVisibility(View.GONE);
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {

        }
    }

    /**
     * Called by ClearResult after a successful clear.
     */
    public void showClearMessage() {
        mUtil.snackbarMessage(getActivity(), appDelegate.getString(R.string.Assignee_Cleared));
    }

    /**
     * Fetches all users for the dialog; GetList filters them and fills the adapter.
     */
    private void getUserList(String monId, String techId) {

        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            final ZRequestProcessor requestProcessor = new ZRequestProcessor(getActivity(), 0);
            requestProcessor.setListener(new GetList(monId, techId));
            requestProcessor.execute(ZGenerateUrls.INSTANCE.getTechnicianList(), "API_GET_USER_LIST");

        } else {
            mUtil.snackbarMessage(getActivity(), appDelegate.getString(R.string.no_network));
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Listener for the anomaly count request; it writes data.confirmed.count into the badge and
     * only logs any failure.
     */
    public class ConfirmedAnomalyCount implements ZRequestProcessorListener {

        @Override
        public void onSuccess(String response) {

            JSONObject responseJsonObject;

            try {

                responseJsonObject = new JSONObject(response);
                anomalyCount.setText(responseJsonObject.optJSONObject(constants.data).optJSONObject("confirmed")
                        .optString(constants.count));
            } catch (Exception e) {
                Log.d("Exception", e.getMessage());
            }
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onError(String errorResponse) {

        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {

        }
    }

    /**
     * Listener for the user list. It splits the current assignee, shown as the master card, from
     * the other eligible users, and then reveals the dialog with an animation.
     */
    public class GetList implements ZRequestProcessorListener {

        String monid, tech_id;
        /**
         * Set to 1 when the current assignee was found in the response, so the master card is
         * shown.
         */
        int masterFlag = 0;

        public GetList(String monId, String techId) {
            monid = monId;
            tech_id = techId;
        }

        @Override
        public void onSuccess(String responseString) {

            try {
                JSONObject jsonObject = new JSONObject(responseString);
                JSONArray dataArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    String name = dataObject.getString("display_name");
                    int userRole = dataObject.getInt("user_role");
                    String userId;

                    // zuid is optional; a user without it gets an empty id, which never matches
                    // the current technician and keeps the user out of the candidates.
                    if (dataObject.has("zuid")) {
                        userId = dataObject.getString("zuid");
                    } else {
                        userId = "";
                    }
                    String techId = dataObject.getString("user_id");
                    String email = dataObject.getString("email_address");
                    boolean isInvited = dataObject.optBoolean(constants.is_invited);

                    // The user whose zuid equals the current technician id fills the master card
                    // instead of the list. Role 1, 2 or 3 picks the label, and any other role
                    // leaves the label unchanged.
                    if (!tech_id.equals("") && tech_id.equals(userId)) {    // filter for master Card

                        masterFlag = 1;
                        masterName.setText(name);

                        if (userRole == 1) {
                            masterRole.setText(getString(R.string.Super_Admin));
                        } else if (userRole == 2) {
                            masterRole.setText(getString(R.string.Admin));
                        } else if (userRole == 3) {
                            masterRole.setText(getString(R.string.Operator));
                        }

                        String imageURL = ZGenerateUrls.INSTANCE.getTechnicianImage(userId);

                        // The avatar is loaded into the card only when a zuid exists, with a
                        // placeholder on error; otherwise the default icon is shown.
                        if (!userId.equals("")) {
                            Glide.with(alertContext).load(imageURL)
                                    .placeholder(R.drawable.ic_user_white).error(R.drawable.ic_user_white)
                                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).transform(new AssignTechnicianAdapter.CircleTransform(alertContext)).into(placeHolder);
                        } else {
                            placeHolder.setImageResource(R.drawable.ic_user_white);
                        }

                    } else {
                        // Candidates need role 1, 2 or 3, or the account must be an MSP, plus a
                        // non-empty zuid.
                        if ((userRole == 1 || userRole == 2 || userRole == 3 || (ZPreferenceUtil.INSTANCE.isMSPUser(alertContext))) && !(userId.isEmpty())) {

                            ArrayList<String> groupMonitors;

                            // admins and operators restricted to monitor groups need access to this monitor
                            if (dataObject.has("monitor_groups") && (userRole == 3 || userRole == 2)) {

                                // Roles 2 and 3 with a monitor_groups list qualify only if one of
                                // their groups contains the monitor. For example, groups ["g1"]
                                // with g1 holding ["m5","m7"] and monid "m7" set access to 1. Role
                                // 1 users skip this check.
                                JSONArray userGroupsArray = dataObject.getJSONArray("monitor_groups");
                                int access = 0;

                                for (int a = 0; a < userGroupsArray.length(); a++) {

                                    String groupId = (String) userGroupsArray.get(a);

                                    if (monitorGroupMap.containsKey(groupId)) {
                                        groupMonitors = monitorGroupMap.get(groupId).getMonitors();
                                        for (int b = 0; b < groupMonitors.size(); b++) {
                                            if (groupMonitors.get(b).equals(monid)) {
                                                access = 1;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Invited users are never offered, even with access.
                                if (access == 1 && !isInvited) {
                                    currentAssignee = new AssignTechnician(name, email, techId, userRole, userId);
                                    assignList.add(currentAssignee);
                                    ata.notifyDataSetChanged();
                                }
                            } else {
                                if (!isInvited) {
                                    currentAssignee = new AssignTechnician(name, email, techId, userRole, userId);
                                    assignList.add(currentAssignee);
                                    ata.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            }

            // Runs after parsing, even when parsing failed. The 500 ms in-animation on the
            // progress strip keeps its end state, and when it ends it shows the dialog body and
            // list, shows or hides the master card by masterFlag, and hides the progress views.
            final Animation inAnim = AnimationUtils
                    .loadAnimation(alertDialog.getContext(),
                            R.anim.alert_anim_in);
            inAnim.setDuration(500);
            inAnim.setFillAfter(true);
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    dialogView.setVisibility(View.VISIBLE);
                    technicianRecycler.setVisibility(View.VISIBLE);
                    if (masterFlag == 1) {
                        masterView.setVisibility(View.VISIBLE);
                    } else {
                        masterView.setVisibility(View.GONE);
                    }
                    progressBarView.setBackgroundColor(0);
                    progressBarView.setVisibility(View.GONE);
                    alertLoadingProgress.setVisibility(View.GONE);
                }
            });
            // The list stays invisible until the animation ends.
            technicianRecycler.setVisibility(View.INVISIBLE);
            progressBarView.startAnimation(inAnim);
        }

        @Override
        public void onLoading() {
            alertLoadingProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(String errorResponse) {
            alertLoadingProgress.setVisibility(View.GONE);
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {

        }
    }

    /**
     * Throws if no dialog was ever created.
     */
    public void dismissDialog() {
        alertDialog.dismiss();
    }

    // Response from AppServer for gathering Alarm Details
    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // A successful body is parsed and checked with checkMessage. On success, the counts and
        // pie entries are rebuilt and the kept alarms are stored. Otherwise a network, timeout or
        // other error is shown. Whatever the outcome, once attached it clears the running flag,
        // shows the chart, redraws it and re-queries. A non-successful HTTP response shows the
        // server's error message instead and may mark the account expired.
        if (response.isSuccessful()) {
            String responseString = response.body();
            ArrayList<AlarmsEntity> monList = new ArrayList<>();
            // The list is enabled again whenever a successful response arrives.
            allAlertsListView.setEnabled(true);
            try {
                JSONObject responseJson = new JSONObject(responseString);
                // The exception text is read before the activity check and is used only by the
                // error branches below.
                String exception = siteUtil.getException();

                // A detached fragment has no activity; the response is dropped before any view
                // work.
                if (getActivity() == null) {
                    return;
                }

                if (ZUrlUtils.INSTANCE.checkMessage(responseJson)) {
                    JSONObject dataObj = responseJson.optJSONObject(constants.data);
                    JSONArray monitorArray = dataObj.optJSONArray(constants.monitors);

                    // mute_info inside the list response marks alerts as muted and caches its
                    // details for the menu.
                    if (dataObj.has("mute_info")) {
                        isAlertMuted = true;
                        invalidateMenu();
                        muteInfoJsonObject = dataObj.optJSONObject("mute_info");
                    }

                    // The counts restart at zero because getMonitor adds to them for each monitor.
                    downcount = 0;
                    troublecount = 0;
                    criticalcount = 0;

                    if (monitorArray != null) {

                        int monitorCount = monitorArray.length();

                        // Segregating Monitor Items
                        for (int i = 0; i < monitorCount; i++) {
                            try {
                                JSONObject monitorObject = (JSONObject) monitorArray.get(i);
                                // Only monitors whose status is a key of typeOrder become alarms.
                                // For example, statuses 0, 1, 3 and 2 keep three monitors and drop
                                // the one with status 1.
                                if (typeOrder.keySet().contains(String.valueOf(monitorObject.optInt(constants.status)))) {
                                    AlarmsEntity monitors = getMonitor(monitorObject);
                                    monList.add(monitors);
                                }
                            } catch (JSONException e) {
                                Log.d("Exception", e.getMessage());
                            }
                        }
                    }

                    // Entries are added as down, critical, trouble at indices 0 to 2.
                    entries.clear();
                    entries.add(new Entry(downcount, 0));
                    entries.add(new Entry(criticalcount, 1));
                    entries.add(new Entry(troublecount, 2));
                    // A plain fetch rebuilds the dataset from the new entries; a refresh leaves it
                    // to getPie.
                    if (!alarmRefreshFlag) {
                        dataset = new PieDataSet(entries, "");
                    }
                    // This size decides whether the database is refreshed with the new list or
                    // cleared.
                    monitorNamesLength = monList.size();
                    if (monitorNamesLength > 0) {
                        alarmItems(monList);
                    } else {
                        // An empty result clears the stored alarms, so the query cannot keep
                        // showing old ones.
                        dataSource.deleteAlarms();
                        setEmptyView(R.string.searchNtFnd);
                        actionBarRefreshLayout.setRefreshing(false);
                    }

                    actionBarRefreshLayout.setRefreshing(false);
                } else if (exception.equals(getString(R.string.no_network))) {
                    // Offline during the request: the spinner is stopped and the no-network view
                    // shown.
                    actionBarRefreshLayout.setRefreshing(false);
                    noNetwork.setVisibility(View.VISIBLE);
                } else if (exception.equals(getString(R.string.response_request_timeout))) {
                    // A timeout only shows a message; the list is left as it was.
                    mUtil.snackbarMessage(getActivity(), exception);
                } else if (isActivityNotFinishing()) {
                    // Any other error is shown as a dialog when TaskHelper has an activity,
                    // otherwise as a snackbar. The server's message is used, falling back to the
                    // exception text.
                    actionBarRefreshLayout.setRefreshing(false);
                    if (TaskHelper.getInstance().getActivity() != null) {
                        String errResponse = MobileApiUtil.INSTANCE.getErrorMessage(responseString);
                        errResponse = errResponse != null ? errResponse : exception;
                        genDialog = siteUtil.alertDialog(errResponse);
                        genDialog.show(getActivity().getSupportFragmentManager(),
                                constants.alertDialog);
                    } else {
                        String errResponse = MobileApiUtil.INSTANCE.getErrorMessage(responseString);
                        errResponse = errResponse != null ? errResponse : exception;
                        mUtil.snackbarMessage(getActivity(), errResponse);
                    }
                    invalidateMenu();
                    setEmptyView(R.string.searchNtAvailable);
                }

                // Rebuilds the menu after every parsed response, so mute and search state show.
                invalidateMenu();
                if (isAdded()) {
                    isTaskRunning = false;
                    // A plain fetch resets the filters; a refresh has already reset them in
                    // onRefreshClick.
                    if (!alarmRefreshFlag) {
                        setDefaults();
                    }
                    alertpage.findViewById(R.id.chartLoadingView).setVisibility(View.GONE);
                    alertpage.findViewById(R.id.chart_view).setVisibility(View.VISIBLE);
                    // isFirst styles the chart and writes the new total in its centre.
                    getPie(true);
                    alarmRefreshFlag = false;
                    // Re-queries so the freshly stored alarms reach the list.
                    onRestartLoader();
                }

                // App bar dragging is turned back on once the page is filled.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppLay.getLayoutParams();
                ((DisableableAppbarLayoutBehaviour) params.getBehavior()).setEnabled(true);
            } catch (Exception e) {
                // Any exception while handling a successful response stops the spinner and is
                // logged.
                actionBarRefreshLayout.setRefreshing(false);
                Log.d("Exception", e.getMessage());
            }
        } else {
            // A non-successful HTTP response: the error body's message, when readable, becomes the
            // empty-state text.
            String message = null;

            if (response.errorBody() != null) {

                try {
                    message = MobileApiUtil.INSTANCE.getErrorMessage(response.errorBody().string());
                } catch (IOException e) {
                    Log.e("Exception", e.getMessage());
                }
            }

            mAppLay.setExpanded(false, true);

            if (message != null && !message.isEmpty()) {
                setEmptyView(message);
            } else {
                setEmptyView(getString(R.string.searchNtAvailable));
            }

            // The upgrade message marks the account expired and rebuilds the menu, which then
            // hides more options.
            if (message != null && message.equals(getString(R.string.upgrade_message))) {
                isExpiredAccount = true;
                invalidateMenu();
            }

            actionBarRefreshLayout.setRefreshing(false);
            loadingProgress.setVisibility(View.GONE);
            loadingProgress2.setVisibility(View.GONE);
        }
    }

    /**
     * Network failure of the list request: the indicators are hidden only if the fragment is
     * visible, and any exception is recorded as a non-fatal.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        try {
            if (isVisible()) {
                actionBarRefreshLayout.setRefreshing(false);
                loadingProgress.setVisibility(View.GONE);
                loadingProgress2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppticsNonFatals.INSTANCE.recordException(e);
        }

    }

    /**
     * Builds an alarm entity from one monitor JSON object and adds one to the matching status
     * count. For MSP users with a stored MSP zaaid, a monitor counts only when its zaaid equals
     * that value, but the entity is still built. For example, a status 3 monitor of another zaaid
     * is listed but does not raise criticalcount. Statuses other than 0, 2 and 3 change no count.
     */
    public AlarmsEntity getMonitor(JSONObject monJO) {

        int status = monJO.optInt(constants.status);
        String monZaaid = monJO.optString(constants.zaaid);
        String mspZaaid = ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance());

        switch (status) {

            case 0:
                if (mspUser && mspZaaid != null) {
                    if (monZaaid.equals(mspZaaid)) {
                        downcount = downcount + 1;
                    }
                } else {
                    downcount = downcount + 1;
                }
                break;
            case 2:
                if (mspUser && mspZaaid != null) {
                    if (monZaaid.equals(mspZaaid)) {
                        troublecount = troublecount + 1;
                    }
                } else {
                    troublecount = troublecount + 1;
                }
                break;
            case 3:
                if (mspUser && mspZaaid != null) {
                    if (monZaaid.equals(mspZaaid)) {
                        criticalcount = criticalcount + 1;
                    }
                } else {
                    criticalcount = criticalcount + 1;
                }
                break;
        }
        AlarmsEntity m = new AlarmsEntity();
        m.setMonitorId(monJO.optString(constants.monitorId));
        m.setName(monJO.optString(constants.name));
        m.setMonitorType(monJO.optString(constants.monitorType));
        m.setOutageId(monJO.optString(constants.outage_id));
        // The status is stored as a string so that it matches the typeOrder keys used in sorting.
        m.setStatus(monJO.optString(constants.status));
        m.setDownReason(monJO.optString(constants.down_reason));
        m.setTechnicianId(monJO.optString(constants.technician_id));
        m.setDuration(monJO.optString(constants.duration));
        m.setLastPolledTime(monJO.optString(constants.last_polled_time));
        m.setServerType(monJO.optString(constants.serverType));
        m.setServerInfo(monJO.optString(constants.serverInfo));
        m.setSubType(monJO.optString(constants.subtype));
        m.setAttributeValue(monJO.optString(constants.attribute_value));
        m.setAttributeLabel(monJO.optString(constants.attribute_label));
        m.setUnit(monJO.optString(constants.unit));
        m.setZaaid(monJO.optString(constants.zaaid));

        return m;
    }

    /**
     * Handles only the mute screen, request code 0, returning result 1. Alerts become muted, and
     * the mute details are read from the JSON string in the data extra. A parse failure leaves the
     * old cache and is recorded as a non-fatal.
     */
    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);

        if (requestcode == 0 && resultcode == 1) {
            isAlertMuted = true;

            mUtil.snackbarMessage(getActivity(), appDelegate.getString(R.string.successfully_updated));

            try {
                muteInfoJsonObject = new JSONObject(data.getStringExtra(constants.data)).optJSONObject(constants.data);
            } catch (JSONException e) {
                AppticsNonFatals.INSTANCE.recordException(e);
            }

            invalidateMenu();
        }
    }

    /**
     * The mute item is ignored while either blocking progress view is visible or the account is
     * expired. When muted, it shows the cached details or fetches them; when not muted, it opens
     * the mute screen for result 0. The chat and notification items have their own checks, and the
     * call always ends in the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if ((item.getItemId() == R.id.menu_mute_alerts) && (loadingProgress2.getVisibility() != View.VISIBLE) && (loadingProgressRoot.getVisibility() != View.VISIBLE) && !isExpiredAccount) {
            if (isAlertMuted) {

                // The root progress view stays visible until the dialog shows or the request
                // fails, which also blocks repeated taps.
                loadingProgressRoot.setVisibility(View.VISIBLE);

                if (muteInfoJsonObject != null && muteInfoJsonObject.length() > 0) {
                    processMuteData(muteInfoJsonObject);
                } else {
                    Call<String> getMuteData = ZRequestRetrofit.Instance.getResponseString(
                            ZGenerateUrls.INSTANCE.muteAlerts());

                    getMuteData.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.isSuccessful()) {
                                    JSONObject jsonObject = new JSONObject(response.body());

                                    if (ZUrlUtils.INSTANCE.checkMessage(jsonObject)) {
                                        JSONObject responseDataObj = jsonObject.optJSONObject(constants.data);

                                        // An empty data object means nothing is muted after all:
                                        // the flag is cleared, the menu rebuilt and an error
                                        // shown.
                                        if (responseDataObj.length() == 0) {

                                            mUtil.snackbarMessage(getActivity(), appDelegate.getString(R.string.error_start_stop));
                                            isAlertMuted = false;
                                            invalidateMenu();
                                            loadingProgressRoot.setVisibility(View.GONE);
                                            return;
                                        }

                                        processMuteData(responseDataObj);
                                    }
                                } else {
                                    // A failed HTTP response shows the server's error message and
                                    // hides the progress view.
                                    mUtil.snackbarMessage(getActivity(), mUtil.getErrorMessage(response.errorBody().string()));
                                    loadingProgressRoot.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                loadingProgressRoot.setVisibility(View.GONE);
                                AppticsNonFatals.INSTANCE.recordException(e);
                                mUtil.snackbarMessage(getActivity(), e.getLocalizedMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            mUtil.snackbarMessage(getActivity(), t.getLocalizedMessage());
                            loadingProgressRoot.setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                Intent intent = new Intent(getActivity(), MuteAlertsActivity.class);
                startActivityForResult(intent, 0);
            }
        }

        if (item.getItemId() == R.id.menu_cliq_chat && loadingProgress2.getVisibility() != View.VISIBLE) {
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Cliq_Action_For_Operations_Chat);

            // Hands the chat action to the shared role and scope check, with loadingProgress2 as
            // its progress view.
            ZGeneralUtils.INSTANCE.checkUserRoleAndScopeEnhancementStatus((AppCompatActivity) getActivity()
                    , null, null, null, null, null, null, loadingProgress2, true, AppticsEventDetails.Opened_Operations_Chat_From_Alarms);
        }

        if (item.getItemId() == R.id.menu_notification) {
            enableNotificationFragment();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the current mute in a full-width dialog. The description is built from category: "A"
     * uses the all-monitors text, while "M" and "G" read their id arrays and use the single or
     * count text. The formatted mute time is appended. Unmute sends a delete request; extend
     * reopens the mute screen with the category, entries and reason.
     */
    private void processMuteData(JSONObject responseDataObj) {

        String muteTimeISO = responseDataObj.optString("mute_time_iso");
        String category = responseDataObj.optString("category");
        String reason = responseDataObj.optString(constants.reason);

        Dialog muteAlertDialog = new Dialog(getActivity());

        muteAlertDialog.setContentView(R.layout.mute_alert_dialog);
        muteAlertDialog.setCanceledOnTouchOutside(true);
        muteAlertDialog.setCancelable(true);

        RecyclerView monitorsList = muteAlertDialog.findViewById(R.id.monitors_list);
        RelativeLayout actionsButtonLayout = muteAlertDialog.findViewById(R.id.actions_btn_layout);

        // The unmute and extend buttons show only for role ids "1" and "2".
        if (user_role.equals("1") || user_role.equals("2")) {
            actionsButtonLayout.setVisibility(View.VISIBLE);
        } else {
            actionsButtonLayout.setVisibility(View.GONE);
        }

        monitorsList.setLayoutManager(new LinearLayoutManager(muteAlertDialog.getContext()));
        ArrayList<MonitorDetails> selectedMonitorss = new ArrayList<>();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        muteAlertDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        String actionName = "";
        if (category.equals("A")) {

            actionName = actionName + appDelegate.getString(R.string.alerting_has_been_disabled_for_all_monitors);
        }
        // Each id becomes a MonitorDetails entry, all sharing the single name read from the
        // response. For example, three ids give the count text filled with "3".
        if (category.equals("M")) {
            JSONArray monitorList = responseDataObj.optJSONArray("muted_resource_list");
            for (int i = 0; i < monitorList.length(); i++) {
                MonitorDetails monitorDetails = new MonitorDetails(responseDataObj.optString(constants.nameNew), monitorList.optString(i));
                selectedMonitorss.add(monitorDetails);
            }

            if (monitorList.length() == 1) {
                actionName = actionName + appDelegate.getString(R.string.alerting_has_been_disabled_for_one_monitor);
            } else {
                actionName = actionName + String.format(getString(R.string.alerting_has_been_disabled_for_multiple_monitor), String.valueOf(monitorList.length()));
            }
        }

        if (category.equals("G")) {
            JSONArray monitorGroupList = responseDataObj.optJSONArray("resource_group_list");
            for (int i = 0; i < monitorGroupList.length(); i++) {
                MonitorDetails monitorDetails = new MonitorDetails(responseDataObj.optString(constants.nameNew), monitorGroupList.optString(i));
                selectedMonitorss.add(monitorDetails);
            }

            if (monitorGroupList.length() == 1) {
                actionName = actionName + appDelegate.getString(R.string.alerting_has_been_disabled_for_one_monitor_group);
            } else {
                actionName = actionName + String.format(getString(R.string.alerting_has_been_disabled_for_multiple_monitor_groups), String.valueOf(monitorGroupList.length()));
            }
        }

        // The formatted mute time is always appended after a space, even when no category matched.
        actionName = actionName + " " + ZGeneralUtils.INSTANCE.formatMuteTime(muteTimeISO);

        TextView muteDescription = muteAlertDialog.findViewById(R.id.tv_mute_description);
        muteDescription.setText(actionName);

        Button unMute = muteAlertDialog.findViewById(R.id.btn_unmute);
        unMute.setOnClickListener(view -> {
            muteAlertDialog.dismiss();

            // Closes the dialog and sends the unmute delete request. On success, alerts count as
            // unmuted and the menu is rebuilt; on failure, the server message or the throwable's
            // text is shown.
            Call<String> getDeleteResponse = ZRequestRetrofit.Instance.getDeleteResponseString(
                    ZGenerateUrls.INSTANCE.unMuteAlerts());

            loadingProgressRoot.setVisibility(View.VISIBLE);

            getDeleteResponse.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    loadingProgressRoot.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        isAlertMuted = false;

                        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Unmute_Alerts_Action);
                        mUtil.snackbarMessage(getActivity(), appDelegate.getString(R.string.successfully_updated));

                        invalidateMenu();
                    } else {
                        try {
                            mUtil.snackbarMessage(getActivity(), mUtil.getErrorMessage(response.errorBody() != null ? response.errorBody().string() : null));
                        } catch (Exception e) {
                            AppticsNonFatals.INSTANCE.recordException(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    loadingProgressRoot.setVisibility(View.GONE);
                    mUtil.snackbarMessage(getActivity(), t.getLocalizedMessage());
                }
            });
        });

        // Extend passes the current category, entries and reason to the mute screen; its result
        // comes back through onActivityResult with request code 0.
        Button extend = muteAlertDialog.findViewById(R.id.btn_extend);
        extend.setOnClickListener(view -> {
            muteAlertDialog.dismiss();
            Intent intent = new Intent(getActivity(), MuteAlertsActivity.class);
            intent.putExtra("category", category);
            intent.putExtra(constants.data, selectedMonitorss);
            intent.putExtra(constants.reason, reason);
            startActivityForResult(intent, 0);
        });

        // The progress view shown by onOptionsItemSelected is hidden just before the dialog
        // appears.
        loadingProgressRoot.setVisibility(View.GONE);
        muteAlertDialog.show();

    }

    /**
     * Ends the screen tracking started in onCreateView.
     */
    @Override
    public void onDestroy() {
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
