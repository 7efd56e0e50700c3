/*
 * Shows a non-null message as a short snackbar with no action label and no dismiss action; a null
 * message is ignored.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

suspend fun showErrorMessage(snackBarHostState: SnackbarHostState, message: String?) {
    if (message != null) {
        snackBarHostState.showSnackbar(
            message, null,
            false, SnackbarDuration.Short
        )
    }
}
