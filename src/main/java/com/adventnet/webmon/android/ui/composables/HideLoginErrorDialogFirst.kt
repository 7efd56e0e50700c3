package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.util.ShowDialogState

internal suspend inline fun hideLoginErrorDialogFirst(settingsViewModel: SettingsViewModel) {
    // Emits a hide state on loginErrorMessage and suspends until the emit returns.
    settingsViewModel.loginErrorMessage.emit(ShowDialogState.HIDEDIALOG())
}
