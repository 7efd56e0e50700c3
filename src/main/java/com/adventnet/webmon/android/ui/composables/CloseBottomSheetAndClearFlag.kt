/*
 * Hides a bottom sheet and clears its show flag.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

suspend fun closeBottomSheetAndClearFlag(bottomSheetState: SheetState, showBottomSheet: MutableState<Boolean>) {
    // Cleared first, so cancelling hide still leaves the flag false.
    showBottomSheet.value = false
    bottomSheetState.hide()
}
