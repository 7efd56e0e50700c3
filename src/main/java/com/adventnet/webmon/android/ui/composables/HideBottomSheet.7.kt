package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet's hide animation finishes, so call it from a coroutine.
 */
suspend fun hideBottomSheet(bottomSheetState: SheetState) {
    bottomSheetState.hide()
}
