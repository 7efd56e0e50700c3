/*
 * Suspends until the sheet is hidden, leaving any content type unchanged.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

internal suspend fun hideBottomSheetOnDismiss(sheetState: SheetState) {
    sheetState.hide()
}
