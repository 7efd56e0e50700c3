// Stand-in for com.zoho.accounts.zohoaccounts.DeviceIDHelper (outside sign-in SDK, not served): a random id made once per installation and kept in the sign-in stand-in's preferences.
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIDHelper {
    private static final String KEY = "device_id";

    private DeviceIDHelper() {
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(IAMOAuth2SDK.PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).commit();
        }
        return id;
    }
}
