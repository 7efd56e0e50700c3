package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Returns only after the sheet finishes hiding or is cancelled.
 */
private suspend fun hideBottomSheetAfterAction(bottomState: SheetState) {
    bottomState.hide()
}
