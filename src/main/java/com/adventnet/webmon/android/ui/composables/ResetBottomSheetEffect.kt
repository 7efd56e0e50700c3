/*
 * Closes the bottom sheet by clearing its selected tab and then hiding it, so any composable
 * reading these states recomposes.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

internal suspend fun resetBottomSheetEffect(
    bottomSheetTab: MutableState<String>,
    showBottomSheet: MutableState<Boolean>
) {
    bottomSheetTab.value = ""
    showBottomSheet.value = false
}
