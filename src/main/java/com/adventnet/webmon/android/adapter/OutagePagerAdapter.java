/*
 * Builds a five-page pager of outage reports, one page per reporting period, and loads each page
 * from the server the first time it is selected or when the user pulls to refresh. The constructor
 * inflates all five page views up front and keeps them in a SparseArray keyed by position, using
 * each view's tag as a Boolean that says whether that page has already started a load.
 * onPageSelected and the refresh listeners both call getOutageData, which turns the position into
 * a period, builds the request URL and hands a new OutageReports listener to a ZRequestProcessor.
 * OutageReports parses the JSON into groups of Monitor rows and fills the page's grid with an
 * OutagesListAdapter, or shows an empty, error or no-network state instead.
 */
package com.adventnet.webmon.android.adapter;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.model.Monitor;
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
import com.adventnet.webmon.android.util.RumUtil;
import com.talrazo.android.apm.Component;
import com.talrazo.android.apm.Transaction;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutagePagerAdapter extends PagerAdapter{
	Activity activity;
	private String[] titles;
	private Transaction outagesTrans;
	/**
	 * Page views for positions 0 to 4, created once in setTotalViews and handed out again by
	 * instantiateItem, so a page keeps its loaded rows after the pager removes it.
	 */
	private SparseArray<View> outagesHashView;
	/**
	 * The refresh layout of each page, kept so enablePullToRefresh can attach one listener per
	 * period.
	 */
	private ActionBarRefreshLayout oneDayBarRefreshLayout, oneMonthBarRefreshLayout, oneWeekBarRefreshLayout;
	private ActionBarRefreshLayout threeMonthBarRefreshLayout, sixMonthBarRefreshLayout;
	private AppDelegate appDelegate = AppDelegate.Companion.getInstance();
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	private MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
	/**
	 * Monitoring components that stopComponents stops against outagesTrans and then clears.
	 */
	private ArrayList<Component> componentList = new ArrayList<>();

	
	
	/**
	 * The five titles fix getCount at five, which must match the five views inflated in
	 * setTotalViews and the five cases of getPeriod.
	 */
	public OutagePagerAdapter(Activity activity, Transaction outagesTrans)
	{
		this.activity = activity;
		titles = new String[] {activity.getString(R.string.One_Day), activity.getString(R.string.One_Week),
				activity.getString(R.string.One_Month), activity.getString(R.string.Three_Months),
				activity.getString(R.string.Six_Months)};
		
		this.outagesTrans = outagesTrans;
		outagesHashView = new SparseArray<>();
		
		

		// Order matters: getPullToRefreshHolder reads the views setTotalViews stores, and
		// enablePullToRefresh uses the layout fields getPullToRefreshHolder assigns, so swapping
		// either pair would dereference null.
		setTotalViews();
		getPullToRefreshHolder();
		enablePullToRefresh();
		
		
	}
	private void setTotalViews()
	{
		for(int i = 0; i < 5; i++)
		{
			// Inflated with no parent so instantiateItem can add it to the pager container later.
			View pageView = LayoutInflater.from(activity).inflate(R.layout.layout_outages_items, null);
			outagesHashView.put(i, pageView);
			// false means not yet loaded; onPageSelected sets it to true when it starts a fetch,
			// and OutageReports sets it back to false on a failed response so the next selection
			// retries.
			pageView.setTag(false);
		}
	}
	
	private void getPullToRefreshHolder()
	{
		for(int i = 0; i < 5; i++)
		{
			View pageView = outagesHashView.get(i);
			StickyGridHeadersGridView listView = pageView.findViewById(R.id.outagesList);
			ActionBarRefreshLayout swipeRefreshLayout = pageView.findViewById(R.id.dash_swipelayout);

			// Pull-to-refresh starts disabled on every page; OutageReports turns it on once a
			// response or error arrives.
			if(i == 0) {
				oneDayBarRefreshLayout = swipeRefreshLayout;
				swipeRefreshLayout.setEnabled(false);
			}
			if(i == 1) {
				oneWeekBarRefreshLayout = swipeRefreshLayout;
				swipeRefreshLayout.setEnabled(false);
			}
			if(i == 2) {
				oneMonthBarRefreshLayout = swipeRefreshLayout;
				swipeRefreshLayout.setEnabled(false);
			}
			if(i == 3) {
				threeMonthBarRefreshLayout = swipeRefreshLayout;
				swipeRefreshLayout.setEnabled(false);
			}
			if(i == 4) {
				sixMonthBarRefreshLayout = swipeRefreshLayout;
				swipeRefreshLayout.setEnabled(false);
			}
			
			// Links each page's grid scroll position to its layout's pull handling.
			setPullDownListener(swipeRefreshLayout, listView);
			setColorScheme(swipeRefreshLayout);

			
		}
	}
	/**
	 * Fetches a page at most once while its tag is true, so reselecting a loaded page does
	 * nothing. Without a connection the no-network panel is shown and the tag stays false, so the
	 * next selection tries again. The local refresh layout is this page's own layout, whatever the
	 * position.
	 */
	public void onPageSelected(int position)
	{
		View viewPageView = outagesHashView.get(position);
		ActionBarRefreshLayout oneDayBarRefreshLayout = viewPageView.findViewById(R.id.dash_swipelayout);
		LinearLayout no_network =  viewPageView.findViewById(R.id.no_network);
		if(!(boolean)viewPageView.getTag())
		{
			
			if (ZGeneralUtils.INSTANCE.checkConnection(activity)) {
				no_network.setVisibility(View.GONE);
				getOutageData(position, oneDayBarRefreshLayout ,true);
				viewPageView.setTag(true);
	        } else {
	        	
	        	no_network.setVisibility(View.VISIBLE);
	        }
		}
	}
	
	/**
	 * Any stored loadPage preference is removed before each fetch. The position becomes a period
	 * through getPeriod, e.g. position 3 gives 90, and that number goes into the outage URL. The
	 * new OutageReports is bound to this page and knows whether to show the full-page progress bar
	 * (first load) or the pull-to-refresh spinner.
	 */
	private void getOutageData(int pos, ActionBarRefreshLayout oneDayBarRefreshLayout, boolean isNotPullToRefresh) {
		if(ZPreferenceUtil.INSTANCE.readValueFromPreferences(AppDelegate.Companion.getInstance(), "loadPage", null) != null) {
			ZPreferenceUtil.INSTANCE.removeIfPresent(AppDelegate.Companion.getInstance(), "loadPage");
		}
		String outageUrl = ZGenerateUrls.INSTANCE.getOutageDetailsUrl(String.valueOf(getPeriod(pos)));
		ZRequestProcessor mRequestProcessor = new ZRequestProcessor(activity, 0);
		mRequestProcessor.setListener(new OutageReports(pos, oneDayBarRefreshLayout, isNotPullToRefresh));
		mRequestProcessor.execute(outageUrl, "API_GET_OUTAGE_DATA");
	}
	/**
	 * Each listener refreshes only its own page; the index it passes must follow the title order,
	 * so week is 1 and month is 2 even though the month listener is attached first. With no
	 * connection it shows a snackbar and stops the spinner that the pull started.
	 */
	private void enablePullToRefresh()
	{
		oneDayBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if(ZGeneralUtils.INSTANCE.checkConnection(activity)) {
					getOutageData(0, oneDayBarRefreshLayout, false);
				} else {
					if (!ZGeneralUtils.INSTANCE.checkConnection(activity)) {
						mUtil.snackbarMessage(activity, activity.getString(R.string.no_network));
						oneDayBarRefreshLayout.setRefreshing(false);
					}
				}
			}
		});
		oneMonthBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				if (ZGeneralUtils.INSTANCE.checkConnection(activity)) {
					getOutageData(2, oneMonthBarRefreshLayout, false);
				} else {
					if (!ZGeneralUtils.INSTANCE.checkConnection(activity)) {
						mUtil.snackbarMessage(activity, activity.getString(R.string.no_network));
						oneMonthBarRefreshLayout.setRefreshing(false);
					}
				}
			}
		});
		oneWeekBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (ZGeneralUtils.INSTANCE.checkConnection(activity)) {
					getOutageData(1, oneWeekBarRefreshLayout, false);
				} else {
					if (!ZGeneralUtils.INSTANCE.checkConnection(activity)) {
						mUtil.snackbarMessage(activity, activity.getString(R.string.no_network));
						oneWeekBarRefreshLayout.setRefreshing(false);
					}
				}
			}

		});
		threeMonthBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				if (ZGeneralUtils.INSTANCE.checkConnection(activity)) {
					getOutageData(3, threeMonthBarRefreshLayout, false);
				} else {
					if (!ZGeneralUtils.INSTANCE.checkConnection(activity)) {
						mUtil.snackbarMessage(activity, activity.getString(R.string.no_network));
						threeMonthBarRefreshLayout.setRefreshing(false);
					}
				}
			}
		});
		sixMonthBarRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				if (ZGeneralUtils.INSTANCE.checkConnection(activity)) {
					getOutageData(4, sixMonthBarRefreshLayout, false);
				} else {
					if (!ZGeneralUtils.INSTANCE.checkConnection(activity)) {
						mUtil.snackbarMessage(activity, activity.getString(R.string.no_network));
						sixMonthBarRefreshLayout.setRefreshing(false);
					}
				}
			}
		});
	}
	/**
	 * The view is only detached here; it stays in outagesHashView and instantiateItem adds the
	 * same object back.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);

	}
	/**
	 * Handles one outage request for one page: it captures that page's views when built and
	 * updates them from the processor callbacks onLoading, onSuccess and onError.
	 */
	class OutageReports implements ZRequestProcessorListener {
		/*Declaration*/		
			private AlertDialogFragment alertDialog;
			AppCompatTextView noOutages;
			/**
			 * clicked holds the period from getPeriod, not the page position, which is kept in
			 * position.
			 */
			int clicked = 0, color;
			AppCompatTextView date = null;
			View laodinProgress = null;
			View noNetwork;
			private ActionBarRefreshLayout actionBarRefreshLayout;
			View emptyView = null;
			Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
			StickyGridHeadersGridView outagesListView;
			/**
			 * Maps each group's display name to its list of Monitor rows, plus a "Duration" key
			 * holding the report's date range as a String; parseOutagesData clears, fills and
			 * returns this same table.
			 */
			Hashtable groupOutagesMonitors = new Hashtable();
			int position;
			
			Constants constants = Constants.INSTANCE;
			boolean isNotPullToRefresh = true;
			private String content = "";
			private String exceptionResponse = "";
			private String responseCode = null;
			private String responseDate = null;
			private String executionTime = "";
			/**
			 * Time at which the listener was created; onSuccess replaces it with the current time
			 * minus this value.
			 */
			private Long outagePageTime = System.currentTimeMillis();
			private String clck = "searchClck";

			/**
			 * The grid is found inside the refresh layout passed in, while the other views come
			 * from the stored page view for the same position.
			 */
			public OutageReports(int clicked, ActionBarRefreshLayout actionBarRefreshLayout, boolean isNotPullToRefresh) {
				this.clicked = getPeriod(clicked);
				this.isNotPullToRefresh = isNotPullToRefresh;
				setViews(outagesHashView.get(clicked));
				this.actionBarRefreshLayout = actionBarRefreshLayout;
				position = clicked;
				outagesListView=(actionBarRefreshLayout.findViewById(R.id.outagesList));
			}

			public void setViews(View parent) {
				date = parent.findViewById(R.id.dateView);
				noNetwork = parent.findViewById(R.id.no_network);
				laodinProgress = parent.findViewById(R.id.pg_bar);
				noOutages = parent.findViewById(R.id.no_items);
				emptyView = parent.findViewById(R.id.emptyView);
			}
			private boolean isActivityNotFinishing(){
				return !activity.isFinishing();
			}
			/**
			 * Clears the page's loaded flag so the next onPageSelected fetches it again.
			 */
			private void setUnloadedView() {
				outagesHashView.get(position).setTag(false);
			}
			
			/**
			 * With a connection the grid gets the "no outage" empty view; without one the
			 * no-network panel appears only when the grid has no adapter or no rows, so data
			 * already shown stays visible after a failed refresh.
			 */
			private void setEmptyView(){
				if(ZGeneralUtils.INSTANCE.checkConnection(activity)) {
					outagesListView.setEmptyView(emptyView);
					((AppCompatTextView)emptyView.findViewById(R.id.no_items)).setText(activity.getString(R.string.no_outage));
					
				}else{
					OutagesListAdapter outageAdapter=(OutagesListAdapter) outagesListView.getAdapter();
					if(outageAdapter == null || (outageAdapter!=null &&  outageAdapter.getCount() == 0))
					noNetwork.setVisibility(View.VISIBLE);
				}
			}
			
			/**
			 * One Monitor is one outage row: the group's display name, later used as its header,
			 * the duration text and the formatted start time.
			 */
			private Monitor getMonitors(JSONObject duration, JSONObject groupObj) {
				Monitor monitors = new Monitor();
				monitors.setDisplayName(groupObj.optString(constants.displayName));
				monitors.setDuration(duration.optString(constants.duration));
				monitors.setDownTime(ZGeneralUtils.INSTANCE.formattedDateFromString(duration.optString(constants.startTime)));
				return monitors;
			}

			/**
			 * Returns null when the JSON object is empty or ZUrlUtils.checkMessage rejects it;
			 * otherwise returns the shared table. Groups with no outages get no entry. An
			 * exception is logged and the entries added before it are still returned. Example:
			 * groups with 3 and 0 outages plus an info block give one list of 3 Monitors and a
			 * Duration entry.
			 */
			Hashtable parseOutagesData(String detailsJson) {
				try {

					JSONObject response = new JSONObject(detailsJson);
					if (response.length() == 0 || !ZUrlUtils.INSTANCE.checkMessage(response))
						return null;
					
					if(groupOutagesMonitors.size()>0)
						groupOutagesMonitors.clear();

					JSONObject dataObject = response.optJSONObject(constants.data);
					JSONArray outageDetailsArray = dataObject.optJSONArray(constants.outageDetails);
					if (outageDetailsArray != null) {
						int outageDetailsLength = outageDetailsArray.length();
						for (int i = 0; i < outageDetailsLength; i++) {
							JSONObject groupObj = (JSONObject) outageDetailsArray.get(i);
							ArrayList<Monitor> monitorsList = new ArrayList<Monitor>();
							JSONArray outages = groupObj.getJSONArray(constants.outages);
							int outagesLength = outages.length();
						    if(outagesLength != 0) {
								for (int j = 0; j < outagesLength; j++) {
									JSONObject durationObj = (JSONObject) outages.get(j);
									monitorsList.add(getMonitors(durationObj, groupObj));
									// The put repeats for each outage but stores the same list
									// object, so the group ends up mapped to all of its rows.
									groupOutagesMonitors.put(groupObj.optString(constants.displayName), monitorsList);
							}
						}
					}
					}
					JSONObject info = dataObject.optJSONObject(constants.info);
					if(info != null) {	
						String start = info.optString(constants.startTime);
				 		String end = info.optString(constants.endTime);
				 		// Kept as a String so onSuccess can tell it apart from the monitor lists
				 		// by type.
				 		groupOutagesMonitors.put("Duration", ZGeneralUtils.INSTANCE.formattedDateFromString(start) + activity.getString(R.string.fromTo) + ZGeneralUtils.INSTANCE.formattedDateFromString(end));
					}
				} catch (Exception e) {
					Log.d("Exception", e.getMessage());
				}
				return groupOutagesMonitors;

			}

			@Override
			public void onSuccess(String response) {
				
				
				
				// Error handling comes first: a no-network exception shows a snackbar, and a
				// non-200 code shows the server's error message in a dialog, or a snackbar when
				// there is no body, and marks the page unloaded. Parsing still runs afterwards; a
				// null parse result just stops the indicators.
				exceptionResponse = siteUtil
						.getException();
				responseCode = siteUtil.getResponseCode();
				try {
					
					if (exceptionResponse.equals(activity.getString(R.string.no_network))) {
						mUtil.snackbarMessage(activity, exceptionResponse);
						setUnloadedView();
						setEmptyView();
					} else {
						if (!responseCode.equals("200") && isActivityNotFinishing()) {
							if (response != null && activity != null) {
								String errorMsg = MobileApiUtil.INSTANCE.getErrorMessage(response);
								if(errorMsg != null){
									exceptionResponse = errorMsg;
								}
								alertDialog = siteUtil.alertDialog(exceptionResponse);
								alertDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), constants.alertDialog);
								setUnloadedView();
							}
							else {
								mUtil.snackbarMessage(activity, exceptionResponse);
								if(outagesListView !=null && outagesListView.getAdapter() == null){
									setUnloadedView();
								}
								
							}
							setEmptyView();
						} 
					}
					
					Hashtable outagesDetails = parseOutagesData(response);
					if (outagesDetails == null) {
						laodinProgress.setVisibility(View.GONE);
						actionBarRefreshLayout.setRefreshing(false);
						actionBarRefreshLayout.setEnabled(true);
						return;
					}
					ArrayList<Monitor> monitors = new ArrayList<Monitor>();
					// Hashtable key order is unspecified, so groups are collected in no fixed
					// order and the Duration string may come before or after the lists.
					Enumeration it = outagesDetails.keys();

					while (it.hasMoreElements()) {

						String key = (String) it.nextElement();
						if( outagesDetails.get(key) instanceof  ArrayList){
							ArrayList<Monitor> mons = (ArrayList<Monitor>)outagesDetails.get(key);
							int time = mons.size();
							for (int l = 0; l < time; l++) {
								monitors.add(mons.get(l));
							}
						} 
						else if(outagesDetails.get(key) instanceof String ){
							responseDate = outagesDetails.get(key).toString();
						}
						if (activity == null)
							return;
						try {
							// This block runs on every key, so the adapter is rebuilt with the
							// rows gathered so far and the last pass leaves the full list.
							if (responseCode.equals("200")) {
									laodinProgress.setVisibility(View.GONE);
									actionBarRefreshLayout.setRefreshing(false);
									actionBarRefreshLayout.setEnabled(true);
								if (monitors.size() == 0) {
									noOutages.setText(R.string.No_Outages);
									setEmptyView();
								} else {
									date.setText(responseDate);
									OutagesListAdapter outagesListAdapter = new OutagesListAdapter(activity, monitors);
									outagesListView.setAdapter(outagesListAdapter);
								}
							} 
						} finally {
							laodinProgress.setVisibility(View.GONE);
							actionBarRefreshLayout.setRefreshing(false);
							actionBarRefreshLayout.setEnabled(true);
							outagePageTime = (System.currentTimeMillis() - outagePageTime);
						}
					}
					// Covers a table whose only entry, if any, is Duration, where no rows were
					// gathered.
					if (monitors.size() == 0) {
						laodinProgress.setVisibility(View.GONE);
						actionBarRefreshLayout.setRefreshing(false);
						actionBarRefreshLayout.setEnabled(true);
						noOutages.setText(R.string.No_Outages);
						setEmptyView();
					}
				} catch (Exception e) {
					Log.d("Exception", e.getMessage());
				}
			}
			/**
			 * A first load shows the page's progress bar and blocks pulling; a pull only shows the
			 * refresh spinner.
			 */
			@Override
			public void onLoading() {
				noNetwork.setVisibility(View.GONE);
				if(isNotPullToRefresh)
				{
					laodinProgress.setVisibility(View.VISIBLE);
					actionBarRefreshLayout.setEnabled(false);
				}
				else 
				{
					actionBarRefreshLayout.setRefreshing(true);
				}
			}
			/**
			 * Only the indicators are reset; the page tag is left as it was.
			 */
			@Override
			public void onError(String errorResponse) {
				laodinProgress.setVisibility(View.GONE);
				actionBarRefreshLayout.setRefreshing(false);
				actionBarRefreshLayout.setEnabled(true);
			
			}

			@Override
			public void onNetworkResponse(NetworkResponse response) {
			}
		}
	/**
	 * Hands out the pre-built view for the position, so a page's content survives being destroyed
	 * and re-created.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = outagesHashView.get(position);
		
	
		container.addView(view);
		return view;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	@Override
	public CharSequence getPageTitle(int position){
		return titles[position];
	}
	@Override
	public int getCount() {
		return titles.length;
	}
	/**
	 * Sets colors to the SwipeRefreshLayout elements
	 */
	private void setColorScheme(ActionBarRefreshLayout actionBarRefreshLayout) {
		ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout);
	}
	private void setPullDownListener(ActionBarRefreshLayout actionBarRefreshLayout, final StickyGridHeadersGridView headersListView)
	{
		// Pull-up always returns false; pull-down returns true while the grid's first visible item
		// is not row 0 and false once it is.
		actionBarRefreshLayout.setPullActionListener(new ActionBarRefreshLayout.PullActionListener()
		{
			@Override
			public boolean onPullUpAction()
			{
				return false;
			}

			@Override
			public boolean onPullDownAction()
			{
				return headersListView.getFirstVisiblePosition() != 0;
			}
		});
	}
	/** Stops the monitoring components the pages started. */
	public void stopComponents() {
		// Each stop uses outagesTrans, so this has to run before clearTransaction sets it to null.
		for (Component component : componentList) {
			RumUtil.INSTANCE.stopComponent(outagesTrans, component);
		}
		componentList.clear();
	}
	public void clearTransaction() {
		outagesTrans=null;
	}	
	/**
	 * Maps page position to the period sent to the server: 0 gives 1, 1 gives 2, 2 gives 5, 3
	 * gives 90 and 4 gives 180; any other value is returned unchanged.
	 */
	public int getPeriod(int i)
	{
		switch (i)
		{
		case 0:
			i = 1;
			break;
		case 1:
			i = 2;
			break;
		case 2:
			i = 5;
			break;
		case 3:
			i = 90;
			break;
		case 4:
			i = 180;
			break;
		}
		return i;
	}
}
