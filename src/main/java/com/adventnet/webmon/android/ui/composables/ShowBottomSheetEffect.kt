/*
 * Opens the bottom sheet by setting its shared visibility state to true.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

internal suspend fun showBottomSheetEffect(
    showBottomSheet: MutableState<Boolean>
) { showBottomSheet.value = true }
