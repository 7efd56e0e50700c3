/*
 * Shows one server monitor's detail screen: status header, availability, CPU, memory and load
 * charts, outages, resource groups, top processes, disk partitions, inventory and related
 * monitors. onCreateView inflates and caches the layout, reads the monitor id from the arguments
 * and enqueues an alarm-details request. onResponse routes that reply to getMonDetails, which
 * fills mtype, serverType and status and then calls getServerMonitorPageData. That method enqueues
 * the load or process-queue chart separately, also answered by onResponse, and zips nine other
 * requests whose combiner passes each successful reply to a render helper that posts its view
 * changes through runOnUiThread. The date filter, pull-to-refresh and the sort radio group
 * re-enter this flow by changing period, granularity or the checked id and calling the same
 * methods.
 */
package com.adventnet.webmon.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.DetailsFragementActivity;
import com.adventnet.webmon.android.activity.ListActivity;
import com.adventnet.webmon.android.activity.ServerPageSettingsActivity;
import com.adventnet.webmon.android.activity.WebviewActivity;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.model.KeyValuePOJO;
import com.adventnet.webmon.android.model.OutagePojo;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *   This Fragment class for Server Monitor page
 */

public class ServerMonitorPage extends FragmentUtility implements View.OnClickListener, Callback<String>, ClickListener
{
    /**
     * Holds the same list object as monitorList, so getRelatedMonitors only has to refill that
     * list and call notifyDataSetChanged for new rows to appear.
     */
    RelatedMonsAdapter adapter;
    String role_id;
    Context context;
    /**
     * Backing list for the related-monitors RecyclerView. The adapter keeps this exact reference,
     * so the list must be changed in place with clear and add; assigning a new list would leave
     * the adapter showing the old one.
     */
    List<MonitorsEntity> monitorList = new ArrayList<>();

    /**
     * Text pieces built from the replies. diskStr is written only by the load-chart branch of
     * onResponse, while the others come from getTopBandDetails. All start empty, which lets
     * metricViewUpdate tell whether any metric has arrived yet.
     */
    private String availabilityStr = "", downtimeStr = "", cpuStr = "", diskStr = "", memoryStr = "", downReason = "", serverDowntime = "" ;
    Constants constants = Constants.INSTANCE;
    ProgressBar loadingProgress;
    LinearLayout resourcesLayout,ll,bgShadow, loadLL;
    CardView statusView,statusView_contracted, availabilityView, outageView, resourcesView, relatedMonView;
    RecyclerView gridView;
    Toolbar toolbar;
    AppCompatTextView toolbarTitle;
    /**
     * Arguments bundle read by getBundleValues; it must carry the monitor id and name, because
     * every request URL and the toolbar title are built from them.
     */
    private Bundle detialsBundle;
    /**
     * Inflated once and reused: onCreateView returns this same view whenever the fragment's view
     * is recreated, so widgets, listeners and loaded data survive without a second load.
     */
    private View serverMonitorView;
    LineChart lineChartCPU, lineChartMemory, lineChartLoad;
    private AppCompatTextView load, outagesMore, inventoryMore, topProcessesMore,diskPartitionMore;
    private View noNetwork, metricView;
    MenuItem cliqItem;
    private AppCompatTextView cpu, memory, ip, serverAssetDetail, availability, downtime, down_reason, time_values, time_values_contracted, loadTextView;
    /**
     * call carries the alarm-details request and loadChart carries the load or process-queue chart
     * request. Both use this fragment as their Callback, and onResponse tells them apart by URL.
     */
    private Call<String> call, loadChart;
    ActionBarRefreshLayout actionBarRefreshLayout;
    CardView dateFilterView, inventoryView, diskPartitionView, topProcessesView;
    RadioGroup  dateFilterGroup, sortingGroup;
    ImageView info;
    private ImageView statusIcon, dateFilter;
    RecyclerView.LayoutManager mLayoutManager;
    NestedScrollView nestedScrollView;
    RelativeLayout expanded_dateFilter;
    private AppCompatTextView dateText;
    LinearLayout diskPartitiuonsLl, topProcessesLl;
    /**
     * Outages parsed from the latest outages reply with type 5 entries left out; getOutages clears
     * and refills it on every render.
     */
    List<OutagePojo> outagesNewList = new ArrayList<>();
    MobileApiUtil mobileApiUtil = MobileApiUtil.INSTANCE;
    /**
     * Set once the user pulls to refresh. From then on getBaseDetails uses the swipe spinner
     * instead of the centre progress bar, and its offline path shows a snackbar. Nothing in this
     * class sets it back to false.
     */
    boolean isPullTorefresh = false;
    MenuItem settings;
    Fade mFade;
    /**
     * Tracks whether the date-filter panel is open, so taps on dateFilterView toggle it and
     * picking a filter closes it.
     */
    Boolean dateFilterExpanded = false;

    /**
     * monId and monitorName come from the arguments; mtype, serverType and status come from the
     * alarm-details reply. mtype stays empty until that reply is parsed, which onRefresh and
     * startSettingsPage treat as not loaded yet. period and granularity start at the same pair the
     * last-24-hours filter sets, and are sent with every period-dependent request.
     */
    private String monId = null,period="1",granularity="2", serverType, status, mtype="", monitorName;
    /**
     * Nine request streams rebuilt on every getServerMonitorPageData call and combined there with
     * Observable.zip.
     */
    private Observable<Response<String>> outages, monDetails, cpuChart, memoryChart, relatedMons, diskPartitionDetails, topBand, resourcesStatus, topProcesses;

    private ImageView statusIcon_contracted = null;

    /**
     * Row counters for top processes (counter) and disk partitions (diskCounter). Each render
     * resets its counter to 0 before adding rows, so the three-row and five-row limits apply per
     * render and not across reloads.
     */
    int counter = 0, diskCounter = 0;
    LinearLayout cpuLL, memoryLL;
    private String downTime = "";
    /**
     * Last successful top-processes reply, kept so the sort radio group can re-render by CPU or
     * memory without a new request; null until the first page load succeeds.
     */
    Response<String> listTopProcessesList;
    /**
     * Screen name used by inScreen in onCreateView and endUniqueScreen in onDestroy, so the two
     * tracking calls pair up.
     */
    String title = constants.serverMonitorPage;

    /**
     * Builds the page once and reuses it. The first call inflates, wires widgets, reads the
     * arguments and starts loading; later calls only detach the cached view from its old parent,
     * because a view that still has a parent cannot be added to a new container. The toolbar is
     * set up on every call because it belongs to the host activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppticsScreenTracker.INSTANCE.inScreen(title);

        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();

        detialsBundle = getArguments();

        // Required so onCreateOptionsMenu runs and adds the settings and chat items for this
        // fragment.
        setHasOptionsMenu(true);

        role_id = ZPreferenceUtil.INSTANCE.getRole_id(getActivity());

        if (serverMonitorView == null) {
            serverMonitorView =  inflater.inflate(R.layout.layout_server_monitor_details_co, container, false);

            getViews();

            getBundleValues(detialsBundle);

            getBaseDetails();

        } else {
            if (serverMonitorView.getParent() != null)
                ((ViewGroup) serverMonitorView.getParent()).removeView(serverMonitorView);
        }

        initActionBar();

        return serverMonitorView;
    }

    /**
     * Starts loading by requesting the monitor's alarm details; the reply arrives in onResponse,
     * which calls getMonDetails. When offline nothing is requested: the indicator in use is
     * stopped, the no-network view is shown, and a pull-to-refresh also gets a snackbar.
     */
    private void getBaseDetails() {
        if (ZGeneralUtils.INSTANCE.checkConnection(requireActivity().getApplicationContext())) {
            noNetwork.setVisibility(View.GONE);

            if (isPullTorefresh)
                actionBarRefreshLayout.setRefreshing(true);
            else
                loadingProgress.setVisibility(View.VISIBLE);

            // monId must already be set by getBundleValues, because onResponse rebuilds this same
            // URL to recognise the reply.
            call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getAlarmDetails(monId));
            call.enqueue(this);
        }
        else{
            if(isPullTorefresh)
            {
                mobileApiUtil.snackbarMessage(getActivity(), appDelegate.getString(R.string.no_network));
                actionBarRefreshLayout.setRefreshing(false);
            }
            else
            {
                loadingProgress.setVisibility(View.GONE);

            }
            noNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the details menu, hides the settings item for role ids "5" and "10" and leaves it
     * as inflated for any other role, then applies chat visibility. cliqItem is assigned only
     * here, which is why setCliqIconVisible checks it for null.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.detailspage_menu, menu);

