/*
 * Writes the same localized no-internet-connection string to the snackbar as
 * NoInternetConnectionMessage does; the two behave identically.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

class NoInternetConnectionMessageAfterTest(private val viewModel: NavigationViewModel) {
    suspend operator fun invoke() {
        viewModel._snackbarMessage.value = viewModel.context.getString(R.string.s247_common_no_internet_connection)
    }
}
