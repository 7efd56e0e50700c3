/*
 * Shows the message from the current monitor-groups response state as a short snackbar in the
 * given host.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.adventnet.webmon.android.util.ResponseState

internal suspend fun showMonitorGroupsMessageSnackbar(
    snackBarHostState: SnackbarHostState,
    monitorGroupsListState: State<ResponseState>
) {
    // The state is read once here, so later changes don't alter this snackbar, and the call
    // suspends until it is dismissed.
    snackBarHostState.showSnackbar(
        message = monitorGroupsListState.value.message.toString(),
        duration = SnackbarDuration.Short
    )
}
