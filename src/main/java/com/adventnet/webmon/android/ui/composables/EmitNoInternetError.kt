/*
 * Puts the shared no-internet string, resolved through the given Context, into the errorMessage of
 * a navigation, onboarding or settings view model. Each call suspends on emit, so it must run
 * inside a coroutine.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel

/**
 * Emits the "No Internet Connection" error message.
 */
internal suspend fun emitNoInternetError(navigationViewModel: NavigationViewModel, context: Context) {
    navigationViewModel.errorMessage.emit(
        context.getString(R.string.s247_common_no_internet_connection)
    )
}

/**
 * Keeps an onboarding view model and Context together, so the same message can be posted later
 * through execute without passing both again.
 */
class EmitNoInternetError(
    private val viewModel: OnBoardingViewModel,
    private val context: Context
) {
    suspend fun execute() {
        viewModel.errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
    }
}

suspend fun emitNoInternetError(
    onBoardingViewModel: OnBoardingViewModel,
    context: Context
) {
    onBoardingViewModel.errorMessage.emit(
        context.getString(R.string.s247_common_no_internet_connection)
    )
}

/**
 * Private, so only code in this file can post the message to the settings view model.
 */
private suspend fun emitNoInternetError(
    settingsViewModel: SettingsViewModel,
    context: Context
) {
    settingsViewModel.errorMessage.emit(
        context.getString(R.string.s247_common_no_internet_connection)
    )
}
