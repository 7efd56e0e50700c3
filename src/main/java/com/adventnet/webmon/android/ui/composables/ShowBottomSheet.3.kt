package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Shows the bottom sheet.
 *
 * @param bottomSheetState The state of the bottom sheet to be shown.
 *
 * This function is used to programmatically show the bottom sheet.
 */
internal suspend fun showBottomSheet(bottomSheetState: SheetState){
    // Suspends until the sheet's show animation finishes, so later steps see it shown.
    bottomSheetState.show()
}
