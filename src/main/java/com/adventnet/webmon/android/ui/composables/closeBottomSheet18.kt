package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

internal suspend fun closeBottomSheet18(bottomSheetState: SheetState, showBottomSheet: MutableState<Boolean>) {
    // Cleared first, so the flag stays false even when the animation is interrupted.
    showBottomSheet.value = false
    bottomSheetState.hide()
}
