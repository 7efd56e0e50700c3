/*
 * Feeds a list of strings to a spinner-style view. getView draws the closed item as plain text
 * each time. getDropDownView reuses rows through a holder and marks the item equal to projectName,
 * like PopUpAdapter does: success color plus a tick or indicator. isSpinner chooses the text color
 * for unmarked and closed items.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ProjectListAdapter extends ArrayAdapter<String> {
    ArrayList<String> displayList = new ArrayList<String>();
    private String projectName;
    private boolean isUserContact = false;
    /**
     * True gives details_title_color text and false gives white, in both the closed view and
     * unmarked dropdown rows.
     */
    private boolean isSpinner = true;

    public ProjectListAdapter(Context c, ArrayList<String> displayList, String typeName, boolean isUserContact, boolean isSpinner) {
        super(c, R.layout.monitors_text_style, displayList);
        this.displayList = displayList;
        this.projectName = typeName;
        this.isUserContact = isUserContact;
        this.isSpinner = isSpinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder monitorViewHolder;
        View view = convertView;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (view == null) {
            // Inflating against parent without attaching lets the row take its layout params from
            // the dropdown list.
            view = layoutInflater.inflate(R.layout.monitors_text_style, parent, false);
            monitorViewHolder = new ViewHolder();
            monitorViewHolder.monitors = view.findViewById(R.id.monitor_items);
            monitorViewHolder.tickImage = view.findViewById(R.id.tickImage);
            monitorViewHolder.indicator = view.findViewById(R.id.indicator);
            view.setTag(monitorViewHolder);
        }

        monitorViewHolder = (ViewHolder) view.getTag();
        String item = displayList.get(position);
        monitorViewHolder.monitors.setText(item);
        // Every row is set selected, not only the marked one.
        monitorViewHolder.monitors.setSelected(true);

        if (projectName != null && projectName.equals(item)) {
            if (isUserContact) {
                monitorViewHolder.tickImage.setVisibility(View.VISIBLE);
                monitorViewHolder.indicator.setVisibility(View.GONE);
            } else {
                monitorViewHolder.indicator.setVisibility(View.VISIBLE);
            }
            monitorViewHolder.monitors.setTextColor(getContext().getResources().getColor(R.color.success));
        } else {
            // Both branches reset the marker because rows are recycled from other positions.
            if (isUserContact) {
                monitorViewHolder.tickImage.setVisibility(View.INVISIBLE);
            } else {
                monitorViewHolder.indicator.setVisibility(View.INVISIBLE);
            }
            if(isSpinner){
                monitorViewHolder.monitors.setTextColor(getContext().getResources().getColor(R.color.details_title_color));
            }else{
                monitorViewHolder.monitors.setTextColor(getContext().getResources().getColor(R.color.white));
            }

        }
        // The background is applied on every bind, so recycled rows also get it.
        view.setBackgroundColor(getContext().getResources().getColor(R.color.dropdown_item_bg));
        return view;
    }

    public void setProjectName(String proj) {
        projectName = proj;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on each call and ignores convertView; the closed view never shows
        // the selection marker.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_spinner_textview, null);
        TextView make = view.findViewById(R.id.monitor_items);
        make.setText(displayList.get(position));
        if(isSpinner){
            make.setTextColor(getContext().getResources().getColor(R.color.details_title_color));
        }else{
            make.setTextColor(Color.WHITE);
        }

        return view;
    }

    public static class ViewHolder {
        TextView monitors;
        ImageView tickImage;
        View indicator;
    }
}
