package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

suspend fun hideBottomSheet(bottomState: SheetState) {
    // Suspends until the hide animation ends, so code after the call runs with the sheet hidden.
    bottomState.hide()
}
