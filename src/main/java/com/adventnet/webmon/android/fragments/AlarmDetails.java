/*
 * Shows the details of one alarm for a single monitor. onCreateView reads the monitor id from the
 * launching intent and starts a Retrofit details request through GetAlarmDetails. A successful
 * parse stores each value in this fragment's public fields and sends a read acknowledgement
 * through viewedReg, whose result SaveAck only logs. If the alarm reports an RCA, a second Volley
 * request (GetAlarmRCADetails) builds the cards from those stored fields plus the RCA payload;
 * otherwise one card is built straight away. itemClicked opens the monitor's own details screen or
 * a maintenance confirmation dialog.
 */
package com.adventnet.webmon.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.DetailsFragementActivity;
import com.adventnet.webmon.android.adapter.AlarmDetailsCardAdapter;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.model.AlarmDetailsCard;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields below hold the values from the last parsed details response. GetAlarmRCADetails reads
 * them again to build its summary card, so they must be filled by GetAlarmDetails before the RCA
 * request is sent, which is the order onResponse uses.
 */
@SuppressWarnings("deprecation")
public class AlarmDetails extends FragmentUtility implements ClickListener {

    Constants cts;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    View alarmDetails;
    private RecyclerView recyclerView;
    ActionBarRefreshLayout actionBarRefreshLayout;
    private AlarmDetailsCardAdapter adapter;
    /**
     * This is the list of cards given to the adapter through refreshList. Each successful details
     * response clears it, and then either the details branch or the RCA callback appends to it.
     */
    public List<AlarmDetailsCard> checkList;
    /**
     * monid starts as "" and is set by setBundleValues. It is used to build the details, RCA and
     * acknowledgement URLs and for the local database lookup in itemClicked.
     */
    public String monid = "", monname = "", motype = "", reason = "", duration = "";
    public Bundle content = null;
    /**
     * status is read with getInt, so a details payload without "status" throws a JSONException and
     * no card is built.
     */
    public int status = 0;
    /**
     * rcaFlag comes from "rca_present" and defaults to false. It decides whether the cards are
     * built in the details callback or in the RCA callback.
     */
    public boolean rcaFlag = false;
    /**
     * monitor_group_array holds group names, each followed by ", ". It becomes "-" when the
     * payload has no "monitor_groups" key.
     */
    public String dispLabel = "", displayName = "", lastPolledAt = "", monitor_group_array = "", creation_time = "";
    /**
     * These are filled only by GetAlarmRCADetails and are passed into the RCA summary card.
     */
    public String rca_reason = "", fromTime = "", toTime = "", rca_duration = "";
    View loadingProgress, noNetwork;
    AlertDialogFragment alertDialog;
    /**
     * Each startRetrofitTask overwrites this with the newest request, so it refers only to the
     * most recent call.
     */
    Call<String> call;
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    /**
     * The same title starts screen tracking in onCreateView and ends it in onDestroy.
     */
    String title;

    public AlarmDetails() {
        cts = Constants.INSTANCE;
        title = cts.alarmDetails;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppticsScreenTracker.INSTANCE.inScreen(title);
        // The layout is inflated and wired only once and then cached. When the view is recreated,
        // the cached view is returned without rerunning setViews or setBundleValues, but a new
        // details request is still started below.
        if (alarmDetails == null) {
            alarmDetails = inflater.inflate(R.layout.activity_alarm_details, null);
            setViews();
            setBundleValues();
        }
        boolean connection = ZGeneralUtils.INSTANCE.checkConnection(getActivity());
        if (connection) {
            // For MSP users, a non-empty zaaid extra from the intent is written to preferences
            // before the details request starts.
            if (ZPreferenceUtil.INSTANCE.isMSPUser(getActivity().getApplicationContext()) && getActivity().getIntent().hasExtra(cts.zaaid)) {
                if (!getActivity().getIntent().getStringExtra(cts.zaaid).equals("")) {
                    ZPreferenceUtil.INSTANCE.setzaaid(getActivity().getApplicationContext(), getActivity().getIntent().getStringExtra(cts.zaaid));
                }
            }
            // Passing true makes the progress view visible for the first load. A pull-to-refresh
            // passes false and relies on the swipe spinner instead.
            GetAlarmDetails getAlarmDetails = new GetAlarmDetails();
            getAlarmDetails.startRetrofitTask(true);
            noNetwork.setVisibility(View.GONE);
        } else
            noNetwork.setVisibility(View.VISIBLE);
        return alarmDetails;
    }

