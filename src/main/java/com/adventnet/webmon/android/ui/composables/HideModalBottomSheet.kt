/*
 * Suspends the caller until the given Material 3 sheet state has animated its modal bottom sheet
 * to hidden.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideModalBottomSheet(sheetState: SheetState) {
    sheetState.hide()
}
