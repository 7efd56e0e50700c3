/*
 * Emits the localized no-internet-connection string from resources into the errorMessage flow.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

private suspend fun NavigationViewModel.showNoInternetConnection() {
    errorMessage.emit(instance.context.resources.getString(R.string.s247_common_no_internet_connection))
}
