/*
 * Maps a country code to a display name using a JSON array stored under "locs" in the encrypted
 * preferences. Each element is an object keyed by code, and the first element containing the code
 * supplies the name.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryConstants {
	
	public static String getCountryName(String code,Context context) {
		AppDelegate appDelegate = AppDelegate.INSTANCE;
		SharedPreferences preferences = appDelegate.getEncryptedSharedPreferences();
		String countryName = code;
		try {
			// If "locs" is missing or malformed, or no element holds the code, the code itself is
			// returned unchanged.
			JSONArray country = new JSONArray(preferences.getString("locs", null));
			if (country != null) {					
	            for (int i = 0; i < country.length(); i++){
	                JSONObject inCountry = (JSONObject) country.get(i);
	                if(inCountry.has(code)){
	                	countryName = inCountry.get(code).toString();
	                	break;
	                }
	            }
			}
		} catch (Exception e) {
            Log.getStackTraceString(e);
		}
		
		return countryName;
	}

}
