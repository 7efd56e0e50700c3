/*
 * Shows the monitors of one monitor type, or of one monitor group, as a searchable list that
 * refreshes on a swipe, on regained connectivity and after actions. onCreateView inflates the page
 * once, registers a connectivity receiver and fetches data only when the monitor list is empty.
 * getMonitors picks the type or group URL from the host intent, and GetCurrentStatus rebuilds the
 * shared groupMonitors list that the adapter was built over. A row tap opens a details activity. A
 * monitor action first stores the monitor id in actmonid and shows a confirmation dialog.
 * confirmationDialog then sends the request, and HomePageOptions updates local data and reloads
 * the list.
 */
package com.adventnet.webmon.android.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.BroadcastReceiver.NetworkStateReceiver;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.DetailsFragementActivity;
import com.adventnet.webmon.android.activity.TypeMonitorListActivity;
import com.adventnet.webmon.android.adapter.TypeMonitorsListPageAdapter;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.model.Monitor;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the row click listener passed to the adapter and as the listener registered on its own
 * connectivity receiver.
 */
public class TypeMonitorsListFragment extends FragmentUtility implements ClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    RecyclerView.LayoutManager mLayoutManager;
    TypeMonitorsListPageAdapter adapter;
    String type;
    View noNetwork;
    RecyclerView recyclerView;
    ActionBarRefreshLayout actionBarRefreshLayout;
    ProgressBar loadingProgress;
    String name;
    /**
     * Monitor id of the action being confirmed; written by getMonitorActionCaller and read by
     * confirmationDialog, so a second action request overwrites it before the first is confirmed.
     */
    public String actmonid;
    /**
     * Progress dialog of the most recent action request; created in HomePageOptions.onLoading and
     * dismissed in that listener's onSuccess or onError.
     */
    ProgressDialog dialog;
    AlertDialogFragment alertDialog;
    public String dropOption;
    View emptyView;
    /**
     * The one list shown by the adapter and indexed by itemClicked. It must not be null, since
     * onCreateView calls isEmpty on it, and a non-empty list given to the constructor is shown
     * without a fetch.
     */
    ArrayList<MonitorsEntity> groupMonitors = new ArrayList<>();
    View monitorsPage;
    /**
     * Set only by the swipe listener and read then reset in GetCurrentStatus.onLoading, so only a
     * swipe-started load shows the swipe spinner instead of the centre progress bar.
     */
    boolean isPullTorefresh = false;
    String role_id;
    FloatingActionButton flBtn = null;
    AppCompatTextView no_items;
    /**
     * Read from the host intent on each getMonitors call; it stays false when no fetch ran, which
     * also keeps the chat icon untouched in onCreateOptionsMenu.
     */
    boolean fromGroups;
    String groupId;
    /**
     * Starts as the intent extra and is overwritten by the group status in each accepted group
     * reply; passed on when chat is opened.
     */
    String status;
    /**
     * Assigned in onCreateOptionsMenu, so setCliqIconVisible must not run before the menu is
     * created.
     */
    MenuItem cliqItem;
    private NetworkStateReceiver networkStateReceiver;

    Constants constants= Constants.INSTANCE;
    MobileApiUtil mUtil= MobileApiUtil.INSTANCE;
    /**
     * The same screen name starts tracking in onCreateView and ends it in onDestroy.
     */
    String title = constants.typeMonitorsList;

    /**
     * Leaves type and name null and the list empty, so the first onCreateView fetches with a null
     * type.
     */
    public TypeMonitorsListFragment() {
    }

    /**
     * The list given here is kept as the shared list, so later fetches clear and refill this same
     * object.
     */
    public TypeMonitorsListFragment(String type, String name, ArrayList<MonitorsEntity> groupMonitors) {
        this.type = type;
        this.name = name;
        this.groupMonitors = groupMonitors;
    }

    /**
     * Local store that HomePageOptions uses to remove or update a monitor's row after a successful
     * action.
     */
    AppDataSource dataSource = new AppDataSource();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppticsScreenTracker.INSTANCE.inScreen(title);
        super.onCreateView(inflater, container, savedInstanceState);
        ZGeneralUtils.INSTANCE.updateMonitorDisplayNames(getContext());
        // A fresh receiver is made and registered on each view creation; onDestroyView unregisters
        // this same instance, and the two calls must stay paired or unregisterReceiver throws for
        // an unknown receiver.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        role_id = ZPreferenceUtil.INSTANCE.getRole_id(getActivity());
        requireActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The inflated page is kept in a field across view recreation. On reuse it is detached
        // from its old parent first, since a view with a parent cannot be added to the new
        // container.
        if (monitorsPage == null) {
            monitorsPage = inflater.inflate(R.layout.type_monitors, null);
            getAllViewsById();
            // Without this call the fragment's onCreateOptionsMenu is not invoked, so search and
            // chat would not appear.
            setHasOptionsMenu(true);
        } else {
            if (monitorsPage.getParent() != null) {
                ((ViewGroup) monitorsPage.getParent()).removeView(monitorsPage);
            }
        }
        // Only an empty list triggers a request. A reused page that already holds monitors is
        // returned as it is, and reloading it is left to onRefresh.
        if(groupMonitors.isEmpty()) {
            getMonitors();
        }
        return monitorsPage;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener before unregistering so no connectivity callback reaches a fragment
        // whose view is gone.
        networkStateReceiver.removeListener(this);
        requireActivity().unregisterReceiver(networkStateReceiver);
    }

    /**
     * Used after an accepted reply with no monitors. Online, it shows the empty view with whatever
     * text no_items holds. Offline, it hides both the list and the empty view and shows the
     * no-network view instead.
     */
    private void setEmptyView() {
        if(ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void setCliqIconVisible() {
        // Chat visibility depends only on the stored per-user flag.
        cliqItem.setVisible(ZPreferenceUtil.INSTANCE.isIncidentChatAvailableForThisUser(getActivity()));
    }

    /**
     * Does nothing when detached or offline. The message text depends on search state: an open
     * search gets the search-not-found text, and a closed search gets the not-available text.
     */
    public void openEmptyView() {
        if (isAdded() && getActivity() != null) {
            if(ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if(isSearchOpen) {
                    no_items.setText(getString(R.string.searchMtFnd));
                } else {
                    no_items.setText(getString(R.string.searchNtAvailable));
                }
            }
        }
    }

    /**
     * Offline it leaves the views as they are, so a visible no-network view is not covered by the
     * list.
     */
    public void clearEmptyView() {
        if (isAdded() && getActivity() != null) {
            if(ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True between expand and collapse of the search item; only openEmptyView reads it.
     */
    private boolean isSearchOpen = false;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated with the activity's inflater, not the inflater parameter.
        requireActivity().getMenuInflater().inflate(R.menu.monitor_groups_menu, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        SearchView actionView = (SearchView) item.getActionView();
        cliqItem = menu.findItem(R.id.btn_cliq);
        // Collapsing filters with the empty string so the full list returns, and it marks search
        // closed for openEmptyView.
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                isSearchOpen = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                isSearchOpen = false;
                adapter.filter(constants.emptyString);
                return true;
            }
        });
        // Both submit and each text change filter the adapter, so results update on every
        // keystroke.
        actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filter(newText);
                return true;
            }
        });
        // Only group lists set the chat icon's visibility; a type list leaves the menu's default.
        if(fromGroups) {
            setCliqIconVisible();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Offline, no request is sent and only the no-network view is shown. Online, the no-network
     * view is made INVISIBLE and a GET with IMMEDIATE priority is sent, answered by
     * GetCurrentStatus. In group mode the group id and status are also taken from the intent, so
     * these fields are set only after a group fetch has started.
     */
    private void getMonitors() {

        if (ZGeneralUtils.INSTANCE.checkConnection(getContext())) {
            noNetwork.setVisibility(View.INVISIBLE);
            ZRequestProcessor processor = new ZRequestProcessor(getActivity(), Request.Method.GET, Request.Priority.IMMEDIATE);
            processor.setListener(new GetCurrentStatus());
            String url;
            // Re-read on every fetch, so the URL choice follows the host intent and not an earlier
            // value.
            fromGroups = requireActivity().getIntent().getBooleanExtra(constants.fromGroups, false);
            if(fromGroups) {
                url = ZGenerateUrls.INSTANCE.getCurrentStatusGrp(type);
                groupId = requireActivity().getIntent().getStringExtra(constants.groupId);
                status = requireActivity().getIntent().getStringExtra(constants.status);
            } else {
                url = ZGenerateUrls.INSTANCE.getCurrentStatusType(type);
            }
            processor.execute(url, "API_GET_CURRENT_STATUS");
        } else {
            noNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores monid first, then opens the confirmation dialog named after the chosen menu id. Each
     * label passed matches a case in confirmationDialog. Role ids "1", "2" and "3" and MSP users
     * may run every listed action. Any other role may only poll. For example, role "4" choosing
     * delete gets the privilege alert instead, shown only while the activity is not finishing.
     */
    public void getMonitorActionCaller(final String monid, int action) {
        this.actmonid = monid;
        // A local read that shadows the field, so the role is taken from preferences at the time
        // of the call.
        String role_id = ZPreferenceUtil.INSTANCE.getRole_id(getContext());
        if (role_id != null
                && (role_id.equals("1")
                || (role_id.equals("2"))
                || role_id.equals("3")
                || ZPreferenceUtil.INSTANCE.isMSPUser(getContext()))) {
            switch (action) {
                case R.id.pollnow:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Poll Now", getFragmentManager());
                    break;
                case R.id.delete:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Delete", getFragmentManager());
                    break;
                case R.id.suspend:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Suspend", getFragmentManager());
                    break;
                case R.id.activate:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Activate", getFragmentManager());
                    break;
                case R.id.activate_application:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Activate_App", getFragmentManager());
                    break;
                case R.id.activate_instances:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Activate_Ins", getFragmentManager());
                    break;
                case R.id.suspend_instances:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Suspend_Ins", getFragmentManager());
                    break;
                case R.id.delete_application:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Delete_App", getFragmentManager());
                    break;
                case R.id.delete_instances:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Delete_Ins", getFragmentManager());
                    break;
                case R.id.suspend_application:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Suspend_App", getFragmentManager());
                    break;
                case R.id.Start:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Start", getFragmentManager());
                    break;
                case R.id.Stop:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Stop", getFragmentManager());
                    break;
                // The two ids differ only in case and give different labels, "reboot" and
                // "Reboot", which select the RDS reboot URL and the instance reboot URL in
                // confirmationDialog.
                case R.id.reboot:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "reboot", getFragmentManager());
                    break;
                case R.id.Reboot:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Reboot", getFragmentManager());
                    break;
                default:
                    break;
            }
        } else {
            if (action == R.id.pollnow) {
                ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Poll Now", getFragmentManager());
            } else if (isFinished()) {
                alertDialog = alertDialog(getString(R.string.priv));
                alertDialog.show(getActivity().getSupportFragmentManager(), constants.alertDialog);
            }
        }
    }

    /**
     * Returns true while the activity is not finishing, the same test as isActivityNotFinishing.
     */
    private boolean isFinished() {
        return !getActivity().isFinishing();
    }

    private void getAllViewsById() {
        // The adapter is built over the shared groupMonitors object, so every later clear and add
        // in GetCurrentStatus changes what it shows once it is notified.
        adapter = new TypeMonitorsListPageAdapter(getContext(), groupMonitors, this);
        adapter.setCopy();
        adapter.setClickListener(this);
        actionBarRefreshLayout = monitorsPage.findViewById(R.id.dash_swipelayout);
        ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout);
        recyclerView = monitorsPage.findViewById(R.id.monitors_list);
        // A grid with a span count of 1 lays the rows out as a single column.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setLayoutParams(params);
        recyclerView.setAdapter(adapter);
        noNetwork = monitorsPage.findViewById(R.id.no_network);
        emptyView = monitorsPage.findViewById(R.id.emptyView);
        no_items = monitorsPage.findViewById(R.id.no_items);
        loadingProgress = monitorsPage.findViewById(R.id.pg_bar);
        // The flag is set before delegating so that GetCurrentStatus.onLoading shows the swipe
        // spinner for this load.
        actionBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullTorefresh = true;
                TypeMonitorsListFragment.this.onRefresh();
            }
        });
        flBtn = monitorsPage.findViewById(R.id.addmonitor_fab);
        // The add button in this layout is always hidden on this page.
        flBtn.hide();
    }

    /**
     * Reached from a swipe, regained connectivity, a details result and each successful action. It
     * fetches only when the fragment is attached and online. Otherwise it shows the no-network
     * snackbar and stops the swipe spinner, as long as the activity is not finishing.
     */
    public void onRefresh() {
        if (isAdded() && getActivity() != null &&
                ZGeneralUtils.INSTANCE.checkConnection(getActivity().getApplicationContext())) {
            getMonitors();
        } else {
            if (isActivityNotFinishing()) {
                mUtil.snackbarMessage(getActivity(), getString(R.string.no_network));
                actionBarRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first match wins. A discovery-error status blocks
     * before any type check. APM and RUM types are rejected next, then the AWS type, then a
     * suspended status. For example, a suspended rumApp monitor gets the APM message and not the
     * suspended message. Only monitors passing all four checks open details.
     */
    @Override
    public void itemClicked(View view, int position) {
        if (groupMonitors.get(position).getStatus().equals(Constants.INSTANCE.statusDiscoveryErrNo)) {
            mUtil.snackbarMessage(getActivity(), getString(R.string.configuration_error_msg));
        } else if (groupMonitors.get(position).getMonitorType().equals(Constants.INSTANCE.apmMobile)
                || groupMonitors.get(position).getMonitorType().equals(Constants.INSTANCE.rumApp)
                || groupMonitors.get(position).getMonitorType().equals(Constants.INSTANCE.apmAndroid)
                || groupMonitors.get(position).getMonitorType().equals(Constants.INSTANCE.apmIos)) {
            // The unsupported type is sent with the analytics event before the snackbar is shown.
            HashMap<String, Object> map = new HashMap<>();
            map.put(constants.monitor_type, groupMonitors.get(position).getMonitorType());
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Clicked_Unsupported_Monitor, map);
            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_not_available_msg));
        } else if (groupMonitors.get(position).getMonitorType().equals(Constants.INSTANCE.amazon)) {
            mUtil.snackbarMessage(getActivity(), getString(R.string.aws_not_available_msg));
        } else if ((groupMonitors.get(position).getStatus().equals(Constants.INSTANCE.statusSuspendedNo))) {
            mUtil.snackbarMessage(getActivity(), getString(R.string.suspended_error_msg));
        } else {
            onMonitorListClick(groupMonitors.get(position));
        }
    }

    /**
     * Only the intent's extras are used. They carry the monitor data plus the fromPage marker into
     * the details bundle.
     */
    public void onMonitorListClick(MonitorsEntity mon) {
        Intent intent = AppDelegate.Companion.getInstance().getIndividualMonitorDetails(mon);
        intent.putExtra(constants.fromPage, "MonitorTypesPage");
        replaceDetailsFragment(intent);
    }

    private void replaceDetailsFragment(Intent intent) {
        startDetailsFragment(intent.getExtras());
    }

    /**
     * The monitor extras are nested as a bundle under constants.bundle, inside another bundle
     * stored under constants.values. The stored rcanotallowed preference, defaulting to null, is
     * added as its own extra. Request code 1 starts the details activity.
     */
    private void startDetailsFragment(Bundle monMetaData) {
        String rcanotallowed = ZPreferenceUtil.INSTANCE.readValueFromPreferences(getActivity(), constants.rcanotallowed, null);
        Intent detailsActivity = new Intent(getActivity(), DetailsFragementActivity.class);
        Bundle b = new Bundle();
        b.putBundle(constants.bundle, monMetaData);
        detailsActivity.putExtra(constants.values, b);
        detailsActivity.putExtra(constants.rcanotallowed, rcanotallowed);
        startActivityForResult(detailsActivity, 1);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 reloads the list. The request code is not checked, so any child
        // activity returning 2 triggers a refresh.
        if (resultCode == 2) {
            onRefresh();
        }
    }

    /**
     * Turns a confirmed action label into an HTTP method, a URL built from actmonid and a request
     * tag, with a HomePageOptions listener holding the same id and label. getMonitorActionCaller
     * must have run first to set actmonid. A label with no case sends nothing.
     */
    public void confirmationDialog(String option) {
        ZRequestProcessor processor;
        switch (option) {
            case "Poll Now":
                processor = new ZRequestProcessor(getActivity(), Request.Method.GET);
                processor.setListener(new HomePageOptions(this.actmonid, "Poll Now"));
                processor.execute(ZGenerateUrls.INSTANCE.getPollNowUrl(this.actmonid), "API_POLL_NOW");
                break;
            case "Delete":
                processor = new ZRequestProcessor(getActivity(), Request.Method.DELETE);
                processor.setListener(new HomePageOptions(this.actmonid, "Delete"));
                processor.execute(ZGenerateUrls.INSTANCE.getDeleteMonUrl(this.actmonid), "API_DELETE_MONITOR");
                break;
            case "Suspend":
                processor = new ZRequestProcessor(getActivity(), Request.Method.PUT);
                processor.setListener(new HomePageOptions(this.actmonid, "Suspend"));
                processor.execute(ZGenerateUrls.INSTANCE.getSuspendMonUrl(this.actmonid), "API_SUSPEND_MONITOR");
                break;
            case "Activate":
                processor = new ZRequestProcessor(getActivity(), Request.Method.PUT);
                processor.setListener(new HomePageOptions(this.actmonid, "Activate"));
                processor.execute(ZGenerateUrls.INSTANCE.getActivateMonUrl(this.actmonid), "API_ACTIVATE_MONITOR");
                break;
            // The application and instance variants share one URL builder per action and differ
            // only in the "app" or "ins" argument.
            case "Suspend_App":
                processor = new ZRequestProcessor(getActivity(), Request.Method.POST);
                processor.setListener(new HomePageOptions(this.actmonid, "Suspend_App"));
                processor.execute(ZGenerateUrls.INSTANCE.getSuspendApmMonUrl(this.actmonid, "app"), "API_SUSPEND_APM_MONITOR_APP");
                break;
            case "Suspend_Ins":
                processor = new ZRequestProcessor(getActivity(), Request.Method.POST);
                processor.setListener(new HomePageOptions(this.actmonid, "Suspend_Ins"));
                processor.execute(ZGenerateUrls.INSTANCE.getSuspendApmMonUrl(this.actmonid, "ins"), "API_SUSPEND_APM_MONITOR_INS");
                break;
            case "Activate_App":
                processor = new ZRequestProcessor(getActivity(), Request.Method.POST);
                processor.setListener(new HomePageOptions(this.actmonid, "Activate_App"));
                processor.execute(ZGenerateUrls.INSTANCE.getActivateApmMonUrl(this.actmonid, "app"), "API_ACTIVATE_APM_MONITOR_APP");
                break;
            case "Activate_Ins":
                processor = new ZRequestProcessor(getActivity(), Request.Method.POST);
                processor.setListener(new HomePageOptions(this.actmonid, "Activate_Ins"));
                processor.execute(ZGenerateUrls.INSTANCE.getActivateApmMonUrl(this.actmonid, "ins"), "API_ACTIVATE_APM_MONITOR_INS");
                break;
            case "Delete_App":
                processor = new ZRequestProcessor(getActivity(), Request.Method.DELETE);
                processor.setListener(new HomePageOptions(this.actmonid, "Delete_App"));
                processor.execute(ZGenerateUrls.INSTANCE.getDeleteApmMonUrl(this.actmonid, "app"), "API_DELETE_APM_MONITOR_APP");
                break;
            case "Delete_Ins":
                processor = new ZRequestProcessor(getActivity(), Request.Method.DELETE);
                processor.setListener(new HomePageOptions(this.actmonid, "Delete_Ins"));
                processor.execute(ZGenerateUrls.INSTANCE.getDeleteApmMonUrl(this.actmonid, "ins"), "API_DELETE_APM_MONITOR_INS");
                break;
            case "Start":
                processor = new ZRequestProcessor(getActivity(), Request.Method.PUT);
                processor.setListener(new HomePageOptions(this.actmonid, "Start"));
                processor.execute(ZGenerateUrls.INSTANCE.getStartdInsUrl(this.actmonid), "API_MON_EC2_START");
                break;
            case "Stop":
                processor = new ZRequestProcessor(getActivity(), Request.Method.PUT);
                processor.setListener(new HomePageOptions(this.actmonid, "Stop"));
                processor.execute(ZGenerateUrls.INSTANCE.getStopdInsUrl(this.actmonid), "API_MON_EC2_STOP");
                break;
            case "Reboot":
                processor = new ZRequestProcessor(getActivity(), Request.Method.PUT);
                processor.setListener(new HomePageOptions(this.actmonid, "Reboot"));
                processor.execute(ZGenerateUrls.INSTANCE.getRebootInsUrl(this.actmonid), "API_MON_EC2_REBOOT");
                break;
            case "reboot":
                processor = new ZRequestProcessor(getActivity(), Request.Method.PUT);
                // Passes option, which here always equals "reboot", so HomePageOptions takes the
                // shared resource-state branch.
                processor.setListener(new HomePageOptions(this.actmonid, option));
                processor.execute(ZGenerateUrls.INSTANCE.getRebootInsRdsUrl(this.actmonid), "API_MON_RDS_REBOOT");
                break;
        }
    }

    private boolean isActivityNotFinishing() {
        return !getActivity().isFinishing();
    }

    /**
     * Handles the list fetch: it drives the loading indicators, rebuilds groupMonitors from the
     * reply, and in group mode updates name and status.
     */
    private class GetCurrentStatus implements ZRequestProcessorListener {
        public JSONArray groupNames = null;
        public long headerID = 0;
        Constants constants = Constants.INSTANCE;
        @Override
        public void onLoading() {
            // The empty view is hidden at the start of each load. The swipe flag picks the
            // indicator and is reset here, so the next load uses the centre bar unless another
            // swipe sets it again.
            emptyView.setVisibility(View.GONE);
            if (isPullTorefresh) {
                actionBarRefreshLayout.setRefreshing(true);
            } else {
                loadingProgress.setVisibility(View.VISIBLE);
            }
            isPullTorefresh = false;
        }

        @Override
        public void onSuccess(String result) {
            try {
                // The stored exception text is read before parsing; only the rejected-reply branch
                // uses it.
                String exceptionResponse = siteUtil.getException();
                // A detached fragment skips all parsing, and only the finally block runs.
                if (getActivity() != null) {
                    recyclerView.setEnabled(true);
                    JSONObject jsonObject = new JSONObject(result);
                    if (ZUrlUtils.INSTANCE.checkMessage(jsonObject)) {
                        // The list is cleared only once the reply passes the message check, so
                        // every accepted reply replaces the previous contents instead of appending
                        // to them. If parsing fails after this point, the list stays empty or
                        // partly filled and the empty-view check below still runs.
                        groupMonitors.clear();
                        try {
                            groupNames = new JSONArray();
                            JSONObject data = jsonObject.optJSONObject(Constants.INSTANCE.data);
                            // In group mode the status always comes from the reply. The name is
                            // filled from the reply only when it was empty, and the activity title
                            // is set only for a TypeMonitorListActivity host. A reply without a
                            // data object makes the data.optString call throw, which the inner
                            // catch absorbs, leaving the list empty.
                            if (fromGroups) {
                                status = data.optString(constants.status);
                                if (name.isEmpty()) {
                                    name = data.optString(constants.groupName);
                                    if (getActivity() instanceof TypeMonitorListActivity) {
                                        ((TypeMonitorListActivity) getActivity()).setActionBarTitle(name);
                                    }
                                }
                            }
                            // A missing monitors array leaves the list empty, and the empty-view
                            // check below then runs.
                            JSONArray monitors = data.optJSONArray(Constants.INSTANCE.monitors);
                            if (monitors != null) {
                                getMonitorList(monitors);
                            }

                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                        }
                        // Refreshed after the list is rebuilt, as in getAllViewsById, and before
                        // the adapter is notified.
                        adapter.setCopy();
                        adapter.notifyDataSetChanged();
                        if (groupMonitors.size() == 0) {
                            setEmptyView();
                        }
                        actionBarRefreshLayout.setRefreshing(false);

                    } else {
                        // On a rejected reply only the no-network case stops the swipe spinner
                        // here; the finally block also stops it in every case.
                        if (exceptionResponse.equals(getString(R.string.no_network))) {
                            actionBarRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("Exception", e.getMessage());
            } finally {
                // Runs on every path, including a detached fragment and a parse failure, so
                // neither the centre progress bar nor the swipe spinner stays visible.
                loadingProgress.setVisibility(View.GONE);
                actionBarRefreshLayout.setRefreshing(false);
            }
        }

        /**
         * Hides both indicators without touching the list, so the previous monitors stay on
         * screen.
         */
        @Override
        public void onError(String error) {
            actionBarRefreshLayout.setRefreshing(false);
            loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {
        }

        /**
         * Each element is cast to JSONObject, so a non-object element throws ClassCastException.
         * The catch in onSuccess absorbs it, and monitors added before it remain.
         */
        private void getMonitorList(JSONArray monitors) throws JSONException {
            JSONObject monObj;
            for (int i = 0, max = monitors.length(); i < max; i++) {
                monObj = (JSONObject) monitors.get(i);
                groupMonitors.add(getMonitor(monObj));
            }
        }

        /**
         * optString returns the empty string for missing keys, so every field is a non-null
         * string. For example, a monitor without a status gets "", fails the discovery-error and
         * suspended checks in itemClicked and can open details.
         */
        MonitorsEntity getMonitor(JSONObject monObj) {
            MonitorsEntity monitor = new MonitorsEntity();
            monitor.setMonitorId(monObj.optString(constants.monitorId));
            monitor.setName(monObj.optString(constants.name));
            monitor.setMonitorType(monObj.optString(constants.monitorType));
            monitor.setOutageId(monObj.optString(constants.outage_id));
            monitor.setStatus(monObj.optString(constants.status));
            monitor.setDownReason(monObj.optString(constants.down_reason));
            monitor.setDuration(monObj.optString(constants.duration));
            monitor.setLastPolledTime(monObj.optString(constants.last_polled_time));
            monitor.setServerType(monObj.optString(constants.serverType));
            monitor.setServerInfo(monObj.optString(constants.serverInfo));
            monitor.setSubType(monObj.optString(constants.subtype));
            monitor.setHasAgent(monObj.optString(constants.hasAgent));
            monitor.setAgentType(monObj.optString(constants.agentType));
            monitor.setAttributeValue(monObj.optString(constants.attribute_value));
            monitor.setAttributeLabel(monObj.optString(constants.attribute_label));
            monitor.setUnit(monObj.optString(constants.unit));
            monitor.setZaaid((monObj.optString(constants.zaaid)));
            return monitor;
        }

        /**
         * Builds the older Monitor model. The name falls back from the name key to the
         * monitor-name key, and certificate fields default to "-".
         */
        private Monitor getMonitorOld(JSONObject monitorsDetail) {
            Monitor MonitorType = new Monitor();
            if (monitorsDetail.has(constants.name)) {
                MonitorType.setName(monitorsDetail.optString(constants.name));
            } else {
                MonitorType.setName(monitorsDetail.optString(constants.monitorName));
            }
            MonitorType.setTotalDown(monitorsDetail.optString(constants.serverDwnTime));
            MonitorType.setDownReason(monitorsDetail.optString(constants.down_reason));
            MonitorType.setHeaderID(headerID);
            MonitorType.setStatus(monitorsDetail.optString(constants.status));
            MonitorType.setDomainName(monitorsDetail.optString(constants.domain_name, "-"));
            // Value and unit are joined with a space. For example, "120" and "ms" give "120 ms",
            // and a monitor missing both gives a single space.
            MonitorType.setResponseTime(monitorsDetail.optString(constants.attribute_value) + " " + monitorsDetail.optString("unit"));
            String relativeDate = monitorsDetail.optString(constants.last_polled_time, "-");
            // A missing poll time stays "-" and an empty one stays empty. Otherwise it becomes a
            // relative time plus the "ago" text, and on a ParseException the raw timestamp is
            // kept.
            if (!(relativeDate.equals("-") || relativeDate.equals(""))) {
                try {

                    relativeDate = ZGeneralUtils.INSTANCE.relativeTimeFromDate(getContext(), relativeDate) + getString(R.string.ago);
                } catch (ParseException e) {
                    Log.d("Exception", e.getMessage());
                }
            }
            MonitorType.setLast_polled_time(relativeDate);
            MonitorType.setMtype(monitorsDetail.optString(constants.monitorType));
            MonitorType.setMonitorType(ZGeneralUtils.INSTANCE.getMonitorDisplayName(getContext(), monitorsDetail.optString(constants.monitorType)));
            MonitorType.setServerType(monitorsDetail.optString(constants.serverType));
            MonitorType.setServerInfo(monitorsDetail.optString(constants.serverInfo));
            MonitorType.setMonID(monitorsDetail.optString(constants.monitorId));
            MonitorType.setExpiryDate(monitorsDetail.optString("expiry_date", "-"));
            MonitorType.setDaysToExpire(monitorsDetail.optString("day_to_expire", "-"));
            MonitorType.setIssuedTo(monitorsDetail.optString("issued_to", "-"));
            MonitorType.setIssuedBy(monitorsDetail.optString("issued_by", "-"));
            MonitorType.setIssuedDate(monitorsDetail.optString("issued_date", "-"));
            // The SSL down reason is set only for the SSL-certificate type, while the server down
            // reason is set whenever a down reason exists.
            if (monitorsDetail.has(constants.down_reason) && monitorsDetail.optString(constants.monitorType).equals(constants.ssl_cert)) {
                MonitorType.setSslDown(monitorsDetail.optString(constants.down_reason));
            }
            if (monitorsDetail.has(constants.down_reason)) {
                MonitorType.setServerDownReason(monitorsDetail.optString(constants.down_reason));
            }
            if (monitorsDetail.has(constants.duration)) {
                MonitorType.setServerDownTime(monitorsDetail.optString(constants.duration));
            }
            if (monitorsDetail.has(Constants.INSTANCE.technician_id)) {
                MonitorType.setTechnician_id(monitorsDetail.optString(Constants.INSTANCE.technician_id));
            }
            if (monitorsDetail.has(Constants.INSTANCE.outage_id)) {
                MonitorType.setOutage_id(monitorsDetail.optString(Constants.INSTANCE.outage_id));
            }
            // Both percentages come from the attributes array and are empty strings when the
            // attribute is absent.
            MonitorType.setCpuUsage(getAttributePercentage(monitorsDetail, "global.servercpu", "CPU"));
            MonitorType.setServerMemory(getAttributePercentage(monitorsDetail, "global.servermemory", "Memory"));
            return MonitorType;
        }
    }

    /**
     * Handles the reply to one confirmed action. It holds the monitor id and action label captured
     * when the request was sent, so later changes to actmonid do not affect it.
     */
    private class HomePageOptions implements ZRequestProcessorListener {
        String monid, actiontype;
        private String exceptionResponse = "";

        public HomePageOptions(String monid, String actiontype) {
            this.monid = monid;
            this.actiontype = actiontype;
        }

        @Override
        public void onLoading() {
            // A non-cancelable dialog blocks the screen until onSuccess or onError dismisses it.
            // It is stored in the fragment's dialog field, which each new action replaces.
            dialog = new ProgressDialog(getContext());
            dialog.setCancelable(false);
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
        }

        @Override
        public void onSuccess(String result) {

            this.exceptionResponse = siteUtil.getException();
            try {
                if (getActivity() != null) {
                    recyclerView.setEnabled(true);
                    JSONObject jsonObject = null;
                    // A body that is not JSON is logged and leaves jsonObject null; it is still
                    // passed to the message check.
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        Log.d("Exception", e.getMessage());
                    }
                    if (ZUrlUtils.INSTANCE.checkMessage(jsonObject)) {
                        switch (actiontype) {
                            case "Poll Now":
                                String status = "";
                                // A missing status leaves the empty string, which counts as
                                // success. Only "probe_down" shows the failure message.
                                try {
                                    status = jsonObject.getJSONObject("data").getString("status");
                                } catch (JSONException e) {
                                    Log.d("Exception", e.getMessage());
                                }
                                if(status.equals("probe_down")) {
                                    mUtil.snackbarMessage(getActivity(), getString(R.string.pollnow_action_failure));
                                } else {
                                    mUtil.snackbarMessage(getActivity(), getString(R.string.Polling_Initialized));
                                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Polled);
                                }
                                break;
                            case "Delete":
                                ((TypeMonitorListActivity) getActivity()).toRefresh = true;
                                dataSource.deleteMonitor(monid);
                                onRefresh();
                                mUtil.snackbarMessage(getActivity(), getString(R.string.monitor_deleted));
                                AppDelegate.Companion.getInstance().updateCountStatus();
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Deleted);
                                break;
                            case "Suspend":
                                ((TypeMonitorListActivity) getActivity()).toRefresh = true;
                                dataSource.deleteMonitor(monid);
                                onRefresh();
                                mUtil.snackbarMessage(getActivity(), getString(R.string.monitor_suspended));
                                AppDelegate.Companion.getInstance().updateCountStatus();
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Suspended);
                                break;
                            case "Activate":
                                // Activation changes no local row; the list reload alone reflects
                                // the new state.
                                mUtil.snackbarMessage(getActivity(), getString(R.string.monitor_activated));
                                AppDelegate.Companion.getInstance().updateCountStatus();
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Activated);
                                onRefresh();
                                break;
                            case "Suspend_App":
                                dataSource.deleteMonitor(monid);
                                mUtil.snackbarMessage(getActivity(), (getString(R.string.apm_monitor_app_suspended)));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Suspended_APM_Application);
                                onRefresh();
                                break;
                            case "Activate_App":
                                // The local status is set to "1" right away, and then the list
                                // reloads from the server.
                                dataSource.updateStatuses(monid, "1");
                                mUtil.snackbarMessage(getActivity(), (getString(R.string.apm_monitor_app_activated)));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Activated_APM_Application);
                                onRefresh();
                                break;
                            case "Delete_App":
                                dataSource.deleteMonitor(monid);
                                mUtil.snackbarMessage(getActivity(), (getString(R.string.apm_monitor_app_deleted)));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Deleted_APM_Application);
                                onRefresh();
                                break;
                            // Instance actions change no local data and only reload the list.
                            case "Suspend_Ins":
                                mUtil.snackbarMessage(getActivity(), (getString(R.string.apm_monitor_ins_suspended)));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Suspended_APM_Instance);
                                onRefresh();
                                break;
                            case "Activate_Ins":
                                mUtil.snackbarMessage(getActivity(), (getString(R.string.apm_monitor_ins_activated)));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Activated_APM_Instance);
                                onRefresh();
                                break;
                            case "Delete_Ins":
                                mUtil.snackbarMessage(getActivity(), (getString(R.string.apm_monitor_ins_deleted)));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Deleted_APM_Instance);
                                onRefresh();
                                break;
                            case "Start":
                            case "Stop":
                            case "Reboot":
                            case "reboot":
                                // All four resource actions report data.resource_state in the
                                // success text. A missing key throws JSONException, which is
                                // caught below, and the dialog is still dismissed.
                                mUtil.snackbarMessage(getActivity(), (String.format(getString(R.string.success_status), jsonObject.getJSONObject("data").getString("resource_state"))));
                                break;
                        }
                    } else {
                        // The no-network case only shows the no-network view. Otherwise, while the
                        // activity lives, an alert is shown if TaskHelper holds an activity. Its
                        // text prefers the server's error message, then the no-network text when
                        // offline, and otherwise keeps the stored exception text. Without a
                        // TaskHelper activity, a snackbar shows the reply's message field.
                        if (exceptionResponse.equals(getString(R.string.no_network))) {
                            noNetwork.setVisibility(View.VISIBLE);
                        } else if (isActivityNotFinishing()) {
                            if(TaskHelper.getInstance().getActivity() != null) {
                                String s = MobileApiUtil.INSTANCE.getErrorMessage(result);
                                if (s != null) {
                                    exceptionResponse = s;
                                } else if (!ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                                    exceptionResponse = getActivity().getString(R.string.no_network);
                                }
                                alertDialog = siteUtil.alertDialog(exceptionResponse);
                                alertDialog.show(getActivity().getSupportFragmentManager(), constants.alertDialog);
                            } else {
                                if (jsonObject != null) {
                                    mUtil.snackbarMessage(getActivity(), jsonObject.getString(constants.message));
                                }
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            } finally {
                try {
                    // Dismissing throws IllegalArgumentException once the dialog's window has been
                    // detached, so the error is logged instead of crashing.
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    Log.d("Exception", e.getMessage());
                }
            }
        }

        @Override
        public void onError(String error) {
            // Closes the progress dialog on a failed request; no message is shown here.
            dialog.dismiss();
        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {
        }
    }

    @Override
    public void networkAvailable() {
        // Regained connectivity reloads the list through onRefresh's attached and online checks.
        onRefresh();
    }

    @Override
    public void networkUnavailable() {
        // Loss of connectivity only shows a short toast and leaves the current list in place.
        MobileApiUtil.INSTANCE.makeToast(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Chat opens only while the centre progress bar is hidden, so not during a non-swipe
        // fetch. It gets the group id, name and status taken from the intent or the last group
        // reply. The item is always passed on to super.
        if(item.getItemId() == R.id.btn_cliq && loadingProgress.getVisibility() != View.VISIBLE) {
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Cliq_Action_From_Monitor_Group_Details);
            ZGeneralUtils.INSTANCE.checkUserRoleAndScopeEnhancementStatus((AppCompatActivity) getActivity(), groupId,
                    name, status, constants.groupEntity, constants.groupEntity, "", loadingProgress, false,
                    AppticsEventDetails.Opened_Chat_From_Monitor_Group);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the short name, " : ", the value and the unit for the first attribute whose label
     * matches. For example, a label of "global.servercpu" with value "42" and unit "%" gives "CPU
     * : 42%". No attributes key or no match gives "". An element missing any read key throws,
     * which is logged, and "" is returned.
     */
    private String getAttributePercentage(JSONObject monitorsDetail, String attrName, String attrShortName) {
        try {
            if (!monitorsDetail.has("attributes")) {
                return "";
            }
            JSONArray attributes = monitorsDetail.getJSONArray("attributes");
            for (int i = 0; i < attributes.length(); i++) {
                JSONObject actJson = attributes.getJSONObject(i);
                if ((actJson.getString("attribute_label")).equals(attrName)) {
                    return attrShortName + " : " + actJson.getString("attribute_value") + actJson.getString("unit");
                }
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return "";
    }

    @Override
    public void onDestroy() {
        // Ends the screen tracking started in onCreateView with the same title.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
