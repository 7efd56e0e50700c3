package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

/**
 * Showing clears isManagedClicked first; hiding leaves the flag untouched.
 */
private suspend fun toggleBottomSheet(
    bottomState: SheetState,
    isManagedClicked: MutableState<Boolean>
) {
    if (bottomState.isVisible) {
        bottomState.hide()
    } else {
        // Reset before show() so the sheet always opens with the flag false.
        isManagedClicked.value = false
        bottomState.show()
    }
}
