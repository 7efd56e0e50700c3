package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

/**
 * Handles the no-internet case for APM monitor operations.
 */
internal class ApmMonitorNoInternetAction(
    private val viewModel: NavigationViewModel
) {
    fun run() {
        // Sets the snackbar state directly and makes no request.
        viewModel._snackbarMessage.value = viewModel.context.getString(R.string.s247_common_no_internet_connection)
    }
}
