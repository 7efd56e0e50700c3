/*
 * Posts the localized no-internet text as the view model's snackbar message.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

fun NavigationViewModel.showNoInternetMessageRetry() {
    _snackbarMessage.value = context.getString(R.string.s247_common_no_internet_connection)
}
