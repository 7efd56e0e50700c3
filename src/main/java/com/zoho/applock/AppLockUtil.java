/*
 * Keeps the lock settings in SharedPreferences and decides when the passcode must be asked for
 * again. Every read and write goes through getSharedPref, so setAppContext must run before any
 * other helper, and each call looks up the current user again. The public put overloads pass a
 * type code to one private writer that commits synchronously.
 */
package com.zoho.applock;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Utility For holding the variables
 *
 * @hide
 */
public abstract class AppLockUtil {

    /**
     * Set only by setAppContext, and read by every preference helper.
     */
    public static Context context;// Base Context
    public static boolean disableHideFromRecents = true;

    /**
     * Compares the current elapsedRealtime with installTime and tests the gap against the delay
     * chosen by setValue. For example, with setValue 2, installTime 1,000,000 and a current time
     * of 1,200,000, the gap is 200,000 ms, which is under 300,000, so the background flag is reset
     * and false is returned.
     */
    public static Boolean checkTimeDifference(int setValue, Long installTime) {
        long elpasedTime = SystemClock.elapsedRealtime();
        // elapsedRealtime counts from boot, so a current value below installTime, or a stored
        // reboot flag, means a reboot happened and the lock is required at once. The flag is
        // cleared so that this happens only once.
        if (getBoolean("DEVICE_REBOOTED", false) || elpasedTime < installTime) {
            put("DEVICE_REBOOTED", false);
            return true;
        }
        long timeDifference = elpasedTime - installTime;
        // A gap of zero means no time has passed, so the lock is not required.
        if (timeDifference <= 0) {
            return false;
        }
        switch (setValue) {
            case 1: //After 1Min
                if (timeDifference >= 60000) {
                    return true;
                } else {
                    RegisteredActvityCallback.resetBackgroundFlagChange();
                    return false;
                }

            case 2: //After 5Mins
                if (timeDifference >= 300000) {
                    return true;
                } else {
                    RegisteredActvityCallback.resetBackgroundFlagChange();
                    return false;
                }

            case 3: //After 10Mins
                if (timeDifference >= 600000) {
                    return true;
                } else {
                    RegisteredActvityCallback.resetBackgroundFlagChange();
                    return false;
                }
            // A setValue of 0 or any other unlisted value returns false here.
            default:
                return false;
        }
    }

    /**
     * Returns true while the task is pinned or in lock task mode, and false when the service is
     * unavailable.
     */
    static boolean isLockTaskModeRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager != null && activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
    }

    /**
     * Writes zero or false values instead of removing the keys, so getStatus returns 0 afterwards,
     * not -1. HIDE_FROM_RECENTS is reset to true only on API 26 and above.
     */
    public static void clearAllAppLockSettings() {
        put("PASSCODE_STATUS", 0);
        put("WHICH_LOCK_STATUS", 0);
        put("FORGOTPASSCODE_STATUS_MESSAGE", 0);
        put("ATTEMPTS", 0);
        put("ATTEMPTS_LIMIT_REACHED", false);
        put("FINGERPRINT_ENABLED", 0);
        put("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
        AppLockUtil.remove("PIN");
    }

    /**
     * Selector 1 reads the passcode status and 2 reads the lock kind, each -1 if never stored.
     * Selector 3 returns the attempt limit, which is 6 as initialised. Any other selector throws.
     */
    public static int getStatus(int returnValue) {
        switch (returnValue) {
            case 1:// For passcode status
                return getInt("PASSCODE_STATUS", -1);
            case 2:// For which kind of passcode
                return getInt("WHICH_LOCK_STATUS", -1);
            case 3:// Maximum number of attempts
                return ActionListener.getMaxAttempts();
            default:
                throw new IllegalArgumentException("Illegal Argument Passed");
        }
    }

    /**
     * Type codes are 1 boolean, 2 int, 3 string and 4 long. An unknown code writes nothing but
     * still commits.
     */
    private static void put(String key, Object value, int type) {
        SharedPreferences.Editor editor = getSharedPref().edit();
        switch (type) {
            case 1:
                editor.putBoolean(key, (Boolean) value);
                break;
            case 2:
                editor.putInt(key, (int) value);
                break;
            case 3:
                editor.putString(key, (String) value);
                break;
            case 4:
                editor.putLong(key, (long) value);
                break;
            default:
                break;
        }
        editor.commit();
    }

    public static void put(String key, long value) {
        put(key, value, 4);
    }

    public static void put(String key, boolean value) {
        put(key, value, 1);
    }

    public static void put(String key, String value) {
        put(key, value, 3);
    }

    public static void put(String key, int value) {
        put(key, value, 2);
    }

    public static void remove(String key) {
        getSharedPref().edit().remove(key).commit();
    }

    /**
     * Looks up CURRENT_USER_ZUID in the base "PasscodeSettings" file. When it is set, its value
     * names a separate per-user file; otherwise the base file itself is used.
     */
    public static SharedPreferences getSharedPref() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PasscodeSettings", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("CURRENT_USER_ZUID", null);
        if (null != userId) {
            return context.getSharedPreferences(userId, Context.MODE_PRIVATE);
        }

        return context.getSharedPreferences("PasscodeSettings", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPref().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPref().getBoolean(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getSharedPref().getLong(key, defaultValue);
    }

    /**
     * Defaults to -1, the same value getStatus uses for "never stored".
     */
    public static int getInt(String key) {
        return getSharedPref().getInt(key, -1);
    }

    public static int getInt(String key, int defaultValue) {
        return getSharedPref().getInt(key, defaultValue);
    }

    /**
     * The result is truncated, so 3 dp at a density of 1.5 gives 4.5, which becomes 4 px.
     */
    public static int dpToPx(DisplayMetrics displayMetrics, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Sets the App Context
     *
     * @param applicationContext The specific application context
     */
    public static void setAppContext(Application applicationContext) {
        context = applicationContext;
    }
}
