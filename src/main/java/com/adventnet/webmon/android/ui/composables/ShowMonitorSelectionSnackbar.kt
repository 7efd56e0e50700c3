package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.R

/**
 * Suspends the coroutine to show a short duration snackbar
 * indicating that no monitors or monitor groups are selected.
 *
 * @param snackBarHostState State used to control snackbar visibility.
 * @param context Context used to access localized string resources.
 * @param monitorsCount State holding the count of currently selected monitors.
 *
 */
internal suspend fun showMonitorSelectionSnackbar(
    snackBarHostState: SnackbarHostState,
    context: Context,
    monitorsCount: MutableState<Int>
){

    // Only a count of exactly zero picks the no-monitors message; any other count, including a
    // negative one, picks the no-monitor-group message.
    val message = if ( monitorsCount.value == 0 ) context.getString(
        R.string.s247_mute_alert_no_monitors_selected
    )
    else context.getString(
        R.string.s247_mute_alert_no_monitor_group_selected
    )

    // Suspends until dismissed, queuing behind any snackbar already showing on this host.
    snackBarHostState.showSnackbar(
        message = message,
        duration = SnackbarDuration.Short
    )

}
