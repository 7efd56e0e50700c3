package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

suspend fun toggleBottomSheet(bottomSheetState: SheetState, keyboardController: SoftwareKeyboardController?) {
    if (bottomSheetState.isVisible) {
        bottomSheetState.hide()
    } else {
        // Dismiss the keyboard before showing; a null controller just skips this step.
        keyboardController?.hide()
        bottomSheetState.show()
    }
}
