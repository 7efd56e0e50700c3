/*
 * Adapts a list of strings into rows on a dark background and marks the row equal to projectName.
 * The marked row gets the success text color plus a tick image in user-contact mode, or an
 * indicator view otherwise. Other rows use white text with that marker hidden. setProjectName
 * moves the mark for rows drawn afterwards.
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

public class PopUpAdapter extends ArrayAdapter<String> {

    ArrayList<String> displayList = new ArrayList<String>();
    private String projectName;
    private boolean isUserContact = false;

    /**
     * typeName is the item marked initially, and isUserContact chooses a tick image rather than
     * the indicator view as the marker.
     */
    public PopUpAdapter(Context c, ArrayList<String> displayList, String typeName,boolean isUserContact) {
        super(c, R.layout.monitors_text_style, displayList);
        this.displayList = displayList;
        this.projectName = typeName;
        this.isUserContact = isUserContact;
    }
    public void setProjectName(String proj) {
        projectName = proj;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder monitorViewHolder;
        View view = convertView;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflates and looks up child views only when there is no recycled row, then stores the
        // holder as the tag for reuse.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.monitors_text_style, null);
            monitorViewHolder = new ViewHolder();
            monitorViewHolder.monitors = view.findViewById(R.id.monitor_items);
            monitorViewHolder.tickImage = view.findViewById(R.id.tickImage);
            monitorViewHolder.indicator = view.findViewById(R.id.indicator);
            // The background is set only on fresh inflation; recycled rows keep the color they
            // already have.
            view.setBackgroundColor(Color.parseColor("#303030"));
            view.setTag(monitorViewHolder);
        }
        monitorViewHolder = (ViewHolder) view.getTag();
        String item = displayList.get(position);
        monitorViewHolder.monitors.setText(item);
        // A null projectName marks no row.
        if (projectName != null && projectName.equals(item)) {
            if(isUserContact){
                monitorViewHolder.tickImage.setVisibility(View.VISIBLE);
                monitorViewHolder.indicator.setVisibility(View.GONE);
            }else{
                monitorViewHolder.indicator.setVisibility(View.VISIBLE);
            }

            monitorViewHolder.monitors.setTextColor(getContext().getResources().getColor(R.color.success));
        } else {
            // Both branches set visibility because rows are recycled; without the reset, a row
            // reused from the marked position would keep its marker.
            if(isUserContact){
                monitorViewHolder.tickImage.setVisibility(View.INVISIBLE);
            }else{
                monitorViewHolder.indicator.setVisibility(View.INVISIBLE);
            }

            monitorViewHolder.monitors.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        return view;
    }

    public static class ViewHolder {
        TextView monitors;
        ImageView tickImage;
        View indicator;
    }
}
