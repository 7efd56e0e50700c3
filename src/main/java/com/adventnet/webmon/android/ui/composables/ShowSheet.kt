/*
 * Suspends while the given bottom sheet animates to its shown state.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

suspend fun showSheet(bottomSheetState: SheetState) {
    bottomSheetState.show()
}
