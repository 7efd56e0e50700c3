/*
 * Holds the app's colour palette, its light and dark Material 3 schemes, and extension colours
 * that choose a shade by how bright a scheme's background is. secondaryText, hairline and control
 * test the scheme they are called on, so they follow whichever scheme is in use; hex strings
 * become colours through fromHex.
 */
package com.adventnet.webmon.android.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

private val AppColor = fromHex("FFFFFF00")
private val DarkModeBg = Color(0xFF111213)

val LightModeBg = Color(0xFFFFFFFF)
private val OnBackGroundBlack = Color(0xFF1F1F1F)
/**
 * Black at alpha 0x1A, about 10%, so the light scrim only faintly tints what lies beneath;
 * DarkModeOnBg does the same with white.
 */
private val LightModeOnBg = Color(0x1A000000)
private val DarkModeOnBg = Color(0x1AFFFFFF)

val backGroundColor = Color(0xFFF5F5F5)
val backGroundColorDarkHeader = Color(0xFF333333)
val backGroundColorDark = Color(0xFF1A1A1A)
val CardGroundColorDark = Color(0xFF282828)

private val darkModeSurface = Color(0xFF111213)

val darkErrorColor = Color(0xFFFEEDEB)

val alarmBlue = Color(0xFF0094FF)
val anomalyRed = Color(0xFFE94D3B)
private val alarmReasonBackground = Color(0xFFFBEDEB)
private val alarmReasonBackgroundDark = Color(0xFF842C22)
val monitorFilterGreen = Color(0xFF75BF00)
val onBoardingLightGreen = fromHex("83B633")
/**
 * Only this file can reassign it, and GlanceColorScheme copies its value when that object is first
 * initialised, so later assignments would not reach the widget colours.
 */
var refreshBlueColor = fromHex("0066FF")
    private set
val lightGray= Color(0xFFEAEAEA)

private val DarkThemeText = Color.White.copy(alpha = 0.80f)

val brandLime = Color(0xFF009C54)
val destructiveRed = Color(0xFFFF383C)
val mildRed = Color(0xFFFFF0EF)
val mildRedDark = Color(0xFF332A29)
/**
 * Internal helper to check theme brightness.
 */
private fun isLight(scheme: ColorScheme): Boolean = scheme.background.luminance() > 0.5f

/**
 * Through isLight, white LightModeBg (luminance 1.0, above 0.5) takes the first shade and
 * near-black DarkModeBg takes the second.
 */
val ColorScheme.secondaryText: Color
    get() = if (isLight(this)) Color(0xFF606060) else Color(0xFFA1A1A6)

val ColorScheme.hairline: Color
    get() = if (isLight(this)) Color(0xFFE7E7E7) else Color(0xFF303030)

val ColorScheme.control: Color
    get() = if (isLight(this)) lightGray else backGroundColorDarkHeader

private val bottomNavTrackLight = Color(0xFFDCDCDC)
private val bottomNavTrackDark = Color(0xFF343434)
val bottomNavSelectedLight = Color(0xFFFFFFFF)
val bottomNavSelectedDark = Color(0xFF1A1A1A)

val ziaGreen = Color(0xFF12A150)
val ziaAccent = Color(0xFF226DB4)

// The app's two schemes, which Site24x7Theme picks between. The screens read onPrimary as their
// text colour, secondaryContainer as their cards' and bars' colour and scrim as the tint of a
// banner laid on a card.
val LightColorScheme = lightColorScheme(
    primary = alarmBlue,
    onPrimary = OnBackGroundBlack,
    secondary = brandLime,
    secondaryContainer = backGroundColor,
    background = LightModeBg,
    onBackground = OnBackGroundBlack,
    surface = LightModeBg,
    onSurface = OnBackGroundBlack,
    surfaceVariant = backGroundColor,
    error = destructiveRed,
    scrim = LightModeOnBg,
)

val DarkColorScheme = darkColorScheme(
    primary = alarmBlue,
    onPrimary = DarkThemeText,
    secondary = brandLime,
    secondaryContainer = backGroundColorDark,
    background = DarkModeBg,
    onBackground = DarkThemeText,
    surface = darkModeSurface,
    onSurface = DarkThemeText,
    surfaceVariant = CardGroundColorDark,
    error = destructiveRed,
    scrim = DarkModeOnBg,
)

/**
 * Prefixes '#' for Android's parseColor, which reads six digits as opaque RRGGBB and eight as
 * AARRGGBB and throws IllegalArgumentException otherwise, failing top-level initialisation here.
 */
fun fromHex(color: String): Color {
    return Color(android.graphics.Color.parseColor("#$color"))
}
