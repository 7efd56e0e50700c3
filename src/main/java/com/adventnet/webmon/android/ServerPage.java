/*
 * Shows one server monitor's details: a header with the monitor's name, type and status icon, a
 * popup with trouble or down text, and an action bar spinner that switches between three views.
 * The three views are a tabbed device-snapshot pager, a services/process list and a
 * network-statistics list. onCreateView finds the views and builds the trouble popup first, then
 * fills them from the fragment arguments, and only then builds the pager, because each later step
 * writes into views found earlier. The services and network lists read the static
 * ServerPageAdapter.servicesNetworkDetails array under keys 100 and 101. A Handler runnable
 * refreshes that array, and ServerPageAdapter reports back through onFinishTask, which rebinds the
 * services list.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.emilsjolander.components.StickyListHeaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.adventnet.webmon.android.views.Triangle;

/**
 * Implements the callback interfaces of ServerPageAdapter and ServicesAdapter, so those adapters
 * can call back into this fragment to report a finished fetch, start or stop the auto-refresh
 * timer, and turn the pull-to-refresh gesture on or off.
 */
public class ServerPage extends FragmentUtility implements ViewPager.OnPageChangeListener,
		ServerPageAdapter.TaskFinish, ServicesAdapter.SetAutoRefresh, ServicesAdapter.StopHandler,
		ServerPageAdapter.SetPullTorefresh, ServerPageAdapter.HidePullToRefresh,
		ActionBar.OnNavigationListener, AdapterView.OnItemSelectedListener,
		ActionBarRefreshLayout.PullActionListener {
	public static String m_type = "";
	private String monid;
	private String status;
	private ImageView stausIcon;
	private TextView monName;
	private TextView typeOfMonitor;
	private String mtype;
	private String monitorName;
	private LinearLayout details;
	private TextView maintainance;
	private Triangle triangle;
	private TextView downReason;
	private AlertDialogFragment alertDialog;
	private ActionBar mActionBar;
	/**
	 * Holds the green_bg drawable, which is passed unchanged to the ServerPageAdapter constructor.
	 */
	private Drawable rowHeight;
	/**
	 * Static, so every instance shares one pager; getViews reassigns it each time a view is
	 * created.
	 */
	private static ViewPager detailsPager;
	private PagerSlidingTabStrip detailsTabs;
	ArrayList<String> optionsArray;

	private StickyListHeadersListView servicesList;

	ServicesAdapter servicesAdapter;
	ProjectListAdapter projectListAdapter;
	ServerNetworkAdapter serverNetworkAdapter;
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	AppDelegate appDelegate = AppDelegate.INSTANCE;

	private String typeName;
	boolean isTroublePresent = false;

	/**
	 * The option whose view was last built; onItemClick and the spinner listener rebuild only when
	 * typeName differs from it, so setting it to "" forces the next selection to rebuild.
	 */
	private String previousOpiton = "";

	/**
	 * Ensures the internal-error dialog in setDetailsValue is shown at most once per fragment
	 * instance.
	 */
	private boolean isAlertShowing = true;

	/**
	 * Set when the trouble popup was open at state save; onResume reopens it and the popup's
	 * dismiss listener clears it.
	 */
	private boolean isPopUpOpened = false;

	/**
	 * Static and reassigned in getViews; the refresh timer, pull handler and adapter callbacks all
	 * drive this one layout.
	 */
	public static ActionBarRefreshLayout actionBarRefreshLayout;
	int color;
	private AppCompatSpinner spinnernav;
	private PopupWindow troublePopUp;
	private View troubleView;
	private ServerPageAdapter serverPageAdapter;
	private Handler autoRefreshHandler;
	Bundle detialsBundle;
	/**
	 * Set true when a refresh starts from the pull gesture, or from the timer while the services
	 * view is shown.
	 */
	public static boolean isPullToRefresh = false;
	private View serverView;

	private View networkListView;

	private View servicesListView;

	private ListView networkList;

	int width;
	ViewFlipper layout;
	public final int daily_report = 1;
	public final int sevendays_report = 2;
	public final int thirtydays_report = 5;
	public final int threemonth_report = 90;
	public final int sixmonth_report = 180;
	Properties displayProps = null;
	JSONObject display = null;
	public int clicked = 1;
	String displayPeriod = null;

	ExpandableListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without this the fragment's onCreateOptionsMenu is never called, so the alert menu could
		// not appear.
		setHasOptionsMenu(true);

		serverView = inflater.inflate(R.layout.layout_server_pager, container,
				false);
		// A restored option name is read first so setOptions and the pager setup see it; the
		// default covers a bundle without the key.
		if (savedInstanceState != null) {
			typeName = savedInstanceState.getString("typename");
		}
		if (typeName == null) {
			typeName = getString(R.string.device_snapshot);
		}
		setOptions();
		appDelegate.checkForNotificationIntent(getActivity().getIntent());
		// On a fresh creation the view always starts on the device snapshot, even if typeName was
		// set before.
		if (savedInstanceState == null) {
			typeName = getString(R.string.device_snapshot);
		}
		DisplayMetrics windowSize = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(windowSize);
		// Screen width in pixels, later put into the arguments bundle that ServerPageAdapter
		// receives.
		width = windowSize.widthPixels;
		autoRefreshHandler = new Handler();
		rowHeight = getResources().getDrawable(R.drawable.green_bg);
		detialsBundle = getArguments();
		spinnernav = new AppCompatSpinner(getActivity());
		spinnernav.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ic_spinner_bg));

		// Must run before the calls below, which write into the header, popup and tab views that
		// getViews looks up.
		getViews();
		// The width goes into the same bundle that initializeViewPager hands to ServerPageAdapter,
		// so it has to be added before setDetailsValue runs.
		detialsBundle.putInt("width", width);
		getBundleValues(detialsBundle);
		triangle.setTriangleColor(Color.parseColor("#eae192"));
		// setMaintainanceValue and setDownResults compare status directly, so the arguments are
		// expected to carry a "status" value.
		setMaintainanceValue();
		setTroubleResults(detialsBundle);
		setDownResults(detialsBundle);
		setDetailsValue();
		spinnerListener();
		// findPosition returns 0, the device snapshot, when the spinner adapter was never built,
		// as happens when monid is missing.
		spinnernav.setSelection(findPosition(typeName));
		return serverView;

	}

	/**
	 * Repeats the onItemClick logic for the spinner, so choosing an item there updates the title
	 * mode and switches views in the same way.
	 */
	private void spinnerListener() {
		spinnernav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				typeName = (String) parent.getItemAtPosition(position);
				// The title stays visible only when the activity has a details_content view and
				// the snapshot is chosen; otherwise the spinner alone labels the bar.
				if (getActivity().findViewById(R.id.details_content) != null
						&& typeName.equals(getString(R.string.device_snapshot))
						&& previousOpiton != null) {
					mActionBar.setDisplayShowTitleEnabled(true);
					mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				} else {
					mActionBar.setDisplayShowTitleEnabled(false);
				}
				// Reselecting the current option does nothing, so the pager is not reset to its
				// first tab.
				if (!typeName.equals(previousOpiton)) {
					previousOpiton = typeName;
					setPagerAdapter();
					setSelectedProjectLabel(false);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("typename", typeName);
		// The popup is dismissed before state is saved, and the flag is set after dismiss() so
		// that the dismiss listener, which clears it, cannot overwrite it.
		if (troublePopUp != null && troublePopUp.isShowing()) {
			troublePopUp.dismiss();
			isPopUpOpened = true;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reopens a popup that was showing when state was saved; onTroubleClick posts the show
		// until the anchor view is ready.
		if (isPopUpOpened) {
			onTroubleClick();
		}
	}

	@Override
	public void onDestroyView() {
		// Removes any pending timer run so it cannot fire against a destroyed view.
		stopHandler();
		super.onDestroyView();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// isTroublePresent is set by the status and trouble setters, which then invalidate the
		// menu so this runs again and adds the alert item.
		if (isTroublePresent) {
			((AppCompatActivity) getActivity()).getMenuInflater().inflate(
					R.menu.alertmenu, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * The order fixes spinner positions 0, 1 and 2; the device snapshot must stay first because
	 * findPosition falls back to 0.
	 */
	private void setOptions() {
		optionsArray = new ArrayList<String>();
		optionsArray.add(getString(R.string.device_snapshot));
		optionsArray.add(getString(R.string.services_process));
		optionsArray.add(getString(R.string.network_statistics));
	}

	/**
	 * Linear scan of the spinner adapter; for example, the network statistics label gives 2, and
	 * an unknown label or a missing adapter gives 0.
	 */
	private int findPosition(String key) {
		if (projectListAdapter != null) {
			for (int i = 0; i < projectListAdapter.getCount(); i++) {
				if (key.equals(projectListAdapter.getItem(i))) {
					return i;
				}
			}
		}
		return 0;
	}

	private boolean isActivityNotFinishing() {
		return !getActivity().isFinishing();
	}

	private void setDeviceSnapViews() {
		detailsTabs.setVisibility(View.VISIBLE);
		detailsPager.setVisibility(View.VISIBLE);
		servicesListView.setVisibility(View.GONE);
		networkListView.setVisibility(View.GONE);
	}

	/**
	 * The three checks are separate; a name matching none of the options leaves every view's
	 * visibility unchanged.
	 */
	private void setPagerAdapter() {
		if (typeName.equals(getString(R.string.device_snapshot))) {
			setDeviceSnapViews();
			// View type 1 is the snapshot mode also used in initializeViewPager; the adapter is
			// attached only if the pager has none, so an existing adapter keeps its pages.
			int type = 1;
			serverPageAdapter.setViewType(type);
			setTabColorInitially(0);
			detailsPager.setCurrentItem(0);
			if (detailsPager.getAdapter() == null) {
				detailsPager.setAdapter(serverPageAdapter);
			}

		}
		if (typeName.equals(getString(R.string.services_process))) {
			detailsTabs.setVisibility(View.GONE);
			detailsPager.setVisibility(View.GONE);
			servicesListView.setVisibility(View.VISIBLE);
			networkListView.setVisibility(View.GONE);
			setServicesAdapter();

		}
		if (typeName.equals(getString(R.string.network_statistics))) {
			detailsTabs.setVisibility(View.GONE);
			detailsPager.setVisibility(View.GONE);
			servicesListView.setVisibility(View.GONE);
			networkListView.setVisibility(View.VISIBLE);
			// Key 101 holds the network rows; if the key is still absent, no list is bound and the
			// previous content stays.
			if (ServerPageAdapter.servicesNetworkDetails.get(101) != null) {
				ArrayList<JSONObject> networkDetails = ServerPageAdapter.servicesNetworkDetails
						.get(101);
				setNetworkAdapter(networkDetails);
			}
		}
	}

	public void startServices(int position) {
		if (servicesAdapter != null) {
			servicesAdapter.startServicesTask(position);
		}
	}

	/**
	 * Key 100 holds the service rows; until the fetch fills it the progress bar stays as it is,
	 * and onFinishTask calls this again once data arrives.
	 */
	private void setServicesAdapter() {
		actionBarRefreshLayout.setRefreshing(false);
		if (ServerPageAdapter.servicesNetworkDetails.get(100) != null) {
			ArrayList<JSONObject> serviceDetails = ServerPageAdapter.servicesNetworkDetails
					.get(100);
			setServicesAdapter(serviceDetails);
			servicesListView.findViewById(R.id.pg_bar).setVisibility(View.GONE);
		}
	}

	/**
	 * An existing adapter is reused; the pull handler and the timer null it first, so a refresh
	 * always builds a new adapter over the new rows.
	 */
	private void setServicesAdapter(ArrayList<JSONObject> servicesDetails) {
		actionBarRefreshLayout.setRefreshing(false);
		actionBarRefreshLayout.setEnabled(true);
		if (servicesDetails.size() > 0) {
			serverView.findViewById(R.id.emptyView).setVisibility(View.GONE);
			if (servicesAdapter == null) {
				servicesAdapter = new ServicesAdapter(getActivity(), 0,
						servicesDetails, monid, this);
			}
			servicesAdapter.setActivity(getActivity());
			servicesList.setAdapter(servicesAdapter);
		} else {
			setEmptyViewForServices();
		}
	}

	public void setEmptyViewForServices() {
		// The empty text is shown only when no adapter is bound, so a list that already has rows
		// is not replaced by the message.
		if (servicesList.getAdapter() == null) {
			View serviceEmptyView = serverView.findViewById(R.id.emptyView);
			serviceEmptyView.setVisibility(View.VISIBLE);
			TextView noService = serviceEmptyView
					.findViewById(R.id.no_items);
			if (noService != null) {
				noService.setText("No windows service or process configured");
				servicesList.setEmptyView(noService);
			}
		}
	}

	public void setEmptyViewForNetwork() {
		// Checks the adapter field rather than the list, so once any network adapter has been
		// built this never shows the message again.
		if (serverNetworkAdapter == null) {
			View networkEmptyView = networkListView
					.findViewById(R.id.emptyView);
			networkEmptyView.setVisibility(View.VISIBLE);
			TextView noService = networkEmptyView
					.findViewById(R.id.no_items);
			noService.setText("No network statistics is configured");
			networkList.setEmptyView(noService);
		}
	}

	/**
	 * Unlike the services list, a new network adapter is built on every call.
	 */
	private void setNetworkAdapter(ArrayList<JSONObject> networkDetails) {
		if (networkDetails.size() > 0) {
			networkListView.findViewById(R.id.emptyView).setVisibility(
					View.GONE);
			serverNetworkAdapter = new ServerNetworkAdapter(getActivity(), 0,
					networkDetails);
			networkList.setAdapter(serverNetworkAdapter);
		} else {
			setEmptyViewForNetwork();
		}
	}

	/**
	 * Pushes the current option name into the spinner adapter and redraws it so the collapsed
	 * spinner shows that name.
	 */
	protected void setSelectedProjectLabel(Boolean myFeedsvisible) {
		if (projectListAdapter != null) {
			projectListAdapter.setProjectName(typeName);
			projectListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * On first use the adapter is attached to the spinner only when the activity has no
	 * details_content view; every later call attaches it.
	 */
	private void setOptionsListAdapter() {
		if (projectListAdapter == null) {
			mActionBar.setDisplayShowTitleEnabled(false);
			projectListAdapter = new ProjectListAdapter(getActivity(),
					optionsArray, typeName, false, false);
			if (getActivity().findViewById(R.id.details_content) == null) {
				setDropDownAdapter();
			} else {
				mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			}
		} else {
			setDropDownAdapter();
		}
		setTabViews();
	}

	private void setDropDownAdapter() {
		spinnernav.setAdapter(projectListAdapter);

	}

	/**
	 * The show is posted to the anchor's queue so showAsDropDown runs once the anchor is attached,
	 * which matters when called from onResume; without a popup anchor nothing happens.
	 */
	private void onTroubleClick() {
		final View view = serverView.findViewById(R.id.popup);
		if (view != null) {
			view.post(new Runnable() {
				@Override
				public void run() {
					troublePopUp.showAsDropDown(view, 0, 0);
				}
			});
		}
	}

	private void initActionBar() {
		mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setTitle("Device Snapshot");
		// The spinner is shown as the action bar's custom view, next to the title when the title
		// is enabled.
		mActionBar.setCustomView(spinnernav);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.layer_list));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			backPressed();
			break;
		case R.id.trouble_reason:
			onTroubleClick();
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void backPressed() {
		stopHandler();
	}

	/**
	 * Reads monitor_id, status, mtype and mon_name; the status icon is set only when a status is
	 * present.
	 */
	private void getBundleValues(Bundle detialsBundle) {
		monid = detialsBundle.getString("monitor_id");
		status = detialsBundle.getString("status");
		if (status != null) {
			setStatusImage();
		}
		mtype = detialsBundle.getString("mtype");
		monitorName = detialsBundle.getString("mon_name");
		monName.setText(monitorName);
		// Selecting the name view is what lets a marquee-style TextView scroll long text.
		monName.setSelected(true);
		typeOfMonitor.setText(mtype);
	}

	/**
	 * Only these four statuses change the icon; "Maintenance" gets its icon in
	 * setMaintainanceValue, and any other value leaves the icon unchanged.
	 */
	private void setStatusImage() {
		if (status.equals("Trouble")) {
			stausIcon.setBackgroundResource(R.drawable.status_trouble);
		} else if (status.equals("Down")) {
			stausIcon.setBackgroundResource(R.drawable.status_down);
		} else if (status.equals("Up")) {
			stausIcon.setBackgroundResource(R.drawable.status_up);
		} else if (status.equals("Configuration Error")) {
			stausIcon.setBackgroundResource(R.drawable.status_config);
		}

	}

	/**
	 * Both cases write the popup text, raise isTroublePresent and invalidate the menu so the alert
	 * item appears; downReason is hidden because neither has a reason line.
	 */
	private void setMaintainanceValue() {
		if (status.equals("Maintenance")) {
			maintainance.setText(monitorName + " is under Maintenance");
			stausIcon.setBackgroundResource(R.drawable.status_maintainance);
			isTroublePresent = true;
			setVisiblityForAlertMessage();
			getActivity().supportInvalidateOptionsMenu();
		} else if (status.equals("Configuration Error")) {
			maintainance
					.setText(monitorName
							+ " - has configuration error.Please check the configuration details");
			setVisiblityForAlertMessage();
			isTroublePresent = true;
			getActivity().supportInvalidateOptionsMenu();
		}
	}

	private void setVisiblityForAlertMessage() {
		downReason.setVisibility(View.GONE);
	}

	private void setDetailsValue() {
		// Without a monitor id no pager or spinner adapter is built; the details and icon are made
		// visible and an error dialog is shown at most once, only while the activity is not
		// finishing.
		if (monid == null) {
			details.setVisibility(View.VISIBLE);
			stausIcon.setVisibility(View.VISIBLE);
			if (isActivityNotFinishing() && isAlertShowing) {
				isAlertShowing = false;
				alertDialog = siteUtil
						.alertDialog("Internal server error,Try again some time");
				alertDialog.show(getActivity().getSupportFragmentManager(),
						"AlertDialog");
			}
		} else {
			initializeViewPager();
		}

	}

	/**
	 * On first creation previousOpiton is set to typeName, so onItemClick sees no change and the
	 * pager attached below is left as is. When the view is recreated, the adapter is reused,
	 * typeName is restored from previousOpiton and previousOpiton is cleared, so onItemClick
	 * rebuilds it; for example, a restored services selection gives position 1 and shows the
	 * services list.
	 */
	private void initializeViewPager() {
		if (serverPageAdapter == null) {
			previousOpiton = typeName;
			serverPageAdapter = new ServerPageAdapter(
					(DetailsFragementActivity) getActivity(), detialsBundle,
					rowHeight, 1, this);
		} else {
			serverPageAdapter.setActivity((AppCompatActivity) getActivity(),
					width);
			typeName = previousOpiton;
			previousOpiton = "";
			serverPageAdapter.setViewType(1);
		}
		setOptionsListAdapter();
		int position = findPosition(typeName);

		// The tab strip builds its tabs from the pager's adapter, so the adapter must be set
		// before setViewPager.
		detailsPager.setAdapter(serverPageAdapter);
		detailsTabs.setViewPager(detailsPager);
		onItemClick(position);
		detailsPager.setPageMargin(10);
		detailsTabs.setOnPageChangeListener(this);
		// Tab highlighting needs the tab views that setViewPager has just created.
		setTabColorInitially(0);
	}

	/**
	 * The down text is shown only when both reason and time are longer than one character and the
	 * status is "Down"; for example, a reason of "-" shows nothing.
	 */
	private void setDownResults(Bundle trouble) {
		String reason = trouble.getString("server_down_reason");
		String time = trouble.getString("server_down_time");
		if (reason != null && reason.length() > 1) {
			if (time != null && time.length() > 1) {
				if (status.equals("Down")) {
					maintainance.setText("Down for " + time);
					downReason.setText("Reason:" + reason);
					isTroublePresent = true;
				}
			}
		}
	}

	public int getCurrenPosition() {
		int pos = detailsPager.getCurrentItem();
		return pos;
	}

	/**
	 * "Error" is a JSON array string: the first entry is followed by a newline and later entries
	 * are appended with no separator, so ["A","B","C"] gives the reason prefix + "A\nBC". An empty
	 * array sets no reason and no flag. Bad JSON is logged, and the "Trouble for" text stays set.
	 */
	private void setTroubleResults(Bundle trouble) {
		String reason = trouble.getString("Error");
		String downTime = trouble.getString("down_time");
		if (reason != null && downTime != null) {
			maintainance.setText("Trouble for " + downTime);
			try {
				JSONArray troubleReason = new JSONArray(reason);
				String reasonForTrouble = getString(R.string.details_reason);
				int troubleLength = troubleReason.length();
				for (int i = 0; i < troubleLength; i++) {
					if (i == 0) {
						reasonForTrouble = reasonForTrouble
								+ troubleReason.get(i) + "\n";
					} else {
						reasonForTrouble = reasonForTrouble
								+ troubleReason.get(i);
					}
					SpannableString titleString = new SpannableString(
							reasonForTrouble);

					// The span runs over the first getString(R.string.reason).length() characters
					// of the built text.
					titleString.setSpan(null, 0, getString(R.string.reason)
							.length(), 0);
					downReason.setText(titleString);
					isTroublePresent = true;
					getActivity().supportInvalidateOptionsMenu();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.getStackTraceString(e);
			}
		}
	}

	/**
	 * The popup is built first because maintainance, triangle and downReason live in its inflated
	 * layout; initActionBar runs last and uses the spinner that onCreateView created.
	 */
	private void getViews() {
		troublePopUp = new PopupWindow(getActivity());
		createTroublePopUp();
		monName = serverView.findViewById(R.id.mon_name);
		typeOfMonitor = serverView.findViewById(R.id.type_of_monitors);
		stausIcon = serverView.findViewById(R.id.status_icon_for_updetails);
		maintainance = troubleView.findViewById(R.id.time_values);
		triangle = troubleView.findViewById(R.id.triangle);
		servicesListView = serverView.findViewById(R.id.services_details_list);
		actionBarRefreshLayout = serverView.findViewById(R.id.dash_swipelayout);
		siteUtil.setColorScheme(actionBarRefreshLayout);
		actionBarRefreshLayout.setPullActionListener(this);
		servicesList = serverView
				.findViewById(R.id.service_lists);
		servicesPullToRefresh();
		networkListView = serverView.findViewById(R.id.network_details_list);
		networkList = serverView.findViewById(R.id.network_lists);
		downReason = troubleView.findViewById(R.id.down_reason);
		details = serverView.findViewById(R.id.details);
		detailsTabs = serverView.findViewById(R.id.tabs);
		detailsTabs.setBackgroundResource(R.drawable.tab_bg_gradient);
		detailsTabs.setIndicatorColor(getResources().getColor(R.color.tab_indicator));
		detailsTabs.setDividerColor(getResources().getColor(R.color.tab_seperator));
		detailsTabs.setIndicatorHeight(8);
		detailsTabs.setUnderlineColor(getResources().getColor(R.color.tab_indicator));
		detailsTabs.setUnderlineHeight(1);
		detailsPager = serverView.findViewById(R.id.pager);
		initActionBar();
	}

	private void setTabViews() {
	}

	private void servicesPullToRefresh() {
		// When online, further pulls are blocked and the adapter is dropped before the fetch;
		// hidePullToRefresh turns pulling back on. When offline, the spinner is stopped at once.
		actionBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (siteUtil.checkConnection(getActivity())) {
					isPullToRefresh = true;
					servicesAdapter = null;
					actionBarRefreshLayout.setEnabled(false);
					getServicesResults();
				} else {
					Toast.makeText(getActivity(), "No network connectivity",
							Toast.LENGTH_SHORT).show();
					actionBarRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

	private void createTroublePopUp() {
		troubleView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_trouble_report, null);
		troublePopUp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		troublePopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		troublePopUp.setFocusable(true);
		troublePopUp.setContentView(troubleView);
		// A background drawable is set because PopupWindow needs one on older platform versions to
		// close on an outside touch or back press.
		troublePopUp.setBackgroundDrawable(new BitmapDrawable());
		troublePopUpDismiss();
	}

	private void troublePopUpDismiss() {
		troublePopUp.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				isPopUpOpened = false;
			}
		});

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setTabColorInitially(position);
	}

	/**
	 * Loops over a fixed five tabs, so the strip must hold at least five children; for position 2,
	 * tabs 0, 1, 3 and 4 are styled as disabled.
	 */
	private void setDisabled(int position, LinearLayout container) {
		for (int i = 0; i < 5; i++) {
			if (i != position) {
				TextView disabledText = (TextView) container.getChildAt(i);
				disabledText.setTextSize(13);
				appDelegate.setDisabledText(disabledText);
			}
		}
	}

	/**
	 * The strip's first child is the LinearLayout holding the tab TextViews; the chosen tab is
	 * styled as enabled and the rest as disabled.
	 */
	private void setTabColorInitially(int position) {
		LinearLayout container = (LinearLayout) detailsTabs.getChildAt(0);
		TextView text = (TextView) container.getChildAt(position);
		text.setTextSize(13);
		appDelegate.setEnableTabText(text);
		setDisabled(position, container);
	}

	@Override
	public void onFinishTask(boolean isTaskFinish) {
		if (getActivity() != null) {
			ServerPageAdapter.isServiceStarted = false;
			setServicesAdapter();
		}
	}

	@Override
	public void autoRefreshForServices() {
		// The first check runs 15 seconds after the request.
		autoRefreshHandler.postDelayed(m_statusChecker, 15000);
	}

	/**
	 * If a refresh is already running, pending runs are removed and the check retries in 10
	 * seconds. When offline, only a toast is shown and the check is not posted again. Otherwise it
	 * starts a fetch with the spinner and progress bar showing.
	 */
	Runnable m_statusChecker = new Runnable() {
		@Override
		public void run() {
			if (getActivity() != null) {
				if (actionBarRefreshLayout.isRefreshing()) {
					stopHandler();
					autoRefreshHandler.postDelayed(m_statusChecker, 10000);
				} else if (!siteUtil.checkConnection(getActivity())) {
					Toast.makeText(getActivity(), "No network connectivity", Toast.LENGTH_SHORT).show();
				} else {
					if (typeName.equals(getString(R.string.services_process))) {
						isPullToRefresh = true;
					}
					servicesAdapter = null;
					ServerPageAdapter.isServiceStarted = true;
					actionBarRefreshLayout.setRefreshing(true);
					servicesListView.findViewById(R.id.pg_bar).setVisibility(
							View.VISIBLE);
					getServicesResults();
				}
			}
		}
	};

	public boolean isRefreshing() {
		return actionBarRefreshLayout.isRefreshing();
	}

	private void getServicesResults() {
		// A new empty array replaces the shared one, so both lists find no data until the adapter
		// fills it and calls onFinishTask.
		ServerPageAdapter.servicesNetworkDetails = new SparseArray<ArrayList<JSONObject>>();
		serverPageAdapter.getServicesStartDetails();

	}

	@Override
	public void stopHandler() {
		// Removes only pending runs of m_statusChecker from the handler.
		autoRefreshHandler.removeCallbacks(m_statusChecker);
	}

	@Override
	public void hidePullToRefresh() {
		actionBarRefreshLayout.setRefreshing(false);
		actionBarRefreshLayout.setEnabled(true);
	}

	@Override
	public void setPullToRefresh() {
		actionBarRefreshLayout.setEnabled(false);
	}

	/**
	 * Returns false after switching views, reporting the navigation event as not handled.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		onItemClick(itemPosition);
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		onItemClick(position);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Needs projectListAdapter to exist; initializeViewPager builds it through
	 * setOptionsListAdapter before calling this.
	 */
	private void onItemClick(int position) {
		typeName = projectListAdapter.getItem(position);
		if (getActivity().findViewById(R.id.details_content) != null
				&& typeName.equals(getString(R.string.device_snapshot))
				&& previousOpiton != null) {
			mActionBar.setDisplayShowTitleEnabled(true);
			mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		} else {
			mActionBar.setDisplayShowTitleEnabled(false);
		}

		if (!typeName.equals(previousOpiton)) {
			previousOpiton = typeName;
			setPagerAdapter();
			setSelectedProjectLabel(false);
		}
	}

	@Override
	public void onOpened() {

	}

	@Override
	public void onOpen() {

	}

	@Override
	public void onClosed() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public boolean onPullDownAction() {
		// Returns true whenever the services list is not showing its first row at the top.
		return servicesList.getFirstVisiblePosition() != 0;
	}

	@Override
	public boolean onPullUpAction() {
		return false;
	}
}
