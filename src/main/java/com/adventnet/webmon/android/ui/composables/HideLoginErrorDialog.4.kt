package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.util.ShowDialogState

/**
 * Dismisses the login error dialog; suspends for as long as emit suspends.
 */
internal suspend fun hideLoginErrorDialog(settingsViewModel: SettingsViewModel) {
    settingsViewModel.loginErrorMessage.emit(ShowDialogState.HIDEDIALOG())
}
