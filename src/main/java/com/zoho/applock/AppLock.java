package com.zoho.applock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;

import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * This is a core AppLock class invoked to enable/disable applock feature
 */
public class AppLock {
    /**
     * Created eagerly, so every getInstance call returns this same object.
     */
    private static AppLock appLock = new AppLock();

    private static boolean callbacksRegistered = false;

    static SettingsViewType settingType = SettingsViewType.LineSeparated;

    private AppLock() {
    }

    /**
     * Returns the instance of the ApplicationLock class.
     *
     * @param application  {@link Application} is the base class for maintaining global application state
     * @param listener     get the Instance of {@link AppLockListener}
     * @param theme        specify the theme for the application lock
     * @param drawablePath resource id of the App icon shown in AppLock screens
     * @return Returns {@link AppLock} instance
     */
    public static AppLock getInstance(Application application, AppLockListener listener, AppLockThemeManager theme, int drawablePath) {

        if (!callbacksRegistered) {
            application.registerActivityLifecycleCallbacks(new RegisteredActvityCallback());
        }
        AppLockUtil.setAppContext(application);
        ActionListener.setListener(listener);
        ActionListener.setAppIconResource(drawablePath);
        AppLockUtil.disableHideFromRecents = true;
        ThemeManager.getInstance().setThemeManager(theme);
        // Lifecycle observers must be added on the main thread.
        if (!callbacksRegistered) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifeCycleObserver());
            callbacksRegistered = true;
        }
        return appLock;
    }

    /**
     * To start the Applock settings Activity.
     *
     * @param context The activity where you want to start the Settings activity
     */
    public void startSettingsActivity(Activity context) {
        Intent intent = new Intent(context, PasscodeSettingsActivity.class);
        intent.putExtra("INTENT_STARTED_FROM", 108);
        context.startActivity(intent);
    }

    /**
     * Returns the AppLock Passcode Status
     */
    public int getStatus() {
        // Gives -1 if never stored, and 0 after clearAllAppLockData.
        return AppLockUtil.getStatus(1);
    }

    /**
     * Returns the stored lock duration choice (WHICH_LOCK_STATUS), -1 if never stored.
     */
    public int getLockDuration() {
        return AppLockUtil.getStatus(2);
    }

    /**
     * Sets the typeface of the AppLock screens; a typeface from the theme manager still wins.
     */
    public void setTypeface(Typeface typeface) {
        ThemeManager.getInstance().setTextTypeFace(typeface);
    }

    /**
     * Clears all AppLock settings Info
     */
    public void clearAllAppLockData() {
        AppLockUtil.clearAllAppLockSettings();
    }
}
