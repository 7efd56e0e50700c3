/*
 * Suspends an APM application by POSTing to the suspend URL built for the monitor, then reports
 * the outcome through view-model state. The progress flag is raised before the request and cleared
 * on every path through the try block. On success it logs an analytics event, shows the suspended
 * snackbar on the main thread and refreshes the monitor data. Otherwise, or on an exception, it
 * shows an error snackbar.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.adventnet.webmon.android.util.getErrorMessage

internal suspend fun NavigationViewModel.suspendMonitorApp(
    obj: MonitorsEntity?,
    customProps: HashMap<String, Any?> = HashMap(),
    notificationToken: String? = null,
    monitorCategory: String? = null
) {
    progressDialogState.emit(true)
    val monitorId = obj?.monitorId
    // The request body is only an empty JSON object; the monitor ID and "app" go into the URL.
    val suspendAppResponse = instance.remoteDataSource.getPostResponseString(
        "{}",
        instance.urlUtils.getSuspendApmMonUrl(monitorId, "app")
    )
    try {
        // A successful status with a null or empty body is still treated as a failure.
        if (suspendAppResponse.isSuccessful && !suspendAppResponse.body().isNullOrEmpty()) {
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Suspended_APM_Application,
                customProps
            )

            progressDialogState.emit(false)
            // Show UI update on the main thread
            withContext(Dispatchers.Main) {
                showAppSuspendedSnackbar()
            }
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
                showErrorMessageSnackbar(suspendAppResponse)
            }
        }
    } catch (e: Exception) {
        // Unlike deleteMonitor, this handler also clears the progress flag and posts the message
        // that getErrorMessage builds from a null body.
        println(e.localizedMessage)
        progressDialogState.emit(false)
        withContext(Dispatchers.Main) {
            _snackbarMessage.value = getErrorMessage(null, instance.context)
        }
    }
}
