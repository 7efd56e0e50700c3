/*
 * Deletes a monitor instance on the server, then updates the screen and refreshes monitor data.
 * The progress dialog is turned on before the request and turned off in each branch of the try and
 * in the catch. On success it sends an analytics event, marks the instance as deleted on the main
 * thread, fetches the monitor list again and, when type is given, the internal list too.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.adventnet.webmon.android.util.getErrorMessage

suspend fun NavigationViewModel.deleteMonitorInstance(monitorsEntity: MonitorsEntity?, customProps: java.util.HashMap<String, Any>, type: String?, category: String?) {
    progressDialogState.emit(true)
    // The "ins" argument and the monitor id form the delete URL; a null entity gives a null id.
    val response = instance.remoteDataSource.getDeleteAPIResponseString(instance.urlUtils.getDeleteApmMonUrl(monitorsEntity?.monitorId,"ins"))
    try {
        // Success needs a 2xx status and a non-empty body; an empty body takes the error branch.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Deleted_APM_Instance,customProps)
            progressDialogState.emit(false)
            withContext(Dispatchers.Main) { updateDeleteInstanceDeleted() }
            // Fetch updated monitor list
            fetchMonitorsDataFromServer()
            // Fetch internal monitor list if type is provided
            type?.let { fetchMonitorListDataFromServer(false, it, category) }
        } else {
            // Hide loading
            progressDialogState.emit(false)
            withContext(Dispatchers.Main) {
                updateDeleteInstanceError(response)
            }
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
        progressDialogState.emit(false)
        withContext(Dispatchers.Main) {
            _snackbarMessage.value = getErrorMessage(null, instance.context)
        }
    }
}
