/*
 * Backs a ViewPager with one page per TraceBottomSheet entry. Each page inflates the trace bottom
 * sheet layout, attaches it to the pager container, and fills five text fields from that entry:
 * hop, node, response time, AS number and AS name. The inflated view itself serves as the page
 * key, so isViewFromObject compares by identity and destroyItem removes the same view.
 */
package com.adventnet.webmon.android.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.model.TraceBottomSheet;

import java.util.ArrayList;

public class TraceBottomSheetAdapter extends PagerAdapter {
    Activity activity;
    ArrayList<TraceBottomSheet> tbs;
    int position;
    private SparseArray<View> btmHashView;
    public TraceBottomSheetAdapter(Activity activity, ArrayList<TraceBottomSheet> tbs, int position) {
        this.activity = activity;
        this.tbs = tbs;
        this.position = position;
        btmHashView = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return tbs.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public @NonNull
    Object instantiateItem(@NonNull final ViewGroup container, int position) {
        View btmSheetView;
        btmSheetView = LayoutInflater.from(activity).inflate(R.layout.layout_trace_bottom_sheet, container, false);
        container.addView(btmSheetView);
        setViews(btmSheetView, position);
        return btmSheetView;
    }

    /**
     * The method parameter position shadows the field of the same name, so the entry shown always
     * matches the pager page index.
     */
    public void setViews(final View tbmView, int position) {

        TraceBottomSheet t = tbs.get(position);

        AppCompatTextView alarm_hop= tbmView.findViewById(R.id.alarm_hop);
        AppCompatTextView alarm_node= tbmView.findViewById(R.id.alarm_node);
        AppCompatTextView alarm_resp= tbmView.findViewById(R.id.alarm_response);
        AppCompatTextView alarm_asnum= tbmView.findViewById(R.id.alarm_as_number);
        AppCompatTextView alarm_as= tbmView.findViewById(R.id.alarm_as_name);

        alarm_hop.setText(t.getHopStr());
        alarm_node.setText(t.getNode());
        alarm_resp.setText(t.getResp_time());
        alarm_asnum.setText(t.getAs_number());
        alarm_as.setText(t.getAs_name());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
