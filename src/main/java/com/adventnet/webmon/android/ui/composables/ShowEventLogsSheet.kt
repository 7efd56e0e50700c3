/*
 * Suspends until show() finishes on the given SheetState, so it must be called from a coroutine.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun showEventLogsSheet(modalBottomSheetState: SheetState) {
    modalBottomSheetState.show()
}
