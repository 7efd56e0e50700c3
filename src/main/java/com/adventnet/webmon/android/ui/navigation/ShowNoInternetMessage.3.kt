package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

/**
 * Sets the value on the caller's thread, with no dispatcher switch.
 */
fun NavigationViewModel.showNoInternetMessage() {
    _snackbarMessage.value =
        context.getString(R.string.s247_common_no_internet_connection)
}
