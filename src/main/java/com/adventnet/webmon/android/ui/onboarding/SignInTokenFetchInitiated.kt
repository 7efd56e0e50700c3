/*
 * Marks the view model as loading when a sign-in fetch starts.
 */
package com.adventnet.webmon.android.ui.onboarding

internal suspend fun OnBoardingViewModel.signInTokenFetchInitiated() {
    isLoading.emit(true)
}
