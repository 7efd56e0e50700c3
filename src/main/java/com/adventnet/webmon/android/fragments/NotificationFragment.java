/*
 * Shows the notification list fetched from the server and opens the monitor behind a tapped row.
 * On first view, pull-to-refresh or the retry button, FetchNotifications requests the list; on
 * success constructAdapter fills a NotificationAdapter (narrowed to the selected MSP zaaid when
 * one is set), and the app's system notifications and badge count are cleared. A row tap copies
 * that row's mid, timestamp and status into fields, then looks the monitor up in the local
 * database through LiveData, falling back to the alarm-details request when no local row exists.
 * Once a monitor is known, onLoadFinished sends a mark-as-read PUT and hands the monitor to
 * NotificationActivity. The fragment is itself the Retrofit callback only for that PUT, whose
 * success triggers a list refresh.
 */
package com.adventnet.webmon.android.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.NotificationActivity;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends FragmentUtility implements View.OnClickListener, ClickListener, Callback<String> {

    ActionBarRefreshLayout actionBarRefreshLayout;
    /**
     * Null until the first successful fetch; because the instance is retained, initScreen puts the
     * previous adapter back on a recreated list view, so the last list shows again.
     */
    NotificationAdapter adapter;
    RecyclerView.LayoutManager mLayoutManager;
    View emptyView;
    MonitorsEntity monitor;
    AppCompatTextView no_notification = null;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    /**
     * monid, timeStamp, status and zaaid hold the last tapped row; itemClicked sets them and
     * onLoadFinished reads monid and timeStamp to build the mark-as-read body.
     */
    String monid = null;
    String timeStamp = null;
    String status = null;
    String zaaid = null;
    Constants cts = Constants.INSTANCE;
    /**
     * Chooses the swipe spinner over the progress bar as the loading indicator; onRefreshClick
     * sets it true and no shown code sets it back.
     */
    boolean isPullTorefresh = false;
    /**
     * Raw list from the last fetch; notificationList is the list actually shown, which may be a
     * filtered subset.
     */
    JSONArray notificationArray;
    private View btmShadowBtm;
    private View btmShadowTop = null;
    /**
     * itemClicked indexes this with adapter positions, so it must be the same array the current
     * adapter binds.
     */
    JSONArray notificationList;
    private RecyclerView notificationListView = null;
    private ProgressBar progressBar = null;
    private LinearLayout emptyLayout = null;
    private LinearLayout notificationBandLayout = null;
    private LinearLayout networkLayout = null;
    private AlertDialogFragment alertDialog;
    private View parentView;
    AppDataSource dataSource = new AppDataSource();
    /**
     * Last request started by onLoadFinished or startRetrofitCall; each of them overwrites it.
     */
    Call<String> call;
    String title = cts.notification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the loaded list survives and
        // onCreateView can reuse it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opens the screen session that onDestroy ends with endUniqueScreen.
        AppticsScreenTracker.INSTANCE.inScreen(title);
        // The view is inflated once per view lifecycle and released in onDestroyView.
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.notification_layout, container, false);
            initScreen();
        } else {
            // A view kept from before can still be attached to its old container; detaching it
            // first avoids the exception Android throws when a child that already has a parent is
            // added again.
            ViewGroup parent = (ViewGroup) parentView.getParent();
            if (parent != null) {
                parent.removeView(parentView);
            }
        }
        return parentView;
    }

    private void initScreen() {
        notificationListView = parentView.findViewById(R.id.notification_listview);
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        notificationListView.setLayoutManager(mLayoutManager);
        // On the first run the adapter is still null; constructAdapter sets a filled one once data
        // arrives.
        notificationListView.setAdapter(adapter);
        progressBar = parentView.findViewById(R.id.notification_progress);
        emptyLayout = parentView.findViewById(R.id.emptyView);
        no_notification = parentView.findViewById(R.id.no_items);
        notificationBandLayout = parentView.findViewById(R.id.notification_band_layout);
        btmShadowBtm = parentView.findViewById(R.id.btmShadowBtm);
        btmShadowTop = parentView.findViewById(R.id.btmShadowTop);
        networkLayout = parentView.findViewById(R.id.no_network);
        AppCompatButton network_button = parentView.findViewById(R.id.network_button);
        network_button.setOnClickListener(this);
        actionBarRefreshLayout = parentView.findViewById(R.id.dash_swipelayout);
        ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout);
        enablePullToRefresh();
        // Offline at start shows the network layout, whose retry button leads to onClick and
        // fetches again.
        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            fetchNotifications();
        } else {
            progressBar.setVisibility(View.GONE);
            notificationListView.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void enablePullToRefresh() {
        actionBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshClick();
            }
        });
    }

    private void onRefreshClick() {
        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            isPullTorefresh = true;
            fetchNotifications();
        } else if (isActivityNotFinishing()) {
            mUtil.snackbarMessage(getActivity(), getString(R.string.no_network));
            actionBarRefreshLayout.setRefreshing(false);
        }
    }

    private boolean isActivityNotFinishing() {
        return !this.getActivity().isFinishing();
    }

    private void onRestartLoader(final String mid) {
        // Only the first emission of the observed monitor is handled
        final boolean[] handle = {true};
        // An MSP user with no zaaid selected reads from the MSP monitor table; a non-MSP user, or
        // an MSP user with a zaaid chosen, reads the regular monitor table.
        if((ZPreferenceUtil.INSTANCE.isMSPUser(getActivity())) &&
                (ZPreferenceUtil.INSTANCE.getMsp_zaaid(getActivity()) == null || ZPreferenceUtil.INSTANCE.getMsp_zaaid(getActivity()).equals(""))) {
            LiveData<MonitorsEntity> mspMonitor = dataSource.getMspMonitorFromId(mid);
            mspMonitor.observe(this, monitorsEntity -> {
                // Removing the observers on the first callback, together with the handle flag,
                // makes sure the monitor is opened or fetched once even if the database emits
                // again.
                mspMonitor.removeObservers(this);
                if(monitorsEntity != null && handle[0]) {
                    onLoadFinished(monitorsEntity);
                    handle[0] = false;
                }
                else if(monitorsEntity == null && handle[0]) {
                    // No stored monitor for this mid, so its details are requested from the server
                    // instead.
                    startRetrofitCall(mid);
                    handle[0] = false;
                }
            });
        } else {
            LiveData<MonitorsEntity> localMonitor = dataSource.getMonitorFromId(mid);
            localMonitor.observe(this, monitorsEntity -> {
                localMonitor.removeObservers(this);
                if(monitorsEntity != null && handle[0]) {
                    onLoadFinished(monitorsEntity);
                    handle[0] = false;
                }
                else if(monitorsEntity == null && handle[0]) {
                    startRetrofitCall(mid);
                    handle[0] = false;
                }
            });
        }
    }

    private void onLoadFinished(MonitorsEntity data) {
        // This can run from a network callback after the fragment is detached, when getString and
        // requireActivity would fail.
        if(!isAdded()) {
            return;
        }
        try {
            if (data != null) {
                // A monitor in discovery-error state is not opened; the overlay is removed so the
                // list can be tapped again.
                if (data.getStatus().equals(Constants.INSTANCE.statusDiscoveryErrNo)) {
                    mUtil.snackbarMessage(getActivity(), getString(R.string.configuration_error_msg));
                    hideOverlay();
                } else {
                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_From_Notifications_Page);
                    // Marks the tapped notification read by its mid and timestamp; for mid 123 and
                    // timestamp t the body is {status: "false", mid: "123", timestamp: "t"}.
                    String json = "{status: \"false\", mid: \"" + monid + "\", timestamp: \"" + timeStamp + "\"}";
                    call = ZRequestRetrofit.Instance.getPutResponseString(json, ZGenerateUrls.INSTANCE.markNotificationAsRead());
                    // The response comes back to this fragment's onResponse, which reloads the
                    // list so the row shows as read.
                    call.enqueue(this);
                    parentView.findViewById(R.id.overlay).setVisibility(View.GONE);
                    ((NotificationActivity) requireActivity()).onMonitorListClick(data);
                }
            } else {
                // Without a monitor the lookup is redone over the network using the tapped row's
                // mid.
                startRetrofitCall(monid);
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }

    private void constructAdapter(JSONArray array) {
        JSONArray filteredArray = new JSONArray();
        // parseNotificationData returns null when parsing fails or the message check rejects the
        // body, so that case shows the same empty state as an empty list.
        if (array == null || array.length() == 0) {
            progressBar.setVisibility(View.GONE);
            btmShadowBtm.setVisibility(View.GONE);
            btmShadowTop.setVisibility(View.VISIBLE);
            notificationBandLayout.setVisibility(View.GONE);
            notificationListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            no_notification.setText(getString(R.string.no_notification_available));
        } else {
            emptyLayout.setVisibility(View.GONE);
            btmShadowBtm.setVisibility(View.VISIBLE);
            btmShadowTop.setVisibility(View.GONE);
            notificationBandLayout.setVisibility(View.VISIBLE);
            // MSP user with a zaaid selected: only rows whose zaaid equals it are kept; with zaaid
            // A selected and rows A, B, A, two rows remain and positions 0 and 1 map to the first
            // and third server rows.
            if(ZPreferenceUtil.INSTANCE.isMSPUser(getContext()) && ZPreferenceUtil.INSTANCE.getMsp_zaaid(getContext()) != null
                    && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(getContext()).equals("")) {
                for(int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if(json.optString("zaaid").equals(ZPreferenceUtil.INSTANCE.getMsp_zaaid(getContext()))) {
                        filteredArray.put(json);
                    }
                }
                // Every row filtered out, so the empty message is shown in place of the band and
                // list.
                if(filteredArray.length() == 0) {
                    btmShadowBtm.setVisibility(View.GONE);
                    btmShadowTop.setVisibility(View.VISIBLE);
                    notificationBandLayout.setVisibility(View.GONE);
                    notificationListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    no_notification.setText(getString(R.string.no_notification_available));
                }
                adapter = new NotificationAdapter(getActivity(), filteredArray);
                notificationList = filteredArray;
            } else {
                adapter = new NotificationAdapter(getActivity(), array);
                notificationList = array;
            }
            // A new adapter replaces the old one on each fetch, and the click listener is attached
            // to it here; the old adapter's listener goes with it.
            notificationListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setClickListener(this);
            notificationListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The network retry button is the only view given this listener, in initScreen.
     */
    @Override
    public void onClick(View v) {
        if (!ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            progressBar.setVisibility(View.GONE);
            notificationListView.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            mUtil.snackbarMessage(getActivity(), getString(R.string.no_network));
        } else {
            networkLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            // Online again: the offline and empty layouts are hidden before the fetch shows its
            // own indicator.
            fetchNotifications();
        }
    }

    private void fetchNotifications() {
        new FetchNotifications().startRetrofitTask();
    }

    @Override
    public void itemClicked(View view, final int position) {
        // The overlay blocks further taps while the monitor is looked up; onLoadFinished or
        // hideOverlay removes it.
        parentView.findViewById(R.id.overlay).setVisibility(View.VISIBLE);
        JSONObject jObj = notificationList.optJSONObject(position);
        // For MSP users the row's zaaid is saved to preferences before the lookup starts.
        if(ZPreferenceUtil.INSTANCE.isMSPUser(getContext())) {
            zaaid = jObj.optString(cts.zaaid);
            ZPreferenceUtil.INSTANCE.setzaaid(getContext(), zaaid);
        }
        monid = jObj.optString(cts.mid);
        timeStamp = jObj.optString("timestamp");
        status = jObj.optString("status");
        onRestartLoader(monid);
    }

    private void startRetrofitCall(String mid) {
        // Uses the application instance for the connection check, which does not depend on the
        // fragment being attached.
        if (ZGeneralUtils.INSTANCE.checkConnection(AppDelegate.Companion.getInstance())) {
            call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getAlarmDetails(mid));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = null;
                        try {
                            // The body is unwrapped by getDataFromJSONResponse before parsing,
                            // unlike the notification list, which is parsed whole.
                            jsonObject = new JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(response.body()));
                            // The monitor built from the response is kept in the field and not
                            // written to the database.
                            monitor = getMonitor(jsonObject);
                            onLoadFinished(monitor);
                            hideOverlay();
                        } catch (JSONException e) {
                            Log.e("Notification ", e.getMessage());
                            hideOverlay();
                        }
                    } else {
                        Log.e("Notification ", "Failed to get Monitor details with monid");
                        hideOverlay();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("Notification ", "Failed to get Monitor details with monid");
                    hideOverlay();
                }
            });
        }
    }

    private void hideOverlay() {
        if (parentView != null) {
            parentView.findViewById(R.id.overlay).setVisibility(View.GONE);
        }
    }

    /**
     * optString gives an empty string for a missing key, so every field is non-null; a missing
     * status becomes an empty string, which is not the discovery-error code, so such a monitor is
     * opened.
     */
    private MonitorsEntity getMonitor(JSONObject jsonObject) {
        MonitorsEntity monitor = new MonitorsEntity();
        monitor.setMonitorId(jsonObject.optString(cts.monitorId));
        monitor.setName(jsonObject.optString(cts.display_name));
        monitor.setMonitorType(jsonObject.optString(cts.monitorType));
        monitor.setOutageId(jsonObject.optString(cts.outage_id));
        monitor.setStatus(jsonObject.optString(cts.status));
        monitor.setDownReason(jsonObject.optString(cts.down_reason));
        monitor.setDuration(jsonObject.optString(cts.duration));
        monitor.setLastPolledTime(jsonObject.optString(cts.last_polled_time));
        monitor.setSubType(jsonObject.optString(cts.subtype));
        monitor.setZaaid(jsonObject.optString(cts.zaaid));
        return monitor;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            // The URL check tells the mark-as-read PUT apart; on success the list is fetched again
            // through onRefreshClick, which uses the swipe spinner.
            if(call.request().url().toString().contains(ZGenerateUrls.INSTANCE.markNotificationAsRead())) {
                onRefreshClick();
            }
        }
    }

    /**
     * A failed mark-as-read leaves the list unchanged and shows nothing.
     */
    @Override
    public void onFailure(Call<String> call, Throwable e) {

    }

    /**
     * A new instance is made for each fetch; it holds the error text used by the failure branch of
     * onResponse.
     */
    private class FetchNotifications implements Callback<String> {

        private String exceptionResponse = null;

        /**
         * Returns the data array only when the message check accepts the body, and null otherwise.
         */
        private JSONArray parseNotificationData(String response) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(response);
            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            }
            if(obj != null && ZUrlUtils.INSTANCE.checkMessage(obj)) {
                return obj.optJSONArray(cts.data);
            }
            return null;
        }

        /**
         * Offline: nothing is requested and no indicator is shown.
         */
        private void startRetrofitTask() {
            if (ZGeneralUtils.INSTANCE.checkConnection(AppDelegate.Companion.getInstance())) {

                if (isPullTorefresh) {
                    actionBarRefreshLayout.setRefreshing(true);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                Call<String> responseString = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getNotifications());
                try {
                    responseString.enqueue(this);
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (response.isSuccessful()) {
                // The error text is read from siteUtil before the body is checked, so it is ready
                // for the failure branch.
                exceptionResponse = siteUtil.getException();
                actionBarRefreshLayout.setRefreshing(false);
                // With no activity there is nothing left to update, and the later getString and
                // getSystemService calls need one.
                if (getActivity() == null) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                } catch (JSONException e) {
                    Log.d("Exception", e.getMessage());
                }
                // An HTTP success can still carry an error message; checkMessage decides whether
                // the body is usable.
                if(ZUrlUtils.INSTANCE.checkMessage(jsonObject)) {
                    notificationArray = parseNotificationData(response.body());
                    constructAdapter(notificationArray);
                    // Viewing the list clears every system notification of the app, and the stored
                    // count and launcher badge are reset to zero.
                    NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager != null) {
                        manager.cancelAll();
                    }
                    AppDelegate.Companion.getInstance().setNotificationCount("0");
                    AppDelegate.Companion.getInstance().setBadge(getActivity(), 0);
                } else {
                    // A no-network text shows the network layout rather than a dialog.
                    if (exceptionResponse.equals(getString(R.string.no_network))) {
                        networkLayout.setVisibility(View.VISIBLE);
                    } else if (!getActivity().isFinishing()) {
                        String error = null;
                        // A message taken from the server's error body replaces the siteUtil text
                        // when one can be read.
                        if (response.errorBody() != null) {
                            try {
                                error = mUtil.getErrorMessage(response.errorBody().string());
                            } catch (IOException e) {
                                Log.e("Exception", e.getMessage());
                            }
                        }
                        if (error != null) {
                            exceptionResponse = error;
                        }
                        alertDialog = siteUtil.alertDialog(exceptionResponse);
                        alertDialog.show(getActivity().getSupportFragmentManager(), cts.alertDialog);
                    } else {
                        mUtil.snackbarMessage(getActivity(), exceptionResponse);
                    }
                }
                // Cleared on both the success and the error paths of a successful HTTP response.
                progressBar.setVisibility(View.GONE);

            } else {
                // A non-success HTTP response only stops the indicator that was shown; no message
                // is given.
                if (isPullTorefresh) {
                    actionBarRefreshLayout.setRefreshing(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (isPullTorefresh) {
                actionBarRefreshLayout.setRefreshing(false);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds rows from the JSON array passed at construction and forwards row taps to the listener
     * set by setClickListener.
     */
    class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        LayoutInflater inflater = null;
        private ClickListener clicklistener = null;
        JSONArray notificationList;

        private NotificationAdapter(Context context, JSONArray notificationList) {
            this.notificationList = notificationList;
        }
        public void setClickListener(ClickListener listener) {
            clicklistener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);
            ViewHolder vw = new ViewHolder(view);
            return (RecyclerView.ViewHolder) vw;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NotificationAdapter.ViewHolder vw = (NotificationAdapter.ViewHolder) holder;
            JSONObject jObj = notificationList.optJSONObject(position);
            // Items without a message are bound with an empty message, so a recycled row does not
            // keep what it showed before.
            String message = jObj.optString(cts.message);
            if (message != null) {
                String notification_time = jObj.optString(cts.isotimestamp);
                String state = jObj.optString(cts.state);
                String notification_status = jObj.optString("status");
                // Rows whose status is the string "false", the same value the mark-as-read body
                // sends, get a grey background; every other value gets white.
                if (notification_status.equals("false")) {
                    vw.file_name_layout.setBackgroundColor(appDelegate.getResources().getColor(R.color.drwlist_selector_grey));
                } else {
                    vw.file_name_layout.setBackgroundColor(appDelegate.getResources().getColor(R.color.white));
                }
                vw.notificationText.setText(message);
                vw.timeStamp.setText(ZGeneralUtils.INSTANCE.formattedDateFromString(notification_time));

                // Each known state code has its own icon; any other code, including an empty one,
                // shows the suspended icon.
                if (state.equals(cts.statusDownNo)) {
                    vw.status.setImageResource(R.drawable.ic_down_icon);
                } else if (state.equals(cts.statusUpNo)) {
                    vw.status.setImageResource(R.drawable.ic_up_icon);
                } else if (state.equals(cts.statusTroubleNo)) {
                    vw.status.setImageResource(R.drawable.ic_trouble_icon);
                } else if (state.equals(cts.statusCriticalNo)) {
                    vw.status.setImageResource(R.drawable.ic_critical_icon);
                } else if (state.equals(cts.statusMaintenanceNo)) {
                    vw.status.setImageResource(R.drawable.ic_maintenance_icon);
                } else if (state.equals(cts.statusDiscoveryErrNo)) {
                    vw.status.setImageResource(R.drawable.ic_discovery_in_progress_icon);
                } else {
                    vw.status.setImageResource(R.drawable.ic_suspended_icon);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Counts the array passed at construction, so the list shows every row of the fetched
            // or filtered data.
            return notificationList.length();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            AppCompatTextView notificationText;
            AppCompatTextView timeStamp;
            LinearLayout file_name_layout;
            ImageView status;

            public ViewHolder(View convertView) {
                super(convertView);
                file_name_layout = convertView.findViewById(R.id.file_name_layout);
                status = convertView.findViewById(R.id.status);
                notificationText = convertView.findViewById(R.id.notification_label);
                timeStamp = convertView.findViewById(R.id.time_stamp);

                // One listener per holder; the position is read at click time, so a recycled
                // holder reports the row it currently shows.
                convertView.setOnClickListener(v -> {
                    if (clicklistener != null) {
                        clicklistener.itemClicked(v, getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The view holds the activity it was inflated with, so it is not kept past this point.
        parentView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Ends the screen session that inScreen opened in onCreateView.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
