/*
 * Shows one monitor's SLA results as a tabbed pager. setViews reads the title and monitor name
 * from the fragment arguments, builds or refreshes a SlaResultsPagerAdapter with the arguments and
 * screen width, and binds the tab strip to the pager. Tab styling treats the strip as having five
 * tabs: setTabColor gives the selected tab the enabled style and setDisabled gives the other four
 * the disabled style, on first display and on each page change. initActionBar then reuses the
 * activity's toolbar with the SLA title and an up arrow.
 */
package com.adventnet.webmon.android.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.SlaResultsPagerAdapter;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.astuetz.PagerSlidingTabStrip;
import com.talrazo.android.apm.Component;
import com.talrazo.android.apm.Transaction;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Receives the pager's page changes through the tab strip; only onPageSelected acts on them.
 */
public class SlaResults extends FragmentUtility implements ViewPager.OnPageChangeListener {

    private View slaResults;
    /**
     * Screen width in pixels, measured in setViews and passed to the adapter.
     */
    private int width;
    Properties displayProps = null;
    JSONObject display = null;
    SlaResultsPagerAdapter sliderResultsAdapter;
    String slatype = "";
    String achvd = "achvd", statsString = "stats";
    String notApplicableColor = null, colorString = "color", responseString = "response";
    String monId = null;
    String slaId = null;
    AppCompatTextView nameOfMonitor = null, slaWeekView = null, slaDatesOfResult = null, business_hours = null, business_hours_value = null;
    String business_id = null;
    ViewPager slaPager;
    PagerSlidingTabStrip tabs;
    ViewFlipper layout;
    Toolbar toolbar;
    AppCompatTextView toolbarTitle;
    String slaName, slaType;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    String monitorName;
    String slaTitle = null;
    String exceptionResponse = "";
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    int color;
    private Drawable rowHeight = null;
    Context context;
    String mid;
    AppCompatTextView button1, button2, button3, button4, button5;
    Component screenComp;
    Transaction slaResultTrans;
    Constants cts = Constants.INSTANCE;
    String title = cts.slaResults;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        slaResults = inflater.inflate(R.layout.layout_slaresults_pager, container, false);
        setViews();
        AppticsScreenTracker.INSTANCE.inScreen(title);
        // setViews must already have run, because it assigns the tab strip; position 0 gives the
        // first tab the selected style on first display.
        setTabColor(0);
        initActionBar();
        return slaResults;
    }

    private void setViews() {
        DisplayMetrics dm = new DisplayMetrics();
        // The default display's metrics give the full width in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        rowHeight = getResources().getDrawable(R.drawable.green_bg);

        nameOfMonitor = slaResults.findViewById(R.id.outagesBackground);
        // The fragment must be created with arguments holding title and monitor_name, since b is
        // used without a null check.
        Bundle b = getArguments();
        slaTitle = b.getString("title");
        nameOfMonitor.setText(b.getString("monitor_name"));

        slaPager = slaResults.findViewById(R.id.pager);
        // Keeps one page on each side alive; the margin of 10 is in pixels.
        slaPager.setOffscreenPageLimit(1);
        slaPager.setPageMargin(10);

        tabs = slaResults.findViewById(R.id.tabs);
        tabs.setIndicatorColor(getResources().getColor(R.color.titlebackgroundcolor));
        tabs.setDividerColor(getResources().getColor(R.color.appTheme));
        tabs.setIndicatorHeight(8);
        tabs.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_medium), 1);
        // Tabs stretch to fill the strip when findDevice is true and keep their natural width
        // otherwise.
        if (appDelegate.findDevice()) {
            tabs.setShouldExpand(true);
        } else {
            tabs.setShouldExpand(false);
        }
        // A second onCreateView on the same instance keeps the existing adapter and refreshes it
        // with setTotalSlaResults instead of building a new one.
        if (sliderResultsAdapter == null) {
            sliderResultsAdapter = new SlaResultsPagerAdapter(b, getActivity(), rowHeight, width, slaResultTrans);
        } else {
            sliderResultsAdapter.setTotalSlaResults();
        }
        sliderResultsAdapter.setActivity(getActivity(), width);
        slaPager.setAdapter(sliderResultsAdapter);

        tabs.setViewPager(slaPager);
        // The listener is set on the tab strip, which forwards the pager's callbacks, so
        // onPageSelected fires for both tab taps and swipes.
        tabs.setOnPageChangeListener(this);

    }

    private void initActionBar() {
        // requireNonNull fails fast once the fragment is detached; the activity layout must
        // contain toolbar and toolbarTitle.
        toolbar = Objects.requireNonNull(getActivity()).findViewById(R.id.toolbar);
        toolbarTitle = getActivity().findViewById(R.id.toolbarTitle);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbarTitle.setText(slaTitle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Restyles every tab for the newly selected position.
        setTabColor(position);
        HashMap<String, String> temp = new HashMap<>();
        temp.put("position", String.valueOf(position));
    }

    private void setDisabled(int pos, LinearLayout parentLL) {

        // Assumes the strip holds at least five tab views; for pos 2 it styles tabs 0, 1, 3 and 4
        // as disabled.
        for (int i = 0; i < 5; i++) {

            if (i != pos) {
                TextView textView = (TextView) parentLL.getChildAt(i);
                textView.setTextSize(13);
                textView.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
                appDelegate.setDisabledText(textView);
            }
        }
    }

    private void setTabColor(int pos) {
        // The strip's first child is the LinearLayout that holds one TextView per tab.
        LinearLayout parentLL = (LinearLayout) tabs.getChildAt(0);
        TextView textView = (TextView) parentLL.getChildAt(pos);
        textView.setTextSize(13);
        textView.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
        appDelegate.setEnableTabText(textView);
        setDisabled(pos, parentLL);
    }

    @Override
    public void onDestroy() {
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
