package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

suspend fun toggleBottomSheetSecond(bottomSheetState: SheetState, keyboardController: SoftwareKeyboardController?) {
    // hide() and show() suspend until the sheet animation finishes or is cancelled.
    if (bottomSheetState.isVisible) {
        bottomSheetState.hide()
    } else {
        keyboardController?.hide()
        bottomSheetState.show()
    }
}
