/*
 * Shows one detail list for a monitor, picked by the Intent's action extra. onCreate sets up the
 * toolbar and views, then getIntentValues enqueues a Retrofit call whose URL depends on that
 * action. The activity is its own Callback, so onResponse switches on the same extra, parses the
 * body and sets a ListActivityAdapter on the RecyclerView. Log Report needs two responses in
 * order, the report and then location names, and keeps rows and headers in fields for the bottom
 * sheet opened on a row tap. performServerStartStop sends a service start or stop request whose
 * progress and outcome ServerStartStop shows.
 */
package com.adventnet.webmon.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.ListActivityAdapter;
import com.adventnet.webmon.android.dialogfragment.ProgressDialogFragment;
import com.adventnet.webmon.android.fragments.ColorAdapter;
import com.adventnet.webmon.android.model.KeyValuePOJO;
import com.adventnet.webmon.android.model.OutagePojo;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.android.volley.NetworkResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every call enqueued here reports back to onResponse or onFailure of this class. onResponse tells
 * requests apart only by the action extra, never by the Call argument, so two requests under one
 * action must be told apart by extra state such as isLocation_Template_Call.
 */
public class ListActivity extends AppCompatActivity implements Callback<String> {
    /**
     * Monitor id copied from the intent by every branch of getIntentValues. It is used for the
     * request URLs, passed to the Services and Outages adapters, and reused by
     * performServerStartStop.
     */
    String monId;
    String granularity;
    String period;
    /**
     * Log Report rows and the header map from the first of its two responses. getDetailView reads
     * both by row position. Each is null when its key is missing from the response or holds the
     * wrong JSON type.
     */
    JSONArray reportArray;
    ProgressBar loadingProgress;
    JSONObject headerArray;
    public JSONArray diskPartitionObj;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Shared by GlobalStatus, Availability And Response Time, Processor Queue, Load Average and
     * Log Report. For Log Report it is reassigned to the second, location-template request.
     */
    Call<String> load;
    Call<String> cpu;
    Call<String> memory;
    Call<String> services;
    Call<String> processes;
    Call<String> checks;
    Call<String> topProcesses;
    Call<String> diskPartitions;
    Call<String> outages;
    Call<String> plugins;
    Call<String> networks;
    Call<String> inventorDetails;
    RecyclerView recyclerView;
    RecyclerView gridView;
    AppCompatTextView nomonitorview;
    View top_processes_layout;
    ListActivityAdapter adapter;
    FloatingActionButton flBtn = null;
    Constants cts = Constants.INSTANCE;
    /**
     * Filled by getInventoryData through addData. The same list instance is handed to the adapter,
     * so each later getInventoryData call clears and refills what the adapter shows.
     */
    List<KeyValuePOJO> inventoryArray= new ArrayList<>();
    public JSONArray topProcessesArray = null;
    View emptyView;
    View noNetwork;
    RadioGroup sortingGroup;
    RadioButton cpuRadioButton;
    RadioButton memoryRadioButton;
    String title;
    String selectedId;
    /**
     * Whole Top Processes response, kept so the radio-group listener can switch between its memory
     * and cpu arrays without sending a new request.
     */
    JSONObject topProcessesObj;
    AppCompatTextView toolbarTitle;
    ActionBarRefreshLayout actionBarRefreshLayout;
    Toolbar toolbar ;
    /**
     * Rebuilt in place by getOutages and passed to the Outages adapter as this same list.
     */
    List<OutagePojo> outagesList = new ArrayList<>();
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    /**
     * False until the first Log Report response has been handled. Both Log Report responses arrive
     * under the same action, so onResponse uses this flag to tell the report response from the
     * later location-template response.
     */
    boolean isLocation_Template_Call = false;
    ColorAdapter colorAdapter;
    /**
     * Legend entries for the split response-time bars. They are cleared before being added, so a
     * repeat response does not double the legend.
     */
    ArrayList<KeyValuePOJO> locationColorCodesList = new ArrayList<>();
    View lineView;
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();

