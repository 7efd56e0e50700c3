/*
 * Emits the incident chat response's current message through the detail view model's errorMessage.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.State

import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.OperationChatResponseState

private suspend fun MonitorDetailViewModel.emitIncidentChatMessage(
    incidentChatResponseState: State<OperationChatResponseState>
) {
    val message = incidentChatResponseState.value.message
    // A null message still emits, as an empty string.
    errorMessage.emit(message.orEmpty())
}
