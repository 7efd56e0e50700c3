/*
 * Pages through a list of DomainAnalysisBottomSheet entries, one page each. Each page inflates the
 * bottom-sheet layout and fills its host name, class, type, TTL and target text from the entry at
 * that page's position. The number of pages follows the size of the list passed to the
 * constructor.
 */
package com.adventnet.webmon.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.model.DomainAnalysisBottomSheet;

import java.util.ArrayList;

public class DomainAnalysisBottomSheetAdapter extends PagerAdapter
{
    Activity activity;
    ArrayList<DomainAnalysisBottomSheet> dabs;
    int position;

    public DomainAnalysisBottomSheetAdapter(Activity activity, ArrayList<DomainAnalysisBottomSheet> dabs,  int position)
    {
        this.activity = activity;
        this.dabs = dabs;
        this.position = position;
    }


    @Override
    public int getCount()
    {
        return dabs.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        // The view is added to the container before it is filled, and the returned view is the key
        // that isViewFromObject and destroyItem match against.
        View nbmView = LayoutInflater.from(activity).inflate(R.layout.layout_domain_anaysis_bottom_sheet, container, false);
        container.addView(nbmView);
        setViews(nbmView,position);
        return nbmView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Reads dabs at the given position, so position must be within the list's bounds or get throws
     * IndexOutOfBoundsException.
     */
    public void setViews(final View nbmView, int position)
    {
        DomainAnalysisBottomSheet dab=dabs.get(position);

        AppCompatTextView alarm_hostname= nbmView.findViewById(R.id.alarm_host_name);
        AppCompatTextView alarm_class= nbmView.findViewById(R.id.alarm_class);
        AppCompatTextView alarm_type= nbmView.findViewById(R.id.alarm_type);
        AppCompatTextView alarm_ttl= nbmView.findViewById(R.id.alarm_ttl);
        AppCompatTextView alarm_target= nbmView.findViewById(R.id.alarm_target);

        alarm_hostname.setText(dab.getHostName());
        alarm_class.setText(dab.getClassType());
        alarm_type.setText(dab.getType());
        alarm_ttl.setText(dab.getTtl());
        alarm_target.setText(dab.getTarget());
    }



}
