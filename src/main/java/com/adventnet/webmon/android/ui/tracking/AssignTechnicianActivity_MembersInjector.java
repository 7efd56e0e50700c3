/*
 * Assigns the given UserSettings straight into the activity's themeSettings field, without any
 * null check.
 */
package com.adventnet.webmon.android.ui.tracking;

import com.adventnet.webmon.android.util.UserSettings;

public abstract class AssignTechnicianActivity_MembersInjector {
  public static void injectThemeSettings(AssignTechnicianActivity instance,
      UserSettings themeSettings) {
    instance.themeSettings = themeSettings;
  }
}
