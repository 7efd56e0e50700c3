/*
 * Shows each non-empty error message from the settings view model as a short snackbar, except the
 * exact value "un_authorized_layout", which is skipped.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel

internal suspend inline fun collectErrorSnackbars(
    settingsViewModel: SettingsViewModel,
    snackBarHostState: SnackbarHostState
) {
    // Each showSnackbar call suspends until that snackbar is dismissed, so the next message is
    // handled only after the current one.
    settingsViewModel.errorMessage.collect { message ->
        if (!message.isNullOrEmpty() && message != "un_authorized_layout") {
            snackBarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short,
            )
        }
    }
}
