package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Same as showBottomSheetFirst; the caller resumes only once the sheet is shown.
 */
private suspend fun showBottomSheetSecond(bottomSheetState: SheetState) {
    bottomSheetState.show()
}
