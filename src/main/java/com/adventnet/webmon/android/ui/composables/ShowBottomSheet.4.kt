package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet's show animation ends; run it from a coroutine.
 */
internal suspend fun showBottomSheet(bottomSheetState: SheetState) {
    bottomSheetState.show()
}
