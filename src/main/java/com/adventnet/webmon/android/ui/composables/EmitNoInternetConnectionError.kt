/*
 * Sends the localized no-internet string to the view model's errorMessage; emit may suspend, so it
 * must be called from a coroutine.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

suspend fun emitNoInternetConnectionError(
    navigationViewModel: NavigationViewModel,
    context: Context,
) {
    navigationViewModel.errorMessage.emit(
        context.getString(R.string.s247_common_no_internet_connection),
    )
}
