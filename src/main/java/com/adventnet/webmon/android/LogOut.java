package com.adventnet.webmon.android;

import android.content.SharedPreferences;

/**
 * Signs the user out locally: drops the API key and user the sign-in stored, in the given
 * preferences and in the app's encrypted preferences, so the screens go back to the login page.
 */
public class LogOut {

	public LogOut(SharedPreferences preferences) {
		preferences.edit().remove("api").remove("user").commit();
		AppDelegate.INSTANCE.writeSharedPreferences("api", "");
	}
}
