/*
 * Puts the shared no-internet string into the view model's snackbar message state.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

fun NavigationViewModel.apmActivateNoInternet() {
    _snackbarMessage.value = context.getString(R.string.s247_common_no_internet_connection)
}
