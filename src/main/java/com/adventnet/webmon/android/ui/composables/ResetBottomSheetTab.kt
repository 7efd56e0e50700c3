/*
 * Clears the selected bottom sheet tab to an empty string and hides the sheet in one call.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

class ResetBottomSheetTab(private val bottomSheetTab : MutableState<String>, private val showBottomSheet: MutableState<Boolean>) {
    fun execute() {
        bottomSheetTab.value = ""
        showBottomSheet.value = false
    }
}
