package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

/**
 * PUTs an empty JSON object to the reboot URL for this monitor, then reports the returned resource
 * state. Exceptions are printed, the dialog is hidden and an error is reported; onSuccess is skipped.
 */
internal suspend fun MonitorDetailViewModel.monitorActionReboot(
    customProperties: HashMap<String, String>,
    onSuccess: () -> Unit
) {
    showConfirmationDialog.emit(ShowActionState.LOADING())
    try {

        val response = instances.remoteDataSource.getPutAPIResponseString("{}", instances.urlUtils.getRebootInsRdsUrl(monitorId))
        // A successful status with an empty body takes the error branch.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {

            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Rebooted, customProperties)

            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            var body = response.body()?.let { JSONObject(it) }
            var data = body?.optJSONObject("data")
            // Null when "data" is absent; empty string when only "resource_state" is missing.
            val monitorStatus = data?.optString("resource_state")
            val formattedMessage = String.format(instances.context.getString(R.string.s247_monitor_success_status), monitorStatus)
            errorMessage.emit(formattedMessage)

            onSuccess()
        } else {
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            errorMessage.emit(getErrorMessage(response.errorBody()?.string(), instances.context))
        }
    } catch (ex: Exception) {
        println(ex.localizedMessage)
        showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
        errorMessage.emit(getErrorMessage(null, instances.context))
    }
}
