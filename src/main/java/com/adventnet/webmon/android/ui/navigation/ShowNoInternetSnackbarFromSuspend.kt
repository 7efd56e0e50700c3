/*
 * Sets the snackbar message state to the localized no-internet text, the same string as the delete
 * variant.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

internal suspend fun NavigationViewModel.showNoInternetSnackbarFromSuspend() {
    _snackbarMessage.value = context.getString(R.string.s247_common_no_internet_connection)
}
