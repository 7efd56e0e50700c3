package com.zoho.applock;

import android.graphics.Typeface;

/**
 * Abstract class used to configure your theme for applock feature.
 */
public abstract class AppLockThemeManager {

    /**
     * Theme id for Applock lock screen and Applock settings page theme
     *
     * @return Returns the theme id for the theme manager
     */
    public abstract int getThemeId();

    /**
     * @return Returns the color of the action bar navigation icon in applock settings Activity
     */
    public abstract int getActionBarNavigationIconColor();

    /**
     * Subclasses must implement every abstract getter here. Only getPasscodeLockBackground has a
     * default.
     */
    public abstract int getAccentColor();

    public abstract int getPrimaryColor();

    public abstract int getThemeAccentColor();

    /**
     * @return Returns the color of the action bar title in applock settings Activity
     */
    public abstract int getSettingsActionBarTitleColor();

    /**
     * @return Returns the color of the background in applock settings Activity
     */
    public abstract int getSettingsBackground();

    /**
     * @return Returns the color of the cell background of the settings cell
     */
    public abstract int getSettingsCellBackground();

    /**
     * @return Returns the color of the text in applock settings Activity
     */
    public abstract int getTextColor();

    /**
     * @return Returns the color of the hint text in applock settings Activity
     */
    public abstract int getHintTextColor();

    /**
     * @return Returns the background color of the passcode lock screen, white by default
     */
    public int getPasscodeLockBackground() {
        // -1 is 0xFFFFFFFF as an ARGB color int, which is fully opaque white. Returning 0 would
        // mean fully transparent, not "use the default".
        return -1;
    }

    /**
     * @return Returns the color of error AppLock labels text in applock settings Activity
     */
    public abstract int getErrorLabelColor();

    /**
     * Returns the color of default AppLock labels text in applock settings Activity
     */
    public abstract int getDefaultLabelColor();

    /**
     * Returns the color of alert dialog button in applock settings Activity
     */
    public abstract int getAlertDialogButtonColor();

    /**
     * Returns the {@link Typeface} object
     */
    public abstract Typeface getTextTypeface();
}
