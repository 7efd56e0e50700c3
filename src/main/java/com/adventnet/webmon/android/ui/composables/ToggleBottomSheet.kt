package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * isVisible is the only check, so a sheet that is showing at all gets hidden.
 */
suspend fun toggleBottomSheet(bottomState: SheetState) {
    if (bottomState.isVisible)
        bottomState.hide()
    else
        bottomState.show()
}
