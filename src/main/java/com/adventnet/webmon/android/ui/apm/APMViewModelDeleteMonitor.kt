/*
 * Deletes the current monitor with a DELETE request and shows a loading state first. A successful
 * reply with a non-empty body logs a deletion event and asks the screen to close, while any other
 * reply only hides the dialog.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.ui.detailsScreen.ShowActionState
import com.adventnet.webmon.android.util.AppticsEventDetails

suspend fun APMViewModel.runDeleteMonitor() {
    val eventDetails: HashMap<String, String> = HashMap()
    eventDetails["FromPage"] = "monitor_details"
    showConfirmationDialog.emit(ShowActionState.LOADING())
    val urlString = urlUtils.getDeleteMonUrl(monitorId)
    val response = remoteDataSource.getDeleteAPIResponseString(urlString)
    try {
        val result = response.body()
        if (response.isSuccessful && result != null && result.isNotEmpty()) {
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Monitor_Deleted,
                eventDetails
            )
            // Unlike activation, no data reload follows, and the screen is told to close instead.
            showConfirmationDialog.emit(ShowActionState.CLOSEPAGE())
        } else {
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
}
