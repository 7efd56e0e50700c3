package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

internal suspend fun SheetState.hideBottomSheet() {
    // Suspends until the hide animation ends, and throws if cancelled midway.
    hide()
}