    /**
     * Maps location_id to display_name, built from the location template response. getDetailView
     * looks up row locations here, and the Log Report adapter receives it as well.
     */
    Properties location_template_properties = new Properties();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.type_monitors);
        initActionBar();

        // A grid with one span, so the RecyclerView lays items out as a single vertical column.
        mLayoutManager = new GridLayoutManager(this.getApplicationContext(), 1);

        actionBarRefreshLayout = findViewById(R.id.dash_swipelayout);
        // Pull-to-refresh stays off, so no gesture reloads the list. The data is only requested
        // from getIntentValues.
        actionBarRefreshLayout.setEnabled(false);

        flBtn = findViewById(R.id.addmonitor_fab);
        // The add button belongs to the shared layout and is not used on this screen.
        flBtn.hide();

        //Sorting layout
        top_processes_layout = findViewById(R.id.top_processes_layout);
        // These radio buttons are only used by Top Processes. getIntentValues makes their
        // container visible only for that action.
        sortingGroup = findViewById(R.id.sortingGroup);
        cpuRadioButton = findViewById(R.id.cpuRadioButton);
        memoryRadioButton= findViewById(R.id.memoryRadioButton);

        recyclerView = findViewById(R.id.monitors_list);
        nomonitorview = findViewById(R.id.no_items);
        nomonitorview.setText(getString(R.string.No_Data));
        emptyView = findViewById(R.id.emptyView);
        LinearLayout.LayoutParams llRecyclerView  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llRecyclerView.setMargins(0,0,0,0);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setLayoutParams(llRecyclerView);

        noNetwork = findViewById(R.id.no_network);

        loadingProgress = findViewById(R.id.pg_bar);
        // The spinner is shown before any request. It is hidden by each successful onResponse
        // branch, by the non-successful path and by onFailure.
        loadingProgress.setVisibility(View.VISIBLE);

        // The request is enqueued before the connection check below, so it is attempted even when
        // offline. Its failure then reaches onFailure, which calls setEmptyView.
        getIntentValues();

        // Offline: hide the spinner and show the no-network view. setEmptyView leaves the empty
        // view hidden in this state, so the no-network view stays the visible message.
        if(ZGeneralUtils.INSTANCE.checkConnection(getApplicationContext())){
            noNetwork.setVisibility(View.INVISIBLE);
        }else{
            loadingProgress.setVisibility(View.GONE);
            noNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the action extra and enqueues the one request it names. Before that, it copies into
     * fields the extras that URL needs: monid always, and period or granularity for some actions.
     * A missing or unknown action sends no request.
     */
    private void getIntentValues(){
        String action = getIntent().getStringExtra(cts.action);
        if (action == null) {
            return;
        }
        switch (action){
            // Current status per location, shown as a list of locations in onResponse.
            case "GlobalStatus":
                monId = getIntent().getStringExtra(cts.monid);
                load = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getCurrentStatus(monId));
                load.enqueue(this);
                break;
            case "Availability And Response Time":
                monId = getIntent().getStringExtra(cts.monid);
                period = getIntent().getStringExtra("period");
                load = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getTopBandDetails(monId, period));
                load.enqueue(this);
                break;
            // CPU and Memory keep their calls in their own fields. Processor Queue and Load
            // Average below reuse the shared load field.
            case "CPU Utilization":
                monId = getIntent().getStringExtra(cts.monid);
                granularity = getIntent().getStringExtra("granularity");
                period = getIntent().getStringExtra("period");
                cpu = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getCpuLineChartPoints(monId, granularity, period));
                cpu.enqueue(this);
                break;
            case "Memory Utilization":
                monId = getIntent().getStringExtra(cts.monid);
                granularity = getIntent().getStringExtra("granularity");
                period = getIntent().getStringExtra("period");
                memory = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getMemoryLineChartPoints(monId, granularity, period));
                memory.enqueue(this);
                break;
            case "Processor Queue":
                monId = getIntent().getStringExtra(cts.monid);
                granularity = getIntent().getStringExtra("granularity");
                period = getIntent().getStringExtra("period");
                load = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getProcessQueueLineChartPoints(monId, granularity, period));
                load.enqueue(this);
                break;
            case "Load Average":
                monId = getIntent().getStringExtra(cts.monid);
                granularity = getIntent().getStringExtra("granularity");
                period = getIntent().getStringExtra("period");
                load = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getLoadLineChartPoints(monId, granularity, period));
                load.enqueue(this);
                break;
            case "Disk Partition":
                monId = getIntent().getStringExtra(cts.monid);
                period = getIntent().getStringExtra("period");
                diskPartitions = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getDiskPartitionDetails(monId, period));
                diskPartitions.enqueue(this);
                break;
            case "Services":
                monId = getIntent().getStringExtra(cts.monid);
                services = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getServices(monId));
                services.enqueue(this);
                // Services, Networks, Plugins, Processes and Checks also log a view event through
                // AppticsEventDetails when the request is sent, before any response arrives.
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_Services);
                break;
            case "Networks":
                monId = getIntent().getStringExtra(cts.monid);
                period = getIntent().getStringExtra("period");
                networks = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getNetworks(monId, period));
                networks.enqueue(this);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_Networks);
                break;
            case "Plugins":
                monId = getIntent().getStringExtra(cts.monid);
                plugins = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getPlugins(monId));
                plugins.enqueue(this);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_Plugins);
                break;
            case "Outages":
                monId = getIntent().getStringExtra(cts.monid);
                period = getIntent().getStringExtra("period");
                outages = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getOutagesUrl(monId, period));
                outages.enqueue(this);
                break;
            case "Processes":
                monId = getIntent().getStringExtra(cts.monid);
                processes = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getProcesses(monId));
                processes.enqueue(this);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_Processes);
                break;
            case "Inventory":
                monId = getIntent().getStringExtra(cts.monid);
                inventorDetails = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getInventoryDetailsUrl(monId));
                inventorDetails.enqueue(this);
                break;
            case "Checks":
                monId = getIntent().getStringExtra(cts.monid);
                checks = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getChecks(monId));
                checks.enqueue(this);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_Checks);
                break;
            case "Top Processes":
                // selectedId carries, as a string, the resource id of the radio button to start
                // on. onResponse compares it with String.valueOf(R.id.memoryRadioButton).
                top_processes_layout.setVisibility(View.VISIBLE);
                monId = getIntent().getStringExtra(cts.monid);
                selectedId = getIntent().getStringExtra(cts.mid);
                topProcesses = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getTopProcessesUrl(monId));
                topProcesses.enqueue(this);
                break;
            case "Log Report":
                period = getIntent().getStringExtra("period");
                monId = getIntent().getStringExtra(cts.monid);
                // The log report request carries the current local date in yyyy-MM-dd form
                // together with the period.
                String today = getLogReportDate();
                load =  ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getWebMonitorLogReport(monId,today,period));
                load.enqueue(this);
                break;
            default:
                break;
        }
    }

    /**
     * Formats the current device-local date with the fixed numeric pattern yyyy-MM-dd: four-digit
     * year, then two-digit month and day joined by hyphens. The Calendar is set to the current
     * time before formatting.
     */
    private String getLogReportDate(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return  dateFormat.format(cal.getTime());
    }

    /**
     * Each Log Report row keeps its position as a String tag on the logreport_list_item view. The
     * listener parses that tag and opens the details for that row. A tag that is not a String or
     * not a decimal integer throws here.
     */
    View.OnClickListener logReportListener = view ->
            showLogReportDeails(Integer.parseInt((String) view.findViewById(R.id.logreport_list_item).getTag()));

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            ListActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after setContentView because it looks up the toolbar views. It takes the title from
     * the displayName extra and turns on the up arrow that onOptionsItemSelected handles.
     */
    private void initActionBar(){
        findViewById(R.id.includeToolbar).setVisibility(View.VISIBLE);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbar.setVisibility(View.VISIBLE);
        title = getIntent().getStringExtra(cts.displayName);
        toolbarTitle.setText(title);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Re-reads the action extra to choose a parser, because the Call argument is never consulted.
     * Each branch unwraps the body with getDataFromJSONResponse, builds a ListActivityAdapter for
     * that action and hides the spinner. A non-successful HTTP status hides the spinner and calls
     * setEmptyView. A JSONException is only logged, so on that path the spinner is not hidden.
     */
    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        if(response.isSuccessful()) {
            try {
                JSONArray jsArray = null;
                JSONObject jsObject = null;
                String responseData = "";
                String action = getIntent().getStringExtra(cts.action);
                if (action != null) {
                switch (action) {
                    case "GlobalStatus":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        jsObject = new JSONObject(responseData);
                        // optJSONArray returns null when "locations" is absent, and that null is
                        // what the adapter receives.
                        jsArray = jsObject.optJSONArray("locations");
                        adapter = new ListActivityAdapter(ListActivity.this, jsArray, "GlobalStatus");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Availability And Response Time":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        jsObject = new JSONObject(responseData);
                        // getJSONArray throws when the key is missing, which sends control to the
                        // catch below.
                        jsArray =jsObject.getJSONArray(cts.location_availability) ;
                        adapter = new ListActivityAdapter(ListActivity.this, jsArray,cts.availabilityAndResponseTime);
                        // The legend is shown only when the serialized location array contains the
                        // response_time_split text anywhere in it. It then lists five timing
                        // phases, each with its color.
                        if(jsArray.toString().contains(cts.response_time_split)) {
                            locationColorCodesList.clear();
                            locationColorCodesList.add(new KeyValuePOJO(getString(R.string.dns_time), ContextCompat.getColor(getBaseContext(), R.color.dns)));
                            locationColorCodesList.add(new KeyValuePOJO(getString(R.string.connection_time), ContextCompat.getColor(getBaseContext(), R.color.connection)));
                            locationColorCodesList.add(new KeyValuePOJO(getString(R.string.ssl_time), ContextCompat.getColor(getBaseContext(), R.color.ssl)));
                            locationColorCodesList.add(new KeyValuePOJO(getString(R.string.firstbyte_time), ContextCompat.getColor(getBaseContext(), R.color.firstByte)));
                            locationColorCodesList.add(new KeyValuePOJO(getString(R.string.download_time), ContextCompat.getColor(getBaseContext(), R.color.download)));
                            colorAdapter = new ColorAdapter(getBaseContext(), locationColorCodesList);
                            gridView = findViewById(R.id.locationsColorCodes);
                            lineView = findViewById(R.id.lineView);
                            // Two rows that scroll horizontally, so the five legend entries fill
                            // three columns.
                            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                            gridView.setLayoutManager(layoutManager);
                            gridView.setAdapter(colorAdapter);
                            gridView.setVisibility(View.VISIBLE);
                            lineView.setVisibility(View.VISIBLE);
                        }
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "CPU Utilization":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        jsObject = new JSONObject(responseData);
                        adapter = new ListActivityAdapter(ListActivity.this, jsObject, "CPU Utilization");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Processor Queue":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        jsObject = new JSONObject(responseData);
                        adapter = new ListActivityAdapter(ListActivity.this, jsObject, "Processor Queue");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Memory Utilization":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        jsObject = new JSONObject(responseData);
                        adapter = new ListActivityAdapter(ListActivity.this, jsObject, "Memory Utilization");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Load Average":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        jsObject = new JSONObject(responseData);
                        adapter = new ListActivityAdapter(ListActivity.this, jsObject, "Load Average");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Disk Partition":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        jsObject = new JSONObject(responseData);
                        // Kept in a public field as well as passed to the adapter. It is null when
                        // the widgets key is absent.
                        diskPartitionObj = jsObject.optJSONArray(cts.widgets);
                        adapter = new ListActivityAdapter(ListActivity.this, diskPartitionObj , "Disk Partition");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Services":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        JSONObject serviceObj = new JSONObject(responseData);
                        JSONArray servicesArray = serviceObj.getJSONArray("services");
                        // The Services adapter also receives monId, alongside the services array.
                        adapter = new ListActivityAdapter(ListActivity.this, servicesArray, monId, "Services");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Networks":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        JSONObject networkObj = new JSONObject(responseData);
                        JSONArray networksArray = networkObj.getJSONArray(cts.widgets);
                        adapter = new ListActivityAdapter(ListActivity.this, networksArray, "Networks");
                        recyclerView.setAdapter(adapter);
                        // An empty network list switches to the empty view. Otherwise the list is
                        // made visible again, in case an earlier setEmptyView call had hidden it.
                        if(networksArray.length() == 0){
                            setEmptyView();
                        }else{
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Processes":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        JSONObject processesObject = new JSONObject(responseData);
                        JSONArray processesArray = processesObject.getJSONArray("processes");
                        adapter = new ListActivityAdapter(ListActivity.this, processesArray, "Processes");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Plugins":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        JSONObject pluginObj = new JSONObject(responseData).getJSONObject("plugins");
                        adapter = new ListActivityAdapter(ListActivity.this, pluginObj, "Plugins");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Checks":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        JSONObject checksObj = new JSONObject(responseData);
                        adapter = new ListActivityAdapter(ListActivity.this, checksObj, "Checks");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Inventory":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        JSONObject jObj  = new JSONObject(responseData);
                        // This local shadows the field, but getInventoryData returns that same
                        // field list, so the adapter holds the shared instance.
                        List<KeyValuePOJO> inventoryArray = getInventoryData(jObj);
                        adapter = new ListActivityAdapter(ListActivity.this, inventoryArray, "Inventory");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Top Processes":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        topProcessesObj = new JSONObject(responseData);

                        // Any selectedId other than the memory button's id falls back to the cpu
                        // array and button.
                        if (selectedId.equals(String.valueOf(R.id.memoryRadioButton))) {
                            topProcessesArray = topProcessesObj.optJSONArray(cts.memory);
                            // The button is checked before the listener is attached below. This
                            // initial selection therefore does not run the listener or send its
                            // analytics event.
                            memoryRadioButton.setChecked(true);
                        } else {
                            topProcessesArray = topProcessesObj.optJSONArray(cts.cpu);
                            cpuRadioButton.setChecked(true);
                        }
                        // Read from the serverType extra and passed to the adapter. It is false
                        // when the extra is missing.
                        boolean customMonRole = getIntent().getBooleanExtra(cts.serverType, false);
                        adapter = new ListActivityAdapter(ListActivity.this, topProcessesArray, "Top Processes", customMonRole);
                        if (selectedId.equals(String.valueOf(R.id.memoryRadioButton))) {
                            adapter.setJSONArray(topProcessesArray, R.id.memoryRadioButton);
                        } else {
                            adapter.setJSONArray(topProcessesArray, R.id.cpuRadioButton);
                        }
                        recyclerView.setAdapter(adapter);
                        // Switching buttons swaps the adapter's array, taken from the stored
                        // topProcessesObj, and redraws the list. Only the memory choice logs an
                        // analytics event.
                        sortingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                if (checkedId == R.id.memoryRadioButton) {
                                    topProcessesArray = new JSONArray();
                                    topProcessesArray = topProcessesObj.optJSONArray(cts.memory);
                                    adapter.setJSONArray(topProcessesArray, checkedId);
                                    adapter.notifyDataSetChanged();
                                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Top_Process_Memory_Filtered);
                                } else {
                                    topProcessesArray = new JSONArray();
                                    topProcessesArray = topProcessesObj.optJSONArray(cts.cpu);
                                    adapter.setJSONArray(topProcessesArray, checkedId);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Outages":
                        // Fills outagesList from the response. A missing outageDetails or outages
                        // array throws JSONException into the catch below.
                        getOutages(response);
                        adapter = new ListActivityAdapter(ListActivity.this, outagesList, monId, "Outages");
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    case "Log Report":
                        responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
                        jsObject = new JSONObject(responseData);
                        // First pass: keep the rows and headers, request location names through
                        // the shared load call, and set the flag so the next Log Report response
                        // takes the second pass. Retrofit delivers callbacks on the Android main
                        // thread, so the flag is set before that response is handled.
                        if(!isLocation_Template_Call) {
                            reportArray = getLogReportArray(jsObject, "report");
                            headerArray = getLogReportHeaderObject(jsObject, "headers");
                            load = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getLocationTemplateUrl());
                            load.enqueue(this);
                            isLocation_Template_Call = true;
                            break;
                        }
                        // Second pass: this response is the location template. Together with the
                        // rows and headers kept from the first pass it is all the adapter needs.
                        location_template_properties = getLocationProperties(jsObject);
                        adapter = new ListActivityAdapter(ListActivity.this, reportArray, headerArray, "Log Report", logReportListener, location_template_properties);
                        // Without a location_id header, the location column of the header view is
                        // hidden, the collection time is centred, and the adapter is given
                        // isLocationAvailable(false).
                        if(!headerArray.has("location_id")) {
                            View logReportHeader = findViewById(R.id.log_report_webmoniotr_header);
                            View location = logReportHeader.findViewById(R.id.location);
                            location.setVisibility(View.INVISIBLE);
                            AppCompatTextView collectionTime = logReportHeader.findViewById(R.id.collection_time);
                            collectionTime.setGravity(Gravity.CENTER_HORIZONTAL);
                            adapter.isLocationAvailable(false);
                        }
                        recyclerView.setAdapter(adapter);
                        loadingProgress.setVisibility(View.GONE);
                        // An empty report shows the empty view and hides the column header.
                        // Otherwise both the list and the header are made visible.
                        if(reportArray.length() == 0) {
                            setEmptyView();
                            findViewById(R.id.log_report_webmoniotr_header).setVisibility(View.GONE);
                        }
                        else{
                            recyclerView.setVisibility(View.VISIBLE);
                            findViewById(R.id.log_report_webmoniotr_header).setVisibility(View.VISIBLE);
                        }
                        break;
                }
                }
            } catch (JSONException je) {
                Log.d("Exception", je.getMessage());
            }
        }
        else {
            loadingProgress.setVisibility(View.GONE);
            setEmptyView();
        }
    }

    /**
     * Builds a location_id to display_name map from the "locations" array. Any error, such as an
     * entry missing either field, is logged and ends the loop, so the entries read so far are
     * returned. A missing array gives an empty map.
     */
    Properties getLocationProperties(JSONObject responseData){
            Properties tempProp = new Properties();
            try {
                JSONArray locationArray = responseData.getJSONArray("locations");
                for(int i=0;i<locationArray.length();i++){
                    JSONObject jsonObject = locationArray.getJSONObject(i);
                    tempProp.setProperty(jsonObject.getString("location_id"),jsonObject.getString("display_name"));
                }

            }catch (Exception e){
                Log.d("Exception", e.getMessage());
            }
            return tempProp;
    }

    /**
     * Opens a bottom sheet listing every header field of the report row at that position. If
     * building the content throws, the error is logged and no sheet opens.
     */
    public void showLogReportDeails(int position){
        try{
            BottomSheetDialog dialog = new BottomSheetDialog(ListActivity.this);
            dialog.setContentView(getDetailView(position));
            dialog.show();
        }catch (Exception e){
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Walks the header keys in the header object's own order and adds one label and value row for
     * each key the report row also has. Keys missing from the row are skipped. Labels come from
     * the header values. For example, headers {collection_time, availability} with the row
     * {availability: "1"} give a single row: the availability label with the up icon.
     */
    private View getDetailView(int position) throws Exception{
        JSONObject reportObject =  reportArray.getJSONObject(position);
        Iterator<String> iterator =  headerArray.keys();

        ScrollView layout = (ScrollView) getLayoutInflater().inflate(R.layout.task_manager_detail_parent_layout, null,false);
        LinearLayout listContainerView = layout.findViewById(R.id.listLayout);

        while(iterator.hasNext()){
            String key = iterator.next();
            if(reportObject.has(key)){
                String value  = reportObject.getString(key);
                if(key.equals("collection_time")) {
                    value = ZGeneralUtils.convertLogReportTime(value,false);
                }
                if(key.equals("location_id")){
                    // The raw id is replaced by its display name from the template map. An id not
                    // in the map gives null.
                    value = location_template_properties.getProperty(value);
                }
                String label  = headerArray.getString(key);
                View header = getLayoutInflater().inflate(R.layout.header_data_list_1, null,false);
                AppCompatTextView labelView = header.findViewById(R.id.label);
                labelView.setText(label);

                // Availability is shown as an icon only. setAvailabilityStatus sets a drawable,
                // and no text is set on this view.
                if(key.equals("availability")) {
                    AppCompatTextView dataView = header.findViewById(R.id.label_value);
                    setAvailabilityStatus(dataView, value);
                }
                else {
                    AppCompatTextView dataView = header.findViewById(R.id.label_value);
                    dataView.setText(value);
                }

                listContainerView.addView(header);
            }
        }
        return layout;
    }

    /**
     * Code "1" shows the up icon, "0" the down icon and "2" the trouble icon. Any other code sets
     * no icon.
     */
    private void setAvailabilityStatus(AppCompatTextView dataView, String status){
        switch (status){
            case "2":
                dataView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trouble_icon, 0, 0, 0);
                break;
            case "0":
                dataView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_down_icon, 0, 0, 0);
                break;
            case "1":
                dataView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_up_icon, 0, 0, 0);
                break;
        }
    }

    /**
     * Returns the array under the key, or null when the key is missing or its value is not an
     * array.
     */
    private JSONArray getLogReportArray(JSONObject jsonObject, String key){
        JSONArray array;
        try {
            array = jsonObject.getJSONArray(key);
        }catch (JSONException e){
          array = null;
        }
        return  array;
    }

    /**
     * Returns the object under the key, or null when the key is missing or its value is not an
     * object.
     */
    private JSONObject getLogReportHeaderObject(JSONObject jsonObject, String key){
        JSONObject array;
        try {
            array = jsonObject.getJSONObject(key);
        }catch (JSONException e){
            array = null;
        }
        return  array;
    }

    /**
     * When online, hides the list and shows the empty view. When offline, keeps the list shown and
     * the empty view hidden. The no-network view is only set in onCreate.
     */
    public void setEmptyView(){
        if(ZGeneralUtils.INSTANCE.checkConnection(ListActivity.this)){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens the inventory response into label and value rows. It adds every primary_attributes
     * entry first, in order, then each key of requiredKeysMap that the response holds, in
     * insertion order and labelled with its localized string. Values may be strings, objects or
     * arrays. addData drops any row whose value ends up empty, so a key holding a number or a
     * boolean produces no row. Throws JSONException when a primary_attributes entry lacks its
     * label or value.
     */
    private List<KeyValuePOJO> getInventoryData(@NonNull JSONObject jObj) throws JSONException {
        inventoryArray.clear();
        // A LinkedHashMap keeps the rows in the same order as the put calls below.
        LinkedHashMap<String, String> requiredKeysMap = new LinkedHashMap<>();
        requiredKeysMap.put("license", appDelegate.getString(R.string.inventory_details_license));
        requiredKeysMap.put("check_frequency", appDelegate.getString(R.string.inventory_details_check_frequency));
        requiredKeysMap.put("monitor_group", appDelegate.getString(R.string.inventory_details_monitor_group));
        requiredKeysMap.put("monitor_groups", appDelegate.getString(R.string.alarm_monitor_groups));
        requiredKeysMap.put("location_profile", appDelegate.getString(R.string.inventory_details_location_profile));
        requiredKeysMap.put("threshold_profile", appDelegate.getString(R.string.inventory_details_threshold_profile));
        requiredKeysMap.put("notification_profile", appDelegate.getString(R.string.inventory_details_notification_profile));
        requiredKeysMap.put("user_alert_group_ids", appDelegate.getString(R.string.inventory_details_user_alert_group_ids));
        requiredKeysMap.put("user_alert_group", appDelegate.getString(R.string.inventory_details_user_alert_group));
        requiredKeysMap.put("email_template", appDelegate.getString(R.string.inventory_details_email_template));
        requiredKeysMap.put("monitor_creation_time", appDelegate.getString(R.string.inventory_details_monitor_creation_time));
        requiredKeysMap.put("monitor_lastmodified_time", appDelegate.getString(R.string.inventory_details_monitor_lastmodified_time));
        requiredKeysMap.put("domainName", appDelegate.getString(R.string.inventory_details_domainName));
        requiredKeysMap.put("Platform", appDelegate.getString(R.string.inventory_details_platform));
        requiredKeysMap.put("notes", appDelegate.getString(R.string.inventory_details_notes));

        // Primary attributes already come as label and value pairs, so they are added as given,
        // ahead of the mapped keys.
        if(jObj.has(cts.primary_attributes)) {
            JSONArray jsonArray = jObj.getJSONArray(cts.primary_attributes);
            for(int i=0; i<jsonArray.length(); i++) {
                KeyValuePOJO kvObj = new KeyValuePOJO();
                kvObj.setKey(jsonArray.getJSONObject(i).getString(cts.label));
                kvObj.setValue(jsonArray.getJSONObject(i).getString(cts.value));
                addData(kvObj);
            }
        }

        for(String key : requiredKeysMap.keySet()) {
            KeyValuePOJO kvObj = new KeyValuePOJO();
            String keyValue = requiredKeysMap.get(key);
            if (jObj.has(key)){
                if((!requiredKeysMap.containsKey(key))){
                    continue;
                }

                // When the response also holds "monitor_groups", "monitor_group" is skipped, so
                // only the plural key is shown.
                if(jObj.has("monitor_groups") && key.equals("monitor_group")){
                    continue;
                }

                StringBuilder values = new StringBuilder();
                Object tempObj = jObj.get(key);

                // Strings are used as they are, except the two timestamps, which are reformatted
                // by formattedDateFromString.
                if (tempObj instanceof String) {
                    values = new StringBuilder(String.valueOf(tempObj));
                    if("monitor_lastmodified_time".equals(key) || "monitor_creation_time".equals(key)){
                        values = new StringBuilder(ZGeneralUtils.INSTANCE.formattedDateFromString(values.toString()));
                    }
                }
                else if (tempObj instanceof JSONObject) {
                    if(key.equals("location_profile")){
                        JSONObject tempJsonObj = (JSONObject) tempObj;
                        String val = getInventoryValues(tempJsonObj);
                        values = new StringBuilder(val);
                    }
                    else {
                        JSONObject tempJsonObj = (JSONObject) tempObj;
                        String val = getInventoryValues(tempJsonObj);
                        values = new StringBuilder(val);
                    }
                }
                else if (tempObj instanceof JSONArray) {
                    // Elements are joined with ", ". An element that is neither an object nor a
                    // string counts as "". While nothing has been collected, that empty text
                    // replaces the value; later it is appended. So ["a", 3, "b"] gives "a, , b",
                    // and [3, "b"] gives "b".
                    JSONArray jsonArray = (JSONArray) tempObj;
                    for(int i=0;i<jsonArray.length();i++) {
                        String singleValue = "";
                        Object obj = jsonArray.get(i);
                        if (obj instanceof JSONObject) {
                            JSONObject tempJsonObj = (JSONObject) obj;
                            singleValue = getInventoryValues(tempJsonObj);
                        }
                        else if (obj instanceof String) {
                            singleValue = (String) obj;
                        }

                        if (values.toString().equals("")) {
                            values = new StringBuilder(singleValue);
                        }
                        else {
                            values.append(", ").append(singleValue);
                        }
                    }
                }

                // The label is the localized string from requiredKeysMap, not the raw response
                // key.
                kvObj.setKey(keyValue);
                kvObj.setValue(values.toString());
                this.addData(kvObj);
            }
        }
        return inventoryArray;
    }

    /**
     * Turns one JSON object into display text. If either location key is present, it returns the
     * primary location name followed by each secondary name, so primary "A" with secondaries "B"
     * and "C" gives "A, B, C". When only the secondary key exists, reading the primary throws and
     * the catch returns "". Otherwise it returns the first of name, label or value that is
     * present, or "" when none is.
     */
    private String getInventoryValues(@NonNull JSONObject tempJsonObj) {
        try {
            if( tempJsonObj.has(cts.primary_location) || tempJsonObj.has(cts.secondary_location)) {
                StringBuilder finalString = new StringBuilder();
                finalString.append(tempJsonObj.getJSONObject(cts.primary_location).getString(cts.name));
                if (tempJsonObj.has(cts.secondary_location)) {
                    JSONArray secondaryLocArray = tempJsonObj.getJSONArray(cts.secondary_location);
                    for (int secLoc = 0; secLoc < secondaryLocArray.length(); secLoc++) {
                        finalString.append(", ").append(secondaryLocArray.getJSONObject(secLoc).getString(cts.name));
                    }
                }
                return String.valueOf(finalString);
            }

            if (tempJsonObj.has(cts.name)) {
                return tempJsonObj.getString(cts.name);
            }
            if (tempJsonObj.has(cts.label)) {
                return tempJsonObj.getString(cts.label);
            }
            if (tempJsonObj.has(cts.value)) {
                return tempJsonObj.getString(cts.value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        loadingProgress.setVisibility(View.GONE);
        setEmptyView();
    }

    /**
     * Status "1" builds the stop URL; any other value builds the start URL. The same status goes
     * to ServerStartStop to choose its dialog message. ZRequestProcessor runs the request and
     * reports to that listener.
     */
    public void performServerStartStop(String status, String serviceId){
        ZRequestProcessor requestProcessor = new ZRequestProcessor(this, 2);
        requestProcessor.setListener(new ServerStartStop(status));
        String url = "";
        String key = "";
        if(status.equals("1")){
            url = ZGenerateUrls.INSTANCE.getStopServiceUrl(serviceId, monId);
            key = "API_SERVER_START_URL";
        } else {
            url = ZGenerateUrls.INSTANCE.getStartServiceUrl(serviceId, monId);
            key = "API_SERVER_STOP_URL";
        }
        requestProcessor.execute(url, key);
    }

    /**
     * Listener for one start or stop request. onLoading creates and shows the progress dialog, and
     * both onSuccess and onError dismiss it, so onLoading must run before either of them.
     */
    private class ServerStartStop implements ZRequestProcessorListener {
        String status;
        String exceptionResponse = "";
        private long previousExecutionTime = 0;
        /**
         * Set only in onLoading and dismissed in onSuccess and onError.
         */
        ProgressDialogFragment loadingDialog;

        private ServerStartStop(String status) {
            this.status = status;
        }

        @Override
        public void onLoading() {
            String msg = "";
            // Status "0" shows the starting message; any other value shows the stopping message.
            if(status.equals("0"))
                msg = appDelegate.getString(R.string.starting_msg);
            else
                msg = appDelegate.getString(R.string.stopping_msg);

            ProgressDialogFragment.Builder builder = new ProgressDialogFragment.Builder();
            builder.setMessage(msg).setCancelableOnTouchOutside(false);
            loadingDialog = builder.build();
            loadingDialog.show(getSupportFragmentManager(),"ServicesTask");
            // Together with setCancelableOnTouchOutside(false), this keeps the dialog open until
            // onSuccess or onError dismisses it.
            loadingDialog.setCancelable(false);
        }

        @Override
        public void onSuccess(@Nullable String response) {
            // The dialog is always dismissed here. The success snackbar needs a non-null response,
            // a recorded status of "200" and the message field to equal "success". A body that
            // does not parse shows the error snackbar instead.
            exceptionResponse = siteUtil.getException();
            if (response != null && exceptionResponse.equals("200")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString falls back to "-" when message is absent. A missing or different
                    // message therefore shows neither snackbar.
                    String status = jsonObject.optString("message", "-");
                    if(status.equals("success")){
                        String dataResponse = appDelegate.getString(R.string.server_start_stop_success_action);
                        mUtil.snackbarMessage(ListActivity.this, dataResponse);
                    }
                } catch (JSONException e) {
                    Log.d("Exception", e.getMessage());
                    mUtil.snackbarMessage(ListActivity.this, appDelegate.getString(R.string.error_start_stop));
                }
            }
            loadingDialog.dismiss();
        }

        @Override
        public void onError(@Nullable String volleyError) {
            // Only closes the dialog. No message is shown for a failed request.
            loadingDialog.dismiss();
        }

        @Override
        public void onNetworkResponse(NetworkResponse networkResponse) {

        }
    }

    /**
     * Keeps only entries with a non-null, non-empty value, for example dropping a key whose array
     * held no usable elements.
     */
    private void addData(KeyValuePOJO data) {
        if (data.getValue() != null && !(data.getValue().equals(""))) {
            inventoryArray.add(data);
        }
    }

    /**
     * Reads only the first element of outageDetails and its outages array. The array is read
     * before the clear, so a JSONException thrown while reading leaves the previous outagesList
     * untouched.
     */
    private void getOutages(Response<String> response) throws JSONException {
        String responseData = ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body());
        JSONObject outagesObj =  new JSONObject(responseData);
        JSONArray outageArray = outagesObj.getJSONArray(cts.outageDetails).getJSONObject(0).getJSONArray(cts.outages);
        outagesList.clear();
        for (int i=0; i < outageArray.length(); i++) {
            JSONObject object = outageArray.optJSONObject(i);
            // Entries of type 5 are left out, so entries of types 1, 5 and 2 give two outages.
            // optInt returns 0 when type is missing, so those entries are kept.
            if(object.optInt(cts.type) != 5) {
                OutagePojo outages = new OutagePojo();
                outages.setOutageId(object.optString(cts.outage_id));
                outages.setStartTime(object.optString(cts.startTime));
                outages.setEndTime(object.optString(cts.endTime));
                outages.setDuration(object.optString(cts.duration));
                outages.setReason(object.optString(cts.reason));
                outages.setRca(object.optString(cts.rca));
                outages.setType(object.optInt(cts.type));
                outagesList.add(outages);
            }
        }
    }
}
