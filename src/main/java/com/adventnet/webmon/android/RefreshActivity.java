/*
 * Fetches one page's data ("Home", "Outages" or "SLA") by posting the API key to that page's URL
 * and queues the response body in the given editor. It then posts the key to the auth URL, sets
 * the app locale from the reply and stores "locations" as "locs". Any exception is logged and
 * stops the remaining steps, including the commit at the end.
 */
package com.adventnet.webmon.android;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.Hashtable;

import org.json.JSONObject;

public class RefreshActivity {
	private static String apikeyString = "apikey";

	/**
	 * Any other refresh value skips the page fetch, but the auth step still runs.
	 */
	static void refresh(String apikey,
			SharedPreferences.Editor preferences_update, String refresh) {
		Hashtable<String, String> homepage = new Hashtable<String, String>();
		HttpData returnTrialCheck;
		try {
			// Refreshing all the stuffs

			if (refresh.equals("Home")) {

				homepage.put(apikeyString, apikey);
				homepage.put("purpose", "performance");
				returnTrialCheck = HttpRequest.post(
						new PostUrls().homepageUrl, homepage);
				preferences_update.putString("homepage", returnTrialCheck.content);
			}

			else if (refresh.equals("Outages")) {
				Hashtable<String, String> outages = new Hashtable<String, String>();
				outages.put(apikeyString, apikey);
				outages.put("period", "1");
				returnTrialCheck = HttpRequest.post(
						new PostUrls().outageUrl, outages);
				preferences_update.putString("outage1", returnTrialCheck.content);
				// Clears the "outRefresh" flag once the one-period outage data has been stored.
				preferences_update.putBoolean("outRefresh", false);
			}

			else if (refresh.equals("SLA")) {
				Hashtable<String, String> outages = new Hashtable<String, String>();
				outages.put(apikeyString, apikey);
				returnTrialCheck = HttpRequest.post(new PostUrls().slaUrl,
						outages);
				preferences_update.putString("sla", returnTrialCheck.content);
			} 

			Hashtable<String, String> authenticatePageContent = new Hashtable<String, String>();
			authenticatePageContent.put(apikeyString, apikey);
			returnTrialCheck = HttpRequest.post(
					new PostUrls().authUrl, authenticatePageContent);
			JSONObject obj = new JSONObject(returnTrialCheck.content);
			LoginPage.setLocale(obj.getString("locale"));
			if (obj.has("locations")) {
				preferences_update.putString("locs", obj.getString("locations"));
			}
			// The single commit comes last, so a failure at any earlier step leaves the stored
			// values unchanged.
			preferences_update.commit();
		} catch (Exception e) {
			Log.e("RefreshActivity", "Refresh failed for " + refresh, e);
		}
	}
}