    /**
     * loadingProgress is assigned near the end of this method, but the refresh listener only reads
     * it when a swipe happens, which is after this method has returned.
     */
    private void setViews() {
        recyclerView = alarmDetails.findViewById(R.id.recycler_view);
        actionBarRefreshLayout = alarmDetails.findViewById(R.id.dash_swipelayout);
        ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout);

        actionBarRefreshLayout.setOnRefreshListener(() -> {
            // A swipe while the first load's progress view is still visible is ignored, so two
            // details requests never run in parallel from this path.
            if (loadingProgress.getVisibility() == View.VISIBLE) {
                return;
            }
            new GetAlarmDetails().startRetrofitTask(false);
        });
        checkList = new ArrayList<>();

        // The adapter starts with its own empty list. checkList is handed to it later through
        // refreshList, once a response has been parsed.
        adapter = new AlarmDetailsCardAdapter(getContext(), new ArrayList<AlarmDetailsCard>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadingProgress = alarmDetails.findViewById(R.id.pg_bar);
        noNetwork = alarmDetails.findViewById(R.id.no_network);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only when the first attached child's top is at or
                // below zero. For example, after scrolling so that top is -40, refresh is disabled
                // until the list is back at the top. With no children the value is 0, so refresh
                // stays enabled.
                int topRowVerticalPosition =
                        recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                actionBarRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    /**
     * This is called only from the details callback, and only when rcaFlag is set, so the progress
     * view left visible by that callback stays up until GetAlarmRCADetails hides it. When offline,
     * only the no-network view is changed.
     */
    private void getRCA() {
        boolean connection = ZGeneralUtils.INSTANCE.checkConnection(getActivity());
        if (connection) {
            ZRequestProcessor requestProcessor = new ZRequestProcessor(getActivity(), Request.Method.GET);
            requestProcessor.setListener(new GetAlarmRCADetails());
            requestProcessor.execute(ZGenerateUrls.INSTANCE.getAlarmRCADetails(monid), "API_ALARM_RCA_DETAILS");
            noNetwork.setVisibility(View.GONE);
        } else
            noNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the triggered alarm as read by sending an acknowledgement for the current user.
     */
    public void viewedReg() {
        // This sends a PUT whose body lists the current user's zuid, built by string
        // concatenation. When there is no connection, nothing is sent and nothing is shown.
        boolean connection = ZGeneralUtils.INSTANCE.checkConnection(getActivity());
        if (connection) {
            ZRequestProcessor requestProcessor = new ZRequestProcessor(getActivity(), Request.Method.PUT);
            requestProcessor.setJsonParams("{acknowledgements: [{zuid:\""
                    + ZPreferenceUtil.INSTANCE.getZuid(getActivity()) + "\"}]}");
            requestProcessor.setListener(new SaveAck());
            requestProcessor.execute(ZGenerateUrls.INSTANCE.setAckStatus(monid), "API_SET_ACK_STATUS");
        }
    }


    private boolean isActivityNotFinishing() {
        // This is true when there is an activity and it is not finishing. The error
        // feedback in both callbacks is shown only in that case.
        return (getActivity() != null && !getActivity().isFinishing());
    }

    /**
     * Two intent shapes are supported. Unless the intent has "from_notifications" or
     * "KEY_INTENT_ALARM", the id is read from a bundle nested inside the "values" extra; if that
     * inner bundle is null, monid stays "". Otherwise it is read directly from the intent extra.
     */
    private void setBundleValues() {

        if (!getActivity().getIntent().hasExtra("from_notifications") && !getActivity().getIntent().hasExtra("KEY_INTENT_ALARM")) {
            Bundle bundle = getActivity().getIntent().getBundleExtra("values").getBundle("bundle");
            if (bundle != null) {
                monid = bundle.getString(cts.monitorId);
            }
        } else {
            monid = getActivity().getIntent().getStringExtra(cts.monitorId);
        }
    }

    /**
     * Fetches the alarm details with a Retrofit call.
     **/
    public class GetAlarmDetails implements Callback<String> {

        /**
         * Connectivity is checked against the application instance, not the activity. When
         * offline, only the swipe spinner is stopped and the progress view is never shown.
         */
        private void startRetrofitTask(boolean showLoading) {
            boolean connection = ZGeneralUtils.INSTANCE.checkConnection(AppDelegate.Companion.getInstance());
            if (connection) {
                if (showLoading) {
                    loadingProgress.setVisibility(View.VISIBLE);
                }
                // For MSP users with a non-empty zaaid extra, msp_zaaid is cleared first and then
                // zaaid is set from the intent, so only the intent's account value is left in
                // preferences.
                if (ZPreferenceUtil.INSTANCE.isMSPUser(getContext()) && getActivity().getIntent().hasExtra(cts.zaaid)) {
                    if (!getActivity().getIntent().getStringExtra(cts.zaaid).equals("")) {
                        ZPreferenceUtil.INSTANCE.setMsp_zaaid(getContext(), null);
                        ZPreferenceUtil.INSTANCE.setzaaid(getContext(), getActivity().getIntent().getStringExtra(cts.zaaid));
                    }
                }
                call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getAlarmDetails(monid));
                call.enqueue(this);
            } else {
                actionBarRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
            // A non-2xx response is only logged. The swipe spinner is still stopped at the end of
            // this method.
            if (response.isSuccessful()) {
                // The exception text is compared with the no-network string below and also serves
                // as the fallback error message when the body yields none.
                String exception = siteUtil.getException();
                try {
                    JSONObject res = new JSONObject(response.body());
                    if (ZUrlUtils.INSTANCE.checkMessage(res)) {
                        JSONObject data = res.getJSONObject("data");
                        rcaFlag = data.optBoolean("rca_present", false);
                        // A missing key throws here, and the catch below then hides the progress
                        // view without building any card.
                        status = data.getInt("status");
                        if (data.has("display_lable")) {
                            dispLabel = data.getString("display_lable");
                        }
                        if (data.has("serverinfo")) {
                            displayName = data.getString("serverinfo");
                        }
                        // A missing timestamp becomes "-". Both "-" and "" skip date formatting
                        // and are displayed as they are.
                        lastPolledAt = data.optString(Constants.INSTANCE.last_polled_time, "-");
                        if (!lastPolledAt.equals("-") && !lastPolledAt.equals("")) {
                            lastPolledAt = ZGeneralUtils.INSTANCE.formattedDateFromString(lastPolledAt);
                        }

                        // Names are joined with a trailing separator. For example, groups A and B
                        // give "A, B, ", and an empty array gives "".
                        if (data.has("monitor_groups")) {
                            JSONArray groupArray = data.optJSONArray("monitor_groups");
                            monitor_group_array = "";
                            for (int arr = 0; arr < groupArray.length(); arr++) {
                                JSONObject arr_obj = (JSONObject) groupArray.get(arr);
                                monitor_group_array = monitor_group_array + arr_obj.getString("name") + ", ";
                            }
                        } else {
                            monitor_group_array = "-";
                        }
                        monname = data.optString("display_name");
                        motype = data.optString("monitor_type");
                        // The down start time follows the same rule as the last polled time: "-"
                        // when absent, and formatted only when it is neither "-" nor "".
                        creation_time = data.optString("down_start_time", "-");
                        if (!creation_time.equals("-") && !creation_time.equals("")) {
                            creation_time = ZGeneralUtils.INSTANCE.formattedDateFromString(creation_time);
                        }
                        reason = data.optString("down_reason");
                        duration = data.optString("duration");
                        // An empty down reason is shown as "-". duration is kept exactly as
                        // returned.
                        if (reason.equals("")) {
                            reason = "-";
                        }

                        // The list is cleared before either branch runs, so a refresh replaces the
                        // cards instead of adding to them.
                        checkList.clear();
                        // With an RCA, the summary card is built later from the RCA payload, and
                        // the progress view stays visible until then. Without one, a single card
                        // is built here with empty RCA slots and a null location array.
                        if (rcaFlag) {
                            getRCA();
                        } else {
                            checkList.add(new AlarmDetailsCard(rcaFlag, monname, motype, status, dispLabel, displayName, lastPolledAt, monitor_group_array,
                                    creation_time, duration, reason, "", "", "", "", null));
                            adapter.refreshList(checkList);
                            loadingProgress.setVisibility(View.GONE);
                        }

                        // Re-apply the zaaid passed in the intent for MSP users
                        if (ZPreferenceUtil.INSTANCE.isMSPUser(getContext()) && (getActivity() != null) && getActivity().getIntent().hasExtra(cts.zaaid)) {
                            if (!getActivity().getIntent().getStringExtra(cts.zaaid).equals("")) {
                                ZPreferenceUtil.INSTANCE.setMsp_zaaid(getContext(), null);
                                ZPreferenceUtil.INSTANCE.setzaaid(getContext(), getActivity().getIntent().getStringExtra(cts.zaaid));
                            }
                        }

                        // The acknowledgement is sent after every successful parse, including
                        // refreshes. It does not wait for the RCA request to finish.
                        viewedReg();
                    } else if (exception.equals(appDelegate.getString(R.string.no_network))) {
                        noNetwork.setVisibility(View.VISIBLE);
                    } else if (isActivityNotFinishing()) {
                        // If TaskHelper holds an activity, the error appears as an alert dialog;
                        // otherwise it appears as a snackbar. Both use the body's error message,
                        // falling back to the exception text.
                        if (TaskHelper.getInstance().getActivity() != null) {
                            String message = MobileApiUtil.INSTANCE.getErrorMessage(response.body());
                            if (message == null) {
                                message = exception;
                            }
                            alertDialog = siteUtil.alertDialog(message);
                            alertDialog.show(getActivity().getSupportFragmentManager(), cts.alertDialog);
                        } else {
                            String message = MobileApiUtil.INSTANCE.getErrorMessage(response.body());
                            if (message == null) {
                                message = exception;
                            }
                            mUtil.snackbarMessage(getActivity(), message);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and the progress view is hidden. The swipe spinner
                    // is stopped below.
                    Log.d("Exception", e.getMessage());
                    loadingProgress.setVisibility(View.GONE);
                }
            } else {
                Log.e(cts.error, response.message());
            }
            // This runs for every response, successful or not, so the swipe spinner never stays
            // visible after a reply.
            actionBarRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
            // A transport or conversion failure hides both indicators and shows no message.
            loadingProgress.setVisibility(View.GONE);
            actionBarRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Fetches the alarm RCA details with a Volley call.
     **/
    class GetAlarmRCADetails implements ZRequestProcessorListener {

        /**
         * The success path also requires isAdded(). When the fragment is detached, the error
         * branches below are checked instead, so no card is built.
         */
        @Override
        public void onSuccess(String response) {
            String exception = siteUtil.getException();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                if (ZUrlUtils.INSTANCE.checkMessage(jsonResponse) && isAdded()) {
                    JSONObject data = jsonResponse.getJSONObject("data");
                    // Formatted times get a "From: " or "To: " prefix. A "-" or "" value is kept
                    // as it is, without a prefix.
                    rca_reason = data.optString("reason");
                    fromTime = data.optString("downtime_start");
                    toTime = data.optString("downtime_end");
                    if (!fromTime.equals("-") && !fromTime.equals("")) {
                        fromTime = "From: " + ZGeneralUtils.INSTANCE.formattedDateFromString(fromTime);
                    }
                    if (!toTime.equals("-") && !toTime.equals("")) {
                        toTime = "To: " + ZGeneralUtils.INSTANCE.formattedDateFromString(toTime);
                    }
                    rca_duration = data.optString("down_duration");
                    if (rca_reason.equals("")) {
                        rca_reason = "-";
                    }

                    // The summary card comes first. It carries the RCA reason, times and duration
                    // in place of the down time, duration and reason, and gets the
                    // "location_status" array when present or null otherwise.
                    if (data.has("location_status")) {
                        JSONArray jsonArray = data.getJSONArray("location_status");
                        checkList.add(new AlarmDetailsCard(rcaFlag, monname, motype, status, dispLabel, displayName, lastPolledAt, monitor_group_array,
                                "", "", "", rca_reason, fromTime, toTime, rca_duration, jsonArray));
                    } else {
                        checkList.add(new AlarmDetailsCard(rcaFlag, monname, motype, status, dispLabel, displayName, lastPolledAt, monitor_group_array,
                                "", "", "", rca_reason, fromTime, toTime, rca_duration, null));
                    }

                    // Element 0 of "location_rca_details" becomes a "First Check - <location>"
                    // card, and every later element becomes a "Recheck - <location>" card. An
                    // empty array adds no check card.
                    if (data.has("location_rca_details")) {
                        JSONArray jsonArray = data.getJSONArray("location_rca_details");
                        if (jsonArray.length() > 0) {
                            // apiArray gets the statuses in the order dns, ping, traceroute. The
                            // card constructor, however, takes the messages in the order dns,
                            // traceroute, ping.
                            ArrayList<String> apiArray = new ArrayList<>();
                            JSONObject obj = jsonArray.getJSONObject(0);
                            // These defaults apply when the element has no "conclusion" or
                            // "locationName" key.
                            String con = "No Data Available", loc = "-", dns_msg = "", ping_msg = "", traceroute_msg = "",
                                    dns_status_msg = "", ping_status_msg = "", traceroute_status_msg = "";
                            if (obj.has("conclusion")) {
                                con = obj.getString("conclusion");
                            }
                            if (obj.has("locationName")) {
                                loc = obj.getString("locationName");
                            }
                            // When a probe key is absent, or present without "reason" or "status",
                            // the message falls back to "Server Reachable" and the status to the
                            // Success string. For example, {"dns":{"status":"Failure"}} gives a
                            // dns_msg of "Server Reachable" and a status of "Failure". A
                            // non-object value makes optJSONObject return null, and the resulting
                            // NullPointerException is caught below.
                            if (obj.has("dns")) {
                                JSONObject nested = obj.optJSONObject("dns");
                                dns_msg = "Server Reachable";
                                String success = appDelegate.getString(R.string.Success);
                                if (nested.has("reason")) {
                                    dns_msg = nested.getString("reason");
                                }
                                if (nested.has("status")) {
                                    dns_status_msg = nested.getString("status");
                                } else {
                                    dns_status_msg = success;
                                }
                                apiArray.add(dns_status_msg);
                            } else {
                                dns_msg = "Server Reachable";
                                // The fragment's getString needs the fragment to be attached,
                                // which the isAdded() check above ensures on this path.
                                dns_status_msg = getString(R.string.Success);
                                apiArray.add(dns_status_msg);
                            }
                            if (obj.has("ping")) {
                                JSONObject nested = obj.optJSONObject("ping");
                                ping_msg = "Server Reachable";
                                String success = appDelegate.getString(R.string.Success);
                                if (nested.has("reason")) {
                                    ping_msg = nested.getString("reason");
                                }
                                if (nested.has("status")) {
                                    ping_status_msg = nested.getString("status");
                                } else {
                                    ping_status_msg = success;
                                }
                                apiArray.add(ping_status_msg);
                            } else {
                                ping_msg = "Server Reachable";
                                ping_status_msg = getString(R.string.Success);
                                apiArray.add(ping_status_msg);
                            }
                            if (obj.has("traceroute")) {
                                JSONObject nested = obj.optJSONObject("traceroute");
                                traceroute_msg = "Server Reachable";
                                String success = appDelegate.getString(R.string.Success);
                                if (nested.has("reason")) {
                                    traceroute_msg = nested.getString("reason");
                                }
                                if (nested.has("status")) {
                                    traceroute_status_msg = nested.getString("status");
                                } else {
                                    traceroute_status_msg = success;
                                }
                                apiArray.add(traceroute_status_msg);
                            } else {
                                traceroute_msg = "Server Reachable";
                                traceroute_status_msg = getString(R.string.Success);
                                apiArray.add(traceroute_status_msg);
                            }
                            AlarmDetailsCard card = new AlarmDetailsCard("First Check - " + loc, con, dns_msg, traceroute_msg, ping_msg, obj, monname, motype, status, displayName, apiArray);
                            checkList.add(card);
                        }
                        // The loop starts at 1 because element 0 was already handled above as the
                        // first check. A one-element array therefore adds no recheck cards.
                        for (int arr = 1; arr < jsonArray.length(); arr++) {
                            JSONObject obj = jsonArray.getJSONObject(arr);
                            String con = "No Data Available", loc = "-", dns_msg = "", ping_msg = "", traceroute_msg = "",
                                    dns_status_msg = "", ping_status_msg = "", traceroute_status_msg = "";
                            ArrayList<String> apiArray = new ArrayList<>();
                            if (obj.has("conclusion")) {
                                con = obj.getString("conclusion");
                            }
                            if (obj.has("locationName")) {
                                loc = obj.getString("locationName");
                            }
                            if (obj.has("dns")) {
                                JSONObject nested = obj.optJSONObject("dns");
                                dns_msg = "Server Reachable";
                                String success = appDelegate.getString(R.string.Success);
                                if (nested.has("reason")) {
                                    dns_msg = nested.getString("reason");
                                }
                                if (nested.has("status")) {
                                    dns_status_msg = nested.getString("status");
                                } else {
                                    dns_status_msg = success;
                                }
                                apiArray.add(dns_status_msg);
                            } else {
                                dns_msg = "Server Reachable";
                                dns_status_msg = getString(R.string.Success);
                                apiArray.add(dns_status_msg);
                            }
                            if (obj.has("ping")) {
                                JSONObject nested = obj.optJSONObject("ping");
                                ping_msg = "Server Reachable";
                                String success = appDelegate.getString(R.string.Success);
                                if (nested.has("reason")) {
                                    ping_msg = nested.getString("reason");
                                }
                                if (nested.has("status")) {
                                    ping_status_msg = nested.getString("status");
                                } else {
                                    ping_status_msg = success;
                                }
                                apiArray.add(ping_status_msg);
                            } else {
                                ping_msg = "Server Reachable";
                                ping_status_msg = getString(R.string.Success);
                                apiArray.add(ping_status_msg);
                            }
                            if (obj.has("traceroute")) {
                                JSONObject nested = obj.optJSONObject("traceroute");
                                traceroute_msg = "Server Reachable";
                                String success = appDelegate.getString(R.string.Success);
                                if (nested.has("reason")) {
                                    traceroute_msg = nested.getString("reason");
                                }
                                if (nested.has("status")) {
                                    traceroute_status_msg = nested.getString("status");
                                } else {
                                    traceroute_status_msg = success;
                                }
                                apiArray.add(traceroute_status_msg);
                            } else {
                                traceroute_msg = "Server Reachable";
                                traceroute_status_msg = getString(R.string.Success);
                                apiArray.add(traceroute_status_msg);
                            }
                            AlarmDetailsCard card = new AlarmDetailsCard("Recheck - " + loc, con, dns_msg, traceroute_msg, ping_msg, obj, monname, motype, status, displayName, apiArray);
                            checkList.add(card);
                        }
                    }

                    // The adapter is refreshed only after all RCA cards are added, and then the
                    // progress view left by the details request is hidden.
                    adapter.refreshList(checkList);
                    loadingProgress.setVisibility(View.GONE);
                } else if (exception.equals(appDelegate.getString(R.string.no_network))) {
                    noNetwork.setVisibility(View.VISIBLE);
                } else if (isActivityNotFinishing()) {
                    if (TaskHelper.getInstance().getActivity() != null) {
                        String message = MobileApiUtil.INSTANCE.getErrorMessage(response);
                        if (message == null) {
                            message = exception;
                        }
                        alertDialog = siteUtil.alertDialog(message);
                        alertDialog.show(getActivity().getSupportFragmentManager(), cts.alertDialog);
                    } else {
                        String message = MobileApiUtil.INSTANCE.getErrorMessage(response);
                        if (message == null) {
                            message = exception;
                        }
                        mUtil.snackbarMessage(getActivity(), message);
                    }
                }
            } catch (JSONException | NullPointerException e) {
                // NullPointerException is caught too, for example when a probe key holds a
                // non-object and optJSONObject returns null. In that case the adapter shows the
                // cards added so far and the loading indicator is hidden.
                Log.d(cts.exception, e.getMessage());
                adapter.refreshList(checkList);
                loadingProgress.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(String errResponse) {
            // A request error only hides the progress view. It shows no message and does not touch
            // the swipe spinner.
            loadingProgress.setVisibility(View.GONE);
        }

        /**
         * This is left empty, as is onNetworkResponse; neither is used by this listener.
         */
        @Override
        public void onLoading() {

        }

        @Override
        public void onNetworkResponse(NetworkResponse networkResponse) {

        }
    }

    /**
     * A click on the title row looks up the monitor in the local database by monid, on an IO
     * thread, and handles the result on the main thread. The MSP table is used when a zaaid is
     * stored, and the regular table otherwise.
     */
    @Override
    public void itemClicked(View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.rl_alarm_title) {
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Alarm);
            AppDataSource appDataSource = new AppDataSource();
            if (ZPreferenceUtil.INSTANCE.getzaaid(getActivity()) != null) {
                /* monitor in msp user **/
                appDataSource.getMspMonitorById(monid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(mspMonitorsEntity -> {
                            // The monitor's details intent extras are nested under the bundle and
                            // values keys and launched with request code 3, tagged as coming from
                            // the alarms page.
                            Intent mspIntent = AppDelegate.Companion.getInstance().getIndividualMspMonitorDetails(mspMonitorsEntity);
                            mspIntent.putExtra(cts.fromPage, "AlarmsPage");
                            Intent i = new Intent(getActivity(), DetailsFragementActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBundle(cts.bundle, mspIntent.getExtras());
                            i.putExtra(cts.values, bundle);
                            startActivityForResult(i, 3);
                        });

            } else {
                appDataSource.getMonitorById(monid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(monitorsEntity -> {
                            Intent intent = AppDelegate.Companion.getInstance().getIndividualMonitorDetails(monitorsEntity);
                            intent.putExtra(cts.fromPage, "AlarmsPage");
                            Intent i = new Intent(getActivity(), DetailsFragementActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBundle(cts.bundle, intent.getExtras());
                            i.putExtra(cts.values, bundle);
                            startActivityForResult(i, 3);

                        });
            }
        } else if (viewId == R.id.btn_mark_maintenance) {
            LogoutDialog dialogFragment = new LogoutDialog();
            Bundle bundle = new Bundle();
            String message = appDelegate.getString(R.string.maintain_monitor_confirmation);
            String title = appDelegate.getString(R.string.mark_as_maintenance);
            bundle.putString(cts.title, title);
            bundle.putString(cts.message, message);
            bundle.putString(cts.positivebutton, appDelegate.getString(R.string.yes));
            bundle.putString(cts.option, "RCA Maintenance");
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "");
        }

    }

    @Override
    public void onDestroy() {
        // This ends the screen tracking that onCreateView starts. onCreateView can run more than
        // once over the fragment's life, while this runs once when the fragment is destroyed.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }


    /**
     * Listener for the save acknowledgement call.
     **/
    public class SaveAck implements ZRequestProcessorListener {

        /**
         * The acknowledgement result is only logged. Neither success nor error changes the UI.
         */
        @Override
        public void onSuccess(String response) {
            Log.d("Alarm ", "Acknowledged");
        }

        @Override
        public void onError(String errResponse) {
            Log.e("Alarm ", "Acknowledge failed");
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onNetworkResponse(NetworkResponse networkResponse) {

        }
    }
}
