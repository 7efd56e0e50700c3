/*
 * Finishes the schedule-maintenance flow once a response arrives: it clears the selected time back
 * to the none marker, shows at most one toast, resets the response state and pops the current
 * navigation destination.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.util.ResponseState

private fun handleScheduleMaintenanceResponse(
    model: AlarmDetailViewModel,
    responseState: State<Any?>,
    navController: NavHostController,
    context: Context
) {
    model.scheduleMaintenanceSelectedTime.value = "none"
    // Show the first response message, if any, then reset the state and leave the screen
    (responseState.value as ResponseState).list?.firstOrNull()?.let {
        Toast.makeText(
            context,
            "$it",
            Toast.LENGTH_SHORT
        ).show()
    }
    model.scheduleMaintenanceResponseState.value = ResponseState.START()
    navController.popBackStack()
}
