/*
 * Runs as a suspend block to hide the bottom sheet it holds, ignoring the scope.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

import kotlinx.coroutines.CoroutineScope

internal data class HideCardSheet(val bottomSheetState: SheetState) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // The call suspends while the sheet animates closed.
    bottomSheetState.hide()
  }
}
