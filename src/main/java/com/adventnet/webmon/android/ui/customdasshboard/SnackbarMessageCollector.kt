/*
 * Collects optional messages and shows each non-null one as a short snackbar on the given
 * scaffold.
 */
package com.adventnet.webmon.android.ui.customdasshboard

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.flow.FlowCollector

class SnackbarMessageCollector(
    private val scaffoldState: ScaffoldState,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Null values are skipped. showSnackbar suspends until the snackbar is dismissed, so later
        // messages wait their turn.
        value?.let {
            scaffoldState.snackbarHostState.showSnackbar(
                message = it, duration = SnackbarDuration.Short
            )
        }
    }
}
