/*
 * Displays a monitor's details screen from the fragment arguments: the monitor name, its type and
 * a status icon. If the arguments carry a monitor id, it also builds a tabbed ViewPager. If they
 * do not, it reveals the details layout and shows a one-time error dialog instead. onCreateView
 * must run getViews, then getBundleValues, then setDetailsValue, in that order. The same arguments
 * Bundle is read for the monitor values, extended with the screen width and passed to the pager
 * adapter. Page selection restyles the tab labels so the current one stands out.
 */
package com.adventnet.webmon.android.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.DefacementPagerAdapter;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.astuetz.PagerSlidingTabStrip;
import com.zoho.apptics.analytics.AppticsScreenTracker;

/**
 * Registered on the tab strip as its page change listener; only onPageSelected does any work.
 */
public class DefacementPage extends FragmentUtility implements ViewPager.OnPageChangeListener {

    private View defacementView;
    ViewFlipper layout;
    int width;
    int color;
    private ImageView statusIcon = null;
    private AppCompatTextView monName = null;
    private AppCompatTextView typeOfMonitor = null;
    private String monitorName = null;
    private Drawable rowHeight = null;
    private AlertDialogFragment alertDialog;
    Constants cts = Constants.INSTANCE;
    String title = cts.defacementPage;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    private DefacementPagerAdapter defacementSliderAdapter;
    private ViewPager defacementPager;
    private PagerSlidingTabStrip defacementTabs;
    Constants constants = Constants.INSTANCE;
    public static String m_type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts screen tracking under the title; onDestroy ends it with the same title.
        AppticsScreenTracker.INSTANCE.inScreen(title);
        defacementView = inflater.inflate(R.layout.layout_defacement_page, container, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        rowHeight = getResources().getDrawable(R.drawable.green_bg);
        setHasOptionsMenu(true);
        // The arguments Bundle is kept as a field because setDetailsValue later passes this same
        // object to the adapter.
        defacementBundle = getArguments();
        // Must run before getBundleValues, which writes into monName, typeOfMonitor and
        // statusIcon, and before setDetailsValue, which toggles defacement.
        getViews();
        // Added before setDetailsValue builds the adapter, so the adapter's Bundle includes the
        // display width in pixels.
        defacementBundle.putInt("width", width);
        getBundleValues(defacementBundle);
        setDetailsValue();
        initActionBar();
        return defacementView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // True while the host activity is still running (not finishing).
    private boolean isActivityNotFinishing() {
        return !getActivity().isFinishing();
    }

    private boolean isTroublePresent = false;
    /**
     * Starts true and is cleared just before the error dialog is shown, so that dialog appears at
     * most once per fragment instance, even if the view is created again.
     */
    private boolean isAlertDialogShowing = true;
    private boolean isPopUpOpened = false;

    /**
     * A null monid read here sends setDetailsValue down the error path. The status icon is only
     * set when a status is present, because setStatusImage calls equals on it.
     */
    private void getBundleValues(Bundle bundle) {
        monid = bundle.getString(constants.getMonitorId());
        status = bundle.getString(constants.getStatus());
        if (status != null) {
            setStatusImage();
        }
        mtype = bundle.getString(constants.getMType());
        monitorName = bundle.getString(constants.getMonName());
        monName.setText(monitorName);
        typeOfMonitor.setText(mtype);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Compares status against pairs of constants and sets the first matching icon as the
     * background. A status that matches none leaves the icon as it is.
     */
    private void setStatusImage() {
        if (status.equals(constants.getStatusTrouble()) || status.equals(constants.getStatusTroubleNo()))
            statusIcon.setBackgroundResource(R.drawable.ic_trouble_icon);
        else if (status.equals(constants.getStatusCriticalNo()) || status.equals(constants.getCriticalCount()))
            statusIcon.setBackgroundResource(R.drawable.ic_critical_icon);
        else if (status.equals(constants.getStatusDown()) || status.equals(constants.getStatusDownNo()))
            statusIcon.setBackgroundResource(R.drawable.ic_down_icon);
        else if (status.equals(constants.getStatusUp()) || status.equals(constants.getStatusUpNo()))
            statusIcon.setBackgroundResource(R.drawable.ic_up_icon);
        else if (status.equals(constants.getStatusConfError()) || status.equals(constants.getStatusDiscoveryErrNo()))
            statusIcon.setBackgroundResource(R.drawable.ic_configuration_error_icon);
        else if (status.equals(constants.getStatusDiscoveryNo()))
            statusIcon.setBackgroundResource(R.drawable.ic_discovery_in_progress_icon);
    }

    /**
     * With no monitor id, no tabs are created, so onPageSelected and setTabColorInitially must not
     * run on that path. The dialog is skipped while the host activity is finishing.
     */
    private void setDetailsValue() {
        if (monid == null) {
            defacement.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.VISIBLE);
            if (isActivityNotFinishing() && isAlertDialogShowing) {
                isAlertDialogShowing = false;
                alertDialog = siteUtil.alertDialog(getResources().getString(R.string.Error_500));
                alertDialog.show(getActivity().getSupportFragmentManager(), cts.getAlertDialog());
            }
        } else {
            defacementTabs = defacementView.findViewById(R.id.tabs);
            defacementTabs.setIndicatorColor(getResources().getColor(R.color.titlebackgroundcolor));
            defacementTabs.setDividerColor(getResources().getColor(R.color.appTheme));
            defacementTabs.setIndicatorHeight(8);
            defacementPager = defacementView.findViewById(R.id.pager);
            defacementSliderAdapter = new DefacementPagerAdapter(getActivity(), defacementBundle);
            defacementPager.setAdapter(defacementSliderAdapter);
            defacementPager.setPageMargin(10);
            defacementPager.setOffscreenPageLimit(0);
            // Binding the pager fills the strip with tab labels, which setTabColorInitially then
            // reads.
            defacementTabs.setViewPager(defacementPager);
            defacementTabs.setOnPageChangeListener(this);
            // Marks tab 0 as selected so the labels match the pager's starting page before any
            // swipe.
            setTabColorInitially(0);
            onPageSelected(0);
        }
    }

    private void getViews() {
        monName = defacementView.findViewById(R.id.mon_name);
        typeOfMonitor = defacementView.findViewById(R.id.type_of_monitors);
        statusIcon = defacementView.findViewById(R.id.status_icon_for_updetails);
        defacement = defacementView.findViewById(R.id.details);
    }

    private LinearLayout defacement = null;

    @Override
    public void onPageSelected(int position) {
        setTabColorInitially(position);
    }

    private void initActionBar() {
        // The cast requires the host to be an AppCompatActivity; nothing is changed when it has no
        // support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setTitle(getString(R.string.monitor_details));
        }
    }

    /**
     * Reads the first five children of the tab row as tab labels and restyles every one except
     * position. For position 2, children 0, 1, 3 and 4 get 13sp text and the disabled style.
     */
    private void setDisabled(int position, LinearLayout layout) {
        for (int i = 0; i < 5; i++) {
            if (i != position) {
                AppCompatTextView tv = (AppCompatTextView) layout.getChildAt(i);
                tv.setTextSize(13);
                appDelegate.setDisabledText(tv);
            }
        }
    }

    /**
     * The strip's first child is the row holding the tab labels. The label at position gets 13sp
     * text and the enabled style, then setDisabled dims the rest.
     */
    private void setTabColorInitially(int position) {
        LinearLayout layout = (LinearLayout) defacementTabs.getChildAt(0);
        AppCompatTextView tv = (AppCompatTextView) layout.getChildAt(position);
        tv.setTextSize(13);
        appDelegate.setEnableTabText(tv);
        setDisabled(position, layout);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }

    private String monid = null;
    private String isRCAType = null;

    private String status = null;
    private String mtype = null;
    /**
     * Same arguments object as getArguments(); it gains the "width" entry in onCreateView and is
     * shared with the adapter.
     */
    Bundle defacementBundle;
}
