/*
 * Stops a monitor by sending an empty JSON PUT to its stop URL while a progress dialog is shown,
 * then reports the outcome on a snackbar. On success it sends an analytics event, reads
 * data.resource_state from the body for the message, and refreshes the monitor data and, when a
 * type is given, the typed list.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun NavigationViewModel.stopMonitor(
    monitorsEntity: MonitorsEntity?,
    customProps: HashMap<*, *>?,
    type:String?,
    category:String?
) {
    progressDialogState.emit(true)
    val url = instance.urlUtils.getStopdInsUrl(monitorsEntity?.monitorId)
    val stopResponse = instance.remoteDataSource.getPutAPIResponseString("{}", url)
    try {
        // A successful status with a null or empty body is treated as an error.
        if (stopResponse.isSuccessful && !stopResponse.body().isNullOrEmpty()) {
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Monitor_Stopped,
                customProps as Map<String, Any?>
            )
            progressDialogState.emit(false)
            val jsonObject = stopResponse.body()?.let { JSONObject(it) }
            val state = jsonObject?.optJSONObject("data")?.optString("resource_state")
            // Snackbar state is set on the main thread.
            withContext(Dispatchers.Main) {
                showStopSuccessMessage(state)
            }
            fetchMonitorsDataFromServer()
            type?.let {
                fetchMonitorListDataFromServer(type = it, category = category)
            }
        } else {
            progressDialogState.emit(false)
            withContext(Dispatchers.Main) {
                showStopErrorMessage(stopResponse)
            }
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
}
