/*
 * Deletes a monitor through the remote API and reports the result through the view model's state.
 * It raises the progress flag and sends the delete request. On success with a non-empty body it
 * logs an analytics event, shows a deletion message on the main thread and refreshes the monitor
 * data. Otherwise it shows an error message built from the response.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NavigationViewModel.deleteMonitor(
    obj: MonitorsEntity?,
    customProps: HashMap<String, Any?> = HashMap(),
    notificationToken: String? = null,
    monitorCategory: String? = null,
) {
    progressDialogState.emit(true)
    // A null obj gives a null monitorId, which is passed to the URL builder unchanged.
    val monitorId = obj?.monitorId
    val deleteMonitor = instance.remoteDataSource.getDeleteAPIResponseString(instance.urlUtils.getDeleteMonUrl(monitorId))
    try {
        // Success needs both a successful HTTP status and a non-null, non-empty body; a successful
        // status with an empty body takes the error branch.
        if (deleteMonitor.isSuccessful && !deleteMonitor.body().isNullOrEmpty()) {
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Monitor_Deleted,
                customProps
            )
            progressDialogState.emit(false)

            // Show UI update on the main thread
            withContext(Dispatchers.Main) {
                DeletedMessage(this@deleteMonitor).run()

            }

            // The monitor data is refreshed on every success; the list is reloaded only when
            // notificationToken is non-null, with it passed as the type.
            fetchMonitorsDataFromServer()
            if (notificationToken != null) {
                fetchMonitorListDataFromServer(
                    type = notificationToken,
                    category = monitorCategory
                )
            }
        } else {
            progressDialogState.emit(false)
            // Show UI update on the main thread
            withContext(Dispatchers.Main) {
                DeleteErrorMessage(this@deleteMonitor, deleteMonitor).run()
            }
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
}
