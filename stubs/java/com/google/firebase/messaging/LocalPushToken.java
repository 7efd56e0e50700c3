// Part of the stand-in for firebase-messaging/firebase-iid (outside push service, not reachable here): the push token, a locally made id kept in the "firebase_standin" preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class LocalPushToken {
    private static final String PREFS = "firebase_standin";
    private static final String KEY_TOKEN = "token";
    private static String memoryToken;

    private LocalPushToken() {
    }

    /** The token, made on first use; kept in preferences when the application can be found. */
    public static synchronized String get() {
        Context context = application();
        if (context == null) {
            if (memoryToken == null) {
                memoryToken = newToken();
            }
            return memoryToken;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = memoryToken != null ? memoryToken : newToken();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        memoryToken = token;
        return token;
    }

    private static String newToken() {
        return "local-push-" + UUID.randomUUID();
    }

    private static Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
