/*
 * Shows each non-blank string emitted by a flow as a short snackbar.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

internal class MonitorListSnackbarCollector(private val snackBarHostState: androidx.compose.material3.SnackbarHostState) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {

        // Null, empty and whitespace-only values are dropped. showSnackbar suspends until the
        // snackbar is dismissed, so later emissions wait their turn.
        if((value != null && value.isNotBlank())){
        snackBarHostState.showSnackbar(
            message = value.toString(),
            duration = SnackbarDuration.Short
        )}
    }
}
