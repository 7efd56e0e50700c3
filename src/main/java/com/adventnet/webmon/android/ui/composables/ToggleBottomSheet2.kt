package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun toggleBottomSheet2(
    bottomSheetState: SheetState,
    keyboardController: SoftwareKeyboardController?,
) {
    // A visible sheet is closed, and a hidden sheet is opened.
    if (bottomSheetState.isVisible) {
        bottomSheetState.hide()
    } else {
        // A null controller skips hiding the keyboard before the sheet opens.
        keyboardController?.hide()
        bottomSheetState.show()
    }
}
