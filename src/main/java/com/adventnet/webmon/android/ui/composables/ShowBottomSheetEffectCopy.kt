package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

/**
 * Same single state write as showBottomSheetEffect, with no suspension point.
 */
internal suspend fun showBottomSheetEffectCopy(
    showBottomSheet: MutableState<Boolean>
) { showBottomSheet.value = true }
