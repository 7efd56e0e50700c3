/*
 * Shows the home-page monitor list as a tabbed pager of six MonitorPagerFragment pages (All, Down,
 * Critical, Trouble, Under Maintenance, Up), and owns the toolbar menu with search and a
 * notification badge. onCreateView starts the monitor fetch, builds the pager on the first call
 * and reuses the inflated view after that, opens the tab named in the launching intent, and
 * requests a confirmed anomaly count for a clickable banner unless the web-uptime pack preference
 * is set. selectedFragmentPosition is updated by the page listener and decides which page receives
 * refresh, search-state, dialog and quick-add calls, while query text goes to all six pages.
 * Static fields let other classes reach the floating add button and the loading flags.
 */
package com.adventnet.webmon.android.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity;
import com.adventnet.webmon.android.activity.NotificationActivity;
import com.adventnet.webmon.android.activity.WebviewActivity;
import com.adventnet.webmon.android.adapter.ViewPagerAdapter;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZNotificationUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.views.CustomViewPager;
import com.android.volley.NetworkResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.talrazo.android.apm.Component;
import com.talrazo.android.apm.Transaction;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.lang.reflect.Field;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Implements the SearchView query listener so typed text can be fanned out to the pages, and
 * onRefreshComplete so the host activity can toggle the refresh control on the visible page.
 */
public class HomePageMonitors extends FragmentUtility implements SearchView.OnQueryTextListener, NavigationDrawerBaseActivity.onRefreshComplete {


    /**
     * Static, so it is shared by every instance; onDestroyView resets it to false.
     */
    public static Boolean spinnerShown = false;
    static AppCompatTextView toolbarTitle;
    /**
     * Set true just before the monitor fetch starts in onCreateView, and cleared by
     * updateFragmentListView once every page's loader has been restarted.
     */
    public static boolean isTaskRunning = false;
    static boolean showSearch = false;
    /**
     * Static so that floatButtonHide and floatButtonShow can reach it; it stays null until
     * setViews runs, so those methods need onCreateView to have inflated the page first.
     */
    static FloatingActionButton flBtn = null;
    /**
     * Copied from the add-permission preference in setViews; every code path that shows the add
     * button checks it first.
     */
    static boolean flotabtnenable = false;
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    AppCompatTextView anomalyCount;
    MenuItem searchItem;
    public SearchView searchView;
    TextView autoCompleteTextView;
    private View monitorsPage;
    String[] titles;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    String groupname;
    ViewPagerAdapter viewPagerAdapter;
    Constants cts = Constants.INSTANCE;
    private TabLayout tabs;
    private CustomViewPager pager;
    Transaction monitors;
    Component uiComponent;
    String strValSearch = null;
    private MenuItem notificationMenu;
    View notificationActionView = null;
    View counterTextPanel = null;
    AppCompatTextView notifyCnt = null;
    /**
     * Index 0 to 5 of the visible page, matching the adapter order; it starts on All and is
     * changed only by onPageSelected.
     */
    int selectedFragmentPosition = 0;
    String[] titleConstants = {"All Monitors","Down Monitors","Critical Monitors","Trouble Monitors","Under Maintenance","Up Monitors"};
    /**
     * Screen name passed to the analytics screen tracker, opened in onCreateView and closed in
     * onDestroy.
     */
    String title = cts.homePageMonitors;
    /**
     * Read once when the fragment is constructed; when true, the anomaly banner is hidden and the
     * anomaly count request is skipped.
     */
    Boolean ifWebUpTimePack = ZPreferenceUtil.INSTANCE.ifWebUpTimePack();
    private RelativeLayout anomalyCountLayout;


    /**
     * Hides the button without checking the permission flag.
     */
    public static void floatButtonHide() {
        flBtn.hide();
    }

