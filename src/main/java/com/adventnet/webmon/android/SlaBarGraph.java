/*
 * Builds one row of an SLA bar chart from a JSON record. getView reuses or inflates the row
 * layout, labels it with a shortened recordTime, clears the bar row and then fills it. The type
 * string given to the constructor picks how the row is filled: "Responsive Sla" draws one colored
 * bar per positive response stat, and any other value draws one achieved bar plus a blank filler
 * up to 100. Bar widths come from addResponseBar and addEmptyView, which scale percentage units by
 * the width passed to the constructor.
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
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlaBarGraph{
	/**
	 * Two decimal places with at least one integer digit, so 5 prints as 5.00 and 99.456 as 99.46.
	 */
	DecimalFormat pFormat = new DecimalFormat("##0.00");
	DisplayMetrics displayMetrics;
	/**
	 * Compared with "Responsive Sla" in setSlaResultsList to choose the drawing path.
	 */
	String type = "";
	String previousHeader="";
	Context context;
	
	public Drawable barHeight;
	ArrayList<JSONObject> displayList = new ArrayList<JSONObject>();
	/**
	 * Total width used to scale bars; each percentage unit is width/180 pixels, computed in
	 * integer arithmetic.
	 */
	int width;
	public SlaBarGraph(Context context,int textViewResourceId, ArrayList<JSONObject> objects,Drawable barHeight,int width,String type) {
		this.barHeight = barHeight;
		this.width = width;
		displayList = objects;
		this.context = context;
		displayMetrics = context.getResources().getDisplayMetrics();
		this.type = type;
	}
	
	/**
	 * convertView must be null or a view this class returned before, because its tag is cast to
	 * ViewHolder. Only position 0 gets the period prefixed to its label.
	 */
	public View getView(int position, View convertView,JSONObject graphValues, String period,LayoutInflater inflater) throws JSONException {
		// assign the view we are converting to a local variable
		View v = convertView;

		if (v == null) {

			v = inflater.inflate(R.layout.sla_list_graph, null);
			initiateViews(v);
		}
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		// Recycled rows still hold the previous record's bars, so they are removed before new ones
		// are added.
		viewHolder.slaBarTable.removeAllViews(); 
		JSONObject resultsMonitor = graphValues;
		String time = graphValues.getString("recordTime");
		if(position == 0){
			viewHolder.timeResult.setText(period+" "+setTitle(time));
		}
		else{
			viewHolder.timeResult.setText(setTitle(time));
		}
		setSlaResultsList(position,v,viewHolder,resultsMonitor,time);
		// return the view
		return v;
	}

	// Shortens the record time to the part shown as the row label
