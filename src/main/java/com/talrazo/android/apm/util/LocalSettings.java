/*
 * Reads and writes two strings, the session id and the provider authority, in one private
 * SharedPreferences file. Every method is package-private, so only the util package reaches them.
 */
package com.talrazo.android.apm.util;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class LocalSettings {

    /**
     * commit writes synchronously, so the retrieveSessionId that getSessionId runs right after
     * sees the new value.
     */
    static void saveSessionId(Context context, String sessionId) {
        SharedPreferences prefs = context.getSharedPreferences("Site24x7RUMHandsetId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("site24x7_session_id", sessionId);
        editor.commit();
    }

    static String retrieveSessionId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Site24x7RUMHandsetId", Context.MODE_PRIVATE);
        // null when nothing has been saved yet.
        return prefs.getString("site24x7_session_id", null);
    }

    static void setProviderAuthority(String providerAuthority, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Site24x7RUMHandsetId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("provider_authority", providerAuthority);
        editor.commit();
    }

    static String getProviderAuthority(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Site24x7RUMHandsetId", Context.MODE_PRIVATE);
        // null until an authority has been stored; the settings constructor writes whatever it is
        // given straight back.
        return prefs.getString("provider_authority", null);
    }
}
