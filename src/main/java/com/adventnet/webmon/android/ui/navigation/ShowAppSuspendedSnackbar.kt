/*
 * Sets the snackbar message state to the localized app-suspended text.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

internal suspend fun NavigationViewModel.showAppSuspendedSnackbar() {
    _snackbarMessage.value = instance.context.getString(R.string.s247_apm_monitor_app_suspended)
}
