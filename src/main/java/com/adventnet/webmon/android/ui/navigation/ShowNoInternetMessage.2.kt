package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

/**
 * Writes the no-internet text straight into _snackbarMessage for display.
 */
fun NavigationViewModel.showNoInternetMessage() {
    _snackbarMessage.value = context.getString(R.string.s247_common_no_internet_connection)
}
