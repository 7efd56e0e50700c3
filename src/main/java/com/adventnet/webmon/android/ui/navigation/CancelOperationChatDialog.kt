/*
 * Hides the operation chat loading indicator by emitting HIDELOADING to operationChatState.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.OperationChatResponseState

suspend fun NavigationViewModel.cancelOperationChatDialog() {
    operationChatState.emit(
        OperationChatResponseState.HIDELOADING()
    )
}
