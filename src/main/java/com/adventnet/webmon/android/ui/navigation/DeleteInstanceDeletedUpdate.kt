package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

/**
 * Sets snackbarMessage to the instance deleted message
 */
internal suspend fun NavigationViewModel.updateDeleteInstanceDeleted() {
    // The message is fixed and ignores any response details.
    _snackbarMessage.value =
        instance.context.getString(R.string.s247_apm_monitor_ins_deleted)
}
