/*
 * Puts the shared no-internet text into the snackbar message without making any request or
 * changing progress state.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

internal class RestartNoInternetMessage(
    private val viewModel: NavigationViewModel
) {
    fun run() {
        viewModel._snackbarMessage.value = viewModel.context.getString(R.string.s247_common_no_internet_connection)
    }
}
