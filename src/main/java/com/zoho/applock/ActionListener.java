package com.zoho.applock;

import java.util.List;

/**
 * Helper class includes all listeners and the configurable parameters
 * @hide
 */
abstract class ActionListener {
    /**
     * Instance of {@link AppLockListener}
     */
    static AppLockListener listener;

    /**
     * Stays -1 until AppLock.getInstance passes the icon resource id through setAppIconResource.
     */
    static int appIconResource = -1;

    /**
     * Reported through AppLockUtil.getStatus(3). No setter exists in this class, so it stays 6.
     */
    private static int maxAttempts = 6;

    private static List ignoreActivitiesList;

    private static boolean screenCapture = false;

    private static boolean shouldFinishActivityOnBackPress = true;
    private static boolean canUserDisableAppLock = true;

    /**
     * Maximum number of attempts allowed.
     */
    static int getMaxAttempts() {
        return maxAttempts;
    }

    /**
     * @param listener get the Instance of {@link AppLockListener}
     */

    static void setListener(AppLockListener listener) {
        ActionListener.listener = listener;
    }

    /**
     * @param iconResource Get the resource id of App icon to be shown in AppLock Screens
     */

    static void setAppIconResource(int iconResource) {
        appIconResource = iconResource;
    }


    /**
     * Returns the AppIcon For Resource
     */
    static int getAppIconResource() {
        return appIconResource;
    }

    static List getIgnoreActivitiesList() {
        return ignoreActivitiesList;
    }

    static boolean getIsScreenCaptureAllowed() {
        return screenCapture;
    }

    static boolean getCanUserDisableAppLock() {
        return canUserDisableAppLock;
    }

    static boolean getShouldFinishActivityOnBackPress() {
        return shouldFinishActivityOnBackPress;
    }
}
