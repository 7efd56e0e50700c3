/*
 * Deletes an APM instance by sending a DELETE request to a URL built from its instance id, with a
 * progress dialog shown meanwhile. On success it sends an analytics event, hides the progress,
 * emits a confirmation and refetches the instance data. On any other response, or on an exception,
 * it hides the progress and emits an error message.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import java.util.HashMap

suspend fun NavigationViewModel.apmDeleteRequest(apmData: ApmData?, customProps: HashMap<String, Any>) {
    progressDialogState.emit(true)
    val responseDeleteApmMonitor = instance.remoteDataSource.getDeleteAPIResponseString(
        instance.urlUtils.getDeleteApmMonUrl(apmData?.instanceId, "ins")
    )
    try {
        // A success status with a null or empty body still counts as a failure.
        if (responseDeleteApmMonitor.isSuccessful && !responseDeleteApmMonitor.body().isNullOrEmpty()) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Deleted_APM_Instance, customProps)
            progressDialogState.emit(false)
            errorMessage.emit(instance.context.getString(R.string.s247_apm_monitor_ins_deleted))
            fetchApmInstanceMonitorDataFromServer()
        } else {
            progressDialogState.emit(false)
            errorMessage.emit(getErrorMessage(responseDeleteApmMonitor.errorBody()?.string(), instance.context))
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
        progressDialogState.emit(false)
        errorMessage.emit(getErrorMessage(null, instance.context))
    }
}
