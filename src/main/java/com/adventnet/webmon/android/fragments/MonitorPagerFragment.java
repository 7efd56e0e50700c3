/*
 * Shows one filtered list of monitors, chosen by the type name passed to newInstance, and runs
 * per-monitor actions on it. Rows come from MonitorPagerViewModel as observed data and reach
 * onLoadFinished, which refreshes the adapter and switches between list, empty hint, no-network
 * banner and progress bar. Pull-to-refresh and every successful action call onRefreshClick, which
 * starts an app-wide reload through AppDelegate and raises AppDelegate.loadingData while it runs.
 * An action is a two-step flow: getMonitorActionCaller stores the chosen monitor id in actmonid
 * and opens a confirmation, then confirmationDialog sends the request with a HomePageOptions
 * listener. That listener updates local storage and shows the outcome. Static state on
 * HomePageMonitors (isTaskRunning, showSearch, toolbarTitle and the floating button) is shared
 * with the host screen.
 */
package com.adventnet.webmon.android.fragments;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity;
import com.adventnet.webmon.android.adapter.MonitorPagerAdapter;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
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
import com.adventnet.webmon.android.viewmodels.MonitorPagerViewModel;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.adventnet.webmon.android.widget.CounterWidgetReceiver;
import com.android.volley.NetworkResponse;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row taps through ClickListener.itemClicked. The action-bar navigation callback does
 * nothing.
 */
public class MonitorPagerFragment extends FragmentUtility implements ActionBar.OnNavigationListener, ClickListener {
    /**
     * Built once in setViews. It holds both the shown rows and the copy that search filtering
     * works on.
     */
    MonitorPagerAdapter adapter;
    /**
     * Preference key that getPreferences reads into homeContent.
     */
    private String homeString = "homepage";
    RecyclerView allMonitorsListView = null;
    AppCompatTextView nomonitorview = null;
    /**
     * Loaded from preferences when the view is first built. onRefreshClick sets it back to null.
     */
    String homeContent = null;
    /**
     * Progress dialog shared by every HomePageOptions request. onLoading sets it, and onSuccess or
     * onError dismisses it.
     */
    ProgressDialog dialog;
    Constants constants = Constants.INSTANCE;
    /**
     * Default status filter. It is replaced by the "typeName" argument whenever arguments exist.
     */
    String typeName = "All Monitors";
    String searchMonName = null;
    int typeIdentifier = 1;
    /**
     * Monitor id of the action in progress. getMonitorActionCaller must set it before
     * confirmationDialog runs, because confirmationDialog builds every URL from it.
     */
    String actmonid = null;
    boolean isPullTorefresh = false;
    /**
     * Root view, inflated only once. It is kept across onDestroyView so a later onCreateView can
     * return the same view.
     */
    View homePage;
    ActionBarRefreshLayout actionBarRefreshLayout;
    RecyclerView.LayoutManager mLayoutManager;
    PopupWindow monitorPopUp;
    View monitorListView;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    AppDataSource dataSource = new AppDataSource();
    /**
     * Latest rows from onLoadFinished. itemClicked indexes into this list by adapter position.
     */
    List<MonitorsEntity> homePageMonitors = new ArrayList<>();
    /**
     * Sign-in-required dialog shown by onRefreshClick. onOkClicked dismisses it.
     */
    AlertDialog dialogFragment;
    AlertDialogFragment alertDialog;
    /**
     * Chooses which empty-list hint onLoadFinished shows when no rows arrive.
     */
    boolean isSearchOpen = false;
    View emptyView;
    View loadingProgress;
    View noNetwork;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    MonitorPagerViewModel viewModel;
    String title = constants.monitorPager;
    /**
     * Read once when the fragment is constructed. It picks the drawer position that
     * redirectToQuickAdd opens.
     */
    Boolean ifWebUpTimePack = ZPreferenceUtil.INSTANCE.ifWebUpTimePack();

