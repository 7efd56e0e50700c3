/*
 * Refreshes cached monitor data in the background. Each start runs an Update task that posts the
 * encrypted stored key to the home, outage and SLA URLs, then saves each response body in the
 * "apikey" preferences under "homepage", "outage" and "sla". onBind returns null, so the service
 * is meant to be started rather than bound.
 */
package com.adventnet.webmon.android;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.util.Hashtable;

public class BroadcastService extends Service {
	Intent intent;
	int counter = 0;
	public static final String BROADCAST_ACTION = "com.app.android.display";
	
	String apikey = "apikey";
	@Override
	public void onStart(Intent intent, int startId) {
		try{
			// The network work runs in an AsyncTask off the main thread, and any exception raised
			// while starting it is caught.
			new Update().execute();
		}catch (Exception e) {
			Log.getStackTraceString(e);
		}
	}
	
	public class Update extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			SharedPreferences preferences = getApplicationContext().getSharedPreferences(apikey, MODE_PRIVATE);
			SharedPreferences.Editor preferences_update = preferences.edit();
			// the signed-in key is kept encrypted (LoginPage writes it through AppDelegate)
			String apikey = AppDelegate.INSTANCE.readEncryptedValue("api", "nothing");
			Hashtable<String, String> params1 = new Hashtable<String, String>();
			params1.put("apikey", apikey);
			params1.put("purpose", "performance");
			try {
				// The three posts run in order and commit only once at the end. If any of them
				// throws, none of the three values is saved.
				preferences_update.putString("homepage", HttpRequest.post( new PostUrls().homepageUrl, params1).content);
				Hashtable<String, String> params2 = new Hashtable<String, String>();
				params2.put("apikey", apikey);
				params2.put("period", "3");
				preferences_update.putString("outage", HttpRequest.post( new PostUrls().outageUrl, params2 ).content);
				Hashtable<String, String> params3 = new Hashtable<String, String>();
				params3.put("apikey", apikey);
				preferences_update.putString("sla", HttpRequest.post( new PostUrls().slaUrl, params3 ).content);
				preferences_update.commit();
			} catch (Exception e) {
				Log.getStackTraceString(e);
			}
			return null;
		}
	
	}

	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
}
