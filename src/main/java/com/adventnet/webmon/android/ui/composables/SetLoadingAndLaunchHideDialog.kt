/*
 * Hides the login error dialog in a launched coroutine and emits true on isLoading.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import kotlinx.coroutines.launch

class SetLoadingAndLaunchHideDialog(private val viewModel: OnBoardingViewModel) {
    suspend fun execute() {
        // The launched emit is not awaited, so it may land before or after isLoading.
        viewModel.viewModelScope.launch {
            HideLoginErrorDialogFromRetry(viewModel).execute()
        }
        viewModel.isLoading.emit(true)
    }
}
