/*
 * Hides the bottom sheet held by the given state, suspending until done.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

private suspend fun hideBottomSheetFromNested(bottomState: SheetState) {
    bottomState.hide()
}
