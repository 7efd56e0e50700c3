/*
 * Hands entry into demo mode to the demo mode manager and returns its result.
 */
package com.adventnet.webmon.android.ui.onboarding

internal suspend fun OnBoardingViewModel.enterDemoOutcome() =
    instanceClass.demoModeManager.enterDemo()
