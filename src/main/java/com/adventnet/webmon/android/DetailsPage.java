/*
 * Shows one monitor's details inside a fragment. onCreateView reads the arguments bundle, fills
 * the header views and a drop-down popup with maintenance, trouble or down text, then builds a
 * swipeable tab pager through DetailsPagerAdapter. getViews must run first, because every later
 * setter writes into views it looks up, including ones inside the popup layout. The status setters
 * set isTroublePresent and invalidate the options menu, which makes onCreateOptionsMenu add the
 * alert item that opens the popup. isPopUpOpened records whether the popup should be on screen, so
 * onResume can show it again after onSaveInstanceState dismissed it.
 */
package com.adventnet.webmon.android;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.adventnet.webmon.android.views.Triangle;

public class DetailsPage extends FragmentUtility implements
		ViewPager.OnPageChangeListener {

	View detailsView;
	ViewFlipper layout;
	public static String m_type = "";
	ExpandableListView list;
	int width, color;

	Bundle detialsBundle;
	private ViewPager detailsPager;
	private PagerSlidingTabStrip detailsTabs;
	private DetailsPagerAdapter detailsSliderAdapter;
	private View troubleView;
	private PopupWindow troublePopUp;
	public final int daily_report = 1;
	public final int sevendays_report = 2;
	public final int thirtydays_report = 5;
	public final int threemonth_report = 90;
	public final int sixmonth_report = 180;
	Properties displayProps = null;

	JSONObject display = null;

	public int clicked = 1;
	String displayPeriod = null;
	private String monid = null, status = null;
	private ImageView stausIcon = null;
	private TextView monName = null, typeOfMonitor = null;
	private String mtype = null, monitorName = null;
	private LinearLayout details = null;
	private TextView maintainance = null;
	private Triangle triangle = null;
	private TextView downReason = null;

	private Drawable rowHeight = null;
	Site24X7Utility siteUtil= Site24X7Utility.INSTANCE;
	AppDelegate appDelegate=AppDelegate.INSTANCE;
	private boolean isTroublePresent = false;
	/**
	 * isAlertDialogShowing starts true and is cleared when the error dialog is shown, so that
	 * dialog appears at most once per fragment instance.
	 */
	private boolean isAlertDialogShowing = true, isPopUpOpened = false;
	private AlertDialogFragment alertDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		detailsView = inflater.inflate(R.layout.layout_details_pager, container, false);
		appDelegate.checkForNotificationIntent(getActivity().getIntent());
		DisplayMetrics windowSize = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(windowSize);
		width = windowSize.widthPixels;
		rowHeight = getResources().getDrawable(R.drawable.green_bg);
		setHasOptionsMenu(true);
		detialsBundle = getArguments();
		getViews();
		// width goes into the bundle before setDetailsValue hands this same bundle to the pager
		// adapter.
		detialsBundle.putInt("width", width);
		getBundleValues(detialsBundle);
		// These three setters all write the maintainance text and the later ones win: with status
		// "Down" plus a down reason and time, the popup ends with "Down for ..." even if trouble
		// text was set first.
		setMaintainanceValue();
		setTroubleResults(detialsBundle);
		setDownResults(detialsBundle);
		setDetailsValue();

		initActionBar();

		return detailsView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (troublePopUp != null && troublePopUp.isShowing()) {
			// dismiss() runs the listener from troublePopDismiss, which clears isPopUpOpened, so
			// the flag is set back to true afterwards to make onResume reopen the popup.
			troublePopUp.dismiss();
			isPopUpOpened = true;

		}
	}

	private boolean isActivityNotFinishing() {
		return !getActivity().isFinishing();
	}

	private void onTroubleClick() {
		isPopUpOpened = true;

		final View view = detailsView.findViewById(R.id.popup);
		if (view != null) {
			// The show is posted to the anchor's message queue, so it runs after the current
			// callback (onResume or the menu handler) has returned.
			view.post(new Runnable() {
				@Override
				public void run() {
					troublePopUp.showAsDropDown(view, 0, 0);

				}
			});

		}
	}

	private void getBundleValues(Bundle detialsBundle) {
		monid = detialsBundle.getString("monitor_id");
		status = detialsBundle.getString("status");
		// A null status leaves the icon with its layout background.
		if (status != null) {
			setStatusImage();
		}
		mtype = detialsBundle.getString("mtype");
		monitorName = detialsBundle.getString("mon_name");
		monName.setText(monitorName);
		monName.setSelected(true);
		typeOfMonitor.setText(mtype);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isPopUpOpened) {
			onTroubleClick();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
		if (isTroublePresent) {
			((AppCompatActivity) getActivity()).getMenuInflater().inflate(
					R.menu.alertmenu, menu);
		}

	}

	private void setStatusImage() {

		// Statuses with no branch here, such as "Maintenance", leave the icon as it is;
		// setMaintainanceValue sets the maintenance icon.
		if (status.equals("Trouble")) {
			stausIcon.setBackgroundResource(R.drawable.status_trouble);

		} else if (status.equals("Down")) {
			stausIcon.setBackgroundResource(R.drawable.status_down);

		} else if (status.equals("Up")) {
			stausIcon.setBackgroundResource(R.drawable.status_up);

		}
		else if (status.equals("Configuration Error")) {
			stausIcon.setBackgroundResource(R.drawable.status_config);
		}

	}

	private void setMaintainanceValue() {
		// Only "Maintenance" and "Configuration Error" change anything here; both hide downReason
		// and make the alert menu item appear.
		if (status.equals("Maintenance")) {
			maintainance.setText(monitorName + " is under Maintenance");
			stausIcon.setBackgroundResource(R.drawable.status_maintainance);
			isTroublePresent = true;
			setVisiblityForAlertMessage();
			getActivity().supportInvalidateOptionsMenu();
		} else if (status.equals("Configuration Error")) {
			maintainance.setText(monitorName
					+ " - has configuration error.Please check the configuration details");
			setVisiblityForAlertMessage();
			isTroublePresent = true;
			getActivity().supportInvalidateOptionsMenu();
		}
	}

	private void setVisiblityForAlertMessage() {

		downReason.setVisibility(View.GONE);
	}

	private void setDetailsValue() {
		// Without a monitor id no pager or tabs are built; the details area and icon are shown and
		// an error dialog opens once, only while the activity is not finishing.
		if (monid == null) {
			details.setVisibility(View.VISIBLE);
			stausIcon.setVisibility(View.VISIBLE);

			if (isActivityNotFinishing() && isAlertDialogShowing) {
				isAlertDialogShowing = false;
				alertDialog = siteUtil
						.alertDialog("Internal server error,Try again sometime");

				alertDialog.show(getActivity().getSupportFragmentManager(),
						"AlertDialog");
			}

		} else {
			detailsTabs = detailsView.findViewById(R.id.tabs);
			detailsTabs.setBackgroundResource(R.drawable.tab_bg_gradient);
			detailsTabs.setIndicatorColor(getResources().getColor(R.color.tab_indicator));
			detailsTabs.setDividerColor(getResources().getColor(
					R.color.tab_seperator));
			detailsTabs.setIndicatorHeight(8);
			detailsTabs.setUnderlineColor(getResources().getColor(
					R.color.tab_indicator));
			detailsTabs.setUnderlineHeight(1);

			detailsPager = detailsView.findViewById(R.id.pager);
			detailsPager.setOffscreenPageLimit(1);
			// When the fragment's view is rebuilt and the adapter still exists, setTotalViews is
			// called on it instead of constructing a new one.
			if (detailsSliderAdapter == null) {
				detailsSliderAdapter = new DetailsPagerAdapter(
						(DetailsFragementActivity)getActivity(), detialsBundle, rowHeight);
			} else {
				detailsSliderAdapter.setTotalViews();
			}
			detailsSliderAdapter.setActivity((DetailsFragementActivity)getActivity(), width);

			detailsPager.setAdapter(detailsSliderAdapter);
			detailsPager.setPageMargin(10);

			detailsTabs.setViewPager(detailsPager);

			detailsTabs.setOnPageChangeListener(this);
			// Tab 0 is styled here because onPageSelected fires only on later page changes.
			setTabColorInitially(0);
		}
	}

	private void createTroublePopUp() {
		troubleView = ((LayoutInflater) getActivity().getSystemService(
				getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_trouble_report, null);
		triangle = troubleView.findViewById(R.id.triangle);
		triangle.setTriangleColor((Color.parseColor("#eae192")));

		troublePopUp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		troublePopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		troublePopUp.setFocusable(true);
		troublePopUp.setContentView(troubleView);
		// A non-null background together with focusable lets an outside touch or Back close the
		// popup, which fires the dismiss listener.
		troublePopUp.setBackgroundDrawable(new BitmapDrawable());
		troublePopDismiss();
	}

	private void troublePopDismiss() {
		troublePopUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				isPopUpOpened = false;

			}
		});
	}

	private void setDownResults(Bundle trouble) {

		String reason = trouble.getString("server_down_reason");
		String time = trouble.getString("server_down_time");
		// Both strings need more than one character, so null, empty or one-character values skip
		// this, and status must be exactly "Down".
		if (reason != null && reason.length() > 1 && time != null && time.length() > 1 && status.equals("Down")) {
			maintainance.setText("Down for " + time);
			downReason.setText(reason);
			isTroublePresent = true;
			getActivity().supportInvalidateOptionsMenu();

		}

	}

	private void setTroubleResults(Bundle trouble) {
		String reason = trouble.getString("Error");
		String downTime = trouble.getString("down_time");
		if (reason != null && downTime != null) {
			maintainance.setText("Trouble for " + downTime);
			JSONArray troubleReason;
			try {
				// "Error" holds a JSON array: for ["a","b","c"] the text becomes the
				// details_reason string + "a\n" + "b" + "c", a newline only after the first entry.
				// A malformed array is logged and leaves "Trouble for ..." already set.
				troubleReason = new JSONArray(reason);
				String reasonForTrouble = getString(R.string.details_reason);
				int troubleLength = troubleReason.length();
				for (int i = 0; i < troubleLength; i++) {
					if (i == 0) {
						reasonForTrouble = reasonForTrouble
								+ troubleReason.get(i) + "\n";
					} else {
						reasonForTrouble = reasonForTrouble
								+ troubleReason.get(i);
					}
					SpannableString titleString = new SpannableString(
							reasonForTrouble);

					titleString.setSpan(null, 0, getString(R.string.reason)
							.length(), 0);
					downReason.setText(titleString);

					// Set inside the loop, so an empty array leaves downReason and
					// isTroublePresent unchanged.
					isTroublePresent = true;
					getActivity().supportInvalidateOptionsMenu();

				}
			} catch (JSONException e) {

				Log.e("DetailsPage", Log.getStackTraceString(e));
			}

		}

	}

	private void getViews() {

		// The popup is created before the lookups below because maintainance and downReason live
		// in troubleView, which createTroublePopUp inflates.
		troublePopUp = new PopupWindow(getActivity());
		createTroublePopUp();

		monName = detailsView.findViewById(R.id.mon_name);
		typeOfMonitor = detailsView.findViewById(R.id.type_of_monitors);
		stausIcon = detailsView.findViewById(R.id.status_icon_for_updetails);
		maintainance = troubleView.findViewById(R.id.time_values);
		downReason = troubleView.findViewById(R.id.down_reason);
		details = detailsView.findViewById(R.id.details);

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
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		switch (id) {

		case R.id.trouble_reason:
			onTroubleClick();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void initActionBar() {
		ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		mActionBar.setTitle(getString(R.string.monitor_details));
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.layer_list));
	}

	private void setDisabled(int position, LinearLayout container) {

		// Assumes the strip holds five tab text views; every tab other than position gets the
		// disabled style.
		for (int i = 0; i < 5; i++) {
			if (i != position) {
				TextView disabledText = (TextView) container.getChildAt(i);
				disabledText.setTextSize(13);
				appDelegate.setDisabledText(disabledText);

			}
		}

	}

	private void setTabColorInitially(int position) {
		// The tab strip's first child is the row of tab TextViews in page order; for position 2,
		// tab 2 is enabled and tabs 0, 1, 3 and 4 are disabled.
		LinearLayout container = (LinearLayout) detailsTabs.getChildAt(0);
		TextView text = (TextView) container.getChildAt(position);
		text.setTextSize(13);
		appDelegate.setEnableTabText(text);

		setDisabled(position, container);
	}

	@Override
	public void onOpened() {

	}

	@Override
	public void onOpen() {

	}

	@Override
	public void onClosed() {

	}

	@Override
	public void onClose() {

	}

}
