/*
 * Reboots the monitor shown by MonitorDetailViewModel by sending an empty-body PUT request. It
 * moves the confirmation dialog from LOADING to HIDEDIALOG on every outcome. The result is
 * reported through the errorMessage flow, which carries the success text as well as errors.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

internal suspend fun MonitorDetailViewModel.rebootMonitor(
    customProps: HashMap<String, Any>,
    onSuccess: () -> Unit
) {
    showConfirmationDialog.emit(ShowActionState.LOADING())

    val apiService = instances.remoteDataSource
    val urlUtils = instances.urlUtils

    val url = urlUtils.getRebootInsUrl(monitorId)
    try {
        val response = apiService.getPutAPIResponseString("{}", url)
        // A successful status with a null or empty body is treated as a failure, so the message
        // then comes from the error body, which may itself be null.
        if (!response.isSuccessful || response.body().isNullOrEmpty()) {
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())

            val errorBody = response.errorBody()
            val errorMessage = getErrorMessage(errorBody?.string(), instances.context)
            this.errorMessage.emit(errorMessage)
        } else {
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Monitor_Rebooted,
                customProps
            )

            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            val jsonObject = response.body()?.let { JSONObject(it) }
            val data = jsonObject?.optJSONObject("data")
            val resourceState = data?.optString("resource_state")
            val message = String.format(instances.context.getString(R.string.s247_monitor_success_status), resourceState)
            errorMessage.emit(message)
            // onSuccess runs only after the analytics event has been sent and the status message
            // emitted.
            onSuccess()
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
        showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
        errorMessage.emit(getErrorMessage(null, instances.context))
    }
}
