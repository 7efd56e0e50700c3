/*
 * Sends a monitor downtime setting to the server off the main thread, then refreshes the stored
 * home data. onCreate passes the intent's "from", "monid" and "downtime" extras to the update
 * task, which posts them with the stored API key to PostUrls.configDown, then calls
 * RefreshActivity.refresh with a preferences editor and commits it.
 */
package com.adventnet.webmon.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

import java.util.Hashtable;

public class DownConfig extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.refresh);

		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(d);

		Intent intent = getIntent();
		String fromPage = intent.getSerializableExtra("from").toString();
		String monid = intent.getSerializableExtra("monid").toString();
		String downtime = intent.getSerializableExtra("downtime").toString();

		// The order is fixed by doInBackground: params[0] is sent as "purpose", params[1] as
		// "monid" and params[2] as "downtime".
		new update().execute(fromPage, monid, downtime);

	}

	private class update extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			
			SharedPreferences preferences = getApplicationContext()
					.getSharedPreferences("apikey", MODE_PRIVATE);
			
			SharedPreferences.Editor preferences_update=preferences.edit();
			// "nothing" is sent as the key when none has been stored.
			// the signed-in key is kept encrypted (LoginPage writes it through AppDelegate)
			String apikey = AppDelegate.INSTANCE.readEncryptedValue("api", "nothing");
			Hashtable<String, String> par = new Hashtable<String, String>();
			par.put("apikey", apikey);
			par.put("monid", params[1]);
			par.put("purpose", params[0]);
			par.put("downtime", params[2]);
			try {
				
			HttpRequest.post(
						new PostUrls().configDown, par);
			} catch (Exception e) {
				// A failed post is only logged; the refresh below still runs.
				Log.e("DownConfig", Log.getStackTraceString(e));
			}
			RefreshActivity.refresh(apikey, preferences_update,
					DownConfig.this.getString(R.string.home));
			// Commit follows refresh so whatever refresh wrote into the editor is saved; commit
			// writes synchronously, which this background thread allows.
			preferences_update.commit();

			return null;
		}
	
	}
}
