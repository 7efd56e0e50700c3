package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet finishes animating closed; call from a coroutine.
 */
internal suspend fun hideBottomSheet18x5x2(bottomSheetState: SheetState) {
    bottomSheetState.hide()
}
