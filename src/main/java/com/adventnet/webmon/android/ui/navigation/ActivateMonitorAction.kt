/*
 * Activates an application monitor by posting an empty JSON body to its activation URL while a
 * progress dialog shows. It then reports the result in a snackbar and, on success, reloads monitor
 * data.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NavigationViewModel.activateMonitorAction(
    activationInfo: MonitorsEntity?,
    customProps: HashMap<String, Any>,
    monitorType: String?,
    category: String?
) {
    // Each branch of the try/catch below clears this flag before setting the snackbar message.
    progressDialogState.emit(true)
    val monitorResponse = instance.remoteDataSource.getPostResponseString(
        "{}",
        instance.urlUtils.getActivateApmMonUrl(
            activationInfo?.monitorId, "app"
        )
    )
    try {
        // A successful status alone is not enough: an empty or null body also falls to the error
        // branch.
        if (monitorResponse.isSuccessful && monitorResponse.body()?.isNotEmpty() == true) {
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Activated_APM_Application, customProps
            )
            progressDialogState.emit(false)
            // Switching to the main dispatcher keeps the snackbar update on the UI thread.
            withContext(Dispatchers.Main) {
                _snackbarMessage.value =
                    instance.context.getString(R.string.s247_apm_monitor_app_activated)
            }
            fetchMonitorsDataFromServer()
            // The list is reloaded only when a monitor type was given; category may be null.
            monitorType?.let { fetchMonitorListDataFromServer(type = it, category = category) }
        } else {
            progressDialogState.emit(false)
            withContext(Dispatchers.Main) {
                _snackbarMessage.value =
                    getErrorMessage(
                        monitorResponse.errorBody()?.string(),
                        instance.context
                    )
            }
        }
    } catch (ex: Exception) {
        println(ex.localizedMessage)
        progressDialogState.emit(false)
        withContext(Dispatchers.Main) {
            _snackbarMessage.value = getErrorMessage(null, instance.context)
        }
    }
}
