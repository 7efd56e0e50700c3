// Stand-in for com.zoho.accounts.zohoaccounts.LogUtil (outside sign-in SDK, not served): the sign-in code's error reports go to logcat.
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.util.Log;

public final class LogUtil {
    private static final String TAG = "IAMStandIn";

    private LogUtil() {
    }

    public static void sendLogs(Throwable error) {
        Log.w(TAG, "sign-in error", error);
    }

    public static void sendLogs(Throwable error, Context context) {
        sendLogs(error);
    }
}
