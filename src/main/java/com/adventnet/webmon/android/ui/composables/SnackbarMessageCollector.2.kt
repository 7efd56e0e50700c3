package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

private class SnackbarMessageCollector(
    private val snackBarHostState: SnackbarHostState
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Null values are skipped. showSnackbar suspends until the snackbar is dismissed, so
        // messages show one at a time.
        value?.let {
            snackBarHostState.showSnackbar(
                message = it,
                duration = SnackbarDuration.Short,
            )
        }


    }

}
