package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarMessageCollector(private val snackBarHostState: SnackbarHostState) :
    FlowCollector<String?> {
    override suspend fun emit(message: String?) {
        // Null or blank messages are dropped; otherwise emit suspends until the snackbar is
        // dismissed.
        if (!message.isNullOrBlank()) snackBarHostState.showSnackbar(
            message = message, duration = SnackbarDuration.Short
        )
    }
}
