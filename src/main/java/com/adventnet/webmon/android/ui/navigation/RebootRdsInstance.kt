/*
 * Follows the same reboot flow as rebootInstance, but targets the RDS reboot URL built from the
 * monitor's id. It shows progress, sends an empty-object PUT, and on a non-empty successful body
 * logs the event, shows the resource state and refreshes monitor data. Otherwise it shows the
 * parsed error message.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun NavigationViewModel.rebootRdsInstance(monitorsEntity: MonitorsEntity?, customProperties: HashMap<String, Any?>?, type: String?, category: String?) {
    progressDialogState.emit(true)
    val response = instance.remoteDataSource.getPutAPIResponseString("{}",
        instance.urlUtils.getRebootInsRdsUrl(monitorsEntity?.monitorId))
    try {
        val rebootInsRdsStatusResponse = if (response.isSuccessful) response.body() else null
        if (rebootInsRdsStatusResponse.isNullOrEmpty()) {
            progressDialogState.emit(false)
            withContext(Dispatchers.Main) {
                // On an unsuccessful response, errorBody holds the server's message; on a
                // successful but empty one it is null.
                _snackbarMessage.value = getErrorMessage(response.errorBody()?.string(), instance.context)
            }
            return
        }
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Rebooted,
            customProperties.orEmpty())
        progressDialogState.emit(false)
        val rebootInsRdsJsonObject = JSONObject(rebootInsRdsStatusResponse)
        val resourceState = rebootInsRdsJsonObject.optJSONObject("data")?.optString("resource_state")
        withContext(Dispatchers.Main) {
            _snackbarMessage.value = String.format(instance.context.getString(R.string.s247_monitor_success_status), resourceState)
        }
        fetchMonitorsDataFromServer()
        if (type != null) {
            fetchMonitorListDataFromServer(type = type, category = category)
        }
    } catch (e: Exception) {
        // JSON parsing and refresh exceptions are printed and then swallowed, after the progress
        // dialog has already been dismissed above.
        println(e.localizedMessage)
    }
}
