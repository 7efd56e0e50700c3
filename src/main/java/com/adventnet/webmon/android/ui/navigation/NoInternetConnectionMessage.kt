/*
 * Sets the view model's snackbar message to the localized no-internet-connection text; it takes no
 * other action.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

class NoInternetConnectionMessage(private val viewModel: NavigationViewModel) {
    suspend operator fun invoke() {
        viewModel._snackbarMessage.value = viewModel.context.getString(R.string.s247_common_no_internet_connection)
    }
}
