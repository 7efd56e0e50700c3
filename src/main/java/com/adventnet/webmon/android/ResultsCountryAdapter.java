/*
 * Binds each JSON result object to one list row that shows a location name, a percentage and up to
 * three horizontal bars sized from the "up", "dp" and "mp" values. getView inflates
 * details_report_bar only when no recycled view is given, and keeps the row's text views in a
 * ViewHolder tag. It then styles the row background by position (top, middle, bottom or single)
 * and reads the JSON fields in order, with setLocation turning the "ln" code into a display name.
 * Bar widths scale with the width passed to the constructor, and bar heights come from the
 * intrinsic height of the drawable passed with it.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultsCountryAdapter extends ArrayAdapter<JSONObject>{

	   /**
	    * This is the same list object handed to the superclass, and getCount and getView read rows
	    * from it by index.
	    */
	   private ArrayList<JSONObject> displayList = new ArrayList<JSONObject>();
	   /**
	    * Only its intrinsic height is used, as the height of every bar.
	    */
	   private Drawable rowHeight = null;
	   /**
	    * Total width the bars are scaled against; see the width steps in getView.
	    */
	   private int width;
	   /**
	    * Scratch result of setLocation, overwritten on every call.
	    */
	   private String location;

	   public ResultsCountryAdapter(Context context, ArrayList<JSONObject> objects,int width ,Drawable height) {
	      super(context, R.layout.details_report_bar, objects);
	    this.displayList = objects;
	      this.width = width;
	      rowHeight = height;
	   }

	   @Override
	   public int getCount() {
		   // The row count comes from displayList; the superclass result is not used.
		   super.getCount();
		 return displayList.size();
	   }

	   
	   @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
	      View listItemView = convertView;
	      LayoutInflater mInflater = LayoutInflater.from(getContext());

	      if (listItemView == null) {
	         // Inflated with no parent, so the layout params on the XML root are not applied.
	         listItemView = mInflater.inflate(R.layout.details_report_bar, null);
	         ViewHolder holder = new ViewHolder();
	         holder.locationName = listItemView.findViewById(R.id.location_status);
	         holder.countryName = listItemView.findViewById(R.id.country);
	         holder.resultPercentage = listItemView.findViewById(R.id.country_percentage);
	         holder.resultBar = listItemView.findViewById(R.id.up);
	     	    
	         // The holder travels on the view as its tag, so a recycled convertView skips the
	         // lookups above.
	         listItemView.setTag(holder);
	      }

	      ViewHolder holder = (ViewHolder) listItemView.getTag();
	      JSONObject locationValues = displayList.get(position);

	            // A one-row list must be tested first, or its only row would get just the bottom
	            // style. With three rows, positions 0, 1 and 2 get the top, center and bottom
	            // backgrounds, and only row 0 shows the locationName header.
	            if(position == 0 && position == displayList.size()-1){
	            	listItemView.setBackgroundResource(R.drawable.listitem_bg_single);
	            	holder.locationName.setVisibility(View.VISIBLE);
	            }else if(position == displayList.size()-1){
	            	holder.locationName.setVisibility(View.GONE);
	            	listItemView.setBackgroundResource(R.drawable.listitem_bg_bottom);
	            }else if(position == 0){
	            	holder.locationName.setVisibility(View.VISIBLE);
	            	listItemView.setBackgroundResource(R.drawable.listitem_bg_top);
	            }else{
	            	holder.locationName.setVisibility(View.GONE);
	            	listItemView.setBackgroundResource(R.drawable.listitem_center);
	            }

	           try {

	        	   // A missing key throws JSONException and skips every later field in this try,
	        	   // so those views keep what a recycled row last showed.
	        	   String country = locationValues.getString("ln");
	               holder.countryName.setText(setLocation(country));
	               
	               String countryPercent = locationValues.getString("ap");
	               holder.resultPercentage.setText(countryPercent+" %");
	               
	         	   // The value arrives as a string; a non-numeric string makes Double.valueOf
	         	   // throw NumberFormatException, which the JSONException catch below does not
	         	   // handle.
	         	   Double x = Double.valueOf(locationValues.getString("up"));
	         	   if(x > 0.0){
	         		   // a recycled holder may still point at another bar
	         		   holder.resultBar  = listItemView.findViewById(R.id.up);
	         		   holder.resultBar.setVisibility(View.VISIBLE);
	         	   Double upBar = 0.0;
	         	   // Values under 1 get 0.5 added so a small nonzero share still draws a bar.
	         	   // width/200 is integer division: width 720 gives a factor of 3, so x = 0.4
	         	   // gives 0.9 * 3 = 2.7 and x = 50 gives 150, which intValue turns into 2 and 150
	         	   // pixels. A width under 200 makes the factor 0 and every bar zero wide.
	         	   if (x<1) {
	         		   upBar = (x+ 0.5) * (width/200);
	         	   } else {
	         		  upBar = x* (width/200);
	         	   }
	         	   holder.resultBar.setHeight(rowHeight.getIntrinsicHeight());
	               holder.resultBar.setWidth(Math.abs(upBar.intValue()));
	               // Only the up bar has its color set in code; the down and main bars are only
	               // sized.
	               holder.resultBar.setBackgroundResource(R.color.success);

	         	   }else{
	         		  holder.resultBar  = listItemView.findViewById(R.id.up);
	         		 holder.resultBar.setVisibility(View.GONE);
	         	   }

	         	   // Same scaling as the up bar, applied to the down view.
	         	   Double y = Double.valueOf(locationValues.getString("dp"));
	         	   if(y > 0.0){
	         		   holder.resultBar  = listItemView.findViewById(R.id.down);
	         		   holder.resultBar.setVisibility(View.VISIBLE);
	         	   Double downBar = 0.0;
	         	   if (y<1) {
	         		   downBar = (y + 0.5) * (width/200);
	         	   } else {
	         		  downBar = y * (width/200);
	         	   }

	         	   holder.resultBar.setHeight(rowHeight.getIntrinsicHeight());
	            holder.resultBar.setWidth(Math.abs(downBar.intValue()));

	         	   }else{
	         		  holder.resultBar  = listItemView.findViewById(R.id.down);
	         		 holder.resultBar.setVisibility(View.GONE);
	         	   }

	         	   // Same scaling again for the main view; after this block holder.resultBar
	         	   // points at the main view whatever it held before.
	         	   Double z = Double.valueOf(locationValues.getString("mp"));
	         	   if(z > 0.0){
	         		   holder.resultBar  = listItemView.findViewById(R.id.main);
	         		   holder.resultBar.setVisibility(View.VISIBLE);
	         	   Double mainBar = 0.0;
	         	   if (z<1) {
	         		   mainBar = (z + 0.5) * (width/200);
	         	   } else {
	         		  mainBar = z* (width/200);
	         	   }

	         	   holder.resultBar.setHeight(rowHeight.getIntrinsicHeight());
	         	holder.resultBar.setWidth(Math.abs(mainBar.intValue()));

	         	   }else{
	         		  holder.resultBar  = listItemView.findViewById(R.id.main);
	         		 holder.resultBar.setVisibility(View.GONE);
	         	   }

			} catch (JSONException e) {
				e.printStackTrace();
			}

	         // The row takes its pressed and focused state from the list. Passing null to
	         // setOnClickListener still marks the row clickable, so taps stop at the row.
	         listItemView.setDuplicateParentStateEnabled(true);
	         listItemView.setOnClickListener(null);
	       return listItemView;

	  }

	   /**
	    * Maps a short location code to a display name. An unknown code is returned as it is.
	    */
	   private String setLocation(String country) {

		   if(country.equals("CA")){
		    	   location = "California";
		    	  } else if(country.equals("NJ")){
		    		  location = "New Jersey";
		    	  }else if(country.equals("SG")){
		    		  location = "Singapore";
		    	  }else if(country.equals("TX")){
		    		  location = "Texas";
		    	  }else if(country.equals("RDAM")){
		    		  location = "Rotterdam";
		    	  }else if(country.equals("LDN")){
		    		  location = "London";
		    	  }else if(country.equals("DL")){
		    		  location = "Dallas";
		    	  }else if(country.equals("SEA")){
		    		  location = "Seattle";
		    	  }else if(country.equals("CPT")){
		    		  location = "Cape Town";
		    	  }else if(country.equals("CGN")){
		    		  location = "Cologne";
		    	  }else if(country.equals("CH")){
		    		  location = "Chicago";
		    	  }else if(country.equals("IN")){
		    		  location = "India";
		    	  }else if(country.equals("HFE")){
		    		  location = "Shanghai";
		    	  }else if(country.equals("NGN")){
		    		  location = "Nagano";
		    	  }else if(country.equals("MEL")){
		    		  location = "Melbourne, Australia";
		    	  }else if(country.equals("RJ")){
		    		  location = "Rio de Janeiro";
		    	  }else if(country.equals("STHM")){
		    		  location = "Sweden";
		    	  }else if(country.equals("FR")){
		    		  location = "France";
		    	  }else if(country.equals("VA")){
		    		  location = "Virginia";
		    	  }else if(country.equals("IRL")){
		    		  location = "Ireland";
		    	  }else if(country.equals("HK")){
		    		  location = "Hong Kong";
		    	  }else if(country.equals("SP")){
		    		  location = "Sao Paulo";
		    	  }else if(country.equals("ES")){
		    		  location = "Spain";
		    	  }else if(country.equals("MI")){
		    		  location = "Milano";
		    	  }else if(country.equals("NY")){
		    		  location = "New York";
		    	  }else if(country.equals("LA")){
		    		  location = "Los Angeles";
		    	  }else if(country.equals("CO")){
		    		  location = "Denver";
		    	  }else if(country.equals("KS")){
		    		  location = "Kansas";
		    	  }else if(country.equals("MU")){
		    		  location = "Munich";
		    	  }else if(country.equals("WADC")){
		    		  location = "Washington";
		    	  }else if(country.equals("QC")){
		    		  location = "Montreal";
		    	  }else if(country.equals("PHX")){
		    		  location = "Phoenix";
		    	  }else if(country.equals("SHA")){
		    		  location = "China";
				}else{
					location = country;
				}

		return location;
	}
		/**
		 * Caches the four text views of one inflated row; getView reassigns resultBar for each
		 * bar.
		 */
		public static class ViewHolder {
	      TextView locationName = null;
	      TextView countryName = null;
	      TextView resultPercentage = null;
	      TextView resultBar = null;
	   }

}
