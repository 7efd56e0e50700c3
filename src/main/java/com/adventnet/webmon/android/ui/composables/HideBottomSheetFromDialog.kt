/*
 * Suspends until the given sheet state has finished hiding its sheet.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

private suspend fun hideBottomSheetFromDialog(bottomState: SheetState) {
    bottomState.hide()
}
