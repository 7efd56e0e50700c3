package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

internal suspend fun SheetState.showBottomSheet() {
    // Suspends until the sheet's show animation completes or is interrupted.
    show()
}
