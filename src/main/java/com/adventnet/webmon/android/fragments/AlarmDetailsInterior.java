/*
 * Shows the details of one alarm card as a ViewPager with a tab strip. onCreateView inflates and
 * styles the tab strip once; the caller then passes a card to parseRem, which builds a new pager
 * adapter, moves to the given tab, styles the tabs and sets the activity's title. Each page change
 * restyles the tabs so the selected one looks enabled and the rest disabled.
 */
package com.adventnet.webmon.android.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.AlarmDetailsActivity;
import com.adventnet.webmon.android.adapter.AlarmDetailsPagerAdapter;
import com.adventnet.webmon.android.model.AlarmDetailsCard;
import com.adventnet.webmon.android.util.Constants;
import com.astuetz.PagerSlidingTabStrip;
import com.talrazo.android.apm.Component;
import com.talrazo.android.apm.Transaction;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.util.List;

public class AlarmDetailsInterior extends FragmentUtility implements ViewPager.OnPageChangeListener {
    List<AlarmDetailsCard> checkList;
    View alarmDetailsInt;
    Transaction alarms;
    public ProgressBar intr_pg;
    private AlarmDetailsPagerAdapter sliderAdapter;
    private PagerSlidingTabStrip tabs;
    AlarmDetailsCard adc;
    private ViewPager pager;
    Component uiComponent;
    String title = "";
    Constants constants = Constants.INSTANCE;
    String titleScreen=constants.alarmDetailsInterior;
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();

    /**
     * An empty argument bundle is attached at construction, so getArguments is non-null from the
     * start.
     */
    public AlarmDetailsInterior(){
        setArguments(new Bundle());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppticsScreenTracker.INSTANCE.inScreen(titleScreen);
        // Views are inflated once and reused while this instance lives; parseRem uses pager and
        // tabs, so it must follow onCreateView.
        if(alarmDetailsInt==null){
            alarmDetailsInt = inflater.inflate(R.layout.activity_alarm_details_interior, null);
            tabs =alarmDetailsInt.findViewById(R.id.tabs);
            tabs.setIndicatorColor(getResources().getColor(R.color.titlebackgroundcolor));
            tabs.setDividerColor(getResources().getColor(R.color.appTheme));
            tabs.setIndicatorHeight(8);
            tabs.setShouldExpand(true);
            Typeface type = ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_medium);
            tabs.setTypeface(type, Typeface.BOLD);
            pager = alarmDetailsInt.findViewById(R.id.pager);
            intr_pg=alarmDetailsInt.findViewById(R.id.pg_bar_internal);
            pager.setOffscreenPageLimit(1);
        }
        return alarmDetailsInt;
    }
    private void setAlarmsPager(Transaction trans, AlarmDetailsCard adc, int position) {
        // ViewPager treats a limit below 1 as 1, so one page stays loaded on each side of the
        // current one.
        pager.setOffscreenPageLimit(0);
        // A new adapter is created on every call and receives the alarms transaction and the card.
        sliderAdapter = new AlarmDetailsPagerAdapter(getActivity(), getContext(), trans,adc);
        pager.setAdapter(sliderAdapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(this);
        pager.setCurrentItem(position);
    }
    private void setTabColorInitially(int position) {
        // The strip's first child is the LinearLayout holding one TextView per tab.
        LinearLayout mTabsLinearLayout = (LinearLayout) tabs.getChildAt(0);
        TextView clickedTab = (TextView) mTabsLinearLayout.getChildAt(position);
        clickedTab.setTextSize(13);
        appDelegate.setEnableTabText(clickedTab);
        setDisabled(position,mTabsLinearLayout);
    }
    private void setDisabled(int position,LinearLayout mTabsLinearLayout){
        // Loops over a fixed count of three tabs, so the strip must hold at least three; each is
        // sized 13 and every tab except position is styled disabled, e.g. position 1 disables tabs
        // 0 and 2.
        for(int j=0;j<3;j++){
            TextView clickedTab = (TextView) mTabsLinearLayout.getChildAt(j);
            clickedTab.setTextSize(13);
            if(j!=position)
            {
                appDelegate.setDisabledText(clickedTab);
            }
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        setTabColorInitially(position);
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setAppTitle(String opt) {
        this.title = opt;
    }
    public void setCheckList(List<AlarmDetailsCard> t) {
        this.checkList = t;
    }
    /**
     * c must be an AlarmDetailsActivity, because it is cast to set the internal title from the
     * card.
     */
    public void parseRem(AlarmDetailsCard adc, Context c, int position) {
        this.adc = adc;
        setAlarmsPager(this.alarms,adc,position);
        setTabColorInitially(position);
        ((AlarmDetailsActivity)c).setInternalTitle(adc.getCardTitle());
    }
    @Override
    public void onDestroy() {
        AppticsScreenTracker.INSTANCE.endUniqueScreen(titleScreen);
        super.onDestroy();
    }
}
