/*
 * Sets the snackbar message to the localized app-deleted string.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

fun NavigationViewModel.showAppDeletedMessage() {
    _snackbarMessage.value =
        instance.context.getString(R.string.s247_apm_monitor_app_deleted)
}
