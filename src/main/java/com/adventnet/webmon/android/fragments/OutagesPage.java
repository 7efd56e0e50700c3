package com.adventnet.webmon.android.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.R;

/**
 * Written from its callers (NavigationDrawerBaseActivity, OutagesAdapter): the drawer's Outages
 * page, the Outage period pager, with a refresh that loads the period shown again.
 */
public class OutagesPage extends Outage {

    public void onRefresh() {
        View view = getView();
        ViewPager pager = view != null ? (ViewPager) view.findViewById(R.id.pager) : null;
        if (pager != null) {
            onPageSelected(pager.getCurrentItem());
        }
    }
}
