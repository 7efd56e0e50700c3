/*
 * Activates the current monitor through a PUT request and shows a loading state while it runs. A
 * successful reply with a non-empty body logs an analytics event, hides the dialog, posts a
 * confirmation message and reloads the APM page data.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.detailsScreen.ShowActionState
import com.adventnet.webmon.android.util.AppticsEventDetails

suspend fun APMViewModel.runActivateMonitor() {
    val eventDetails: HashMap<String, String> = HashMap()
    eventDetails["FromPage"] = "monitor_details"
    showConfirmationDialog.emit(ShowActionState.LOADING())
    val urlString = urlUtils.getActivateMonUrl(monitorId)
    // The PUT body is an empty JSON object, so the monitor is identified only by the URL.
    val response = remoteDataSource.getPutAPIResponseString("{}", urlString)
    try {
        val result = response.body()
        if (response.isSuccessful && result != null && result.isNotEmpty()) {

            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Monitor_Activated,
                eventDetails
            )
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            errorMessage.emit(context.getString(R.string.s247_monitor_activated))
            fetchAPMPageData(apmType, monitorId)
        } else {
            // A failed or empty reply only closes the dialog, with no message shown and no reload.
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
}
