/*
 * Suspends while the given bottom sheet animates to its hidden state.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

suspend fun hideSheet(bottomSheetState: SheetState) {
    bottomSheetState.hide()
}
