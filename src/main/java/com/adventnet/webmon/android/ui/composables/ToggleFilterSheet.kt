/*
 * Toggles the filter sheet: hides it when visible, otherwise hides any software keyboard, then
 * shows the sheet.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun toggleFilterSheet(
    bottomState: SheetState,
    keyboardController: SoftwareKeyboardController?
) {
    if (bottomState.isVisible) bottomState.hide()
    else {
        keyboardController?.hide()
        bottomState.show()
    }

}