        cliqItem = menu.findItem(R.id.btn_cliq);
        settings = menu.findItem(R.id.settingsButton);
        String role_Id = ZPreferenceUtil.INSTANCE.getRole_id(context);
        if (!role_Id.equals("5")) {
            if(role_Id.equals("10"))
               settings.setVisible(false);

        } else
            settings.setVisible(false);
        setCliqIconVisible();

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Settings needs a connection. The chat action is ignored while the centre progress bar shows,
     * so it runs only once monId, status and downTime have been loaded.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.settingsButton) {
            if (ZGeneralUtils.INSTANCE.checkConnection(getActivity()))
                startSettingsPage();
            else
                MobileApiUtil.INSTANCE.snackbarMessage(getActivity(), appDelegate.getString(R.string.no_network));
        }else if(item.getItemId() == R.id.btn_cliq){
            if (loadingProgress.getVisibility()!=View.VISIBLE) {

                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Cliq_Action_From_Monitor_Details);

                // Passes the loaded monitor id, name, status and downtime, together with the
                // progress bar, to the shared chat helper.
                ZGeneralUtils.INSTANCE.checkUserRoleAndScopeEnhancementStatus((AppCompatActivity) getActivity(), monId, monitorName, status, Constants.INSTANCE.monitorEntity, Constants.INSTANCE.monitorEntity,downTime, loadingProgress,false,AppticsEventDetails.Opened_Chat_From_Monitor_Details);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * Closes the screen tracking opened by inScreen in onCreateView.
     */
    @Override
    public void onDestroy() {
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }

    /**
     * Opens settings only after the details have loaded (mtype non-empty) and when the monitor is
     * not suspended; otherwise the tap does nothing. status is non-null here once mtype is set,
     * because getMonDetails reads both from the same reply. Request code 1 routes the result back
     * to onActivityResult.
     */
    private void startSettingsPage() {

        if (!mtype.equals(constants.emptyString) && !status.equals(constants.statusSuspendedNo)) {

            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_Settings);

            Intent intent = new Intent(getActivity(), ServerPageSettingsActivity.class);

            intent.putExtra(constants.monitorName, monitorName);
            intent.putExtra(constants.monid, monId);
            intent.putExtra(constants.monitor_type, mtype);
            intent.putExtra("monitorStatus", status);
            intent.putExtra("monitorServerType", serverType);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * A result code of 2 from any child started for result, whether settings or another monitor's
     * details, is passed on to the host activity as code 2 and the host is finished, so the signal
     * travels up a chain of detail screens. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            Intent intent = new Intent();
            requireActivity().setResult(2, intent);
            getActivity().finish();
        }
    }

    /**
     * Uses the toolbar from the host activity's layout, so that activity must provide R.id.toolbar
     * and R.id.toolbarTitle. The title is the monitor name read from the arguments.
     */
    private void initActionBar() {

        toolbar = requireActivity().findViewById(R.id.toolbar);
        toolbarTitle = getActivity().findViewById(R.id.toolbarTitle);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbarTitle.setText(monitorName);

        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Reloads what is missing. If mtype is still empty the alarm-details reply never arrived or
     * failed, so the whole chain starts again; otherwise only the page data reloads with the
     * current period and granularity. Without a connection it shows a snackbar and stops the swipe
     * spinner.
     */
    public void onRefresh() {
        if(isAdded() && getActivity()!=null && ZGeneralUtils.INSTANCE.checkConnection(getActivity().getApplicationContext()))
        {
            if(mtype.equals("")) {
                getBaseDetails();
            } else {
                getServerMonitorPageData();
            }
        }else if(isActivityNotFinishing()){
            mobileApiUtil.snackbarMessage(getActivity(), appDelegate.getString(R.string.no_network));
            actionBarRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached to an
     * activity.
     */
    private boolean isActivityNotFinishing() {
        return !requireActivity().isFinishing();
    }

    /**
     * Looks up every widget in the cached layout and attaches listeners. It runs once per inflated
     * view, before any data arrives, so the render helpers can rely on these fields being set.
     */
    private void getViews() {

        actionBarRefreshLayout = serverMonitorView.findViewById(R.id.dash_swipelayout);
        ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout);
        // A pull made while the centre progress bar is visible is cancelled at once, so a refresh
        // never overlaps a load already in progress.
        actionBarRefreshLayout.setOnRefreshListener(() -> {

            if (loadingProgress.getVisibility() != View.VISIBLE) {
                isPullTorefresh = true;
                onRefresh();
            }
            else
                actionBarRefreshLayout.setRefreshing(false);
        });

        noNetwork = serverMonitorView.findViewById(R.id.no_network);
        loadTextView = serverMonitorView.findViewById(R.id.loadTextView);
        sortingGroup = serverMonitorView.findViewById(R.id.sortingGroup);
        info = serverMonitorView.findViewById(R.id.info);
        loadingProgress = serverMonitorView.findViewById(R.id.pg_bar);
        bgShadow = serverMonitorView.findViewById(R.id.bgShadow);
        metricView = serverMonitorView.findViewById(R.id.metricView);
        ll = serverMonitorView.findViewById(R.id.outagesLayout);

        cpuLL = serverMonitorView.findViewById(R.id.cpuLL);
        memoryLL = serverMonitorView.findViewById(R.id.memoryLL);
        loadLL = serverMonitorView.findViewById(R.id.loadLL);

        cpuLL.setOnClickListener(this);
        memoryLL.setOnClickListener(this);
        loadLL.setOnClickListener(this);

        lineChartCPU = serverMonitorView.findViewById(R.id.chartCPU);
        lineChartMemory = serverMonitorView.findViewById(R.id.chartMemory);
        lineChartLoad = serverMonitorView.findViewById(R.id.chartLoad);

        topProcessesLl = serverMonitorView.findViewById(R.id.topProcessesLayout);
        resourcesLayout = serverMonitorView.findViewById(R.id.resourcesLayout);
        diskPartitiuonsLl = serverMonitorView.findViewById(R.id.diskPartitionLayout);
        dateText = serverMonitorView.findViewById(R.id.dateText);
        nestedScrollView = serverMonitorView.findViewById(R.id.nestedScrollView);
        dateFilterGroup = serverMonitorView.findViewById(R.id.dateFilterGroup);
        statusIcon = serverMonitorView.findViewById(R.id.status_icon);
        dateFilter = serverMonitorView.findViewById(R.id.dateFilter);

        outagesMore = serverMonitorView.findViewById(R.id.outagesMore);
        inventoryMore = serverMonitorView.findViewById(R.id.inventoryMore);
        topProcessesMore = serverMonitorView.findViewById(R.id.topProcessesMore);
        diskPartitionMore = serverMonitorView.findViewById(R.id.diskPartitionMore);

        inventoryMore.setOnClickListener(this);
        outagesMore.setOnClickListener(this);
        topProcessesMore.setOnClickListener(this);
        diskPartitionMore.setOnClickListener(this);

        statusIcon_contracted = serverMonitorView.findViewById(R.id.status_icon_contracted);
        time_values = serverMonitorView.findViewById(R.id.time_values);
        time_values_contracted = serverMonitorView.findViewById(R.id.time_values_contracted);
        down_reason = serverMonitorView.findViewById(R.id.down_reason);

        dateFilterView = serverMonitorView.findViewById(R.id.dateFilterView);
        dateFilterView.setOnClickListener(ServerMonitorPage.this);

        inventoryView = serverMonitorView.findViewById(R.id.inventoryView);
        topProcessesView = serverMonitorView.findViewById(R.id.topProcessesView);
        diskPartitionView = serverMonitorView.findViewById(R.id.diskPartitionView);
        relatedMonView = serverMonitorView.findViewById(R.id.relatedMonView);

        expanded_dateFilter = serverMonitorView.findViewById(R.id.expanded_dateFilter);
        statusView = serverMonitorView.findViewById(R.id.statusView);
        statusView_contracted = serverMonitorView.findViewById(R.id.statusView_contracted);
        availabilityView = serverMonitorView.findViewById(R.id.availabilityView);
        availability = serverMonitorView.findViewById(R.id.availability);
        downtime = serverMonitorView.findViewById(R.id.downtime);
        cpu = serverMonitorView.findViewById(R.id.cpu);
        load = serverMonitorView.findViewById(R.id.load);
        memory = serverMonitorView.findViewById(R.id.memory);
        serverAssetDetail = serverMonitorView.findViewById(R.id.serverAssetDetail);
        ip = serverMonitorView.findViewById(R.id.ip);

        outageView = serverMonitorView.findViewById(R.id.outageView);
        resourcesView = serverMonitorView.findViewById(R.id.resourcesView);

        // One span with orientation 1, the vertical constant, which lays the related monitors out
        // as a plain vertical list.
        mLayoutManager = new StaggeredGridLayoutManager(1, 1);

        gridView = serverMonitorView.findViewById(R.id.related_monitors_list);
        gridView.setLayoutManager(mLayoutManager);
        adapter = new RelatedMonsAdapter(getContext(),monitorList);
        adapter.setClickListener(this);
        gridView.setAdapter(adapter);

        // Re-renders top processes from the stored reply with the newly checked id. Before the
        // first load listTopProcessesList is null and getTopProcesses returns without changing
        // anything.
        sortingGroup.setOnCheckedChangeListener((group, checkedId) -> {

            try {
                getTopProcesses(listTopProcessesList, checkedId);
            }catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            }
        });

        // Tapping the info icon expands the full status card again after scrolling collapsed it;
        // the delayed transition animates the swap.
        info.setOnClickListener(view->{

            TransitionManager.beginDelayedTransition(nestedScrollView);
            statusView.setVisibility(View.VISIBLE);
            statusView_contracted.setVisibility(View.INVISIBLE);
            statusView_contracted.setVisibility(View.GONE);

        });

        // Each choice sets the label text, the period and granularity codes sent with the
        // requests, and an analytics event naming the choice, then reloads the page with the new
        // pair. Example: Last 7 days sets granularity "3" and period "2", and the charts, outages,
        // disks and top band reload for that pair.
        dateFilterGroup.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.thisweek:
                    dateText.setText(R.string.this_week_1);
                    granularity="3";
                    period="11";

                    HashMap<String, Object> thisWeekProperties = new HashMap<>();

                    thisWeekProperties.put(constants.filtered_time, "Last 24 hours");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, thisWeekProperties);
                    break;
                case R.id.thismonth:
                    dateText.setText(R.string.this_month);
                    granularity="3";
                    period="13";

                    HashMap<String, Object> thisMonthProperties = new HashMap<>();

                    thisMonthProperties.put(constants.filtered_time, "This Month");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, thisMonthProperties);
                    break;
                case R.id.today:
                    dateText.setText(R.string.today);
                    granularity="2";
                    period="3";

                    HashMap<String, Object> todayProperties = new HashMap<>();

                    todayProperties.put(constants.filtered_time, "Today");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, todayProperties);
                    break;
                case R.id.yesterday:
                    dateText.setText(R.string.yesterday);
                    granularity="2";
                    period="4";

                    HashMap<String, Object> yesterdayProperties = new HashMap<>();

                    yesterdayProperties.put(constants.filtered_time, "Yesterday");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, yesterdayProperties);
                    break;
                case R.id.thisweek2:
                    dateText.setText(R.string.this_week_2);
                    granularity="3";
                    period="11";

                    HashMap<String, Object> lastWeekProperties = new HashMap<>();

                    lastWeekProperties.put(constants.filtered_time, "Last week(sun-sat)");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, lastWeekProperties);
                    break;
                case R.id.last24hours:
                    dateText.setText(R.string.last_24_hours);
                    granularity="2";
                    period="1";

                    HashMap<String, Object> lastDayProperties = new HashMap<>();

                    lastDayProperties.put(constants.filtered_time, "Last 24 hours");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, lastDayProperties);

                    break;
                case R.id.last7days:
                    dateText.setText(R.string.last_7_days);
                    granularity="3";
                    period="2";

                    HashMap<String, Object> lastWeekFullProperties = new HashMap<>();

                    lastWeekFullProperties.put(constants.filtered_time, "Last 7 days");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, lastWeekFullProperties);

                    break;
                case R.id.last30days:
                    dateText.setText(R.string.last_30_days);
                    granularity="4";
                    period="5";

                    HashMap<String, Object> last30DaysProperties = new HashMap<>();

                    last30DaysProperties.put(constants.filtered_time, "Last 30 days");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, last30DaysProperties);
                    break;
                case R.id.lastmonth:
                    dateText.setText(R.string.last_month);
                    granularity="4";
                    period="7";

                    HashMap<String, Object> lastMonthProperties = new HashMap<>();

                    lastMonthProperties.put(constants.filtered_time, "Last Month");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, lastMonthProperties);

                    break;

                case R.id.last12hours:
                    dateText.setText(R.string.last_12_hours);
                    granularity="2";
                    period="18";

                    HashMap<String, Object> last12hoursProperties = new HashMap<>();

                    last12hoursProperties.put(constants.filtered_time, "Last 12 hours");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, last12hoursProperties);

                    break;

                case R.id.last6hours:
                    dateText.setText(R.string.last_6_hours);
                    granularity="2";
                    period="17";

                    HashMap<String, Object> last6hoursProperties = new HashMap<>();

                    last6hoursProperties.put(constants.filtered_time, "Last 6 hours");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, last6hoursProperties);

                    break;

                case R.id.last1hours:
                    dateText.setText(R.string.last_1_hour);
                    period="0";
                    granularity="1";

                    HashMap<String, Object> last1HoursProperties = new HashMap<>();

                    last1HoursProperties.put(constants.filtered_time, "Last 1 hours");
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Filtered_Time, last1HoursProperties);

                    break;

            }
            // Showing the centre progress bar also blocks the date panel toggle, the chat action
            // and pull-to-refresh until the reload's subscriber hides it.
            loadingProgress.setVisibility(View.VISIBLE);

            getServerMonitorPageData();

            dateFilterExpanded = false;

            // Closing is delayed one second so the checked choice stays visible briefly; the arrow
            // icon is reset to its closed state at the same moment.
            new Handler().postDelayed(()->{

                dateFilter.setImageDrawable(ResourcesCompat.getDrawable(dateFilter.getResources(), R.drawable.ic_arrow_drop_down, null));
                expanded_dateFilter.setVisibility(View.GONE);
            },1000);
        });
        // Collapses the full status card into the compact one once the page scrolls past the
        // card's measured height plus 5 px. Example: a card measured at 300 px collapses when
        // scrollY reaches 305. Scrolling back up does not expand it; only the info icon does.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {

            int scrollBound = statusView.getMeasuredHeight();
            scrollBound += 5;
            if (nestedScrollView.getScrollY() >= scrollBound) {

                statusView_contracted.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);

            }

        });
    }


    /**
     * Styles the status header from status, which may hold count-style or number-style constants,
     * so each case checks both. Trouble, critical and down tint the background and set both icons;
     * up, maintenance and suspended collapse to the compact card and hide the info icon. Any other
     * status leaves the views unchanged. Skipped when the fragment is detached, because
     * getResources needs a context.
     */
    private void setStatusImage() {

        if(isAdded()) {
            if (status.equals(constants.troubleCount) || status.equals(constants.statusTroubleNo)) {

                bgShadow.setBackgroundColor(getResources().getColor(R.color.trouble_bg));
                statusIcon.setBackgroundResource(R.drawable.ic_trouble_icon);
                statusIcon_contracted.setBackgroundResource(R.drawable.ic_trouble_icon);
            } else if (status.equals(constants.criticalCount) || status.equals(constants.statusCriticalNo)) {

                bgShadow.setBackgroundColor(getResources().getColor(R.color.critical_bg));
                statusIcon.setBackgroundResource(R.drawable.ic_critical_icon);
                statusIcon_contracted.setBackgroundResource(R.drawable.ic_critical_icon);
            } else if (status.equals(constants.downCount) || status.equals(constants.statusDownNo)) {

                bgShadow.setBackgroundColor(getResources().getColor(R.color.down_bg));
                statusIcon.setBackgroundResource(R.drawable.ic_down_icon);
                statusIcon_contracted.setBackgroundResource(R.drawable.ic_down_icon);
            } else if (status.equals(constants.upCount) || status.equals(constants.statusUpNo)) {

                statusView.setVisibility(View.GONE);
                statusView_contracted.setVisibility(View.VISIBLE);

                statusIcon_contracted.setBackgroundResource(R.drawable.ic_up_icon);
                info.setVisibility(View.INVISIBLE);
            } else if (status.equals(constants.maintenance) || status.equals(constants.statusMaintenanceNo)) {

                statusView.setVisibility(View.GONE);
                statusView_contracted.setVisibility(View.VISIBLE);

                statusIcon_contracted.setBackgroundResource(R.drawable.ic_maintenance_icon);
                info.setVisibility(View.INVISIBLE);
            } else if (status.equals(constants.statusSuspendedNo)) {

                statusView.setVisibility(View.GONE);
                statusView_contracted.setVisibility(View.VISIBLE);

                statusIcon_contracted.setBackgroundResource(R.drawable.ic_suspended_icon);
                info.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reads the monitor id and name used by every request, and sends a viewed event only when the
     * caller said where it came from, adding the monitor type when the bundle has it.
     */
    private void getBundleValues(Bundle detialsBundle) {

        monId = detialsBundle.getString(constants.monitorId);
        monitorName = detialsBundle.getString(constants.monName);
        if (detialsBundle.containsKey(constants.fromPage)) {
            String fromPageValue = detialsBundle.getString(constants.fromPage);
            HashMap<String, Object> fromPage = new HashMap<>();
            fromPage.put(constants.fromPage, fromPageValue);
            if (detialsBundle.containsKey(constants.mType))
                fromPage.put(constants.monitorType, detialsBundle.getString(constants.mType));
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed, fromPage);
        }

    }

    /**
     * Converts dp to pixels with the display density and truncates to int. Example: 12 dp at
     * density 2.0 gives 24 px; at density 1.5 it gives 18 px.
     */
    public int convertDpToPixels(float dp, Context context) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Handles both enqueued calls. A reply whose URL contains the alarm-details URL for monId goes
     * to getMonDetails; any other reply is treated as the load chart, read as the process-queue
     * chart for Windows servers and as the system-load chart otherwise. An unsuccessful reply from
     * either call shows an error dialog. Parsing errors are only logged and leave the load widgets
     * as they were.
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        if (response.isSuccessful()) {

            // The match is a substring test on the full request URL, so the chart URLs must not
            // contain the alarm-details URL for the same monitor.
            if (call.request().url().toString().contains(ZGenerateUrls.INSTANCE.getAlarmDetails(monId)))
                getMonDetails(response);
            else if (serverType.equals("WINDOWS")) {
                try {
                    JSONObject responseJSON = new JSONObject(Objects.requireNonNull(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body())));

                    if (responseJSON.has(constants.statusDownNo)) {
                        // Windows servers report process-queue length: the chart object sits under
                        // the statusDownNo key, and its first average value followed by a space
                        // and the count label becomes the load text.
                        JSONArray avrgLoad = responseJSON.getJSONObject(constants.statusDownNo).getJSONObject("ProcessQueueChart").getJSONArray(constants.average);
                        String averageLoad = String.valueOf((avrgLoad).get(0));
                        // Example: averageLoad "3" gives "3 " plus the count label, and the span
                        // below starts at index 1, the space.
                        diskStr = averageLoad + " " + appDelegate.getString(R.string.count);

                        JSONArray chartData = responseJSON.getJSONObject(constants.statusDownNo).getJSONObject("ProcessQueueChart").getJSONArray(constants.chart_data);
                        List<KeyValuePOJO> keyValuePOJOS = new ArrayList<>();
                        // chart_data is read from its last element to its first, so x index 0
                        // holds the array's last point. Each element is a [time, value] pair, and
                        // the formatted time becomes that point's label.
                        for (int i = chartData.length() - 1; i >= 0; i--) {
                            KeyValuePOJO keyValuePOJO = new KeyValuePOJO();

                            JSONArray current = chartData.getJSONArray(i);

                            keyValuePOJO.setKey(ZGeneralUtils.INSTANCE.formattedDateFromString(current.get(0).toString()));
                            keyValuePOJO.setValue(current.get(1).toString());

                            keyValuePOJOS.add(keyValuePOJO);

                        }
                        ArrayList<Entry> entries = new ArrayList<>();

                        for (int i = 0; i < keyValuePOJOS.size(); i++) {

                            KeyValuePOJO keyValuePOJO = keyValuePOJOS.get(i);

                            // Float.parseFloat throws on a non-numeric value; the catch below logs
                            // it and the chart keeps its previous data.
                            entries.add(new Entry(Float.parseFloat(keyValuePOJO.getValue()), i));

                        }

                        // The chart and text are touched only on the UI thread and only while the
                        // fragment still has an activity.
                        if (getActivity()!=null) {
                            getActivity().runOnUiThread(() -> {

                                lineChartLoad.setVisibility(View.VISIBLE);

                                LineDataSet dataset = new LineDataSet(entries, constants.entries);

                                dataset.setDrawValues(false);
                                dataset.setLineWidth(2);
                                dataset.setDrawCircles(false);
                                dataset.setColor(context.getResources().getColor(R.color.load_color));

                                ArrayList<String> labels = new ArrayList<>();

                                for (int i = 0; i < keyValuePOJOS.size(); i++) {

                                    labels.add(keyValuePOJOS.get(i).getKey());
                                }
                                LineData data;

                                data = new LineData(labels, dataset);

                                lineChartLoad.setData(data);

                                lineChartLoad.setDescription(constants.emptyString);

                                lineChartLoad.setDrawGridBackground(false);
                                lineChartLoad.setDrawBorders(false);
                                lineChartLoad.setAutoScaleMinMaxEnabled(true);
                                lineChartLoad.getAxisLeft().setEnabled(false);
                                lineChartLoad.getAxisRight().setEnabled(false);
                                lineChartLoad.getXAxis().setEnabled(false);
                                lineChartLoad.setOnClickListener(ServerMonitorPage.this);
                                lineChartLoad.getLegend().setEnabled(false);
                                lineChartLoad.invalidate();

                                load.setVisibility(View.VISIBLE);
                                SpannableString spannable = new SpannableString(diskStr);
                                // Only the text after the number is shrunk to 12dp. Example: for
                                // averageLoad "0.52" the span starts at index 4.
                                spannable.setSpan(new AbsoluteSizeSpan(convertDpToPixels(12, requireActivity())), averageLoad.length(), spannable.length(), Spanned.SPAN_PRIORITY);
                                load.setText(spannable);
                            });
                        }
                    } else if (responseJSON.toString().equals("{}")) {

                        // An empty data object means no load data for this period: the chart is
                        // hidden and the value reads - NA -, the text onClick and metricViewUpdate
                        // test for.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                lineChartLoad.setVisibility(View.GONE);
                                load.setVisibility(View.VISIBLE);
                                load.setText("- NA -");
                            });
                        }
                    }
                } catch (Exception exception) {
                    Log.d("Exception", exception.getMessage());
                }
            } else {
                try {
                    JSONObject responseJSON = new JSONObject(Objects.requireNonNull(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body())));

                    if (responseJSON.has(constants.statusDownNo)) {
                        // Other servers read SystemLoadTimeChart instead of ProcessQueueChart; the
                        // remaining steps match the Windows branch.
                        JSONArray avrgLoad = responseJSON.getJSONObject(constants.statusDownNo).getJSONObject("SystemLoadTimeChart").getJSONArray(constants.average);
                        // The third entry of the averages array is shown with the five-minute
                        // suffix. Example: averageLoad "1.2" gives "1.2 (" plus the label plus
                        // ")", and the span starts at index 3 so only the suffix is shrunk.
                        String averageLoad = String.valueOf((avrgLoad).get(2));
                        diskStr = averageLoad + " (" + appDelegate.getString(R.string.five_mins) + ")";

                        JSONArray chartData = responseJSON.getJSONObject(constants.statusDownNo).getJSONObject("SystemLoadTimeChart").getJSONArray(constants.chart_data);
                        List<KeyValuePOJO> keyValuePOJOS = new ArrayList<>();
                        for (int i = chartData.length() - 1; i >= 0; i--) {
                            KeyValuePOJO keyValuePOJO = new KeyValuePOJO();

                            JSONArray current = chartData.getJSONArray(i);

                            keyValuePOJO.setKey(ZGeneralUtils.INSTANCE.formattedDateFromString(current.get(0).toString()));
                            keyValuePOJO.setValue(current.get(1).toString());

                            keyValuePOJOS.add(keyValuePOJO);

                        }
                        ArrayList<Entry> entries = new ArrayList<>();

                        for (int i = 0; i < keyValuePOJOS.size(); i++) {

                            KeyValuePOJO keyValuePOJO = keyValuePOJOS.get(i);

                            entries.add(new Entry(Float.parseFloat(keyValuePOJO.getValue()), i));

                        }

                        if (getActivity()!=null) {
                            getActivity().runOnUiThread(() -> {

                                lineChartLoad.setVisibility(View.VISIBLE);

                                LineDataSet dataset = new LineDataSet(entries, constants.entries);

                                dataset.setDrawValues(false);
                                dataset.setLineWidth(2);
                                dataset.setDrawCircles(false);
                                dataset.setColor(getResources().getColor(R.color.load_color));

                                ArrayList<String> labels = new ArrayList<>();

                                for (int i = 0; i < keyValuePOJOS.size(); i++) {

                                    labels.add(keyValuePOJOS.get(i).getKey());
                                }
                                LineData data;

                                data = new LineData(labels, dataset);

                                lineChartLoad.setData(data);

                                lineChartLoad.setDescription(constants.emptyString);

                                lineChartLoad.setDrawGridBackground(false);
                                lineChartLoad.setDrawBorders(false);
                                lineChartLoad.setAutoScaleMinMaxEnabled(true);
                                lineChartLoad.getAxisLeft().setEnabled(false);
                                lineChartLoad.getAxisRight().setEnabled(false);
                                lineChartLoad.getXAxis().setEnabled(false);
                                lineChartLoad.setOnClickListener(ServerMonitorPage.this);
                                lineChartLoad.getLegend().setEnabled(false);
                                lineChartLoad.invalidate();

                                load.setVisibility(View.VISIBLE);
                                SpannableString spannable = new SpannableString(diskStr);
                                spannable.setSpan(new AbsoluteSizeSpan(convertDpToPixels(12, requireActivity())), averageLoad.length(), spannable.length(), Spanned.SPAN_PRIORITY);
                                load.setText(spannable);


                            });
                        }
                    }
                    else if(responseJSON.toString().equals("{}")) {

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                lineChartLoad.setVisibility(View.GONE);
                                load.setVisibility(View.VISIBLE);
                                load.setText("- NA -");
                            });
                        }
                    }

                } catch (Exception exception) {
                    Log.d("Exception", exception.getMessage());
                }
            }
        } else {
            // The dialog is shown only while the fragment is attached, since it needs the
            // activity's fragment manager.
            if (getActivity() != null) {
                if (isAdded()) {
                    int statusCode = response.code();

                    String errorMessage = ZGeneralUtils.INSTANCE.getErrorMessage(getActivity(), String.valueOf(statusCode));

                    // A 404 replaces the generic status-code message with the monitor-not-found
                    // text.
                    if (statusCode == 404)
                        errorMessage = appDelegate.getString(R.string.requested_monitor_nt_fnd);
                    AlertDialogFragment alert = siteUtil.alertDialog(errorMessage);
                    loadingProgress.setVisibility(View.GONE);
                    if (getActivity() != null)
                        alert.show(getActivity().getSupportFragmentManager(), constants.alertDialog);
                }
            }
        }
    }

    /**
     * Stores the monitor type, server type, status and optional downtime from the alarm-details
     * reply, then refreshes chat visibility and loads the rest of the page. A JSONException is
     * only logged; loading still continues with whatever fields were read before it.
     */
    private void getMonDetails(Response<String> response) {
        try {
            JSONObject monjsonObj = new JSONObject(Objects.requireNonNull(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body())));
            mtype = monjsonObj.getString(constants.monitorType);
            // optString gives an empty string when the key is absent, so serverType is non-null
            // after this line; the WINDOWS checks across the class depend on that.
            serverType = monjsonObj.optString(constants.serverType);
            status = monjsonObj.getString(constants.status);
            if(monjsonObj.has(constants.downTime))
                downTime = monjsonObj.getString(constants.downTime);

        } catch (JSONException e) {
            Log.d("Exception", e.getMessage());

        }

        setCliqIconVisible();

        getServerMonitorPageData();
    }

    /**
     * Shows or hides the chat action from the stored per-user availability check.
     */
    private void setCliqIconVisible() {
        // cliqItem is assigned in onCreateOptionsMenu, which calls this again when it runs after
        // this response.
        if (cliqItem == null) return;
        if(ZPreferenceUtil.INSTANCE.isIncidentChatAvailableForThisUser(getActivity())){
            cliqItem.setVisible(true);
        }else {
            cliqItem.setVisible(false);
        }
    }

    /**
     * Loads everything below the header for the current period and granularity. The load chart
     * goes through enqueue and onResponse; the other nine requests are zipped so one subscriber
     * can stop the spinners once all have answered. serverType must already be set by
     * getMonDetails.
     */
    private void getServerMonitorPageData() {

        // Windows servers use the process-queue chart URL and others the load chart URL;
        // onResponse applies the same split to the reply.
        if (serverType.equals("WINDOWS"))
            loadChart = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getProcessQueueLineChartPoints(monId, granularity, period));

        else
            loadChart = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getLoadLineChartPoints(monId, granularity, period));

        loadChart.enqueue(this);

        topBand = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getTopBandDetails(monId, period));

        cpuChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getCpuLineChartPoints(monId, granularity, period));

        memoryChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getMemoryLineChartPoints(monId, granularity, period));

        outages = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getOutagesUrl(monId,period));

        monDetails = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getMonitorDetails(monId, period));

        diskPartitionDetails = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getDiskPartitionDetails(monId, period));

        // Related monitors, resource status and top processes are requested by monitor id alone,
        // so the date filter does not change them.
        relatedMons = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getRelatedMonDetails(monId));

        resourcesStatus = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getResourceStatus(monId));

        topProcesses = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getTopProcessesUrl(monId));

        // zip waits for one reply from each of the nine streams and then runs this combiner once;
        // each section renders only if its own reply succeeded. The combiner may run off the main
        // thread, which is why each helper posts view changes with runOnUiThread. A JSONException
        // thrown by any helper skips the sections after it and goes to the error consumer.
        Observable.zip(topBand, outages, monDetails, cpuChart, memoryChart, resourcesStatus, topProcesses, diskPartitionDetails, relatedMons, (topBandResponse, listOutages, listMonDetails, listCpuChart, listMemoryChart, listResourcesStatus, listTopProcesses, listDiskPartition, listRelatedMons) -> {

            if (topBandResponse.isSuccessful())
                getTopBandDetails(topBandResponse);

            if (listMonDetails.isSuccessful())
                 getMonitorDetails(listMonDetails);

            if (listOutages.isSuccessful())
                getOutages(listOutages);

            // Runs after the top band is parsed, so cpuStr and memoryStr are current; diskStr
            // holds whatever the load-chart callback has stored by then.
            metricViewUpdate();

            if (listResourcesStatus.isSuccessful())
                getResourceStatus(listResourcesStatus);

            // The reply is stored before rendering so later sort changes can reuse it; each page
            // load first renders by CPU.
            if (listTopProcesses.isSuccessful()) {
                listTopProcessesList = listTopProcesses;
                getTopProcesses(listTopProcesses, R.id.cpuRadioButton);
            }

            if (listDiskPartition.isSuccessful())
                getDiskPartitionDetails(listDiskPartition);



            // Called even for failed replies, because getChartDetails checks success for each
            // chart itself.
            getChartDetails(listCpuChart, listMemoryChart);


            if (listRelatedMons.isSuccessful())
                getRelatedMonitors(listRelatedMons);

            // The returned value only marks completion; the subscriber ignores it.
            return constants.success;

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {

                    // Both the success and error consumers stop the swipe spinner and hide the
                    // progress bar, so a failed reload does not leave the page blocked.
                    if(getActivity()!=null) {
                        getActivity().runOnUiThread(() -> {
                            actionBarRefreshLayout.setRefreshing(false);
                            loadingProgress.setVisibility(View.GONE);
                        });
                    }

                }, throwable -> {

                    if(getActivity()!=null) {
                        getActivity().runOnUiThread(() -> {
                            actionBarRefreshLayout.setRefreshing(false);
                            loadingProgress.setVisibility(View.GONE);
                        });
                    }
                }
        );
    }

    /**
     * Fills outagesNewList and shows up to three outage rows, with a More link for the rest.
     * Parsing runs on the calling thread and the list and views are rebuilt on the UI thread. A
     * null body leaves the section as it was, and a missing outage-details array throws
     * JSONException to the caller.
     */
    private void getOutages(Response<String> listOutages) throws JSONException {

        if (listOutages.body() == null)
            return;

        JSONObject outagesJSON = new JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(listOutages.body()));

        JSONArray outageData = outagesJSON.getJSONArray(constants.outageDetails);
        // optJSONObject returns null for an empty array, in which case the list stays empty and
        // the card stays hidden.
        JSONObject outageObj = outageData.optJSONObject(0);

        if(getActivity()!=null && context!=null) {
            getActivity().runOnUiThread(new Runnable() {
                // This counter belongs to the Runnable and starts at 0 for each render, separate
                // from the fragment's top-processes counter.
                int counter = 0;

                @Override
                public void run() {

                    outagesNewList.clear();

                    if (outageObj != null) {

                        JSONArray jsonArray = outageObj.optJSONArray(constants.outages);

                        for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {

                            JSONObject outageObject = jsonArray.optJSONObject(i);

                            // Entries of type 5 are not listed.
                            if(outageObject.optInt(constants.type)!=5) {

                                OutagePojo outagePojo = new OutagePojo();

                                outagePojo.setOutageId(outageObject.optString(constants.outage_id));
                                outagePojo.setStartTime(outageObject.optString(constants.startTime));
                                outagePojo.setEndTime(outageObject.optString(constants.endTime));
                                outagePojo.setDuration(outageObject.optString(constants.duration));
                                outagePojo.setReason(outageObject.optString(constants.reason));
                                outagePojo.setRca(outageObject.optString(constants.rca));
                                outagePojo.setType(outageObject.optInt(constants.type));
                                outagesNewList.add(outagePojo);
                            }
                        }

                    }
                    // Old rows, the More link and the card are cleared first so a reload with
                    // fewer outages leaves nothing behind; the first listed outage turns the card
                    // back on.
                    ll.removeAllViews();
                    outagesMore.setVisibility(View.GONE);
                    outageView.setVisibility(View.GONE);
                    if (outagesNewList != null) {

                        for (final OutagePojo outage : outagesNewList) {

                            outageView.setVisibility(View.VISIBLE);

                            // Only the first three outages get rows; each later one just shows the
                            // More link. Example: five listed outages give three rows plus More.
                            if (counter < 3){
                                View child = getLayoutInflater().inflate(R.layout.layout_outage_health_status, null);

                                LinearLayout header = child.findViewById(R.id.header);
                                LinearLayout expandedView = child.findViewById(R.id.expandedView);

                                ImageView rcaIcon = child.findViewById(R.id.rca_report_icon);
                                ImageView outageImage = child.findViewById(R.id.outage_image);
                                ImageView expandIcon = child.findViewById(R.id.rca_expand_icon);

                                AppCompatTextView outageTime = child.findViewById(R.id.outage_time);

                                AppCompatTextView downtime_from = child.findViewById(R.id.downtime_from);
                                AppCompatTextView downtime_to = child.findViewById(R.id.downtime_to);
                                AppCompatTextView reason = child.findViewById(R.id.reason);

                                outageTime.setText(outage.getDuration());

                                // The RCA icon stays only when the outage has an RCA value;
                                // tapping it opens the RCA page in a web view for this outage and
                                // monitor.
                                if (outage.getRca().equals(constants.emptyString))
                                    rcaIcon.setVisibility(View.GONE);

                                expandIcon.setVisibility(View.VISIBLE);


                                rcaIcon.setOnClickListener(v -> {
                                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_RCA);

                                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                                    intent.putExtra(constants.outage_id, outage.getOutageId());
                                    intent.putExtra(constants.monid, monId);
                                    intent.putExtra(constants.action, "RCA");
                                    intent.putExtra("name", appDelegate.getString(R.string.rca_title));
                                    startActivity(intent);
                                });

                                // The icon follows the outage type: 0 down, 7 maintenance, 2
                                // trouble, 3 critical. Any other type leaves the image unchanged.
                                if (outage.getType() == 0)
                                    outageImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_down_icon));
                                else if (outage.getType() == 7)
                                    outageImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_maintenance_icon));
                                else if (outage.getType() == 2)
                                    outageImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_trouble_icon));
                                else if (outage.getType() == 3)
                                    outageImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_critical_icon));

                                // Rows start collapsed; the header tap below opens them.
                                expandedView.setVisibility(View.GONE);


                                downtime_from.setText(getResources().getString(R.string.from) + ZGeneralUtils.INSTANCE.formattedDateFromString(outage.getStartTime()));
                                downtime_to.setText(getResources().getString(R.string.to) + ZGeneralUtils.INSTANCE.formattedDateFromString(outage.getEndTime()));
                                if(outage.getReason()!=null)
                                   reason.setText(outage.getReason());
                                // Toggles the row's detail part with a fade through the expand and
                                // collapse helpers, and swaps the arrow icon after 600 ms.
                                header.setOnClickListener(v -> {

                                    mFade = new Fade(Fade.IN);

                                    TransitionManager.beginDelayedTransition(ll, mFade);

                                    if (expandedView.getVisibility() == View.GONE) {

                                        ZGeneralUtils.INSTANCE.expand(expandedView);
                                        new Handler().postDelayed(() -> expandIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_drop_down_flip, null)), 600);

                                    } else {

                                        ZGeneralUtils.INSTANCE.collapse(expandedView);
                                        new Handler().postDelayed(() -> expandIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_drop_down, null)), 600);

                                    }

                                });

                                ll.addView(child);
                                counter++;
                            }
                            else
                                outagesMore.setVisibility(View.VISIBLE);

                        }
                    }
                    else
                        outageView.setVisibility(View.GONE);
                }

            });
        }

    }

    /**
     * Draws the CPU and memory line charts. A failed or empty reply leaves that chart alone, a
     * data object of {} hides it, and otherwise the chart_data pairs become a reversed series as
     * in the load chart. Memory uses cubic lines, and taps on either chart go to onClick.
     */
    private void getChartDetails(Response<String> listCpuChart, Response<String> listMemoryChart) throws JSONException {

        JSONObject cpuJSONObject = null, memoryJSONObject = null;

            // Success and a non-null body are checked here because the combiner calls this method
            // even for failed replies.
            if (listCpuChart.isSuccessful() && listCpuChart.body()!= null)
                cpuJSONObject = new JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(listCpuChart.body()));

            if (listMemoryChart.isSuccessful() && listMemoryChart.body()!= null)
                memoryJSONObject = new JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(listMemoryChart.body()));

            if (cpuJSONObject != null && cpuJSONObject.has(constants.statusDownNo)) {
                JSONArray chartData = cpuJSONObject.getJSONObject(constants.statusDownNo).getJSONObject("OverallCPUChart").getJSONArray(constants.chart_data);
                List<KeyValuePOJO> keyValuePOJOS = new ArrayList<>();
                for (int i = chartData.length() - 1; i >= 0; i--) {
                    KeyValuePOJO keyValuePOJO = new KeyValuePOJO();

                    JSONArray current = chartData.getJSONArray(i);

                    keyValuePOJO.setKey(ZGeneralUtils.INSTANCE.formattedDateFromString(current.get(0).toString()));
                    keyValuePOJO.setValue(current.get(1).toString());

                    keyValuePOJOS.add(keyValuePOJO);

                }
                ArrayList<Entry> entries = new ArrayList<>();

                for (int i = 0; i < keyValuePOJOS.size(); i++) {

                    KeyValuePOJO keyValuePOJO = keyValuePOJOS.get(i);

                    entries.add(new Entry(Float.parseFloat(keyValuePOJO.getValue()), i));

                }
                if(getActivity()!=null) {
                    getActivity().runOnUiThread(() -> {
                        lineChartCPU.setVisibility(View.VISIBLE);

                        LineDataSet dataset = new LineDataSet(entries, constants.entries);

                        dataset.setDrawValues(false);
                        dataset.setLineWidth(2);
                        dataset.setDrawCircles(false);
                        dataset.setColor(getResources().getColor(R.color.cpu_color));

                        ArrayList<String> labels = new ArrayList<>();

                        for (int i = 0; i < keyValuePOJOS.size(); i++) {

                            labels.add(keyValuePOJOS.get(i).getKey());
                        }
                        LineData data;

                        data = new LineData(labels, dataset);

                        lineChartCPU.setData(data);

                        lineChartCPU.setDescription(constants.emptyString);
                        lineChartCPU.setDrawGridBackground(false);
                        lineChartCPU.setDrawBorders(false);
                        lineChartCPU.setAutoScaleMinMaxEnabled(true);
                        lineChartCPU.getAxisLeft().setEnabled(false);
                        lineChartCPU.getAxisRight().setEnabled(false);
                        lineChartCPU.getXAxis().setEnabled(false);
                        lineChartCPU.setOnClickListener(ServerMonitorPage.this);
                        lineChartCPU.getLegend().setEnabled(false);
                        lineChartCPU.invalidate();

                    });
                }
            } else if (cpuJSONObject != null && cpuJSONObject.toString().equals("{}")) {

                // {} only hides the chart; the - NA - text for the value comes from the top band
                // and is handled by metricViewUpdate.
                if(getActivity()!=null) {
                    getActivity().runOnUiThread(() -> lineChartCPU.setVisibility(View.GONE));
                }
            }

            if (memoryJSONObject != null && memoryJSONObject.has(constants.statusDownNo)) {
                JSONArray chartData = memoryJSONObject.getJSONObject(constants.statusDownNo).getJSONObject("OverallMemoryChart").getJSONArray(constants.chart_data);
                List<KeyValuePOJO> keyValuePOJOS = new ArrayList<>();
                for (int i = chartData.length() - 1; i >= 0; i--) {
                    KeyValuePOJO keyValuePOJO = new KeyValuePOJO();

                    JSONArray current = chartData.getJSONArray(i);

                    keyValuePOJO.setKey(ZGeneralUtils.INSTANCE.formattedDateFromString(current.get(0).toString()));
                    keyValuePOJO.setValue(current.get(1).toString());

                    keyValuePOJOS.add(keyValuePOJO);

                }
                ArrayList<Entry> entries = new ArrayList<>();

                for (int i = 0; i < keyValuePOJOS.size(); i++) {

                    KeyValuePOJO keyValuePOJO = keyValuePOJOS.get(i);

                    entries.add(new Entry(Float.parseFloat(keyValuePOJO.getValue()), i));

                }
                if(getActivity()!=null) {
                    getActivity().runOnUiThread(() -> {
                        lineChartMemory.setVisibility(View.VISIBLE);

                        LineDataSet dataset = new LineDataSet(entries, constants.entries);

                        dataset.setDrawValues(false);
                        dataset.setLineWidth(2);
                        // Only the memory series is drawn with cubic curves.
                        dataset.setDrawCubic(true);
                        dataset.setDrawCircles(false);
                        dataset.setColor(getResources().getColor(R.color.memory_color));

                        ArrayList<String> labels = new ArrayList<>();

                        for (int i = 0; i < keyValuePOJOS.size(); i++) {

                            labels.add(keyValuePOJOS.get(i).getKey());
                        }
                        LineData data;

                        data = new LineData(labels, dataset);

                        lineChartMemory.setData(data);
                        lineChartMemory.setDescription(constants.emptyString);
                        lineChartMemory.setDrawGridBackground(false);
                        lineChartMemory.setDrawBorders(false);
                        lineChartMemory.setAutoScaleMinMaxEnabled(true);
                        // Forwards taps to onClick, which identifies the chart by its view id.
                        lineChartMemory.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ServerMonitorPage.this.onClick(v);
                            }
                        });
                        lineChartMemory.getAxisLeft().setEnabled(false);
                        lineChartMemory.getAxisRight().setEnabled(false);
                        lineChartMemory.getXAxis().setEnabled(false);
                        lineChartMemory.getLegend().setEnabled(false);
                        lineChartMemory.invalidate();

                    });
                }
            } else if (memoryJSONObject != null && memoryJSONObject.toString().equals("{}")) {

                if(getActivity()!=null) {
                    getActivity().runOnUiThread(() -> lineChartMemory.setVisibility(View.GONE));
                }
            }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        // The refresh spinner is stopped. The progress bar is hidden only while the fragment is
        // visible.
        actionBarRefreshLayout.setRefreshing(false);
        if(isVisible())
            loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Adds one row per resource group found under serverchilds, in the fixed order services,
     * processes, networks, plugins, checks. A missing serverchilds object throws JSONException to
     * the caller; a JSONException while building rows is logged and stops the rows after it.
     */
    private void getResourceStatus(Response<String> listResourcesStatus) throws JSONException {

        if (listResourcesStatus.body() == null)
            return;

        JSONObject resourcesJSON = new JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(listResourcesStatus.body()));

        JSONObject jsonObj = resourcesJSON.getJSONObject("serverchilds");

        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Removing the rows first makes a reload replace them rather than append.
                    resourcesLayout.removeAllViews();
                    try {
                        if (jsonObj.has("service"))
                            resourceInflate("services", jsonObj.getJSONObject("service"));

                        if (jsonObj.has("process"))
                            resourceInflate("processes", jsonObj.getJSONObject("process"));

                        if (jsonObj.has("network"))
                            resourceInflate("networks", jsonObj.getJSONObject("network"));

                        if (jsonObj.has("plugins"))
                            resourceInflate("plugins", jsonObj.getJSONObject("plugins"));

                        if (jsonObj.has("checks"))
                            resourceInflate("checks", jsonObj.getJSONObject("checks"));

                    }catch (JSONException e) {
                        Log.d("Exception", e.getMessage());

                    }
                }

                // Builds one resource row; the type picks the label, icon and the action string
                // the list screen receives. Example: up "4" and down "1" give "(5)" and a visible
                // down badge "1"; with down "0" the badge is made invisible but keeps its space. A
                // row is added only when its total is non-zero, and adding one shows the resources
                // card.
                private void resourceInflate(String type, JSONObject jsonObject) throws JSONException {

                    View view = getLayoutInflater().inflate(R.layout.resources_list, null);

                    ImageView statusImage = view.findViewById(R.id.statusImage);
                    AppCompatTextView label = view.findViewById(R.id.label);
                    AppCompatTextView totalCount = view.findViewById(R.id.totalCount);
                    AppCompatTextView downCount = view.findViewById(R.id.downCount);
                    ImageView downImage = view.findViewById(R.id.downImage);

                    String name = "";
                    String action = "";

                    // The down count is parsed before anything else, so it must be an integer
                    // string for the row to be built.
                    int downCnt = Integer.parseInt(jsonObject.getString("down"));

                    switch (type) {
                        case "processes":
                            name = appDelegate.getString(R.string.rProcesses);
                            action = "Processes";
                            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_processes));

                            break;
                        case "services":
                            name = appDelegate.getString(R.string.rServices);
                            action = "Services";
                            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_services));

                            break;
                        case "networks":
                            name = appDelegate.getString(R.string.rNetworks);
                            action = "Networks";
                            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_network));

                            break;
                        case "plugins":
                            name = appDelegate.getString(R.string.rPlugins);
                            action = "Plugins";
                            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_plugins));
                            break;

                        case "checks":
                            name = appDelegate.getString(R.string.rChecks);
                            action = "Checks";
                            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_checks));
                            break;

                    }
                    label.setText(name);


                    int totalCnt = Integer.parseInt(jsonObject.getString(constants.upCount)) + Integer.parseInt(jsonObject.getString(constants.downCount));

                    totalCount.setText("("+totalCnt+")");

                    downCount.setText(constants.emptyString + downCnt);

                    if(downCnt == 0) {
                        downImage.setVisibility(View.INVISIBLE);
                        downCount.setVisibility(View.INVISIBLE);
                    }
                    else {
                        downImage.setVisibility(View.VISIBLE);
                        downCount.setVisibility(View.VISIBLE);
                    }

                    if(totalCnt != 0) {
                        resourcesView.setVisibility(View.VISIBLE);
                        resourcesLayout.addView(view);
                    }

                    String finalAction = action;
                    String finalName = name;
                    // Opens the list screen for this group with the monitor id, current period,
                    // action and display name.
                    view.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), ListActivity.class);
                        intent.putExtra(constants.monid, monId);
                        intent.putExtra("period", period);
                        intent.putExtra(constants.action, finalAction);
                        intent.putExtra(constants.displayName, finalName);
                        startActivity(intent);
                    });

                }
            });
        }
    }

    /**
     * Rebuilds the related-monitors list on the UI thread from the reply's data array; the body is
     * parsed as-is, without getDataFromJSONResponse. An empty array hides the card and returns
     * before notifyDataSetChanged, so the adapter keeps its previous items behind the hidden card.
     */
    private void getRelatedMonitors(Response<String> listRelatedMons) {

        if(getActivity()!=null) {
            if (listRelatedMons.body() != null) {
                getActivity().runOnUiThread(() -> {
                    try {

                        JSONObject obj = new JSONObject(listRelatedMons.body());
                        JSONArray relatedMons = obj.optJSONArray(constants.data);
                        if (Objects.requireNonNull(relatedMons).length() == 0) {
                            relatedMonView.setVisibility(View.GONE);
                            return;
                        } else {
                            relatedMonView.setVisibility(View.VISIBLE);
                            monitorList.clear();
                            for (int i = 0; i < relatedMons.length(); i++) {

                                String mType = relatedMons.getJSONObject(i).optString(constants.type);
                                String status_ = relatedMons.getJSONObject(i).optString(constants.status);

                                String status;
                                MonitorsEntity monitor = new MonitorsEntity();
                                monitor.setMonitorType(mType);
                                // Only a status of "0" is kept; any other value is stored as the
                                // suspended status, so onMonitorListClick shows the suspended
                                // message for that monitor instead of opening it.
                                if (status_.equals("0"))
                                    status = status_;
                                else
                                    status = constants.statusSuspendedNo;
                                monitor.setStatus(status);
                                monitor.setName(relatedMons.getJSONObject(i).optString(constants.name));
                                monitor.setMonitorId(relatedMons.getJSONObject(i).optString("ID"));
                                monitorList.add(monitor);
                            }
                        }

                    } catch (JSONException e) {
                        Log.d("Exception", e.getMessage());
                    }

                    // The adapter shares monitorList, so this notification is what makes the
                    // rebuilt list appear.
                    adapter.notifyDataSetChanged();
                });
            }
        }
    }

    /**
     * Called by the adapter's row click with the adapter position, which indexes the shared
     * monitorList.
     */
    @Override
    public void itemClicked(View view, int position) {

        onMonitorListClick(monitorList.get(position));
    }

    /**
     * Opens details for a related monitor unless it is marked with the suspended status.
     */
    public void onMonitorListClick(MonitorsEntity monitors) {

        if (!monitors.getStatus().equals(constants.statusSuspendedNo)) {

            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_Related_Monitor);

            replaceDetailsFragment(AppDelegate.Companion.getInstance().getIndividualMonitorDetails(monitors));
        } else {
            MobileApiUtil.INSTANCE.snackbarMessage(getActivity(), appDelegate.getString(R.string.suspended_error_msg));
        }
    }

    private void replaceDetailsFragment(Intent intent) {
        startDetailsFragment(intent.getExtras());
    }

    /**
     * Starts another details screen: the monitor bundle is nested under constants.bundle inside an
     * outer bundle sent as constants.values, along with the stored RCA preference. Request code 1
     * lets a result code 2 from that screen finish this one too through onActivityResult.
     */
    private void startDetailsFragment(Bundle bundle) {

        // Read with a null default, so the extra is null when no value was stored.
        String values = ZPreferenceUtil.INSTANCE.readValueFromPreferences(getActivity(), constants.rcanotallowed, null);
        Intent intent = new Intent(getActivity(), DetailsFragementActivity.class);
        Bundle bundleDept = new Bundle();
        bundleDept.putBundle(constants.bundle, bundle);
        intent.putExtra(constants.values, bundleDept);
        intent.putExtra(constants.rcanotallowed, values);
        AppDelegate.Companion.getInstance().pauseAppLock();
        startActivityForResult(intent, 1);

    }

    /**
     * Shows up to five disk partitions, each with a donut of used percentage and a used-of-total
     * line, plus a More link when there are more. The section resets first, and the card is made
     * visible only by a partition whose used and free sizes are both non-empty.
     */
    private void getDiskPartitionDetails(Response<String> listDiskPartition) throws JSONException {

        if (listDiskPartition.body() == null)
            return;

        JSONObject diskJSONObject = new JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(listDiskPartition.body()));

        // optJSONArray gives null for a missing widgets key, which renders an empty, hidden
        // section.
        JSONArray disPartitionData = diskJSONObject.optJSONArray(constants.widgets);

        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Reset on each render so the five-row limit and the last-row check start from
                    // the first partition.
                    diskCounter = 0;

                    diskPartitiuonsLl.removeAllViews();
                    diskPartitionMore.setVisibility(View.GONE);
                    diskPartitionView.setVisibility(View.GONE);

                    if (disPartitionData != null && disPartitionData.length() > 0) {

                        for (int i = 0; i < disPartitionData.length(); i++) {

                            // Only the first five partitions get rows; each later one just shows
                            // the More link.
                            if (diskCounter < 5) {

                                String disk_name = null, disk_free_size = null, disk_used_size = null, diskPercent = "";

                                try {

                                    disk_name = disPartitionData.getJSONObject(i).getString(constants.diskName);
                                    disk_used_size = disPartitionData.getJSONObject(i).getString(constants.disk_used_size);
                                    disk_free_size = disPartitionData.getJSONObject(i).getString(constants.disk_free_size);
                                    diskPercent = disPartitionData.getJSONObject(i).getString(constants.diskUsed);

                                } catch (JSONException e) {
                                    Log.d("Exception", e.getMessage());
                                }

                                // A JSONException above leaves the later fields at their defaults,
                                // so a partition missing sizes still gets a row but cannot make
                                // the card visible by itself.
                                if (disk_free_size != null && disk_used_size != null)
                                    if (!disk_used_size.equals("") && !disk_free_size.equals(""))
                                        diskPartitionView.setVisibility(View.VISIBLE);
                                String size = getSize(disk_used_size, disk_free_size);
                                View view = getLayoutInflater().inflate(R.layout.disk_partition_list, null);

                                PieChart chart = view.findViewById(R.id.percentChart);

                                ArrayList<Entry> entries = new ArrayList<>();
                                ArrayList<Integer> colors = new ArrayList<>();

                                // The donut is drawn only when a used percentage exists, split
                                // into used and the rest up to 100 with the value in the centre.
                                // Example: "42.5" gives slices 42.5 and 57.5 and centre text 42.5
                                // followed by the percentage constant.
                                if (diskPercent != null && !diskPercent.equals("")) {
                                    entries.add(new Entry(Float.parseFloat(diskPercent), 0));
                                    entries.add(new Entry(100 - Float.parseFloat(diskPercent), 1));
                                    PieDataSet set = new PieDataSet(entries, constants.emptyString);
                                    colors.add(getResources().getColor(R.color.titlebackgroundcolor));
                                    colors.add(getResources().getColor(R.color.gray));
                                    set.setColors(colors);
                                    set.setSliceSpace(0f);
                                    set.setSelectionShift(5f);

                                    ArrayList<String> labels = new ArrayList<String>();
                                    labels.add(constants.used);
                                    labels.add(constants.free);

                                    PieData data = new PieData(labels, set);
                                    data.setValueFormatter(new PercentFormatter());

                                    data.setValueTextSize(1f);
                                    data.setValueTextColor(getResources().getColor(R.color.titlebackgroundcolor));
                                    data.setDrawValues(false);
                                    chart.setData(data);
                                    chart.setCenterTextSize(10);
                                    chart.setCenterTextColor(getResources().getColor(R.color.titlebackgroundcolor));
                                    chart.setCenterText((diskPercent) + constants.percentage);
                                    chart.setHoleRadius(80f);
                                    chart.setDrawHoleEnabled(true);
                                    chart.setRotationEnabled(true);
                                    chart.setRotationAngle(0);
                                    chart.animateY(1000);
                                    chart.setHoleColor(getResources().getColor(R.color.details_title_color));
                                    chart.setDescription(constants.emptyString);
                                    chart.getLegend().setEnabled(false);
                                    chart.setDrawSliceText(false);
                                    chart.setVisibility(View.VISIBLE);
                                    set.setSliceSpace(0f);
                                    set.setSelectionShift(5f);

                                    chart.invalidate();
                                }


                                AppCompatTextView disk_process = view.findViewById(R.id.process_name);
                                AppCompatTextView processUsage = view.findViewById(R.id.process_cpu_memory);
                                View line = view.findViewById(R.id.lineView);
                                // The divider is hidden on the row whose index equals the last
                                // array index. Example: with three partitions the third row has no
                                // divider; with more than five, every shown row keeps it.
                                if(diskCounter==disPartitionData.length()-1)
                                    line.setVisibility(View.GONE);
                                disk_process.setText(disk_name);
                                // Only text in the used-of-total form is set, with everything from
                                // " of " onward greyed; a hyphen or used-only value leaves the
                                // usage text unset.
                                if (size.contains(" of ")) {
                                    SpannableString spannable = new SpannableString(size);
                                    spannable.setSpan(new ForegroundColorSpan(Color.GRAY), size.indexOf(" of "), spannable.length(), 0);
                                    processUsage.setText(spannable);
                                }

                                diskPartitiuonsLl.addView(view);
                                diskCounter++;
                            } else
                                diskPartitionMore.setVisibility(View.VISIBLE);
                        }
                    } else {
                        diskPartitionView.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * Builds the used-of-total text by adding the two sizes as floats. Example: used "120" and
     * free "380" give "120 MB of 500.0 MB". If either value fails to parse, a null or empty used
     * size gives the hyphen string and any other used size gives it followed by " MB ".
     */
    private String getSize(String disk_used_size, String disk_free_size) {

        try {

            float total_size = Float.parseFloat(disk_free_size) + Float.parseFloat(disk_used_size);
            return disk_used_size + " MB" + " of " + total_size + " MB";
        } catch (Exception e) {
            if (disk_used_size == null || disk_used_size.equals(constants.emptyString))
                return context.getString(R.string.hyphen);
            else
                return (disk_used_size + " MB ");


        }
    }

    /**
     * Renders the inventory card from the monitor_details object; a null body leaves the card as
     * it was, and a missing object makes requireNonNull throw.
     */
    private void getMonitorDetails(Response<String> listMonDetails) throws JSONException {

        if (listMonDetails.body() == null)
            return;

        JSONObject monDetails = new JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(listMonDetails.body()));

        JSONObject monitorDetails = monDetails.optJSONObject(constants.monitor_details);
        getServerAssets(Objects.requireNonNull(monitorDetails));
    }

    /**
     * Builds the inventory text from the first server asset: OS, then " - N Cores, ", then RAM in
     * whole GB, and the IP line; each part starts as the hyphen string. Example: cores "4" and
     * total_ram "8192" append " - 4 Cores, " and "8 GB"; 1536 would give "1 GB" because the
     * division is on ints.
     */
    private void getServerAssets(JSONObject monitorDetails) throws JSONException {

        String osDetails = appDelegate.getString(R.string.hyphen), ipAddress = appDelegate.getString(R.string.hyphen);

        JSONArray server_assets = monitorDetails.optJSONArray(constants.server_assets);
        // A missing server_assets array makes requireNonNull throw before the card is shown; an
        // empty array skips straight to showing the card with hyphens.
        if (Objects.requireNonNull(server_assets).length() > 0) {

            JSONObject serverDetails = server_assets.getJSONObject(0);

            try {

                String totalRAMdetails = "";

                String osVersion = serverDetails.optString(constants.os);
                if (!osVersion.equals(""))
                    osDetails = osVersion;

                String cpuCores = serverDetails.optString(constants.cpu_cores);

                if (!cpuCores.equals(""))
                    if(osDetails.equals(""))
                        osDetails = cpuCores + " Cores, ";
                    else
                       osDetails = osDetails + " - " + cpuCores + " Cores, ";

                    // The RAM and IP lines run whether or not cores were present; the if above
                    // covers only its own if-else.
                    String totalRAM = serverDetails.optString(constants.total_ram);
                    if (!totalRAM.equals("")) {
                        // isDigitsOnly keeps decimals and units away from parseInt; a digit string
                        // too large for int still throws and is caught below, which leaves the IP
                        // at its default.
                        if (TextUtils.isDigitsOnly(totalRAM)) {
                            totalRAMdetails = Integer.parseInt(totalRAM) / 1024 + " GB";
                            osDetails = osDetails + totalRAMdetails;
                        }
                    }


                    // optString returns an empty string for a missing address, so the line then
                    // reads "IP : " with nothing after it.
                    String ipAddressStr = serverDetails.optString(constants.ip_address);
                    ipAddress = "IP : " + ipAddressStr;

            } catch (Exception e) {
                Log.d("Exception", e.getMessage());
            }
        }
        if(getActivity()!=null) {
            String finalOsDetails = osDetails;
            String finalIpAddress = ipAddress;
            getActivity().runOnUiThread(() -> {
                inventoryView.setVisibility(View.VISIBLE);
                serverAssetDetail.setText(finalOsDetails);
                ip.setText(finalIpAddress);
            });
        }
    }

    /**
     * Renders up to three top processes, by memory when the memory radio is checked and by CPU for
     * any other id. Called with R.id.cpuRadioButton after each load and with the new id when the
     * sort changes. Both arrays are parsed up front, and the rows are rebuilt on the UI thread.
     */
    private void getTopProcesses(Response<String> listTopBand, int checkedRadioButtonId) throws JSONException {

        // Returns quietly before the first successful load, when no stored reply exists yet.
        if (listTopBand == null || listTopBand.body() == null)
            return;

            JSONObject topProcessesObj = new JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(listTopBand.body()));

            JSONArray memoryUtilsData = topProcessesObj.optJSONArray(constants.memory);
            JSONArray cpuUtilsData = topProcessesObj.optJSONArray(constants.cpu);
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Clears rows, More link and card, and resets the shared counter so each sort
                    // change renders from scratch.
                    topProcessesLl.removeAllViews();
                    topProcessesMore.setVisibility(View.GONE);
                    topProcessesView.setVisibility(View.GONE);
                    counter = 0;
                    // Choosing memory also sends an analytics event, each time the sort switches
                    // to memory.
                    if (checkedRadioButtonId == R.id.memoryRadioButton) {

                        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Top_Process_Memory_Filtered);


                        if (memoryUtilsData != null && memoryUtilsData.length() > 0) {

                            for (int i = 0; i < memoryUtilsData.length(); i++) {

                                topProcessesView.setVisibility(View.VISIBLE);

                                // Same three-row limit as outages: later processes only reveal the
                                // More link, which opens the full list.
                                if (counter < 3) {
                                    String processName = null, memory = "0.0", processPath = "", args = "";

                                    try {
                                        processName = memoryUtilsData.getJSONObject(i).optString(constants.process_name);
                                        memory = memoryUtilsData.getJSONObject(i).optString(constants.memoryUsage);
                                        processPath = getResources().getString(R.string.path) + memoryUtilsData.getJSONObject(i).optString(constants.path);
                                        args = getResources().getString(R.string.args) + memoryUtilsData.getJSONObject(i).optString(constants.command_line_arguments);

                                    } catch (JSONException exception) {
                                        Log.d("Exception", exception.getMessage());
                                    }


                                    View child = getLayoutInflater().inflate(R.layout.header_data_list, null);

                                    AppCompatTextView label = child.findViewById(R.id.label);
                                    AppCompatTextView memoryText = child.findViewById(R.id.label_value);
                                    AppCompatTextView arg_text = child.findViewById(R.id.arg_value);
                                    AppCompatTextView path_text = child.findViewById(R.id.path_value);

                                    View line = child.findViewById(R.id.lineView);

                                    LinearLayout heading = child.findViewById(R.id.contractedView);
                                    LinearLayout expandedView = child.findViewById(R.id.expandedView);

                                    expandedView.setVisibility(View.GONE);
                                    // The divider is hidden only when the row index equals the
                                    // array's last index, so with more than three processes every
                                    // shown row keeps it.
                                    if (counter == memoryUtilsData.length() - 1)
                                        line.setVisibility(View.GONE);


                                    // Path and args are built as label plus value; an empty value
                                    // leaves the bare label, and that line is hidden. Otherwise
                                    // the span starts after the label so only the value is styled.
                                    if (processPath.equals(getResources().getString(R.string.path)))
                                        path_text.setVisibility(View.GONE);
                                    else {
                                        path_text.setVisibility(View.VISIBLE);
                                        path_text.setText(ZGeneralUtils.INSTANCE.getSpannable(processPath, getResources().getString(R.string.path).length(), processPath.length()));
                                    }
                                    if (args.equals(getResources().getString(R.string.args)))
                                        arg_text.setVisibility(View.GONE);
                                    else {
                                        arg_text.setVisibility(View.VISIBLE);
                                        arg_text.setText(ZGeneralUtils.INSTANCE.getSpannable(args, getResources().getString(R.string.args).length(), args.length()));
                                    }

                                    label.setText(processName);

                                    // Windows replies give memory in MB; others give a percentage.
                                    if (serverType.equals("WINDOWS"))
                                        memoryText.setText(memory + " MB");
                                    else
                                        memoryText.setText(memory + constants.percentage_braced);

                                    heading.setOnClickListener(v -> {

                                        mFade = new Fade(Fade.IN);

                                        TransitionManager.beginDelayedTransition(topProcessesLl, mFade);

                                        if (expandedView.getVisibility() == View.GONE) {
                                            ZGeneralUtils.INSTANCE.expand(expandedView);
                                        } else {
                                            ZGeneralUtils.INSTANCE.collapse(expandedView);
                                        }
                                    });
                                    topProcessesLl.addView(child);
                                    counter++;
                                } else {
                                    topProcessesMore.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            topProcessesView.setVisibility(View.GONE);
                        }

                    } else {

                        // CPU rows follow the memory rows, except the value is always shown as a
                        // percentage.
                        if (cpuUtilsData != null && cpuUtilsData.length() > 0) {

                            for (int i = 0; i < cpuUtilsData.length(); i++) {

                                topProcessesView.setVisibility(View.VISIBLE);

                                if (counter < 3) {

                                    String processPath = "", processName = null, cpuPercent = "0.0", processArgs = "";
                                    try {
                                        processName = cpuUtilsData.getJSONObject(i).optString(constants.process_name);
                                        cpuPercent = cpuUtilsData.getJSONObject(i).optString(constants.cpu_Usage);
                                        processPath = getResources().getString(R.string.path) + cpuUtilsData.getJSONObject(i).optString(constants.path);
                                        processArgs = getResources().getString(R.string.args) + cpuUtilsData.getJSONObject(i).optString(constants.command_line_arguments);

                                    } catch (JSONException exception) {
                                        Log.d("Exception", exception.getMessage());
                                    }

                                    View child = getLayoutInflater().inflate(R.layout.header_data_list, null);

                                    AppCompatTextView label = child.findViewById(R.id.label);
                                    AppCompatTextView label_value = child.findViewById(R.id.label_value);
                                    AppCompatTextView arg_text = child.findViewById(R.id.arg_value);
                                    AppCompatTextView path_text = child.findViewById(R.id.path_value);

                                    View line = child.findViewById(R.id.lineView);
                                    LinearLayout heading = child.findViewById(R.id.contractedView);
                                    LinearLayout expandedView = child.findViewById(R.id.expandedView);
                                    expandedView.setVisibility(View.GONE);
                                    if (counter == cpuUtilsData.length() - 1)
                                        line.setVisibility(View.GONE);

                                    if (processArgs.equals(getResources().getString(R.string.args)))
                                        arg_text.setVisibility(View.GONE);
                                    else {
                                        arg_text.setVisibility(View.VISIBLE);
                                        arg_text.setText(ZGeneralUtils.INSTANCE.getSpannable(processArgs, getResources().getString(R.string.args).length(), processArgs.length()));
                                    }
                                    if (processPath.equals(getResources().getString(R.string.path)))
                                        path_text.setVisibility(View.GONE);
                                    else {
                                        path_text.setVisibility(View.VISIBLE);
                                        path_text.setText(ZGeneralUtils.INSTANCE.getSpannable(processPath, getResources().getString(R.string.path).length(), processPath.length()));

                                    }

                                    label.setText(processName);

                                    label_value.setText(cpuPercent + constants.percentage_braced);

                                    heading.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            mFade = new Fade(Fade.IN);

                                            TransitionManager.beginDelayedTransition(topProcessesLl, mFade);

                                            if (expandedView.getVisibility() == View.GONE) {

                                                ZGeneralUtils.INSTANCE.expand(expandedView);
                                            } else {
                                                ZGeneralUtils.INSTANCE.collapse(expandedView);
                                            }
                                        }
                                    });
                                    topProcessesLl.addView(child);
                                    counter++;
                                } else {
                                    topProcessesMore.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            topProcessesView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the top-band metrics into the shared strings by name, accepting both spellings for CPU
     * and memory, then updates the status header and availability card on the UI thread. Other
     * names are ignored, and strings for metrics missing from the reply keep their previous
     * values.
     */
    private void getTopBandDetails(Response<String> listTopBand) throws JSONException {

        if (listTopBand.body() == null)
            return;

            JSONObject topBandJSONObject = new JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(listTopBand.body()));

            JSONArray metricsArray = topBandJSONObject.getJSONArray(constants.top_band);

            for (int i = 0; i < metricsArray.length(); i++) {

                switch (metricsArray.getJSONObject(i).optString(constants.name)) {
                    case "Availability":
                        availabilityStr = metricsArray.getJSONObject(i).optString(constants.value) + metricsArray.getJSONObject(i).optString(constants.unit);
                        downReason = metricsArray.getJSONObject(i).optString(constants.reason);
                        break;
                    case "DownTimes":
                        downtimeStr = metricsArray.getJSONObject(i).optString(constants.value);
                        // This downtime detail value is what the full status card shows.
                        if(metricsArray.getJSONObject(i).has(constants.additionalDetails))
                            serverDowntime = metricsArray.getJSONObject(i).getJSONObject(constants.additionalDetails).optString(constants.value);
                        break;
                    case "CPU":
                    case "CPUUtilization":
                        cpuStr = metricsArray.getJSONObject(i).optString(constants.value) + metricsArray.getJSONObject(i).optString(constants.unit);
                        break;

                    case "MEMORY":
                    case "MemoryUtilization":
                        memoryStr = metricsArray.getJSONObject(i).optString(constants.value) + metricsArray.getJSONObject(i).optString(constants.unit);
                        break;
                }
            }

        if(getActivity()!=null) {
            getActivity().runOnUiThread(() -> {

                // setStatusImage needs status, which stays null until the alarm-details reply is
                // parsed.
                if (status != null)
                    setStatusImage();

                // The full card with downtime is used when a downtime value exists and status
                // contains the statusDownNo, statusTroubleNo or statusCriticalNo constant;
                // otherwise the compact card shows a sentence chosen from the status code.
                if (!serverDowntime.equals(constants.emptyString) && (Objects.requireNonNull(status).contains(constants.statusDownNo) || status.contains(constants.statusTroubleNo) || status.contains(constants.statusCriticalNo))) {
                    time_values.setText(serverDowntime);
                    time_values_contracted.setText(serverDowntime);
                    statusView.setVisibility(View.VISIBLE);
                    statusView_contracted.setVisibility(View.GONE);
                } else {
                    String text = "";
                    if(status!=null){
                        // Codes map to sentences carrying the monitor name: 0 down, 1 up, 2
                        // trouble, 3 critical, 5 suspended, 7 maintenance; any other code leaves
                        // the text empty.
                        switch (status) {
                            case "0":
                                text = String.format(appDelegate.getString(R.string.Down_Text), monitorName);
                                break;
                            case "1":
                                text = String.format(appDelegate.getString(R.string.Up_Text), monitorName);
                                break;
                            case "2":
                                text = String.format(appDelegate.getString(R.string.Trouble_Text), monitorName);
                                break;
                            case "3":
                                text = String.format(appDelegate.getString(R.string.critical_Text), monitorName);
                                break;
                            case "5":
                                text = String.format(appDelegate.getString(R.string.suspended_Text), monitorName);
                                break;
                            case "7":
                                text = String.format(appDelegate.getString(R.string.Maintenance_Text), monitorName);
                                break;
                        }
                    }
                    time_values.setText(text);
                    time_values_contracted.setText(text);
                    statusView.setVisibility(View.GONE);
                    statusView_contracted.setVisibility(View.VISIBLE);
                }
                down_reason.setText(downReason);
                availabilityView.setVisibility(View.VISIBLE);
                availability.setText(availabilityStr);
                downtime.setText(downtimeStr);
            });
        }
    }

    /**
     * Shows the CPU, memory and load header row, hidden only while all three texts are still
     * empty. A text reading - NA - makes its chart invisible, and all three reading - NA - remove
     * the charts from the layout. The header reads process queue for Windows servers and load
     * otherwise.
     */
    private void metricViewUpdate() {

        String outputLoaderHeaderName = appDelegate.getString(R.string.load);

        if (serverType.equals("WINDOWS"))
            outputLoaderHeaderName = appDelegate.getString(R.string.process_queue);

        int visibility;

        if( cpuStr.equals("") && memoryStr.equals("") &&  diskStr.equals("") )
            visibility = View.GONE;
        else
            visibility = View.VISIBLE;

        if(getActivity()!=null) {

            int finalVisibility = visibility;
            String finalOutputLoaderHeaderName = outputLoaderHeaderName;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (finalVisibility == View.VISIBLE) {

                        metricView.setVisibility(View.VISIBLE);

                        cpu.setText(cpuStr);

                        memory.setText(memoryStr);

                        if (cpuStr.contains("- NA -"))
                            lineChartCPU.setVisibility(View.INVISIBLE);
                        if (memoryStr.contains("- NA -"))
                            lineChartMemory.setVisibility(View.INVISIBLE);
                        if (diskStr.contains("- NA -"))
                            lineChartLoad.setVisibility(View.INVISIBLE);
                        if (cpuStr.contains("- NA -") && memoryStr.contains("- NA -") && diskStr.contains("- NA -")) {

                            lineChartCPU.setVisibility(View.GONE);
                            lineChartMemory.setVisibility(View.GONE);
                            lineChartLoad.setVisibility(View.GONE);
                        }
                        loadTextView.setText(finalOutputLoaderHeaderName);
                    } else
                        metricView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Routes taps by view id. Chart and metric taps open the matching chart in a web view unless
     * the value reads - NA -, and the More links open list screens. Each carries monId and, for
     * period-dependent screens, the current period.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.chartCPU:
            case R.id.cpuLL:
                // getText is compared with the - NA - string the render methods set; any other
                // text opens the CPU chart for the current period.
                if(!cpu.getText().equals("- NA -")) {

                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_CPU_Chart);

                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra(constants.monid, monId);
                    intent.putExtra("period", period);
                    intent.putExtra(constants.action, "CPU Utilization");
                    intent.putExtra("name", appDelegate.getString(R.string.cpuUtilization));
                    startActivity(intent);
                }
                break;
            case R.id.chartMemory:
            case R.id.memoryLL:
                if(!memory.getText().equals("- NA -")) {

                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_Memory_Chart);

                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra(constants.monid, monId);
                    intent.putExtra("period", period);
                    intent.putExtra(constants.action, "Memory Utilization");
                    intent.putExtra("name",appDelegate.getString(R.string.memoryUtilization));
                    startActivity(intent);
                }
                break;
            case R.id.chartLoad:
            case R.id.loadLL:
                if(!load.getText().equals("- NA -")) {
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);

                    intent.putExtra(constants.monid, monId);
                    intent.putExtra("period", period);
                    // The chart action and title follow the server type, matching the request
                    // split in getServerMonitorPageData.
                    if (serverType.equals("WINDOWS")) {
                        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_ProcessorQueue_Chart);

                        intent.putExtra(constants.action, "Processor Queue");
                        intent.putExtra("name", appDelegate.getString(R.string.processorQueue));
                    } else {
                        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_Load_Chart);

                        intent.putExtra(constants.action, "Load Average");
                        intent.putExtra("name", appDelegate.getString(R.string.loadUtilization));
                    }
                    startActivity(intent);
                }
                break;
            case R.id.dateFilterView:
                // The filter panel toggles only when not loading and online, so a new period
                // cannot be picked mid-load.
                if (loadingProgress.getVisibility()!=View.VISIBLE && ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                    if (!dateFilterExpanded) {
                        dateFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_flip));
                        expanded_dateFilter.setVisibility(View.VISIBLE);
                        dateFilterExpanded = true;
                    } else {
                        dateFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down));
                        expanded_dateFilter.setVisibility(View.GONE);
                        dateFilterExpanded = false;
                    }
                }
                break;

            // The inventory list is opened without a period.
            case R.id.inventoryMore:

                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_Inventory);

                Intent intent = new Intent(getActivity(), ListActivity.class);

                intent.putExtra(constants.monid, monId);
                intent.putExtra(constants.action, "Inventory");
                intent.putExtra(constants.displayName, appDelegate.getString(R.string.dash_admin_inventory));
                startActivity(intent);
                break;
            case R.id.outagesMore:
                Intent outagesIntent = new Intent(getActivity(), ListActivity.class);
                outagesIntent.putExtra(constants.monid, monId);
                outagesIntent.putExtra("period", period);
                outagesIntent.putExtra(constants.action, "Outages");
                outagesIntent.putExtra(constants.displayName, appDelegate.getString(R.string.dash_outages));
                startActivity(outagesIntent);
                break;
            case R.id.topProcessesMore:
                Intent processesIntent = new Intent(getActivity(), ListActivity.class);
                processesIntent.putExtra(constants.monid, monId);
                processesIntent.putExtra(constants.displayName, appDelegate.getString(R.string.top_processes_header));
                processesIntent.putExtra(constants.action, "Top Processes");

                // The Windows flag is sent only for Windows servers, together with the checked
                // sort id as a string, so the list can start in the same sort.
                if (serverType.equals("WINDOWS"))
                    processesIntent.putExtra(constants.serverType, true);
                processesIntent.putExtra(constants.mid, String.valueOf(sortingGroup.getCheckedRadioButtonId()));

                startActivity(processesIntent);
                break;

            case R.id.diskPartitionMore:
                Intent dpIntent = new Intent(getActivity(), ListActivity.class);

                dpIntent.putExtra(constants.monid, monId);
                dpIntent.putExtra("period", period);
                dpIntent.putExtra(constants.action, "Disk Partition");
                dpIntent.putExtra(constants.displayName,appDelegate.getString(R.string.disk_partition_header));
                startActivity(dpIntent);
                break;
        }
    }

    /**
     * Adapter for related monitors. It reads the list owned by the fragment and forwards row
     * clicks through ClickListener, which the fragment sets to itself.
     */
    class RelatedMonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        List<MonitorsEntity> monitorList;
        Context context;
        private ClickListener clicklistener = null;

        private RelatedMonsAdapter(Context context, List<MonitorsEntity> monitorList) {

            this.context = context;
            this.monitorList = monitorList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.monitors_list, viewGroup, false);

            return new MyViewHolder(v);
        }

        public void setClickListener(ClickListener clickListener) {
            this.clicklistener = clickListener;
        }


        /**
         * Shows the type label and name and hides the status icon. The divider is hidden on the
         * last row and set visible again on others, because rows are recycled.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderOld, final int position) {

            MonitorsEntity monitorCurrent = monitorList.get(position);

            MyViewHolder holder = (MyViewHolder) holderOld;

            holder.monitorName.setText(monitorCurrent.getMonitorTypeLabel());
            holder.lastpolledText.setText(monitorCurrent.getName());
            holder.status.setVisibility(View.GONE);
            if (position == monitorList.size() - 1) {
                if (holder.line != null)
                    holder.line.setVisibility(View.GONE);
            } else if (holder.line != null)
                holder.line.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return monitorList.size();
        }

        /**
         * Row holder over the monitors_list layout; it hides the layout parts this screen does not
         * use.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder{

            private final View line;
            private final AppCompatTextView monitorName;
            private final LinearLayout ll;
            private final ImageView status;
            private final AppCompatTextView lastpolledText;

            private MyViewHolder(View listItemView) {
                super(listItemView);

                line = listItemView.findViewById(R.id.line);
                monitorName = listItemView.findViewById(R.id.fileName);
                ll = listItemView.findViewById(R.id.ll);
                ll.setVisibility(View.GONE);
                status = listItemView.findViewById(R.id.status);

                ImageView actions = listItemView.findViewById(R.id.actions);
                actions.setVisibility(View.GONE);
                lastpolledText = listItemView.findViewById(R.id.last_polled_time);
                AppCompatTextView lastPolled = listItemView.findViewById(R.id.last_polled_time_textview);
                if(lastPolled!=null)
                    lastPolled.setVisibility(View.GONE);
                // Reports the holder's current adapter position, so a click maps to the right
                // monitorList entry after updates.
                listItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (clicklistener != null)
                            clicklistener.itemClicked(v, getAdapterPosition());
                    }
                });
            }
        }
    }


}
