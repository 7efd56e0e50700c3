package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the hide animation ends; an interrupted animation throws cancellation.
 */
suspend fun hideBottomSheet14(bottomSheetState: SheetState) {
    bottomSheetState.hide()
}
