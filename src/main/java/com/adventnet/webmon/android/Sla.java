package com.adventnet.webmon.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

/**
 * The SLA page of the side menu: the composite, availability and response-time SLA lists of
 * {@link SlaPagerAdapter} under a tab strip. A tapped SLA opens its results through the host,
 * which implements {@link ReplaceSlaFragment}.
 */
public class Sla extends FragmentUtility implements ViewPager.OnPageChangeListener {

	/** Implemented by the activity that hosts the SLA lists and shows an SLA's results. */
	public interface ReplaceSlaFragment {
		void replaceSlaFragment(Intent intent);
	}

	private View slaPage;
	private ViewPager pager;
	private SlaPagerAdapter slaAdapter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (slaPage == null) {
			slaPage = inflater.inflate(R.layout.layout_outages_pager, container, false);
			PagerSlidingTabStrip tabs = slaPage.findViewById(R.id.tabs);
			pager = slaPage.findViewById(R.id.pager);
			slaAdapter = new SlaPagerAdapter(getActivity(), (NavigationDrawerBaseActivity) getActivity(), this);
			pager.setAdapter(slaAdapter);
			tabs.setViewPager(pager);
			tabs.setOnPageChangeListener(this);
			slaAdapter.onPageSelected(0);
		} else {
			if (slaPage.getParent() != null) {
				((ViewGroup) slaPage.getParent()).removeView(slaPage);
			}
		}
		return slaPage;
	}

	/** Opens the results of the SLA the adapter's lists were tapped on. */
	public void startSlaResultsFragment(Intent intent) {
		((ReplaceSlaFragment) getActivity()).replaceSlaFragment(intent);
	}

	@Override
	public void onPageSelected(int position) {
		slaAdapter.onPageSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onOpened() {
	}

	@Override
	public void onClosed() {
	}
}
