/*
 * Stops the monitor shown by MonitorDetailViewModel with an empty-body PUT request. It follows the
 * same flow as rebootMonitor: LOADING first, then HIDEDIALOG with either a parsed error or a
 * status message built from data.resource_state, then onSuccess.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

internal suspend fun MonitorDetailViewModel.stopMonitor(
    customProps: HashMap<String, Any>,
    onSuccess: () -> Unit
) {
    showConfirmationDialog.emit(ShowActionState.LOADING())

    val apiService = instances.remoteDataSource
    val urlUtils = instances.urlUtils

    val url = urlUtils.getStopdInsUrl(monitorId)
    val response = apiService.getPutAPIResponseString("{}", url)
    try {
        if (!response.isSuccessful || response.body().isNullOrEmpty()) {
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            val errorBody = response.errorBody()
            val errorMessage = getErrorMessage(errorBody?.string(), instances.context)
            this.errorMessage.emit(errorMessage)
        } else {
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Monitor_Stopped,
                customProps
            )

            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            val jsonObject = response.body()?.let { JSONObject(it) }
            val data = jsonObject?.optJSONObject("data")
            // Because of the null-safe chain, a missing data object gives a null resourceState,
            // while a missing key gives an empty string from optString.
            val resourceState = data?.optString("resource_state")
            val message = String.format(
                instances.context.getString(R.string.s247_monitor_success_status),
                resourceState
            )
            errorMessage.emit(message)
            // onSuccess is reached only on the success branch, after the dialog is hidden and the
            // message is emitted.
            onSuccess()
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
}
