/*
 * Sets an injected UserSettings on a WidgetAssignTechnicianActivity by writing its field directly.
 */
package com.adventnet.webmon.android.widget;

import com.adventnet.webmon.android.util.UserSettings;

public abstract class WidgetAssignTechnicianActivity_MembersInjector {
    public static void injectThemeSettings(WidgetAssignTechnicianActivity instance, UserSettings themeSettings) {
        // The direct write only compiles while themeSettings is not private.
        instance.themeSettings = themeSettings;
    }
}
