package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects error strings from a flow and shows them in the snackbar. No-op if message is null/blank.
 */
internal class SnackbarErrorCollector(
    private val snackBarHostState: SnackbarHostState
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (!value.isNullOrBlank()) {
            // showSnackbar suspends until the snackbar is dismissed, so each later message waits
            // for the one before it.
            snackBarHostState.showSnackbar(
                message = value,
                duration = SnackbarDuration.Short
            )
        }
    }
}
