package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

fun NavigationViewModel.showNoInternetMessage() {
    // Assigns directly without switching to Dispatchers.Main, unlike activateMonitorInstance.
    _snackbarMessage.value = context.getString(R.string.s247_common_no_internet_connection)
}
