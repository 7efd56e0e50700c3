/*
 * Pushes the localized no-internet text into the settings view model's error messages, where
 * collectErrorSnackbars can show it as a snackbar.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel

internal suspend fun showNoInternetMessage(
    settingsViewModel: SettingsViewModel,
    context: Context
) {
    // emit is a suspending call, which is why this function is suspend.
    settingsViewModel.errorMessage.emit(
        context.getString(R.string.s247_common_no_internet_connection)
    )
}
