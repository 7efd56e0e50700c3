/*
 * Toggles a Material 3 bottom sheet: a visible sheet is hidden, otherwise it is shown, both
 * through suspending calls.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun toggleThemeBottomSheet(
    bottomState: SheetState
) {
    if (bottomState.isVisible) bottomState.hide()
    else bottomState.show()
}
