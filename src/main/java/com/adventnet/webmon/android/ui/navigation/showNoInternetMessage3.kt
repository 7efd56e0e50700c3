package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

fun NavigationViewModel.showNoInternetMessage3() {
    // Same text as the other no-internet helpers; an unchanged value is not re-emitted.
    _snackbarMessage.value = context.getString(R.string.s247_common_no_internet_connection)
}
