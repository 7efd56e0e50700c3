/*
 * Fills the success status string's placeholder with the returned state for the snackbar; a null
 * state formats as null.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

fun NavigationViewModel.showRebootSuccessMessage(state: String?) {
    val message =
        instance.context.getString(R.string.s247_monitor_success_status).format(state)
    _snackbarMessage.value = message
}
