/*
 * Shows one kind of SLA report (availability, response time or composite, picked by the type
 * string) as a list grouped under sticky name headers, and opens a detail screen when a row is
 * tapped. On first view creation it checks connectivity and sends a GET through ZRequestProcessor.
 * The GetSlaData listener parses the reply, rebuilds the shared slaListItems list that the adapter
 * shows, and switches the progress, empty and no-network views. Pull-to-refresh reruns the same
 * request with the refresh layout passed in, so the listener can stop its spinner. Each list row
 * wraps one report under the type key, which itemClicked and slaDetailsActivity read back to fill
 * the detail Intent.
 */
package com.adventnet.webmon.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity;
import com.adventnet.webmon.android.adapter.SlaListAdapter;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.CustomJSONObject;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.adventnet.webmon.android.views.TopSnappedStickyLayoutManager;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SLAFragment extends FragmentUtility implements ClickListener {
    View slaPage, loadingProgress, emptyView, noNetwork;
    ActionBarRefreshLayout actionBarRefreshLayout;
    RecyclerView slaHeadersListView;
    SlaListAdapter slaListAdapter;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    ArrayList<JSONObject> slaListItems;
    Constants constants = Constants.INSTANCE;
    /**
     * type selects the report kind and the API URL; the branches below know "availability",
     * "response" and "composite", and itemClicked handles any other value as response.
     */
    String type = "availability", title = constants.slaScreen;
    /**
     * Set on the first pull-to-refresh and never cleared in this class, so from then on the centre
     * progress bar stays hidden and only the swipe spinner shows loading.
     */
    Boolean isPullToRefresh = false;

    public SLAFragment() {
    }

    /**
     * When the system recreates a fragment it uses the empty constructor, so a type passed here
     * survives that only through onSaveInstanceState.
     */
    public SLAFragment(String type) {
        this.type = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreateView reads back.
        outState.putString("sla_type", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the type before any request is built, so a recreated fragment fetches the
            // same report kind; the current value is the fallback if the key is absent.
            type = savedInstanceState.getString("sla_type", type);
        }
        AppticsScreenTracker.INSTANCE.inScreen(title);
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is built once per view lifetime; onDestroyView clears slaPage, so the next
        // creation inflates and loads again.
        if (slaPage == null) {
            setHasOptionsMenu(false);
            slaPage = inflater.inflate(R.layout.layout_sla_page, container, false);
            // The list is created before setViews because the adapter is handed this instance, and
            // GetSlaData later clears and refills it in place.
            slaListItems = new ArrayList<>();
            setViews();
            if (ZGeneralUtils.INSTANCE.checkConnection(getContext())) {
                noNetwork.setVisibility(View.GONE);
                // Null means there is no swipe spinner to manage; GetSlaData checks for null
                // before touching it.
                getSLAData(null);
            } else {
                slaHeadersListView.setVisibility(View.GONE);
                noNetwork.setVisibility(View.VISIBLE);
            }
        } else {
            // A View can have only one parent, so the cached page is detached from its old
            // container before being returned again.
            if (slaPage.getParent() != null) {
                ((ViewGroup) slaPage.getParent()).removeView(slaPage);
            }
        }
        return slaPage;
    }

    private void getSLAData(ActionBarRefreshLayout actionBarRefreshLayout) {
        if (ZGeneralUtils.INSTANCE.checkConnection(getContext())) {
            ZRequestProcessor zRequestProcessor = new ZRequestProcessor(getContext(), Request.Method.GET);
            zRequestProcessor.setListener(new GetSlaData(actionBarRefreshLayout, type));
            // The listener captures type now, so a later change to the field does not affect how
            // this reply is parsed.
            zRequestProcessor.execute(ZGenerateUrls.INSTANCE.getSlaDataUrl(type), "API_SLA_LIST");
        } else {
            // Reached from pull-to-refresh, where the layout passed in is the one whose spinner
            // the swipe started.
            actionBarRefreshLayout.setRefreshing(false);
            mUtil.snackbarMessage((Activity) getContext(), getContext().getString(R.string.no_network));
        }

    }

    private void setViews() {
        actionBarRefreshLayout = slaPage.findViewById(R.id.dash_swipelayout);
        ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout);
        slaHeadersListView = slaPage.findViewById(R.id.slaList);
        slaListAdapter = new SlaListAdapter(getContext(), slaListItems);
        slaListAdapter.setData(slaListItems);
        TopSnappedStickyLayoutManager topSnappedStickyLayoutManager = new TopSnappedStickyLayoutManager(getContext(), slaListAdapter);
        topSnappedStickyLayoutManager.elevateHeaders(true);
        slaHeadersListView.setLayoutManager(topSnappedStickyLayoutManager);
        topSnappedStickyLayoutManager.setStickyHeaderListener(new StickyHeaderListener() {
            @Override
            public void headerAttached(View headerView, int adapterPosition) {
            }

            @Override
            public void headerDetached(View headerView, int adapterPosition) {
            }
        });
        slaListAdapter.setClickListener(this);
        slaHeadersListView.setAdapter(slaListAdapter);
        emptyView = slaPage.findViewById(R.id.emptyView);
        loadingProgress = slaPage.findViewById(R.id.pg_bar);
        noNetwork = slaPage.findViewById(R.id.no_network);
        // Passing the layout lets the listener stop the swipe spinner, and the flag suppresses the
        // centre progress bar for this and later loads.
        actionBarRefreshLayout.setOnRefreshListener(() -> {
            isPullToRefresh = true;
            getSLAData(actionBarRefreshLayout);
        });
    }

    /**
     * The host activity must be a NavigationDrawerBaseActivity; the cast fails with any other
     * host.
     */
    public void startSlaResultsFragment(Intent intent) {
        ((NavigationDrawerBaseActivity) getActivity()).replaceSlaFragment(intent);
    }

    /**
     * Builds the Intent for SlaResults from one list row. The type picks the sla_type extra, the
     * title string and the analytics event, and the nested object under that type key supplies the
     * ids and the monitor name. For a type outside the three known ones, none of the first extras
     * are set.
     */
    private Intent slaDetailsActivity(JSONObject value, String type) {
        Intent intent = new Intent(getContext(), SlaResults.class);
        if (type.equals("availability")) {
            intent.putExtra("sla_type", "availability");
            intent.putExtra("title", getString(R.string.Availability_SLA));
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_SLA_Availability_Details);
        } else if (type.equals("response")) {
            intent.putExtra("sla_type", "response");
            intent.putExtra("title", getString(R.string.Response_Time_SLA));
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_SLA_Response_Time_Details);
        } else if (type.equals("composite")) {
            intent.putExtra("sla_type", "composite");
            intent.putExtra("title", getString(R.string.Composite_SLA));
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_SLA_Composite_Details);
        }
        // If the row lacks the type key or any of these fields, the JSONException is logged and
        // the Intent is returned with only the extras set before the failing read.
        try {
            JSONObject data = (JSONObject) value.get(type);
            intent.putExtra("mon_id", data.getString("monitor_id"));
            intent.putExtra("sla_id", data.getString("sla_id"));
            intent.putExtra("business_id", data.getString("businessid"));
            intent.putExtra(constants.type, constants.slaresults);
            intent.putExtra("monitor_name", data.getString("monitor_name"));
        } catch (JSONException e) {
            Log.d("Exception", e.getMessage());
        }
        return intent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached page makes the next onCreateView inflate and fetch again.
        slaPage = null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the inScreen call in onCreateView under the same title.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }

    @Override
    public void itemClicked(View view, int position) {
        if (slaListItems.size() > 0) {
            if (type.equals("availability")) {
                JSONObject size = slaListItems.get(position);
                // These reads only check that the nested fields exist and log if they do not;
                // their values are discarded and the detail screen opens either way.
                try {
                    size.getJSONObject("availability").getString("targetname");
                } catch (JSONException e) {
                    try {
                        size.getJSONObject("availability").getString("mxPercent");
                    } catch (JSONException f) {
                        Log.d("Exception", f.getMessage());
                    }
                    Log.d("Exception", e.getMessage());
                }
                startSlaResultsFragment(slaDetailsActivity(size, "availability"));
            } else if (type.equals("composite")) {
                JSONObject size = slaListItems.get(position);
                try {
                    size.getJSONObject("composite").getString("targetname");
                } catch (JSONException e) {
                    try {
                        size.getJSONObject("composite").getString("mxPercent");
                    } catch (JSONException f) {
                        Log.d("Exception", f.getMessage());
                    }
                    Log.d("Exception", e.getMessage());
                }
                startSlaResultsFragment(slaDetailsActivity(size, "composite"));
            } else {
                JSONObject size = slaListItems.get(position);
                try {
                    size.getJSONObject("response").getString("mxPercent");
                } catch (JSONException e) {
                    Log.d("Exception", e.getMessage());
                }
                startSlaResultsFragment(slaDetailsActivity(size, "response"));
            }

        }
    }

    /**
     * Listener for one SLA list request. It keeps the refresh layout (null on the initial load)
     * and the type in effect when the request was made.
     */
    private class GetSlaData implements ZRequestProcessorListener {

        ActionBarRefreshLayout actionBarRefreshLayout;
        /**
         * Starts at construction and becomes the elapsed load time in milliseconds when onSuccess
         * finishes.
         */
        Long slaPageTime = System.currentTimeMillis();
        private AlertDialogFragment alertDialog;
        private String exceptionResponse = "";
        private String responseCode = null;
        private String type;

        public GetSlaData(ActionBarRefreshLayout actionBarRefreshLayout, String type) {
            this.actionBarRefreshLayout = actionBarRefreshLayout;
            this.type = type;
        }

        private void showRefreshView() {
            if (!isPullToRefresh) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }

        private void hideRefresh() {
            loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String response) {
            // The decrypted API key is part of the preference key, so each account's cached SLA
            // reply is stored separately.
            String apiKey = ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(getContext(), constants.api, "");
            try {
                // Status code and error text come from siteUtil, not from the response string.
                exceptionResponse = siteUtil.getException();
                responseCode = siteUtil.getResponseCode();
                ZPreferenceUtil.INSTANCE.writeValueToPreferences(getContext(), "sla" + apiKey, response);
            } catch (Exception e) {
                exceptionResponse = siteUtil.getException();
            }
            // A null context means the fragment is no longer attached; returning here, before the
            // try, skips every view update including the finally block.
            if (getContext() == null) {
                return;
            }
            try {
                // The code is compared as a string, so only an exact "200" with a non-null body
                // reaches parsing.
                if ((response != null) && (responseCode.equals("200"))) {
                    getSLATypeReports(response, type);
                } else if (exceptionResponse.equals(getContext().getString(R.string.no_network))) {
                    mUtil.snackbarMessage((Activity) getContext(), exceptionResponse);

                } else {
                    checkErrorMessage(response);
                }
            } catch (Exception e) {
                Log.d("Exception", e.getMessage());
            } finally {
                // The finally runs whether parsing succeeded or threw, so the spinners always stop
                // and the list or empty message matches what slaListItems now holds, which is
                // still the previous items if the reply was not parsed.
                if (actionBarRefreshLayout != null) {
                    actionBarRefreshLayout.setRefreshing(false);
                }
                hideRefresh();
                slaPageTime = System.currentTimeMillis() - slaPageTime;
                noNetwork.setVisibility(View.GONE);
                slaHeadersListView.setVisibility(View.VISIBLE);
                slaListAdapter.notifyDataSetChanged();
                if (slaListItems.size() == 0) {
                    // INVISIBLE, unlike GONE, keeps the list's space in the layout while the empty
                    // text is shown.
                    slaHeadersListView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    AppCompatTextView emptyText = emptyView.findViewById(R.id.no_items);
                    emptyText.setText(getActivity().getString(R.string.no_sla));
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows an error for a non-empty response: an alert dialog when TaskHelper has an
         * activity, otherwise a snackbar. The server's message replaces exceptionResponse when
         * MobileApiUtil can extract one. An empty response shows nothing, but the offline check at
         * the end still runs.
         */
        private void checkErrorMessage(String response) {
            if (!response.isEmpty()) {
                if (TaskHelper.getInstance().getActivity() != null) {
                    String message = MobileApiUtil.INSTANCE.getErrorMessage(response);
                    if (message != null) {
                        exceptionResponse = message;
                    }
                    // The static flag on Sla is set once a dialog opens, so later failures skip
                    // the dialog while it stays true and dialogs do not stack.
                    if (!Sla.errorDialogVisible) {
                        alertDialog = siteUtil.alertDialog(exceptionResponse);
                        alertDialog.show(getActivity().getSupportFragmentManager(), constants.alertDialog);
                        Sla.errorDialogVisible = true;
                    }
                } else {
                    mUtil.snackbarMessage((Activity) getContext(), exceptionResponse);
                }
            }
            if (!ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                noNetwork.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNetworkResponse(NetworkResponse networkResponse) {

        }

        @Override
        public void onLoading() {
            showRefreshView();
            if (actionBarRefreshLayout != null) {
                actionBarRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onError(String errorResponse) {
            // Stops both loading indicators like onSuccess does, but leaves the list and the empty
            // view as they were.
            hideRefresh();
            if (actionBarRefreshLayout != null) {
                actionBarRefreshLayout.setRefreshing(false);
            }
            checkErrorMessage(errorResponse);
        }

        // Reorders the entries so that those sharing the same key value are adjacent, in first-seen order.
        private JSONArray groupSla(JSONArray siteMonitors, String key) throws JSONException {
            String KEY = key;
            // Null input gives null; an empty array gives an empty array.
            if (siteMonitors == null) {
                return null;
            }
            // Two passes: the first collects each distinct key value in first-seen order, the
            // second appends every entry matching each value in turn. For names A, B, A, C, B the
            // value list is A, B, C and the output is A, A, B, B, C, with order inside each group
            // kept.
            JSONArray sortedMonitors = new JSONArray();
            ArrayList<String> sortingKeyListForDigits = new ArrayList<>();
            for (int i = 0; i < siteMonitors.length(); i++) {
                JSONObject tempMonitor = siteMonitors.getJSONObject(i);
                // getString throws JSONException for an entry without the key, and that propagates
                // to the caller.
                String tempGroup = tempMonitor.getString(KEY);
                if (!sortingKeyListForDigits.contains(tempGroup)) {
                    sortingKeyListForDigits.add(tempGroup);
                }
            }
            for (int j = 0; j < sortingKeyListForDigits.size(); j++) {
                String currentGroup = sortingKeyListForDigits.get(j);
                for (int i = 0; i < siteMonitors.length(); i++) {
                    JSONObject tempMonitor = siteMonitors.getJSONObject(i);
                    if (currentGroup.equals(tempMonitor.getString(KEY))) {
                        sortedMonitors.put(tempMonitor);
                    }
                }
            }
            return sortedMonitors;
        }

        private void getSLATypeReports(String response, String type) {
            // Clearing first means a reply without the expected array leaves an empty list, and
            // onSuccess then shows the empty view.
            slaListItems.clear();
            try {
                JSONObject responseJSON = new JSONObject(response);

                JSONObject jsonReportObject = responseJSON.optJSONObject("data");
                // For example "availability" gives "availabilityslareport"; the response type does
                // not follow the pattern, so its key is mapped to "responsetimeslareport".
                String key = type + "slareport";
                if (key.equals("responseslareport")) {
                    key = "responsetimeslareport";
                }
                JSONArray reports = null;
                // If the reply has no data object, jsonReportObject is null and this call throws;
                // the catch below logs it and the list stays empty.
                reports = jsonReportObject.optJSONArray(key);
                if (reports != null) {
                    JSONArray sortedReports = groupSla(reports, "sla_name");
                    String previousName = "";
                    for (int i = 0; i < sortedReports.length(); i++) {
                        JSONObject source = new JSONObject();
                        JSONObject data = sortedReports.getJSONObject(i);
                        // A header row comes before each run of the same sla_name; the i == 0 test
                        // gives the first run a header even when its name equals the empty
                        // starting previousName. For sorted names X, X, Y the list becomes header
                        // X, row, row, header Y, row.
                        if (i == 0 || !previousName.equals(data.getString("sla_name"))) {
                            CustomJSONObject sourceHead = new CustomJSONObject();
                            sourceHead.put(constants.head, data.getString("sla_name"));
                            slaListItems.add(sourceHead);
                        }
                        // Each report is wrapped under the type key, the shape that itemClicked
                        // and slaDetailsActivity read back with value.get(type).
                        source.put(type, data);
                        slaListItems.add(source);
                        previousName = data.getString("sla_name");
                    }
                }
                // The adapter gets the rebuilt list and is redrawn here; onSuccess's finally
                // notifies it once more.
                slaListAdapter.setData(slaListItems);
                slaListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.d("Exception", e.getMessage());
            }
        }
    }
}
