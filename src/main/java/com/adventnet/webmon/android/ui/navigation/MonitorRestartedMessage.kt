/*
 * Sets the view model's snackbar message to the localized monitor-restarted text when invoked.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

class MonitorRestartedMessage(private val viewModel: NavigationViewModel) {
    suspend operator fun invoke() {
        viewModel._snackbarMessage.value = viewModel.context.getString(R.string.s247_monitor_restarted)
    }
}
