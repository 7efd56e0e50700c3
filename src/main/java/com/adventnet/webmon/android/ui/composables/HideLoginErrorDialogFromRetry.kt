/*
 * Sends ShowDialogState.HIDEDIALOG into the view model's loginErrorMessage flow.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ShowDialogState

class HideLoginErrorDialogFromRetry(private val viewModel: OnBoardingViewModel) {
    /**
     * This is a suspend function, and SetLoadingAndLaunchHideDialog calls it from a coroutine it
     * launches.
     */
    suspend fun execute() {
        viewModel.loginErrorMessage.emit(ShowDialogState.HIDEDIALOG())
    }
}
