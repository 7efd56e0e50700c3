/*
 * Puts the given settings into light theme mode and reports that choice as an analytics event.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.UserSettings

internal fun SettingsViewModel.setLightTheme(themeSettings: UserSettings) {
    themeSettings.theme = AppTheme.MODE_LIGHT
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Light_Theme_Selected)
}
