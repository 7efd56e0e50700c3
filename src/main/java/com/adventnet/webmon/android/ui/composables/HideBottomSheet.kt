package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * hide() suspends while the sheet animates, so call from a coroutine.
 */
private suspend fun hideBottomSheet(
    state: SheetState
) {
    state.hide()
}