    /**
     * The type name goes into the arguments bundle rather than a field, so onCreateView can read
     * it back after the fragment is recreated by the framework.
     */
    static MonitorPagerFragment newInstance(String typeName) {
        MonitorPagerFragment monitorPagerFragment = new MonitorPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeName", typeName);
        monitorPagerFragment.setArguments(bundle);
        return monitorPagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Starts screen tracking under title. onDestroy ends it.
        AppticsScreenTracker.INSTANCE.inScreen(title);
        super.onCreateView(inflater, container, savedInstanceState);
        Drawable mDrawable = getResources().getDrawable(R.drawable.ic_circle);
        mDrawable.setColorFilter(getResources().getColor(R.color.red_theme_primary), PorterDuff.Mode.SRC_IN);
        Bundle arguments = this.getArguments();
        // Scoped to this fragment, so the same view model instance survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(MonitorPagerViewModel.class);
        if (arguments != null) {
            typeName = arguments.getString("typeName");
        }
        // On first creation the fragment inflates, wires views, builds the popup and reads
        // preferences, in that order, because setViews needs homePage to exist. On later calls it
        // reuses the cached view instead.
        if (homePage == null) {
            homePage = inflater.inflate(R.layout.layout_homepage, container, false);
            setViews();
            createPopUpWindow();
            getPreferences();
            // When the activity was opened from login, no observer is attached here. The list then
            // fills only after restartLoader is called.
            boolean isFromLoginPage = getActivity().getIntent().getBooleanExtra("isFromLogin", false);
            if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                if (!isFromLoginPage) {
                    viewModel.getMonitorsListByStatus(typeName).observe(getViewLifecycleOwner(), this::onLoadFinished);
                }
                // The progress bar stays up until onLoadFinished sees AppDelegate.loadingData
                // false, or until redirectToQuickAdd hides it.
                loadingProgress.setVisibility(View.VISIBLE);
            } else {
                noNetwork.setVisibility(View.VISIBLE);
            }
        } else {
            // Reused view path: the fragment resets the toolbar title and marks the next load as a
            // refresh.
            setActionbarAdapter();
            isPullTorefresh = true;
            // A View can have only one parent. The cached root must be detached from its old
            // container before the framework attaches it again.
            if (homePage.getParent() != null) {
                try {
                    ((ViewGroup) homePage.getParent()).removeView(homePage);
                } catch (Exception ex) {
                    Log.e("Exception error 1", "Exception catched");
                    Log.d("Exception", ex.getMessage());
                }
            }
        }
        return homePage;
    }

    /**
     * When online, the view shows the given string resource as the empty hint and hides the list.
     * When offline, the list stays visible and the no-network banner appears instead. Nothing
     * happens while the fragment is detached.
     */
    public void setEmptyView(int hint) {
        if (isAdded() && getActivity() != null) {
            if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                nomonitorview.setText(getString(hint));
                emptyView.setVisibility(View.VISIBLE);
                allMonitorsListView.setVisibility(View.GONE);
            } else {
                allMonitorsListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                noNetwork.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A swipe sets the refresh flags and goes through the same path as the refresh button. The
     * spinner is stopped later by onLoadFinished, hideRefresh, redirectToQuickAdd or the offline
     * branch of onRefreshClick.
     */
    private void enablePullToRefresh() {
        actionBarRefreshLayout.setOnRefreshListener(() -> {
            isPullTorefresh = true;
            HomePageMonitors.showSearch = true;
            onRefreshClick();
        });
    }

    /**
     * Also returns true when the fragment has no activity, so callers pair it with isAdded.
     */
    private boolean isActivityNotFinishing() {
        return getActivity() == null || !getActivity().isFinishing();
    }

    private void getPreferences() {
        // An empty string is the fallback when the key was never stored.
        homeContent = ZPreferenceUtil.INSTANCE.readValueFromPreferences(getActivity(), homeString, "");
    }

    private void setViews() {
        actionBarRefreshLayout = homePage.findViewById(R.id.dash_swipelayout);
        ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout);
        allMonitorsListView = homePage.findViewById(R.id.monitorList);
        // A grid with a span count of 1 lays rows out as a single vertical list.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        allMonitorsListView.setLayoutManager(mLayoutManager);
        allMonitorsListView.setLayoutParams(lp);
        // The adapter starts with the empty homePageMonitors list. onLoadFinished later swaps in
        // real data through setMonitors.
        adapter = new MonitorPagerAdapter(getContext(), homePageMonitors,this);
        allMonitorsListView.setAdapter(adapter);
        adapter.setClickListener(this);
        allMonitorsListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) hides the host's floating button. Any other movement,
                // including dy == 0, shows it.
                if (dy > 0) {
                    HomePageMonitors.floatButtonHide();
                } else {
                    HomePageMonitors.floatButtonShow();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        nomonitorview = homePage.findViewById(R.id.no_items);
        emptyView = homePage.findViewById(R.id.emptyView);
        loadingProgress = homePage.findViewById(R.id.pg_bar);
        noNetwork = homePage.findViewById(R.id.no_network);
        // createPopUpWindow, which onCreateView calls right after setViews, replaces this instance
        // with a configured one.
        monitorPopUp = new PopupWindow(getActivity());
        enablePullToRefresh();
    }

    /**
     * There are three outcomes. Attached and online while signed in: the menu is invalidated,
     * cached content is cleared and the app-wide fetch starts. Online but signed out: the
     * non-cancelable sign-in dialog opens. Offline: a snackbar appears and the spinner stops, but
     * only if the fragment is still added and its activity is not finishing.
     */
    void onRefreshClick() {
        if (isAdded() && getActivity() != null &&
                (ZGeneralUtils.INSTANCE.checkConnection(getActivity().getApplicationContext())) ) {
            if(ZPreferenceUtil.INSTANCE.isSignedIn(getContext())) {
                getActivity().supportInvalidateOptionsMenu();
                homeContent = null;
                // While this flag stays true, onLoadFinished neither shows an empty hint nor hides
                // the progress bar.
                AppDelegate.loadingData = true;
                AppDelegate.Companion.getInstance().getAllMonitors();
            } else {
                dialogFragment = getAlertDialogBuilder();
                dialogFragment.show();
            }
        } else if(isAdded() && isActivityNotFinishing()) {
            mUtil.snackbarMessage(getActivity(), getString(R.string.no_network));
            actionBarRefreshLayout.setRefreshing(false);
        }
    }

    private AlertDialog getAlertDialogBuilder() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(requireContext());
        // Back and outside taps cannot close the dialog. It is dismissed in onOkClicked.
        alert.setCancelable(false);
        View confirmationView = getConfirmationView();
        alert.setView(confirmationView);
        return alert.create();
    }

    private View getConfirmationView() {
        View confirmationView = getLayoutInflater().inflate(R.layout.un_authorized_layout, null);
        // The support-contact text in the shared layout is hidden for this prompt.
        confirmationView.findViewById(R.id.contactSupportText).setVisibility(View.GONE);
        return confirmationView;
    }

    /**
     * When offline, the dialog stays open and only a snackbar appears. Failures from dismiss or
     * logout are logged and swallowed.
     */
    public void onOkClicked(View v) {  // When the user is not signed in and clicked on yes button
        if (ZGeneralUtils.INSTANCE.checkConnection(getContext())) {
            try {
                dialogFragment.dismiss();
                ZGeneralUtils.INSTANCE.onLogout(null);
            } catch (Exception ex) {
                Log.d("Exception", ex.getMessage());
            }
        } else {
            mUtil.snackbarMessage(getActivity(), getString(R.string.no_network));
        }
    }

    /**
     * Runs only when attached and online. It resets the toolbar title to the monitors label on a
     * phone (findDevice false) when the drawer flag reports the drawer as not closed and the title
     * view exists.
     */
    public void setActionbarAdapter() {
        if (isAdded() && getActivity() !=null && ZGeneralUtils.INSTANCE.checkConnection(getActivity().getApplicationContext())) {
            boolean isDrawerClosed = NavigationDrawerBaseActivity.isDrawerClosed;
            boolean isTablet = appDelegate.findDevice();
            if (!isTablet && !isDrawerClosed && HomePageMonitors.toolbarTitle != null) {
                HomePageMonitors.toolbarTitle.setText(getString(R.string.dash_monitors));
            }
        }
    }

    private void createPopUpWindow() {
        monitorPopUp = new PopupWindow(getActivity());
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        monitorListView = layoutInflater.inflate(R.layout.project_selection, null,false);
        // The popup is 180 units wide, converted with the display metrics.
        monitorPopUp.setWidth(ZGeneralUtils.INSTANCE.convertToDp(180, getResources().getDisplayMetrics()));
        monitorPopUp.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_dropdown_panel_holo_light));
        monitorPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        monitorPopUp.setContentView(monitorListView);
        // A focusable popup takes input focus, so it receives key events such as back.
        monitorPopUp.setFocusable(true);
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Returning false reports the navigation item as not handled.
        return false;
    }

    public Context getApplicationContext() {
        // Needs the fragment to be attached, because getActivity is used without a null check.
        return getActivity().getApplicationContext();
    }

    /**
     * The selected key is stored first so the later confirmation acts on this monitor. Roles "1",
     * "2" and "3" and MSP users get whichever of the listed menu ids was tapped; an unlisted id
     * does nothing. Every other user, including one with a null role, may only poll. Example: role
     * "4" tapping delete skips the switch, is not pollnow, and gets the privilege alert if the
     * activity is still running.
     */
    public void getMonitorActionCaller(Context context, String selectedKey, int item_id) {
        actmonid = selectedKey;
        String role = ZPreferenceUtil.INSTANCE.getRole_id(context);
        if (role != null) {
            // Roles "1", "2", "3" and MSP users may run every monitor action
            if (role.equals("1") || role.equals("2") || role.equals("3") || ZPreferenceUtil.INSTANCE.isMSPUser(context)) {

                switch (item_id) {
                    case R.id.delete:
                        // Each label passed here must equal a case in confirmationDialog exactly.
                        // "reboot" and "Reboot" are separate actions that call different reboot
                        // URLs.
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Delete", getFragmentManager());
                        break;
                    case R.id.activate:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Activate", getFragmentManager());
                        break;
                    case R.id.suspend:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Suspend", getFragmentManager());
                        break;
                    case R.id.activate_application:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Activate_App", getFragmentManager());
                        break;
                    case R.id.delete_application:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Delete_App", getFragmentManager());
                        break;
                    case R.id.suspend_application:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Suspend_App", getFragmentManager());
                        break;
                    case R.id.activate_instances:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Activate_Ins", getFragmentManager());
                        break;
                    case R.id.delete_instances:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Delete_Ins", getFragmentManager());
                        break;
                    case R.id.suspend_instances:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Suspend_Ins", getFragmentManager());
                        break;
                    case R.id.reboot:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "reboot", getFragmentManager());
                        break;
                    case R.id.Stop:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Stop", getFragmentManager());
                        break;
                    case R.id.Start:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Start", getFragmentManager());
                        break;
                    case R.id.Reboot:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Reboot", getFragmentManager());
                        break;
                    case R.id.pollnow:
                        ZGeneralUtils.INSTANCE.createDialogForAction(context, "Poll Now", getFragmentManager());
                        break;
                }
                return;
            }
        }
        // Polling is the only action open to every role.
        if (item_id == R.id.pollnow) {
            ZGeneralUtils.INSTANCE.createDialogForAction(context, "Poll Now", getFragmentManager());
            return;
        }
        // isFinished returns true while the activity is not finishing, so the alert is shown only
        // on a live activity.
        if (isFinished()) {
            alertDialog = alertDialog(getString(R.string.priv));
            alertDialog.show(getActivity().getSupportFragmentManager(), constants.alertDialog);
        }
    }

    private boolean isFinished() {
        // Throws if the fragment has no activity, because getActivity is not null-checked.
        return !getActivity().isFinishing();
    }

    /**
     * Each case pairs a HomePageOptions listener, created with actmonid and the action label, with
     * a new ZRequestProcessor. It then executes the action's URL together with a fixed API tag.
     * The integer given to ZRequestProcessor differs by action group and is passed through
     * unchanged. An unknown label, or a detached fragment, sends nothing.
     */
    void confirmationDialog(String actiontype) {
        if (isAdded()) {
            switch (actiontype) {
                case "Delete":
                    HomePageOptions options = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor processor = new ZRequestProcessor(getActivity(), 3);
                    processor.setListener(options);
                    processor.execute(ZGenerateUrls.INSTANCE.getDeleteMonUrl(actmonid), "API_DELETE_MONITOR");
                    break;
                case "Activate":
                    HomePageOptions active = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor activeProcess = new ZRequestProcessor(getActivity(), 2);
                    activeProcess.setListener(active);
                    activeProcess.execute(ZGenerateUrls.INSTANCE.getActivateMonUrl(actmonid), "API_ACTIVATE_MONITOR");
                    break;
                case "Suspend":
                    HomePageOptions suspend = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor suspendProcess = new ZRequestProcessor(getActivity(), 2);
                    suspendProcess.setListener(suspend);
                    suspendProcess.execute(ZGenerateUrls.INSTANCE.getSuspendMonUrl(actmonid), "API_SUSPEND_MONITOR");
                    break;
                case "Poll Now":
                    HomePageOptions poll = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor pollProcess = new ZRequestProcessor(getActivity(), 0);
                    pollProcess.setListener(poll);
                    pollProcess.execute(ZGenerateUrls.INSTANCE.getPollNowUrl(actmonid), "API_POLL_NOW");
                    break;
                case "Delete_Ins":
                    HomePageOptions deleteApmIns = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor deleteApmInsProcess = new ZRequestProcessor(getActivity(), 3);
                    deleteApmInsProcess.setListener(deleteApmIns);
                    // Application and instance variants share a URL builder. Only the "app" or
                    // "ins" argument differs.
                    deleteApmInsProcess.execute(ZGenerateUrls.INSTANCE.getDeleteApmMonUrl(actmonid, "ins"), "API_DELETE_APM_MONITOR_INS");
                    break;
                case "Delete_App":
                    HomePageOptions deleteApmApp = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor deleteApmAppProcess = new ZRequestProcessor(getActivity(), 3);
                    deleteApmAppProcess.setListener(deleteApmApp);
                    deleteApmAppProcess.execute(ZGenerateUrls.INSTANCE.getDeleteApmMonUrl(actmonid, "app"), "API_DELETE_APM_MONITOR_APP");
                    break;
                case "Activate_Ins":
                    HomePageOptions activateApmIns = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor activateApmInsProcess = new ZRequestProcessor(getActivity(), 1);
                    activateApmInsProcess.setListener(activateApmIns);
                    activateApmInsProcess.execute(ZGenerateUrls.INSTANCE.getActivateApmMonUrl(actmonid, "ins"), "API_ACTIVATE_APM_MONITOR_INS");
                    break;
                case "Activate_App":
                    HomePageOptions activateApmApp = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor activateApmAppProcess = new ZRequestProcessor(getActivity(), 1);
                    activateApmAppProcess.setListener(activateApmApp);
                    activateApmAppProcess.execute(ZGenerateUrls.INSTANCE.getActivateApmMonUrl(actmonid, "app"), "API_ACTIVATE_APM_MONITOR_APP");
                    break;
                case "Suspend_Ins":
                    HomePageOptions suspendApmIns = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor suspendApmInsProcess = new ZRequestProcessor(getActivity(), 1);
                    suspendApmInsProcess.setListener(suspendApmIns);
                    suspendApmInsProcess.execute(ZGenerateUrls.INSTANCE.getSuspendApmMonUrl(actmonid, "ins"), "API_SUSPEND_APM_MONITOR_INS");
                    break;
                case "Suspend_App":
                    HomePageOptions suspendApmApp = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor suspendApmAppProcess = new ZRequestProcessor(getActivity(), 1);
                    suspendApmAppProcess.setListener(suspendApmApp);
                    suspendApmAppProcess.execute(ZGenerateUrls.INSTANCE.getSuspendApmMonUrl(actmonid, "app"), "API_SUSPEND_APM_MONITOR_APP");
                    break;
                case "Reboot":
                    HomePageOptions paasrbt = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor paasrbtProcess = new ZRequestProcessor(getActivity(), 2);
                    paasrbtProcess.setListener(paasrbt);
                    // "Reboot" uses the instance reboot URL and the EC2 tag, whereas "reboot"
                    // below uses the RDS URL and tag.
                    paasrbtProcess.execute(ZGenerateUrls.INSTANCE.getRebootInsUrl(actmonid), "API_MON_EC2_REBOOT");
                    break;
                case "reboot":
                    HomePageOptions paasrdsrbt = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor paasrdsrbtProcess = new ZRequestProcessor(getActivity(), 2);
                    paasrdsrbtProcess.setListener(paasrdsrbt);
                    paasrdsrbtProcess.execute(ZGenerateUrls.INSTANCE.getRebootInsRdsUrl(actmonid), "API_MON_RDS_REBOOT");
                    break;
                case "Stop":
                    HomePageOptions paasstop = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor paasstopProcess = new ZRequestProcessor(getActivity(), 2);
                    paasstopProcess.setListener(paasstop);
                    paasstopProcess.execute(ZGenerateUrls.INSTANCE.getStopdInsUrl(actmonid), "API_MON_EC2_STOP");
                    break;
                case "Start":
                    HomePageOptions paasart = new HomePageOptions(actmonid, actiontype);
                    ZRequestProcessor paasartProcess = new ZRequestProcessor(getActivity(), 2);
                    paasartProcess.setListener(paasart);
                    paasartProcess.execute(ZGenerateUrls.INSTANCE.getStartdInsUrl(actmonid), "API_MON_EC2_START");
                    break;
            }
        }
    }

    /**
     * As an inner class it reads and writes the fragment's fields directly. The id and label are
     * copied in at construction, so changing actmonid later does not affect a request already
     * sent.
     */
    private class HomePageOptions implements ZRequestProcessorListener {
        String monid;
        String actiontype;
        private String exceptionResponse = "";

        HomePageOptions(String monid, String actiontype) {
            this.monid = monid;
            this.actiontype = actiontype;
        }

        /**
         * The dialog cannot be cancelled by the user and stays up until onSuccess's finally block
         * or onError dismisses it.
         */
        public void onLoading() {
            dialog = new ProgressDialog(getContext());
            dialog.setCancelable(false);
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
        }

        public void onSuccess(String response) {
            // The utility's stored exception text is captured before parsing. The failure branch
            // uses it to choose between the banner, an alert or a snackbar.
            exceptionResponse = siteUtil.getException();
            try {
                // Returning here still runs the finally block, so the progress dialog is dismissed
                // even when the fragment has no activity.
                if (getActivity() == null) {
                    return;
                }
                allMonitorsListView.setEnabled(true);
                JSONObject object = null;
                try {
                    // If parsing fails, object stays null and is passed to checkMessage as null.
                    object = new JSONObject(response);
                } catch (JSONException e) {
                    Log.d("Exception", e.getMessage());
                }
                // checkMessage decides whether the response counts as success. Every branch of the
                // switch depends on that.
                if (ZUrlUtils.INSTANCE.checkMessage(object)) {
                    switch (actiontype) {
                        case "Delete":
                            // The monitor row is removed from local storage before the full
                            // reload, which rebuilds the list.
                            dataSource.deleteMonitor(monid);
                            mUtil.snackbarMessage(getActivity(), getString(R.string.monitor_deleted));
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Deleted);
                            onRefreshClick();
                            break;
                        case "Start":
                        case "Stop":
                        case "Reboot":
                        case "reboot":
                            // The code reads data.resource_state into the success text. If either
                            // key is missing, the JSONException goes to the outer catch and no
                            // snackbar appears.
                            String rbtstatus = object.getJSONObject("data").getString("resource_state");
                            mUtil.snackbarMessage(getActivity(), String.format(getString(R.string.success_status), rbtstatus));
                            break;
                        case "Activate":
                            // The local status is set to "1" and not refetched. The reload that
                            // follows brings the server state.
                            dataSource.updateStatuses(monid, "1");
                            mUtil.snackbarMessage(getActivity(), getString(R.string.monitor_activated));
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Activated);
                            onRefreshClick();
                            break;
                        case "Suspend":
                            // A suspended monitor's row is deleted locally rather than given a new
                            // status.
                            dataSource.deleteMonitor(monid);
                            mUtil.snackbarMessage(getActivity(), getString(R.string.monitor_suspended));
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Suspended);
                            onRefreshClick();
                            break;
                        case "Poll Now":
                            // A missing status leaves status null and counts as success. Only the
                            // value "probe_down" shows the failure message.
                            String status = null;
                            try {
                                status = object.getJSONObject("data").getString("status");
                            }
                            catch (JSONException e){
                                Log.d("Exception", e.getMessage());
                            }
                            if (status!=null && status.equals("probe_down")) {
                                mUtil.snackbarMessage(getActivity(), getString(R.string.pollnow_action_failure));
                            }
                            else {
                                mUtil.snackbarMessage(getActivity(), getString(R.string.Polling_Initialized));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Polled);
                            }
                            break;
                        case "Delete_App":
                            dataSource.deleteMonitor(monid);
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_app_deleted));
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Deleted_APM_Application);
                            onRefreshClick();
                            break;
                        // Instance-level actions leave local storage alone and depend entirely on
                        // the reload.
                        case "Delete_Ins":
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_ins_deleted));
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Deleted_APM_Instance);
                            onRefreshClick();
                            break;
                        case "Activate_App":
                            dataSource.updateStatuses(monid, "1");
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_app_activated));
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Activated_APM_Application);
                            onRefreshClick();
                            break;
                        case "Activate_Ins":
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_ins_activated));
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Activated_APM_Instance);
                            onRefreshClick();
                            break;
                        case "Suspend_Ins":
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_ins_suspended));
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Suspended_APM_Instance);
                            onRefreshClick();
                            break;
                        case "Suspend_App":
                            dataSource.deleteMonitor(monid);
                            mUtil.snackbarMessage(getActivity(), getString(R.string.apm_monitor_app_suspended));
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Suspended_APM_Application);
                            onRefreshClick();
                            break;
                    }
                } else {
                    // Failure path: an exception text equal to the no-network string shows the
                    // banner. Otherwise, if TaskHelper holds an activity, an alert shows the
                    // server's error message, or the no-network text when offline, or else the
                    // captured exception text. Without that activity, a plain snackbar shows the
                    // captured exception text.
                    if (exceptionResponse.equals(getString(R.string.no_network))) {
                        noNetwork.setVisibility(View.VISIBLE);
                    } else if (isActivityNotFinishing()) {
                        if (TaskHelper.getInstance().getActivity() != null) {
                            String errorResponse = mUtil.getErrorMessage(response);
                            if (errorResponse != null) {
                                exceptionResponse = errorResponse;
                            } else if (!ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                                exceptionResponse = getActivity().getString(R.string.no_network);
                            }
                            alertDialog = siteUtil.alertDialog(exceptionResponse);
                            alertDialog.show(getActivity().getSupportFragmentManager(), constants.alertDialog);
                        } else {
                            mUtil.snackbarMessage(getActivity(), exceptionResponse);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            } finally {
                // Runs on every path, including the early return and the caught exception, so no
                // progress dialog is left on screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        /**
         * A transport error only closes the progress dialog. No message is shown.
         */
        public void onError(String response) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public void onNetworkResponse(NetworkResponse response) {
        }

    }

    private void invalidateMenu() {
        // The menu is invalidated only when hosted by the drawer activity.
        if (getActivity() instanceof NavigationDrawerBaseActivity) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    void restartLoader(){
        // The observer is tied to the fragment's own lifecycle rather than the view's, so it stays
        // active until the fragment itself is destroyed.
        viewModel.getMonitorsListByStatus(typeName).observe(this, this::onLoadFinished);
    }

    private void onQueryResult(String newText) {
        // Filtering happens inside the adapter. homePageMonitors keeps the full result.
        adapter.filter(newText);
    }

    /**
     * Results that arrive after detach are ignored. setCopy is called after setMonitors so it runs
     * on the new rows. With no rows, no running task and no app-wide load, the empty hint depends
     * on isSearchOpen. Example: zero rows while loadingData is true takes the last branch, which
     * shows the empty list and keeps the progress bar.
     */
    private void onLoadFinished(List<MonitorsEntity> data) {
        if (!isAdded()) return;
        homePageMonitors = data;
        adapter.setMonitors(data);
        adapter.setCopy();
        int dataSize = homePageMonitors.size();
        actionBarRefreshLayout.setRefreshing(false);
        if (dataSize == 0 && !HomePageMonitors.isTaskRunning && !AppDelegate.loadingData && isSearchOpen) {
            setEmptyView(R.string.searchMtFnd);
        } else if (dataSize == 0 && !HomePageMonitors.isTaskRunning && !AppDelegate.loadingData) {
            setEmptyView(R.string.searchNtAvailable);
        } else {
            allMonitorsListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            noNetwork.setVisibility(View.GONE);
        }
        // The progress bar hides only once the app-wide load has finished. An interim empty result
        // does not hide it.
        if (!AppDelegate.loadingData) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * When the host's current page is HomePageMonitors, this opens quick add at drawer position 2
     * with the web uptime pack, otherwise position 4. On any other page, it clears local unit
     * tables, shows the add-monitors hint, sets the app name as the title and stops the spinner.
     * The host is cast to NavigationDrawerBaseActivity without a type check.
     */
    void redirectToQuickAdd(){
        if (isAdded()) {
            loadingProgress.setVisibility(View.GONE);
            if (getActivity() != null && ((NavigationDrawerBaseActivity)getActivity()).currentPage instanceof HomePageMonitors) {
                int quickaddPos = ifWebUpTimePack ? 2 : 4;
                ((NavigationDrawerBaseActivity)getActivity()).onClickItem(getString(R.string.dash_quick_add_header), quickaddPos, true);
            } else {
                typeIdentifier = 0;
                dataSource.deleteTablesInsideUnit();
                setEmptyView(R.string.newuseraddmonitors);
                if (HomePageMonitors.toolbarTitle != null) {
                    HomePageMonitors.toolbarTitle.setText(getString(R.string.app_name));
                }
                actionBarRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Ignored until the view exists. searchMonName stores the trimmed text, but the adapter
     * filters on the untrimmed text. Returning false lets the search view apply its default
     * handling.
     */
    boolean onQueryTextChange(String newText) {
        if (homePage != null) {
            searchMonName = newText.trim();
            noNetwork.setVisibility(View.GONE);
            onQueryResult(newText);
        }
        return false;
    }

    /**
     * A true flag selects searchNtAvailable and false selects searchMtFnd. When offline nothing
     * changes, so any no-network banner stays.
     */
    public void openEmptyView(boolean flag) {
        if (isAdded() && getActivity() != null &&  ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            allMonitorsListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (flag) {
                nomonitorview.setText(getString(R.string.searchNtAvailable));
            } else {
                nomonitorview.setText(getString(R.string.searchMtFnd));
            }
        }
    }

    /**
     * Does nothing offline, so the list and empty view keep their current visibility.
     */
    public void clearEmptyView() {
        if (isAdded() && getActivity() != null && ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            allMonitorsListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner stops only when no task is running. If a task is running and isActionDone is
     * true, the flag is cleared but the spinner stays. Example: isTaskRunning true and
     * isActionDone true clears the flag; a second call then stops the spinner.
     */
    void hideRefresh(boolean isActionDone) {
        if (!HomePageMonitors.isTaskRunning && actionBarRefreshLayout != null) {
            actionBarRefreshLayout.setRefreshing(false);
        }
        if (HomePageMonitors.isTaskRunning && isActionDone) {
            HomePageMonitors.isTaskRunning = false;
        }
    }

    @Override
    public void onDestroyView() {
        // homePage is not cleared here, so the next onCreateView reuses the same view tree.
        super.onDestroyView();
    }

    /**
     * Runs only when attached and online. It sends an update broadcast to CounterWidgetReceiver
     * carrying every placed widget id for that receiver and a "Classname" extra of "Homepage".
     */
    private void updateWidget() {
        if (isAdded() && getActivity() != null && ZGeneralUtils.INSTANCE.checkConnection(getActivity().getApplicationContext())) {
            Intent intent = new Intent(getActivity(), CounterWidgetReceiver.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] ids = AppWidgetManager.getInstance(getActivity()).getAppWidgetIds(new ComponentName(getActivity(), CounterWidgetReceiver.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            intent.putExtra("Classname", "Homepage");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void itemClicked(View view, int position) {
        // The adapter position indexes the last list delivered to onLoadFinished.
        MonitorsEntity monitor = homePageMonitors.get(position);
        // A discovery-error status always shows the configuration message. A suspended monitor is
        // let through only if its type is APM Insight, and any other suspended monitor gets the
        // suspended message. Example: a suspended APM Insight monitor reaches the type check below
        // and can open details.
        if(monitor.getStatus().equals(Constants.INSTANCE.statusDiscoveryErrNo)){
            mUtil.snackbarMessage(getActivity(), getString(R.string.configuration_error_msg));
        } else if((!monitor.getStatus().equals(Constants.INSTANCE.statusSuspendedNo)) || monitor.getMonitorType().equals(Constants.INSTANCE.apmInsight)) {
            // Mobile APM, RUM, Android APM and iOS APM types are not opened. An analytics event
            // records the type label, and a not-available snackbar is shown.
            if (monitor.getMonitorType().equals(Constants.INSTANCE.apmMobile) || monitor.getMonitorType().equals(Constants.INSTANCE.rumApp)
                    || monitor.getMonitorType().equals(Constants.INSTANCE.apmAndroid) || monitor.getMonitorType().equals(Constants.INSTANCE.apmIos)) {
                HashMap<String,Object> metaData=new HashMap<>();
                metaData.put(constants.monitor_type,monitor.getMonitorTypeLabel());
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Clicked_Unsupported_Monitor,metaData);
                mUtil.snackbarMessage(getActivity(), getString(R.string.apm_not_available_msg));
            } else {
                 ((NavigationDrawerBaseActivity) requireActivity()).onMonitorListClick(monitor);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Monitor_Page);
            }
        }  else {
            mUtil.snackbarMessage(getActivity(), getString(R.string.suspended_error_msg));
        }
    }
    @Override
    public void onDestroy(){
        // Ends the screen tracking started in onCreateView under the same title.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
