package com.adventnet.webmon.android.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AppResources
import com.adventnet.webmon.android.data.entities.LocalAppResources
import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.ZPreferenceUtils

// The app's MaterialTheme wrapper, as its activities call it: the stored AppTheme setting picks
// the light or dark scheme; MODE_AUTO follows the device (deviceDarkMode).
@Composable
fun Site24x7Theme(
    appTheme: AppTheme,
    deviceDarkMode: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val dark = appTheme == AppTheme.MODE_DARK || (appTheme == AppTheme.MODE_AUTO && deviceDarkMode)
    val colorScheme = if (dark) DarkColorScheme else LightColorScheme
    // The screens ask isLightTheme(), which reads this choice back from the preferences.
    val preferences = ZPreferenceUtils.getInstance(LocalContext.current)
    if (preferences.isDarkTheme() != dark) preferences.setIsDarkTheme(dark)
    // The screens read their app-wide resources (the onboarding logo) from LocalAppResources.
    CompositionLocalProvider(LocalAppResources provides AppResources(onBoardingLogoIcon = R.drawable.ic_site24x7_logo)) {
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}
