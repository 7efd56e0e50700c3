/*
 * Cancels the incident chat dialog by only emitting a hide-loading state.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.util.OperationChatResponseState

suspend fun APMViewModel.runCancelIncidentChatDialog() {
    incidentChatState.emit(OperationChatResponseState.HIDELOADING())
}
