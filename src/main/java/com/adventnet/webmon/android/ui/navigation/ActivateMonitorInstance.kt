/*
 * Activates an APM instance monitor for the view model by sending a POST with an empty JSON body
 * to the URL built from the monitor's ID. On success it logs an analytics event, shows a
 * confirmation snackbar, reloads monitor data and, when a type is given, that type's list. On
 * failure or a caught exception it shows an error snackbar instead.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

suspend fun NavigationViewModel.activateMonitorInstance(
    monitorsEntity: MonitorsEntity?,
    customProps: HashMap<Any, Any>?,
    type: String?,
    category: String?
) {
    // The progress dialog is shown before the request, and each outcome below hides it again.
    progressDialogState.emit(true)
    val response = instance.remoteDataSource.getPostResponseString(
        "{}", instance.urlUtils.getActivateApmMonUrl(
            monitorsEntity?.monitorId, "ins"
        )
    )
    try {
        // A success status with an empty body is still treated as a failure.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Activated_APM_Instance,
                (customProps ?: HashMap<Any, Any>()) as Map<String, Any?>
            )
            progressDialogState.emit(false)
            // The snackbar state is set on the main dispatcher.
            withContext(Dispatchers.Main) {
                _snackbarMessage.value = instance.context.getString(R.string.s247_apm_monitor_ins_activated)
            }
            fetchMonitorsDataFromServer()
            if (type != null) {
                // Refresh the monitor list of the current type and category
                fetchMonitorListDataFromServer(type = type, category = category)
            }
        } else {
            progressDialogState.emit(false)
            withContext(Dispatchers.Main) {
                // Passes the server's error body, if there is one, to build the message.
                _snackbarMessage.value = getErrorMessage(response.errorBody()?.string(), instance.context)
            }
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
        progressDialogState.emit(false)
        withContext(Dispatchers.Main) {
            // The exception carries no error body, so null is passed.
            _snackbarMessage.value = getErrorMessage(null, instance.context)
        }
    }
}
