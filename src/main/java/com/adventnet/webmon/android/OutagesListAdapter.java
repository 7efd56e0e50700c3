package com.adventnet.webmon.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.emilsjolander.components.StickyListHeaders.StickyListHeadersBaseAdapter;

import java.util.ArrayList;

/**
 * Flat list of outage rows under sticky headers keyed by monitor display name. Rows of one monitor
 * must be adjacent to share a header.
 */
public class OutagesListAdapter extends StickyListHeadersBaseAdapter
{
	ArrayList<Monitor> displayList = new ArrayList<Monitor>();
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	protected static final int SEPERATOR = 299999;
	protected static final int LIST_ITEM = 29999;
	
	public OutagesListAdapter(Context context, ArrayList<Monitor> displayList)
	{
		super(context);
		this.displayList = displayList;
	}
	
	/**
	 * Sets the background drawable of a list row
	 */
	private void setBackground(int position, View listItemView) 
	{
	   listItemView.setBackgroundResource(R.drawable.listitem_center); 
	}
	
	/**
	 * Activates when list parent view needs to be populated
	 * @param convertView View that holds all the xml contents for particular list item
	 *@return View that holds all the xml contents for particular list item
	 *Generates Monitor summary items in outages summary for each monitors
	 */
	@Override
	public View getView(int position, View convertView)
	{
		// A recycled view already carries its ViewHolder in the tag, so inflation and view lookups
		// happen only for new views.
		View listItemView = convertView;
		Monitor monitor = displayList.get(position);
		if(listItemView==null)
		{
			listItemView = LayoutInflater.from(getContext()).inflate(R.layout.outagesmonitorlist, null);
			ViewHolder outagesHolder = new ViewHolder();
			outagesHolder.dateText = listItemView.findViewById(R.id.dateView);
        	outagesHolder.downTime = listItemView.findViewById(R.id.downTimeView);
        	setBackground(position, listItemView);
        	listItemView.setDuplicateParentStateEnabled(true);
        	listItemView.setOnClickListener(null);
        	listItemView.setTag(outagesHolder);
		}
		// Text is set on every call because a recycled view still shows the previous row's values.
		ViewHolder outagesHolder = (ViewHolder)listItemView.getTag();
    	outagesHolder.dateText.setText(monitor.getDownTime());
    	outagesHolder.downTime.setText(monitor.getDuration());
		return listItemView;
	}

	@Override
	public int getCount() 
	{
		return displayList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return displayList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	/**
	 * In listview we have many seperators, here seperator prepared from headers
	 * @param convertView
	 * Returns seperator view holding the monitor's display name as contents of the view
	 */
	@Override
	public View getHeaderView(int position, View convertView) 
	{
		View listView = convertView;
		if(listView==null)
		{
			listView = LayoutInflater.from(getContext()).inflate(R.layout.seperator_layout, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.sectionText = listView.findViewById(R.id.date_separator);
			listView.setTag(viewHolder);
		}
		// Header and row views share the ViewHolder class; a header's holder fills only
		// sectionText.
		ViewHolder viewHolder = (ViewHolder) listView.getTag();
		String seperator = getSeperatorText(displayList.get(position));
		viewHolder.sectionText.setText(seperator);
		
		return listView;
	} 
	
	/**
	 * In listview we have many seperators, here seperator needs a text 
	 * It is fed from the monitor's display name
	 * @param group Monitor prepared for each outage
	 * @return String display name of the monitor
	 */
	public String getSeperatorText(Monitor group) 
	{
		String date = group.getDisplayName();
		return date;
	}

	
	@Override
	/**
	 * It is the view under header header may have to be updated if seperator 
	 * in ListHeaders needs to be moved
	 * @return Long May be updated 
	 */
	public long getHeaderId(int position) 
	{
		// Out-of-range positions get -1. Otherwise the id is the position of the first row in the
		// run of adjacent rows sharing the display name, so rows of one run share an id and the
		// id depends only on the position.
		int length = displayList.size();
		long headerId = -1;
		if(position < 0 || position >= length)
		{
			headerId = -1;
		}
		else
		{
			String seperator = getSeperatorText(displayList.get(position));
			int first = position;
			while(first > 0 && seperator.equals(getSeperatorText(displayList.get(first - 1))))
			{
				first--;
			}
			headerId = first;
		}
		return headerId;
	}

	public static class ViewHolder
	{
		TextView dateText=null, downTime=null;
		TextView sectionText = null;
	}

}
