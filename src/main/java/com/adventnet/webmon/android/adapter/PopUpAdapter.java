/*
 * Shows a list of strings as rows from the monitors_text_style layout, marking the row whose text
 * equals projectName. getView reuses recycled rows through a ViewHolder kept in each row's tag,
 * then sets the label, the marker and the text colour on every bind. In user-contact mode the
 * marker is tickImage; otherwise it is indicator. setProjectName changes which row is marked, and
 * this shows the next time rows are bound.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.adventnet.webmon.android.R;

import java.util.ArrayList;

public class PopUpAdapter extends ArrayAdapter<String> {
    private boolean isUserContact;
    private String projectName = null;
    /**
     * Replaced in the constructor by the caller's list, the same list given to the superclass;
     * getView reads labels from it by position.
     */
    ArrayList<String> displayList = new ArrayList<>();

    public PopUpAdapter(Context context, ArrayList<String> displayList, String typeName, boolean isUserContact) {
        super(context, R.layout.monitors_text_style,displayList);
        this.displayList = displayList;
        this.projectName = typeName;
        this.isUserContact = isUserContact;
    }

    public void setProjectName(String typeName){
        this.projectName = typeName;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        PopUpAdapter.ViewHolder viewHoldr = null;
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.monitors_text_style,null);
            viewHoldr = new PopUpAdapter.ViewHolder();
            viewHoldr.monitors = convertView.findViewById(R.id.monitor_items);
            viewHoldr.tickImage=convertView.findViewById(R.id.tickImage);
            viewHoldr.indicator=convertView.findViewById(R.id.indicator);
            // Set only when a row is first inflated; recycled rows keep this background.
            convertView.setBackgroundColor(Color.parseColor("#303030"));
            convertView.setTag(viewHoldr);
        }
        // Read back for both new and recycled rows, so the lookups above run once per row view.
        viewHoldr = (PopUpAdapter.ViewHolder)convertView.getTag();
        String tempTypeName = displayList.get(position);
        viewHoldr.monitors.setText(tempTypeName);
        // A null projectName marks no row, and the comparison is exact and case-sensitive.
        if(projectName!=null && projectName.equals(tempTypeName)){
            if(isUserContact){
                viewHoldr.tickImage.setVisibility(View.VISIBLE);
                // In user-contact mode the indicator is hidden with GONE and only the tick marks
                // the row.
                viewHoldr.indicator.setVisibility(View.GONE);
            }else {
                viewHoldr.indicator.setVisibility(View.VISIBLE);
            }
            viewHoldr.monitors.setTextColor(getContext().getResources().getColor(R.color.success));
        }else{
            if(isUserContact){
                // INVISIBLE keeps the marker's space, so unmarked labels line up with the marked
                // one.
                viewHoldr.tickImage.setVisibility(View.INVISIBLE);
            }else {
                viewHoldr.indicator.setVisibility(View.INVISIBLE);
            }
            // The colour is reset on each bind, because a recycled row may still carry the success
            // colour of a marked row.
            viewHoldr.monitors.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        return convertView;
    }


    public static class ViewHolder{
        View indicator;
        AppCompatTextView monitors;

        ImageView tickImage;

    }

}
