package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

fun NavigationViewModel.showNoInternetMessage4() {
    // Writes the shared no-internet text to the snackbar flow.
    _snackbarMessage.value = context.getString(R.string.s247_common_no_internet_connection)
}
