package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun toggleFilterSheetAlt(
    bottomState: SheetState,
    keyboardController: SoftwareKeyboardController?
) {
    // Same as toggleFilterSheet: hide if visible, else dismiss the keyboard and show.
    if (bottomState.isVisible) bottomState.hide()
    else {
        keyboardController?.hide()
        bottomState.show()
    }
}
