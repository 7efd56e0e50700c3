/*
 * Sets the model's bottom sheet type to the none marker, then suspends until the sheet is hidden.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel

private suspend fun hideBottomSheetAndResetType(
    model: AlarmDetailViewModel,
    state: SheetState
) {
    model.bottomSheetType.value = "none"
    state.hide()
}
