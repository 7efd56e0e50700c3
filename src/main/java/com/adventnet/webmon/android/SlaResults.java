/*
 * Shows the SLA results of one monitor as a tabbed pager, using the monitor name and title passed
 * in the fragment arguments. onCreateView inflates the layout, and setViews then binds the pager,
 * the tab strip and the shared SlaResultsPagerAdapter. After that the first tab is highlighted and
 * the action bar is set up. Later page selections come back through onPageSelected, which restyles
 * the tab text so that only the current tab looks enabled. The tabs and slaTitle fields are filled
 * in setViews, so the steps that read them must run after it.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.adventnet.webmon.android.adapter.SlaResultsPagerAdapter;
import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

import java.util.Properties;

import org.json.JSONObject;

public class SlaResults extends FragmentUtility implements
		ViewPager.OnPageChangeListener {

	Properties displayProps = null;
	JSONObject display = null;
	String slatype = "";
	String achvd = "achvd";
	String statsString = "stats";
	String notApplicableColor = null;
	String colorString = "color";
	String responseString = "response";

	String monId = null;
	String slaId = null;
	TextView nameOfMonitor = null;
	TextView slaWeekView = null;
	TextView slaDatesOfResult = null;
	TextView business_hours = null;
	TextView business_hours_value = null;
	String monitorName;
	String slaName;
	String business_id = null;
	String slaType;
	String slaTitle = null;
	private Drawable rowHeight = null;
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	String exceptionResponse = "";
	int color;

	private int width;
	String mid;

	// Pager Sla Variables

	ViewPager slaPager;
	SlaResultsPagerAdapter sliderResultsAdapter;
	AppDelegate appDelegate = AppDelegate.INSTANCE;
	PagerSlidingTabStrip tabs;
	TextView button1;
	TextView button2;
	TextView button3;
	TextView button4;
	TextView button5;
	Context context;

	private View slaResults;
	ViewFlipper layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle SavedInstanceState) {
		// slaResults must be assigned before setViews, because every child view is looked up
		// through it.
		slaResults = inflater.inflate(R.layout.g1_layout_slaresults_pager,
				container, false);
		setViews();
		int current = 0;
		// Must come after setViews, which assigns the tabs field that setTabColor reads; index 0
		// matches the pager's starting page.
		setTabColor(current);

		// Reads slaTitle, which only setViews fills in.
		initActionBar();

		return slaResults;
	}

	private void setViews() {

		DisplayMetrics windowSize = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(windowSize);
		width = windowSize.widthPixels;

		rowHeight = getResources().getDrawable(R.drawable.green_bg);

		nameOfMonitor = slaResults
				.findViewById(R.id.outagesBackground);
		// The fragment must have been given arguments carrying "title" and "monitor_name"; the
		// same bundle is handed on to the pager adapter.
		Bundle slaIntent = getArguments();
		slaTitle = slaIntent.getString("title");
		nameOfMonitor.setText(slaIntent.getString("monitor_name"));
		slaPager = slaResults.findViewById(R.id.pager);
		slaPager.setOffscreenPageLimit(1);
		slaPager.setPageMargin(10);

		tabs = slaResults.findViewById(R.id.tabs);
		tabs.setBackgroundResource(R.drawable.tab_bg_gradient);
		tabs.setIndicatorColor(getResources().getColor(R.color.tab_indicator));
		tabs.setDividerColor(getResources().getColor(R.color.tab_seperator));
		tabs.setIndicatorHeight(8);
		tabs.setUnderlineColor(getResources().getColor(R.color.tab_seperator));
		tabs.setUnderlineHeight(1);

		// When the fragment's view is rebuilt, the existing adapter is kept and only refreshed
		// through setTotalSlaResults, instead of being built again from the bundle.
		if (sliderResultsAdapter == null) {
			sliderResultsAdapter = new SlaResultsPagerAdapter(slaIntent,
					(DetailsFragementActivity) getActivity(), rowHeight, width, null);
		} else {
			sliderResultsAdapter.setTotalSlaResults();
		}
		// Runs on both paths, so a reused adapter also gets the current activity and screen width.
		sliderResultsAdapter.setActivity(getActivity(), width);
		slaPager.setAdapter(sliderResultsAdapter);
		// The strip is bound after the adapter is set, and page changes reach this fragment
		// through the tab strip's listener, not the pager's.
		tabs.setViewPager(slaPager);
		tabs.setOnPageChangeListener(this);
	}

	private void initActionBar() {
		ActionBar actionBar = ((AppCompatActivity) getActivity())
				.getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(slaTitle);
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onOpened() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onClosed() {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}

	@Override
	public void onPageSelected(int current) {

		setTabColor(current);
	}

	/**
	 * Assumes the tab container holds exactly five TextView children; every child except index i
	 * gets size 13 and the disabled text style.
	 */
	private void setDisabled(int i, LinearLayout home) {
		for (int j = 0; j < 5; j++) {
			if (j != i) {
				TextView image = (TextView) home.getChildAt(j);
				image.setTextSize(13.0F);
				appDelegate.setDisabledText(image);
			}
		}
	}

	/**
	 * The strip's first child is the LinearLayout holding the tab views. Tab i gets the enabled
	 * style and all other tabs are reset, so there is always a single highlighted tab.
	 */
	private void setTabColor(int i) {

		LinearLayout home = (LinearLayout) tabs
				.getChildAt(0);
		TextView image = (TextView) home.getChildAt(i);
		image.setTextSize(13.0F);
		appDelegate.setEnableTabText(image);
		setDisabled(i, home);
	}
}
