package com.adventnet.webmon.android.ui.composables

import android.content.Context

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/**
 * Must run in a coroutine because emitting to errorMessage may suspend.
 */
suspend fun showNoInternetMessage(
    navigationViewModel: NavigationViewModel, context: Context
) {
    navigationViewModel.errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
}
