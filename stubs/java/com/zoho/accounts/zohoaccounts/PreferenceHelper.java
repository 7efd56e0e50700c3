// Stand-in for com.zoho.accounts.zohoaccounts.PreferenceHelper (outside sign-in SDK, not served): reads a value from the sign-in stand-in's preferences.
package com.zoho.accounts.zohoaccounts;

import android.content.Context;

public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    public static String getFromStoredPref(Context context, String key) {
        return context.getSharedPreferences(IAMOAuth2SDK.PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static String getFromEncryptedPrefAndSharedPref(Context context, String key) {
        return getFromStoredPref(context, key);
    }
}
