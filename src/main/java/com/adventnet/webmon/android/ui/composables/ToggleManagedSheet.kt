package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

/**
 * Toggles the visibility of the bottom sheet.
 *
 * @param bottomState The state of the bottom sheet.
 * @param isManagedClicked The state of the managed click.
 */
suspend fun toggleManagedSheet(bottomState: SheetState, isManagedClicked: MutableState<Boolean>) {
    if (bottomState.isVisible){
        bottomState.hide()
    } else {
        // The managed flag is reset only when opening; hiding leaves it unchanged.
        isManagedClicked.value = false
        bottomState.show()
    }
}
