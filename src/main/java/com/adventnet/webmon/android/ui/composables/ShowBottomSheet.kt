package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

/**
 * Suspends until the sheet's show animation ends, so call it from a coroutine.
 */
suspend fun showBottomSheet(bottomSheetState: SheetState) {
    bottomSheetState.show()
}

@JvmName("showBottomSheetExt")
internal suspend fun SheetState.showBottomSheet() {
    // Suspends until the sheet's show animation completes or is interrupted.
    show()
}

/**
 * Suspending function that updates the UI state
 * to show the bottom sheet.
 *
 * @param showBottomSheet State controlling bottom sheet visibility
 */
internal suspend fun showBottomSheet(
    showBottomSheet: MutableState<Boolean>
) {

    // Only ever sets true; hiding the sheet is left to other writers.
    showBottomSheet.value = true

}
