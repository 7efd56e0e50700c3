/*
 * Shows outages across five time-range tabs, using a ViewPager and a sliding tab strip. The root
 * view is inflated once and kept; later onCreateView calls detach it from its old parent and
 * return it again. Tab changes arrive in onPageSelected, which restyles the tab text and passes
 * the position to the OutagePagerAdapter. That adapter shares the fragment's RUM transaction.
 * onDestroy stops the adapter's components and clears its transaction before stopping the
 * transaction itself.
 */
package com.adventnet.webmon.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.OutagePagerAdapter;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.RumUtil;
import com.astuetz.PagerSlidingTabStrip;
import com.talrazo.android.apm.Component;
import com.talrazo.android.apm.Transaction;

public class Outage extends FragmentUtility implements ViewPager.OnPageChangeListener {
	
	AppDelegate appDelegate = AppDelegate.instance;
	
	MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
	Constants cts = Constants.INSTANCE;
	
	/**
	 * Stays non-null after the first creation, so inflation and pager setup run once per fragment
	 * instance.
	 */
	private View outagesPage = null;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	/**
	 * Built once in setOutagePager; onDestroy calls it unguarded, so it relies on onCreateView
	 * having run.
	 */
	private OutagePagerAdapter sliderAdapter;
	
	//RUM Utils
	Transaction outages;
	Component uiComponent;
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) 
	{
		// The RUM transaction starts on the first view creation and is reused afterwards; its UI
		// component is stopped before the view is returned.
		if (outages == null)
			outages = RumUtil.INSTANCE.startTransaction("Outages");
		uiComponent = RumUtil.INSTANCE.startComponent(outages, "UI");
		
		setHasOptionsMenu(false);
		
		if (outagesPage == null) 
		{
			outagesPage = inflater.inflate(R.layout.layout_outages_pager,container, false);
			tabs = outagesPage.findViewById(R.id.tabs);
			tabs.setIndicatorColor(getResources().getColor(R.color.titlebackgroundcolor));
			tabs.setDividerColor(getResources().getColor(R.color.appTheme)); 
			tabs.setIndicatorHeight(8);
			
			// When findDevice returns true, the tabs stretch to fill the strip's width; otherwise
			// they keep their natural width.
			if(appDelegate.findDevice())
			{
				tabs.setShouldExpand(true);
			}
			
			else
			{
				tabs.setShouldExpand(false);
			}
			
			getActivity()
					.setTitle(getString(R.string.dash_outages));
			((AppCompatActivity) getActivity()).getSupportActionBar()
					.setDisplayShowTitleEnabled(true);
			
			
			pager = outagesPage.findViewById(R.id.pager);
	    	// With the five pages that setDisabled expects, a limit of five keeps every page alive
	    	// once created.
	    	pager.setOffscreenPageLimit(5);
	    	setOutagePager(outages);
	    	
	    	// ViewPager does not report its starting page as selected, so the adapter is told
	    	// about page 0 directly.
	    	sliderAdapter.onPageSelected(0);
		} 
		
		else 
		{
			// A view can have only one parent, so the cached root is detached before being
			// returned; adding it again while still attached would throw.
			if (outagesPage.getParent() != null) 
				((ViewGroup) outagesPage.getParent()).removeView(outagesPage);
		}
		
		RumUtil.INSTANCE.stopComponent(outages, uiComponent);
		
		return outagesPage;
	}
	
	private void setOutagePager(final Transaction outages) 
	{
		if(sliderAdapter == null)
		{
			sliderAdapter = new OutagePagerAdapter(getActivity(), outages);
		}
		
		pager.setAdapter(sliderAdapter);
		
        tabs.setViewPager(pager);
        // The listener goes on the strip rather than the pager, and the strip passes page events
        // on to this fragment.
        tabs.setOnPageChangeListener(this);
        // Styles tab 0 as selected to match the pager's starting page.
        setTabColorInitially(0);
	}
	
	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		
	}

	@Override
	public void onPageSelected(int selectedPosition) {

		if(selectedPosition == 0)
		{
			getString(R.string.One_Day);
		}
		
		else if(selectedPosition == 1)
		{
			getString(R.string.One_Week);
		}
		
		else if(selectedPosition == 2)
		{
			getString(R.string.One_Month);
		}
		
		else if(selectedPosition == 3)
		{
			getString(R.string.Three_Months);
		}
		
		else if(selectedPosition == 4)
		{
			getString(R.string.Six_Months);
		}
		
		// Tab text is restyled first, then the adapter is told which page is now selected.
		setTabColorInitially(selectedPosition);
		
		sliderAdapter.onPageSelected(selectedPosition);
	}
	
	/**
	 * Expects at least five tab TextViews; each gets size 13 and all but the selected one are
	 * styled disabled, e.g. selectedPosition 2 disables tabs 0, 1, 3 and 4.
	 */
	private void setDisabled(int selectedPosition, LinearLayout alertTabLayout)
	{
		for(int index = 0; index < 5; index++)
		{
			TextView tabText =  (TextView)alertTabLayout.getChildAt(index);
			tabText.setTextSize(13);
			
			if(index != selectedPosition)
			{
				appDelegate.setDisabledText(tabText);
			}
		}
	}
	
	private void setTabColorInitially(final int pagerPosition) 
	{
		// The strip's first child is the LinearLayout holding the tab TextViews, indexed by pager
		// position.
		LinearLayout alertTabLayout = (LinearLayout)tabs.getChildAt(0);
		TextView tabText =  (TextView)alertTabLayout.getChildAt(pagerPosition);
		tabText.setTextSize(13);
		appDelegate.setEnableTabText(tabText);
				
		setDisabled(pagerPosition, alertTabLayout);
    }
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
		// The adapter's components are stopped and its transaction cleared before the shared
		// transaction is stopped below.
		sliderAdapter.stopComponents();
		sliderAdapter.clearTransaction();
		
		RumUtil.INSTANCE.stopTransaction(outages);
	}

}
