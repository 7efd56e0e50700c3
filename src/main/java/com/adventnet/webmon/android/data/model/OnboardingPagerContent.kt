/*
 * Holds one onboarding page's four Int values; briefDescription defaults to zero when omitted.
 */
package com.adventnet.webmon.android.data.model

data class OnboardingPagerContent(
    val title: Int,
    val description: Int,
    val imgResource: Int,
    val briefDescription: Int = 0
)
