/*
 * Acts as a flow collector that turns each non-null string into a short snackbar and ignores null
 * values; showSnackbar suspends until the snackbar is dismissed, so each message waits for the one
 * before.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

class SnackbarCollector(private val snackBarHostState: SnackbarHostState) : FlowCollector<String?> {
    override suspend fun emit(message: String?) {
        if (message != null) snackBarHostState.showSnackbar(
            message = message,
            duration = SnackbarDuration.Short
        )
    }
}
