/*
 * Suspends until the given sheet is hidden; view model state stays untouched.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

internal suspend fun hideBottomSheetOnCancel(bottomSheetState: SheetState) {
    bottomSheetState.hide()
}
