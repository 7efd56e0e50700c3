package com.adventnet.webmon.android.ui.onboarding

import com.adventnet.webmon.android.util.ShowDialogState

/**
 * Emits a fixed tag rather than localized text, then requests the login dialog.
 */
internal suspend fun OnBoardingViewModel.emitUnauthorizedLayout() {
    isLoading.emit(false)
    errorMessage.emit("un_authorized_layout")
    loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
}