private String setTitle(String title) {
		
	// Splits on single whitespace characters, so two spaces in a row give an empty token and
	// change the count that picks the branch below; a token count of zero or above four leaves the
	// result empty.
	String[] splitedTime = title.split("\\s");
	
	String timeResult = "";
	
	// With four tokens the last one is kept; for example "a b c 14:30" gives "14:30", which the
	// colon step turns into "14".
	if(splitedTime.length == 4){
		timeResult = splitedTime[3];
	}
	else if(splitedTime.length == 3){
		// With three tokens the first token is joined to the second one cut at its first comma, so
		// "A 12, B" gives "A 12".
		String[] removingComma = splitedTime[1].split(",");
		timeResult = splitedTime[0]+" "+removingComma[0];
		
	}
	else if(splitedTime.length == 2){
		
		// Two tokens: the second token is kept unless the text has a comma and no "Week", in which
		// case the first token up to its comma is used.
		if(!title.contains("Week") && !title.contains(",")){
			timeResult = splitedTime[1];
		}
		if(!title.contains("Week") && title.contains(",")){
			timeResult = splitedTime[0].split(",")[0];
		}
		if(title.contains("Week")){
			timeResult = splitedTime[1];
		}
	}
	else if(splitedTime.length == 1){
		timeResult = splitedTime[0];
	}
	
	
	// Keeps only the part before the first colon, so 09:00 becomes 09.
	if (timeResult.contains(":")) {
		String[] time = timeResult.split(":");
		timeResult = time[0];

	}
	
	return timeResult;
}

	private void setSlaResultsList(int position, View v, ViewHolder viewHolder,JSONObject monitor,String time) {
		// Any type other than exactly "Responsive Sla", including the empty default, takes the
		// composite path.
		if(!type.equals("Responsive Sla")){
			setCompositeResults(monitor,viewHolder,time);
		}
		else 
			setResponseResults(monitor,viewHolder,time);
	}

	private void setResponseResults(JSONObject resultsMonitor,ViewHolder viewHolder,String axisValue) {
		try{
			// The overall percentage is shown unsigned with two decimals. Its text color is then
			// overwritten by each stat that is drawn, so the color of the last positive stat
			// remains.
			String achvdPercentage = resultsMonitor.getString("mxPercent").toString();
			Double percentage= Double.parseDouble(achvdPercentage);
			viewHolder.resultPercentage.setText(Homepage.parseResponse(pFormat.format(Math.abs(percentage))+" %"));
			JSONArray responseTimeValues = (JSONArray)resultsMonitor.get("stats");
			
			for(int i=0;i<responseTimeValues.length();i++){
				JSONObject responseResults = (JSONObject)responseTimeValues.get(i);
				String upWidth = responseResults.get("response").toString();
				Double x = Double.valueOf(upWidth);
				// Stats with a zero or negative response add no bar.
				if(x > 0){
					String color = (String) responseResults.get("rspColor");
					viewHolder.resultPercentage.setTextColor(Color.parseColor(color));
					viewHolder.slaBarTable.addView(addResponseBar(x, color, axisValue));
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
			
		}
	
	/**
	 * Runs once per inflated view; the holder stored as the tag is what getView reads back on
	 * reuse.
	 */
	private void initiateViews(View v) {
		ViewHolder view_holder = new ViewHolder();
		view_holder.timeResult = v.findViewById(R.id.time);
		view_holder.resultPercentage = v.findViewById(R.id.report_percentage_sla);
		view_holder.slaBarTable = v.findViewById(R.id.sla_bar_row);
		view_holder.lastView = v.findViewById(R.id.last_view);
		v.setTag(view_holder);
		
	}

	
	

	/**
	 * Caches the row's child views; initiateViews sets only timeResult, resultPercentage,
	 * slaBarTable and lastView, so the rest stay null.
	 */
	public class ViewHolder {

		TextView dateView;
		TextView resultPercentage;
		TextView timeResult;
		TableRow slaBarTable;
		View lastView;
		View titleLayout;
		LinearLayout success_display;
	}

	private void setCompositeResults(JSONObject resultsMonitor,ViewHolder viewHolder,String axisValue) {
		try{
			// achvd is read as a percentage. A bar of that length is drawn, and when it is below
			// 100 a blank bar of the remaining length follows, so both together span 100 units.
			String upWidth = resultsMonitor.getString("achvd");
			Double x = Double.valueOf(upWidth);
			String color = resultsMonitor.getString("color");
			viewHolder.slaBarTable.addView(addResponseBar(x, color, axisValue));
			if(x < 100){
				viewHolder.slaBarTable.addView(addEmptyView(x));
			}
			viewHolder.resultPercentage.setTextColor(Color.parseColor(color));
			viewHolder.resultPercentage.setText(Homepage.parseResponse(pFormat.format(Math.abs(x))+" %"));
		}
		catch(Exception e){
			e.printStackTrace();
		}
			
		}
	
	/**
	 * Width is x times width/180 with integer division; width 720 gives 4 px per unit, so x = 50
	 * gives 200 px. Values below 1 get 0.5 added: x = 0.2 gives 0.7 × 4 = 2.8, truncated to 2. For
	 * x of zero or less no color or width is set, only the height. A width under 180 makes every
	 * bar zero wide.
	 */
	private View addResponseBar(Double x,String background,String axisValue){
		TextView resultBar = new TextView(context);
		Double resultBarWidth,xValue= 0.0;
		resultBar.setGravity(Gravity.CENTER);
		
		if (x > 0) {
				xValue = 0.0;
				if (x < 1)
					resultBarWidth = (x + 0.5) * (width/180);
				else
					resultBarWidth = x * (width/180);
				resultBar.setBackgroundColor(Color.parseColor(background));
				resultBar.setWidth(Math.abs(resultBarWidth.intValue()));
			}
		resultBar.setHeight(Site24X7Utility.INSTANCE.convertToDp(20, displayMetrics));
		return resultBar;
	}
	/**
	 * Same scaling as addResponseBar, applied to 100 − x and with no background color, so it pads
	 * the row after the achieved bar; x of 100 or more leaves no width set.
	 */
	private TextView addEmptyView(Double x) {

		TextView emptyBar = new TextView(context);
		emptyBar.setGravity(Gravity.CENTER);
		emptyBar.setHeight(Site24X7Utility.INSTANCE.convertToDp(20, displayMetrics));
		Double resultBarWidth,xValue= 0.0;
	 	Double y = (100-x);
		if (y > 0) {
				xValue = 0.0;
				if (y < 1)
					resultBarWidth = (y + 0.5) * (width/180);
				else
					resultBarWidth = y * (width/180);
				emptyBar.setWidth(Math.abs(resultBarWidth.intValue()));
			}		
		return emptyBar;
	}

}
