package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ShowDialogState

/**
 * Hides the login error dialog by emitting HIDEDIALOG into loginErrorMessage.
 */
class HideLoginErrorDialog(private val viewModel: OnBoardingViewModel) {
    suspend fun execute() {
        viewModel.loginErrorMessage.emit(ShowDialogState.HIDEDIALOG())
    }
}
