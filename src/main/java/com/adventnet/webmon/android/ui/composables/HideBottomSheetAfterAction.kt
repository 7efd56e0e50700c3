/*
 * Hides the sheet, suspending until the hide animation ends or is cancelled.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

internal suspend fun SheetState.hideBottomSheetAfterAction() {
    hide()
}
