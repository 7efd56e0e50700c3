/*
 * Reports a lost connection by emitting the localized no-internet string into the settings view
 * model's error message flow.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel

suspend fun showNoInternetError(settingsViewModel: SettingsViewModel, application: Context) {
    settingsViewModel.errorMessage.emit(
        application.getString(R.string.s247_common_no_internet_connection)
    )
}
