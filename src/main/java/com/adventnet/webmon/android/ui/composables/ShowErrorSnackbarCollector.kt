/*
 * Collects nullable strings and shows each non-null one, except a marker value, as a short
 * snackbar.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

class ShowErrorSnackbarCollector(private val snackBarHostState: SnackbarHostState) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // "un_authorized_layout" is a marker value, not a message to show
        if (value != null && value != "un_authorized_layout") {
            // showSnackbar suspends until the snackbar is dismissed, so later values wait and are
            // shown one after another.
            snackBarHostState.showSnackbar(
                message = value,
                duration = SnackbarDuration.Short
            )
        }
    }
}
