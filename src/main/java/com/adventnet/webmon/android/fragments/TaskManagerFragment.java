/*
 * Shows a monitored server's process or service list, fetched in two stages: a POST asks the
 * server to start collecting and returns a request id, then GET requests poll for the result every
 * ten seconds until rows arrive or the attempt limit is hit. onCreateView posts initiateCall;
 * ConnectServer stores req_id and starts DoIntervalTask, whose completion calls
 * getTaskManagerResultFromServer, whose TaskManagerResult listener either schedules another
 * DoIntervalTask or turns the rows into TaskManagerDetails for TaskManagerAdapter. Rows are held
 * twice: as the taskManagerDetails array the list shows, and as raw JSON in
 * taskmanagerDetailsJSONObject under a composite id, which the sort menu and the bottom-sheet
 * detail view read. The progress bar, error panel, no-network panel and list are switched by
 * helper methods, each guarded by isAttached.
 */
package com.adventnet.webmon.android.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskManagerFragment extends FragmentUtility implements ActionBarRefreshLayout.PullActionListener {

    /**
     * Wait between two result polls, slept on a background thread by DoIntervalTask: 10000 ms,
     * that is ten seconds.
     */
    private static final long PAUSE_TIIME_IN_MILLIS = 10000;
    /**
     * Poll limit checked in DoIntervalTask.onPostExecute. The count rises before each sleep, so 15
     * sleeps (about 150 seconds) allow 14 result requests before the too-much-time error is shown.
     */
    private static final int  MAX_RESULT_ATTEMPT    = 15;
    Constants constants = Constants.INSTANCE;
    View taskManagerView;
    /**
     * Request id returned by the first POST and sent with every result poll; null until
     * ConnectServer succeeds.
     */
    String req_id;
    /**
     * Compared with "LINUX" to pick the os_type sent for processes; any other value is sent as
     * windows.
     */
    String serverType;
    /**
     * Must equal Constants processesCaps or servicesCaps; it picks URLs, POST body, row parsing,
     * menu and list layout. It must be non-null before onCreateView runs, since isProcesses and
     * getUrl call equals on it.
     */
    String taskManagerType;
    String monitorId;
    String title = constants.taskManager;
    ListView listView;
    LinearLayout noDataAvailable;
    LinearLayout noNetworkLayout;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    ProgressBar loadingProgress;
    String filterType;
    ActionBarRefreshLayout actionBarRefreshLayout;
    /**
     * Set by the sort menu to 0 to 3 for process options and 0 to 2 for service options.
     */
    int filterSelectedItem = 0;
    /**
     * Set in onDestroy; isAttached consults it when the fragment is added but the activity
     * reference alone is not enough.
     */
    boolean isDestroyed;

    /**
     * Raw row JSON keyed by the composite id built in getTaskManager, such as process id + name +
     * user. Filled by getTaskManager, cleared and refilled by each sort, and read when a row is
     * tapped.
     */
    JSONObject taskmanagerDetailsJSONObject = new JSONObject();
    /**
     * Array the adapter shows; replaced whole on each result and each sort, with one slot per row
     * in display order.
     */
    TaskManagerDetails[] taskManagerDetails = null;
    /**
     * Number of polls in the current round, raised in DoIntervalTask.doInBackground and compared
     * with MAX_RESULT_ATTEMPT.
     */
    int connectionCheckCount = 0;

    public TaskManagerFragment() {
    }

    /**
     * type selects processes or services, serverType the OS sent for processes, and monitorId the
     * urlid sent to the server and used in the result URLs.
     */
    public TaskManagerFragment(String type, String serverType,String  filterType,String monitorId) {
        this.taskManagerType = type;
        this.serverType = serverType;
        this.filterType = filterType;
        this.monitorId = monitorId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        AppticsScreenTracker.INSTANCE.inScreen(title);
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept across view recreation, so only the first call inflates and
        // registers the menu. A kept view still attached to its old parent is detached first,
        // since a view may have only one parent.
        if (taskManagerView == null) {
            taskManagerView = inflater.inflate(R.layout.task_manager_fragment_layout, null);
            setHasOptionsMenu(true);
        } else {
            if (taskManagerView.getParent() != null) {
                ((ViewGroup) taskManagerView.getParent()).removeView(taskManagerView);
            }
        }
        getAllViewsById();
        updateView();
        // The handler uses the main looper, so initiateCall runs after this method returns the
        // view. Each view creation starts a fresh request round.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                initiateCall();
            }
        });

        return taskManagerView;
    }

    /**
     * Shows the spinner while a connection exists, otherwise the no-network panel. initiateCall
     * sends nothing without a connection, so the panel stays until the view is created again.
     */
    private void updateView() {
        if (ZGeneralUtils.INSTANCE.checkConnection(getContext())) {
            loadingProgress.setVisibility(View.VISIBLE);
            noNetworkLayout.findViewById(R.id.no_network).setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
        } else {
            loadingProgress.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.findViewById(R.id.no_network).setVisibility(View.VISIBLE);
        }
    }

    private void getAllViewsById() {
        listView = taskManagerView.findViewById(R.id.listView);
        noNetworkLayout = taskManagerView.findViewById(R.id.no_network);
        loadingProgress = taskManagerView.findViewById(R.id.pg_bar);
        // Shown from the start so the sort menu refuses input until a result, error or empty state
        // hides it.
        loadingProgress.setVisibility(View.VISIBLE);
        noDataAvailable = taskManagerView.findViewById(R.id.emptyView);
    }

    /**
     * Empty state for a result whose row array has no entries: hides the image, sets the no-data
     * text and hides the spinner and no-network panel.
     */
    void setNoDataAvailable() {

        if (!isAttached()) {
            return;
        }

        noDataAvailable.setVisibility(View.VISIBLE);
        noDataAvailable.findViewById(R.id.no_images).setVisibility(View.GONE);
        ((AppCompatTextView) noDataAvailable.findViewById(R.id.no_items)).setText(
                getString(R.string.no_data_available));
        noDataAvailable.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
    }

    /**
     * True while an activity is attached, or while the fragment is added and onDestroy has not
     * run; the view helpers and async callbacks return early when it is false.
     */
    private boolean isAttached() {
        return getActivity() != null || (isAdded() && !isDestroyed);
    }

    /**
     * Error state: unlike setNoDataAvailable it shows the image and displays the given message
     * text.
     */
    void setErrorInfo(String errorInfo) {

        if (!isAttached()) {
            return;
        }

        noDataAvailable.setVisibility(View.VISIBLE);
        noDataAvailable.findViewById(R.id.no_images).setVisibility(View.VISIBLE);
        ((AppCompatTextView) noDataAvailable.findViewById(R.id.no_items)).setText(errorInfo);
        noDataAvailable.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
    }

    /**
     * Only stores the value; the list is not re-sorted here.
     */
    public void setFilter(String filterype) {
        this.filterType = filterype;
    }

    private void initiateCall() {
        // Starts a new polling round at zero so DoIntervalTask's limit check counts only this
        // round.
        connectionCheckCount = 0;
        ZRequestProcessor zRequestProcessor;


        String url = getUrl();
        boolean isNetwork = ZGeneralUtils.INSTANCE.checkConnection(getActivity());
        if (isNetwork) {
            // POST request whose ConnectServer listener reads req_id from the reply and starts
            // polling.
            zRequestProcessor = new ZRequestProcessor(getActivity(), Request.Method.POST);
            zRequestProcessor.setListener(new ConnectServer());
            String jsonPostString = getPostJSONString();
            // getPostJSONString is null only when the type is neither processes nor services, and
            // then no body is set.
            if (jsonPostString != null) {
                zRequestProcessor.setJsonParams(jsonPostString);
            }
            zRequestProcessor.execute(url, "API_GET_TASK_MANAGER_REQ_ID");
        }
    }
    /**
     * Both server types use the same processes URL; Linux and Windows differ only in the os_type
     * sent by getPostJSONString. Services get their own URL, and an unknown type gives null.
     */
    private String getUrl() {
        String url;
        if (this.taskManagerType.equals(Constants.INSTANCE.processesCaps)) {
            if (serverType.equals("LINUX")) {
                url = ZGenerateUrls.INSTANCE.getTaskManagerProcessesUrl();
            } else {
                url = ZGenerateUrls.INSTANCE.getTaskManagerProcessesUrl();
            }
        } else if (this.taskManagerType.equals(Constants.INSTANCE.servicesCaps)) {
            url = ZGenerateUrls.INSTANCE.getTaskManagerServicesUrl();
        } else {
            url = null;
        }
        return url;

    }

    /**
     * Builds the POST body by string concatenation. For processes on a Linux server with monitorId
     * "12" the result is {"urlid": "12","os_type":"linux"}; services send only urlid.
     */
    private String getPostJSONString() {
        String jsonPostString;
        if (this.taskManagerType.equals(Constants.INSTANCE.processesCaps)) {
            if (isLinux()) {
                jsonPostString = "{" + "\"urlid\": \"" + this.monitorId + "\"" + "," + "\"os_type\":\"" + "linux" + "\"" + "}";
            } else {
                jsonPostString = "{" + "\"urlid\": \"" + this.monitorId + "\"" + "," + "\"os_type\":\"" + "windows" + "\"" + "}";
            }
        } else if (taskManagerType.equals(Constants.INSTANCE.servicesCaps)) {
            jsonPostString = "{" + "  \"urlid\": " + "\"" + this.monitorId + "\"" + "}";
        } else {
            jsonPostString = null;
        }
        return jsonPostString;
    }

    /**
     * Starts with the services result URL and swaps in the processes URL when needed; both carry
     * monitorId and the req_id stored by ConnectServer.
     */
    void getTaskManagerResultFromServer() {
        String url = ZGenerateUrls.INSTANCE.getTaskManagerServiceResultUrl(monitorId, req_id);
        if (isProcesses()) {
            url = ZGenerateUrls.INSTANCE.getTaskManagerProcessesResultUrl(monitorId, req_id);
        }
        ZRequestProcessor zRequestProcessor;
        zRequestProcessor = new ZRequestProcessor(getActivity(), Request.Method.GET);
        zRequestProcessor.setListener(new TaskManagerResult());
        zRequestProcessor.execute(url, "API_GET_TASK_MANAGER_RESULT");
    }

    /**
     * Copies the fields the list shows and records the raw JSON under a composite key. Process
     * rows with ProcessId "42", Name "java" and User "root" get key "42javaroot". Rows with the
     * same key overwrite one another in the map.
     */
    TaskManagerDetails getTaskManager(JSONObject detailsJSONObject) {
        TaskManagerDetails taskManager = new TaskManagerDetails();
        try {
            String key;
            if (isProcesses()) {
                taskManager.recordId = detailsJSONObject.getString("ProcessId");
                taskManager.process_name = detailsJSONObject.getString("Name");
                taskManager.cpu = detailsJSONObject.getString("CPUUsage");
                taskManager.memory = detailsJSONObject.getString("MemoryUsage");
                taskManager.user_value = detailsJSONObject.getString("User");
                key = taskManager.recordId + taskManager.process_name + taskManager.user_value;
                taskManager.unitLinkedId = key;
            } else {
                taskManager.recordId = detailsJSONObject.getString("PROCESS_ID");
                taskManager.displayName = detailsJSONObject.getString("DISPLAYNAME");
                taskManager.process = detailsJSONObject.getString("SERVICENAME");
                taskManager.process_state = detailsJSONObject.getString("SERVICE_STATE");
                key = taskManager.recordId + taskManager.displayName + taskManager.process;
                taskManager.unitLinkedId = key;

            }
            // Runs only if every getString above succeeded; a row missing a field is returned
            // partly filled and is not stored, so tapping it opens no detail sheet.
            taskmanagerDetailsJSONObject.put(key, detailsJSONObject);
        } catch (Exception ignored) {
        }

        return taskManager;

    }

    private boolean isProcesses() {
        boolean result = false;
        if (taskManagerType.equals(Constants.INSTANCE.processesCaps)) {
            result = true;
        }
        return result;
    }

    private boolean isLinux() {
        boolean result = false;
        if (serverType.equals("LINUX")) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the host activity instead of popping the fragment.
        if (item.getItemId() == android.R.id.home) {
            Objects.requireNonNull(getActivity()).finish();
        } else {
            // The filter item itself opens the sort submenu, so it is not handled here.
            if (item.getItemId() == R.id.filter) {
                return false;
            }
            // While the spinner shows, the row map may be empty or half built, so sorting is
            // refused with a please-wait snackbar.
            if (loadingProgress.getVisibility() != View.VISIBLE) {
                switch (item.getItemId()) {
                    case R.id.filter_name: {
                        filterSelectedItem = 0;
                        processFilter("Name");
                        break;
                    }
                    case R.id.filter_cpu: {
                        filterSelectedItem = 2;
                        processFilter("CPUUsage");
                        break;
                    }
                    case R.id.filter_memory: {
                        filterSelectedItem = 3;
                        processFilter("MemoryUsage");
                        break;
                    }
                    case R.id.user_name: {
                        filterSelectedItem = 1;
                        processFilter("User");
                        break;
                    }
                    case R.id.filter_service_name: {
                        filterSelectedItem = 0;
                        serviceFilter("DISPLAYNAME");
                        break;
                    }
                    case R.id.filter_process: {
                        filterSelectedItem = 1;
                        serviceFilter("SERVICENAME");
                        break;
                    }
                    case R.id.filter_state: {
                        filterSelectedItem = 2;
                        serviceFilter("SERVICE_STATE");
                        break;
                    }
                }
            }else {
                mUtil.snackbarMessage(getActivity(),getString(R.string.loading)+getString(R.string.please_wait));
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-sorts process rows by one field. Each row's value of that field becomes its key in
     * sortJSON; a repeat value gets a running suffix, so three rows named "java" become "java",
     * "java0" and "java1". The sorted keys then rebuild both taskManagerDetails and
     * taskmanagerDetailsJSONObject through getTaskManager.
     */
    public void processFilter(String filterValue){
        try {
            JSONObject sortJSON = new JSONObject();
            ArrayList<String> keys = new ArrayList<>();
            Iterator<String> iterator = taskmanagerDetailsJSONObject.keys();
            int count = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject jsonObject = taskmanagerDetailsJSONObject.getJSONObject(key);
                String filterKey = jsonObject.getString(filterValue);
                if (keys.contains(filterKey)) {
                    filterKey = filterKey + String.valueOf(count);
                    count++;
                }
                keys.add(filterKey);
                sortJSON.put(filterKey, jsonObject);
            }
            int filterCount = keys.size();
            taskManagerDetails = new TaskManagerDetails[filterCount];
            // Cleared here because getTaskManager adds each row back in the loop below.
            taskmanagerDetailsJSONObject = new JSONObject();
            // CPU and memory keys are compared by the numeric value of their rows; other keys are
            // compared as plain strings.
            if (filterValue.equals("CPUUsage") || filterValue.equals("MemoryUsage")) {
                Collections.sort(keys, (a, b) -> Double.compare(
                        sortJSON.optJSONObject(a).optDouble(filterValue),
                        sortJSON.optJSONObject(b).optDouble(filterValue)));
            } else {
                Collections.sort(keys);
            }
            // CPU and memory end up highest first. CPU values 2.5, 10 and 0.3 sort to 0.3, 2.5, 10
            // and reverse to 10, 2.5, 0.3; names and users stay in ascending string order.
            if (filterValue.equals("CPUUsage") || filterValue.equals("MemoryUsage")) {
                Collections.reverse(keys);
            }
            for (int i = 0; i < filterCount; i++) {
                JSONObject object = sortJSON.getJSONObject(keys.get(i));
                TaskManagerDetails taskManagerDetail = getTaskManager(object);
                if (taskManagerDetail != null) {
                    taskManagerDetails[i] = taskManagerDetail;
                }
            }
            updateTaskManagerListDetails();
        } catch (Exception ignore) {
            Objects.requireNonNull(constants);
            Log.d("Exception", ignore.getMessage());
        }

    }

    /**
     * Same scheme as processFilter for service rows, but every field is compared as a string in
     * ascending order, so the state column groups by state text.
     */
    public void serviceFilter(String filterValue) {
        try {
            JSONObject sortJSON = new JSONObject();
            ArrayList<String> keys = new ArrayList<>();
            Iterator<String> iterator = taskmanagerDetailsJSONObject.keys();
            int count = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject jsonObject = taskmanagerDetailsJSONObject.getJSONObject(key);
                String filterKey = jsonObject.getString(filterValue);
                if (keys.contains(filterKey)) {
                    filterKey = filterKey + String.valueOf(count);
                    count++;
                }
                keys.add(filterKey);
                sortJSON.put(filterKey, jsonObject);
            }
            int filterCount = keys.size();
            taskManagerDetails = new TaskManagerDetails[filterCount];
            taskmanagerDetailsJSONObject = new JSONObject();
            Collections.sort(keys);
            for (int i = 0; i < filterCount; i++) {
                JSONObject object = sortJSON.getJSONObject(keys.get(i));
                TaskManagerDetails taskManagerDetail = getTaskManager(object);
                if (taskManagerDetail != null) {
                    taskManagerDetails[i] = taskManagerDetail;
                }
            }
            updateTaskManagerListDetails();
        } catch (Exception ignore) {
            Objects.requireNonNull(constants);
            Log.d("Exception", ignore.getMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The sort menu is picked by type; its item ids are the ones handled in
        // onOptionsItemSelected.
        if (isProcesses()) {
            inflater.inflate(R.menu.task_manager_processes_sorting, menu);
        } else {
            inflater.inflate(R.menu.task_manager_services_sorting, menu);
        }
    }

    /**
     * A new adapter is built on every result or sort, replacing the old one. A tap reads the row
     * view's tag, set in getView to the row's composite key.
     */
    private void updateTaskManagerListDetails() {
        if (!isAttached()) {
            return;
        }
        TaskManagerAdapter taskManagerAdapter = new TaskManagerAdapter(
                Objects.requireNonNull(getActivity()).getApplicationContext(), taskManagerDetails);
        listView.setAdapter(taskManagerAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String key = (String) view.getTag();
            showTaskManagerDetails(key);
        });
        showListView();
    }

    private void showListView() {
        noNetworkLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        noDataAvailable.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Rebuilds the options menu now that the list is shown.
        Objects.requireNonNull(getActivity()).invalidateOptionsMenu();
    }

    /**
     * recordId is the composite key from the row tag. A key not present in the map, such as a row
     * with missing fields, opens nothing, and any error while building the sheet is dropped.
     */
    public void showTaskManagerDetails(@NotNull String recordId) {
        try {
            boolean hasKey = taskmanagerDetailsJSONObject.has(recordId);
            if (hasKey) {
                JSONObject detailsJSONObject = taskmanagerDetailsJSONObject.getJSONObject(recordId);
                BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
                @NotNull View view = getDetailView(detailsJSONObject);
                dialog.setContentView(view);
                dialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Adds one label/value row per field in the fixed order from getParserkeyOrder, skipping
     * fields the JSON lacks. Labels come from getLabelValues, so a key added to one list must be
     * added to the other or its label is null.
     */
    private @NotNull View getDetailView(@NotNull JSONObject detailsJSONObject) throws Exception {
        Properties labelProperties = getLabelValues();
        ArrayList<String> propertyKeyOrder = getParserkeyOrder();
        Iterator<String> iterator = propertyKeyOrder.iterator();
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.task_manager_detail_parent_layout, null, false);
        LinearLayout parentLayout = linearLayout.findViewById(R.id.listLayout);
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (detailsJSONObject.has(key)) {
                String hostLabelValue = detailsJSONObject.getString(key);
                String hostLabel = labelProperties.getProperty(key);
                View header_data_list = getLayoutInflater().inflate(R.layout.header_data_list_1, null, false);
                ((AppCompatTextView) header_data_list.findViewById(R.id.label)).setText(hostLabel);
                ((AppCompatTextView) header_data_list.findViewById(R.id.label_value)).setText(hostLabelValue);
                parentLayout.addView(header_data_list);
            }
        }
        return linearLayout;
    }

    /**
     * Returns true only when the list has rows and its first visible row is not the top one.
     */
    @Override
    public boolean onPullDownAction() {
        int children = listView.getChildCount();
        if (children == 0) {
            return false;
        }
        return listView.getFirstVisiblePosition() != 0;
    }

    @Override
    public boolean onPullUpAction() {
        return false;
    }

    /**
     * Maps each raw field name to its display label for the detail sheet; process and service rows
     * use different field names.
     */
    Properties getLabelValues() {
        Properties labelProperties = new Properties();
        if (isProcesses()) {
            labelProperties.setProperty("Name", getString(R.string.task_manager_process_label_name));
            labelProperties.setProperty("User", getString(R.string.task_manager_process_label_user));
            labelProperties.setProperty("CPUUsage", getString(R.string.task_manager_process_label_cpu));
            labelProperties.setProperty("MemoryUsage", getString(R.string.task_manager_process_label_memory));
            labelProperties.setProperty("ProcessId", getString(R.string.task_manager_process_label_pid));
            labelProperties.setProperty("processInstances", getString(R.string.task_manager_process_label_instances));
            labelProperties.setProperty("HandleCount", getString(R.string.task_manager_process_label_handlecount));
            labelProperties.setProperty("ThreadCount", getString(R.string.task_manager_process_label_thread_count));
            labelProperties.setProperty("ExecutablePath", getString(R.string.task_manager_process_label_execution_path));
            labelProperties.setProperty("CommandLine", getString(R.string.task_manager_process_label_args));
        } else {
            labelProperties.setProperty("DISPLAYNAME", getString(R.string.task_manager_services_label_display_name));
            labelProperties.setProperty("SERVICENAME", getString(R.string.task_manager_services_label_name));
            labelProperties.setProperty("STARTUP_TYPE", getString(R.string.task_manager_services_label_start_mode));
            labelProperties.setProperty("PROCESS_NAME", getString(R.string.task_manager_services_label_associated_process));
            labelProperties.setProperty("SERVICE_STATE", getString(R.string.task_manager_services_label_state));
            labelProperties.setProperty("EXEUTABLE_PATH", getString(R.string.task_manager_services_label_executionpath));
            labelProperties.setProperty("COMMANDLINE", getString(R.string.task_manager_services_label_args));
            labelProperties.setProperty("USERNAME", getString(R.string.task_manager_services_label_user));
        }
        return labelProperties;
    }

    /**
     * Display order of fields in the detail sheet; every key here has an entry in getLabelValues.
     */
    ArrayList<String> getParserkeyOrder() {
        ArrayList<String> keys = new ArrayList<>();
        if (isProcesses()) {
            keys.add("Name");
            keys.add("User");
            keys.add("CPUUsage");
            keys.add("MemoryUsage");
            keys.add("ProcessId");
            keys.add("processInstances");
            keys.add("HandleCount");
            keys.add("ThreadCount");
            keys.add("ExecutablePath");
            keys.add("CommandLine");
        } else {
            keys.add("DISPLAYNAME");
            keys.add("SERVICENAME");
            keys.add("STARTUP_TYPE");
            keys.add("PROCESS_NAME");
            keys.add("SERVICE_STATE");
            keys.add("EXEUTABLE_PATH");
            keys.add("COMMANDLINE");
            keys.add("USERNAME");
        }
        return keys;
    }

    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so later async callbacks see it through isAttached.
        isDestroyed = true;
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }

    /**
     * Adapter over a fixed array; it picks the process or service row layout by the fragment's
     * current type.
     */
    class TaskManagerAdapter extends BaseAdapter {
        private final Context                 context;
        private final TaskManagerDetails[] values;

        TaskManagerAdapter(Context context, TaskManagerDetails[] values) {
            this.context = context;
            this.values = values;
        }

        @Override
        public int getCount() {

            return values.length;
        }

        @Override
        public TaskManagerDetails getItem(int position) {
            return values[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reused views keep their layout, which works because the type does not change while
            // the adapter lives.
            if (convertView == null) {
                if (isProcesses()) {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.processes_list_layout, parent, false);
                } else {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.services_list_layout, parent, false);
                }
            }
            if (isProcesses()) {
                TaskManagerDetails processDetails = values[position];
                ((AppCompatTextView) convertView.findViewById(R.id.process_name)).setText(processDetails.process_name);
                // CPU and memory are cut or padded to five characters so the columns line up.
                String cpuValue = getLongValue(processDetails.cpu);
                String memoryValue = getLongValue(processDetails.memory);
                ((AppCompatTextView) convertView.findViewById(R.id.cpu_value)).setText(TaskManagerFragment.ParserDataKeys.CPU + cpuValue + TaskManagerFragment.ParserDataKeys.SEPARATOR);
                ((AppCompatTextView) convertView.findViewById(R.id.memory_value)).setText(TaskManagerFragment.ParserDataKeys.MEMORY + memoryValue + TaskManagerFragment.ParserDataKeys.SEPARATOR);
                ((AppCompatTextView) convertView.findViewById(R.id.user_value)).setText(processDetails.user_value);
                String key = processDetails.unitLinkedId;
                // The tag is the composite key read by the list's click listener to find this
                // row's raw JSON.
                convertView.setTag(key);

            } else {
                TaskManagerDetails servicesDetails = values[position];
                ((AppCompatTextView) convertView.findViewById(R.id.display_name)).setText(servicesDetails.displayName);
                ((AppCompatTextView) convertView.findViewById(R.id.process_value)).setText(servicesDetails.process + TaskManagerFragment.ParserDataKeys.SEPARATOR);
                ((AppCompatTextView) convertView.findViewById(R.id.state_value)).setText(servicesDetails.process_state);
                String key = servicesDetails.unitLinkedId;
                convertView.setTag(key);
            }
            return convertView;
        }

        // Cuts values to five characters or pads them with spaces up to five
        String getLongValue(String value) {
            try {
                if (value.length() > 5) {
                    value = value.substring(0, 5);
                } else {
                    switch (value.length()) {
                        case 1: {
                            value = value + "    ";
                            break;
                        }
                        case 2: {
                            value = value + "   ";
                            break;
                        }
                        case 3: {
                            value = value + "  ";
                            break;
                        }
                        case 4: {
                            value = value + " ";
                            break;
                        }
                        default:

                    }
                }

            } catch (Exception ex) {
                Objects.requireNonNull(constants);
                Log.d("Exception", ex.getMessage());
            }
            return value;
        }

    }

    /**
     * One list row: process rows fill recordId, process_name, cpu, memory and user_value; service
     * rows fill recordId, displayName, process and process_state; both fill unitLinkedId.
     */
    class TaskManagerDetails {
        String recordId;
        String process_name;
        String cpu;
        String memory;
        String user_value;
        String process;
        String process_state;
        String displayName;
        String unitLinkedId;
    }

    /**
     * JSON field names and display fragments. The list uses SEPARATOR, CPU and MEMORY, and the
     * reply checks use REQ_ID, SUCCESS, RESULT, DATA, CODE and MESSAGE.
     */
    private interface ParserDataKeys {
        String REQ_ID                   = "req_id";
        String SUCCESS                  = "success";
        String RESULT                   = "result";
        String DATA                     = "data";
        String CODE                     = "code";
        String MESSAGE                  = "message";
        String PROCESS_NAME             = "Name";
        String SERVICE_NAME             = "SERVICENAME";
        String DISPLAY_NAME             = "DISPLAYNAME";
        String SERVICE_STATE            = "SERVICE_STATE";
        String SERVICE_STATE_RUNNING    = "Running";
        String PROCESS_CPU_VALUE        = "CPUUsage";
        String PROCESS_MEMORY_USAGE     = "MemoryUsage";
        String PROCESS_HANDLE_COUNT     = "HandleCount";
        String PROCESS_THREAD_COUNT     = "ThreadCount";
        String PROCESS_ID               = "ProcessId";
        String PROCESS_INSTANCE         = "processInstances";
        String PROCESS_EXECUTABLE_PATH  = "ExecutablePath";
        String PROCESS_COMMAND_LINE     = "CommandLine";
        String PROCESS_USER_VALUE       = "User";
        String SERVICE_ID               = "PROCESS_ID";
        String SERVICE_ASSOCIATED_NAME  = "PROCESS_NAME";
        String SERVICE_STARTUP_TYPE     = "STARTUP_TYPE";
        String SERVICE_EXECUTABLE_PATH  = "EXEUTABLE_PATH";
        String SERVICE_COMMANDLINE      = "COMMANDLINE";
        String SERVICE_USERNAME         = "USERNAME";
        String SEPARATOR                = "  |  ";
        String CPU                      = "CPU ";
        String MEMORY                   = "Memory ";
    }

    /**
     * Listener for each result poll: decides whether to poll again, show rows, show empty state or
     * show an error.
     */
    class TaskManagerResult implements ZRequestProcessorListener {

        @Override
        public void onLoading() {

        }

        @Override
        public void onSuccess(String jsonString) {
            try {

                // Error 1010: poll again after the interval
                if ("{\"error_code\":1010,\"message\":\"\"}".equals(jsonString)) {
                    DoIntervalTask intervalTask = new DoIntervalTask();
                    intervalTask.execute();
                } else {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    boolean codeCheck = jsonObject.has(TaskManagerFragment.ParserDataKeys.CODE);
                    boolean messageCheck = jsonObject.has(TaskManagerFragment.ParserDataKeys.MESSAGE);
                    // A reply counts as successful only with code 0 and message "success";
                    // anything else shows the unknown-error panel.
                    if (codeCheck && messageCheck) {
                        String code = jsonObject.getInt(TaskManagerFragment.ParserDataKeys.CODE) + "";
                        String message = jsonObject.getString(TaskManagerFragment.ParserDataKeys.MESSAGE);
                        if (code.equals("0") && message.equals(TaskManagerFragment.ParserDataKeys.SUCCESS)) {
                            JSONObject dataJSONObject = jsonObject.getJSONObject(TaskManagerFragment.ParserDataKeys.DATA);
                            // An empty data object means the result is not ready yet, so another
                            // interval task is queued.
                            if (dataJSONObject.length() == 0) {
                                DoIntervalTask intervalTask = new DoIntervalTask();
                                intervalTask.execute();
                                return;
                            }
                            if (dataJSONObject.has(TaskManagerFragment.ParserDataKeys.RESULT)) {
                                JSONArray resultJSONArray = dataJSONObject.getJSONArray(TaskManagerFragment.ParserDataKeys.RESULT);
                                int resultArrayCount = resultJSONArray.length();
                                if (resultArrayCount == 0) {
                                    setNoDataAvailable();
                                } else {
                                    // The row array is sized from the reply and filled in server
                                    // order; sorting happens only from the menu.
                                    taskManagerDetails = new TaskManagerDetails[resultArrayCount];
                                    for (int i = 0; i < resultArrayCount; i++) {
                                        JSONObject object = resultJSONArray.getJSONObject(i);
                                        TaskManagerDetails taskManagerDetail = getTaskManager(object);
                                        if (taskManagerDetail != null) {
                                            taskManagerDetails[i] = taskManagerDetail;
                                        }

                                    }
                                    updateTaskManagerListDetails();
                                }

                            }
                        } else {
                            setErrorInfo(getString(R.string.task_manager_error_unknown_occurred));
                        }
                    } else {
                        setErrorInfo(getString(R.string.task_manager_error_unknown_occurred));
                    }

                }


            } catch (JSONException | IllegalArgumentException | NullPointerException ex) {
                Objects.requireNonNull(constants);
                Log.d("Exception", ex.getMessage());

            }

        }

        /**
         * Network failure of a poll ends the round with the response-error panel.
         */
        @Override
        public void onError(String error) {
            if (isAttached()) {
                setErrorInfo(getString(R.string.task_manager_error_response_error));
            }
        }

        @Override
        public void onNetworkResponse(NetworkResponse response){
            try {

                // A 401 shows the response-error panel; 200 and other codes are left to onSuccess
                // or onError.
                int statusCode = response.statusCode;
                if (statusCode == 200) {
                } else if (statusCode == 401) {
                    setErrorInfo(getString(R.string.task_manager_error_response_error));
                }
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Listener for the first POST: a success reply yields req_id and starts the polling loop.
     */
    public class ConnectServer implements ZRequestProcessorListener {

        @Override
        public void onLoading() {

        }

        @Override
        public void onSuccess(String jsonString) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                boolean codeCheck = jsonObject.has(TaskManagerFragment.ParserDataKeys.CODE);
                boolean messageCheck = jsonObject.has(TaskManagerFragment.ParserDataKeys.MESSAGE);
                if (codeCheck && messageCheck) {
                    String code = jsonObject.getInt(TaskManagerFragment.ParserDataKeys.CODE) + "";
                    String message = jsonObject.getString(TaskManagerFragment.ParserDataKeys.MESSAGE);
                    if (code.equals("0") && message.equals(TaskManagerFragment.ParserDataKeys.SUCCESS)) {
                        JSONObject dataJSONObject = jsonObject.getJSONObject(TaskManagerFragment.ParserDataKeys.DATA);
                        // Stored so getTaskManagerResultFromServer can build the result URLs.
                        req_id = dataJSONObject.getString(TaskManagerFragment.ParserDataKeys.REQ_ID);
                        // Reset again here because the poll count may have been raised by an
                        // earlier round.
                        connectionCheckCount = 0;
                        new DoIntervalTask().execute();

                    } else {
                        setErrorInfo(getString(R.string.task_manager_error_invalid_response));
                    }
                } else {
                    setErrorInfo(getString(R.string.task_manager_error_invalid_response));
                }
            } catch (JSONException | IllegalArgumentException | NullPointerException ex) {
                Objects.requireNonNull(constants);
                Log.d("Exception", ex.getMessage());
                setErrorInfo(getString(R.string.task_manager_error_unknown_occurred));
            }
        }

        /**
         * A failed POST ends the round before any polling starts.
         */
        @Override
        public void onError(String error) {
            if (isAttached()) {
                setErrorInfo(getString(R.string.task_manager_error_response_error));
            }
        }

        @Override
        public void onNetworkResponse(NetworkResponse response){
            try {
                // Same status handling as the poll listener, except an exception while reading the
                // status also shows the error panel.
                int statusCode = response.statusCode;
                if (statusCode == 200) {
                } else if (statusCode == 401) {
                    setErrorInfo(getString(R.string.task_manager_error_response_error));
                }
            } catch (Exception ex) {
                setErrorInfo(getString(R.string.task_manager_error_response_error));
            }
        }

    }

    /**
     * One wait between polls: doInBackground sleeps on a worker thread and onPostExecute runs on
     * the main thread, where it either sends the next poll or gives up.
     */
    public class DoIntervalTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Counted before sleeping, so the count includes the wait in progress even if the
                // sleep is interrupted.
                connectionCheckCount++;
                Thread.sleep(PAUSE_TIIME_IN_MILLIS);
            } catch (Exception e) {
                Objects.requireNonNull(constants);
                Log.d("Exception", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Stops the loop once the fragment is gone; no further request is sent.
            if (!isAttached()) {
                return;
            }

            // The check is greater-or-equal, so the count must be reset to 0 before each new
            // round of polling. initiateCall and ConnectServer both reset it; otherwise a later
            // round would start at 15 and stop at once.
            if (connectionCheckCount >= MAX_RESULT_ATTEMPT) {
                if (isAttached()) {
                    setErrorInfo(getString(R.string.task_manager_error_taking_too_much_time));
                }
            } else {
                getTaskManagerResultFromServer();
            }
        }
    }
}
