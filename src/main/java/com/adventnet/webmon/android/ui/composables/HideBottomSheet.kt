/*
 * Dismisses a bottom sheet either by suspending on SheetState.hide or by clearing a visibility
 * flag.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

suspend fun hideBottomSheet(
    state: SheetState
) {
    state.hide()
}

/**
 * Renamed on the JVM, because this extension otherwise compiles to the same signature as
 * hideBottomSheet above.
 */
@JvmName("hideBottomSheetExt")
internal suspend fun SheetState.hideBottomSheet() {
    hide()
}

class HideBottomSheet(private val showBottomSheet: MutableState<Boolean>) {
    fun execute() {
        showBottomSheet.value = false
    }
}
