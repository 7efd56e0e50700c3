/*
 * Adds a suspend action to MonitorDetailViewModel that asks the server to restart the current
 * monitor. It shows a loading dialog, then hides it. On success it sends an analytics event,
 * clears the cached detail maps and reloads the monitor details before calling the callback.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import android.os.Bundle
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.getErrorMessage

suspend fun MonitorDetailViewModel.restartMonitor(onSuccess: () -> Unit) {
    val props = HashMap<String, String>()
    props["FromPage"] = "monitor_details"
    showConfirmationDialog.emit(ShowActionState.LOADING())
    // The request body lists this monitor's id as the only destination, so one call restarts one
    // monitor.
    val json: String = "{\"destination_monitors\": [ \"$monitorId\" ]}"
    val responseBody = remoteDataSource.getPutAPIResponseString(json, urlUtils.getRestartMonUrl())
    try {
        // A failed HTTP status and a null or empty body are both treated as failure.
        val resBody = if (responseBody.isSuccessful) responseBody.body() else null
        if (resBody.isNullOrEmpty()) {
            // Error occurred while restarting
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            val errorBody = responseBody.errorBody()
            // Uses the generic error string when no message can be taken from the error body.
            errorMessage.emit(
                getErrorMessage(errorBody?.string(), context)
                    ?: context.getString(R.string.s247_common_error_occurred)
            )
        } else {
            // Monitor restarted
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Restarted_Server,
                props
            )
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            // The success text also goes through the errorMessage flow.
            errorMessage.emit(context.getString(R.string.s247_monitor_restarted))
            detailsPageResponseState.emit(LoadingState.LOADING())
            val bundle = Bundle()
            bundle.putString("monitor_id", monitorId)
            // Clearing both maps before fetchMonitorDetails means the reload starts from empty
            // caches.
            hashMap.clear()
            parsedDataHashMap.clear()
            fetchMonitorDetails()
            onSuccess()
        }
    } catch (e: Exception) {
        // Only exceptions raised after the request are caught here; the dialog keeps whatever
        // state was last emitted.
        println(e.localizedMessage)
    }
}
