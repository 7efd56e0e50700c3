package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

private class ToolsComposableHideSheet(
    private val bottomSheetState: SheetState
) {
    // Runs in the scope it was launched from; the scope itself is not used.
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the hide animation finishes; cancelling the caller's coroutine interrupts
        // it.
        bottomSheetState.hide()
    }
}
