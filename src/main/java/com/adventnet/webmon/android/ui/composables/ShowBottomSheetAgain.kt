package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

suspend fun showBottomSheetAgain(bottomSheetState: SheetState) {
    // Suspends until the sheet is fully shown, like showBottomSheet.
    bottomSheetState.show()
}
