package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet's show animation ends; cancellation interrupts it.
 */
private suspend fun showBottomSheetFirst(bottomSheetState: SheetState) {
    bottomSheetState.show()
}
