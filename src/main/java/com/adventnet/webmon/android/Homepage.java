/*
 * Lists the account's monitors in a sticky-header list, grouped by monitor group. An action-bar
 * spinner picks which set to show (down, all, or one monitor type), and a search view filters by
 * typed text. A BackGround task fetches the home data and parses it into the shared hashtable and
 * monitors_types fields. monitorItems then asks Site24X7Utility for the matching monitors and
 * hands them to setAdapter. The isPullTorefresh, isTaskRunning and typeIdentifier flags coordinate
 * the spinner, the menu rebuild and the first-load fallback from Down Monitors to All Monitors.
 */
package com.adventnet.webmon.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.emilsjolander.components.StickyListHeaders.StickyListHeadersListView;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * Home page fragment listing the monitors, grouped by monitor group.
 * Each row navigates to the details of that monitor.
 *
 * The action bar offers a spinner to select the monitor type and a search option.
 */

@SuppressLint("DefaultLocale")
public class Homepage extends FragmentUtility implements SearchView.OnQueryTextListener,
        ActionBar.OnNavigationListener,
        ActionBarRefreshLayout.PullActionListener {

    ActionBar actionBar;
    private ActionBarRefreshLayout actionBarRefreshLayout;
    private AppCompatSpinner spinnernav;
    ListView typesofmonitor = null;
    private View addMonitor;
    private View noNetwork;
    private View monitorListView;
    private View emptyView;
    private View loadingProgress;
    private PopupWindow monitorPopUp;
    private StickyListHeadersListView allMonitorsListView = null;
    private ProjectListAdapter monitorListAdapter;
    private HomePageAdapter adapter;
    /**
     * Root view inflated once and kept across onCreateView calls, so the list, adapters and
     * fetched data survive a view re-creation without a new network fetch.
     */
    private View homePage;
    SharedPreferences preferences;
    String nameStr = "name";
    String statStr = "status";
    String selStr = "selected";
    EditText autoview = null;
    boolean isSearch = false;
    String strValSearch = null;
    /**
     * Set by a pull gesture and by every invalidateMenu call. While true, onCreateOptionsMenu
     * inflates the search menu. The next spinner selection event consumes the flag and restores
     * typeName instead of switching type.
     */
    private boolean isPullTorefresh = false;
    int allMonitorListSize;
    AutoCompleteTextView autoCompleteTextView;
    int count;
    ArrayList<Properties> displayList;
    PopUpAdapter dropDownAdapter;
    Parcelable homePageListItem;
    MenuItem menuItem;
    int number_of_keys;
    JSONArray object_names;
    int positionid;
    SearchView searchView;
    ArrayList<Properties> grouplist = null;
    ArrayList<Properties> individualList = null;
    ArrayList<Properties> listForDisplay = null;
    ArrayList<String> spinnerGroups = null;
    String activityTag = null;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;

    boolean isSearchOpen = false;
    /**
     * Currently selected spinner entry. It also doubles as the group name passed to monitorItems,
     * and is the list shown when a search is cleared.
     */
    private String typeName = "Down Monitors";
    private AlertDialogFragment alertDialog;
    View searchViewLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initActionBar();
        // First creation does the full setup in order: views must exist before the bundle, popup
        // and preferences are read, and apikey must be loaded before startTask uses it.
        if (homePage == null) {
            homePage = inflater.inflate(R.layout.layout_homepage_monitors, null);
            setHasOptionsMenu(true);
            setViews();
            readBundle();
            createPopUpWindow();
            getPreferences();
            startTask();
            monitorSelectionListener();
        } else {
            setActionbarAdapter();
            // A cached view still attached to its old container must be detached before it is
            // returned, since Android throws if a view with a parent is added to another parent.
            if (homePage.getParent() != null)
                ((ViewGroup) homePage.getParent()).removeView(homePage);
        }

        // Restores the keys written by onSaveInstanceState. findPosition falls back to index 0
        // when the saved type is not in the spinner list.
        if (savedInstanceState != null) {
            String strVal = savedInstanceState.getString("monitor_key");
            strValSearch = savedInstanceState.getString("search_key_val");
            isSearchOpen = savedInstanceState.getBoolean("searchopen");
            spinnernav.setSelection(findPosition(strVal));
        }
        return homePage;
    }

    /**
     * Only the api key from args[0] is read by doInBackground. Without a connection, no task runs
     * and setEmptyView shows the no-network view instead.
     */
    private void startTask() {
        if (siteUtil.checkConnection(getActivity())) {
            task = new BackGround();
            task.execute(apikey, selectString, homeContent);
            noNetwork.setVisibility(View.GONE);
        } else {
            setEmptyView();
        }
    }

    /**
     * Rechecks connectivity so the same call serves two cases. Online, it shows the generic empty
     * view when the list has no rows. Offline, it shows the no-network view and detaches the empty
     * view so the two do not overlap.
     */
    private void setEmptyView() {
        if (siteUtil.checkConnection(getActivity())) {
            emptyView.setVisibility(View.VISIBLE);
            allMonitorsListView.setEmptyView(emptyView);
        } else {
            allMonitorsListView.setEmptyView(null);
            emptyView.setVisibility(View.GONE);
            noNetwork.setVisibility(View.VISIBLE);
        }

        actionBar.setTitle(R.string.dash_monitors);
    }

    private void enablePullToRefresh() {
        actionBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullTorefresh = true;
                onRefreshClick();
            }
        });
    }

    /**
     * The search item exists only after invalidateMenu or a pull has set isPullTorefresh, so the
     * first menu pass before any data arrives has no search.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isPullTorefresh) {
            ((AppCompatActivity) getActivity()).getMenuInflater().inflate(R.menu.action_menu, menu);
            menuItem = menu.findItem(R.id.menu_search);
            searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
            searchView.setQueryHint("Search monitor");
            autoCompleteTextView = searchView.findViewById(R.id.search_src_text);
            autoCompleteTextView.setHintTextColor(Color.WHITE);
            autoCompleteTextView.setTextColor(Color.WHITE);
            // Re-expands the search and resubmits the saved query text after a configuration
            // change, which re-runs the filter through onQueryTextChange.
            if (isSearchOpen) {
                if (menuItem != null){
                    if(strValSearch != null){
                        MenuItemCompat.expandActionView(menuItem);
                    	searchView.setQuery(strValSearch, true);
                    }
                }
            }
            searchView.setOnQueryTextListener(this);
            // Collapsing the search turns off search mode before clearing the query. Because
            // isSearch is false at that point, onQueryTextChange does nothing, and monitorItems is
            // called directly to bring back the selected type's list.
            MenuItemCompat.setOnActionExpandListener(menuItem,
                    new MenuItemCompat.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem item) {
                            isSearch = false;
                            searchView.setQuery("", false);
                            monitorItems(typeName);
                            isSearchOpen = false;
                            return true;
                        }

                        @Override
                        public boolean onMenuItemActionExpand(MenuItem item) {
                            isSearchOpen = true;
                            isSearch = true;
                            return true;
                        }
                    });
        }
        // Runs even when the search menu was not inflated, in which case menuItem may be null or
        // stale and openSearchView only guards against null.
        if (isSearchOpen) {
            openSearchView();
        }
    }

    public boolean isSearchOpen() {
        return isSearchOpen;
    }

    public void closeSearchView() {
        if (menuItem != null)
            MenuItemCompat.collapseActionView(menuItem);
    }

    public void openSearchView() {
        if (menuItem != null)
            MenuItemCompat.expandActionView(menuItem);
    }

    public void showSearchicon() {
        invalidateMenu();
    }

    /**
     * A new spinner is created on every onCreateView. setActionbarAdapter later installs it as the
     * action bar's custom view once monitorListAdapter exists.
     */
    private void initActionBar() {
        final AppCompatActivity actionBarActivity = (AppCompatActivity) getActivity();
        actionBar = actionBarActivity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Monitors");
        spinnernav = new AppCompatSpinner(getActivity());
        spinnernav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_spinner_bg));
        spinnernav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection fired while isPullTorefresh is set is treated as a side effect of
                // the refresh, not a user choice. The spinner is put back on typeName and the flag
                // is cleared, so only the next event changes the type.
                if (isPullTorefresh) {
                    isPullTorefresh = false;
                    spinnernav.setSelection(findPosition(typeName));
                } else {
                    typeName = (String) parent.getItemAtPosition(position);
                    notifyListDropDownList();
                    setSelectedProjectLabel(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Search text is saved as an empty string when the search field was never created, so
     * onCreateOptionsMenu sees a non-null value.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("monitor_key", typeName);
        outState.putBoolean("searchopen", isSearchOpen);
        if (autoCompleteTextView != null
                && autoCompleteTextView.getText().toString() != null) {
            outState.putString("search_key_val", autoCompleteTextView.getText().toString());
        } else
            outState.putString("search_key_val", "");
    }

    private boolean isActivityNotFinishing() {
        return !getActivity().isFinishing();
    }

    private void searchIconListener() {
        if (searchViewLayout.getVisibility() == View.VISIBLE) {
            searchViewLayout.setVisibility(View.GONE);
        } else {
            searchViewLayout.setVisibility(View.VISIBLE);
        }
    }

    private void monitorSelectionListener() {
        allMonitorsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Monitor monitor = ((Monitor) parent.getItemAtPosition(position));
                ((NavigationDrawerBaseActivity) getActivity()).onMonitorListClick(monitor,content);
            }
        });

    }

    /**
     * The api key comes from encrypted storage. homeContent is read from the "homepage" key, which
     * doInBackground overwrites with a marker after each successful fetch.
     */
    private void getPreferences() {
        preferences = appDelegate.getEncryptedSharedPreferences();
        apikey = appDelegate.readEncryptedValue("api", "");
        selectString = getString(R.string.homeoptionsAll);
        homeContent = preferences.getString(homeString, "");
    }

    /**
     * An "isAdd" extra on the launching intent makes the first list shown the "Other monitors"
     * group instead of Down Monitors.
     */
    private void readBundle() {
        final Intent intent = getActivity().getIntent();
        final Bundle addBundle = intent.getExtras();
        if (addBundle != null) {
            if (addBundle.getBoolean("isAdd")) {
                typeName = "Other monitors";
            }
        }
    }

    private void setViews() {
        actionBarRefreshLayout = homePage.findViewById(R.id.dash_swipelayout);
        actionBarRefreshLayout.setPullActionListener(this);
        siteUtil.setColorScheme(actionBarRefreshLayout);
        allMonitorsListView = homePage.findViewById(R.id.monitorList);
        drop_down = homePage.findViewById(R.id.drop_down);
        autoview = homePage.findViewById(R.id.autocomplete);
        emptyView = homePage.findViewById(R.id.emptyView);
        loadingProgress = homePage.findViewById(R.id.pg_bar);
        searchViewLayout = homePage.findViewById(R.id.search);
        noNetwork = homePage.findViewById(R.id.no_network);
        monitorPopUp = new PopupWindow(getActivity());
        enablePullToRefresh();
    }

    /**
     * Clears the cached spinner adapter so setMonitorList rebuilds it from the freshly fetched
     * monitor types. It also resets the down-monitor flag and starts a new fetch; offline it only
     * shows a toast and stops the refresh indicator.
     */
    private void onRefreshClick() {
        if (siteUtil.checkConnection(getApplicationContext())) {
            getActivity().supportInvalidateOptionsMenu();
            // With no adapter yet, findPosition returns 0, so this selects the first spinner
            // entry.
            if (monitorListAdapter == null)
                spinnernav.setSelection(findPosition(typeName));
            monitorListAdapter = null;
            allMonitorsListView.setEmptyView(null);
            homeContent = null;
            Site24X7Utility.isDownMonitorsPresent = false;
            new BackGround().execute(apikey, selectString, homeContent);
        } else {
            if (isActivityNotFinishing()) {
                Toast.makeText(getApplicationContext(), "No network connectivity",
                        Toast.LENGTH_SHORT).show();
                actionBarRefreshLayout.setRefreshing(false);
            }
        }

    }

    protected void setSelectedProjectLabel(Boolean myFeedsvisible) {
        if (monitorListAdapter != null) {
            monitorListAdapter.setProjectName(typeName);
            monitorListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the spinner entries only when none exist. The two fixed entries come first, followed
     * by the parsed group names; for example, types [Web, DNS] give Down Monitors, All Monitors,
     * Web, DNS.
     */
    private void setMonitorList() {
        ArrayList<String> monitors = new ArrayList<String>();
        if (monitorListAdapter == null) {
            monitors.add("Down Monitors");
            monitors.add("All Monitors");
            monitors.addAll(monitors_types);
            monitorListAdapter = new ProjectListAdapter(getActivity(),
                    monitors, typeName, false, false);
            // This is only true during BackGround.onPostExecute, so the spinner is installed right
            // after a fetch. Other paths rely on onCreateView's reuse branch calling
            // setActionbarAdapter.
            if (isTaskRunning)
                setActionbarAdapter();
        }
    }

    /**
     * The title text depends on the device flag, whether tab_views exists, the ten-inch resource
     * and the drawer state. The trailing spaces pad the title where the spinner sits beside it.
     */
    public void setActionbarAdapter() {
        if (appDelegate.findDevice() && getActivity().findViewById(R.id.tab_views) != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            if (getResources().getBoolean(R.bool.isTenInch))
                actionBar.setTitle("Site24x7                          \t\t\t");
            else
                actionBar.setTitle("Site24x7                  ");
        } else
            actionBar.setTitle("");
        if (!appDelegate.findDevice()) {
            if (!NavigationDrawerBaseActivity.isDrawerClosed) {
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(getString(R.string.app_name));
            } else {
                actionBar.setDisplayShowTitleEnabled(false);
                invalidateMenu();
            }
        }
        // Without a spinner adapter, no spinner is attached and the plain Monitors title is shown
        // instead.
        if (monitorListAdapter != null) {
            spinnernav.setAdapter(monitorListAdapter);
            ((NavigationDrawerBaseActivity) getActivity()).getSupportActionBar().setCustomView(
                    spinnernav);
        } else {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.dash_monitors);
        }

    }

    /**
     * The popup is 180 units wide after conversion through siteUtil.convertToDp with the display
     * metrics. Its height wraps the project_selection list, and it is focusable so touches outside
     * can reach it.
     */
    private void createPopUpWindow() {
        monitorPopUp = new PopupWindow(getActivity());

        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        monitorListView = inflater.inflate(R.layout.project_selection, null);

        typesofmonitor = monitorListView.findViewById(R.id.projects_listview);

        monitorPopUp.setWidth(siteUtil.convertToDp(180, getResources().getDisplayMetrics()));
        monitorPopUp.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.menu_dropdown_panel_holo_light));
        monitorPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        monitorPopUp.setContentView(monitorListView);
        monitorPopUp.setFocusable(true);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    /**
     * Expects a value and a unit separated by a space; with fewer than two tokens, resp[1] throws.
     * For example, "1234.5 ms" contains a dot, is parsed as a Double and, with the US fallback
     * format, gives "1,234.5 ms".
     */
    public static String parseResponse(String responsetime) {
        String resp[] = responsetime.split(" ");

        boolean percentFlag = false;
        if (resp[0].contains("%")) {
            resp[0] = resp[0].replaceFirst("%", "");
            percentFlag = true;
        }

        DecimalFormatSymbols formatSymbol = new DecimalFormatSymbols();
        Number number = 0;
        // The dot check looks at the whole string, not just the number token. A value written with
        // the locale's own separator, such as "1,5 s" where that separator is a comma, is
        // normalised to "1.5" before parsing. A plain value like "250 ms" goes to Integer.valueOf,
        // which throws on values beyond the int range.
        if (responsetime.contains(".")) {
            number = Double.valueOf(resp[0]);
        } else if (responsetime.contains(String.valueOf(formatSymbol.getDecimalSeparator()))) {
            resp[0] = resp[0].replace(String.valueOf(formatSymbol.getDecimalSeparator()), ".");
            number = Double.valueOf(resp[0]);
        } else {
            number = Integer.valueOf(resp[0]);
        }

        // Uses the format shared by LoginPage when set, so numbers follow that format's grouping
        // and separators; otherwise US formatting applies.
        NumberFormat nf = LoginPage.nf;
        if (nf == null) {
            nf = NumberFormat.getInstance(Locale.US);
        }

        // A percent sign stuck to the number replaces the unit token. For example, "99.5% uptime"
        // becomes "99.5 %".
        if (percentFlag) {
            resp[1] = "%";
        }

        return nf.format(number) + " " + resp[1];
    }

    /**
     * Works on the private preferences file named by apiString, not the encrypted preferences used
     * elsewhere. commit writes synchronously before returning.
     */
    protected static void removeSearch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(apiString,Context.MODE_PRIVATE);
        SharedPreferences.Editor preferences_search = preferences.edit();
        preferences_search.remove("searchSelected");
        preferences_search.commit();
    }

    private void onMonitorsSelection() {
        setContentForPopUp();
    }

    private void setContentForPopUp() {
        setMonitorList();
    }

    /**
     * One fetch cycle of the home data. onPreExecute and onPostExecute run on the UI thread and
     * update the fragment's views, while doInBackground writes the shared content field.
     */
    public class BackGround extends AsyncTask<String, Void, String> {

        String jsonObject = null;
        String executionTime = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            noNetwork.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            isTaskRunning = true;
            // The refresh indicator is shown only for a pull. The centre progress bar is shown
            // only when the list has no adapter yet, so a reload keeps the old rows visible.
            if (isPullTorefresh)
                actionBarRefreshLayout.setRefreshing(true);
            if (allMonitorsListView.getAdapter() == null)
                loadingProgress.setVisibility(View.VISIBLE);
        }

        /**
         * If the call throws, content is not reassigned, so the previous content (possibly null)
         * is returned and exceptionResponse decides how onPostExecute treats it.
         */
        @Override
        protected String doInBackground(String... args) {
            String apiKey = args[0];
            String homeContentArg = args[2];
            try {
                String data = siteUtil.getHomePageData(apiKey,
                        "performance");
                exceptionResponse = siteUtil.getException();
                // Stored on the fragment because monitorSelectionListener passes this raw response
                // to onMonitorListClick.
                content = data;
                final SharedPreferences.Editor preferences_homepage = preferences.edit();
                preferences_homepage.putString(homeString, "updatecheck");
                preferences_homepage.commit();
            } catch (Exception e) {
                exceptionResponse = siteUtil.getException();
            }
            return content;
        }

        private String exceptionResponse = "";

        /**
         * A result is parsed only when the status is exactly "200". The connectivity message shows
         * the no-network view, and any other status is shown as a dialog or toast.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // The fragment may be detached by the time the task finishes. Returning here still
                // runs the finally block below.
                if (getActivity() == null)
                    return;
                allMonitorsListView.setEnabled(true);
                if (result != null && exceptionResponse.equals("200")) {
                    hashtable = new ParserUtility().parseResponse(result, "Home");
                    JSONArray groupNames = ParserUtility.objectNames;
                    // Group names come from the static ParserUtility.objectNames filled by the
                    // parse above, so they must be read right after parseResponse. A name that
                    // fails getString is skipped.
                    monitors_types = null;
                    int monitorNamesLength = groupNames.length();
                    monitors_types = new ArrayList<String>();
                    for (int i = 0; i < monitorNamesLength; i++) {
                        try {
                            monitors_types.add(groupNames.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // With no groups at all, typeIdentifier is cleared so the Down-to-All fallback
                    // in monitorItems cannot fire, and the list falls back to the empty view.
                    if (monitorNamesLength > 0) {
                        onMonitorsSelection();
                        monitorItems(typeName);
                    } else {
                        typeIdentifier = 0;
                        setEmptyView();
                        addMonitor = homePage.findViewById(R.id.addMonitors);
                        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                        actionBar.setTitle(R.string.dash_monitors);
                    }
                } else if (exceptionResponse.equals("No network connectivity")) {
                    noNetwork.setVisibility(View.VISIBLE);
                } else {
                    // isActivityNotFinishing is true while the activity is not finishing, so the
                    // dialog or toast is only shown on a live activity.
                    if (isActivityNotFinishing()) {
                        if (TaskHelper.getInstance().getActivity() != null) {
                            alertDialog = siteUtil.alertDialog(exceptionResponse);
                            alertDialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(),
                                    "AlertDialog");
                        } else {
                            // Fallback to Toast if none of the Activities are in foreground
                            Toast.makeText(getActivity(), exceptionResponse,
                                    Toast.LENGTH_SHORT).show();
                        }
                        invalidateMenu();
                        setEmptyView();
                    }
                }
            } finally {
                // Runs on every path, including the early return. It clears both progress
                // indicators and isTaskRunning, and invalidateMenu sets isPullTorefresh so the
                // rebuilt menu includes search.
                invalidateMenu();
                loadingProgress.setVisibility(View.GONE);
                actionBarRefreshLayout.setRefreshing(false);
                isTaskRunning = false;
            }
        }
    }

    /**
     * toShow decides what happens when the animation ends. true makes drop_down visible; false
     * makes it INVISIBLE, which keeps its layout space.
     */
    class ToggleAnimationListener implements Animation.AnimationListener {
        boolean toShow;

        private ToggleAnimationListener(boolean state, boolean process) {
            this.toShow = state;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (toShow)
                drop_down.setVisibility(View.VISIBLE);
            else
                drop_down.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Doubles as the preferences file name used by removeSearch.
     */
    private static String apiString = "apikey";
    public Hashtable hashtable = new Hashtable();
    ArrayList<Monitor> ssl_details = null;
    String content = null;
    PopupWindow m_pw = null;
    Boolean clicked = true;
    /**
     * Group names from the last successful parse. setMonitorList appends them after the two fixed
     * spinner entries.
     */
    public ArrayList<String> monitors_types = null;
    public String homeContent = null, apikey = null;
    public String selectString = null;
    View drop_down = null;
    String groupname = null;
    String homeString = "homepage";
    private String previousMonitor = "";
    /**
     * True from onPreExecute until the finally block of onPostExecute. setMonitorList and
     * monitorItems only move the spinner while it is set, and hideRefresh reads it to decide
     * whether the indicator may stop.
     */
    private boolean isTaskRunning = false;

    /**
     * 1 until the Down-to-All fallback or an empty parse clears it, so the automatic switch to All
     * Monitors happens at most once per fragment instance.
     */
    private int typeIdentifier = 1;
    ArrayList<Monitor> homePageMonitors = new ArrayList<Monitor>();
    BackGround task = null;

    /**
     * Only reacts while search mode is on. Non-empty text is passed to monitorItems as the search
     * term, and empty text restores typeName's list. Returning false leaves SearchView's default
     * handling in place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (homePage != null) {
            String selectedMonitor = newText;
            if (selectedMonitor.length() > 0 && isSearch) {
                noNetwork.setVisibility(View.GONE);
                monitorItems(selectedMonitor);
            } else if (selectedMonitor.length() == 0 && isSearch) {
                noNetwork.setVisibility(View.GONE);
                monitorItems(typeName);
            }
        }
        return false;
    }

    /**
     * Filtering already happened on each keystroke, so submitting only drops focus from the text
     * field.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        autoCompleteTextView.clearFocus();
        return false;
    }

    /**
     * Asks siteUtil for the monitors matching the name, which is treated as search text when
     * isSearch is set. It then moves every monitor of the "Other monitors" group to the end,
     * keeping relative order. For example, [Other A, Web B, Other C] becomes [Web B, Other A,
     * Other C].
     */
    private void monitorItems(String monitorname) {
        homePageMonitors.clear();
        homePageMonitors = siteUtil.getHomePageMonitor(hashtable, monitorname, false, isSearch);
        allMonitorListSize = homePageMonitors.size();
        ArrayList<Monitor> groupMonitors = new ArrayList<Monitor>();
        ArrayList<Monitor> othersMonitors = new ArrayList<Monitor>();
        for (int i = 0; i < allMonitorListSize; i++) {
            Monitor monitor = homePageMonitors.get(i);
            if (!monitor.getGroupName().equals("Other monitors"))
                groupMonitors.add(monitor);
            else
                othersMonitors.add(monitor);
        }
        groupMonitors.addAll(othersMonitors);
        homePageMonitors.clear();
        homePageMonitors.addAll(groupMonitors);
        // onClosed only installs a new adapter when the list is non-empty. An empty result keeps
        // the current adapter, refreshes it, and shows the empty view below.
        onClosed();
        // On the first load with no down monitors, the selection switches to All Monitors and the
        // method runs once more. typeIdentifier is cleared first, so the recursive call cannot
        // loop.
        if (monitorname.equals("Down Monitors") && allMonitorListSize == 0
                && typeIdentifier == 1) {
            typeIdentifier = 0;
            typeName = "All Monitors";
            if (isTaskRunning)
                spinnernav.setSelection(findPosition("All Monitors"));
            monitorItems(typeName);
        } else if (allMonitorListSize == 0) {
            setEmptyView();
        }
    }

    /**
     * Only a non-empty list gets a new HomePageAdapter and hides both the empty and no-network
     * views. An empty list only notifies the existing adapter, if any, and leaves view switching
     * to setEmptyView.
     */
    private void setAdapter() {
        if (allMonitorListSize > 0) {
            adapter = new HomePageAdapter(getActivity(),homePageMonitors);
            allMonitorsListView.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            noNetwork.setVisibility(View.INVISIBLE);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnMonitorListClick {
        public void onMonitorListClick(Monitor monitor, String content);
    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onOpen() {

    }

    /**
     * Called directly by monitorItems after each list rebuild, not only by the pull layout.
     */
    @Override
    public void onClosed() {
        setAdapter();
    }

    @Override
    public void onClose() {

    }

    /**
     * Linear search of the spinner entries. A missing key or no adapter yields 0, which is Down
     * Monitors once setMonitorList has built the list.
     */
    private int findPosition(String key) {
        if (monitorListAdapter != null) {
            for (int i = 0; i < monitorListAdapter.getCount(); i++) {
                if (key.equals(monitorListAdapter.getItem(i)))
                    return i;
            }
        }
        return 0;
    }

    /**
     * Stops the indicator only when no fetch is running. A running fetch is marked finished only
     * when refreshComplete is true, and the indicator is left for the task's finally block.
     */
    public void hideRefresh(boolean refreshComplete) {
        if (!isTaskRunning)
            actionBarRefreshLayout.setRefreshing(false);
        if (isTaskRunning && refreshComplete)
            isTaskRunning = false;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        return false;
    }

    /**
     * Skips reloading when the spinner reports the same type again, such as after setSelection
     * restores the current entry.
     */
    private void notifyListDropDownList() {
        if (!typeName.equals(previousMonitor)) {
            previousMonitor = typeName;
            monitorItems(typeName);
        }
    }

    /**
     * Always sets isPullTorefresh before the check, so the menu is rebuilt with search whenever
     * the host is a NavigationDrawerBaseActivity. It also arms the spinner listener to ignore its
     * next selection.
     */
    void invalidateMenu() {
        isPullTorefresh = true;
        if (isPullTorefresh && getActivity() instanceof NavigationDrawerBaseActivity) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Returns true whenever the list is scrolled so that row 0 is not the first visible row, and
     * false at the top.
     */
    @Override
    public boolean onPullDownAction() {
        return allMonitorsListView.getFirstVisiblePosition() != 0;
    }

    @Override
    public boolean onPullUpAction() {
        return false;
    }

    /**
     * Removes the spinner from the action bar so it does not stay on screen after this view is
     * gone. The next onCreateView creates and installs a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (spinnernav != null)
            ((NavigationDrawerBaseActivity) getActivity()).getSupportActionBar().setCustomView(null);
    }
    
}
