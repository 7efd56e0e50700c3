package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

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
