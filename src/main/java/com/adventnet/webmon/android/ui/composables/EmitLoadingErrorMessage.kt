/*
 * Sends an error text to the settings view model's error message flow so the interface can show
 * it.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.runtime.State
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.util.LoadingState

internal suspend fun emitLoadingErrorMessage(
    settingsViewModel: SettingsViewModel,
    multiAccountState: State<LoadingState>,
    context: Context
) {
    // The loading state is read once, at call time; a null message falls back to the generic error
    // string.
    settingsViewModel.errorMessage.emit(
        multiAccountState.value.message
            ?: context.getString(R.string.s247_common_error_occurred)
    )
}
