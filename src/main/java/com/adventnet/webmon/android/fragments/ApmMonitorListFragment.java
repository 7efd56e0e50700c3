/*
 * Lists the APM applications or APM instances of the account, depending on the type passed in the
 * fragment arguments, and lets the user open one or run an activate, suspend or delete action on
 * it. onCreateView reads the type and calls fetchData, which downloads the list, parses it into
 * details, sorts it and hands it to the adapter. filter narrows details into filteredList, and
 * itemClicked reads from whichever of the two lists the adapter is showing. An action needs two
 * calls in order: getMonitorActionCaller stores the target id and opens a confirmation dialog, and
 * performMonitorAction later sends the request. The fragment itself is the Retrofit callback for
 * that request.
 */
package com.adventnet.webmon.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.ApmMonitorActivity;
import com.adventnet.webmon.android.activity.DetailsFragementActivity;
import com.adventnet.webmon.android.adapter.ApmMonitorListAdapter;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.model.ApmDataObject;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApmMonitorListFragment extends FragmentUtility implements ClickListener, Callback<String> {

    /**
     * Not read anywhere in the shown code.
     */
    ApmMonitorActivity fragment;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    private ProgressBar progressBar;
    private AppCompatTextView emptyTv;
    private ApmMonitorListAdapter apmMonitorListAdapter;
    private AppDataSource dataSource;
    /**
     * Full list from the latest successful fetch, sorted by apdex score. The adapter shows this
     * list whenever no search filter is active.
     */
    private ArrayList<ApmDataObject> details;
    /**
     * Entries from details that match the current search text. An empty list means details is on
     * screen, and itemClicked relies on this to map a position to the right list.
     */
    private ArrayList<ApmDataObject> filteredList;
    /**
     * Set from the fragment arguments in onCreateView and compared against
     * Constants.INSTANCE.apmApplications and apmInstances. Any other value makes fetchData and
     * itemClicked do nothing.
     */
    private String apmType;
    /**
     * id is the monitor targeted by the pending action and is saved by getMonitorActionCaller.
     * performAction is the action key that onResponse uses to choose its message and analytics
     * event.
     */
    private String id, performAction;
    /**
     * Set only when an instance row is clicked. startDetailsFragment adds instanceName to the
     * details bundle whenever instanceId is non-null.
     */
    private String instanceId, instanceName;
    /**
     * Holds the most recent action request started by performMonitorAction.
     */
    Call<String> call;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    Constants constants = Constants.INSTANCE;
    /**
     * Screen name for analytics. Tracking starts in onCreateView and ends under the same name in
     * onDestroy.
     */
    String title = constants.apmMonitorList;

    /**
     * Creates a separate fragment rather than configuring this one, with the type stored in its
     * arguments. onCreateView reads it back through requireArguments, which throws if a fragment
     * was created without arguments.
     */
    public ApmMonitorListFragment newInstance(String type) {

        ApmMonitorListFragment fragment = new ApmMonitorListFragment();

        Bundle bundle = new Bundle();
        bundle.putString(Constants.INSTANCE.type, type);

        fragment.setArguments(bundle);

        return fragment;

    }

    /**
     * Creates both lists and the data source here so they exist before onCreateView builds the
     * adapter around details.
     */
    public ApmMonitorListFragment() {
        details = new ArrayList<>();
        filteredList = new ArrayList<>();
        dataSource = new AppDataSource();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.apm_fragment, container, false);
        // Starts screen tracking. onDestroy ends it using the same title.
        AppticsScreenTracker.INSTANCE.inScreen(title);
        recyclerView = view.findViewById(R.id.Recycler);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout = view.findViewById(R.id.refresh);

        ZGeneralUtils.INSTANCE.setColorScheme(refreshLayout);

        emptyView = view.findViewById(R.id.emptyView);

        progressBar = view.findViewById(R.id.loading_progress);
        // Stays visible until one of the fetch callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);

        emptyTv = view.findViewById(R.id.no_items);

        apmType = requireArguments().getString(Constants.INSTANCE.type);

        // The adapter is given the details list itself. Later updateList calls swap between
        // details and filteredList.
        apmMonitorListAdapter = new ApmMonitorListAdapter(getContext(), details,this);

        recyclerView.setAdapter(apmMonitorListAdapter);

        apmMonitorListAdapter.setClickListener(this);

        setHasOptionsMenu(false);

        // Runs the first load as soon as the views are wired up. fetchData reads apmType, which
        // must be set before this call.
        fetchData();

        refreshLayout.setOnRefreshListener(() -> {

            fetchData();

            // Turns off the swipe spinner right after the request is queued, so progress is shown
            // only by the progress bar that fetchData displays.
            refreshLayout.setRefreshing(false);

        });

        return view;
    }

    /**
     * Resolves the clicked row to its monitor record and opens its details screen. The lookup runs
     * on the io scheduler and the result comes back on the main thread. Instance rows are also
     * looked up by their application id. For an instance, the instance id and name are stored
     * before navigation so startDetailsFragment can pass the name on.
     */
    @Override
    public void itemClicked(View view, int position) {
        // An empty filteredList means the adapter shows details, so the position indexes details.
        // Otherwise it indexes filteredList, for example position 0 after searching "web" is the
        // first match, not the first entry of details.
        if (filteredList.isEmpty()) {
            if(apmType.equals(Constants.INSTANCE.apmApplications)) {
                dataSource.getMonitorFromIdSingle(details.get(position).getApplication_id()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(monitor -> onMonitorListClick(monitor));
            } else if(apmType.equals(Constants.INSTANCE.apmInstances)) {
                dataSource.getMonitorFromIdSingle(details.get(position).getApplication_id()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(monitor -> {
                            // Set inside the callback, so they only change once the monitor lookup
                            // has succeeded.
                            this.instanceId = details.get(position).getInstance_id();
                            this.instanceName = details.get(position).getInstance_name();
                            onMonitorListClick(monitor);
                        });
            }
        } else {
            if(apmType.equals(Constants.INSTANCE.apmApplications))
            {
                dataSource.getMonitorFromIdSingle(filteredList.get(position).getApplication_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(monitor -> onMonitorListClick(monitor));
            } else if(apmType.equals(Constants.INSTANCE.apmInstances)){
                dataSource.getMonitorFromIdSingle(filteredList.get(position).getApplication_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(monitor -> {
                            this.instanceId = filteredList.get(position).getInstance_id();
                            this.instanceName = filteredList.get(position).getInstance_name();
                            onMonitorListClick(monitor);
                        });
            }
        }
    }

    /**
     * Loads the list for apmType from the server and rebuilds details. The isAdded guard skips the
     * call when the fragment is not attached, since the callbacks need the activity and resources.
     */
    public void fetchData()
    {
        if(isAdded()) {
            if (progressBar != null) {

                progressBar.setVisibility(View.VISIBLE);
            }
            if (apmType.equals(Constants.INSTANCE.apmApplications)) {
                // Applications request. The callback runs later on the main thread, so details is
                // only replaced once the response arrives.
                ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getAPMApplicationsList())
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                                // Cleared before parsing, so a response that fails to parse leaves
                                // details empty without refreshing the adapter.
                                ApmMonitorListFragment.this.details.clear();
                                try {
                                    // A missing body, which Retrofit returns for a non-2xx
                                    // response, becomes an empty string. Parsing it throws
                                    // JSONException and leads to the error snackbar.
                                    JSONObject appResJsonObj = new JSONObject(response.body() != null ? response.body() : "");
                                    JSONArray appResArray = appResJsonObj.getJSONArray(constants.data);
                                    for (int i = 0; i < appResArray.length(); i++) {
                                        JSONObject appObj = appResArray.getJSONObject(i);
                                        // getJSONObject and getInt throw if a key is absent. One
                                        // malformed entry therefore stops the loop, and the
                                        // entries parsed before it stay in details without being
                                        // shown.
                                        JSONObject appInfoObj = appObj.getJSONObject("application_info");

                                        // 2.0 is kept when the entry has no apdex data
                                        Double appdexScore = 2.0;
                                        if(appObj.has("apdex_data")) {
                                            JSONObject appDexObj = appObj.optJSONObject("apdex_data");
                                            // optDouble gives NaN when the object has no "apdex"
                                            // key. Double.compareTo orders NaN after every other
                                            // value, so such entries sort last.
                                            appdexScore = appDexObj.optDouble("apdex");
                                        }

                                        int instanceCount = appInfoObj.getInt(constants.instance_count);
                                        int hostCount = appInfoObj.getInt(constants.host_count);

                                        String appNameStr = appInfoObj.optString(constants.application_name);

                                        int statusInt = appObj.getJSONObject("availability_health_info").getInt(constants.status);
                                        String appidStr = appInfoObj.optString(constants.application_id);

                                        // Application rows carry instance and host counts, empty
                                        // instance name and id, and true for the boolean argument.
                                        // Their empty instance name means filter can only match
                                        // them by application name.
                                        ApmMonitorListFragment.this.details.add(new ApmDataObject(instanceCount, hostCount, appNameStr, statusInt, appidStr,"","",true, appdexScore));
                                    }
                                    if (ApmMonitorListFragment.this.details.isEmpty()) {
                                        // Shows the "not available" text in place of the list.
                                        switchEmptyView(false, true);
                                    } else {
                                        // Ascending order by apdex score. An entry without apdex
                                        // data keeps 2.0, so an entry scoring 0.4 comes before one
                                        // scoring 0.9, and both come before the 2.0 entry.
                                        Collections.sort(ApmMonitorListFragment.this.details, new Comparator<ApmDataObject>() {
                                            @Override
                                            public int compare(ApmDataObject o1, ApmDataObject o2) {
                                                return o1.getAppdexScore().compareTo(o2.getAppdexScore());
                                            }
                                        });
                                        // Any previous search result is dropped so that
                                        // itemClicked indexes the freshly loaded details. The
                                        // search box is not re-applied to the new data.
                                        ApmMonitorListFragment.this.filteredList.clear();
                                        apmMonitorListAdapter.updateList(ApmMonitorListFragment.this.details);
                                        switchEmptyView(false, false);
                                    }
                                } catch (JSONException e) {
                                    mUtil.snackbarMessage(getActivity(), getString(R.string.error_start_stop));
                                }
                                // Reached after success and after a parse error alike, so the bar
                                // is hidden in both cases.
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                                // Hidden before the isAdded check, since the view reference can
                                // still be touched even if the fragment has been detached.
                                progressBar.setVisibility(View.GONE);
                                if (isAdded()) {
                                    mUtil.snackbarMessage(getActivity(), getString(R.string.error_start_stop));
                                }
                            }
                        });
            } else if (apmType.equals(Constants.INSTANCE.apmInstances)) {
                // Instances request, handled the same way as applications but parsed from
                // instance_info.
                ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getAPMInstanceList())
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {
                                ApmMonitorListFragment.this.details.clear();
                                try {
                                    // A null body is parsed as an empty string and ends in the
                                    // JSONException path, as in the applications branch.
                                    JSONObject insResJsonObj = new JSONObject(response.body() != null ? response.body() : "");
                                    JSONArray insResArray = insResJsonObj.getJSONArray(constants.data);

                                    for (int i = 0; i < insResArray.length(); i++) {
                                        JSONObject insObj = insResArray.getJSONObject(i);
                                        JSONObject infoObj = insObj.getJSONObject("instance_info");

                                        // 2.0 is kept when the entry has no apdex data
                                        Double appdexScore = 2.0;
                                        if(insObj.has("apdex_data")) {
                                            JSONObject appDexObj = insObj.optJSONObject("apdex_data");
                                            // As above, a missing "apdex" key gives NaN, which
                                            // sorts after every numeric score.
                                            appdexScore = appDexObj.optDouble("apdex");
                                        }

                                        String appNameStr = infoObj.optString(constants.application_name);
                                        int statusInt = insObj.getJSONObject("availability_health_info").getInt(constants.status);

                                        String insIdStr = infoObj.optString(constants.instance_id);
                                        String insNameStr = infoObj.optString("instance_name");
                                        String appIdStr = infoObj.optString(constants.application_id);

                                        // Instance rows have null counts and false for the boolean
                                        // argument, and also keep the parent application id that
                                        // itemClicked uses for the monitor lookup.
                                        ApmMonitorListFragment.this.details.add(new ApmDataObject(null, null, appNameStr, statusInt, appIdStr,insNameStr, insIdStr, false, appdexScore));


                                    }

                                    if (ApmMonitorListFragment.this.details.isEmpty()) {
                                        switchEmptyView(false, true);
                                    } else {
                                        // Same ascending apdex ordering as for applications.
                                        Collections.sort(ApmMonitorListFragment.this.details, new Comparator<ApmDataObject>() {
                                            @Override
                                            public int compare(ApmDataObject o1, ApmDataObject o2) {
                                                return o1.getAppdexScore().compareTo(o2.getAppdexScore());
                                            }
                                        });
                                        ApmMonitorListFragment.this.filteredList.clear();
                                        apmMonitorListAdapter.updateList(ApmMonitorListFragment.this.details);
                                        switchEmptyView(false, false);
                                    }
                                } catch (JSONException e) {
                                    mUtil.snackbarMessage(getActivity(), getString(R.string.error_start_stop));
                                }
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                                progressBar.setVisibility(View.GONE);
                                if (isAdded()) {
                                    mUtil.snackbarMessage(getActivity(), getString(R.string.error_start_stop));
                                }
                            }
                        });
            }
            // Runs right after the request is queued, without waiting for its result.
            requireActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Rebuilds filteredList from details by substring match on application name or instance name.
     * Names are lowercased but searchText is not, so the caller must pass lowercase text for the
     * match to ignore case. For example "prod" matches an entry named "Prod-API" but "Prod" does
     * not.
     */
    public void filter(String searchText) {
        filteredList.clear();

        // Empty text restores the full list. filteredList is already cleared, so itemClicked
        // indexes details again.
        if (searchText.isEmpty()) {
            switchEmptyView(false, false);
            apmMonitorListAdapter.updateList(details);

        } else {

            for (ApmDataObject apm_data : details) {

                String appName = apm_data.getAppName().toLowerCase();
                // Application rows have an empty instance name, and contains on an empty string is
                // false for any non-empty search text.
                String insName = apm_data.getInstance_name().toLowerCase();


                if (appName.contains(searchText) || insName.contains(searchText)) {

                    filteredList.add(apm_data);

                }

            }

            if (filteredList.isEmpty()) {

                // No match shows the "not found" text. The adapter keeps its previous list but is
                // hidden behind the empty view.
                switchEmptyView(true, false);

            } else {
                switchEmptyView(false, false);
                apmMonitorListAdapter.updateList(filteredList);
            }
        }
    }

    /**
     * Builds the monitor's details intent and marks it as coming from the APM page before passing
     * its extras on.
     */
    private void onMonitorListClick(MonitorsEntity monitor) {
        Intent intent = AppDelegate.Companion.getInstance().getIndividualMonitorDetails(monitor);
        intent.putExtra(constants.fromPage,"ApmPage");
        replaceDetailsFragment(intent);
    }

    private void replaceDetailsFragment(Intent intent) {
        Bundle bundle = intent.getExtras();
        startDetailsFragment(bundle);
    }

    /**
     * Opens the details activity with the monitor extras nested inside a bundle, plus the stored
     * rcanotallowed preference value (null if unset). The request code 1 is used for
     * startActivityForResult.
     */
    private void startDetailsFragment(Bundle bundle) {
        String value = ZPreferenceUtil.INSTANCE.readValueFromPreferences(getContext(), constants.rcanotallowed, null);
        Intent fragmentValues = new Intent(getActivity(), DetailsFragementActivity.class);
        Bundle valuesBundle = new Bundle();
        // Adds the instance name only after an instance row has been clicked, because instanceId
        // is set nowhere else.
        if(this.instanceId != null) {

            bundle.putString("instance_name", this.instanceName);
        }

        valuesBundle.putBundle(constants.bundle,bundle);
        fragmentValues.putExtra(constants.values,valuesBundle);
        fragmentValues.putExtra(constants.rcanotallowed,value);
        startActivityForResult(fragmentValues, 1);

    }

    /**
     * First half of an action. It stores id for performMonitorAction and opens a confirmation
     * dialog keyed by the action string. Role ids "1", "2" and "3", or an MSP user, are allowed.
     * Any other role, including a null role id, gets the privilege alert.
     */
    public void getMonitorActionCaller(String id, int actionItemId) {
        this.id = id;
        String role_id = ZPreferenceUtil.INSTANCE.getRole_id(getContext());

        if (role_id != null && (role_id.equals("1") || role_id.equals("2")
                || role_id.equals("3") ||ZPreferenceUtil.INSTANCE.isMSPUser(getContext()))) {
            switch (actionItemId) {
                case R.id.activate_application:
                    // Each key passed to the dialog matches a case in performMonitorAction, so
                    // changing one string needs the matching change there.
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Activate_App", getFragmentManager());
                    break;
                case R.id.activate_instances:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Activate_Ins", getFragmentManager());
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
                case R.id.suspend_instances:
                    ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Suspend_Ins", getFragmentManager());
                    break;
                default:
                    break;
            }
        } else {
            // The alert is not shown while the activity is finishing.
            if(!requireActivity().isFinishing())
                alertDialog(getString(R.string.priv)).show(getActivity().getSupportFragmentManager(), constants.alertDialog);
        }
    }

    /**
     * Sends the request for an action key, using the id saved by getMonitorActionCaller, so that
     * method must run first. Activate and suspend post an empty body, and delete uses a DELETE
     * request. The app or ins argument picks application or instance. An unknown key sends nothing
     * and leaves performAction unchanged.
     */
    public void performMonitorAction(String action) {

        switch (action) {
            case "Activate_App":
                call = ZRequestRetrofit.Instance.getPostResponseString("",ZGenerateUrls.INSTANCE.getActivateApmMonUrl(this.id, "app"));
                call.enqueue(this);
                // Recorded so that onResponse, which this fragment receives as the callback, knows
                // which action finished.
                performAction = "Activate_App";
                progressBar.setVisibility(View.VISIBLE);
                break;
            case "Activate_Ins":
                call = ZRequestRetrofit.Instance.getPostResponseString("",ZGenerateUrls.INSTANCE.getActivateApmMonUrl(this.id, "ins"));
                call.enqueue(this);
                performAction = "Activate_Ins";
                progressBar.setVisibility(View.VISIBLE);
                break;
            case "Delete_App":
                call = ZRequestRetrofit.Instance.getDeleteResponseString(ZGenerateUrls.INSTANCE.getDeleteApmMonUrl(this.id, "app"));
                call.enqueue(this);
                performAction = "Delete_App";
                progressBar.setVisibility(View.VISIBLE);
                break;
            case "Delete_Ins":
                call = ZRequestRetrofit.Instance.getDeleteResponseString(ZGenerateUrls.INSTANCE.getDeleteApmMonUrl(this.id, "ins"));
                call.enqueue(this);
                performAction = "Delete_Ins";
                progressBar.setVisibility(View.VISIBLE);
                break;
            case "Suspend_App":
                call = ZRequestRetrofit.Instance.getPostResponseString("",ZGenerateUrls.INSTANCE.getSuspendApmMonUrl(this.id, "app"));
                call.enqueue(this);
                performAction = "Suspend_App";
                progressBar.setVisibility(View.VISIBLE);
                break;
            case "Suspend_Ins":
                call = ZRequestRetrofit.Instance.getPostResponseString("",ZGenerateUrls.INSTANCE.getSuspendApmMonUrl(this.id, "ins"));
                call.enqueue(this);
                performAction = "Suspend_Ins";
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Result of an action request. A successful body that passes checkMessage shows the action's
     * message, asks the host activity to reload, and sends an analytics event. Other bodies show a
     * server or network error. Any exception, including a non-JSON body, ends in the generic error
     * snackbar.
     */
    @Override
    public void onResponse(@NotNull Call<String> call, @NonNull Response<String> response) {

        progressBar.setVisibility(View.GONE);
        try {
            if (response.isSuccessful()) {
                JSONObject jsonObject = new JSONObject(response.body());
                if (ZUrlUtils.INSTANCE.checkMessage(jsonObject)) {
                    // The key string is mapped to a code from 0 to 5 first, and the second switch
                    // acts on that code. An unmatched key stays at -1 and shows nothing.
                    int action = -1;
                    switch(this.performAction) {
                        case "Suspend_App":
                            action = 0;
                            break;
                        case "Activate_App":
                            action = 1;
                            break;
                        case "Delete_App":
                            action = 2;
                            break;
                        case "Suspend_Ins":
                            action = 3;
                            break;
                        case "Activate_Ins":
                            action = 4;
                            break;
                        case "Delete_Ins":
                            action = 5;
                            break;
                    }
                    switch (action) {
                        case 0 :
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_app_suspended));
                            ((ApmMonitorActivity) requireActivity()).updateData();
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Suspended_APM_Application);
                            break;
                        case 1 :
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_app_activated));
                            ((ApmMonitorActivity) requireActivity()).updateData();
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Activated_APM_Application);
                            break;
                        case 2 :
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_app_deleted));
                            ((ApmMonitorActivity) requireActivity()).updateData();
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Deleted_APM_Application);
                            break;
                        case 3 :
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_ins_suspended));
                            ((ApmMonitorActivity) requireActivity()).updateData();
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Suspended_APM_Instance);
                            break;
                        case 4 :
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_ins_activated));
                            ((ApmMonitorActivity) requireActivity()).updateData();
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Activated_APM_Instance);
                            break;
                        case 5 :
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_ins_deleted));
                            ((ApmMonitorActivity) requireActivity()).updateData();
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Deleted_APM_Instance);
                            break;

                    }
                } else {
                    String errorMsg = mUtil.getErrorMessage(response.body());
                    // Prefers the server's error text. Without one it shows the no-network message
                    // when offline, and otherwise an empty message.
                    String errorMessage = (errorMsg != null) ? errorMsg : (!ZGeneralUtils.INSTANCE.checkConnection(getActivity())) ? (getString(R.string.no_network)) : "";
                    mUtil.snackbarMessage(getActivity(), errorMessage);
                }
            } else {
                // Non-2xx responses carry their JSON in errorBody. A missing error body throws
                // from requireNonNull and falls through to the generic error.
                JSONObject jsonObject = new JSONObject(Objects.requireNonNull(response.errorBody()).string());
                mUtil.snackbarMessage(getActivity(), jsonObject.optString(constants.message));
            }
        } catch (Exception e) {
            mUtil.snackbarMessage(getActivity(), getString(R.string.error_start_stop));
        }
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        // Transport failures share the generic error message with parse errors.
        progressBar.setVisibility(View.GONE);
        mUtil.snackbarMessage(getActivity(), getString(R.string.error_start_stop));
    }

    /**
     * searchResult selects the "not found" text and noResult the "not available" text. Both false
     * shows the list again. If both were true, noResult would win because its text is set last,
     * though the shown callers never pass both. The getActivity check skips the update when the
     * fragment is detached.
     */
    private void switchEmptyView(boolean searchResult, boolean noResult) {

        if (getActivity() != null) {
            if (searchResult || noResult) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

                if (searchResult){
                    emptyTv.setText(getString(R.string.searchMtFnd));
                }

                if (noResult){
                    emptyTv.setText(getString(R.string.searchNtAvailable));
                }
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Closes the screen tracking opened in onCreateView, under the same title.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(this.title);
        super.onDestroy();

    }
}
