/*
 * Turns off the loading state, then publishes the exception's localized message.
 */
package com.adventnet.webmon.android.ui.onboarding

internal suspend fun OnBoardingViewModel.emitErrorMessage(exception: Throwable) {
    isLoading.emit(false)
    errorMessage.emit(exception.localizedMessage)
}
