/*
 * Dismisses the login error dialog by emitting HIDEDIALOG into a view model's loginErrorMessage.
 * There is a top-level function for each of the two view models, plus a class that wraps the
 * onboarding one.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ShowDialogState
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel

suspend fun hideLoginErrorDialog(onBoardingViewModel: OnBoardingViewModel) {
    onBoardingViewModel.loginErrorMessage.emit(ShowDialogState.HIDEDIALOG())
}

class HideLoginErrorDialog(private val viewModel: OnBoardingViewModel) {
    suspend fun execute() {
        viewModel.loginErrorMessage.emit(ShowDialogState.HIDEDIALOG())
    }
}

internal suspend fun hideLoginErrorDialog(settingsViewModel: SettingsViewModel) {
    settingsViewModel.loginErrorMessage.emit(ShowDialogState.HIDEDIALOG())
}
