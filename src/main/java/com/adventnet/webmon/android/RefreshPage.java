/*
 * Shows a small translucent activity that refreshes one page's data in the background through
 * RefreshActivity.refresh and closes itself when done. The page comes from a value set through
 * setPageToRefresh, else the "pagename" extra, else the home string resource.
 */
package com.adventnet.webmon.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class RefreshPage extends Activity {
	private String pageName;
	String pagename = "";

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.refresh);
		/* To make the background box transparent */
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// A window alpha of 44/255, about 0.17, makes the box mostly see-through.
		lp.alpha = 44 / 255f;
		getWindow().setAttributes(lp);
		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);
		int height = d.heightPixels;
		int width = d.widthPixels;
		final LinearLayout layout = findViewById(R.id.layout_root);
		if (getIntent().getSerializableExtra("pagename") != null) {
			pagename = getIntent().getSerializableExtra("pagename").toString();
		} else {
			pagename = getString(R.string.home);
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				width - width / 4, height - height / 2 - height / 3);
		layout.setLayoutParams(params);
		try {
			// Falls back to the page name passed with the intent
			new Update().execute(pageName != null ? pageName : pagename);
		} catch (Exception e) {
			Log.getStackTraceString(e);
		}

	}

	/**
	 * Only read in onCreate, so it has an effect only when set before onCreate runs.
	 */
	public void setPageToRefresh(String strName) {
		pageName = strName;

	}

	class Update extends AsyncTask<String, Void, String> {
		String updated = null;

		@Override
		protected String doInBackground(String... params) {
			/* To preform background operation */

			SharedPreferences preferences = getApplicationContext().getSharedPreferences(
					"apikey", Activity.MODE_PRIVATE);
			SharedPreferences.Editor preferences_update = preferences.edit();
			// the signed-in key is kept encrypted (LoginPage writes it through AppDelegate)
			String apikey = AppDelegate.INSTANCE.readEncryptedValue("api", "nothing");
			// refresh commits its own changes; this second commit writes nothing new after a
			// successful refresh.
			RefreshActivity.refresh(apikey, preferences_update, params[0]);
			preferences_update.commit();
			return params[0];
		}

		@Override
		protected void onPostExecute(String param) {
			super.onPostExecute(param);
			// The activity closes after the refresh whether or not it succeeded.
			finish();

		}

	}

}
