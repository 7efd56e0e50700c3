/*
 * Sets the snackbar message state to the localized no-internet-connection text.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

internal suspend fun NavigationViewModel.showNoInternetSnackbarFromDelete() {
    _snackbarMessage.value = context.getString(R.string.s247_common_no_internet_connection)
}
