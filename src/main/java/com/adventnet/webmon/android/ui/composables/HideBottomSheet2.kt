package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

internal suspend fun hideBottomSheet2(bottomSheetState: SheetState) {
    // Suspends until the sheet's hide animation ends or is interrupted.
    bottomSheetState.hide()
}
