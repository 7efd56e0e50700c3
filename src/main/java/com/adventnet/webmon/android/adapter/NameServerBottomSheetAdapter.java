/*
 * Pages through name server entries in a ViewPager, one page per entry. Each page is inflated from
 * the same layout and filled with the entry's name servers, resolved IP and TTL. The page object
 * returned by instantiateItem is the view itself, so isViewFromObject compares by identity and
 * destroyItem can cast the object back to a View to remove it.
 */
package com.adventnet.webmon.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.model.NameServerBottomSheet;

import java.util.ArrayList;

public class NameServerBottomSheetAdapter extends PagerAdapter {
    ArrayList<NameServerBottomSheet> nsbs;
    Activity activity;
    int position;

    public NameServerBottomSheetAdapter(Activity activity, ArrayList<NameServerBottomSheet> nsbs, int position) {
        this.activity = activity;
        this.nsbs = nsbs;
        this.position = position;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list gives a pager with no pages.
        return nsbs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without attaching and then added by hand, because a PagerAdapter
        // must place each page in the container itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_name_server_bottom_sheet, container,false);
        container.addView(view);
        setViews(view, position);
        return view;
    }
    public void setViews(final View nbmView, int position){
        NameServerBottomSheet ns = nsbs.get(position);
        AppCompatTextView alarm_name_server = nbmView.findViewById(R.id.alarm_name_server);
        AppCompatTextView alarm_resolved_ip = nbmView.findViewById(R.id.alarm_resolved_ip);
        AppCompatTextView alarm_ttl = nbmView.findViewById(R.id.alarm_ttl);

        alarm_name_server.setText(ns.getName_servers());
        alarm_resolved_ip.setText(ns.getResolved_ip());
        alarm_ttl.setText(ns.getTtl());
    }

}
