/*
 * Adapts a flat list of Monitor outage rows to a sticky-header grid, showing each row's start time
 * and duration under a header carrying the monitor's display name. getHeaderId gives consecutive
 * rows with the same name the same id, so each group's rows must sit next to each other, as
 * OutagePagerAdapter builds the list.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.model.Monitor;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleArrayAdapter;

import java.util.ArrayList;

public class OutagesListAdapter extends StickyGridHeadersSimpleArrayAdapter<Monitor> {

    protected static final int LIST_ITEM = 29999;
    protected static final int SEPERATOR = 299999;
    /**
     * Name seen on the previous getHeaderId call; together with headerId it carries state from one
     * call to the next.
     */
    String previousSeperator;
    ArrayList<Monitor> displayList = new ArrayList<Monitor>();
    long headerId = 0;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    private int lastPosition = -1;
    Context context;

    /**
     * The field holds the caller's list itself, so getCount and getItem read that list as it is at
     * each call.
     */
    public OutagesListAdapter(Context context, ArrayList<Monitor> displayList) {
        super(context,displayList,R.id.date_separator,R.id.outagesList);
        this.displayList = displayList;
        this.context = context;
    }

    public static class ViewHolder {
        AppCompatTextView dateText = null ;
        AppCompatTextView downTime = null ;
        AppCompatTextView sectionText = null;
    }

    /**
     * Reuses a recycled row when one is passed in; the ViewHolder stored in the tag saves repeated
     * lookups. The click listener is set to null on each new row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Monitor monitors = getItem(position);
        ViewHolder itemHolder = null;
        View view = convertView;
        if (view == null) {
            LayoutInflater li = LayoutInflater.from(getContext());
            view = li.inflate(R.layout.outagesmonitorlist, null);
            itemHolder = new ViewHolder();
            itemHolder.dateText = view.findViewById(R.id.dateView);
            itemHolder.downTime = view.findViewById(R.id.downTimeView);
            view.setDuplicateParentStateEnabled(true);
            view.setOnClickListener(null);
            view.setTag(itemHolder);
        }
        itemHolder = (ViewHolder) view.getTag();
        itemHolder.dateText.setText(monitors.getDownTime());
        itemHolder.downTime.setText(monitors.getDuration());

        lastPosition = position;
        return view;
    }

    private Context getContext() {
        return this.context;
    }

    public int getCount() {
        return displayList.size();
    }

    public Monitor getItem(int i) {
        return displayList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /*Separator Strings*/
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemHolder = null;
        View view = convertView;
        if (view == null) {
            LayoutInflater li = LayoutInflater.from(getContext());
            view = li.inflate(R.layout.seperator_layout, null);
            itemHolder = new ViewHolder();
            itemHolder.sectionText = view.findViewById(R.id.date_separator);
            view.setTag(itemHolder);
        }
        itemHolder = (ViewHolder) view.getTag();
        String msg = getSeperatorText(displayList.get(position));
        itemHolder.sectionText.setText(msg);
        return view;
    }

    public String getSeperatorText(Monitor group){
        return group.getDisplayName();
    }

    /**
     * Ids are handed out as positions are asked for: a name different from the last one seen bumps
     * the counter. Example: names A, A, B asked in order give 1, 1, 2. The counter only grows, so
     * asking for the same positions again yields new ids. Positions outside the list give -1.
     */
    @Override
    public long getHeaderId(int position) {
        int count = displayList.size();
        if (position >= 0 && position < count) {
            String curSeperator = getSeperatorText(displayList.get(position));
            if (!curSeperator.equals(previousSeperator)) {
                headerId++;
                previousSeperator = curSeperator;
            }
            return headerId;
        }
        return -1;

    }

    private void setBackground(int position, View listItemView) {



    }
}
