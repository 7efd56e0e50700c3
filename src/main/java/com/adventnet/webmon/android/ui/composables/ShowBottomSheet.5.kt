package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Helper function to show the bottom sheet
 * This needs to be called from a suspend function
 */
suspend fun showBottomSheet(bottomSheetState: SheetState) {
    // Suspends until the sheet's show animation finishes or is cancelled.
    bottomSheetState.show()
}
