// Stand-in for com.zoho.statusiqsdk.StatusIq (outside status-page SDK, not served): opens the status page URL with whatever app views it, and keeps the theme it is given.
package com.zoho.statusiqsdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class StatusIq {
    private static int themeRes;

    private StatusIq() {
    }

    public static void setTheme(int styleRes) {
        themeRes = styleRes;
    }

    public static int getTheme() {
        return themeRes;
    }

    public static void openStatusIqActivity(Context context, String title, String statusPageUrl) {
        if (context == null || statusPageUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(statusPageUrl));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app can show the page.
        }
    }
}
