package com.adventnet.webmon.android.data.entities

data class AppResources(
    val onBoardingLogoIcon: Int,
)