    /**
     * Shows the button only when the user has add permission.
     */
    public static void floatButtonShow() {
        if (flotabtnenable) {
            flBtn.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppticsScreenTracker.INSTANCE.inScreen(title);
        // Localized tab labels; their order must match the pages added in setMonitorPagerNew and
        // the content-description loop below.
        titles = new String[]{appDelegate.getString(R.string.all), appDelegate.getString(R.string.down), appDelegate.getString(R.string.critical), appDelegate.getString(R.string.trouble), appDelegate.getString(R.string.maintenance), appDelegate.getString(R.string.up)};
        AppDelegate.loadingData = true;
        AppDelegate.Companion.getInstance().updateMonitorDisplayLabels();
        isTaskRunning = true;
        // Starts the shared monitor fetch; when the data arrives, updateFragmentListView makes the
        // pages reload.
        AppDelegate.Companion.getInstance().getAllMonitors();
        setHasOptionsMenu(true);
        // Looks up the title view in the activity layout rather than in this fragment, so it works
        // before the page is inflated.
        initActionBar();

        // The inflated page is cached in a field, so the pager and its six child fragments are
        // built only once per fragment instance; on later calls the cached view is detached from
        // its old parent so it can be returned and attached again.
        if (monitorsPage == null) {
            monitorsPage = inflater.inflate(R.layout.layout_monitors_pager, container, false);
            // requireNonNull throws when the host activity has no support action bar.
            Objects.requireNonNull(((AppCompatActivity) requireActivity()).getSupportActionBar()).setDisplayShowTitleEnabled(true);
            this.pager = monitorsPage.findViewById(R.id.pager);
            // The adapter must be set before setupWithViewPager, which creates the tabs from the
            // adapter's page titles.
            setMonitorPagerNew();
            setViews();
            this.tabs = monitorsPage.findViewById(R.id.tab_layout);
            this.tabs.setupWithViewPager(this.pager);
            // findDevice picks fixed-width tabs; otherwise the six tabs scroll horizontally.
            if (appDelegate.findDevice()) {
                tabs.setTabGravity(TabLayout.GRAVITY_FILL);
                tabs.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabs.setTabGravity(TabLayout.GRAVITY_FILL);
                tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            this.tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.titlebackgroundcolor));
            this.tabs.setTabTextColors(getResources().getColor(R.color.transparent_white), getResources().getColor(R.color.white));
            // Assumes exactly six tabs, one per page added in setMonitorPagerNew; with fewer,
            // getTabAt would return null.
            for (int i = 0; i < 6; i++) {
                this.tabs.getTabAt(i).setContentDescription(titles[i]);
            }
            // Runs after the adapter is attached, so setCurrentItem inside readBundle has pages to
            // move to.
            readBundle();
        } else
            if ((monitorsPage.getParent()) != null) {
                ((ViewGroup) (monitorsPage.getParent())).removeView(monitorsPage);
            }
        // The request runs only when the pack is not web-uptime and the device is online;
        // ConfirmedAnomalyCount writes the result into the banner.
        if(!ifWebUpTimePack && ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            ZRequestProcessor checkDeviceTask = new ZRequestProcessor(getActivity(), 0);
            checkDeviceTask.setListener(new ConfirmedAnomalyCount());
            checkDeviceTask.execute(ZGenerateUrls.INSTANCE.getConfirmedAnomalyCount(), "Confirmed Anomaly count");
        }

        ZGeneralUtils.INSTANCE.updateMonitorDisplayNames(getContext());
        return monitorsPage;
    }

