/*
 * Stops loading, emits the authorization-failed layout key, then signals the login error dialog to
 * show.
 */
package com.adventnet.webmon.android.ui.onboarding

import com.adventnet.webmon.android.util.ShowDialogState

internal suspend fun OnBoardingViewModel.emitAuthorizationFailedLayout() {
    isLoading.emit(false)
    errorMessage.emit("authorization_failed_layout")
    loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
}
