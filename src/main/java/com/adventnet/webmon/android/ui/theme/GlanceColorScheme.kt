/*
 * Supplies the home-screen widget colours as Glance ColorProviders built from two Material 2
 * palettes, so Glance picks the light or dark set from the device's theme. Both palettes reuse app
 * colours from Colors.kt, read once when this object is first accessed.
 */
package com.adventnet.webmon.android.ui.theme

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.glance.material.ColorProviders

/**
 * The dark palette keeps the same green primary but swaps secondary from refreshBlueColor to
 * white, so widget accents differ between themes.
 */
object GlanceColorScheme {
    
    // Glance ColorScheme for Light Mode
    private val GlanceLightColorScheme = lightColors(
        primary = onBoardingLightGreen,
        secondary = refreshBlueColor,
        background = lightGray,
        surface = Color.White,
        error = darkErrorColor,
        onPrimary = Color.Black,
        onSecondary = Color.White,
        onBackground = Color.Black,
        onSurface = Color.Black
    )
    
    // Glance ColorScheme for Dark Mode
    private val GlanceDarkColorScheme = darkColors(
        primary = onBoardingLightGreen,
        secondary = Color.White,
        background = Color.DarkGray,
        surface = Color.Black,
        error = darkErrorColor,
        onPrimary = Color.White,
        onSecondary = Color.Black,
        onBackground = Color.White,
        onSurface = Color.White
    )
    
    /// Glance ColorProviders that automatically adapt to light/dark theme
    val glanceThemeColors =
        ColorProviders(
            light = GlanceLightColorScheme,
            dark = GlanceDarkColorScheme
        )
}
