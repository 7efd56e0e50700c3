/*
 * Assigns injected utilities directly to ApplicationClass fields, with one static method per
 * field.
 */
package com.adventnet.webmon.android;

import com.adventnet.webmon.android.util.IAMUtils;
import com.adventnet.webmon.android.util.UserSettings;
import com.adventnet.webmon.android.util.ZPreferenceUtils;

public abstract class ApplicationClass_MembersInjector {

    /**
     * Writes straight to the field with no null check, so a null argument leaves the field null.
     */
    public static void injectZPreferenceUtils(ApplicationClass applicationClass, ZPreferenceUtils zPreferenceUtils) {
        applicationClass.zPreferenceUtils = zPreferenceUtils;
    }

    /**
     * The UserSettings argument is stored in the field named themeSettings.
     */
    public static void injectThemeSettings(ApplicationClass applicationClass, UserSettings themeSettings) {
        applicationClass.themeSettings = themeSettings;
    }

    /**
     * Overwrites any earlier value, so a second call replaces the stored IAMUtils.
     */
    public static void injectIamUtils(ApplicationClass instance, IAMUtils iamUtils) {
        instance.iamUtils = iamUtils;
    }
}
