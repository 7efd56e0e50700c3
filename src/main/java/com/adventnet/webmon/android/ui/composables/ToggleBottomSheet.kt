/*
 * Each overload switches a bottom sheet between hidden and shown and suspends while it animates.
 * Before showing, two of them also hide the keyboard or clear a flag.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.runtime.MutableState

suspend fun toggleBottomSheet(bottomState: SheetState) {
    if (bottomState.isVisible)
        bottomState.hide()
    else
        bottomState.show()
}

suspend fun toggleBottomSheet(bottomSheetState: SheetState, keyboardController: SoftwareKeyboardController?) {
    if (bottomSheetState.isVisible) {
        bottomSheetState.hide()
    } else {
        // With a null controller, the keyboard step is skipped and the sheet still shows.
        keyboardController?.hide()
        bottomSheetState.show()
    }
}

private suspend fun toggleBottomSheet(
    bottomState: SheetState,
    isManagedClicked: MutableState<Boolean>
) {
    if (bottomState.isVisible) {
        bottomState.hide()
    } else {
        // The flag is cleared only when the sheet opens; hiding leaves it unchanged.
        isManagedClicked.value = false
        bottomState.show()
    }
}
