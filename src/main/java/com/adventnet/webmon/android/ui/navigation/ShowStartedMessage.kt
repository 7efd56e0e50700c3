/*
 * Fills the start-success string with the returned resource state and shows it in the snackbar.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

fun NavigationViewModel.showStartedMessage(state:String?)
{
    _snackbarMessage.value = instance.context.getString(R.string.s247_monitor_success_status).format(state)
}
