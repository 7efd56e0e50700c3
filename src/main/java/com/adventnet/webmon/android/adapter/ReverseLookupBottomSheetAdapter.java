/*
 * Pages through ReverseLookupBottomSheet records, one page for each list entry. instantiateItem
 * inflates a page, adds it to the pager's container and fills it through setViews. The inflated
 * view itself is the page's key object, so isViewFromObject compares identity and destroyItem
 * removes that same view.
 */
package com.adventnet.webmon.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.model.ReverseLookupBottomSheet;

import java.util.ArrayList;

public class ReverseLookupBottomSheetAdapter extends PagerAdapter {

    Activity activity;
    ArrayList<ReverseLookupBottomSheet> rlbs;
    int position;

    public ReverseLookupBottomSheetAdapter(Activity activity,
                                           ArrayList<ReverseLookupBottomSheet> rlbs,int position){
        this.activity = activity;
        this.rlbs=rlbs;
        this.position = position;
    }

    @Override
    public int getCount() {
        return rlbs.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate
                (R.layout.layout_reverse_lookup_bottom_sheet, container,
                        false);
        // The layout is inflated with attachToRoot false, so the page must be added to the
        // container here or it would not appear.
        container.addView(view);
        setViews(view, position);

        return view;
    }

    /**
     * Looks up the record at position, so position must be within 0 to getCount() - 1. It writes
     * the record's IP address, lookup name and reverse IP into the page's text views.
     */
    public void setViews(View nbmView, final int position){

        ReverseLookupBottomSheet nobj =rlbs.get(position);

        AppCompatTextView ip_address = nbmView.findViewById(R.id.alarm_ip_address);
        AppCompatTextView lookup_name = nbmView.findViewById(R.id.alarm_lookup_name);
        AppCompatTextView rev_ip = nbmView.findViewById(R.id.alarm_rev_ip);
        ImageView status = nbmView.findViewById(R.id.alarm_status);

        ip_address.setText(nobj.getIpAddress());
        lookup_name.setText(nobj.getLookUpName());
        rev_ip.setText(nobj.getRevIPAddress());

        // A status of exactly 1 shows the up icon; any other value, including 0, shows the down
        // icon.
        if (nobj.getStatus()==1){
            status.setImageResource(R.drawable.ic_up_icon);
        } else {
            status.setImageResource(R.drawable.ic_down_icon);
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
