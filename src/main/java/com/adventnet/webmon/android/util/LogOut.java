package com.adventnet.webmon.android.util;

import com.adventnet.webmon.android.AppDelegate;

/**
 * Written from its caller (ZGeneralUtils.logout): signs the user out locally by clearing the
 * app's stored preferences (the widget and bundling switches stay).
 */
public class LogOut {

    public LogOut(AppDelegate appDelegate) {
        ZPreferenceUtil.INSTANCE.clearAll(appDelegate);
    }
}
