package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

fun NavigationViewModel.showNoInternetMessage2() {
    // Sets the snackbar text directly; repeating the same text emits nothing new.
    _snackbarMessage.value = context.getString(R.string.s247_common_no_internet_connection)
}
