/*
 * Hides the sheet within the calling coroutine; visible only inside this file.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

private suspend fun SheetState.hideBottomSheetFromView() {
    hide()
}
