/*
 * Suspends a monitor with an empty PUT request and moves the dialog from loading to hidden. On
 * success it sends an analytics event, clears cached details, refetches them, then calls
 * onSuccess. On failure it emits an error message instead.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.getErrorMessage

internal suspend fun MonitorDetailViewModel.suspendMonitor(onSuccess:()->Unit){

    val monitorType = "monitor_details"
    val map = HashMap<String, String>()
    map["monitorType"] = monitorType

    showConfirmationDialog.emit(ShowActionState.LOADING())

    // The request runs before the try block, so any exception it throws reaches the caller
    // uncaught.
    val result = remoteDataSource.getPutAPIResponseString("{}", urlUtils.getSuspendMonUrl(monitorId))

    try {
        // Success needs both a successful status and a non-empty body; otherwise the error body
        // becomes the message.
        if (result.isSuccessful && !result.body().orEmpty().isNullOrEmpty()) {
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Monitor_Suspended,
                map
            )
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            errorMessage.emit(context.getString(R.string.s247_monitor_suspended))
            detailsPageResponseState.emit(LoadingState.LOADING())
            // Both caches are emptied before fetchMonitorDetails runs, so the refetch starts from
            // empty maps.
            hashMap.clear()
            parsedDataHashMap.clear()
            fetchMonitorDetails()
            onSuccess()
        } else {
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            val error = getErrorMessage(result.errorBody()?.string(), context)
            errorMessage.emit(error)
        }
    }
    catch (e: Exception) {
        println(e.localizedMessage)
    }
}
