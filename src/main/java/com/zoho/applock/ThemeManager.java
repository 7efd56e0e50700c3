/*
 * Serves applock's colours and fonts from a single shared instance whose fields start as defaults,
 * some resource IDs and some colour ints, and can be overridden by a registered
 * AppLockThemeManager. Each getter either copies the delegate's value into its field and returns
 * it, copies it only when it is non-zero or non-null, or returns it without caching. Because the
 * cached fields outlive the delegate, replacing or clearing it changes what later calls return.
 */
package com.zoho.applock;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Theme manager used to get the values of the colors and styles set for applock
 */
public class ThemeManager {
    /**
     * Created eagerly, and the constructor is private, so getInstance is the only way to reach
     * this one instance.
     */
    private static ThemeManager theme = new ThemeManager();
    private int themeId = R.style.blueTheme;
    private int actionbarBlue = R.color.actionbar_blue;
    /**
     * Unlike most defaults here, this holds a colour int rather than a resource ID.
     */
    private int actionbarNavigationIconColor = Color.WHITE;
    private int statusBarColor = R.color.statusbar_blue;
    private int defaultLabelColor = R.color.primaryColor;
    private int errorLabelColor = R.color.Red;
    private int alertDialogColor = R.color.primaryColor;
    private int actionBarTitleColor = Color.WHITE;
    /**
     * These public fields can be assigned directly, but the matching getter overwrites them
     * whenever a delegate is registered.
     */
    public int settingsBackground;
    public int themeAccentColor = R.color.actionbar_blue;
    public int textColor = R.color.Black;
    public int hintColor = R.color.hint_color;
    public int settingsCellBackground = R.color.White;
    private AppLockThemeManager themeManager = null;
    private Typeface textTypeFace = null;

    private ThemeManager() {
        settingsBackground = R.color.White;
    }

    public static ThemeManager getInstance() {
        return theme;
    }

    /**
     * Passing null stops delegation, but getters then return the values last cached from the
     * previous delegate rather than the original defaults.
     */
    public void setThemeManager(AppLockThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    public int getThemeId() {
        if (themeManager != null) {
            // The delegate's value is stored even when it is zero, so a zero replaces the default
            // for all later calls.
            themeId = themeManager.getThemeId();
        }
        return themeId;
    }

    public int getSettingsBackground() {
        if (themeManager != null) {
            settingsBackground = themeManager.getSettingsBackground();
        }
        return settingsBackground;
    }

    public int getThemeAccentColor() {
        if (themeManager != null) {
            themeAccentColor = themeManager.getThemeAccentColor();
        }
        return themeAccentColor;
    }

    public int getSettingsCellBackground() {
        if (themeManager != null) {
            settingsCellBackground = themeManager.getSettingsCellBackground();
        }
        return settingsCellBackground;
    }

    public int getTextColor() {
        if (themeManager != null) {
            textColor = themeManager.getTextColor();
        }
        return textColor;
    }

    public int getHintColor() {
        if (themeManager != null) {
            hintColor = themeManager.getHintTextColor();
        }
        return hintColor;
    }

    public int getPrimaryColor() {
        if (themeManager != null) {
            actionbarBlue = themeManager.getPrimaryColor();
        }
        return actionbarBlue;
    }

    public int getSecondaryColor() {
        if (themeManager != null) {
            statusBarColor = themeManager.getAccentColor();
        }
        return statusBarColor;
    }

    int getDefaultLabelColor() {
        // Zero from the delegate counts as unset and keeps the previous value, whether that is the
        // default or an earlier delegate value.
        if (themeManager != null && themeManager.getDefaultLabelColor() != 0) {
            defaultLabelColor = themeManager.getDefaultLabelColor();
        }
        return defaultLabelColor;

    }

    int getErrorLabelColor() {
        if (themeManager != null && themeManager.getErrorLabelColor() != 0) {
            errorLabelColor = themeManager.getErrorLabelColor();
        }
        return errorLabelColor;

    }

    Typeface getTextTypeFace() {
        // A null delegate typeface keeps the current value, which may come from setTextTypeFace; a
        // non-null one replaces it.
        if (themeManager != null && themeManager.getTextTypeface() != null) {
            textTypeFace = themeManager.getTextTypeface();
        }
        return textTypeFace;

    }

    void setTextTypeFace(Typeface typeface) {
        textTypeFace = typeface;
    }

    int getAlertDialogButtonColor() {
        if (themeManager != null && themeManager.getAlertDialogButtonColor() != 0) {
            alertDialogColor = themeManager.getAlertDialogButtonColor();
        }
        return alertDialogColor;

    }

    int getActionBarTitleColor() {
        if (themeManager != null && themeManager.getSettingsActionBarTitleColor() != 0) {
            actionBarTitleColor = themeManager.getSettingsActionBarTitleColor();
        }
        return actionBarTitleColor;
    }

    int getLockScreenBackground() {
        // Nothing is cached, and a delegate value equal to white gives the same result as the
        // fallback.
        if (themeManager != null && themeManager.getPasscodeLockBackground() != Color.WHITE) {
            return themeManager.getPasscodeLockBackground();
        }
        return Color.WHITE;
    }

    int getActionBarNavigationIconColor() {
        // The delegate's value is returned as is, even zero, and the field is never updated.
        if (themeManager != null) {
            return themeManager.getActionBarNavigationIconColor();
        }
        return actionbarNavigationIconColor;
    }
}
