package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Hides the bottom sheet.
 *
 * @param bottomState The state of the bottom sheet.
 */
suspend fun hideBottomSheetOnUserClick(bottomState: SheetState){
    // Suspends until the sheet's hide animation finishes or is cancelled.
    bottomState.hide()
}
