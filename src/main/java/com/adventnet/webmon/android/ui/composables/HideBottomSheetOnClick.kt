/*
 * Suspends until the bottom sheet behind this state is fully hidden.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

private suspend fun hideBottomSheetOnClick(bottomState: SheetState) {
    bottomState.hide()
}
