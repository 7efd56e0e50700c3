/*
 * Flow collectors that show each emitted message in a snackbar. They differ in duration and in
 * what they skip. SnackbarMessageCollector and LongSnackbarMessageCollector skip null or blank
 * values, NonEmptyLongSnackbarMessageCollector skips only null or empty ones, and
 * NonNullSnackbarMessageCollector skips nothing.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

class SnackbarMessageCollector(val snackBarHostState: SnackbarHostState) : FlowCollector<String?>{
    override suspend fun emit(value: String?) {
        // showSnackbar suspends until the snackbar is dismissed, so the flow's next value waits
        // until then.
        if (!value.isNullOrBlank())
            snackBarHostState.showSnackbar(value, duration = SnackbarDuration.Short)
    }
}

private class NonEmptyLongSnackbarMessageCollector(
    private val snackBarHostState: SnackbarHostState,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // isNullOrEmpty lets a whitespace-only value such as "  " through, which the blank checks
        // elsewhere would drop.
        if (!value.isNullOrEmpty()) {
            snackBarHostState.showSnackbar(
                message = value,
                duration = SnackbarDuration.Long
            )
        }
    }

}

internal class LongSnackbarMessageCollector(private val snackBarHostState: SnackbarHostState) :
    FlowCollector<String?


        > {
    override suspend fun emit(value: String?) {
        if (!value.isNullOrBlank()) {
            snackBarHostState.showSnackbar(
                message = value,
                duration = SnackbarDuration.Long
            )
        }

    }

}

/**
 * The element type is non-null String, so even an empty string is shown.
 */
internal class NonNullSnackbarMessageCollector(private val snackBarHostState: SnackbarHostState) : FlowCollector<String> {
    override suspend fun emit(message: String) {
        snackBarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
    }
}
