package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/**
 * Emits a "no internet" message to the navigation view model error flow when invoked.
 */
internal class NoInternetErrorEmitter(
    private val navigationViewModel: NavigationViewModel,
    private val context: Context
) {
    suspend fun execute() {
        navigationViewModel.errorMessage.emit(
            context.getString(R.string.s247_common_no_internet_connection)
        )
    }
}
