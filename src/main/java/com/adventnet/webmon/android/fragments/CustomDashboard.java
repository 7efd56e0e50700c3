/*
 * Loads the user's custom dashboards from the server and shows them in a two-column staggered
 * grid, with an empty view and a no-network view as fallbacks. On first creation, getViews wires
 * the adapter to the shared dashBoardList and the swipe layout, then getDashboardData issues a
 * GET. Its listener parses the JSON with Gson, refills the list in place and picks between grid
 * and empty view. A connectivity receiver is registered in onCreateView and unregistered in
 * onDestroyView. Regaining network triggers onRefresh, and losing it shows a toast. Tapping a card
 * opens WebviewActivity with that dashboard's id and name.
 */
package com.adventnet.webmon.android.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adventnet.webmon.android.BroadcastReceiver.NetworkStateReceiver;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.WebviewActivity;
import com.adventnet.webmon.android.adapter.CustomDashboardAdapter;
import com.adventnet.webmon.android.model.Dashboard;
import com.adventnet.webmon.android.model.JSON;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Exclude;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.util.ArrayList;

public class CustomDashboard extends FragmentUtility implements ClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    RecyclerView gridView;
    Constants constants = Constants.INSTANCE;
    ArrayList<Dashboard> dashBoardList = new ArrayList<>();
    RecyclerView.LayoutManager mLayoutManager;
    CustomDashboardAdapter adapter;
    ProgressBar loadingProgress;
    View noNetwork;
    String title = constants.customDashboard;
    ActionBarRefreshLayout actionBarRefreshLayout;
    /**
     * Chooses which indicator onLoading shows: the swipe spinner when true, the centred progress
     * bar when false.
     */
    boolean isPullTorefresh = false;
    View dashboardView, emptyView;
    AppCompatTextView emptyViewText;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppticsScreenTracker.INSTANCE.inScreen(title);
        super.onCreateView(inflater, container, savedInstanceState);
        // A new receiver is created and registered on every onCreateView, even when the cached
        // view is reused. onDestroyView removes the listener and unregisters it, so the two calls
        // must stay paired.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Data is fetched only when the view is first inflated; later calls return the cached view
        // without a new request.
        if (dashboardView == null) {
            dashboardView = inflater.inflate(R.layout.layout_custom_dashboard, null);
            getViews();

            if (!ZGeneralUtils.INSTANCE.checkConnection(getContext())) {
                gridView.setVisibility(View.GONE);
                noNetwork.setVisibility(View.VISIBLE);
            } else {
                noNetwork.setVisibility(View.GONE);
                getDashboardData();
            }
        } else {
            if (dashboardView.getParent() != null)
                ((ViewGroup) dashboardView.getParent()).removeView(dashboardView);
        }

        return dashboardView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        networkStateReceiver.removeListener(this);
        getActivity().unregisterReceiver(networkStateReceiver);
    }

    private void getDashboardData() {
        ZRequestProcessor processor = new ZRequestProcessor(getContext(), Request.Method.GET, true);
        processor.setListener(new ZRequestProcessorListener() {
            @Override
            public void onNetworkResponse(NetworkResponse response) {
            }

            @Override
            public void onSuccess(String serverResponse) {
                actionBarRefreshLayout.setRefreshing(false);
                loadingProgress.setVisibility(View.GONE);
                Exclude exclude = new Exclude();
                // The Exclude strategy is applied in both directions so that fields it marks are
                // skipped when the response is parsed.
                Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
                JSON json = gson.fromJson(serverResponse, JSON.class);
                // The list is cleared and refilled rather than replaced, because the adapter holds
                // this same instance. A new list would not be seen by notifyDataSetChanged.
                dashBoardList.clear();
                dashBoardList.addAll(json.getData());
                adapter.notifyDataSetChanged();
                // An empty data array goes to setEmptyView, which still checks connectivity before
                // choosing the empty view.
                if (dashBoardList.size() == 0) {
                    setEmptyView();
                } else {
                    gridView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoading() {
                if (isPullTorefresh) {
                    actionBarRefreshLayout.setRefreshing(true);
                } else {
                    loadingProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorResponse) {
                // Both indicators are cleared, whichever one onLoading showed.
                actionBarRefreshLayout.setRefreshing(false);
                loadingProgress.setVisibility(View.GONE);
                Exclude exclude = new Exclude();
                Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
                // When the error body is null, or parses to null, the empty view keeps its current
                // text. That is No_Data from getViews unless an earlier error replaced it.
                if (errorResponse != null) {
                    JSON serverOutagesJSON = gson.fromJson(errorResponse, JSON.class);
                    if (serverOutagesJSON != null) {
                        serverOutagesJSON.getMessage(errorResponse);
                        emptyViewText.setText(serverOutagesJSON.getMessage(errorResponse));
                    }
                }
                setEmptyView();
            }
        });
        // The second argument is a string label passed along with the custom-dashboard list URL.
        processor.execute(ZGenerateUrls.INSTANCE.getCustomDashboardList(), "API_GET_CUSTOM_DASHBOARD_LIST");
    }

    /**
     * Connectivity is re-checked at this moment, so a failure while offline shows the no-network
     * view instead of the empty-data view.
     */
    private void setEmptyView() {
        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            noNetwork.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void itemClicked(View view, int position) {
        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Customer_Dash_Details_View);
        // position indexes dashBoardList directly, which is the list the adapter renders, so both
        // share the same order.
        Dashboard dashboard = dashBoardList.get(position);
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("dashboard_id", dashboard.getDashboardId());
        intent.putExtra("name", dashboard.getName());
        intent.putExtra(constants.name, dashboard.getName());
        intent.putExtra(constants.action, "Custom Dashboard");
        startActivity(intent);
    }

    private void getViews() {
        adapter = new CustomDashboardAdapter(getContext(), dashBoardList);
        adapter.setClickListener(this);
        loadingProgress = dashboardView.findViewById(R.id.pg_bar);
        actionBarRefreshLayout = dashboardView.findViewById(R.id.dash_swipelayout);
        actionBarRefreshLayout.setEnabled(true);
        ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout);

        // The grid uses two columns and scrolls vertically.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        noNetwork = dashboardView.findViewById(R.id.no_network);
        emptyView = dashboardView.findViewById(R.id.emptyView);
        emptyViewText = dashboardView.findViewById(R.id.no_items);
        emptyViewText.setText(R.string.No_Data);
        gridView = dashboardView.findViewById(R.id.dashboard_list);
        gridView.setLayoutManager(mLayoutManager);
        gridView.setAdapter(adapter);
        actionBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the reload so that onLoading shows the swipe spinner.
                // Nothing in this class resets it, so after the first swipe every later load also
                // uses the swipe spinner.
                isPullTorefresh = true;
                CustomDashboard.this.onRefresh();
            }
        });
    }

    /**
     * When offline, no request is made, so the swipe spinner is stopped here. When online, the
     * grid is shown and the list is fetched again.
     */
    public void onRefresh() {
        if (!ZGeneralUtils.INSTANCE.checkConnection(getContext())) {
            noNetwork.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            actionBarRefreshLayout.setRefreshing(false);
        } else {
            noNetwork.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            getDashboardData();
        }
    }

    @Override
    public void networkAvailable() {
        onRefresh();
    }

    @Override
    public void networkUnavailable() {
        // requireActivity throws if the fragment is not attached, unlike the getActivity calls
        // elsewhere.
        MobileApiUtil.INSTANCE.makeToast(requireActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        // Ends the screen session that inScreen began in onCreateView, using the same title.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
