/*
 * Asks the server to poll this monitor now with a GET to the poll-now URL, showing the loading
 * state first. A successful, non-empty reply hides the dialog, logs an analytics event, posts the
 * polling-started message and calls onSuccess. Any other reply hides the dialog and posts a
 * message built from the error body.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage

internal suspend fun MonitorDetailViewModel.pollMonitorNow(onSuccess : () -> Unit){

    var customProperties = HashMap<String, String>()
    // Tags the analytics event with the screen it came from.
    customProperties["FromPage"] = "monitor_details"

    showConfirmationDialog.emit(ShowActionState.LOADING())
    val response = remoteDataSource.getResponseString(urlUtils.getPollNowUrl(monitorId))
    try {
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {

            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Polled, customProperties)

            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            errorMessage.emit(context.getString(R.string.s247_monitor_detail_polling_initialized))
            onSuccess()
        } else {
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            errorMessage.emit(getErrorMessage(response.errorBody()?.string(), context))
        }
    }catch (ex : Exception){
        println(ex.localizedMessage)
    }
}
