/*
 * Picks one of two snackbar texts from the poll status.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

/**
 * Sets snackbarMessage based on the poll status
 */
internal suspend fun NavigationViewModel.updatePollStatusMessage(
    status: String?
) {
    // Only exactly probe_down shows the failure text; null or any other status reports polling
    // initialized.
    if (status == "probe_down") {
        _snackbarMessage.value =
            instance.context.getString(R.string.s247_pollnow_action_failure)
    } else {
        _snackbarMessage.value =
            instance.context.getString(R.string.s247_monitor_detail_polling_initialized)
    }
}
