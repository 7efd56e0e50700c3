/*
 * Posts the shared no-internet string to a view model's errorMessage flow. Emit suspends, so
 * callers launch these from a coroutine such as the view model's scope.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

suspend fun showNoInternetMessage(
    navigationViewModel: NavigationViewModel, context: Context
) {
    navigationViewModel.errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
}

/**
 * Emits the same message for MonitorDetailViewModel, as a private extension.
 */
private suspend fun MonitorDetailViewModel.emitNoInternetMessage(context: Context) {
    errorMessage.emit(
        context.getString(R.string.s247_common_no_internet_connection)
    )
}
