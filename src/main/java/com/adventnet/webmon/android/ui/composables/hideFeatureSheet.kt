/*
 * Suspends until the given bottom sheet finishes its hide animation.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

suspend fun hideFeatureSheet(bottomSheetState: SheetState) {
    bottomSheetState.hide()
}
