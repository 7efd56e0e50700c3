/*
 * Starts the sheet's hide in the view model's coroutine scope, so the caller need not suspend and
 * returns before the sheet is hidden.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.viewModelScope

import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

import kotlinx.coroutines.launch

private fun SheetState.hideBottomSheetInViewModelScope(
    detailViewModel: MonitorDetailViewModel,
) {
    // AndroidUiDispatcher.Main supplies the main thread and a frame clock for the animated hide;
    // clearing the view model cancels an unfinished hide.
    detailViewModel.viewModelScope.launch(AndroidUiDispatcher.Main) {
        hide()
    }
}
