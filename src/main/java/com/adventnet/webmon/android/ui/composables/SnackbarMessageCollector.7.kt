package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarMessageCollector(private val snackBarHostState: SnackbarHostState) :
    FlowCollector<String?


        > {
    override suspend fun emit(value: String?) {
        // Null, empty and whitespace-only values are dropped, so no blank snackbar appears.
        if (!value.isNullOrBlank()) {
            // This suspends until the snackbar is dismissed, so later values wait.
            snackBarHostState.showSnackbar(
                message = value,
                duration = SnackbarDuration.Long
            )
        }

    }

}
