/*
 * Puts the given settings into automatic theme mode, sending no analytics event.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.UserSettings

internal fun SettingsViewModel.setAutoTheme(themeSettings: UserSettings) {
    themeSettings.theme = AppTheme.MODE_AUTO
}
