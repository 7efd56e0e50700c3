/*
 * Turns flow emissions into a request to show an alert dialog.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class AlertDialogStateCollector(private val alertDialogState: MutableState<Boolean>) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Only "true" opens it; other values, null included, never close it.
        if (value == "true")
            alertDialogState.value = true
    }
}