    private void setViews() {
        // Defaults to false when the preference has never been stored, which keeps the add button
        // hidden.
        flotabtnenable = ZPreferenceUtil.INSTANCE.readValueFromPreferences(getActivity(), cts.addpermission, false);
        anomalyCountLayout = monitorsPage.findViewById(R.id.rl_confirmed_anomalies);
        if(ifWebUpTimePack) {
            anomalyCountLayout.setVisibility(View.GONE);
        } else {
            anomalyCount = monitorsPage.findViewById(R.id.tv_anomaly_count);
            // Navigation happens only when the host is a NavigationDrawerBaseActivity; any
            // exception is logged and the click is otherwise ignored.
            anomalyCountLayout.setOnClickListener(view -> {
                try {
                    if(getActivity() instanceof NavigationDrawerBaseActivity) {
                        ((NavigationDrawerBaseActivity) getActivity()).navigateToAnomalyDashboard("Anomaly from home screen monitor");
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }
            });
        }
        flBtn = monitorsPage.findViewById(R.id.id_addmonitor_fab);

        if (!flotabtnenable) {
            flBtn.hide();
        } else {
            flBtn.show();
        }


        // Opens the add-monitor web flow by passing the ADD_MONITORS action and a localized screen
        // title to WebviewActivity.
        flBtn.setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra(Constants.INSTANCE.action, "ADD_MONITORS");
            intent.putExtra("name", AppDelegate.Companion.getInstance().getString(R.string.add_monitors_title));
            startActivity(intent);
        });
    }

    /**
     * Callable from any thread because the work is posted to the UI thread; nothing changes until
     * onCreateOptionsMenu has created notificationActionView.
     */
    public void updateNotificationCount(final int notificationCount) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded() && getActivity() == null) {
                        return;
                    } else {
                        if (notificationActionView != null) {
                            notificationMenu.setIcon(buildCounterDrawable(notificationCount, notificationActionView));
                            AppDelegate.Companion.getInstance().setBadge(getActivity(), notificationCount);
                        }
                    }
                }
            });
        }
    }

    /**
     * The search flag lives on each page fragment, so the answer reflects only the visible tab; it
     * is false before the adapter exists.
     */
    public boolean isSearchOpen() {
        if (viewPagerAdapter != null) {
            return ((MonitorPagerFragment) viewPagerAdapter.getItem(selectedFragmentPosition)).isSearchOpen;
        } else {
            return false;
        }
    }

    public void closeSearchView() {
        searchClosed();
    }

    /**
     * Needs the adapter to exist; only the visible page is refreshed.
     */
    public void callRefresh() {
        ((MonitorPagerFragment) viewPagerAdapter.getItem(selectedFragmentPosition)).onRefreshClick();
    }

    /**
     * Maps the monitor_type extra to a tab and an analytics event. For example, "Down Monitors"
     * moves to page 1 and logs the widget event when from_widget is set, or the list event
     * otherwise. "Up Monitors" and "Under Maintenance" log only when launched from the widget, and
     * "Alarms" switches the drawer to item 7 instead.
     */
    public void readBundle() {
        if (isAdded() && getActivity() != null) {
            Bundle mBundle = getActivity().getIntent().getExtras();
            if (mBundle != null) {
                String type = mBundle.getString(cts.monitor_type);
                // getBoolean yields false when the extra is absent, so a shortcut launch counts as
                // not from the widget.
                Boolean fromwidget = mBundle.getBoolean("from_widget");
                if (type != null) {
                    groupname = type;
                    if (groupname.equals("Up Monitors")) {
                        this.pager.setCurrentItem(5);
                        if (fromwidget)
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Up_Monitor);
                    } else if (groupname.equals("Down Monitors")) {
                        this.pager.setCurrentItem(1);
                        if (fromwidget)
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Down_Monitor);
                        else
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Down_Monitors);
                    } else if (groupname.equals("Critical Monitors")) {
                        this.pager.setCurrentItem(2);
                        if (fromwidget)
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Critical_Monitor);
                        else
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Critical_Monitors);
                    } else if (groupname.equals("Trouble Monitors")) {
                        this.pager.setCurrentItem(3);
                        if (fromwidget)
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Trouble_Monitor);
                        else
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Trouble_Monitors);
                    } else if (groupname.equals("Under Maintenance")) {
                        this.pager.setCurrentItem(4);
                        if (fromwidget)
                            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Maintenance_Monitor);
                    } else if (groupname.equals("Alarms")) {
                        ((NavigationDrawerBaseActivity) getActivity()).onClickItem(getResources().getString(R.string.dash_alarms), 7, true);
                        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Alarms_From_Shortcuts);
                    }
                    // Removing the extra stops the same intent from selecting the tab again if
                    // this fragment is rebuilt on the same activity.
                    getActivity().getIntent().removeExtra(cts.monitor_type);
                }
            }
        }
    }

    /**
     * Acts only when the visible page has search open: it restores the navigation icon, hides the
     * keyboard, clears the filter on all six pages, and then resets the page's flag.
     */
    public void searchClosed() {
        MonitorPagerFragment pagerFragment = (MonitorPagerFragment) viewPagerAdapter.getItem(selectedFragmentPosition);
        if(pagerFragment.isSearchOpen) {
            ((NavigationDrawerBaseActivity) getActivity()).setNavigationIcon(1);
            ((NavigationDrawerBaseActivity) getActivity()).hideKeyboard();
            onQueryTextChange("");
            pagerFragment.isSearchOpen = false;
        }
    }

    /**
     * Same logic as isSearchOpen.
     */
    public boolean getSearchVisibility() {
        if (viewPagerAdapter != null) {
            return ((MonitorPagerFragment) viewPagerAdapter.getItem(selectedFragmentPosition)).isSearchOpen;
        } else {
            return false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from piling up when the menu is rebuilt.
        menu.clear();
        if (isAdded() && getActivity() != null) {
            Fragment item = viewPagerAdapter.getItem(selectedFragmentPosition);
            // Resets any open search on the visible page before the menu is inflated again.
            searchClosed();
            getActivity().getMenuInflater().inflate(R.menu.action_menu, menu);

            if (flotabtnenable) {
                flBtn.show();
            }

            notificationMenu = menu.findItem(R.id.menu_notification);
            // The notification item uses a custom action view so a count badge can be drawn over
            // the icon.
            notificationMenu.setActionView(R.layout.layout_notification_count);
            notificationActionView = notificationMenu.getActionView();
            notificationActionView.setContentDescription(getString(R.string.notifications));
            // Only the count layout inside the action view receives the click, and it opens the
            // notification screen.
            notificationActionView.findViewById(R.id.notification_count_layout).setOnClickListener(view -> enableNotificationFragment());


            if (!isAdded() && getActivity() == null && notificationActionView == null) {
                return;
            } else {
                ZNotificationUtils.INSTANCE.getNotificationCount();
                // The count arrives as a string; Integer.parseInt throws NumberFormatException if
                // it is not numeric.
                notificationMenu.setIcon(buildCounterDrawable(Integer.parseInt(ZNotificationUtils.INSTANCE.getNotificationCount()), notificationActionView));
                AppDelegate.Companion.getInstance().setBadge(getActivity(), Integer.parseInt(ZNotificationUtils.INSTANCE.getNotificationCount()));
            }

            searchItem = menu.findItem(R.id.menu_search);
            searchView = (SearchView) searchItem.getActionView();
            notificationMenu = menu.findItem(R.id.menu_notification);

            searchView.setQueryHint(getString(R.string.search_monitor));
            autoCompleteTextView = searchView.findViewById(R.id.search_src_text);
            autoCompleteTextView.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));

            // Set the search cursor drawable through reflection
            try {
                // Sets TextView's private cursor drawable field by reflection; if the field does
                // not exist on the running platform, the exception is logged and the default
                // cursor stays.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(autoCompleteTextView, R.color.white);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                Log.d("Exception", e.getMessage());
            }

            if (((MonitorPagerFragment) item).isSearchOpen) {
                if (searchItem != null && strValSearch != null) {
                    searchView.setQuery(strValSearch, true);
                }
            }
            if (searchItem != null) {
                // Expanding or collapsing the search item toggles the toolbar state through
                // onSearchOpened and onSearchClosed; returning true lets the expand or collapse go
                // ahead.
                searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem menuItem) {
                        onSearchOpened();
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                        onSearchClosed();
                        return true;
                    }
                });
            }

            searchView.setOnQueryTextListener(this);
            // Must follow the assignment of searchView above, which it dereferences.
            searchViewInvalidation();
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    private void searchViewInvalidation() {
        // Connectivity is checked only when the menu is built, so the enabled state does not
        // follow later network changes by itself.
        searchView.setEnabled(ZGeneralUtils.INSTANCE.checkConnection(getActivity()));
    }

    /**
     * Locks or unlocks the search item, swiping and tab taps together. The tab strip is the
     * TabLayout's first child; the strip itself stays enabled while each tab's clickability
     * follows actionableValue.
     */
    public void invalidateTabs(boolean actionableValue) {
        if (isAdded()) {
            searchItem.setEnabled(actionableValue);
            pager.setPagingEnabled(actionableValue);
            LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
            tabStrip.setEnabled(true);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setClickable(actionableValue);
            }
        }
    }

    public void onSearchClosed() {
        if (flotabtnenable) {
            flBtn.show();
        }
        // Undoes onSearchOpened: the add button returns only with permission, the notification
        // item and title reappear, and the empty query at the end removes the filter from every
        // page.
        notificationMenu.setVisible(true);
        toolbarTitle.setVisibility(View.VISIBLE);
        ((NavigationDrawerBaseActivity) getActivity()).setNavigationIcon(1);
        ((NavigationDrawerBaseActivity) getActivity()).hideKeyboard();
        onQueryTextChange("");
    }

    /**
     * Hides the add button, notification item and title so the search field has the toolbar, and
     * marks the visible page as searching so isSearchOpen and searchClosed can detect it later.
     */
    public void onSearchOpened() {
        flBtn.hide();
        notificationMenu.setVisible(false);
        toolbarTitle.setVisibility(View.GONE);
        ((MonitorPagerFragment) viewPagerAdapter.getItem(selectedFragmentPosition)).isSearchOpen = true;

        // Switches the navigation icon to state 0 only when the drawer activity has an action bar;
        // onSearchClosed sets state 1.
        if ((getActivity() instanceof NavigationDrawerBaseActivity) && ((NavigationDrawerBaseActivity) getActivity()).getSupportActionBar() != null) {
            ((NavigationDrawerBaseActivity) getActivity()).setNavigationIcon(0);
        }
    }

    @Override
    public void hideRefresh(boolean actionableValue) {
        // Only the visible page's refresh control changes.
        if (viewPagerAdapter != null) {
            (((MonitorPagerFragment) viewPagerAdapter.getItem(selectedFragmentPosition))).hideRefresh(actionableValue);
        }
    }

    /**
     * Restarts the loader on every page so all six tabs pick up the newly fetched monitors; if an
     * exception is thrown, it is logged and isTaskRunning stays true.
     */
    public void updateFragmentListView() {
        try {
            int count = viewPagerAdapter.getCount();
            for (int i = 0; i < count; ++i) {
                Fragment f = viewPagerAdapter.getItem(i);
                if ((f instanceof MonitorPagerFragment)) {
                    ((MonitorPagerFragment) f).restartLoader();
                }
            }
            isTaskRunning = false;
        } catch(Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }

    private void initActionBar() {
        // Stored in a static field, so the latest inflated fragment owns the title view used by
        // the search open and close handlers.
        toolbarTitle = requireActivity().findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.dash_monitors);
    }

    public void enableNotificationFragment() {
        // Offline, a snackbar is shown and no screen opens.
        if (!ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            mUtil.snackbarMessage(getActivity(), appDelegate.getString(R.string.no_network));
            return;
        }else {
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_From_Monitors_Notification);
            Intent intent = new Intent(getActivity(), NotificationActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Draws the bell with its badge into a bitmap for use as the menu icon. A count of 0 hides the
     * badge, 150 shows "99+", and 7 shows "7".
     */
    private Drawable buildCounterDrawable(int count, View myactionView) {
        if (count == 0) {
            counterTextPanel = myactionView.findViewById(R.id.count_id);
            counterTextPanel.setVisibility(View.INVISIBLE);
        } else {
            counterTextPanel = myactionView.findViewById(R.id.count_id);
            counterTextPanel.setVisibility(View.VISIBLE);
            notifyCnt = myactionView.findViewById(R.id.notification_count);
            if (count > 99) {

                notifyCnt.setText("99+");

            } else {
                notifyCnt.setText("" + count);

            }
        }
        // The view is not attached to a window, so it is measured with UNSPECIFIED specs and laid
        // out at its natural size before its drawing cache can hold content.
        myactionView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        myactionView.layout(0, 0, myactionView.getMeasuredWidth(), myactionView.getMeasuredHeight());

        myactionView.setDrawingCacheEnabled(true);
        myactionView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The bitmap is taken while the cache is still enabled; the cache is turned off only after
        // the copy exists.
        Bitmap bitmap = Bitmap.createBitmap(myactionView.getDrawingCache());
        myactionView.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Page order here defines tab indices 0 to 5, which readBundle, titles and the six-step loops
     * all depend on.
     */
    private void setMonitorPagerNew() {
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        viewPagerAdapter.addFragment(MonitorPagerFragment.newInstance("All Monitors"), titles[0]);
        viewPagerAdapter.addFragment(MonitorPagerFragment.newInstance("Down Monitors"), titles[1]);
        viewPagerAdapter.addFragment(MonitorPagerFragment.newInstance("Critical Monitors"), titles[2]);
        viewPagerAdapter.addFragment(MonitorPagerFragment.newInstance("Trouble Monitors"), titles[3]);
        viewPagerAdapter.addFragment(MonitorPagerFragment.newInstance("Under Maintenance"), titles[4]);
        viewPagerAdapter.addFragment(MonitorPagerFragment.newInstance("Up Monitors"), titles[5]);

        // Keeps the pager from saving and restoring its state as part of the parent view
        // hierarchy.
        pager.setSaveFromParentEnabled(false);
        // A limit of 6 pages on each side keeps all six pages alive, so query changes and loader
        // restarts reach fragments that are not visible.
        pager.setOffscreenPageLimit(6);
        pager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The only place where the visible-page index changes.
                selectedFragmentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Resets the static flag so the next view of this screen starts with the spinner not
        // shown.
        spinnerShown = false;
        super.onDestroyView();
    }

    /**
     * Forwards the dialog type to the visible page only, and does nothing before the adapter
     * exists.
     */
    public void confirmationDialog(String type) {
        if (viewPagerAdapter != null) {
            ((MonitorPagerFragment) viewPagerAdapter.getItem(selectedFragmentPosition)).confirmationDialog(type);
        }

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Only drops focus from the field; returning false leaves the SearchView's default submit
        // handling in place.
        autoCompleteTextView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Every page gets the same text, so switching tabs during a search shows results filtered
        // by the same query; this assumes all six adapter items are MonitorPagerFragment.
        for (int i = 0; i < 6; i++) {
           ((MonitorPagerFragment)viewPagerAdapter.getItem(i)).onQueryTextChange(s);
        }
        return false;

    }

    /**
     * Listener for the anomaly count request started in onCreateView; only onSuccess acts, and the
     * loading, error and raw-response callbacks do nothing.
     */
    public class ConfirmedAnomalyCount implements ZRequestProcessorListener {

        @Override
        public void onSuccess(String response) {
            try {
                // Reads data.confirmed.count. For example, {"data":{"confirmed":{"count":3}}} sets
                // the banner to "3". If a level is missing, optJSONObject returns null, the
                // resulting exception is logged, and the old text stays.
                JSONObject json = new JSONObject(response);
               anomalyCount.setText(json.optJSONObject(cts.data).optJSONObject("confirmed").optString(cts.count));
            } catch (Exception e) {
                Log.d("Exception", e.getMessage());
            }
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onError(String result) {
        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {
        }
    }

    public void redirectToQuickAdd() {
        // Delegates to the visible page, and only when it is a MonitorPagerFragment.
        Fragment item = viewPagerAdapter.getItem(selectedFragmentPosition);
        if(item instanceof MonitorPagerFragment) {
            ((MonitorPagerFragment)item).redirectToQuickAdd();
        }
    }

    @Override
    public void onDestroy() {
        // Ends the analytics screen that onCreateView opened under the same title.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
