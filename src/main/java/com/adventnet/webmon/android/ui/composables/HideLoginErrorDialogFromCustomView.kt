/*
 * Emits a new HIDEDIALOG state onto the view model's loginErrorMessage flow.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ShowDialogState

class HideLoginErrorDialogFromCustomView(
    private val viewModel: OnBoardingViewModel
) {
    /**
     * A fresh HIDEDIALOG instance is built on each call.
     */
    suspend fun execute() {
        viewModel.loginErrorMessage.emit(ShowDialogState.HIDEDIALOG())
    }
}
