/*
 * Reboots a monitored instance by sending a PUT with an empty JSON object, and shows a progress
 * dialog while the request runs. A failed or empty response hides the dialog and shows the
 * server's error text. A non-empty body logs a reboot event, shows the returned resource state in
 * a snackbar and then refreshes the monitor data.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun NavigationViewModel.rebootInstance(monitorsEntity: MonitorsEntity?, customProperties: HashMap<String, Any?>?, type: String?, category: String?) {
    progressDialogState.emit(true)
    val response = instance.remoteDataSource.getPutAPIResponseString("{}",
        instance.urlUtils.getRebootInsUrl(monitorsEntity?.monitorId))
    try {
        // An unsuccessful status is treated the same as an empty body, so both go to the error
        // branch below.
        val rebootInsStatusResponse = if (response.isSuccessful) response.body() else null
        // The dialog is hidden here before returning, because the later dismissal on the success
        // path is never reached.
        if (rebootInsStatusResponse.isNullOrEmpty()) {
            progressDialogState.emit(false)
            withContext(Dispatchers.Main) {
                _snackbarMessage.value = getErrorMessage(response.errorBody()?.string(), instance.context)
            }
            return
        }
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Rebooted,
            customProperties.orEmpty())
        progressDialogState.emit(false)
        val rebootInsJsonObject = JSONObject(rebootInsStatusResponse)
        // A body such as {"data":{"resource_state":"rebooting"}} gives "rebooting"; a missing data
        // object gives null, which String.format prints as "null".
        val resourceState = rebootInsJsonObject.optJSONObject("data")?.optString("resource_state")
        withContext(Dispatchers.Main) {
            _snackbarMessage.value = String.format(instance.context.getString(R.string.s247_monitor_success_status), resourceState)
        }
        fetchMonitorsDataFromServer()
        // The monitor list is refreshed only when a type is given, but the overall monitors fetch
        // runs every time.
        if (type != null) {
            fetchMonitorListDataFromServer(type = type, category = category)
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
}

internal fun NavigationViewModel.showNoInternetConnectionMessage() {
    _snackbarMessage.value = context.getString(R.string.s247_common_no_internet_connection)
}
