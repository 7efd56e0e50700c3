/*
 * Feeds a ViewPager with five period pages, from one day to six months, for one monitor, and loads
 * each page's details and response-time graph on a background task. The constructor inflates the
 * page views for the view type. instantiateItem picks the view for a position and starts a
 * ServerTask, unless the device is offline with nothing cached. ServerTask.onPostExecute then
 * parses the JSON on the UI thread and fills gauges, asset rows, disk bars and an AChartEngine
 * line chart. Fetched text is cached per position in devicesValue. The static
 * servicesNetworkDetails holds the services/process list under key 100 and the network list under
 * key 101, and the owning ServerPage is told through TaskFinish when both are built.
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
import android.widget.RelativeLayout;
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

public class ServerPageAdapter extends PagerAdapter {

	private Activity context;

	/**
	 * Page titles. Their count fixes getCount at five, and ServerTask.getPeriod turns a page index
	 * into the request period, so index 2 becomes 5 and index 3 becomes 90.
	 */
	private String[] titles = new String[] { "1 Day","1 Week","1 Month", "3 Months", "6 Months"};

	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;

	/**
	 * Monitor id sent with every details and graph request, and monitor type, where the value
	 * SERVER switches the chart's y-axis title to CPU(%).
	 */
	private String monid = null, mtype = null;

	AppDelegate appDelegate = AppDelegate.INSTANCE;

	/**
	 * Drawable whose intrinsic height sets the height of every used and free disk bar.
	 */
	private Drawable rowHeight = null;

	/**
	 * Width taken from the bundle or from setActivity; it is divided by the bar divisor in
	 * setCPUBar to scale the disk bars.
	 */
	private int width;

	/**
	 * Inflater made from the constructor's activity and used for every page view.
	 */
	LayoutInflater inflater;

	/**
	 * 1 selects device snapshot pages, 2 a services list, and any other value a network list. It
	 * chooses the layouts, the progress bar and whether onPostExecute parses anything.
	 */
	private int type;

	TaskFinish taskFinish;

	/**
	 * Page views for view type 1, keyed by page index 0 to 4 and filled once by setSeperateViews.
	 */
	SparseArray<View> deviceSnaphotViews;

	/**
	 * For view type 2, each setViewType call appends one inflated view, and pages index this list
	 * by position.
	 */
	ArrayList<View> servicesViews;

	/**
	 * For view types other than 1 and 2, each setViewType call appends one inflated view, and
	 * pages index this list by position.
	 */
	ArrayList<View> networkViews;

	/**
	 * Cache of fetched text per page, with the details JSON at index 0 and the graph JSON at index
	 * 1. It is written only after a reply with status 200 and never replaced once present, so the
	 * first good reply for a page is kept.
	 */
	SparseArray<ArrayList<String>> devicesValue;

	/**
	 * Static and reset by each constructor. The first type 1 page that succeeds fills key 100 and
	 * key 101 once. doInBackground also needs key 100 present before it reuses devicesValue.
	 */
	public static SparseArray<ArrayList<JSONObject>> servicesNetworkDetails;

	public static boolean isNotificationTriggered = false;

	/**
	 * When true, a type 1 task shows no page progress bar and may use the pull-to-refresh
	 * indicator instead.
	 */
	public static boolean isServiceStarted = false;

	ServerPage serverPage;

	Hashtable<Integer, ArrayList<String>> hashtable;

	String exceptionResponse;

	/**
	 * Reads monitor_id, mtype and width from the bundle. setViewType runs last because it inflates
	 * into the view collections created here. The same ServerPage object is kept as both
	 * taskFinish and serverPage.
	 */
	public ServerPageAdapter(Activity context, Bundle detialsBundle,
			Drawable rowHeight, int type, ServerPage taksFinish) {
		inflater = LayoutInflater.from(context);
		this.type = type;
		this.taskFinish = taksFinish;
		deviceSnaphotViews = new SparseArray<View>();
		servicesViews = new ArrayList<View>();
		servicesNetworkDetails = new SparseArray<ArrayList<JSONObject>>();
		networkViews = new ArrayList<View>();
		devicesValue = new SparseArray<ArrayList<String>>();
		this.serverPage = taksFinish;
		hashtable = new Hashtable<Integer, ArrayList<String>>();
		this.rowHeight = rowHeight;
		this.context = context;
		this.monid = detialsBundle.getString("monitor_id");
		this.mtype = detialsBundle.getString("mtype");
		width = detialsBundle.getInt("width");
		setViewType(type);

	}

	/**
	 * Replaces the activity used for toasts, dialogs, disk-row inflation and resource lookups, and
	 * the width used to size disk bars.
	 */
	public void setActivity(AppCompatActivity activity, int width) {
		this.context = activity;
		this.width = width;

	}

	/**
	 * On API levels above HONEYCOMB the task runs on the shared thread pool executor, so several
	 * pages can load at once; older levels use plain execute().
	 */
	@TargetApi(11)
	public <T> void executeAsyncTask(AsyncTask<T, ?, ?> asyncTask,
			T... params) {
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
	 * Type 1 inflates all five snapshot pages at once, while type 2 and any other type add a
	 * single list view per call. The starting value of layoutID is replaced on every branch.
	 */
	public void setViewType(int type) {
		int layoutID = 1;
		this.type = type;
		if (type == 1) {
			layoutID = R.layout.layout_device_snapshot;
			setSeperateViews(layoutID, deviceSnaphotViews);
		} else if (type == 2) {
			layoutID = R.layout.layout_services_network_list;
			if (type == 2) {
				servicesViews.add(inflater.inflate(layoutID, null));
			}
		} else {
			layoutID = R.layout.layout_network_list;
			networkViews.add(inflater.inflate(layoutID, null));
		}

	}

	/**
	 * Returns the page view for the current type. For types 2 and 3, only the positions already
	 * appended by setViewType exist in the list.
	 */
	private View getViewForServer(int position) {
		View viewToDisplay;
		if (type == 1) {
			viewToDisplay = deviceSnaphotViews.get(position);
		} else if (type == 2) {
			viewToDisplay = servicesViews.get(position);
		} else {
			viewToDisplay = networkViews.get(position);
		}

		return viewToDisplay;
	}

	/**
	 * Inflates five copies of the layout, one per page, matching the five titles.
	 */
	private void setSeperateViews(int id, SparseArray<View> viewsToAdd) {

		for (int i = 0; i < 5; i++) {

			View view = inflater.inflate(id, null);
			viewsToAdd.put(i, view);
		}

	}

	/**
	 * Returning POSITION_NONE makes ViewPager destroy and recreate every page on
	 * notifyDataSetChanged, so instantiateItem runs again and starts a fresh task.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View viewToDisplay = getViewForServer(position);

		View noNetwork = viewToDisplay.findViewById(R.id.no_network);
		FrameLayout fullViewForGraph = viewToDisplay
				.findViewById(R.id.full_graph_view);
		// The expanded graph starts hidden each time a page is attached, so a page always comes
		// back in its compact form.
		fullViewForGraph.setVisibility(View.GONE);

		// Offline with no cached text for this page, the page shows its no-network view and
		// ServerPage shows its empty services and network views. With cached text a task still
		// starts, and doInBackground can reuse the text without the network.
		if (!siteUtil.checkConnection(context)
				&& devicesValue.get(position) == null) {
			noNetwork.setVisibility(View.VISIBLE);
			serverPage.setEmptyViewForServices();
			serverPage.setEmptyViewForNetwork();

		} else {
			startTask(position);
			noNetwork.setVisibility(View.GONE);
		}

		container.addView(viewToDisplay);

		return viewToDisplay;

	}

	/**
	 * Loads the first page, with period 1, for the services and network screens. Offline, it shows
	 * a toast and still reports completion with true through taskFinish.
	 */
	public void getServicesStartDetails() {

		if (siteUtil.checkConnection(context)) {
			startTask(0);

		} else {
			Toast.makeText(context, "No network connectivity", Toast.LENGTH_SHORT).show();
			if (taskFinish != null) {
				taskFinish.onFinishTask(true);
			}
		}
	}

	private void startTask(int position) {
		ServerTask serverTask = new ServerTask(position);
		executeAsyncTask(serverTask, new Void[0]);
	}

	/**
	 * Background load for one page. onPreExecute shows an indicator, doInBackground fetches the
	 * page's text or reuses it, and onPostExecute parses it and fills the views. The period and
	 * position are fixed when the task is built.
	 */
	public class ServerTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Period sent as the request parameter: 1, 2, 5, 90 or 180. It also chooses how splitValue
		 * parses time strings and how setXAxisValue spaces the labels.
		 */
		private int clicked;

		private String serverContent = "";

		private View progressBar, noNetwork;

		private String graphContent = "";

		private String exceptionResponse;

		/**
		 * Page index that selects the page view, the devicesValue slot and the progress bar.
		 */
		private int position;

		public ServerTask(int position) {

			clicked = getPeriod(position);
			this.position = position;

		}

		/**
		 * Maps a page index to a period code: 0 gives 1, 1 gives 2, 2 gives 5, 3 gives 90 and 4
		 * gives 180. Any other index is returned unchanged.
		 */
		public int getPeriod(int period_tab) {

			switch (period_tab) {
			case 0:
				period_tab = 1;
				break;
			case 1:
				period_tab = 2;
				break;
			case 2:
				period_tab = 5;
				break;
			case 3:
				period_tab = 90;
				break;
			case 4:
				period_tab = 180;
				break;

			default:
				break;
			}

			return period_tab;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the indicator is already visible
			// while the request runs.
			progressBar = getProgressPar();
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			Hashtable<String, String> userValues = new Hashtable<String, String>();
			userValues.put("apikey",
					appDelegate.readEncryptedValue("api", ""));
			userValues.put("id", monid);
			userValues.put("period", String.valueOf(clicked));
			try {

				// The reuse path needs both this page's cached text and the static key 100 list.
				// The status is set to 200 so that onPostExecute takes the success path.
				ArrayList<String> serverDetails = devicesValue.get(position);
				if (serverDetails != null
						&& servicesNetworkDetails.get(100) != null) {
					serverContent = serverDetails.get(0);
					graphContent = serverDetails.get(1);
					exceptionResponse = "200";

				} else {
					// The network path fetches the details first and the graph second, both with
					// the same api key, monitor id and period.
					String data = siteUtil.getDetailsPageData(appDelegate
							.readEncryptedValue("api", ""),
							monid, String.valueOf(clicked));
					serverContent = data;
					// The status is read right after the details request and before the graph
					// request. exceptionResponse is held by this task, so other running tasks do
					// not change it.
					exceptionResponse = siteUtil.getException();
					userValues.remove("id");
					userValues.put("monitorid", monid);
					String graph_data = siteUtil.getGraphData(appDelegate
							.readEncryptedValue("api", ""),
							monid, String.valueOf(clicked));
					graphContent = graph_data;
				}

			} catch (Exception e) {
				// Exceptions are only logged. serverContent, graphContent and the status keep
				// whatever was assigned before the failure.
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * Type 1 without isServiceStarted hides the page's no-network view and uses the page's
		 * pg_bar. Otherwise the pull-to-refresh state is set when ServerPage is in that mode.
		 * Types 2 and above take the pg_bar of their list view. The result can be null, and both
		 * callers check for that.
		 */
		private View getProgressPar() {
			View refreshView = null;
			if (type == 1 && !isServiceStarted) {
				View deviceView = deviceSnaphotViews.get(position);
				noNetwork = deviceView.findViewById(R.id.no_network);
				noNetwork.setVisibility(View.GONE);
				refreshView = deviceView.findViewById(R.id.pg_bar);
			} else {
				if (ServerPage.isPullToRefresh) {
					serverPage.setPullToRefresh();

				}
			}
			if (type == 2) {
				View deviceView = servicesViews.get(position);
				refreshView = deviceView.findViewById(R.id.pg_bar);
			}
			if (type > 2) {
				View deviceView = networkViews.get(position);
				refreshView = deviceView.findViewById(R.id.pg_bar);
			}
			return refreshView;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// All UI work is skipped when the adapter has no activity.
			if (context != null) {
			try {
				// On status 200, the first reply for a page is cached and then parsed as JSON.
				// Only type 1 pages render content here.
				if (serverContent != null && exceptionResponse.equals("200")) {
					if (devicesValue.get(position) == null) {
						ArrayList<String> serverDetails = new ArrayList<String>();
						serverDetails.add(serverContent);
						serverDetails.add(graphContent);
						devicesValue.put(position, serverDetails);
					}
					JSONObject downTimes = new JSONObject(serverContent);
					// i counts the lists built in this call. onFinishTask fires only when this
					// same task built both key 100 and key 101, so later pages, which find both
					// already present, do not signal again.
					int i = 0;
					if (type == 1) {
						setDeviceSnapshot(downTimes);
						if (servicesNetworkDetails.get(100) == null) {
							ArrayList<JSONObject> servicesDetails = new ArrayList<JSONObject>();
							setServicesDetails(downTimes, servicesDetails);
							setProcessDetails(downTimes, servicesDetails);
							servicesNetworkDetails.put(100, servicesDetails);
							i++;
						}
						if (servicesNetworkDetails.get(101) == null) {
							ArrayList<JSONObject> networkDetails = new ArrayList<JSONObject>();
							setNetworkDetails(downTimes, networkDetails);
							servicesNetworkDetails.put(101, networkDetails);
							i++;
						}
						if (taskFinish != null && i == 2) {
							taskFinish.onFinishTask(true);
						}
					}

				} else if (exceptionResponse != null && isActivityNotFinishing()) {
					// Error path, skipped while the activity is finishing. With a tracked
					// activity, an alert dialog fragment is built from the status. Otherwise a
					// toast shows the status text, and a type 1 page shows its no-network view. In
					// both cases ServerPage then shows empty services and network views.
					if (TaskHelper.getInstance().getActivity() != null) {
						AlertDialogFragment alertDialog = siteUtil.alertDialog(exceptionResponse);
						alertDialog.show(((AppCompatActivity) context).getSupportFragmentManager(),
								"AlertDialog");
					} else {
						Toast.makeText(context, exceptionResponse, Toast.LENGTH_SHORT).show();
						if (type == 1) {
							deviceSnaphotViews.get(position).findViewById(R.id.no_network)
									.setVisibility(View.VISIBLE);
						}

					}
					serverPage.setEmptyViewForServices();
					serverPage.setEmptyViewForNetwork();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs after success, the error path or a JSON failure, so the page indicator is
				// hidden and pull-to-refresh is cleared whenever an activity is set.
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				if (ServerPage.isPullToRefresh) {
					serverPage.hidePullToRefresh();

				}
			}
			}

		}

		private boolean isActivityNotFinishing() {
			return !(context.isFinishing());
		}

		/**
		 * Tags each process with Title 2, isService false and the Processes separator, and appends
		 * it after the services already in the list. A missing ProcessDetails array throws
		 * JSONException, and key 100 is then not stored.
		 */
		private void setProcessDetails(JSONObject serverDetails,
				ArrayList<JSONObject> servicesDetails) throws JSONException {
			JSONArray processArray = serverDetails.getJSONArray("ProcessDetails");

			int processSize = processArray.length();
			for (int i = 0; i < processSize; i++) {
				JSONObject processObject = (JSONObject) processArray.get(i);
				processObject.put("Title", 2);
				processObject.put("isService", false);
				processObject.put("Seperator", "Processes");
				servicesDetails.add(processObject);
			}
		}

		/**
		 * Copies the NetworkDetails entries unchanged into the list that is stored under key 101.
		 */
		private void setNetworkDetails(JSONObject networkDetails,
				ArrayList<JSONObject> networkValues) throws JSONException {
			JSONArray networkArray = networkDetails
					.getJSONArray("NetworkDetails");
			int networkSize = networkArray.length();
			if (networkSize > 0) {
				for (int i = 0; i < networkSize; i++) {
					networkValues.add((JSONObject) networkArray.get(i));
				}
			}
		}

		/**
		 * Tags each WindowsServices entry with Title 1, isService true and the Services separator,
		 * so every entry under key 100 records which group it came from.
		 */
		private void setServicesDetails(JSONObject serverDetails,
				ArrayList<JSONObject> servicesDetails) throws JSONException {
			JSONArray servicesArray = serverDetails
					.getJSONArray("WindowsServices");
			int servicesSize = servicesArray.length();
			if (servicesSize > 0) {
				for (int i = 0; i < servicesSize; i++) {
					JSONObject serviceObject = (JSONObject) servicesArray
							.get(i);
					serviceObject.put("Title", 1);
					serviceObject.put("isService", true);
					serviceObject.put("Seperator", "Services");
					servicesDetails.add(serviceObject);
				}
			}
		}

		/**
		 * Fills the gauges, assets and disks from the details JSON, then the graph from
		 * graphContent. device_details is made visible only after every one of these steps returns
		 * without a JSONException.
		 */
		private void setDeviceSnapshot(JSONObject downTimes)
				throws JSONException {
			View viewTodisplay = deviceSnaphotViews.get(position);
			setServerDetails(downTimes, viewTodisplay);
			setServerAssets(downTimes, viewTodisplay);
			setDiskDetails(downTimes, viewTodisplay);
			if (graphContent != null) {
				getGraphValues(graphContent, viewTodisplay);
			} else {
				setEmptyGraphView(viewTodisplay);
			}
			viewTodisplay.findViewById(R.id.device_details).setVisibility(
					View.VISIBLE);

		}

		/**
		 * Parsing state for splitValue, kept per task. previousWeek is the last accepted x value
		 * (for week-based periods, the last accepted value after the comma). typeOfGraph becomes
		 * the x-axis title. isTwoYearsResult is set once any entry arrives with a lower value
		 * after the comma, and countForTwoYears is the next x for such entries.
		 */
		Double previousWeek = 0.0;
		String typeOfGraph = "";
		boolean isTwoYearsResult = false;
		Double countForTwoYears = 0.0;

		/**
		 * Adds one response entry to either the main arrays or the previous-year arrays, choosing
		 * the parsing by the period code. Period codes 1 and 2 always write to the main arrays.
		 */
		private void splitValue(String responseString, ArrayList<Double> xValuesArray,
				ArrayList<Double> xValuesArrayForTwoYears,
				Double yValues, ArrayList<Double> yValuesArray,
				ArrayList<Double> yValuesArrayForPreviousYears,
				ArrayList<String> displayStringArray,
				ArrayList<String> displayStringArrayForPreviousYear) {

			Double xTime = 0.0;
			// split the Display strings
			if (clicked == 2) {
				// One-week period: the third whitespace token is the x value, and the second and
				// third tokens form the label. An x that is not above the previous one becomes
				// previous plus one, so values 5 then 2 give x 5 then 6.
				String[] weekString = responseString.split("\\s+");
				xTime = Double.parseDouble(weekString[2]);
				if (xTime > previousWeek) {
					previousWeek = xTime;

				} else {
					xTime = previousWeek + 1;
					previousWeek = xTime;
				}
				String display = weekString[1] + " " + weekString[2];
				displayStringArray.add(display);
				typeOfGraph = "Day";
				xValuesArray.add(xTime);
				yValuesArray.add(yValues);
			}
			// Periods 5, 90 and 180. The second token before the comma is the x value; the number
			// after the comma is compared with the previous one, which starts at 0. Equal or
			// higher goes to the main arrays, labelled WK plus the token. Lower goes to the
			// previous-year arrays with x 0, 1, 2 in arrival order. For example, values 7, 7, 6
			// after the comma put the third entry in the previous-year arrays at x 0.
			if (clicked > 2) {
				String[] x = responseString.split(",");
				String[] y = x[0].split("\\s+");
				String year = x[1];
				Double xValues = Double.parseDouble(y[1]);
				xTime = Double.parseDouble(year);
				if (xTime >= previousWeek) {
					previousWeek = xTime;
					displayStringArray.add("WK" + " " + y[1]);
					yValuesArray.add(yValues);
					xValuesArray.add(xValues);
				}
				// split two year details
				else {
					isTwoYearsResult = true;
					displayStringArrayForPreviousYear.add("WK" + " " + y[1]);
					yValuesArrayForPreviousYears.add(yValues);
					xValuesArrayForTwoYears.add(countForTwoYears);
					countForTwoYears++;
				}
				typeOfGraph = "Week";
			}
			// One-day period: the fourth space-separated token is a clock time, its hour is x and
			// hour:minute is the label. Hours 22, 23, 0, 1 become x 22, 23, 24, 25. A first hour
			// of 0 becomes 1, because previousWeek starts at 0.
			if (clicked == 1) {
				String[] splitedTime = responseString.split(" ")[3].split(":");
				xTime = Double.parseDouble(splitedTime[0]);

				if (xTime > previousWeek) {
					previousWeek = xTime;

				} else {
					xTime = previousWeek + 1;
					previousWeek = xTime;
				}
				displayStringArray.add(splitedTime[0] + ":" + splitedTime[1]);
				typeOfGraph = "Time";
				xValuesArray.add(xTime);
				yValuesArray.add(yValues);
			}

		}

		// Server performance details
		private void setServerDetails(JSONObject down_times, View viewTodisplay)
				throws JSONException {
			LinearLayout cpuCircleLayout = viewTodisplay
					.findViewById(R.id.cpu_circle_layout);

			LinearLayout memoryCircleLayout = viewTodisplay
					.findViewById(R.id.memory_circle_layout);

			LinearLayout diskCircleLayout = viewTodisplay
					.findViewById(R.id.disk_circle_layout);

			LinearLayout serverAvailCircleLayout = viewTodisplay
					.findViewById(R.id.serverAvailablity_circle_layout);
			RobotoTextView cpuPercentage = viewTodisplay
					.findViewById(R.id.cpu_value);
			RobotoTextView memoryPercentage = viewTodisplay
					.findViewById(R.id.memory_value);
			RobotoTextView diskPercentage = viewTodisplay
					.findViewById(R.id.disk_value);

			TextView server_avail = viewTodisplay
					.findViewById(R.id.server_avail);

			// A value such as 45% is cut at the percent sign, leaving 45, and a missing key gives
			// 0. CPU, disk and memory circles use the Server rule, while overall availability
			// (ovAp) uses the avail rule.
			String[] cpu_value = down_times.optString("cpu", "0")
					.split("%");
			setServerPercentages(cpu_value[0], cpuPercentage);

			setCircleForServer(cpu_value[0], cpuCircleLayout, "Server");

			String[] disk_value = down_times.optString("disk",
					"0").split("%");
			setServerPercentages(disk_value[0], diskPercentage);
			setCircleForServer(disk_value[0], diskCircleLayout, "Server");

			String[] memory_value = down_times.optString("mem", "0").split("%");
			setServerPercentages(memory_value[0], memoryPercentage);
			setCircleForServer(memory_value[0], memoryCircleLayout, "Server");

			String[] server_avail_percent = down_times.optString("ovAp", "0")
					.split("%");
			setServerPercentages(server_avail_percent[0], server_avail);
			setCircleForServer(server_avail_percent[0],
					serverAvailCircleLayout, "avail");

			// The duration text, or - when absent, goes into date_of_response.
			String date = down_times.optString("duration", "-");
			TextView dates = viewTodisplay
					.findViewById(R.id.date_of_response);
			dates.setText(date);

		}

		/**
		 * Turns the responsedata array into chart inputs. Through splitValue, responseTimeValues
		 * receives the x positions, responseTimeReplica the y readings and displayListString the
		 * labels, and their previous-year counterparts fill for earlier-year week entries.
		 */
		private void getResponseTimeValues(JSONArray get_responsedata,
				View viewTodisplay) throws JSONException {

			// add x and y values seperately here
			// add values to the display string for response time values
			ArrayList<String> displayListString = new ArrayList<String>();
			ArrayList<Double> responseTimeValues = new ArrayList<Double>();
			ArrayList<Double> timeValues = new ArrayList<Double>();
			ArrayList<String> displaystringForPreviousYear = new ArrayList<String>();
			ArrayList<Double> chartXValues = new ArrayList<Double>();
			ArrayList<Double> responseTimeValuesForPreviousyear = new ArrayList<Double>();
			ArrayList<Double> timeValuesForPreviuosYear = new ArrayList<Double>();
			ArrayList<Double> responseTimeReplica = new ArrayList<Double>();
			responseTimeReplica.clear();

			// A null element reads as response time 0 with time text -.
			for (int i = 0; i < get_responsedata.length(); i++) {
				JSONObject response_times = get_responsedata.optJSONObject(i);
				Double yValues;
				String responseString;
				if (response_times != null) {
					yValues = Double.parseDouble(response_times.optString(
							"responsetime", "0"));

					responseString = response_times.optString("time", "-");

				} else {
					yValues = Double.parseDouble("0");
					responseString = "-";
				}
				// entries whose year is lower than the previous one are collected separately
				splitValue(responseString, responseTimeValues,
						responseTimeValuesForPreviousyear, yValues,
						responseTimeReplica, timeValuesForPreviuosYear, displayListString,
						displaystringForPreviousYear);
			}
			// sort the values
			ArrayList<Double> shortedResponseTime;
			ArrayList<Double> shortedTimeValues;
			// Single year: the unsorted copies timeValues and chartXValues keep arrival order for
			// plotting, while the sorted originals give the axis bounds. The labels are appended
			// to the still empty displaystringForPreviousYear, which therefore ends up equal to
			// displayListString.
			if (!isTwoYearsResult) {
				timeValues.addAll(responseTimeReplica);
				chartXValues.addAll(responseTimeValues);
				Collections.sort(responseTimeValues);
				Collections.sort(responseTimeReplica);
				shortedResponseTime = responseTimeValues;
				shortedTimeValues = responseTimeReplica;
				addDisplayString(displaystringForPreviousYear,displayListString);
			} else {
				// Two years: the earlier-year y values come first and the current-year ones are
				// appended after them. The appended x values continue the 0, 1, 2 sequence, so 3
				// earlier and 4 current entries give x 0 to 6, with the older year on the left.
				addTimeValues(responseTimeReplica,
						timeValuesForPreviuosYear);
				timeValues.addAll(timeValuesForPreviuosYear);
				Collections.sort(timeValuesForPreviuosYear);
				shortedTimeValues = timeValuesForPreviuosYear;
				// add x values
				addXvalues(responseTimeValues, responseTimeValuesForPreviousyear);
				chartXValues
				.addAll(responseTimeValuesForPreviousyear);
				Collections.sort(responseTimeValuesForPreviousyear);
				shortedResponseTime = responseTimeValuesForPreviousyear;
				// add display string
				addDisplayString(displaystringForPreviousYear, displayListString);
			}
			// chartXValues, timeValues and the label list share one index order, which
			// setXAxisValue relies on. The sorted lists feed only setZoomLimits.
			lineChart(viewTodisplay, chartXValues, timeValues,
					displaystringForPreviousYear, shortedResponseTime,
					shortedTimeValues, typeOfGraph);

		}

		/**
		 * Appends every element of responseTimeReplica, in order, to the end of
		 * timeValuesForPreviuosYear. Inserting at the running size has the same effect as add.
		 */
		private void addTimeValues(ArrayList<Double> responseTimeReplica,
				ArrayList<Double> timeValuesForPreviuosYear) {
			int timeValuesForPreviuosYearSize = timeValuesForPreviuosYear.size();
			int responseTimeReplicaSize = responseTimeReplica.size();
			int k = 0;
			for (int i = 0; i < responseTimeReplicaSize; i++, timeValuesForPreviuosYearSize++) {
				timeValuesForPreviuosYear.add(timeValuesForPreviuosYearSize, responseTimeReplica.get(k));
				k++;
			}

		}

		/**
		 * Uses only the count of xValuesArray, not its values, and appends consecutive indices to
		 * the second list. For example, sizes 4 and 3 append 3, 4, 5, 6.
		 */
		private void addXvalues(ArrayList<Double> xValuesArray,
				ArrayList<Double> xValuesArrayForPreviousYears) {
			int xValuesArraySize = xValuesArray.size();
			int xValuesArrayForPreviousYearsSize = xValuesArrayForPreviousYears
					.size();
			for (Double i = 0.0; i < xValuesArraySize; i++, xValuesArrayForPreviousYearsSize++) {
				xValuesArrayForPreviousYears.add(xValuesArrayForPreviousYearsSize, (Double.valueOf(xValuesArrayForPreviousYearsSize)));
			}
		}

		/**
		 * Appends every label of displayListString after the labels already in
		 * displaystringForPreviousYear.
		 */
		private void addDisplayString(ArrayList<String> displaystringForPreviousYear, ArrayList<String> displayListString) {
			int displaystringForPreviousYearSize = displaystringForPreviousYear.size();
			int displayListStringSize = displayListString.size();
			int k = 0;
			for (int i = 0; i < displayListStringSize; i++, displaystringForPreviousYearSize++) {
				displaystringForPreviousYear.add(displaystringForPreviousYearSize, displayListString.get(k));
				k++;
			}
		}

		// Server Disk details
		private void setDiskDetails(JSONObject serverDetails, View viewTodisplay)
				throws JSONException {
			LinearLayout diskLayout = viewTodisplay
					.findViewById(R.id.disk_layout);
			LinearLayout diskTitle = viewTodisplay
					.findViewById(R.id.disk_status);
			JSONArray diskArray = serverDetails.getJSONArray("DiskDetails");
			// The layout is cleared first, so reloading a page does not stack rows. A separator
			// goes only between rows, so 3 disks give 5 children. With no disks, the disk_status
			// heading is hidden.
			diskLayout.removeAllViews();
			int diskSize = diskArray.length();
			if (diskSize > 0) {
				for (int i = 0; i < diskSize; i++) {
					diskLayout.addView(getDiskView(
							(JSONObject) diskArray.get(i), i));
					if (i < diskSize - 1) {
						diskLayout.addView(getSeperatorView());
					}
				}
			} else {
				diskTitle.setVisibility(View.GONE);
			}

		}

		/**
		 * Inflates one disk row and fills its bars and texts from DUSEDPERCENT, DFREEPERCENT and
		 * DNAME, each 0 when absent. The holder is stored as the row's tag.
		 */
		private View getDiskView(JSONObject diskDetails, int position)
				throws JSONException {
			DiskHolder holder = new DiskHolder();
			View diskConvertView = LayoutInflater.from(context).inflate(
					R.layout.layout_disk_details, null);
			initDiskHolder(holder, diskConvertView);
			diskConvertView.setTag(holder);
			DiskHolder diskHolder = (DiskHolder) diskConvertView.getTag();
			// disk used percentage
			String diskUsedPercent = diskDetails.optString("DUSEDPERCENT", "0");
			// Disk free percentage
			String freePercent = diskDetails.optString("DFREEPERCENT", "0");
			setCPUBar(diskUsedPercent, freePercent, diskHolder.diskUsed,
					diskHolder.diskFree);

			diskHolder.usedPer.setText(diskUsedPercent);
			diskHolder.freePer.setText(freePercent);
			diskHolder.diskName.setText(diskDetails.optString("DNAME", "0"));

			return diskConvertView;
		}

		// Sizes the used and free bars of a disk row
		private void setCPUBar(String usedPercent, String freePercent,
				TextView used, TextView free) {
			int barWidth = 200;
			double usedPercentage = Double.parseDouble(usedPercent);
			double freePercentage = Double.parseDouble(freePercent);
			// A percentage is written inside its bar only when it is above 10.
			if (usedPercentage > 10) {
				used.setText(usedPercent);
			}
			if (freePercentage > 10) {
				free.setText(freePercent);
			}

			// On tablets (findDevice true and a tab_views view present), 280 replaces 200 as the
			// divisor.
			if (context.findViewById(R.id.tab_views) != null
					&& (appDelegate.findDevice())) {
				barWidth = 280;

			}
			// width and barWidth are both int, so width / barWidth is integer division done before
			// multiplying by the percentage. Width 1080 gives 5 per percent on phones and 3 on
			// tablets, so 40% is 200 or 120 pixels. A value of zero or below hides the bar.
			if (usedPercentage > 0) {
				Double widthValue = width / barWidth * usedPercentage;
				used.setWidth(Math.abs(widthValue.intValue()));
				used.setHeight(rowHeight.getIntrinsicHeight());

			} else {
				used.setVisibility(View.GONE);
			}
			if (freePercentage > 0) {
				Double widthValue = width / barWidth * freePercentage;
				free.setWidth(Math.abs(widthValue.intValue()));
				free.setHeight(rowHeight.getIntrinsicHeight());
			} else {
				free.setVisibility(View.GONE);
			}
		}

		/**
		 * Looks up the row's views once, so getDiskView can read them from the holder.
		 */
		private void initDiskHolder(DiskHolder holder, View diskConvertView) {
			holder.usedPer = diskConvertView
					.findViewById(R.id.disk_used_per);
			holder.freePer = diskConvertView
					.findViewById(R.id.disk_free_per);
			holder.diskName = diskConvertView
					.findViewById(R.id.disk_name);
			holder.diskFree = diskConvertView
					.findViewById(R.id.disk_free);
			holder.diskUsed = diskConvertView
					.findViewById(R.id.disk_used);
			holder.diskStatus = diskConvertView.findViewById(R.id.disk_status);
		}

		public class DiskHolder {
			TextView diskName, usedPer, freePer, diskFree, diskUsed;

			View diskStatus;
		}

		/**
		 * The second setLayoutParams replaces the first. Width becomes the WRAP_CONTENT constant
		 * read from the first params and height becomes 1 pixel, giving a thin light-grey rule
		 * between disk rows.
		 */
		private View getSeperatorView() {
			View seperator = new View(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			seperator.setLayoutParams(layoutParams);
			seperator.setLayoutParams(new ViewGroup.LayoutParams(layoutParams.height, 1));
			seperator.setBackgroundColor(Color.parseColor("#D3D3D3"));
			return seperator;
		}

		// Server Assets details
		private void setServerAssets(JSONObject serverAssets,
				View viewTodisplay) throws JSONException {
			TextView serverHostName = viewTodisplay
					.findViewById(R.id.server_host_name);
			TextView serverIPAddress = viewTodisplay
					.findViewById(R.id.server_ip_add);
			TextView serverOperatingSystem = viewTodisplay
					.findViewById(R.id.server_os);
			TextView serverOSArch = viewTodisplay
					.findViewById(R.id.server_os_arch);
			TextView serverInsMem = viewTodisplay
					.findViewById(R.id.server_installed_memory);
			TextView serverCPUCores = viewTodisplay
					.findViewById(R.id.server_cores);
			TextView serverProcessor = viewTodisplay
					.findViewById(R.id.server_processor);
			RelativeLayout assetsLayout = viewTodisplay
					.findViewById(R.id.assest_layout);
			JSONArray assetDetailsArray = serverAssets
					.getJSONArray("ServerAssets");
			// Only the first ServerAssets entry is shown. A first entry that is not an object
			// fills every field with -, and an empty array hides the whole assets block.
			if (assetDetailsArray.length() > 0) {
				JSONObject assetsDetails = assetDetailsArray.optJSONObject(0);
				if (assetsDetails != null) {
					serverHostName.setText(assetsDetails.optString("HOSTNAME",
							"-"));
					serverOSArch.setText(assetsDetails.optString("OSARCH", "-"));
					serverOperatingSystem
							.setText(assetsDetails.optString("OS", "-"));
					serverIPAddress.setText(assetsDetails.optString(
							"IPADDRESS", "-"));
					serverInsMem.setText(assetsDetails.optString("TOTALRAM",
							"-"));
					serverCPUCores.setText(assetsDetails.optString("CPUCORES",
							"-"));
					serverProcessor.setText(assetsDetails.optString(
							"CPUPROCESSOR", "-"));
				} else {
					serverHostName.setText("-");
					serverOSArch.setText("-");
					serverOperatingSystem.setText("-");
					serverIPAddress.setText("-");
					serverInsMem.setText("-");
					serverCPUCores.setText("-");
					serverProcessor.setText("-");
				}

			} else {
				assetsLayout.setVisibility(View.GONE);
			}

		}

		// Adds the percentage circle to the given layout
		private void setCircleForServer(String availPercentage,
				LinearLayout circleLayout, String type) {
			circleLayout.removeAllViews();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A value of - leaves the layout empty. The Server rule switches the main colour to
			// failure at 80 or above, so 85 is flagged. The avail rule switches the secondary
			// colour to failure below 100, so 99.5 is flagged.
			if (!availPercentage.equals("-")) {
				int colorCode;
				Float upPercentage = Float.parseFloat(availPercentage);
				colorCode = context.getResources().getColor(R.color.success);
				int secondaryColor = context.getResources().getColor(
						R.color.secondary_color_circlr);
				if (upPercentage >= 80.0 && type.equals("Server")) {
					colorCode = context.getResources()
							.getColor(R.color.failure);
				} else if (type.equals("avail") && upPercentage < 100.0) {
					secondaryColor = context.getResources().getColor(
							R.color.failure);
				}
				Circle circleView = new Circle(context, null, upPercentage,
						colorCode, secondaryColor, type);
				circleView.setLayoutParams(layoutParams);
				circleLayout.setGravity(Gravity.CENTER);
				circleLayout.addView(circleView);
			}

		}

		/**
		 * Positive values are shown as received, 0 as 0 and negative values as NA. Exactly 100 is
		 * rewritten, so 100.0 displays as 100.
		 */
		private void setServerPercentages(String value,
				TextView value_textview) {
			Double disk_percent = Double.parseDouble(value);
			if (disk_percent > 0) {
				value_textview.setText(value);
			} else if (disk_percent == 0) {
				value_textview.setText("0");
			} else {
				value_textview.setText("NA");
			}
			if (disk_percent == 100) {
				value_textview.setText("100");
			}
		}

		// Gets the graph Value
		private void getGraphValues(String graphContent, View viewTodisplay)
				throws JSONException {
			JSONObject getResponse = new JSONObject(graphContent)
			.optJSONObject("response");
			if (getResponse != null) {
				// A response without message changes nothing here. performancedetails equal to the
				// text true gives the empty graph. Any other value is read as an object, whose
				// responsedata must be a non-empty array for a chart to be drawn.
				if (getResponse.has("message")) {
					JSONObject getMessage = getResponse
							.getJSONObject("message");
					String getPerformanceChecker = getMessage
							.getString("performancedetails");
					if (!getPerformanceChecker.equals("true")) {
						JSONObject getPerformance = getMessage
								.getJSONObject("performancedetails");
						Object response = getPerformance.get("responsedata");
						if (response instanceof JSONArray) {
							if (((JSONArray) response).length() > 0) {
								getResponseTimeValues((JSONArray) response,
										viewTodisplay);
							} else {
								setEmptyGraphView(viewTodisplay);
							}
						}
						// On tablets the expand icon is hidden once the graph data has been
						// handled.
						if ((appDelegate.findDevice())
								&& context.findViewById(R.id.tab_views) != null) {
							viewTodisplay.findViewById(R.id.ic_expand)
							.setVisibility(View.GONE);
						}
					} else {
						// equals = true
						setEmptyGraphView(viewTodisplay);
					}
				}
			} else {
				// response is null
				setEmptyGraphView(viewTodisplay);
			}

		}

		/**
		 * The right-aligned x labels set here are changed to centred later, when setGraphView
		 * runs.
		 */
		protected XYMultipleSeriesRenderer buildRenderer(int[] colors,
				PointStyle[] styles, ArrayList<Double> xValuesArray,
				ArrayList<Double> yValuesArray, ArrayList<String> displayListForPreviousYear) {
			XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
			renderer.setXLabelsAlign(Paint.Align.RIGHT);
			setRenderer(renderer, colors, styles, xValuesArray, yValuesArray, displayListForPreviousYear);
			return renderer;
		}

		/**
		 * Builds two renderers from the same data: a compact one with zoom and pan turned off,
		 * placed in graph_layout, and a large zoomable one, placed in pop_up_graph. graphView is
		 * reused for the second chart after the first has been added.
		 */
		private void lineChart(View viewTodisplay, ArrayList<Double> xValuesArray,
				ArrayList<Double> yValuesArray,
				ArrayList<String> displayListForPreviousYear,
				ArrayList<Double> shortedResponseTime,
				ArrayList<Double> shortedTimeValues, String typeOfGraph) {
			FrameLayout minimizedGraph;
			LinearLayout graphLayout = viewTodisplay
					.findViewById(R.id.graph_layout);
			LinearLayout fullGraphView = viewTodisplay
					.findViewById(R.id.pop_up_graph);
			minimizedGraph = viewTodisplay
					.findViewById(R.id.minimized_graph);
			int graphColor = context.getResources().getColor(R.color.success);
			int[] colors = new int[] { graphColor };

			PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
			XYMultipleSeriesRenderer smallGraph = buildRenderer(colors, styles,
					xValuesArray, yValuesArray, displayListForPreviousYear);
			XYMultipleSeriesRenderer largeGraph = buildRenderer(colors, styles,
					xValuesArray, yValuesArray, displayListForPreviousYear);
			setGraphRenderer(smallGraph, graphColor);
			setGraphRenderer(largeGraph, graphColor);

			View graphView = getGraphView(smallGraph, false, xValuesArray,
					yValuesArray, shortedResponseTime, shortedTimeValues,
					typeOfGraph, viewTodisplay);
			graphLayout.removeAllViews();

			graphLayout.addView(graphView);
			minimizedGraph.setVisibility(View.VISIBLE);

			graphView = getGraphView(largeGraph, true, xValuesArray,
					yValuesArray, shortedResponseTime, shortedTimeValues,
					typeOfGraph, viewTodisplay);
			final FrameLayout fullViewForGraph = viewTodisplay
					.findViewById(R.id.full_graph_view);
			final View allDetails = viewTodisplay
					.findViewById(R.id.device_details);
			ImageView icExpand = viewTodisplay
					.findViewById(R.id.ic_expand);
			// Expand shows the full graph and hides the details, and close reverses that.
			// instantiateItem hides the full graph again whenever a page is attached.
			icExpand.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fullViewForGraph.setVisibility(View.VISIBLE);
					allDetails.setVisibility(View.GONE);

				}
			});
			ImageView icClose = viewTodisplay
					.findViewById(R.id.close_icon);
			icClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fullViewForGraph.setVisibility(View.GONE);
					allDetails.setVisibility(View.VISIBLE);

				}
			});
			// On tablets the close icon is hidden.
			if ((appDelegate.findDevice())
					&& context.findViewById(R.id.tab_views) != null) {
				icClose.setVisibility(View.GONE);
			}
			fullGraphView.removeAllViews();
			fullGraphView.addView(graphView);
		}

		/**
		 * On tablets the compact graph area stays, showing a no-data message without the expand
		 * icon; on phones the area is hidden.
		 */
		private void setEmptyGraphView(View viewTodisplay) {
			FrameLayout minimizedGraph = viewTodisplay
					.findViewById(R.id.minimized_graph);
			if ((appDelegate.findDevice())
					&& context.findViewById(R.id.tab_views) != null) {
				TextView noGraphData = viewTodisplay
						.findViewById(R.id.no_data_for_graph);
				noGraphData.setVisibility(View.VISIBLE);
				noGraphData.setText("Graph data is not available");

				minimizedGraph.setVisibility(View.VISIBLE);
				viewTodisplay.findViewById(R.id.ic_expand).setVisibility(
						View.GONE);

			} else {
				minimizedGraph.setVisibility(View.GONE);
			}
		}

		/**
		 * Margins are given as top, left, bottom, right. The label and axis-title sizes set here
		 * are overridden later by setGraphView, which setZoomLimits calls. One series renderer is
		 * added per colour, and the x text labels are added last.
		 */
		protected void setRenderer(XYMultipleSeriesRenderer renderer,
				int[] colors, PointStyle[] styles,
				ArrayList<Double> xValuesArray, ArrayList<Double> yValuesArray,
				ArrayList<String> displayListForPreviousYear) {
			DisplayMetrics displayMetrics = context.getResources()
					.getDisplayMetrics();
			renderer.setAxisTitleTextSize(16);
			renderer.setChartTitleTextSize(20);
			renderer.setLabelsTextSize(15);
			renderer.setLegendTextSize(15);
			renderer.setPointSize(5f);
			setYAxisTitle(renderer);
			renderer.setLegendHeight(0);
			renderer.setMargins(new int[] { 10,
					siteUtil.convertToDp(40, displayMetrics),
					siteUtil.convertToDp(3, displayMetrics), 10 });
			renderer.setYLabelsAlign(Paint.Align.RIGHT);

			int length = colors.length;
			for (int i = 0; i < length; i++) {
				XYSeriesRenderer r = new XYSeriesRenderer();
				r.setColor(colors[i]);
				renderer.addSeriesRenderer(r);
			}
			setXAxisValue(renderer, xValuesArray, yValuesArray, displayListForPreviousYear);
		}

		/**
		 * Builds the dataset, which also sets the axis bounds on the renderer, before the chart
		 * view is created from both.
		 */
		private View getGraphView(XYMultipleSeriesRenderer renderer,
				boolean isZoomEnabled, ArrayList<Double> xValuesArray,
				ArrayList<Double> yValuesArray,
				ArrayList<Double> shortedResponseTime,
				ArrayList<Double> shortedTimeValues, String typeOfGraph, View viewTodisplay) {

			String[] titles = new String[] { "Response  Time(ms)" };

			View graphView = ChartFactory.getLineChartView(context,
					buildDataset(titles, xValuesArray, yValuesArray, renderer,
							isZoomEnabled, shortedResponseTime,
							shortedTimeValues, typeOfGraph, viewTodisplay), renderer);
			return graphView;
		}

		/**
		 * Axis bounds are set before the series is added. The series itself gets an empty name
		 * rather than the title.
		 */
		protected XYMultipleSeriesDataset buildDataset(String[] titles,
				List<Double> xValuesArray, List<Double> yValuesArray,
				XYMultipleSeriesRenderer renderer, boolean isZoomEnabled,
				ArrayList<Double> shortedResponseTime,
				ArrayList<Double> shortedTimeValues, String typeOfGraph, View viewTodisplay) {
			XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
			setZoomLimits(renderer, isZoomEnabled, shortedResponseTime,
					shortedTimeValues, typeOfGraph);
			addXYSeries(dataset, titles, xValuesArray, yValuesArray, 0, viewTodisplay);

			return dataset;
		}

		/**
		 * The sorted lists are non-empty here, because getGraphValues charts only a non-empty
		 * array. Their last elements are the maxima and their first elements the minima. The x
		 * maximum is the largest x plus 1.
		 */
		private void setZoomLimits(XYMultipleSeriesRenderer renderer,
				boolean isZoomEnabled, ArrayList<Double> shortedResponseTime,
				ArrayList<Double> shortedTimeValues, String typeOfGraph) {
			double graphMaximumXAxis = shortedResponseTime.get(shortedResponseTime.size() - 1);
			graphMaximumXAxis = graphMaximumXAxis + 1;
			double graphMaximumYAxis = shortedTimeValues.get(shortedTimeValues.size() - 1);

			// Headroom above the top reading: from 20 to under 50 adds 20, from 10 to under 20
			// adds 10, from 0 to under 5 adds nothing, and from 5 to under 10 adds 2. Anything
			// else, 50 and up or negative, adds 100. A top of 35 gives 55, and 120 gives 220.
			if ((graphMaximumYAxis < 50) && (graphMaximumYAxis >= 20)) {
				graphMaximumYAxis = graphMaximumYAxis + 20;
			} else if ((graphMaximumYAxis < 20) && (graphMaximumYAxis >= 10)) {
				graphMaximumYAxis = graphMaximumYAxis + 10;
			} else if (graphMaximumYAxis >= 0 && graphMaximumYAxis < 5) {
				graphMaximumYAxis = graphMaximumYAxis + 0;
			} else if (graphMaximumYAxis >= 5 && graphMaximumYAxis < 10) {
				graphMaximumYAxis = graphMaximumYAxis + 2;
			}
			else {
				graphMaximumYAxis = graphMaximumYAxis + 100;
			}
			double graphMinimumXAxis = shortedResponseTime.get(0);

			double graphMinimumYAxis;
			double minimumY = shortedTimeValues.get(0);

			setGraphView(renderer);
			// The large chart may pan up to 1 past the x maximum and zoom up to 5 past it, with
			// 200 extra on y. The compact chart cannot move.
			if (isZoomEnabled) {
				renderer.setPanLimits(new double[] { 0, graphMaximumXAxis + 1, 0, graphMaximumYAxis + 200 });
				renderer.setZoomLimits(new double[] { 0, graphMaximumXAxis + 5, 0, graphMaximumYAxis + 200 });
			} else {
				renderer.setZoomEnabled(false, false);
				renderer.setPanEnabled(false, false);
			}
			// Floor below the lowest reading: above 200 subtract 200, under 50 start at 0,
			// otherwise subtract 50. A lowest reading of 300 gives 100, and 80 gives 30.
			if (minimumY > 200) {
				graphMinimumYAxis = shortedTimeValues.get(0) - 200;
			}
			else if (minimumY < 50) {
				graphMinimumYAxis = 0;
			}
			else {
				graphMinimumYAxis = shortedTimeValues.get(0) - 50;
			}
			int axisColor = context.getResources().getColor(R.color.list_item_main);
			setChartSettings(renderer, "", typeOfGraph, "", graphMinimumXAxis,
					graphMaximumXAxis, graphMinimumYAxis, graphMaximumYAxis,
					axisColor, axisColor);
		}

		/**
		 * setXLabels(0) turns off the numeric x labels, so only the text labels added by
		 * setXAxisValue show. The legend, y grid and custom text grid are off, the backgrounds are
		 * white, and label sizes are converted from sp.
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
			DisplayMetrics displayMetrics = context.getResources()
					.getDisplayMetrics();
			renderer.setLabelsTextSize(siteUtil.convertToSp(10, displayMetrics));
			renderer.setAxisTitleTextSize(siteUtil.convertToSp(12,
					displayMetrics));
			renderer.setBarSpacing(siteUtil.convertToDp(10, displayMetrics));

		}

		/**
		 * Applies the chart title, the x-axis title, fixed x and y bounds, and the axis and label
		 * colours.
		 */
		protected void setChartSettings(XYMultipleSeriesRenderer renderer,
				String title, String xTitle, String yTitle, double xMin,
				double xMax, double yMin, double yMax, int axesColor,
				int labelsColor) {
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
		 * Builds a single series, since the outer loop runs once. Negative readings plot as 0 and
		 * are counted, zero readings are counted, and these counts decide the no-data notice.
		 */
		public void addXYSeries(XYMultipleSeriesDataset dataset,
				String[] titles, List<Double> xValuesArray,
				List<Double> yValuesArray, int scale, View viewTodisplay) {
			int i, k, seriesLength, countForZeroValue = 0, checkForNegativeValue = 0;

			for (i = 0; i < 1; i++) {
				XYSeries series = new XYSeries("", scale);
				seriesLength = xValuesArray.size();
				for (k = 0; k < seriesLength; k++) {

					if (yValuesArray.get(k) >= 0) {
						series.add(xValuesArray.get(k), yValuesArray.get(k));
					} else {
						series.add(xValuesArray.get(k), 0);
						checkForNegativeValue++;
					}
					if (yValuesArray.get(k) == 0) {
						countForZeroValue++;

					}
				}
				dataset.addSeries(series);
				setNoDataForGraph(seriesLength, countForZeroValue, checkForNegativeValue, viewTodisplay);

			}
		}

		/**
		 * The notice shows on both charts only when every point is 0 or every point is negative. A
		 * mix such as 0 and -1 shows no notice.
		 */
		private void setNoDataForGraph(int sizeOfResponse,
				int countForZeroValue, int checkForNegativeValue, View viewTodisplay) {
			if ((sizeOfResponse == countForZeroValue)
					|| (sizeOfResponse == checkForNegativeValue)) {
				TextView noDataForSmallGraph = viewTodisplay
						.findViewById(R.id.no_data_for_graph);
				TextView noDataForFullGraph = viewTodisplay
						.findViewById(R.id.no_data_for_full_graph);
				noDataForSmallGraph.setVisibility(View.VISIBLE);
				noDataForFullGraph.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Label spacing: one day with more than 4 labels marks every 6th. 180 days with more than
		 * 8 labels marks every 6th. 90 days marks every 2nd for 5 to 9 labels and every 4th above
		 * 10. Four or fewer labels marks every one, and every other case marks every 2nd. With
		 * more than 8 labels, the last 3 get no stepped label, and the last entry is always
		 * labelled. For example, 24 hourly points mark 0, 6, 12, 18 and 23.
		 */
		private void setXAxisValue(XYMultipleSeriesRenderer renderer,
				ArrayList<Double> xValuesArray, ArrayList<Double> yValuesArray,
				ArrayList<String> displayListForPreviousYear) {
			int stepInterVal = 2;
			boolean isThreeMonthValue = false;
			int intervalSize = displayListForPreviousYear.size();
			if (intervalSize > 8) {
				isThreeMonthValue = true;
			}
			if ((clicked == 1) && (intervalSize > 4)) {
				stepInterVal = 6;
			}
			else if ((clicked == 180) && (intervalSize > 8)) {
				stepInterVal = 6;
			}
			else if ((clicked == 90) && (intervalSize > 4) && (intervalSize < 10)) {
				stepInterVal = 2;
			} else if ((clicked == 90) && (intervalSize > 10)) {
				stepInterVal = 4;
			} else if (intervalSize <= 4) {
				stepInterVal = 1;
			}
			int size = intervalSize;
			if (isThreeMonthValue == true) {
				size = size - 3;
			}
			for (int i = 0; i < size; i++) {
				if (i % stepInterVal == 0) {
					renderer.addXTextLabel(xValuesArray.get(i), displayListForPreviousYear.get(i));
				}
			}
			renderer.addXTextLabel(xValuesArray.get(intervalSize - 1), displayListForPreviousYear.get(intervalSize - 1));
		}

		/**
		 * mtype SERVER titles the y axis CPU(%), and every other type gets Response Time(ms). The
		 * trailing newline is part of the title.
		 */
		private void setYAxisTitle(XYMultipleSeriesRenderer renderer) {
			if (mtype.equals("SERVER")) {
				renderer.setYTitle("CPU(%)" + '\n');
			} else {
				renderer.setYTitle("Response Time(ms)" + '\n');
			}

		}

		/**
		 * Sets a thin line with filled points, fills the area under the line in the graph colour,
		 * and uses 30dp value spacing.
		 */
		private void setGraphRenderer(
				XYMultipleSeriesRenderer multipleSeriesRenderer, int graphColor) {
			int length = multipleSeriesRenderer.getSeriesRendererCount();
			for (int i = 0; i < length; i++) {
				XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) multipleSeriesRenderer
						.getSeriesRendererAt(i);
				seriesRenderer.setLineWidth(0.5f);
				seriesRenderer.setFillPoints(true);
				seriesRenderer.setChartValuesSpacing(siteUtil.convertToDp(30,
						context.getResources().getDisplayMetrics()));
				seriesRenderer.setFillBelowLine(true);
				seriesRenderer.setFillBelowLineColor(graphColor);
			}

		}

	}

	/**
	 * The position must be 0 to 4, matching getCount.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	/**
	 * instantiateItem returns the page view itself as the key, so the view and the key must be
	 * equal.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	/**
	 * Removes the view from the pager only. The inflated view stays in its list or SparseArray and
	 * is reused when the page is instantiated again.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Called with true when one task has built both static lists, or when the services load cannot
	 * start because there is no network.
	 */
	interface TaskFinish {
		public void onFinishTask(boolean isFinished);
	}

	interface HidePullToRefresh {
		public void hidePullToRefresh();
	}

	interface SetPullTorefresh {
		public void setPullToRefresh();
	}

}
