package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

class SnackbarMessageCollector(val snackBarHostState: SnackbarHostState) : FlowCollector<String?>{
    override suspend fun emit(value: String?) {
        // Null or blank messages are dropped, so emitting an empty string shows nothing.
        if (!value.isNullOrBlank())
            snackBarHostState.showSnackbar(value, duration = SnackbarDuration.Short)
    }
}
