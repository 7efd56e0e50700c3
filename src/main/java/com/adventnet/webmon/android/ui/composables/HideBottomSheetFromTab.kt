/*
 * Sets the shared showBottomSheet state to false; calling again changes nothing.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

class HideBottomSheetFromTab(private val showBottomSheet: MutableState<Boolean>) {
    fun execute() {
        showBottomSheet.value = false
    }
}
