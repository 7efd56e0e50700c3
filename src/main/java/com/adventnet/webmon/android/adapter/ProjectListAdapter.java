/*
 * Adapter for a spinner-style picker over a list of names. getView builds the collapsed field,
 * inflating layout_spinner_textview on every call, and isSpinner switches it to a styled variant
 * with a tinted arrow. getDropDownView builds the open list's rows, reusing recycled rows through
 * a ViewHolder in the tag, and marks the entry equal to projectName with a tick or an indicator in
 * blue text. setProjectName changes the marked entry for later binds.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;

import java.util.ArrayList;

public class ProjectListAdapter extends ArrayAdapter<String> {
    private boolean isUserContact;
    private String projectName = null;
    /**
     * When true, getView draws the collapsed field with the arrow, font and desc_color text; when
     * false it uses plain white text.
     */
    private boolean isSpinner;
    private ArrayList<String> displayList;

    public ProjectListAdapter(Context context,
                              ArrayList<String> displayList,
                              String typeName, boolean isUserContact ,boolean isSpinner) {
        super(context,R.layout.monitors_text_style,displayList);
        this.displayList = displayList;
        this.projectName = typeName;
        this.isUserContact = isUserContact;
        this.isSpinner = isSpinner;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        ViewHolder viewHoldr = null;
        if(convertView == null){
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params without adding the row to it; the list adds the returned view itself.
            convertView = layoutInflater.inflate(R.layout.monitors_text_style,parent,false);
            viewHoldr = new ViewHolder();
            viewHoldr.monitors = convertView.findViewById(R.id.monitor_items);
            viewHoldr.tickImage=convertView.findViewById(R.id.tickImage);
            viewHoldr.indicator=convertView.findViewById(R.id.indicator);

            convertView.setTag(viewHoldr);
        }
        viewHoldr = (ViewHolder)convertView.getTag();
        String tempTypeName = displayList.get(position);
        viewHoldr.monitors.setText(tempTypeName);
        viewHoldr.monitors.setSelected(true);
        // A null projectName marks no entry. For example, with projectName "B" and list A, B, C,
        // only the row at position 1 is marked.
        if(projectName!=null && projectName.equals(tempTypeName)){
            if(isUserContact){
                viewHoldr.tickImage.setVisibility(View.VISIBLE);
                // In user-contact mode the tick marks the row and the indicator is hidden with
                // GONE.
                viewHoldr.indicator.setVisibility(View.GONE);
            }else {
                viewHoldr.indicator.setVisibility(View.VISIBLE);
            }
            viewHoldr.monitors.setTextColor(getContext().getResources().getColor(R.color.blue_normal));
        }else{
            if(isUserContact){
                // INVISIBLE keeps the marker's space, so unmarked labels line up with the marked
                // one.
                viewHoldr.tickImage.setVisibility(View.INVISIBLE);
            }else {
                viewHoldr.indicator.setVisibility(View.INVISIBLE);
            }
            // Unmarked rows use list_item_main in either mode, which also clears the blue left on
            // a recycled marked row.
            if (isSpinner){
                viewHoldr.monitors.setTextColor(getContext().getResources().getColor(R.color.list_item_main));
            } else
                viewHoldr.monitors.setTextColor(getContext().getResources().getColor(R.color.list_item_main));

        }
        // Set on every bind, so each dropdown row has a white background whether it is new or
        // recycled.
        convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        return convertView;

    }

    public void setProjectName(String typeName){
        this.projectName = typeName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         // convertView is ignored and a new view is inflated with no parent on each call, so
         // nothing from an earlier bind carries over.
         convertView = LayoutInflater.from(getContext()).
                inflate(R.layout.layout_spinner_textview,null);
        AppCompatTextView textView =  (convertView.findViewById(R.id.monitor_items));
         textView.setText(displayList.get(position));
        // Only the spinner variant changes the arrow image. It is tinted desc_color with SRC_IN,
        // the text is 15sp in the regular font loaded from the application instance, and the text
        // is also coloured desc_color.
        if (isSpinner){
            ImageView arrow = (convertView.findViewById(R.id.dropdownImage));
            arrow.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(),R.drawable.ic_double_arrow,null));
            arrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.desc_color), android.graphics.PorterDuff.Mode.SRC_IN);
            textView.setTextSize(15);
            textView.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
            textView.setTextColor(getContext().getResources().getColor(R.color.desc_color));
        }else
            textView.setTextColor(Color.WHITE);
        return convertView;
    }


    public static class ViewHolder{
        View indicator;
        AppCompatTextView monitors;

        ImageView tickImage;

    }

}
