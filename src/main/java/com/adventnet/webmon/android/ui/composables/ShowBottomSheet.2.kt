package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet finishes showing, so call it from a coroutine.
 */
suspend fun showBottomSheet(bottomSheetState: SheetState) {
    bottomSheetState.show()
}
