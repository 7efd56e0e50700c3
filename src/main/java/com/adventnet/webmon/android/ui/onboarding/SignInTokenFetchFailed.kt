/*
 * Stops loading after a failed sign-in fetch, then emits the error description unless the user
 * cancelled; a null code emits empty text.
 */
package com.adventnet.webmon.android.ui.onboarding

import com.zoho.accounts.zohoaccounts.IAMErrorCodes

internal suspend fun OnBoardingViewModel.signInTokenFetchFailed(errorCode: IAMErrorCodes?) {
    isLoading.emit(false)

    if (errorCode?.description != IAMErrorCodes.user_cancelled.description) {
        errorMessage.emit(errorCode?.description.orEmpty())
    }
}
