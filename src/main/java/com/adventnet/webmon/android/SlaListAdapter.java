/*
 * Adapts a list of JSON SLA reports to a list with sticky headers. Each item holds one report
 * under responsetimeslareport, compositeslareport or availabilityslareport. getHeaderId hashes
 * that report's SLA_name so rows with the same name share a header, and getHeaderView shows that
 * name. getView binds a row: response-time reports fill a layout with one line per stats entry,
 * and other reports fill fixed achieved, goal and downtime lines. getView sets the shared
 * viewHolder field before the binding helpers read it, and setSlaName records, per position,
 * whether that row was the first seen for its slaid.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.emilsjolander.components.StickyListHeaders.StickyListHeadersBaseAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlaListAdapter extends StickyListHeadersBaseAdapter {
	ArrayList<JSONObject> displayList = new ArrayList<JSONObject>();
	/**
	 * Reassigned on every getView call and read by setSlaResponseValues, so binding has to go
	 * through getView.
	 */
	private ViewHolder viewHolder = new ViewHolder();
	/**
	 * Maps each slaid seen during binding to its SLA name; entries are never removed.
	 */
	private HashMap<String,String> hashMap=null;
	/**
	 * Maps a row position to "VISIBLE" or "GONE", as recorded by setSlaName.
	 */
	private SparseArray<String> sparseArray=null;
	private DecimalFormat pFormat = new DecimalFormat("##0.00");
	protected final static int SEPERATOR = 299999;
	protected final static int LIST_ITEM = 29999;
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	/**
	 * -1 means no row is highlighted; keepSelecetedItem sets it.
	 */
	private int selectedPosition = -1;
	DisplayMetrics displayMetrics;
	public SlaListAdapter(Context context, int textViewResourceId,
			ArrayList<JSONObject> objects,DisplayMetrics displayMetrics) {
		super(context);
		// The list is kept by reference, so later changes to it show up in getCount and getItem.
		displayList = objects;
		hashMap = new HashMap<String,String>();
		sparseArray= new SparseArray<String>();
		this.displayMetrics = displayMetrics;
	}

	public void keepSelecetedItem(int position) {
		selectedPosition = position;
	}
	
	@Override 
	public int getCount() {
		return displayList.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return displayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}
	
	/**
	 * Converts dp to pixels with the adapter's display metrics and truncates the result, e.g. 22
	 * dp at density 2.0 gives 44 px.
	 */
	private int convertToDp(int value){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, displayMetrics);
	}
	
	/**
	 * Header views use a separate holder, so dateView is not set here.
	 */
	private void initHolder(ViewHolder viewHolder, View v)
	{
		viewHolder.slaResponseLayout = (LinearLayout) (v.findViewById(R.id.response_values));
		viewHolder.slaValuesLayout = (LinearLayout) (v.findViewById(R.id.sla_values));
		viewHolder.slaMember = (TextView) (v.findViewById(R.id.slaMembers));
		viewHolder.statusColor = (TextView) (v.findViewById(R.id.status_color));
		viewHolder.statusTitle = (TextView) (v.findViewById(R.id.slaStatus));
		viewHolder.slaAchieved = (TextView) (v.findViewById(R.id.sla_achieved));
		viewHolder.slaAchievedPercentage = (TextView) (v.findViewById(R.id.percentage_achieved));
		viewHolder.slaGoal = (TextView) (v.findViewById(R.id.goal_title));
		viewHolder.slaGoalAchieved = (TextView) (v.findViewById(R.id.goal_achieved));
		viewHolder.slaDowntime = (TextView) (v.findViewById(R.id.downtimes_title));
		viewHolder.slaDowntimeValue = (TextView) (v.findViewById(R.id.downtimes_value));	
	}
	
	/**
	 * Uses the viewHolder field rather than a parameter, so it relies on getView having already
	 * set that field for view v.
	 */
	private void setSlaResponseValues(JSONObject temp,View v,int position)
	{
		try {
			JSONObject responsiveSla = (JSONObject) temp.get("responsetimeslareport");
			// Only one of the two layouts is shown per row, and a recycled row may have had the
			// other one visible.
			viewHolder.slaValuesLayout.setVisibility(android.view.View.GONE);
			viewHolder.slaResponseLayout.setVisibility(android.view.View.VISIBLE);
			String slaName = responsiveSla.getString("SLA_name");
			String slaID = responsiveSla.getString("slaid");
			setSlaName(slaName,viewHolder,slaID,position);
			viewHolder.slaMember.setText(responsiveSla.getString("monitor_name"));
			// The mxPercent text is shown as received, unlike the goal value of the other reports.
			viewHolder.statusTitle.setText(responsiveSla.getString("mxPercent"));
			viewHolder.statusColor.setBackgroundColor(Color.parseColor(responsiveSla.getString("mxColor")));
			// Clearing first stops a recycled row from keeping the stat lines of its previous
			// item.
			viewHolder.slaResponseLayout.removeAllViews();
			// One params object is shared by every stat line; getResponseLayout sets the same
			// margins on it each time.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			JSONArray stats = (JSONArray)responsiveSla.get("stats");
			for(int i=0;i<stats.length();i++){
				JSONObject statusValue = (JSONObject) stats.get(i);
				viewHolder.slaResponseLayout.addView(getResponseLayout(statusValue,layoutParams));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds one horizontal line. The weight sum of 3.25 splits the width 1.25 to 2, so the name
	 * takes about 38% and the achvd percentage about 62%.
	 */
	private LinearLayout getResponseLayout(JSONObject statusValue,LinearLayout.LayoutParams layoutParams) throws JSONException {
		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setWeightSum(3.25f);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParams.setMargins(convertToDp(22), convertToDp(7), 0, 0);
		titleLayout.setLayoutParams(layoutParams);
		RobotoTextView titles = new RobotoTextView(getContext(),null);
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.25f);
		LinearLayout.LayoutParams percentLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f);
		RobotoTextView titlePercent = new RobotoTextView(getContext(),null);
		titlePercent.setTextColor(Color.parseColor("#9c9da0"));
		
		titles.setText(statusValue.getString("name"));
		titles.setEllipsize(TextUtils.TruncateAt.END);
		titles.setGravity(Gravity.LEFT);
		titles.setSelected(true);
		// Long names are kept to one line and cut with an ellipsis at the end.
		titles.setSingleLine();
		titles.setLayoutParams(textLayoutParams);
		titles.setTextColor(Color.parseColor("#6d6e6f"));
		titles.setTextSize(14);
		titles.setFont(getContext(),"fonts/Roboto-Medium.ttf");
		
		
		titlePercent.setText("  :  "+statusValue.getString("achvd")+" %");
		titlePercent.setTextSize(14);
		titlePercent.setLayoutParams(percentLayoutParams);
		// This replaces the color set when the view was created.
		titlePercent.setTextColor(Color.parseColor("#a0a0a0"));
		titlePercent.setGravity(Gravity.LEFT);
		titlePercent.setFont(getContext(),"fonts/Roboto-Regular.ttf");
		
		titleLayout.addView(titles);
		titleLayout.addView(titlePercent);
		
		
		return titleLayout;
		
	}

	/**
	 * Availability and composite reports share this layout; its labels are rewritten on every
	 * bind.
	 */
	private void setSlaOthersValue(JSONObject othersSla,ViewHolder viewHolder,int position)
	{
		viewHolder.slaValuesLayout.setVisibility(android.view.View.VISIBLE);
		viewHolder.slaResponseLayout.setVisibility(android.view.View.GONE);
		try {
			String slaName = othersSla.getString("SLA_name");
			String slaID = othersSla.getString("slaid");
			setSlaName(slaName,viewHolder,slaID,position);
			viewHolder.slaMember.setText(othersSla.getString("monitor_name"));
			viewHolder.statusTitle.setText(othersSla.getString("target"));
			viewHolder.statusColor.setBackgroundColor(Color.parseColor(othersSla.getString("tgtColor")));
			viewHolder.slaAchieved.setText("SLA Achieved");
			viewHolder.slaGoal.setText("Goal");
			viewHolder.slaDowntime.setText("Downtime");
			// Goal is parsed and shown unsigned with two decimals, so "99.5" becomes 99.50 before
			// Homepage.parseResponse, while Achieved is shown as received.
			Double percentage = Double.parseDouble(othersSla.getString("Goal"));
			viewHolder.slaAchievedPercentage.setText("  :  "+othersSla.getString("Achieved")+" %");
			viewHolder.slaGoalAchieved.setText("  :  "+Homepage.parseResponse(pFormat.format(Math.abs(percentage))+" %"));
			viewHolder.slaDowntimeValue.setText("  :  "+othersSla.getString("Total_Downtime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The first bind of an slaid marks its position VISIBLE, and later binds only fill positions
	 * not yet recorded. Example: positions 0 and 1 share slaid 7. Binding 0 first records 0 as
	 * VISIBLE, binding 1 then records GONE, and rebinding 0 keeps VISIBLE because its key exists.
	 * If 1 is bound first, 1 becomes VISIBLE instead, so the result depends on bind order.
	 */
	private void setSlaName(String slaName,ViewHolder viewHolder,String slaID,int position) {
		if(!hashMap.containsKey(slaID)){
			hashMap.put(slaID,slaName);
			sparseArray.put(position, "VISIBLE");
		}
		else if(sparseArray.indexOfKey(position)<0){
			sparseArray.put(position, "GONE");
		}
		
	}

	/**
	 * Checks the report keys in the order response time, composite, availability; an item with
	 * none of them gets an empty header text. viewHolder must be a header holder whose dateView is
	 * set.
	 */
	public String getSeperatorText(JSONObject monitors,ViewHolder viewHolder) throws JSONException {
		String seperator = "";
		JSONObject monitor = monitors;
		
			
			if(monitor.has("responsetimeslareport")){
				seperator = getSeperatorName(monitor,"responsetimeslareport");
				
			}
			else if(monitor.has("compositeslareport")){
				seperator = getSeperatorName(monitor,"compositeslareport");
			}
			else if(monitor.has("availabilityslareport")){
				seperator = getSeperatorName(monitor,"availabilityslareport");
			}
		
				viewHolder.dateView.setText(seperator);
		
		return seperator;
	}
	

	private String getSeperatorName(JSONObject monitor,String type) throws JSONException
	{
		
		return monitor.getJSONObject(type).getString("SLA_name");
		
	}
	
	
	/**
	 * Header rows inflate their own layout and holder, filling only dateView.
	 */
	@Override
	public View getHeaderView(int position, View convertView) {
		View v =convertView;
		if (v == null) {
			LayoutInflater inflater= LayoutInflater.from(getContext());
			ViewHolder headerHolder = new ViewHolder();
			v =  inflater.inflate(R.layout.seperator_for_sla, null);
			headerHolder.dateView = v.findViewById(R.id.sla_separator);
			v.setTag(headerHolder);
		}
		ViewHolder headerHolder = (ViewHolder) v.getTag();
		JSONObject monitor = getItem(position);
		
		try {
			getSeperatorText(monitor,headerHolder);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return v;
	}

	 /**
	  * Uses the same key order as getSeperatorText and returns that report's SLA_name for hashing.
	  */
	 private String getHeaderText(JSONObject monitor) throws JSONException
	 {
		 String seperator = "";
		 if(monitor.has("responsetimeslareport")){
				seperator = "responsetimeslareport";
				
			}
			else if(monitor.has("compositeslareport")){
				seperator = "compositeslareport";
			}
			else if(monitor.has("availabilityslareport")){
				seperator = "availabilityslareport";
			}
		 
		 return getSeperatorName(monitor,seperator);
	 }
	 
	 /**
	  * Returns -1 for positions outside the list and 0 when the name lookup throws; otherwise it
	  * returns the hash of SLA_name. Rows with equal names therefore share a header id, as do
	  * different names whose hashes collide.
	  */
	 @Override
	 public long getHeaderId(int position) {
		 int length = displayList.size();
		 long l = -1L;
		 if (position >= 0 && position < length) 
		 {
			 JSONObject item = displayList.get(position);
			 int headerHash = 0;
			 try {
				 headerHash = getHeaderText(item).hashCode();
			 } catch (JSONException e) {
				 e.printStackTrace();
			 }
			 l = (long) headerHash;
		 }
		 return l;
	 }

	@Override
	public View getView(int position, View v) {
		
		if (v == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			v= inflater.inflate(R.layout.sla_monitors_list, null);
			initHolder(viewHolder,v);
			v.setTag(viewHolder);
		}
		viewHolder = (ViewHolder)v.getTag();
		JSONObject temp = displayList.get(position);
		// Response-time reports are checked first; otherwise availability is used when that key
		// exists, or else composite.
		if(temp.has("responsetimeslareport"))
			setSlaResponseValues(temp,v,position);
		else{
			try {
				String value_getter;
				if(temp.has("availabilityslareport"))
					value_getter ="availabilityslareport";
					else
						value_getter ="compositeslareport";
				JSONObject jsonObject = (JSONObject)temp.get(value_getter);
				
				setSlaOthersValue(jsonObject,viewHolder,position);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The background is set on every bind because a recycled view keeps whatever background it
		// had before.
		if(selectedPosition >= 0 && selectedPosition == position){
			v.setBackgroundResource(R.drawable.list_gradient);
		}
		else{
			v.setBackgroundResource(R.drawable.listitem_center);
		}
		return v;
		
	}
	
	

	
	/**
	 * Shared by list rows and header rows, each filling a different subset of fields; headerRow is
	 * never assigned here.
	 */
	public static class ViewHolder {
		LinearLayout slaResponseLayout = null;
		LinearLayout slaValuesLayout = null;
		View headerRow;
		TextView  slaMember = null;
		TextView statusColor = null;
		TextView statusTitle = null;
		TextView slaAchieved = null;
		TextView slaAchievedPercentage = null;
		TextView slaGoal = null;
		TextView slaGoalAchieved = null;
		TextView slaDowntime = null;
		TextView slaDowntimeValue = null;
		TextView  dateView = null;
	}	
	
}
