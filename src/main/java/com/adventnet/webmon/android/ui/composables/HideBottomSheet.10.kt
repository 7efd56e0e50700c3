package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the hide finishes, so callers must use a coroutine.
 */
internal suspend fun hideBottomSheet(bottomState: SheetState) {
    bottomState.hide()
}
