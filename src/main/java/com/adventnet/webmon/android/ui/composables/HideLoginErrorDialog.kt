package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ShowDialogState

/**
 * Must run in a coroutine, because emitting to the flow may suspend.
 */
suspend fun hideLoginErrorDialog(onBoardingViewModel: OnBoardingViewModel) {
    onBoardingViewModel.loginErrorMessage.emit(ShowDialogState.HIDEDIALOG())
}
