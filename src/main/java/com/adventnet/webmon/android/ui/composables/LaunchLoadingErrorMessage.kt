/*
 * Lets non-suspending callers trigger the loading error message by launching its emission in the
 * view model's coroutine scope.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.util.LoadingState
import kotlinx.coroutines.launch

private fun launchLoadingErrorMessage(
    settingsViewModel: SettingsViewModel,
    multiAccountState: State<LoadingState>,
    context: Context
) {
    // The coroutine runs until done or the view model is cleared, whatever becomes of the caller.
    settingsViewModel.viewModelScope.launch {
        emitLoadingErrorMessage(
            settingsViewModel,
            multiAccountState,
            context
        )
    }
}
