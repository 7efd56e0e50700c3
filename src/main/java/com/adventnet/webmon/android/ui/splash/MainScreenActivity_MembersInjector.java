/*
 * Static helpers, each assigning one given object straight into the matching field of a
 * MainScreenActivity, so those fields must be reachable from this package. No helper checks for
 * null, and none depends on another having run first.
 */
package com.adventnet.webmon.android.ui.splash;

import com.adventnet.webmon.android.fcm.FcmHelper;
import com.adventnet.webmon.android.util.IAMUtils;
import com.adventnet.webmon.android.util.UserSettings;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;

public abstract class MainScreenActivity_MembersInjector {
  public static void injectIamoAuth2SDK(MainScreenActivity instance, IAMOAuth2SDK iamoAuth2SDK) {
    instance.iamoAuth2SDK = iamoAuth2SDK;
  }

  public static void injectIamUtils(MainScreenActivity instance, IAMUtils iamUtils) {
    instance.iamUtils = iamUtils;
  }

  public static void injectFcmHelper(MainScreenActivity instance, FcmHelper fcmHelper) {
    instance.fcmHelper = fcmHelper;
  }

  public static void injectThemeSettings(MainScreenActivity instance, UserSettings themeSettings) {
    instance.themeSettings = themeSettings;
  }
}
