package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

/**
 * Only emits the message; progress state is left unchanged.
 */
private suspend fun SettingsViewModel.showNoInternetMessage() {
    errorMessage.emit(context.resources.getString(R.string.s247_common_no_internet_connection))
}
