/*
 * Marks the view model as loading when a sign-up fetch starts.
 */
package com.adventnet.webmon.android.ui.onboarding

internal suspend fun OnBoardingViewModel.signUpTokenFetchInitiated() {
    isLoading.emit(true)
}
