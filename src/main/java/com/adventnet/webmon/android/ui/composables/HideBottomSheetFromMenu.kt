/*
 * Suspends the caller while the passed sheet state animates its sheet hidden.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

private suspend fun hideBottomSheetFromMenu(bottomState: SheetState) {
    bottomState.hide()
}
