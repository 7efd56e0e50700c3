/*
 * Sets the shared showBottomSheet state to false; repeated calls leave it false.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

class HideBottomSheetFromGroup(
    private val showBottomSheet: MutableState<Boolean>
) {
    fun execute() {
        showBottomSheet.value = false
    }
}
