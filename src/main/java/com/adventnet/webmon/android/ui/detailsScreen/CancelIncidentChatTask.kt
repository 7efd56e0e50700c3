/*
 * Cancels an incident chat by telling the incidentChatState flow to hide its loading indicator.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.util.OperationChatResponseState

class CancelIncidentChatTask(
    private val viewModel: MonitorDetailViewModel
) {
    suspend operator fun invoke() {
        viewModel.incidentChatState.emit(OperationChatResponseState.HIDELOADING())
    }
}
