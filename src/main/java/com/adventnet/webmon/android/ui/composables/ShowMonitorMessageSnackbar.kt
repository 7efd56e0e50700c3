/*
 * Shows the message from the current monitor-list response state as a short snackbar in the given
 * host.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.adventnet.webmon.android.util.ResponseState

internal suspend fun showMonitorMessageSnackbar(
    snackBarHostState: SnackbarHostState,
    monitorListState: State<ResponseState>
) {
    // Suspends the calling coroutine until the snackbar closes, and the message is taken from the
    // state as it is now.
    snackBarHostState.showSnackbar(
        message = monitorListState.value.message.toString(),
        duration = SnackbarDuration.Short
    )
}
