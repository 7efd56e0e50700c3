/*
 * Sets an injected UserSettings on a StatusWidgetActivity by writing its field directly.
 */
package com.adventnet.webmon.android.widget;

import com.adventnet.webmon.android.util.UserSettings;

public abstract class StatusWidgetActivity_MembersInjector {
    public static void injectThemeSettings(StatusWidgetActivity instance, UserSettings themeSettings) {
        // The direct write only compiles while themeSettings is not private.
        instance.themeSettings = themeSettings;
    }
}
