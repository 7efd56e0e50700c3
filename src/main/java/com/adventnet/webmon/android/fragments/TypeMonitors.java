/*
 * Shows a two-column grid of monitor types, each with its down, total, trouble and critical counts
 * fetched from the server, lets the user filter it through a toolbar search, and opens a per-type
 * monitor list when a card is tapped. onCreateView registers a connectivity receiver, inflates and
 * caches the root view once, wires the views in getAllViewsById and starts loadMonitorTypes unless
 * the device is offline. The request listener parses the response into Customer objects held in
 * monitorTypesList, which is the same list the adapter draws from, then sorts it and switches
 * between the list, empty and no-network views. isPullTorefresh and searchOpen are flags shared
 * between the listeners and decide which loading indicator shows and whether scrolling moves the
 * add button. The receiver registered in onCreateView must be unregistered in onDestroyView, and
 * the flag fromCreate links view creation to the next options menu build.
 */
package com.adventnet.webmon.android.fragments;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.BroadcastReceiver.NetworkStateReceiver;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.AboutUsActivity;
import com.adventnet.webmon.android.activity.ApmMonitorActivity;
import com.adventnet.webmon.android.activity.TypeMonitorListActivity;
import com.adventnet.webmon.android.activity.WebviewActivity;
import com.adventnet.webmon.android.adapter.TypeMonitorsListAdapter;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.model.Customer;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.Site24X7Utility;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class TypeMonitors extends FragmentUtility implements
        ClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener {
    ActionBarRefreshLayout actionBarRefreshLayout;
    RecyclerView recyclerView;
    AlertDialogFragment genDialog;
    /**
     * Created once in the constructor and handed to the adapter, so loads clear and refill it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<Customer> monitorTypesList;
    TypeMonitorsListAdapter adapter;
    ProgressBar loadingProgress;
    View emptyView;
    View noNetwork;
    AppCompatTextView no_items;
    /**
     * Set by the swipe listener just before onRefresh and read then reset by onLoading, so only
     * the load that directly follows a pull shows the swipe spinner.
     */
    boolean isPullTorefresh = false;
    MenuItem searchItem;
    RecyclerView.LayoutManager mLayoutManager;
    Site24X7Utility site24x7Utility = Site24X7Utility.INSTANCE;
    Constants constants = Constants.INSTANCE;
    /**
     * True while the search action view is expanded; the scroll listener leaves the add button
     * alone in that state.
     */
    Boolean searchOpen = false;
    FloatingActionButton flBtn;
    /**
     * Comes from the stored add permission (false when absent) and is forced to false for the
     * server monitors type.
     */
    boolean flotabtnenable;
    /**
     * Filled by itemClicked through popUpHomePage and may be null when no fragment of the searched
     * class is attached.
     */
    FragmentUtility currentPage;
    /**
     * Status rank used by the type comparator; a lower number sorts first.
     */
    Map<String, Integer> typeOrder = new HashMap<>();
    /**
     * Cached root view, kept after onDestroyView so a later onCreateView reuses the same list,
     * adapter and views.
     */
    View typeMonitorsView;
    /**
     * True from view creation until the first options menu build, which uses it to clear any
     * leftover search filter.
     */
    private Boolean fromCreate = false;
    String title = constants.typeMonitors;
    String type;
    Toolbar toolbar;
    AppCompatTextView toolbarTitle;
    private NetworkStateReceiver networkStateReceiver;
    public boolean isFragmentOpen;
    /**
     * Static, so one value is shared by every instance; each onCreateView resets it to false.
     */
    public static Boolean isRestoredFromBackStacked;

   /**
    * Leaves type null, so the toolbar title is set to null and the server-monitors check in
    * getAllViewsById is skipped.
    */
   public TypeMonitors() {
        monitorTypesList = new ArrayList<>();
    }

    /**
     * The given type becomes the toolbar title and is compared with the server monitors string to
     * decide whether the add button may show.
     */
    public TypeMonitors(String type) {
        monitorTypesList = new ArrayList<>();
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppticsScreenTracker.INSTANCE.inScreen(title);
        super.onCreateView(inflater, container, savedInstanceState);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered on every view creation and unregistered in onDestroyView, so the two calls
        // stay balanced across back-stack round trips.
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        isRestoredFromBackStacked = false;
        isFragmentOpen = false;
        initActionBar();
        // Makes the next onCreateOptionsMenu clear the adapter filter, so a query typed before the
        // view was destroyed is not still applied.
        fromCreate = true;
        setHasOptionsMenu(true);

        // Puts the same four keys each time, so repeated view creation overwrites entries instead
        // of adding new ones.
        createTypeOrderMap();
        if (typeMonitorsView == null) {
            // Inflated without a parent, so the root is attached only by the fragment container
            // that receives it.
            typeMonitorsView = inflater.inflate(R.layout.type_monitors, null);
            getAllViewsById();
            // When offline the request is skipped and the no-network view is shown;
            // networkAvailable later calls onRefresh to load once connectivity returns.
            if (!ZGeneralUtils.INSTANCE.checkConnection(getContext())) {
                noNetwork.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            else {
                loadMonitorTypes();
            }
        } else {
            // A reused view may still be attached to the container of the previous view; a View
            // can have only one parent, so it is detached before being returned again. No reload
            // happens on this path.
            if (typeMonitorsView.getParent() != null)
                ((ViewGroup) typeMonitorsView.getParent()).removeView(typeMonitorsView);
        }
        return typeMonitorsView;
    }

    @Override
    public void onDestroyView() {
        // Only the receiver is released here; the cached view and list are kept for reuse.
        super.onDestroyView();
        networkStateReceiver.removeListener(this);
        getActivity().unregisterReceiver(networkStateReceiver);
    }

    /**
     * Looks up the toolbar in the hosting activity's layout, not the fragment's, so the activity
     * must provide views with ids toolbar and toolbarTitle.
     */
    private void initActionBar(){
        toolbar = getActivity().findViewById(R.id.toolbar);
        toolbarTitle= getActivity().findViewById(R.id.toolbarTitle);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbarTitle.setText(type);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflated through the activity's inflater; search filtering is delegated entirely to the
        // adapter.
        getActivity().getMenuInflater().inflate(R.menu.search_menu, menu);
        searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The first menu build usually runs before the asynchronous load has finished, so the
        // search item starts hidden and loadMonitorTypes shows it once data arrives.
        if(monitorTypesList.size()==0)
        {
            searchItem.setVisible(false);
        }
        if(adapter!=null && fromCreate){
            // Clear any previous filter on the first menu creation after the view is created
            adapter.filter(constants.emptyString);
            fromCreate = false;
        }

        TextView searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
        // Returning true from both callbacks lets the expand and collapse go ahead while the
        // button state follows them.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                onSearchOpened();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                onSearchClosed();
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit and each keystroke both refilter the adapter, so the grid updates while
                // typing.
                adapter.filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filter(newText);
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The button reappears only when adding is allowed for this type.
     */
    private void onSearchClosed() {
        searchOpen = false;
        if (flotabtnenable) {
            flBtn.show();
        }
    }

    private void onSearchOpened() {
        searchOpen = true;
        if (flotabtnenable) {
            flBtn.hide();
        }
    }

    /**
     * Reads the add permission, builds the adapter on monitorTypesList, lays the list out as a
     * two-column grid and wires the scroll, add-button and pull-to-refresh listeners.
     */
    private void getAllViewsById() {
        flotabtnenable = ZPreferenceUtil.INSTANCE.readValueFromPreferences(getContext(), constants.addpermission, false);
        if (type != null) {
            // The server monitors type never offers the add button, whatever the stored
            // permission.
            if (type.equals(getResources().getString(R.string.dash_server_monitors))) {
                flotabtnenable = false;
            }
        }
        adapter = new TypeMonitorsListAdapter(getContext(), monitorTypesList, this);
        adapter.setClickListener(this);
        actionBarRefreshLayout = typeMonitorsView.findViewById(R.id.dash_swipelayout);
        actionBarRefreshLayout.setEnabled(true);
        ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout);
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView = typeMonitorsView.findViewById(R.id.monitors_list);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        emptyView = typeMonitorsView.findViewById(R.id.emptyView);
        no_items = typeMonitorsView.findViewById(R.id.no_items);
        loadingProgress = typeMonitorsView.findViewById(R.id.pg_bar);
        flBtn = typeMonitorsView.findViewById(R.id.addmonitor_fab);
        noNetwork = typeMonitorsView.findViewById(R.id.no_network);
        if (!flotabtnenable) {
            flBtn.hide();
        }
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) hides the button and scrolling up or dy of 0 shows it,
                // but only while search is closed and adding is allowed.
                if (!searchOpen && flotabtnenable) {
                    if (dy > 0) {
                        flBtn.hide();
                    } else {
                        flBtn.show();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Opens the web view screen with action ADD_MONITORS and the add-monitors title as its
        // name.
        flBtn.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(),WebviewActivity.class);
            intent.putExtra(Constants.INSTANCE.action,"ADD_MONITORS");
            intent.putExtra("name", AppDelegate.Companion.getInstance().getString(R.string.add_monitors_title));
            startActivity(intent);
        });
        // Offline pulls stop the spinner and show the no-network view. A visible progress bar
        // means a load is already running, so the pull is dropped rather than starting a second
        // request; otherwise the pull flag is set and a reload begins.
        actionBarRefreshLayout.setOnRefreshListener(() -> {
            if (!ZGeneralUtils.INSTANCE.checkConnection(getContext())) {
                noNetwork.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                actionBarRefreshLayout.setRefreshing(false);
            }
            else if (loadingProgress.getVisibility() != View.VISIBLE) {
                isPullTorefresh = true;
                onRefresh();
            } else {
                actionBarRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Invalidating the menu makes onCreateOptionsMenu run again, so search item visibility is
     * recomputed from the current list. Called by pull-to-refresh and by networkAvailable.
     */
    public void onRefresh() {
        Objects.requireNonNull(getActivity()).invalidateOptionsMenu();
        loadMonitorTypes();
        noNetwork.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void createTypeOrderMap(){
        /**
         * Give order for sorting monitor types
         */
        typeOrder.put("Down", 1);
        // Example: cards in Up, Down and Trouble states sort as Down (1), Trouble (3), Up (4).
        typeOrder.put("Critical", 2);
        typeOrder.put("Trouble", 3);
        typeOrder.put("Up", 4);
    }

    /**
     * Sends a GET for the current status of each monitor type; the processor calls onLoading first
     * and then onSuccess or onError on the listener.
     */
    private void loadMonitorTypes() {
        ZRequestProcessor zRequestProcessor = new ZRequestProcessor(getContext(), Request.Method.GET, true);
        zRequestProcessor.setListener(new ZRequestProcessorListener() {
            @Override
            public void onSuccess(String response) {
                loadingProgress.setVisibility(View.GONE);
                // Cleared before parsing, so if parsing throws partway the list holds only the
                // entries added before the failure, and the catch block notifies the adapter of
                // that.
                monitorTypesList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                // Read before the message check and used as the dialog text when the server gives
                // no error message.
                String myerror = site24x7Utility.getException();
                if (ZUrlUtils.INSTANCE.checkMessage(jsonObject)) {
                        JSONArray jsonarray = jsonObject.getJSONArray(constants.data);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            Customer customer = new Customer();
                            // Reassigns jsonObject to the current array element; the top-level
                            // object is not needed after the data array is taken.
                            jsonObject = jsonarray.getJSONObject(i);
                            customer.setUserId(jsonObject.getString(constants.monitorType));/*type*/
                            customer.setName(jsonObject.getString(constants.monitorTypeName));/*name*/
                            // optJSONObject gives null when the key is missing, and the getString
                            // that follows then throws, which ends the whole parse in the catch
                            // block; down, total and trouble objects must therefore be present on
                            // each element.
                            JSONObject downJsonObj = jsonObject.optJSONObject(constants.downCount);
                            customer.setDownCount(downJsonObj.getString(constants.count));
                            // The value stored as the up count is taken from the total count
                            // object.
                            JSONObject upJsonObj = jsonObject.optJSONObject(constants.totalCount);
                            customer.setUpCount(upJsonObj.getString(constants.count));
                            JSONObject troubleJsonObj = jsonObject.optJSONObject(constants.troubleCount);
                            customer.setTroubleCount(troubleJsonObj.getString(constants.count));
                            // Critical counts are optional; when present but without a count key,
                            // optString stores an empty string.
                            if(jsonObject.has(constants.criticalCount)) {
                                JSONObject criticalJsonObj = jsonObject.optJSONObject(constants.criticalCount);
                                customer.setCriticalCount(criticalJsonObj.optString(constants.count));
                            }

                            // Maps the numeric status: 0 becomes Down, 2 Trouble, 3 Critical, and
                            // any other value, such as 1, stays Up.
                            int status = jsonObject.getInt(constants.status);
                            String statusString = "Up";
                            switch (status) {
                                case 0:
                                    statusString = "Down";
                                    break;
                                case 2:
                                    statusString = "Trouble";
                                    break;
                                case 3:
                                    statusString = "Critical";
                                    break;
                            }
                            customer.setStatus(statusString);
                            // A type is kept when any of its down, critical, up, trouble or
                            // maintenance counts differs from the zero constant; example: all five
                            // equal to it, so the card is dropped. Each element must carry a
                            // maintenance object, as getJSONObject throws otherwise.
                            if (!customer.getDownCount().equals(constants.zero) || !customer.getCriticalCount().equals(constants.zero) || !customer.getUpCount().equals(constants.zero) || !customer.getTroubleCount().equals(constants.zero) || !jsonObject.getJSONObject(constants.maintenance).getString(constants.count).equals(constants.zero)) {
                                monitorTypesList.add(customer);
                            }
                        }
                        // Collections.sort is stable, so sorting by name first and then by status
                        // rank keeps names ordered within one status; example: Down Web, Up DNS,
                        // Down API end as API, Web, DNS.
                        Collections.sort(monitorTypesList, new ZGeneralUtils.NameComparator());
                        Collections.sort(monitorTypesList, new ZGeneralUtils.ItemTypeComparator(typeOrder));
                        adapter.notifyDataSetChanged();
                        adapter.setCopy();
                        actionBarRefreshLayout.setRefreshing(false);

                        // An empty result goes to setEmptyView; otherwise the list is shown and
                        // the search item, which exists only once the menu has been built, is made
                        // visible.
                        if(monitorTypesList.size()==0)
                        {
                            recyclerView.setVisibility(View.GONE);
                            setEmptyView();
                        }
                        else
                        {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (searchItem != null) {
                                searchItem.setVisible(true);
                            }
                        }
                    } else {
                        // Falls back to the message read at the start when the response yields a
                        // null or empty error message.
                        actionBarRefreshLayout.setRefreshing(false);
                        String errorMsg = MobileApiUtil.INSTANCE.getErrorMessage(response);
                        if (errorMsg == null ||  errorMsg.equals(constants.emptyString)) {
                            errorMsg = myerror;
                        }
                        genDialog = site24x7Utility.alertDialog(errorMsg);
                        genDialog.show(getActivity().getSupportFragmentManager(), constants.alertDialog);

                    }
                } catch (Exception e) {
                    // Any error from the parse stops here; the spinner is stopped, the list view is
                    // told about the current data and the error is logged.
                    actionBarRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    Log.d("Exception", e.getMessage());
                }
            }

            // Raw network responses are not used by this screen.
            @Override
            public void onNetworkResponse(NetworkResponse networkResponse) {

            }

            @Override
            public void onLoading() {
                // A pull keeps the swipe spinner; any other load shows the centre progress bar.
                if (isPullTorefresh) {
                    actionBarRefreshLayout.setRefreshing(true);
                } else {
                    loadingProgress.setVisibility(View.VISIBLE);
                }
                // Reset here so later loads, such as one started by networkAvailable, use the
                // progress bar.
                isPullTorefresh = false;
            }

            @Override
            public void onError(String response) {
                // With no connection the no-network view replaces the list; otherwise the server
                // message, or an empty string when none is found, is shown in a dialog, but only
                // while an activity is attached.
                loadingProgress.setVisibility(View.GONE);
                if (!ZGeneralUtils.INSTANCE.checkConnection(getContext()))/*no internet*/ {
                    actionBarRefreshLayout.setRefreshing(false);
                    noNetwork.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    actionBarRefreshLayout.setRefreshing(false);
                    String errorMessage = MobileApiUtil.INSTANCE.getErrorMessage(response);
                    if (errorMessage == null) {
                        errorMessage = constants.emptyString;
                    }
                    genDialog = site24x7Utility.alertDialog(errorMessage);
                    if (getActivity() != null)
                        genDialog.show(getActivity().getSupportFragmentManager(), constants.alertDialog);
                }
            }
        });
        zRequestProcessor.execute(ZGenerateUrls.INSTANCE.getMonitorTypeCurrentStatus(), "API_GET_MONITOR_TYPE_CURRENT_STATUS");
    }

    /**
     * Runs only while the fragment is attached. Online, the empty view replaces the list and
     * search is hidden; offline, the list and search item are shown and the empty view is hidden.
     */
    public void setEmptyView() {
        if (isAdded() && getActivity() != null) {
            if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                searchItem.setVisible(false);
            }  else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                searchItem.setVisible(true);
            }
        }
    }

    /**
     * Shows the empty view with the search-not-found text, hiding the list, the no-network view
     * and the search item; it does nothing when offline.
     */
    public void openEmptyView(){
        if (isAdded() && getActivity() != null) {
            if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())){
                recyclerView.setVisibility(View.GONE);
                noNetwork.setVisibility(View.GONE);
                searchItem.setVisible(false);
                emptyView.setVisibility(View.VISIBLE);
                no_items.setText(getString(R.string.searchMtFnd));
            }
        }
    }

    /**
     * Shows the list and search item again and hides the empty view when online; the empty-view
     * text set by openEmptyView is left unchanged.
     */
    public void clearEmptyView(){
        if (isAdded() && getActivity() != null) {
            if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())){
                recyclerView.setVisibility(View.VISIBLE);
                searchItem.setVisible(true);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void itemClicked(View view, int position) {
        // The position indexes monitorTypesList; the user id field holds the monitor type parsed
        // from the response.
        currentPage = (FragmentUtility) popUpHomePage(AboutUsActivity.class);
        // APM Insight types open their own activity and every other type opens the generic monitor
        // list; both receive the type and name and use request code 1.
        if(monitorTypesList.get(position).getUserId().equals(Constants.INSTANCE.apmInsight)){
            Intent intent = new Intent(getActivity(),ApmMonitorActivity.class);
            intent.putExtra("type",monitorTypesList.get(position).getUserId());
            intent.putExtra("name",monitorTypesList.get(position).getName());
            startActivityForResult(intent,1);
        }
        else {
            Intent intent = new Intent(getActivity(),TypeMonitorListActivity.class);
            intent.putExtra("type",monitorTypesList.get(position).getUserId());
            intent.putExtra("name",monitorTypesList.get(position).getName());
            startActivityForResult(intent,1);
        }
        // The analytics event is sent after the activity is started, for either branch.
        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Monitor_Types_Page);
    }

    /**
     * Scans the activity's attached fragments and returns the last one whose class equals
     * classPage exactly, or null if there is none; subclasses do not match.
     */
    private Fragment popUpHomePage(Class classPage) {
        List<Fragment> fragmentList = getActivity().getSupportFragmentManager().getFragments();
        Fragment Page = null;
        if (fragmentList != null) {
            int fragmentCount = fragmentList.size();
            for (int i = 0; i < fragmentCount; i++) {
                Fragment page = fragmentList.get(i);
                if (page != null) {
                    if (page.getClass() == classPage) {
                        Page = page;
                    }
                }
            }
        }
        return Page;
    }

    /**
     * Requires itemClicked to have set currentPage to a TypeMonitorsListFragment; a null or other
     * page makes this call throw.
     */
    public void confirmationDialog(String monitor) {
       ((TypeMonitorsListFragment) currentPage).confirmationDialog(monitor);
    }

    @Override
    public void networkAvailable() {
        // Reloads the list when connectivity returns, through the same path as a pull but using
        // the progress bar.
        onRefresh();
    }

    @Override
    public void networkUnavailable() {
        // Only informs the user; the current views are left as they are.
        MobileApiUtil.INSTANCE.makeToast(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        // Ends the screen tracking begun in onCreateView under the same title.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
