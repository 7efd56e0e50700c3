package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows each non-empty message as a long snackbar; null and empty values are dropped.
 */
private class SnackbarMessageCollector(
    private val snackBarHostState: SnackbarHostState,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (!value.isNullOrEmpty()) {
            // showSnackbar suspends until dismissed, so later messages wait their turn.
            snackBarHostState.showSnackbar(
                message = value,
                duration = SnackbarDuration.Long
            )
        }
    }

}
