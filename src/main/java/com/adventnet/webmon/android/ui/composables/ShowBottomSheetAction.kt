/*
 * Opens a bottom sheet by suspending on its sheet state's show call, so callers must run it inside
 * a coroutine.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Opens the bottom sheet.
 */
internal class ShowBottomSheetAction(
    private val bottomSheetState: SheetState
) {
    suspend fun execute() {
        bottomSheetState.show()
    }
}
