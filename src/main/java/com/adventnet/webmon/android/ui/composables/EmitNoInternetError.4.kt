package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel

/**
 * The string is resolved on each call, so it follows the current configuration.
 */
private suspend fun emitNoInternetError(
    settingsViewModel: SettingsViewModel,
    context: Context
) {
    settingsViewModel.errorMessage.emit(
        context.getString(R.string.s247_common_no_internet_connection)
    )
}
