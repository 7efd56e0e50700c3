/*
 * Shows one monitor's details as five swipeable pages, one per reporting period, each with an
 * availability circle, a response-time or CPU value, per-location availability bars and a line
 * chart. setTotalViews inflates the five page views once and keeps them in detailsView, so the
 * pager reattaches the same views instead of rebuilding them. Tags on each page carry shared
 * state: the plain tag is a loaded flag, and keyed tags cache the details JSON, the graph JSON and
 * whether the full-screen graph was open. instantiateItem calls onPageSelected, which starts a
 * DetailsTask for a page that is not yet loaded. The task fetches data or reuses the cached data,
 * renders the page, and clears the loaded flag on failure so the next selection retries.
 */
package com.adventnet.webmon.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsPagerAdapter extends PagerAdapter {
	String exceptionResponse;
	private LinearLayout noNetwork;
	/**
	 * Its length drives getCount. The order must match the position-to-period mapping in
	 * DetailsTask.getPeriod and the five pages built in setTotalViews.
	 */
	private String[] titles = { "1 Day", "1 Week", "1 Month", "3 Months", "6 Months" };
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	private Activity context;
	private String monid = null;
	private String mtype = null;
	AppDelegate appDelegate = AppDelegate.INSTANCE;
	/**
	 * Only its intrinsic height is used, as the height of every availability bar in getView.
	 */
	private Drawable rowHeight = null;
	/**
	 * Page views keyed by pager position 0 to 4. They stay here after destroyItem removes them
	 * from the pager, so their contents and tags survive.
	 */
	SparseArray<View> detailsView = new SparseArray<View>();
	/**
	 * Replaced by a new holder on every getView call, so it only ever refers to the row built
	 * last.
	 */
	ViewHolder holder = new ViewHolder();
	/**
	 * Screen width from the bundle. getView divides it by 200 or 280 with integer division to get
	 * pixels per percentage point.
	 */
	private int width;
	
	/**
	 * Reads the monitor id, monitor type and width from the bundle, then builds all five pages at
	 * once. The context must already be able to inflate layouts.
	 */
	public DetailsPagerAdapter(Activity context, Bundle detialsBundle, Drawable rowHeight) {
		this.rowHeight = rowHeight;
		this.context = context;
		monid = detialsBundle.getString("monitor_id");
		mtype = detialsBundle.getString("mtype");
		width = detialsBundle.getInt("width");
		setTotalViews();
	}
	
	/**
	 * Swaps the activity and width without reinflating the pages. Existing pages keep views from
	 * the previous context until setTotalViews runs again.
	 */
	public void setActivity(AppCompatActivity activity, int width) {
		this.context = activity;
		this.width = width;
	}
	
	/**
	 * Re-inflates all five pages. From any previous view it copies the cached details, the graph
	 * JSON and the full-graph flag, so data survives the rebuild. The loaded flag resets to false,
	 * so the next selection starts a DetailsTask that renders from the cached details instead of
	 * calling the network.
	 */
	public void setTotalViews() {
		for (int i = 0; i < 5; i++) {
			View detailsPagerView = LayoutInflater.from(context).inflate(R.layout.layout_details_items, null);
			View oldView = detailsView.get(i);
			if (oldView != null) {
				detailsPagerView.setTag(R.id.details, oldView.getTag(R.id.details));
				detailsPagerView.setTag(R.id.graphView, oldView.getTag(R.id.graphView));
				detailsPagerView.setTag(R.id.date_of_response, oldView.getTag(R.id.date_of_response));
			}
			// The plain tag is the loaded flag that onPageSelected casts to Boolean. It must
			// always be set, or that cast fails on null.
			detailsPagerView.setTag(false);
			detailsView.put(i, detailsPagerView);
		}
	}
	
	/**
	 * Above Honeycomb, tasks run on the thread pool, so several page tasks can load in parallel.
	 * At Honeycomb exactly and below, the default execute is used.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public <T> void executeAsyncTask(AsyncTask<T, ?, ?> asyncTask, T... params) {
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
	        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	    } else {
	        asyncTask.execute(params);
	    }
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	/**
	 * The page loads as soon as the pager creates it, including neighbouring pages the pager
	 * builds ahead. The cached view itself is returned as the key object.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View detailsPagerView = detailsView.get(position);
		onPageSelected(position);
		container.addView(detailsPagerView);
		return detailsPagerView;
	}

	/**
	 * Stores this page's offline panel in the adapter-wide noNetwork field. A loaded page does
	 * nothing.
	 */
	public void onPageSelected(int position) {
		View detailsPagerView = detailsView.get(position);
		noNetwork = detailsPagerView.findViewById(R.id.no_network);
		if (!(Boolean) detailsPagerView.getTag()) {
			// The flag is set to true right after the task starts, not when it finishes. Repeated
			// calls while the task runs (from instantiateItem and from the rebuild after
			// notifyDataSetChanged) therefore start no second task. When offline, the flag stays
			// false, so a later call retries.
			if (siteUtil.checkConnection(context)) {
				DetailsTask detailsTask = new DetailsTask(position);
				executeAsyncTask(detailsTask, new Void[] {});
				detailsPagerView.setTag(true);
				noNetwork.setVisibility(View.GONE);
			} else {
				noNetwork.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Equality holds because instantiateItem returns the page view itself as the key.
		return view.equals(object);
	}
	
	/**
	 * Only detaches the view from the pager. The view stays in detailsView for reuse.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	/**
	 * With POSITION_NONE, every notifyDataSetChanged, which each DetailsTask sends when it
	 * finishes, makes the pager destroy and re-instantiate its pages. That reruns onPageSelected,
	 * which skips pages already marked loaded.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * The second setLayoutParams replaces the first. The divider gets a width equal to
	 * WRAP_CONTENT and a height of 1 pixel.
	 */
	private View getSeperatorView() {
		View seperator = new View(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		seperator.setLayoutParams(layoutParams);
		seperator.setLayoutParams(new ViewGroup.LayoutParams(layoutParams.height, 1));
		seperator.setBackgroundResource(R.drawable.divider_gradient);
		return seperator;
	}

	/**
	 * Appends one row per location to the page's countryListBar, with a divider between rows but
	 * not after the last. For example, three locations give row, divider, row, divider, row.
	 */
	private void setAdapter(ArrayList<JSONObject> responseCountryValues, View detailsPagerView) {
		LinearLayout countryBar = detailsPagerView.findViewById(R.id.countryListBar);
		int resultsBarSize = responseCountryValues.size();
		for (int i = 0; i < resultsBarSize; i++) {
			countryBar.addView(getView(responseCountryValues.get(i), i, resultsBarSize));
			if (i < resultsBarSize - 1) {
				countryBar.addView(getSeperatorView());
			}
		}

	}	
	
	private boolean isActivityNotFinishing() {
		return !context.isFinishing();
	}

	/*
	Builds the availability bar row for one location
	*/
	public View getView(JSONObject displayList, int position, int size) {
		// The four-way branch below shows the location caption only on the first row (position 0)
		// and hides it on every other row. checkForFailure counts how many of the up, maintenance
		// and down shares are zero or less.
		holder = new ViewHolder();
		LayoutInflater inflater = LayoutInflater.from(context);
		int checkForFailure = 0;
		View listItemView = inflater.inflate(R.layout.details_report_bar, null);
		holder.locationName = listItemView.findViewById(R.id.location_status);
		holder.countryName = listItemView.findViewById(R.id.country);
		holder.resultPercentage = listItemView.findViewById(R.id.country_percentage);
		holder.resultBar = listItemView.findViewById(R.id.up);
		JSONObject locationValues = displayList;
		listItemView.setBackgroundResource(R.drawable.listitem_center);
		if (position == 0 && position == size - 1) {
			holder.locationName.setVisibility(View.VISIBLE);
		} else if (position == size - 1) {
			holder.locationName.setVisibility(View.GONE);
		} else if (position == 0) {
			holder.locationName.setVisibility(View.VISIBLE);
		} else {
			holder.locationName.setVisibility(View.GONE);
		}
		try {
			// Scale factor is width / widthForBar in integer arithmetic. For width 1080, that is 5
			// px per percent on phones (1080/200) and 3 px on the tablet layout (1080/280). Any
			// width below widthForBar gives 0, so every bar gets zero width.
			int widthForBar = 200;
			if(appDelegate.findDevice() && context.findViewById(R.id.tab_views) != null){
				widthForBar = 280;
			}
			// Without an "ln" key, the country label is hidden rather than left blank.
			if (locationValues.has("ln")) {
				String country = locationValues.optString("ln", "-");
				holder.countryName.setText(CountryConstants.getCountryName(country, context));
			} else {
				holder.countryName.setVisibility(View.GONE);
			}
			String countryPercent = locationValues.optString("ap", "0");
			holder.resultPercentage.setText(countryPercent + " %");
			// A share above 0 but below 1 gets 0.5 added, so it still shows some width. With
			// factor 5: x=0.3 gives 0.8*5=4 px, and x=40 gives 200 px. A non-numeric value throws
			// NumberFormatException, which the catch below swallows, leaving the row partly
			// filled.
			Double x = Double.valueOf(locationValues.optString("up", "0"));
			if (x > 0) {
				holder.resultBar = listItemView.findViewById(R.id.up);
				Double upBar = 0.0;
				if (x < 1) {
					upBar = (x + 0.5) * (width / widthForBar);
				} else {
					upBar = x * (width / widthForBar);
				}
				holder.resultBar.setHeight(rowHeight.getIntrinsicHeight());
				holder.resultBar.setWidth(Math.abs(upBar.intValue()));
				// Adding background color to success
				holder.resultBar.setBackgroundResource(R.color.success);
			} else {
				checkForFailure++;
				holder.resultBar = listItemView.findViewById(R.id.up);
				holder.resultBar.setVisibility(View.GONE);
			}
			// Same sizing rule as the up bar, applied to the "mp" share and coloured with
			// mtrouble.
			Double z = Double.valueOf(locationValues.optString("mp", "0"));
			if (z > 0) {
				holder.resultBar = listItemView.findViewById(R.id.main);
				Double mainBar = 0.0;
				if (z < 1) {
					mainBar = ((z + 0.5) * (width / widthForBar));
				} else {
					mainBar = ((z) * (width / widthForBar));
				}
				
				holder.resultBar.setHeight(rowHeight.getIntrinsicHeight());
				holder.resultBar.setWidth(Math.abs(mainBar.intValue()));
				holder.resultBar.setBackgroundResource(R.color.mtrouble);
			} else {
				 checkForFailure++;
				holder.resultBar = listItemView.findViewById(R.id.main);
				holder.resultBar.setVisibility(View.GONE);
			}
			// Same sizing rule again for the "dp" share, coloured as failure.
			Double y = Double.valueOf(locationValues.optString("dp", "0"));
			if (y > 0) {
				holder.resultBar = listItemView.findViewById(R.id.down);
				Double downBar = 0.0;
				if (y < 1) {
					downBar = (y + 0.5) * (width / widthForBar);
				} else {
					downBar = y * (width / widthForBar);
				}
				holder.resultBar.setHeight(rowHeight.getIntrinsicHeight());
				holder.resultBar.setWidth(Math.abs(downBar.intValue()));
				holder.resultBar.setBackgroundResource(R.color.failure);
			} else {
				checkForFailure++;
				holder.resultBar = listItemView.findViewById(R.id.down);
				holder.resultBar.setVisibility(View.GONE);
			}
			// When two or more shares are zero or less, the down bar is redrawn as a red filler
			// for the rest of 100%. The filler's width comes from the up share if it is positive,
			// otherwise from the maintenance share. With factor 5: up 60 and the others 0 gives
			// (100-60)*5 = 200 px, and all zero gives 500 px. This also replaces a positive down
			// bar when both other shares are zero.
			if (checkForFailure > 1) {
				double widthForUnSet;
				if(x>0){
					widthForUnSet = x;
				} else {
					widthForUnSet = z;
				}
				Double unSetBarWidth = (100-(widthForUnSet))*(width/widthForBar);
				holder.resultBar = listItemView.findViewById(R.id.down);
				holder.resultBar.setHeight(rowHeight.getIntrinsicHeight());
				holder.resultBar.setWidth(Math.abs(unSetBarWidth.intValue()));
				holder.resultBar.setVisibility(View.VISIBLE);
				holder.resultBar.setBackgroundResource(R.color.failure);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The row mirrors its parent's pressed state and gets no click handler of its own.
		listItemView.setDuplicateParentStateEnabled(true);
		listItemView.setOnClickListener(null);
		return listItemView;
	}

	/**
	 * Loads and renders one page. The constructor runs on the UI thread and binds that page's
	 * views and buttons. doInBackground fetches the details and graph JSON, or reuses the cached
	 * details. onPostExecute fills the summary, location bars and chart, or reports the error and
	 * marks the page unloaded.
	 */
	public class DetailsTask extends AsyncTask<Void, Void, String> {
		private AlertDialogFragment alertDialog;
		private String content = "";
		private String graphContent = "";
		private String exceptionResponse;
		Long detailsPageTime = System.currentTimeMillis();
		int position = 0;
		private LinearLayout detailsValueLayout = null;
		private OpenSansTextView responseTime = null;
		private TextView availabilityPercentage = null;
		private TextView dates = null;
		private ArrayList<Double> shortedResponseTime = new ArrayList<Double>();
		private ArrayList<Double> shortedTimeValues = new ArrayList<Double>();
		private ArrayList<Double> responseArray = new ArrayList<Double>();
		private ArrayList<Double> timeArray = new ArrayList<Double>();
		private ArrayList<String> displayString;
		private LinearLayout graphLayout = null;
		/**
		 * Last x value handed out by splitValue, used to keep x strictly increasing. For periods
		 * above 2 it holds the largest year seen instead.
		 */
		private Double previousWeek = 0.0;
		double endOfYear = 0;
		/**
		 * Set when an entry's year is lower than a year already seen. It switches
		 * getResponseTimeValues to the two-list layout.
		 */
		boolean isTwoYearsResult = false;
		ArrayList<String> displayListForTwoYears;
		ArrayList<Double> responseTimeForTwoYears;
		/**
		 * Sequential x index given to entries routed to the lower-year lists, starting at 0.
		 */
		Double countForTwoYears = 0.0;
		private FrameLayout cpuCircleLayout;
		LinearLayout availCircleLayout;
		FrameLayout fullViewForGraph, minimizedGraph;
		private LinearLayout fullGraphView;
		private View loadingProgress;
		private String typeOfGraph;
		TextView noDataForSmallGraph, noDataForFullGraph;
		private TextView msView;
		/**
		 * Period code from getPeriod. It is sent as the API "period" and selects the time-string
		 * parsing in splitValue and the label spacing in setXAxisValue.
		 */
		int clicked;
		private View detailsScroll;
		private View noNetwork;
		ImageView icClose, icExpand;
		/**
		 * Reset and filled by addXYSeries. setNoDataForGraph compares them with the point count.
		 */
		int countForZeroValue = 0, checkForNegativeValue = 0;
		View contentView = null;
		String graphTitle = "";
		boolean isFullGraphShow = false;
		
		/**
		 * The page's views must be bound before close and expand attach their listeners.
		 */
		public DetailsTask(int position) {
			contentView = detailsView.get(position);
			noNetwork = contentView.findViewById(R.id.no_network);
			setViews(contentView);
			this.position = position;
			clicked = getPeriod(position);
			graphTitle = context.getString(R.string.response_time);
			close();
			expand();
		}
		
		/**
		 * Maps pager positions 0 to 4 to the codes 1, 2, 5, 90 and 180. Any other value is
		 * returned unchanged. Code 1 parses hours, 2 parses days, and anything above 2 parses week
		 * numbers.
		 */
		public int getPeriod(int period) {
			switch(period){
			case 0 : 
				period = 1;
				break;
			case 1 :
				period = 2;
				break;
			case 2 :
				period = 5;
				break;
			case 3 :
				period = 90;
				break;
			case 4 :
				period = 180;
				break;
			}
			return period;
		}
		
		/**
		 * The true value in the date_of_response tag lets lineChart reopen the full-screen graph
		 * after notifyDataSetChanged rebuilds the page.
		 */
		private void expand() {
			icExpand.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					fullViewForGraph.setVisibility(View.VISIBLE);
					detailsScroll.setVisibility(View.GONE);
					contentView.setTag(R.id.date_of_response, true);
				}
			});
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			detailsScroll.setVisibility(View.GONE);
			noNetwork.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Void... params) {
			Hashtable<String, String> userValues = new Hashtable<String, String>();
			userValues.put("apikey", appDelegate.readEncryptedValue("api", ""));
			userValues.put("id", monid);
			userValues.put("period", String.valueOf(clicked));
			try {
				// On a cached page, "200" is set so onPostExecute takes the success path.
				// graphContent stays empty here, and onPostExecute swaps in the cached graph JSON
				// from the page tag.
				if (detailsView.get(position).getTag(R.id.details) == null) {
					String data = siteUtil.getDetailsPageData(appDelegate.readEncryptedValue("api", ""), monid, String.valueOf(clicked));
					content = data;
					exceptionResponse = siteUtil.getException();
					userValues.remove("id");
					userValues.put("monitorid", monid);
					String graph_data = siteUtil.getGraphData(appDelegate.readEncryptedValue("api", ""), monid,String.valueOf(clicked));
					graphContent = graph_data;
				} else {
					content = (String) detailsView.get(position).getTag(R.id.details);
					exceptionResponse = "200";
				}
			} catch (Exception exception) {
				exceptionResponse = siteUtil.getException();
			}
			return content;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (context != null) {
				try {
					if (result != null && exceptionResponse.equals("200")) { 
						if(contentView.getTag(R.id.details)==null){
							contentView.setTag(R.id.details,result);
						}
						if(contentView.getTag(R.id.graphView)==null){
							contentView.setTag(R.id.graphView,graphContent);
						} else {
							graphContent = (String) contentView.getTag(R.id.graphView);
						}
						setDetailsData(result, graphContent);
						detailsScroll.setVisibility(View.VISIBLE);
					} else if (exceptionResponse.equals("No network connectivity")) {
						Toast.makeText(context, "No network connectivity", Toast.LENGTH_SHORT).show();
						setTagForUnloadedPage();
					} else if (exceptionResponse != null) {
						// The alert is shown as a dialog only when TaskHelper reports an activity.
						// Otherwise a toast appears along with the offline panel.
						if (isActivityNotFinishing()) {
							if (TaskHelper.getInstance().getActivity() != null ) {
								alertDialog = siteUtil.alertDialog(exceptionResponse);
								alertDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "AlertDialog");
							} else {
								Toast.makeText(context, exceptionResponse, Toast.LENGTH_SHORT).show();
								noNetwork.setVisibility(View.VISIBLE);
							}
							setTagForUnloadedPage();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					loadingProgress.setVisibility(View.GONE);
					notifyDataSetChanged();
				}
			}
		}

		/**
		 * A null graph string shows the empty-graph state. Any other string must parse as JSON, or
		 * the JSONException reaches onPostExecute's catch.
		 */
		private void setDetailsData(String result, String graphContent) throws JSONException {
			JSONObject downTimes = new JSONObject(result);
			setMonitorDetails(downTimes, contentView);
			if (graphContent != null) {
				getGraphValues(graphContent);
			} else {
				setEmptyGraphView();
			}
		}

		/**
		 * Clearing the flag makes onPageSelected start a fresh DetailsTask the next time this page
		 * is shown.
		 */
		private void setTagForUnloadedPage() {
			View unloadedPage = detailsView.get(position);
			unloadedPage.setTag(false);
		}

		/**
		 * Reverses expand. It records false so that a rebuilt page keeps the full-screen graph
		 * closed.
		 */
		public void close() {
			icClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					fullViewForGraph.setVisibility(View.GONE);
					detailsScroll.setVisibility(View.VISIBLE);
					contentView.setTag(R.id.date_of_response, false);
				}
			});
					
				
		}

		private void setVisiblity() {
			detailsValueLayout.setVisibility(View.VISIBLE);
		}

		/**
		 * "100.0" is shown as "100". setCountryBar requires a "locationReport" array. Without one,
		 * getJSONArray throws, so the details layout is never made visible and the graph is never
		 * drawn.
		 */
		private void setMonitorDetails(JSONObject downTimes, View contentView) throws JSONException {
			dates.setText(downTimes.optString("duration", "-"));
			String availPercentage = downTimes.optString("ovAp", "0");
			availabilityPercentage.setText(downTimes.optString("ovAp", "0"));
			if (availPercentage.equals("100.0")) {
				availabilityPercentage.setText("100");
			}
			setUpCircle(availPercentage);
			setResponseTime(downTimes);
			setCountryBar(downTimes);
			setVisiblity();
		}
		
		/**
		 * Clears any previous circle first. "-" leaves the area empty, and any other non-numeric
		 * text throws NumberFormatException up to onPostExecute.
		 */
		private void setUpCircle(String availPercentage) {
			availCircleLayout.removeAllViews();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (!availPercentage.equals("-")) {
				Float upPercentage = Float.parseFloat(availPercentage);
				View circleView = new Circle(context, null, upPercentage, context.getResources().getColor(R.color.success), context.getResources().getColor(R.color.secondary_color_circlr), "Non Server");
				circleView.setLayoutParams(layoutParams);
				availCircleLayout.setGravity(Gravity.CENTER);
				availCircleLayout.addView(circleView);
			}
		}

		/**
		 * Only the first space-separated token of "rsptime" is tested. "-" shows NA, zero or
		 * negative shows NA, and a positive value is formatted by Homepage.parseResponse with any
		 * thousands comma removed. Without rsptime, a CPU or instance-count value longer than one
		 * character becomes a circle; a single character is shown as plain text.
		 */
		private void setResponseTime(JSONObject downTimes) throws JSONException {
			TextView cpuTitle = contentView.findViewById(R.id.response_title);
			if (mtype.equals("REALBROWSER")) {
				cpuTitle.setText("Page Load Time(ms)");
			}
			if (downTimes.has("rsptime")) {
				String response = downTimes.optString("rsptime", "0");
				String[] resp = response.split(" ");
				if (!resp[0].equals("-")) {
					Double responseValue = Double.parseDouble(resp[0]);
					if (responseValue > 0) {
						String responseTimeVlaue = Homepage.parseResponse(response);
						String[] responseTimeVlaue1 = responseTimeVlaue.split("\\s+");
						if (responseTimeVlaue1[0].contains(",")) {
							responseTime.setText(removingComma(responseTimeVlaue1[0]));
						} else {
							responseTime.setText(responseTimeVlaue1[0]);
						}
					} else {
						setResponseTimeNullValue();
					}
				} else {
					changeFont();
				}
			} else if (downTimes.has("cpuutilization")) {
				String utilization = downTimes.optString("cpuutilization", "0");
				TextView cpuPercentage = contentView.findViewById(R.id.cpu_percentage_for_details);
				if (utilization.length() > 1) {
					addCircleView(utilization);
				} else {
					cpuPercentage.setText(utilization);
				}
			} else if (downTimes.has("ec2-instances-count")) {
				String utilization = downTimes.optString("ec2-instances-count", "0");
				TextView cpuPercentage = contentView.findViewById(R.id.cpu_percentage_for_details);
				if (utilization.length() > 1) {
					addCircleView(utilization);
				} else {
					cpuPercentage.setText(utilization);
				}
			} else {
				setResponseTimeNullValue();
			}
		}

		/**
		 * Switches graphTitle to the CPU label. This runs from setMonitorDetails before the chart
		 * is built, so the chart's Y title follows. "85.2%" splits to 85.2, drawn in the failure
		 * colour because it is at least 80. A negative value is drawn as 0 and shown as "-".
		 */
		private void addCircleView(String utilization) {
			View responseLayout = contentView.findViewById(R.id.response_layout);
			if(responseLayout != null){
				responseLayout.setVisibility(View.GONE);
			}
			TextView cpuPercentage = contentView.findViewById(R.id.cpu_percentage_for_details);
			TextView cpuTitle = contentView.findViewById(R.id.response_title);
			graphTitle = context.getString(R.string.cpu);
			cpuTitle.setText("CPU(%)");
			String[] cpu_value = utilization.split("%");
			cpuPercentage.setText(cpu_value[0]);
			cpuCircleLayout.setVisibility(View.VISIBLE);
			Float cpuValue = Float.parseFloat(cpu_value[0]);
			if (cpuValue < 0) {
				cpuValue = 0f;
				cpuPercentage.setText("-");
			}
			int secondaryColor = context.getResources().getColor(R.color.secondary_color_circlr);
			int colorCode = context.getResources().getColor(R.color.success);
			if (cpuValue >= 80) {
				colorCode = context.getResources().getColor(R.color.failure);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout circleLayout = contentView.findViewById(R.id.cpu_circle_layout);
			View circleView = new Circle(context, null, cpuValue, colorCode, secondaryColor, "Non Server");
			circleView.setLayoutParams(layoutParams);
			circleLayout.setGravity(Gravity.CENTER);
			circleLayout.addView(circleView);
		}

		/**
		 * NA is drawn in the light font and the ms unit label is hidden, since there is no number
		 * to qualify.
		 */
		private void changeFont() {
			responseTime.setText("NA");
			responseTime.setFont(context, "fonts/OpenSans-Light.ttf");
			if(msView != null){
				msView.setVisibility(View.GONE);
			}
		}

		/**
		 * Joins the first two comma-separated parts: "1,234" becomes "1234". Any further groups
		 * are dropped, so "1,234,567" becomes "1234".
		 */
		private String removingComma(String responseTimeVlaue) {
			String[] splitByComma = responseTimeVlaue.split(",");
			return splitByComma[0] + splitByComma[1];
		}

		private void setResponseTimeNullValue() {
			changeFont();
		}

		/**
		 * Null entries in the array are skipped. An empty array adds no rows.
		 */
		private void setCountryBar(JSONObject downTimes) throws JSONException {
			JSONArray locationDetails = downTimes.getJSONArray("locationReport");
			int locationDetailsLength = locationDetails.length();
			if (locationDetailsLength > 0) {
				ArrayList<JSONObject> responseCountryValues = new ArrayList<JSONObject>();
				for (int i = 0; i < locationDetailsLength; i++) {
					JSONObject values = locationDetails.optJSONObject(i);
					if (values != null) {
						responseCountryValues.add(values);
					}
				}
				setAdapter(responseCountryValues, contentView);
			}
		}

		private void setViews(View detailsPagerView) {
			loadingProgress = detailsPagerView.findViewById(R.id.pg_bar);
			setGraphViews(detailsPagerView);
			setDetailsView(detailsPagerView);
			availCircleLayout = detailsPagerView.findViewById(R.id.avail_circle_layout);
			cpuCircleLayout = detailsPagerView.findViewById(R.id.cpu_value);
		}

		private void setDetailsView(View detailsPagerView) {
			detailsScroll = detailsPagerView.findViewById(R.id.details_scroll);
			detailsValueLayout = detailsPagerView.findViewById(R.id.details_value_layout);
			responseTime = detailsPagerView.findViewById(R.id.response_time);
			availabilityPercentage = detailsPagerView.findViewById(R.id.availablity_percentage_for_updetails);
			dates = detailsPagerView.findViewById(R.id.date_of_response);
			msView = detailsPagerView.findViewById(R.id.ms_view);
		}

		private void setGraphViews(View detailsPagerView) {
			graphLayout = detailsPagerView.findViewById(R.id.graph_layout);
			fullGraphView = detailsPagerView.findViewById(R.id.pop_up_graph);
			fullViewForGraph = detailsPagerView.findViewById(R.id.full_graph_view);
			icExpand = detailsPagerView.findViewById(R.id.ic_expand);
			icClose = detailsPagerView.findViewById(R.id.close_icon);
			minimizedGraph = detailsPagerView.findViewById(R.id.minimized_graph);
			noDataForSmallGraph = detailsPagerView.findViewById(R.id.no_data_for_graph);
			noDataForFullGraph = detailsPagerView.findViewById(R.id.no_data_for_full_graph);
		}

		/**
		 * responseArray holds the x positions and timeArray the response values, despite the
		 * names. Building the dataset also sets this renderer's axis ranges through buildDataset.
		 */
		private View getGraphView(XYMultipleSeriesRenderer renderer, boolean isZoomEnabled) {
			String[] titles = new String[] { graphTitle };
			View graphView = ChartFactory.getLineChartView(context, buildDataset(titles, responseArray, timeArray, renderer, isZoomEnabled), renderer);
			return graphView;
		}

		/**
		 * All lists are reset, so values from an earlier parse never mix in. timeArray and
		 * responseArray copy the values in arrival order, while the sorted lists give
		 * setZoomLimits its minimum and maximum. In the two-year case, entries from the lower year
		 * come first. For example, 3 such entries at x 0, 1, 2 are followed by 4 remaining entries
		 * that get the indices 3 to 6 instead of their week numbers.
		 */
		private void getResponseTimeValues(JSONArray get_responsedata) throws JSONException {
			previousWeek = 0d;
			displayString = new ArrayList<String>();
			responseArray = new ArrayList<Double>();
			timeArray = new ArrayList<Double>();
			shortedResponseTime = new ArrayList<Double>();
			shortedTimeValues = new ArrayList<Double>();
			displayListForTwoYears = new ArrayList<String>();
			responseTimeForTwoYears = new ArrayList<Double>();
			ArrayList<Double> time_values = new ArrayList<Double>();
			ArrayList<Double> dateValues = new ArrayList<Double>();
			ArrayList<Double> dateValuesForTwoYears = new ArrayList<Double>();
			ArrayList<Double> timeValuesForPreviousYear = new ArrayList<Double>();
			time_values.clear();
			for (int i = 0; i < get_responsedata.length(); i++) {
				JSONObject response_times = get_responsedata.optJSONObject(i);
				Double time;
				String responseString;
				if ( response_times != null) {
					// A null entry counts as a response value of 0 with the time string "-".
					time = Double.parseDouble(response_times.optString("responsetime", "0"));
					responseString = response_times.optString("time", "-");
				} else {
					time = Double.parseDouble("0");
					responseString = "-";
				}
				splitValue(responseString, dateValues, dateValuesForTwoYears, time, time_values, timeValuesForPreviousYear);
			}
			if(!isTwoYearsResult){
				timeArray.addAll(time_values);
				responseArray.addAll(dateValues);
				Collections.sort(dateValues);
				Collections.sort(time_values);
				shortedResponseTime = dateValues;
				shortedTimeValues = time_values;
				addDisplayString();
			} else {
				addTimeValues(time_values,timeValuesForPreviousYear);
				timeArray.addAll(timeValuesForPreviousYear);
				Collections.sort(timeValuesForPreviousYear);
				shortedTimeValues = timeValuesForPreviousYear;
				addXvalues(dateValues,dateValuesForTwoYears);
				responseArray.addAll(dateValuesForTwoYears);
				Collections.sort(dateValuesForTwoYears);
				shortedResponseTime = dateValuesForTwoYears;
				addDisplayString();
			} 
		}

		/**
		 * Appends each time_values element at the end of the second list, after the lower-year
		 * values already there.
		 */
		private void addTimeValues(ArrayList<Double> time_values, ArrayList<Double> timeValuesForTwoYears) {
			int timeValuesForTwoYearsSize = timeValuesForTwoYears.size();
			int time_valuesSize = time_values.size();
			for(int i=0;i<time_valuesSize;i++){
				timeValuesForTwoYears.add(timeValuesForTwoYearsSize, time_values.get(i));
				timeValuesForTwoYearsSize++;
			}
		}

		/**
		 * Ignores the values in dateValues and uses only their count, appending consecutive
		 * indices after those already in dateValuesForTwoYears.
		 */
		private void addXvalues(ArrayList<Double> dateValues, ArrayList<Double> dateValuesForTwoYears) {
			int dateValuesSize = dateValues.size();
			int dateValuesForTwoYearsSize = dateValuesForTwoYears.size();
			for(Double i = 0.0; i < dateValuesSize; i++){
				dateValuesForTwoYears.add(dateValuesForTwoYearsSize, Double.valueOf(dateValuesForTwoYearsSize));
				dateValuesForTwoYearsSize++;
			}
		}

		/**
		 * Appends displayString after any lower-year labels. displayListForTwoYears then always
		 * holds the full label list that setXAxisValue reads.
		 */
		private void addDisplayString() {
			int displayStringForTwoYearsSize = displayListForTwoYears.size();
			int displayStringSize = displayString.size();
			for(int i=0,j=0;i<displayStringSize;i++,j++){
				displayListForTwoYears.add(displayStringForTwoYearsSize, displayString.get(j));
				displayStringForTwoYearsSize++;
			}
		}

		/**
		 * Labels every interval-th point and always adds the last one. When there are more than 8
		 * labels, the loop stops 3 short so labels do not crowd the final one. For code 180 with
		 * 26 labels: interval 6, loop size 23, labels at 0, 6, 12 and 18, plus 25. For code 90
		 * with exactly 10 labels, neither 90 branch matches, so the interval stays 2.
		 */
		private void setXAxisValue(XYMultipleSeriesRenderer renderer) {
			int interval = 2;
			boolean isThreeMonthValue = false;
			int intervalSize = displayListForTwoYears.size();
			if (intervalSize > 8) {
				isThreeMonthValue = true;
			}
			if (clicked == 1 && intervalSize > 4) {
				interval = 6;
			} else if (clicked == 180 && intervalSize > 8) {
				interval = 6;
			} else if (clicked == 90 && intervalSize > 4 && intervalSize < 10) {
				interval = 2;
			} else if (clicked == 90 && intervalSize > 10) {
				interval = 4;
			} else if (intervalSize <= 4) {
				interval = 1;
			}
			int size = intervalSize;
			if (isThreeMonthValue) {
				size = size - 3;
			}
			for (int i = 0; i < size; i++) {
				if ((i % interval) == 0) {
					renderer.addXTextLabel(responseArray.get(i), displayListForTwoYears.get(i));
				}
			}
			renderer.addXTextLabel(responseArray.get(intervalSize-1), displayListForTwoYears.get(intervalSize-1));
		}

		/**
		 * Max X is the largest x plus 1. Max Y gets headroom by band: under 5 gets +0, 5 to under
		 * 10 gets +2, 10 to under 20 gets +10, 20 to under 50 gets +20, and anything else
		 * (including negatives) gets +100. For example, 37 becomes 57 and 430 becomes 530. Min Y
		 * is the smallest value minus 200 above 200, 0 below 50, and minus 50 otherwise, so 120
		 * becomes 70.
		 */
		private void setZoomLimits(XYMultipleSeriesRenderer renderer, boolean isZoomEnabled) {
			double graphMaximumXAxis = shortedResponseTime.get(shortedResponseTime.size() - 1) + 1;
			double graphMaximumYAxis = shortedTimeValues.get(shortedTimeValues.size()-1);
			if(graphMaximumYAxis < 50 && graphMaximumYAxis >= 20){
				graphMaximumYAxis = graphMaximumYAxis + 20;
			} else if(graphMaximumYAxis < 20 && graphMaximumYAxis >= 10){
				graphMaximumYAxis = graphMaximumYAxis + 10;
			} else if(graphMaximumYAxis >= 0 && graphMaximumYAxis < 5){
				graphMaximumYAxis = graphMaximumYAxis + 0;
			} else if(graphMaximumYAxis >= 5 && graphMaximumYAxis < 10){
				graphMaximumYAxis = graphMaximumYAxis + 2;
			} else {
				graphMaximumYAxis = graphMaximumYAxis + 100;
			}
			double graphMinimumXAxis = shortedResponseTime.get(0);
			double minimumY = shortedTimeValues.get(0);
			setGraphView(renderer);
			// Only the full-screen chart can pan and zoom, limited to a little past the data on X
			// and 200 above the top on Y.
			if (isZoomEnabled) {
				renderer.setPanLimits(new double[] { 0, 1 + graphMaximumXAxis, 0, 200 + graphMaximumYAxis });
				renderer.setZoomLimits(new double[] { 0, 5 + graphMaximumXAxis, 0, 200 + graphMaximumYAxis });
			}else {
				renderer.setZoomEnabled(false, false);
				renderer.setPanEnabled(false, false);
			}
			double graphMinimumYAxis;
			if (minimumY > 200) {
				graphMinimumYAxis = shortedTimeValues.get(0) - 200;
			} else if (minimumY < 50) {
				graphMinimumYAxis = 0;
			} else {
				graphMinimumYAxis = shortedTimeValues.get(0) - 50;
			}
			setChartSettings(renderer, "", typeOfGraph, "", graphMinimumXAxis, graphMaximumXAxis, graphMinimumYAxis, graphMaximumYAxis, Color.BLACK, Color.BLACK);
		}

		/**
		 * Code 2 takes the third whitespace token as x. Codes 1 and 5 or above are handled below.
		 * For codes 1 and 2, an x that does not increase becomes the previous x plus 1, so 28, 29,
		 * 30, 1, 2 becomes 28, 29, 30, 31, 32. Each branch appends exactly one label, keeping the
		 * labels aligned with the points.
		 */
		private void splitValue(String responseString, ArrayList<Double> dateValues, ArrayList<Double> dateValuesForTwoYears, Double timeValues, ArrayList<Double> timeValuesArray,ArrayList<Double> timeValuesForTwoYears){
			Double xTime = 0.0;
			String display;
			if (clicked == 2) {
				String[] weekString = responseString.split("\\s+");
				Double xValues = Double.parseDouble(weekString[2]);
				xTime = xValues;
				if (xTime > previousWeek) {
					previousWeek = xTime;
				} else {
					xTime = previousWeek + 1;
					previousWeek = xTime;
				}
				display = weekString[1] + " " + weekString[2];
				displayString.add(display);
				typeOfGraph = "Day";
				Double x = xTime;
				Double time = timeValues;
				dateValues.add(x);
				timeValuesArray.add(time);
			}
			// Splits on the comma. The second token before it is the week number used as x, and
			// the part after it is read as a number. An entry whose number is below the largest
			// seen so far goes to the lower-year lists with a running index as x.
			if (clicked > 2) {
				String[] x = responseString.split(",");
				String[] y = x[0].split("\\s+");
				String year = x[1];
				Double xValues = Double.parseDouble(y[1]);
				xTime = Double.parseDouble(year);
				if ((xTime >= previousWeek)) {
					previousWeek = xTime;
					displayString.add("WK " + y[1]);
					timeValuesArray.add(timeValues);
					dateValues.add(xValues);
				} else {
					isTwoYearsResult = true;
					displayListForTwoYears.add("WK " + y[1]);
					timeValuesForTwoYears.add(timeValues);
					dateValuesForTwoYears.add(countForTwoYears);
					countForTwoYears++;
				}
				typeOfGraph = "Week";
			}
			// Takes the hour of the fourth space-separated token as x and labels the point hh:mm.
			// Because the starting previous value is 0, a first hour of 0 becomes x 1, and hours
			// 22, 23, 0 become 22, 23, 24.
			if (clicked == 1) {
				String timeVal = responseString.split(" ")[3];
				String[] splitedTime = timeVal.split(":");
				Double xValues = Double.parseDouble(splitedTime[0]);
				xTime = xValues;
				if (xTime > previousWeek) {
					previousWeek = xTime;
				} else {
					xTime = previousWeek + 1;
					previousWeek = xTime;
				}
				displayString.add(splitedTime[0] + ":" + splitedTime[1]);
				typeOfGraph = "Time";
				Double time = timeValues;
				dateValues.add(xTime);
				timeValuesArray.add(time);
			}
		}
		
		/**
		 * Expects response, then message, then performancedetails, then responsedata. A
		 * performancedetails value whose text is "true" means no data. A responsedata that is not
		 * an array leaves the graph area unchanged.
		 */
		private void getGraphValues(String graphContent) throws JSONException {
			JSONObject getResponse = new JSONObject(graphContent);
			JSONObject getMessage;
			JSONObject getPerformance;
			JSONArray getResponsedata;
			getResponse = getResponse.optJSONObject("response");
			if (getResponse != null) {
				if (getResponse.has("message")) {
					getMessage = getResponse.getJSONObject("message");
					if (!getMessage.optString("performancedetails", "false").equals("true")) {
						getPerformance = getMessage.getJSONObject("performancedetails");
						Object response = getPerformance.get("responsedata");
						if (response instanceof JSONArray) {
							getResponsedata = getPerformance.getJSONArray("responsedata");
							if (getResponsedata.length() > 0) {
								getResponseTimeValues(getResponsedata);
								lineChart();
							} else {
								setEmptyGraphView();
							}
						}
					} else {
						setEmptyGraphView();
					}
				} else {
					setEmptyGraphView();
				}
			} else {
				setEmptyGraphView();
			}
			
		}

		/**
		 * On the tablet layout, the inline graph area stays visible with its no-data text.
		 * Elsewhere, the inline graph area is hidden.
		 */
		private void setEmptyGraphView() {
			if(appDelegate.findDevice() && context.findViewById(R.id.tab_views) != null){
				minimizedGraph.setVisibility(View.VISIBLE);
				noDataForSmallGraph.setVisibility(View.VISIBLE);
			} else {
				minimizedGraph.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Sets the title, X title, axis ranges and colours. The Y title is set separately by
		 * setYAxisTitle.
		 */
		protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
			renderer.setChartTitle(title);
			renderer.setXTitle(xTitle);
			renderer.setXAxisMin(xMin);
			renderer.setXAxisMax(xMax);
			renderer.setYAxisMin(yMin);
			renderer.setYAxisMax(yMax);
			renderer.setAxesColor(axesColor);
			renderer.setLabelsColor(labelsColor);
		}
		
		/**
		 * X numeric labels are turned off (0) so only the text labels from setXAxisValue appear.
		 * Text sizes and spacing are scaled from dp or sp to the screen density.
		 */
		private void setGraphView(XYMultipleSeriesRenderer renderer) {
			renderer.setYLabels(5);
			renderer.setXLabels(0);
			renderer.setXLabelsAlign(Paint.Align.CENTER);
			renderer.setZoomButtonsVisible(false);
			renderer.setYLabelsPadding(5);
			int axisColor = context.getResources().getColor(R.color.list_item_main);
			renderer.setXLabelsColor(axisColor);
			renderer.setYLabelsColor(0, axisColor);
			renderer.setLegendHeight(0);
			renderer.setLegendTextSize(0);
			renderer.setShowLegend(false);
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.WHITE);
			renderer.setMarginsColor(Color.WHITE);
			renderer.setGridColor(Color.WHITE);
			renderer.setShowGridY(false);
			renderer.setShowCustomTextGrid(false);
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			renderer.setLabelsTextSize(siteUtil.convertToSp(10, displayMetrics));
			renderer.setAxisTitleTextSize(siteUtil.convertToSp(12, displayMetrics));
			renderer.setBarSpacing(siteUtil.convertToDp(10, displayMetrics));
		}
		
		/**
		 * Uses two renderers because each chart stores its own axis, zoom and pan settings: a
		 * fixed inline chart and a zoomable full-screen chart. On the tablet layout, the zoomable
		 * chart replaces the inline one and the full-screen holder is emptied. A true
		 * date_of_response tag reopens the full-screen view after a rebuild.
		 */
		private void lineChart() {
			int graphColor = context.getResources().getColor(R.color.success);
			int[] colors = new int[] { graphColor };
			PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
			XYMultipleSeriesRenderer smallGraph = buildRenderer(colors, styles);
			XYMultipleSeriesRenderer largeGraph = buildRenderer(colors, styles);
			View graphView;
			setGraphRenderer(smallGraph, graphColor);
			setGraphRenderer(largeGraph, graphColor);
			graphView = getGraphView(smallGraph, false);
			graphLayout.removeAllViews();
			graphLayout.addView(graphView);
			minimizedGraph.setVisibility(View.VISIBLE);
			graphView = getGraphView(largeGraph, true);
			fullGraphView.removeAllViews();
			fullGraphView.addView(graphView);
			if(context.findViewById(R.id.tab_views) != null && appDelegate.findDevice()){
				fullGraphView.removeAllViews();
				graphLayout.removeAllViews();
				graphLayout.addView(graphView);
			}
			if(contentView.getTag(R.id.date_of_response) != null){
				if((Boolean) contentView.getTag(R.id.date_of_response)){
					fullViewForGraph.setVisibility(View.VISIBLE);
					detailsScroll.setVisibility(View.GONE);
				} 
			}
		}

		/**
		 * Styles every series renderer, one per colour passed to buildRenderer, as a thin line
		 * with a filled area beneath it.
		 */
		private void setGraphRenderer(XYMultipleSeriesRenderer multipleSeriesRenderer, int graphColor) {
			int length = multipleSeriesRenderer.getSeriesRendererCount();
			XYSeriesRenderer seriesRenderer;
			for (int i = 0; i < length; i++) {
				seriesRenderer = (XYSeriesRenderer) multipleSeriesRenderer.getSeriesRendererAt(i);
				seriesRenderer.setLineWidth(0.5f);
				seriesRenderer.setFillPoints(true);
				seriesRenderer.setChartValuesSpacing(siteUtil.convertToDp(30, context.getResources().getDisplayMetrics()));
				seriesRenderer.setFillBelowLine(true);
				seriesRenderer.setFillBelowLineColor(graphColor);
			}
		}

		/**
		 * Axis limits are applied to the renderer before the series is added. setZoomLimits reads
		 * the task's sorted lists, not the lists passed in here.
		 */
		protected XYMultipleSeriesDataset buildDataset(String[] titles, List<Double> responseArray2, List<Double> timeArray2, XYMultipleSeriesRenderer renderer, boolean isZoomEnabled) {
			XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
			setZoomLimits(renderer, isZoomEnabled);
			addXYSeries(dataset, titles, responseArray2, timeArray2, 0);
			return dataset;
		}

		/**
		 * The outer loop runs once, for a single series. Negative values are plotted at 0 and
		 * counted in checkForNegativeValue only. Exact zeros are counted in countForZeroValue.
		 * Both counters reset on each call because the method runs once per chart.
		 */
		public void addXYSeries(XYMultipleSeriesDataset dataset, String[] titles,List<Double> responseArray2, List<Double> timeArray2, int scale) {
			checkForNegativeValue = 0;
			countForZeroValue = 0;
			XYSeries series;
			for (int i = 0; i < 1; i++) {
				series = new XYSeries("", scale);
				int seriesLength = responseArray2.size();
				for (int k = 0; k < seriesLength; k++) {
					if(timeArray2.get(k) >= 0){
						series.add(responseArray2.get(k), timeArray2.get(k));
					} else {
						series.add(responseArray2.get(k), 0);
						checkForNegativeValue ++;
					}
					if(timeArray2.get(k) == 0.0){
						countForZeroValue ++;
					}
				}
				dataset.addSeries(series);
				setNoDataForGraph(seriesLength);
			}
		}

		/**
		 * The no-data text appears only when all points are zero or all are negative. A mix such
		 * as 0, 0, -1, 0, 0 matches neither count of 5, so it stays hidden.
		 */
		private void setNoDataForGraph(int sizeOfResponse) {
			if(sizeOfResponse == countForZeroValue || sizeOfResponse == checkForNegativeValue){
				noDataForSmallGraph.setVisibility(View.VISIBLE);
				noDataForFullGraph.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * The RIGHT alignment is later replaced by CENTER when setGraphView runs inside
		 * setZoomLimits.
		 */
		protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
			XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
			renderer.setXLabelsAlign(Paint.Align.RIGHT);
			setRenderer(renderer, colors, styles);
			return renderer;
		}

		/**
		 * Margins are top, left, bottom and right, with the left side widened for the Y labels.
		 * Adds one series renderer per colour, then the X labels, which need getResponseTimeValues
		 * to have filled responseArray and the label list.
		 */
		protected void setRenderer(XYMultipleSeriesRenderer renderer, int[] colors, PointStyle[] styles) {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			renderer.setPointSize(5);
			setYAxisTitle(renderer);
			renderer.setLegendHeight(0);
			renderer.setMargins(new int[] { 10, siteUtil.convertToDp(40, displayMetrics), siteUtil.convertToDp(3, displayMetrics), 10 });
			renderer.setYLabelsAlign(Paint.Align.RIGHT);
			XYSeriesRenderer r;
			int length = colors.length;
			for (int i = 0; i < length; i++) {
				r = new XYSeriesRenderer();
				r.setColor(colors[i]);
				renderer.addSeriesRenderer(r);
			}
			setXAxisValue(renderer);
		}
		
		/**
		 * Reads graphTitle at build time, so a CPU value set by addCircleView changes this title.
		 */
		private void setYAxisTitle(XYMultipleSeriesRenderer renderer) {
			renderer.setYTitle(graphTitle + "\n");
		}
	}

	/**
	 * Views of one location row. resultBar is repointed in turn at whichever of the up,
	 * maintenance or down bars is being sized.
	 */
	public static class ViewHolder {
		TextView locationName = null;
		TextView countryName = null;
		TextView resultPercentage = null;
		TextView resultBar = null;
	}
}
