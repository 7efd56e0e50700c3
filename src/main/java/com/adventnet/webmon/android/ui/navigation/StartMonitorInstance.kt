/*
 * Starts a monitor instance with a PUT request that has an empty JSON body, then reports the
 * result. On success it sends an analytics event, hides the progress dialog, reads
 * data.resource_state for the success message, and fetches the monitor list again and, when type
 * is set, the internal list. Otherwise it hides the progress dialog and shows the error from the
 * response.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun NavigationViewModel.startMonitorInstance(monitorsEntity: MonitorsEntity?, customProps: java.util.HashMap<String, Any>, type: String?, category: String?) {
    progressDialogState.emit(true)
    val emptyJson = "{}"
    val url = instance.urlUtils.getStartdInsUrl(monitorsEntity?.monitorId)
    val response = instance.remoteDataSource.getPutAPIResponseString(emptyJson,url)

    try {
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Started,customProps)
            progressDialogState.emit(false)
            val jsonObject = response.body()?.let { JSONObject(it) }
            val dataObject = jsonObject?.optJSONObject("data")
            // optString returns an empty string when resource_state is missing; a missing data
            // object gives null here instead.
            val resourceState = dataObject?.optString("resource_state")

            withContext(Dispatchers.Main) {
                showStartedMessage(state = resourceState)
            }
            // Fetch updated monitor list
            fetchMonitorsDataFromServer()
            // Fetch internal monitor list if type is provided
            type?.let { fetchMonitorListDataFromServer(false, it, category) }
        } else {
            progressDialogState.emit(false)
            withContext(Dispatchers.Main) { showStartError(response) }
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
}
