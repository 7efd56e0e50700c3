package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the show or hide animation finishes or is cancelled.
 */
suspend fun toggleTabBottomSheetFourth(bottomState: SheetState) {
    if (bottomState.isVisible)
        bottomState.hide()
    else
        bottomState.show()
}
