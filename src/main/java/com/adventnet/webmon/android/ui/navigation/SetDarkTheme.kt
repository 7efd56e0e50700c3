/*
 * Puts the given settings into dark theme mode and reports that choice as an analytics event.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.UserSettings

internal fun SettingsViewModel.setDarkTheme(themeSettings: UserSettings) {
    themeSettings.theme = AppTheme.MODE_DARK
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Dark_Theme_Selected)
}
