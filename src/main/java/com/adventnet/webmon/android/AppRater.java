/*
 * Decides on each launch whether to ask the user to rate the app. Its state lives in the
 * "apprater" preferences: a launch counter, the first-launch time and a "rated" flag. The prompt
 * appears only after enough launches and enough elapsed days, and it builds its dialog in code.
 * Choosing to rate sets the flag that stops future prompts, while "Remind me later" restarts both
 * the counter and the timer.
 */
package com.adventnet.webmon.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {

	protected static final String APP_TITLE = "Site24x7";
	/**
	 * Both thresholds must be met: at least 10 launches and at least 7 days since the stored
	 * first-launch time.
	 */
	private final static int DAYS_UNTIL_PROMPT = 7;
	private final static int LAUNCHES_UNTIL_PROMPT = 10;

	public static void app_launched(final Context mContext,DisplayMetrics window) {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences prefs = mContext.getSharedPreferences("apprater",
				0);

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong(
				"date_firstlaunch", 0);
		// A stored 0 means no first-launch time has been recorded yet, so the current time becomes
		// the start.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT && !prefs.getBoolean("rated", false)) {
			// 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int.
			if (System.currentTimeMillis() >= date_firstLaunch
					+ (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor,window);
			}
		}

		// Dialog.show() returns at once, so this commit runs before any button is pressed, and the
		// buttons' own later commits are not overwritten.
		editor.commit();
	}

	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor,DisplayMetrics window) {
		final Dialog dialog = new Dialog (mContext,R.style.CustomDialogTheme);

		int width= window.widthPixels;
		int height= window.heightPixels;

		LinearLayout ll = new LinearLayout(mContext);
		// The dialog takes three quarters of the screen width and half its height; for 1080x1920
		// that is 810x960.
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width - (width/4) , height- (height/2));
		ll.setLayoutParams(params);
		ll.addView(LayoutInflater.from(mContext).inflate(R.layout.title,null));
		ImageView img=ll.findViewById(R.id.searching);
		img.setVisibility(View.GONE);
		TextView blank=ll.findViewById(R.id.blank);
		// The spacer fills the title row except for the logo's intrinsic width.
		blank.setWidth(window.widthPixels - mContext.getResources().getDrawable(R.drawable.logo).getIntrinsicWidth());
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(mContext);
		tv.setText("Rate your experience using " + APP_TITLE);
		tv.setPadding(4, 10, 4, 10);
		tv.setTextColor(Color.WHITE);
		ll.addView(tv);

		LinearLayout innerButts = new LinearLayout(mContext);
		FrameLayout.LayoutParams params_inner=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		innerButts.setOrientation(LinearLayout.HORIZONTAL);
		innerButts.setLayoutParams(params_inner);
		Button b1 = new Button(mContext);

		b1.setText("Rate " + APP_TITLE);
		// width - width/2 rounds up, so 1081 gives 541.
		b1.setWidth(width - (width / 2));
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences prefs = mContext.getSharedPreferences("apprater",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				// Setting rated makes app_launched skip the prompt from then on.
				editor.putBoolean("rated", true);
				editor.commit();
				Intent pop =new Intent(mContext,DocumentsView.class);
				pop.putExtra("pagetoshow", "rater");
				mContext.startActivity(pop);
				dialog.dismiss();
			}
		});
		
		innerButts.addView(b1);

		Button b2 = new Button(mContext);
		b2.setText("Remind me later");
		b2.setWidth(width - (width / 2));
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences prefs = mContext.getSharedPreferences("apprater",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				// Resetting the time and the count means another 10 launches and 7 days must pass
				// before the next prompt.
				editor.putLong("date_firstlaunch", System.currentTimeMillis());
				editor.putLong("launch_count", 0);
				editor.commit();
				dialog.dismiss();
			}

		});
		
		innerButts.addView(b2);

		ll.addView(innerButts);

		dialog.setContentView(ll);
		dialog.show();
	}

}
