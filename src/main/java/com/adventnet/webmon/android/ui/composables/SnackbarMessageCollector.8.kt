package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

/**
 * emit suspends until the snackbar is dismissed, so messages show one at a time, in order.
 */
internal class SnackbarMessageCollector(private val snackBarHostState: SnackbarHostState) : FlowCollector<String> {
    override suspend fun emit(message: String) {
        snackBarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
    }
}
