package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet finishes animating, so call from a coroutine.
 */
suspend fun StatusCardViewToggleSheetAlt(bottomState: SheetState) {
    if (bottomState.isVisible) {
        bottomState.hide()
    } else {
        bottomState.show()
    }
}
