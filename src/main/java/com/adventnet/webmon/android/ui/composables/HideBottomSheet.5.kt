package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the hide animation completes, so it must be called from a coroutine.
 */
suspend fun hideBottomSheet(bottomState: SheetState){
    bottomState.hide()
}
