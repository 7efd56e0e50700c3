package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/**
 * Emits a "no internet" message to the navigation view model error flow when invoked.
 */
internal class NoInternetMessageEmitter(
    private val navigationViewModel: NavigationViewModel,
    private val context: Context
) {
    /**
     * The string is read from resources at call time, so the text follows the current locale.
     */
    suspend fun execute() {
        navigationViewModel.errorMessage.emit(
            context.getString(R.string.s247_common_no_internet_connection)
        )
    }
}
