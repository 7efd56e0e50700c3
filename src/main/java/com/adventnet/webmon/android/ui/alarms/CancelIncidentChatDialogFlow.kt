/*
 * Emits HIDELOADING on incidentChatState so that incident chat observers drop their loading state.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.util.OperationChatResponseState

internal suspend fun AlarmDetailViewModel.hideIncidentChatLoading(){
    incidentChatState.emit(OperationChatResponseState.HIDELOADING())
}
