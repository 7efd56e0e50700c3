/*
 * Reacts to activity lifecycle events and decides on each resume whether to launch
 * PasscodeLockActivity, auto-unlock, or leave the app. The decision uses values stored through
 * AppLockUtil and flags kept as shared statics. Stopping the tracked activity marks the app as
 * backgrounded and stamps the time. The next non-exempt resume consumes that mark and, if the lock
 * type and elapsed time call for it, starts the lock screen. The package-level static setters let
 * other classes mark the app unlocked or force a relock, while FLAG_SECURE and a GestureReceiver
 * are toggled per HIDE_FROM_RECENTS.
 */
package com.zoho.applock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

public class RegisteredActvityCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Set when the tracked activity stops or by setLockScreenExcludedStatus.
     * checkBackgroundFlagStatus reads and clears it in one step, so each trip to background counts
     * once.
     */
    private static boolean backgroundFlag = false;
    /**
     * Local class name of the last non-exempt activity seen on resume; only a stop of that
     * activity counts as going to background.
     */
    private static String currentActivity;
    /**
     * Recorded when the lock screen is launched and set to null on going to background. While it
     * is null, checkPasscodeConditions may launch the lock even after an unlock.
     */
    private static String lastResumedActivity;
    private static boolean resetFlag = false;
    private static boolean appUnlockedFlag = false;
    /**
     * Set true while an exempt screen is resumed. When the lock screen opens over A, its resume
     * sets this before A stops, so A's stop does not mark the app as backgrounded.
     */
    private static boolean isCurrentActivityExculded = false;
    /**
     * Holds the receiver from the most recent resume on O and later; each such resume replaces it,
     * and onActivityPaused unregisters it.
     */
    private GestureReceiver gestureReceiver;
    private IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    static void resetBackgroundFlagChange() {
        backgroundFlag = false;
    }

    /**
     * Sets appUnlockedFlag to true, like the first step of setAppUnlockedStatus, but leaves the
     * background mark alone.
     */
    static void resetAppUnlockedFlag() {
        appUnlockedFlag = true;
    }

    /**
     * Clearing AppLifeCycleObserver.toShowAppLock disables both the lock branch and the
     * auto-unlock branch of checkPasscodeConditions until it is set again.
     */
    static void setAppUnlockedStatus() {
        appUnlockedFlag = true;
        backgroundFlag = false;
        AppLifeCycleObserver.toShowAppLock = false;
    }

    /**
     * Makes the next non-exempt resume look like a return from background with no lock shown
     * since.
     */
    static void setLockScreenExcludedStatus() {
        backgroundFlag = true;
        lastResumedActivity = null;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        // Before O, FLAG_SECURE is added here at creation. The HIDE_FROM_RECENTS default is true
        // only on O and later, so on API 25 with no stored value nothing is added.
        if (!AppLockUtil.disableHideFromRecents) {
            if (isPassCodeEnabled() && isExemptedScreens(activity)) {
                int sdkVersion=Build.VERSION.SDK_INT;
                if (AppLockUtil.getBoolean("HIDE_FROM_RECENTS", sdkVersion >= Build.VERSION_CODES.O)) {
                    if (sdkVersion < Build.VERSION_CODES.O)
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Exempt screens never replace currentActivity, so when the lock screen closes, tracking
        // stays on the activity underneath.
        if(currentActivity == null) {
            currentActivity = activity.getLocalClassName();
        } else {
            if(!currentActivity.equals(activity.getLocalClassName()) && !isExemptedScreens(activity)) {
                resetFlag = false;
                currentActivity = activity.getLocalClassName();
            }
        }

        checkPasscodeConditions(activity);
    }

    private static void appGoneBackground() {
        // TIME_STATS is written only when it holds -1. Repeated stops therefore keep the earliest
        // background time until the auto-unlock branch resets it to -1.
        if (!resetFlag && !isCurrentActivityExculded) {
            backgroundFlag = true;
            lastResumedActivity = null;
            // elapsedRealtime counts from boot, including deep sleep, and is not affected by
            // wall-clock changes.
            long millis = SystemClock.elapsedRealtime();
            if (AppLockUtil.getLong("TIME_STATS", -1L) == -1L) {
                AppLockUtil.put("TIME_STATS", millis);
            }
        }
        // Changing INITIAL_SET from 1 to 0 ends the skip in checkPasscodeConditions after the
        // first trip to background.
        if (AppLockUtil.getInt("INITIAL_SET", -1) == 1) {
            AppLockUtil.put("INITIAL_SET", 0);
        }
    }

    private Boolean isPassCodeEnabled() {
        return AppLockUtil.getInt("PASSCODE_STATUS", -1) == 1 ? true : false;
    }

    private void startPassCodeScreenActivity(Activity activity) {
        appUnlockedFlag = false;
        lastResumedActivity = activity.getLocalClassName();
        // SINGLE_TOP with REORDER_TO_FRONT brings a running lock screen forward instead of
        // stacking a new one. 149 is both the request code and the INTENT_STARTED_FROM extra.
        Intent intent = new Intent(activity.getApplicationContext(), PasscodeLockActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("INTENT_STARTED_FROM", 149);
        activity.startActivityForResult(intent, 149);
    }

    /**
     * Returns true while the app is still locked, that is, while appUnlockedFlag is false.
     */
    private Boolean checkAppUnlockedStatus() {
        return appUnlockedFlag ? false : true;
    }

    private Boolean checkBackgroundFlagStatus() {
        if (backgroundFlag) {
            backgroundFlag = false;
            return true;
        }

        return false;
    }

    private Boolean isExemptedScreens(Activity activity) {
        // A null ignore list leaves PasscodeLockActivity as the only exempt screen. The list match
        // uses the exact class, so subclasses do not match.
        if ((activity instanceof PasscodeLockActivity) || (ActionListener.getIgnoreActivitiesList() != null && ActionListener.getIgnoreActivitiesList().contains(activity.getClass()))) {
            return true;
        }
        return false;
    }

    private void checkPasscodeConditions(final Activity activity) {
        boolean showLock = true;
        if (isPassCodeEnabled()) {

            // if Current activity is exempted, mark isCurrentActivityExculded as true
            if (isExemptedScreens(activity)) {
                isCurrentActivityExculded = true;
                return;
            } else {
                isCurrentActivityExculded = false;
            }

            // Before O the flag stays set while the activity is visible. From O on it is cleared
            // here and added again in onActivityPaused.
            if (!(AppLockUtil.disableHideFromRecents)) {
                int sdkVersion=Build.VERSION.SDK_INT;
                if (AppLockUtil.getBoolean("HIDE_FROM_RECENTS", sdkVersion >= Build.VERSION_CODES.O)) {
                    // On Android O and above, listen for system dialog closes instead of keeping FLAG_SECURE
                    if (sdkVersion >= Build.VERSION_CODES.O) {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        gestureReceiver = new GestureReceiver(activity);
				        // API 33 added the overload that takes an export flag; earlier levels use
				        // the two-argument call.
				        if (sdkVersion >= 33)
                            activity.registerReceiver(gestureReceiver, mFilter, Context.RECEIVER_EXPORTED);
                        else
                            activity.registerReceiver(gestureReceiver, mFilter);
					} else {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }

	    // When BACK_PRESSED is 1, the app is left before any timing check: either finishAffinity
	    // closes the task's activities, or a home intent moves the app behind the launcher.
	    if (AppLockUtil.getInt("BACK_PRESSED", -1) == 1) {
                if (ActionListener.getShouldFinishActivityOnBackPress()) {
                    ActivityCompat.finishAffinity(activity);
                } else {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } else {
                // While INITIAL_SET is 1, no lock or auto-unlock decision is made.
                if (AppLockUtil.getInt("INITIAL_SET", -1) == 1) {
                } else {
                    // Type 0 leaves showLock true. Any other type sets it false unless the type is
                    // 1, 2 or 3 and a stamp exists, in which case checkTimeDifference decides. For
                    // example, type 2 with TIME_STATS at -1 goes to the auto-unlock branch.
                    int type = AppLockUtil.getInt("WHICH_LOCK_STATUS", -1);
                    Long last_stamp = -1L;
                    if ((type != 0)) {
                        last_stamp = AppLockUtil.getLong("TIME_STATS", -1L);
                        showLock = false;
                        if ((type == 1 || type == 2 || type == 3) && last_stamp != -1) {
                            showLock = AppLockUtil.checkTimeDifference(type, last_stamp);
                        }
                    }
                    if (showLock) {
                        // The || short-circuits, so while the app is locked the background mark is
                        // not consumed. Trace after an unlock and a trip to background:
                        // appUnlockedFlag is true, backgroundFlag is true and lastResumedActivity
                        // is null. The mark is consumed and the lock starts.
                        if ((checkAppUnlockedStatus() || checkBackgroundFlagStatus()) && AppLifeCycleObserver.toShowAppLock) {
                            if (lastResumedActivity == null || checkAppUnlockedStatus()) {
                                startPassCodeScreenActivity(activity);
                            }
                        }
                    } else {
                        // Clearing the stamp lets the next trip to background record a fresh time.
                        AppLockUtil.put("TIME_STATS", -1L);
                        if ((checkAppUnlockedStatus() || checkBackgroundFlagStatus()) && AppLifeCycleObserver.toShowAppLock) {
                            setAppUnlockedStatus();
                            // ActionListener.listener is called with no null check here, so it
                            // must be set before this branch runs.
                            ActionListener.listener.onAutoUnlocked();
                        }
                    }

                }
            }
        } else {
            if (!(AppLockUtil.disableHideFromRecents)) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Android resumes the new activity before stopping the old one. Moving from A to a
        // non-exempt B sets currentActivity to B first, so A's stop is ignored.
        if (activity.getLocalClassName().equals(currentActivity)) {
            appGoneBackground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!AppLockUtil.disableHideFromRecents) {
            // FLAG_SECURE keeps the window's content out of screenshots and the recents thumbnail
            // taken as the activity leaves the screen.
            if (isPassCodeEnabled() && !isExemptedScreens(activity)) {
                if (AppLockUtil.getBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        if (gestureReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver not registered
            // with this activity, and any exception here is ignored.
            try {
                activity.unregisterReceiver(gestureReceiver);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
