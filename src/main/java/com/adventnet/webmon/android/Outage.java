/*
 * Shows outages as a swipeable tabbed pager inside a fragment. The page is inflated and styled
 * once and cached in outagesPage, so later onCreateView calls return the same view after detaching
 * it from its old parent. This fragment listens for page changes, and each selection re-runs the
 * highlight pass that enables the selected tab's text and disables the rest.
 */
package com.adventnet.webmon.android;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

public class Outage extends FragmentUtility implements ViewPager.OnPageChangeListener {

		
	  private ViewPager pager;
	  private OutagePagerAdapter sliderAdapter;
	  private PagerSlidingTabStrip tabs;
	  private View outagesPage;
	  AppDelegate appDelegate = AppDelegate.INSTANCE;		  

	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    setHasOptionsMenu(false);
	    
	    if (outagesPage == null) {
	      outagesPage = inflater.inflate(R.layout.layout_outages_pager, container,
	          false);
	      tabs = outagesPage.findViewById(R.id.tabs);
	      tabs.setBackgroundResource(R.drawable.tab_bg_gradient);
	   	      
	      tabs.setIndicatorColor(getResources().getColor(R.color.tab_indicator));
	      tabs.setDividerColor(getResources().getColor(R.color.tab_seperator));
	      tabs.setIndicatorHeight(8);
	      tabs.setUnderlineColor(getResources().getColor(R.color.tab_seperator));
	      tabs.setUnderlineHeight(1);
	      ((AppCompatActivity)getActivity()).setTitle("Outages");
	      ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
	      
	      pager = outagesPage.findViewById(R.id.pager);
	      // Keeps one page on each side of the visible one alive, so adjacent tabs are not rebuilt
	      // on every swipe.
	      pager.setOffscreenPageLimit(1);

	      // When online, the connectivity check already builds the adapter and highlights tab 0;
	      // the two calls after it do that work regardless, so the pager is set up even offline.
	      onRefreshClick();
	      setOutagePager();
	      setTabColorInitially(0);
	    } else {
	      // reuse the already inflated page: detach it from its old parent first
	      if (outagesPage.getParent() != null)
	        ((ViewGroup) outagesPage.getParent()).removeView(outagesPage);
	    }
	    return outagesPage;
	  }

	  /**
	   * Creates a fresh adapter on each call and rebinds the tab strip, so pager and tabs must
	   * already be looked up.
	   */
	  private void setOutagePager() {
	    sliderAdapter = new OutagePagerAdapter(getActivity());
	    pager.setAdapter(sliderAdapter);    
	    tabs.setViewPager(pager);
	    tabs.setOnPageChangeListener(this);
	       
	  }

	  private void onRefreshClick() {
	    // Offline, only a short toast is shown and no adapter is attached here.
	    if (siteUtil.checkConnection(getActivity())) {
	      setOutagePager();
	      setTabColorInitially(0);
	    } else {
	      Toast.makeText(getActivity(), "No network connectivity",
	          Toast.LENGTH_SHORT).show();
	    }
	  }
	  @Override
	    public void onPageScrollStateChanged(int state) {

	    }

	    @Override
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	    }

	    @Override
	    public void onPageSelected(int position) {
	    	  setTabColorInitially(position);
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
  
	    /**
	     * Sets size 13 on the first five tab views and disables each one except position; the
	     * strip must hold at least five tab views.
	     */
	    private void setDisabled(final int position, LinearLayout tabStrip) {
	      for (int x = 0; x < 5; x++) {
	        TextView view = (TextView) tabStrip.getChildAt(x);
	        view.setTextSize(13);
	                if (x != position)
	                appDelegate.setDisabledText(view);
	      }
	      
	    }
	       

	    /**
	     * The strip's first child is the row of tab views; for position 2, tab 2 gets enabled text
	     * and setDisabled then dims tabs 0, 1, 3 and 4.
	     */
	    private void setTabColorInitially(final int position) {	    
	    	
	      LinearLayout tabStrip = ((LinearLayout) tabs.getChildAt(0));
	      TextView text = (TextView) tabStrip.getChildAt(position);
	      text.setTextSize(13);	      
	      appDelegate.setEnableTabText(text);
	      setDisabled(position, tabStrip);
	      
	    }	  

	}
