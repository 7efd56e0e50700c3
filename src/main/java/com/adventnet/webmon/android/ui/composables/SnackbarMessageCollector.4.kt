package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

class SnackbarMessageCollector(private val snackBarHostState:SnackbarHostState): FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Null values are skipped; showSnackbar suspends until dismissed, so later messages wait
        // their turn.
        value?.let {
            snackBarHostState.showSnackbar(message=value, duration = SnackbarDuration.Short)
        }
    }
}
