package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

/**
 * Sets snackbarMessage when there is no internet
 */
internal fun NavigationViewModel.updatePollNoInternet() {
    // Not suspend; reads context directly rather than through instance.
    _snackbarMessage.value =
        context.getString(R.string.s247_common_no_internet_connection)
}
