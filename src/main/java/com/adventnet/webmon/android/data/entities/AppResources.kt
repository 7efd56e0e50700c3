package com.adventnet.webmon.android.data.entities

import androidx.compose.runtime.staticCompositionLocalOf

data class AppResources(
    val onBoardingLogoIcon: Int,
)

// Composition local for AppResources; reading it without a provided value throws.
val LocalAppResources = staticCompositionLocalOf<AppResources> {
    throw IllegalStateException("LocalAppResources not found")
}
