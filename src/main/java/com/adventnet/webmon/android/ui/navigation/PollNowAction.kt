/*
 * Sends a poll-now request for one monitor, shows the outcome in the snackbar, and on success logs
 * an analytics event and refreshes monitor data. The progress dialog is shown before the request
 * and hidden once the response is read; snackbar updates switch to the main dispatcher.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails

import org.json.JSONObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NavigationViewModel.pollNowAction(
    monitorsEntity: MonitorsEntity?,
    customProps: HashMap<String, Any>,
    type: String?,
    category: String?
) {
    progressDialogState.emit(true)
    // A null monitorsEntity passes a null id to the URL builder.
    val pollNowUrl = instance.urlUtils.getPollNowUrl(monitorsEntity?.monitorId)
    val pollNowResponse =
        instance.remoteDataSource.getResponseString(pollNowUrl)
    try {
        val responseString =
            if (pollNowResponse.isSuccessful) {
                pollNowResponse.body()
            } else {
                null
            }
        progressDialogState.emit(false)
        // A failed response and an empty successful body both take the error path.
        if (responseString.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                updatePollNowError(pollNowResponse)
            }
        } else {
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Monitor_Polled,
                customProps
            )
            val pollNowObject = pollNowResponse.body()?.let { JSONObject(it) }
            val status =
                pollNowObject?.optJSONObject("data")?.optString("status")
            withContext(
                Dispatchers.Main
            ) {
                updatePollStatusMessage(status)
            }
            fetchMonitorsDataFromServer()
            // The list refresh runs only when a type was given.
            type?.let {
                fetchMonitorListDataFromServer(
                    type = it, category = category
                )
            }
        }
    } catch (ex: Exception) {
        println(ex.localizedMessage)
    }
}
