package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ShowDialogState

/**
 * Suspending: emit may suspend, so call this from a coroutine.
 */
suspend fun hideLoginErrorDialog(onBoardingViewModel: OnBoardingViewModel) {
    onBoardingViewModel.loginErrorMessage.emit(ShowDialogState.HIDEDIALOG())
}
