package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends like hideBottomSheet, returning only once the sheet is fully hidden.
 */
suspend fun hideBottomSheetAgain(bottomSheetState: SheetState) {
    bottomSheetState.hide()
}
