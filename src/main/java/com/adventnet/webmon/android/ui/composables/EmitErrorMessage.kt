package com.adventnet.webmon.android.ui.composables

import android.content.Context

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.util.LoadingState

import kotlinx.coroutines.launch

/**
 * Emits an error message to the view model.
 *
 * @param settingsViewModel The view model for the settings.
 * @param multiAccountState The state of the multi-account.
 * @param context The context of the application.
 */
fun emitErrorMessage(
    settingsViewModel: SettingsViewModel,
    multiAccountState: State<LoadingState>,
    context: Context
) {
    // Runs in viewModelScope, so the emission is tied to the view model's lifetime rather than the
    // caller's.
    settingsViewModel.viewModelScope.launch {
        val errorMessage = multiAccountState.value.message
        // A null message falls back to the generic error string, so a message is still emitted.
        settingsViewModel.errorMessage.emit(errorMessage ?: context.getString(R.string.s247_common_error_occurred))
    }
}
