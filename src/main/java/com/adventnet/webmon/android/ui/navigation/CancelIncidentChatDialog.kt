/*
 * Hides the incident chat loading indicator by emitting HIDELOADING to incidentChatState.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.OperationChatResponseState

suspend fun NavigationViewModel.cancelIncidentChatDialog() {
    incidentChatState.emit(
        OperationChatResponseState.HIDELOADING()
    )
}
