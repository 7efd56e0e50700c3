/*
 * Fills a sticky-header list with SLA result rows, each read from a prebuilt JSONObject, and draws
 * each row as a horizontal bar inside a TableRow. Any type other than "Responsive Sla" draws one
 * achieved-percentage bar plus a filler for the rest up to 100; "Responsive Sla" draws one bar per
 * positive entry of "stats". Header and row labels come from trimming the "seperator" and
 * "recordTime" strings. The last row also shows the x-axis and a legend built from
 * statsPercentage. The legend uses a phone or tablet layout, chosen by which container the
 * inflated row layout has. All legend text views share the layoutParams fields built once in
 * setLayoutParams.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.emilsjolander.components.StickyListHeaders.StickyListHeadersBaseAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlaResultsListAdapter extends StickyListHeadersBaseAdapter {
	LinearLayout.LayoutParams layoutParams;
	LinearLayout.LayoutParams layoutParams_color;
	LinearLayout.LayoutParams layoutParams_color_bg;
	LinearLayout.LayoutParams layoutParams1;
	protected static final int LIST_ITEM = 29999;
	protected static final int SEPERATOR = 299999;
	/**
	 * Each element is expected to carry "headerId", "recordTime" and "seperator", plus either
	 * "achvd" and "color" or "mxPercent" and "stats", depending on type.
	 */
	ArrayList<JSONObject> displayList = new ArrayList<JSONObject>();
	private String type = null;
	/**
	 * Legend source: entries with "name" and "color", plus "achvd" for the "Responsive Sla" type.
	 */
	private JSONArray statsPercentage = new JSONArray();
	DecimalFormat pFormat = new DecimalFormat("##0.00");
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	public int width;
	public Drawable barHeight;
	DisplayMetrics displayMetrics;
	SlaBarGraph barGraph;
	/**
	 * Prefixed to the time label of the first row only.
	 */
	String period;

	public SlaResultsListAdapter(Context context,
			ArrayList<JSONObject> resultsList, String type, int width,
			Drawable barHeight, JSONArray statsPercentage,
			DisplayMetrics displayMetrics, String period) {
		super(context);

		this.type = type;
		this.displayList = resultsList;
		this.width = width;
		this.barHeight = barHeight;
		this.statsPercentage = statsPercentage;
		this.displayMetrics = displayMetrics;
		setLayoutParams();
		this.period = period;
		barGraph = new SlaBarGraph(getContext(), 0, null, barHeight, width,
				type);

	}

	private void setLayoutParams() {
		// width / 17 is integer division done before widening, e.g. a width of 1080 gives 63, and
		// 38 (1080 / 28) when findDevice is true; the result becomes the height of layoutParams,
		// used by the legend text views.
		double colWidth = width / 17;
		int colorWidth = (int) colWidth;
		layoutParams_color = new LinearLayout.LayoutParams(
				siteUtil.convertToDp(10, displayMetrics),
				siteUtil.convertToDp(10, displayMetrics));

		layoutParams_color.setMargins(0, siteUtil.convertToDp(8, displayMetrics), 15, 3);

		if (AppDelegate.INSTANCE.findDevice()) {
			colorWidth = width / 28;
		}
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, colorWidth);
		layoutParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.setMargins(siteUtil.convertToDp(15, displayMetrics), 0, 0, 0);
		layoutParams_color_bg = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

	}

	@Override
	public int getCount() {

		return displayList.size();
	}

	@Override
	public Object getItem(int position) {

		return displayList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public class ViewHolder {
		TextView dateView;
		TextView timeResult;
		TextView resultPercentage;
		LinearLayout slaBarTable;
		LinearLayout legendView;
		LinearLayout legendLayout; // Legend Layout header
		View xAxisView;
		View dummy;
		TableRow tableRow;
		TableLayout tabLegend; // Legend for tablet layouts
		View titleLayout;
	}

	/**
	 * Header views hold only the date text, tagged through the same ViewHolder type as the rows.
	 */
	@Override
	public View getHeaderView(int position, View convertView) {

		ViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.seperator_for_reportbar, null);
			viewHolder.dateView = convertView
					.findViewById(R.id.date_separator1);

			convertView.setTag(viewHolder);
		}

		viewHolder = (ViewHolder) convertView.getTag();
		JSONObject object = displayList.get(position);
		try {
			String title = object.get("seperator").toString();
			viewHolder.dateView.setText(getHeaderTitle(title));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Splits on single whitespace characters. Four tokens "A B C D" give "A B"; three tokens give
	 * the third; two tokens give "" if "Week" appears, the second token if only a comma appears,
	 * and otherwise the first. Any other count gives "".
	 */
	private String getHeaderTitle(String title) {
		String[] hearderText = title.split("\\s");
		String header = "";
		if (hearderText.length == 4) {

			header = hearderText[0] + " " + hearderText[1];

		} else if (hearderText.length == 3) {

			header = hearderText[2];

		} else if (hearderText.length == 2) {

			if (title.contains("Week") || title.contains(",")) {

				if (!title.contains("Week") && title.contains(",")) {
					header = hearderText[1];
				}

			} else {

				header = hearderText[0];
			}
		}
		return header;
	}

	/**
	 * Returns the row's "headerId"; a row without that key reports 0 because the exception is
	 * caught, and a position out of range gives -1.
	 */
	@Override
	public long getHeaderId(int position) {

		int length = displayList.size();
		if (position >= 0 && position < length) {
			long l = 0;
			JSONObject object = displayList.get(position);
			try {
				l = object.getLong("headerId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return l;
		} else {
			return -1;
		}
	}

	/**
	 * Rows are recycled, so the bar row and the tablet legend are emptied before each bind;
	 * without this, bars from earlier rows would pile up.
	 */
	@Override
	protected View getView(int position, View convertView) {

		ViewHolder viewHolder = null;

		LayoutInflater layoutInflater = LayoutInflater.from(getContext());

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.layout_sla_bar_graph,
					null);
			initiateViews(convertView);

		}

		viewHolder = (ViewHolder) convertView.getTag();

		viewHolder.tableRow.removeAllViews(); // removing bar view

		if (viewHolder.tabLegend != null) {
			viewHolder.tabLegend.removeAllViews();
		}

		try {

			JSONObject displayListView = displayList.get(position);

			int headerId = 0;
			int nextHeader = 0;
			int nextPosition = position;
			int nextPositionHeader = 0;

			// Despite its name, this is the current row's header id.
			nextHeader = displayList.get(position).getInt("headerId");

			nextPosition = nextPosition + 1;

			setSlaResultsList(position, convertView, viewHolder,
					displayListView);
			String time = displayListView.getString("recordTime");
			if (position == 0) {
				viewHolder.timeResult.setText(period + " "
						+ setTitle(time));
			} else {
				viewHolder.timeResult.setText(setTitle(time));
			}

			// For the last row nextPositionHeader stays 0, so only the check below can show its
			// axis.
			if (nextPosition < getCount()) {
				nextPositionHeader = displayList.get(nextPosition).getInt(
						"headerId");
			}
			// Shows the x-axis under the last row of group 1, where the next row starts group 2.
			if (nextPositionHeader == 2 && nextHeader == 1) {
				viewHolder.xAxisView.setVisibility(View.VISIBLE);
				headerId = nextHeader + 1;
			} else {
				viewHolder.xAxisView.setVisibility(View.GONE);
			}

			// Only the final row builds and shows the legend, and it always shows the axis even if
			// the check above hid it.
			if (position == getCount() - 1) {
				viewHolder.xAxisView.setVisibility(View.VISIBLE);
				setResponseValue(convertView, viewHolder);
				viewHolder.legendLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.legendLayout.setVisibility(View.GONE);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Reduces a record time to a short label. Four tokens give the fourth; three tokens "A B,C D"
	 * give "A B" (the second token is cut at its first comma). Two tokens give the second if
	 * "Week" appears, the part of the first before a comma if only a comma appears, and otherwise
	 * the second. One token is kept whole. Finally only the part before the first colon is kept,
	 * so "10:30" becomes "10".
	 */
	private String setTitle(String str) {
		String[] splitedTime1 = str.split("\\s");
		String timeResult = "";
		if (splitedTime1.length == 4) {

			timeResult = splitedTime1[3];

		} else if (splitedTime1.length == 3) {
			String[] removingComma = splitedTime1[1].split(",");
			timeResult = splitedTime1[0] + " " + removingComma[0];

		} else if (splitedTime1.length == 2) {

			if (str.contains("Week") || str.contains(",")) {

				if (!str.contains("Week") && str.contains(",")) {
					String[] removingComma = splitedTime1[0].split(",");
					timeResult = removingComma[0];
				}
			} else {

				timeResult = splitedTime1[1];

			}
			if (str.contains("Week")) {

				timeResult = splitedTime1[1];

			}

		} else if (splitedTime1.length == 1) {

			timeResult = splitedTime1[0];

		}
		if (timeResult.contains(":")) {
			String[] time = timeResult.split(":");
			timeResult = time[0];
		}

		return timeResult;
	}

	/**
	 * Builds and tags the ViewHolder once per inflated row. legendView, tabLegend and dummy are
	 * null when the inflated layout lacks those ids, and later code branches on that.
	 */
	private void initiateViews(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.legendView = convertView
				.findViewById(R.id.legend_view);
		viewHolder.legendLayout = convertView
				.findViewById(R.id.legend_layout);
		viewHolder.timeResult = convertView.findViewById(R.id.time);
		viewHolder.resultPercentage = convertView
				.findViewById(R.id.report_percentage_sla);
		viewHolder.slaBarTable = convertView
				.findViewById(R.id.sla_results_graph);
		viewHolder.xAxisView = convertView.findViewById(R.id.last_view);
		convertView.setBackgroundResource(R.drawable.listitem_center);
		viewHolder.tableRow = convertView
				.findViewById(R.id.sla_bar_row);
		viewHolder.dummy = convertView.findViewById(R.id.dummy_land);
		viewHolder.tabLegend = convertView
				.findViewById(R.id.tab_legend);

		convertView.setDuplicateParentStateEnabled(true);
		convertView.setOnClickListener(null);
		convertView.setTag(viewHolder);
	}

	/**
	 * Only the exact string "Responsive Sla" selects the response-time rendering; every other type
	 * is drawn as composite.
	 */
	private void setSlaResultsList(int position, View convertView,
			ViewHolder viewHolder, JSONObject displayListView) {

		if (!type.equals("Responsive Sla")) {
			setCompositeResults(displayListView, viewHolder);
		} else {
			setResponseResults(displayListView, viewHolder);
		}
	}

	/**
	 * Draws the achieved percentage as one coloured bar, then a filler for the rest, e.g. achvd
	 * 97.5 gives a bar plus a 2.5 filler and the label "97.50 %". A parse or key failure is
	 * caught, leaving the row partly filled.
	 */
	private void setCompositeResults(JSONObject displayListView,
			ViewHolder viewHolder) {

		try {

			String upWidth = displayListView.getString("achvd");
			Double x = Double.valueOf(upWidth);

			String color = displayListView.getString("color");

			viewHolder.tableRow.addView(addResponseBar(x, color, viewHolder));

			if (x < 100) {
				viewHolder.tableRow.addView(addEmptyView(x));
			}

			viewHolder.resultPercentage.setText(Homepage.parseResponse(pFormat
					.format(+Math.abs(x)) + " %"));

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * The label comes from "mxPercent", and each "stats" entry with a positive "response" adds a
	 * bar coloured by "rspColor". Entries of zero or below add nothing.
	 */
	private void setResponseResults(JSONObject displayListView,
			ViewHolder viewHolder) {

		try {

			String achvdPercentage = displayListView.getString("mxPercent")
					.toString();

			Double percentage = Double.parseDouble(achvdPercentage);

			viewHolder.resultPercentage.setText(Homepage
					.parseResponse(pFormat.format(+Math.abs(percentage))
							+ " %"));

			JSONArray responseTimeValues = (JSONArray) displayListView
					.get("stats");
			for (int i = 0; i < responseTimeValues.length(); i++) {

				JSONObject responseResults = (JSONObject) responseTimeValues
						.get(i);

				String upWidth = responseResults.get("response").toString();

				Double x = Double.valueOf(upWidth);

				if (x > 0) {

					String color = (String) responseResults.get("rspColor");

					viewHolder.tableRow
							.addView(addResponseBar(x, color, viewHolder));

				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Pixels per unit are width / totalWidth in integer division, so for width 1080 a factor of 6
	 * gives x=50 a 300 px bar, or 3 and 150 px with the 280 scale. Values under 1 are padded by
	 * 0.5 (x=0.2 gives 4 px). Screens narrower than totalWidth get a factor of 0. For x of 0 or
	 * less, neither width nor colour is set, only the height.
	 */
	private TextView addResponseBar(Double x, String background,
			ViewHolder holder) {
		RobotoTextView resultBar = new RobotoTextView(getContext(), null);
		resultBar.setGravity(Gravity.CENTER);

		int totalWidth = 180;
		// The wider 280 scale applies only to composite rows in layouts that contain the dummy
		// view.
		if (holder.dummy != null && !type.equals("Responsive Sla")) {
			totalWidth = 280;
		}
		if (x > 0) {
			Double resultBarWidth = 0.0;

			if (x < 1) {
				resultBarWidth = (x + 0.5) * (width / totalWidth);
			} else {
				resultBarWidth = x * (width / totalWidth);
			}

			resultBar.setBackgroundColor(Color.parseColor(background));

			resultBar.setWidth((Math.abs(resultBarWidth.intValue())));
		}

		resultBar.setHeight(Site24X7Utility.INSTANCE.convertToDp(20, displayMetrics));

		return resultBar;

	}

	/**
	 * The filler covers 100 - x at width / 200 pixels per unit, e.g. width 1080 and x 97.5 give
	 * 2.5 * 5 = 12 px. Its height is taken from barHeight's intrinsic height.
	 */
	private TextView addEmptyView(Double x) {

		TextView emptyBar = new TextView(getContext());
		emptyBar.setGravity(Gravity.CENTER);
		emptyBar.setHeight(barHeight.getIntrinsicHeight());
		Double y = 100 - x;
		if (y > 0) {
			Double emptyBarWidth = 0.0;

			if (y < 1) {
				emptyBarWidth = (y + 0.5) * (width / 200);
			} else {
				emptyBarWidth = y * (width / 200);
			}

			emptyBar.setWidth((Math.abs(emptyBarWidth.intValue())));
		}

		return emptyBar;

	}

	/**
	 * Phone layouts, which have legendView, list each entry with its achieved percentage for
	 * "Responsive Sla", or the distinct names otherwise. Other layouts use the tablet table.
	 * Hashtable key order is unspecified, so the composite legend order may differ from
	 * statsPercentage.
	 */
	private void setResponseValue(View convertView, ViewHolder viewHolder)
			throws JSONException {
		int statsPercentageLength = statsPercentage.length();

		if (viewHolder.legendView != null) {

			// Cleared because recycled rows keep legend entries from an earlier bind.
			viewHolder.legendView.removeAllViews();

			Hashtable<String, String> hashMap = new Hashtable<String, String>();

			for (int i = 0; i < statsPercentageLength; i++) {

				JSONObject stats_colors = (JSONObject) statsPercentage.get(i);

				if (type.equals("Responsive Sla")) {

					String targetName = stats_colors.getString("name")
							.toString();
					String color_for_success = stats_colors
							.getString("color");
					String value = stats_colors.getString("achvd").toString();
					viewHolder.legendView.addView(setPhoneLegend(targetName,
							color_for_success, value));

				}

				else {

					checkForDuplicateLegend(stats_colors, hashMap);

				}

			}

			if (hashMap.size() > 0) {
				Enumeration<String> enumKey = hashMap.keys();

				while (enumKey.hasMoreElements()) {

					String key = enumKey.nextElement();
					String val = hashMap.get(key);

					viewHolder.legendView.addView(setPhoneLegend(key, val, null));

				}
			}
		} else {

			setTabViewsLegend(convertView, viewHolder);

		}

	}

	/**
	 * A colour swatch, the target name, and " - value %" when a value is given. Setting margins
	 * here changes the layoutParams object that every label view shares.
	 */
	private View setPhoneLegend(String targetName, String color_for_success,
			String value) {
		LinearLayout displayStatus = new LinearLayout(getContext());
		displayStatus.setOrientation(LinearLayout.HORIZONTAL);

		layoutParams.setMargins(0, 3, 0, 3);

		TextView response_color = new TextView(getContext());
		response_color.setBackgroundColor(Color.parseColor(color_for_success));
		response_color.setLayoutParams(layoutParams_color);
		displayStatus.addView(response_color);

		displayStatus.addView(getTargetTextView(targetName));
		if (value != null) {
			displayStatus.addView(getTargetTextView(" - " + value + " %"));
		}
		displayStatus.setLayoutParams(layoutParams1);
		return displayStatus;
	}

	/**
	 * Packs two legend cells per TableRow. For "Responsive Sla" the loop index is advanced inside
	 * the body, so five entries form rows (0,1), (2,3), (4). Composite names are deduplicated
	 * first and then paired off from the enumeration. This path runs only when legendView is
	 * absent and expects tab_legend to exist.
	 */
	private void setTabViewsLegend(View convertView, ViewHolder viewHolder)
			throws JSONException {
		Hashtable<String, String> hashMap = new Hashtable<String, String>();
		int n = statsPercentage.length();
		for (int i = 0; i < n; i++) {
			JSONObject stats_colors = (JSONObject) statsPercentage.get(i);
			if (type.equals("Responsive Sla")) {
				TableRow tableRow = new TableRow(getContext());
				TableRow.LayoutParams lp = new TableRow.LayoutParams(
						TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 0, 10, 0);
				lp.weight = 2;
				tableRow.setLayoutParams(lp);
				tableRow.addView(addViews(stats_colors));
				i++;
				if (i < n) {
					stats_colors = (JSONObject) statsPercentage.get(i);
					tableRow.addView(addViews(stats_colors));
				}

				viewHolder.tabLegend.addView(tableRow);
			} else {
				checkForDuplicateLegend(stats_colors, hashMap);
			}
		}

		if (!type.equals("Responsive Sla")) {
			Enumeration<String> enumKey = hashMap.keys();
			while (enumKey.hasMoreElements()) {
				String key = enumKey.nextElement();
				String val = hashMap.get(key);
				TableRow tableRow = new TableRow(getContext());
				TableRow.LayoutParams lp = new TableRow.LayoutParams(
						TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 0, 10, 0);
				lp.weight = 2;
				tableRow.setLayoutParams(lp);
				tableRow.addView(createLegend(key, val, null));

				if (enumKey.hasMoreElements()) {
					String key1 = enumKey.nextElement();
					String val1 = hashMap.get(key1);
					tableRow.addView(createLegend(key1, val1, null));

				}

				viewHolder.tabLegend.addView(tableRow);
			}
		}
	}

	/**
	 * The first colour seen for a name is kept, and later entries with the same name are ignored,
	 * e.g. A:c1, B:c2, A:c3 gives {A:c1, B:c2}.
	 */
	private void checkForDuplicateLegend(JSONObject stats_colors,
			Hashtable<String, String> hashMap) throws JSONException {
		String targetName = stats_colors.getString("name").toString();
		String color_for_success = stats_colors.getString("color");

		if (hashMap.size() == 0) {
			hashMap.put(targetName, color_for_success);
		}

		if (hashMap.size() > 0) {

			if (!hashMap.containsKey(targetName)) {
				hashMap.put(targetName, color_for_success);
			}
		}
	}

	/**
	 * "achvd" is read only for "Responsive Sla", so composite cells show no percentage.
	 */
	private View addViews(JSONObject stats_colors) throws JSONException {
		String targetName = stats_colors.getString("name").toString();
		String color_for_success = stats_colors.getString("color");
		String value = null;

		if (type.equals("Responsive Sla")) {
			value = stats_colors.getString("achvd").toString();
		}

		return createLegend(targetName, color_for_success, value);
	}

	/**
	 * Same content as setPhoneLegend, but with zero width and weight 1, so the two cells of a
	 * table row split its width equally.
	 */
	private View createLegend(String targetName, String color, String value) {

		LinearLayout displayStatus = new LinearLayout(getContext());
		displayStatus.setOrientation(LinearLayout.HORIZONTAL);

		layoutParams.setMargins(0, 3, 0, 3);

		TextView response_color = new TextView(getContext());
		response_color.setBackgroundColor(Color.parseColor(color));
		response_color.setLayoutParams(layoutParams_color);
		displayStatus.addView(response_color);

		displayStatus.addView(getTargetTextView(targetName));
		if (value != null) {
			displayStatus.addView(getTargetTextView(" - " + value + " %"));
		}

		TableRow.LayoutParams row = new TableRow.LayoutParams(0,
				TableRow.LayoutParams.WRAP_CONTENT, 1);

		displayStatus.setLayoutParams(row);
		return displayStatus;
	}

	/**
	 * Labels share layoutParams, whose height is the colorWidth from setLayoutParams, and are
	 * forced onto one line in a fixed grey.
	 */
	private RobotoTextView getTargetTextView(String targetName) {
		RobotoTextView response_name = new RobotoTextView(getContext(), null);
		response_name.setText(targetName);
		response_name.setTextSize(13);
		response_name.setTextColor(Color.parseColor("#646464"));
		response_name.setSingleLine();
		response_name.setLayoutParams(layoutParams);
		return response_name;
	}
}
