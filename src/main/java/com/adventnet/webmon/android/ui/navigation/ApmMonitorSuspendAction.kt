/*
 * Suspends one APM application monitor and reports the outcome through the NavigationViewModel. A
 * progress dialog is shown while the request runs and closed before any message is emitted. On
 * success it logs an analytics event, shows a confirmation and refetches the APM monitor list.
 * Otherwise it shows an error built from the response or a generic one.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage

/**
 * Handles suspending an APM application monitor.
 */
internal class ApmMonitorSuspendAction(
    private val viewModel: NavigationViewModel,
    private val apmData: ApmData?,
    private val customProps: HashMap<String, Any>
) {
    suspend fun run() {
        viewModel.progressDialogState.emit(true)
        // An empty JSON body is posted. The suspend URL carries the application id, which is null
        // when apmData is null, and the type "app".
        val response = viewModel.instance.remoteDataSource.getPostResponseString("{}",
            viewModel.instance.urlUtils.getSuspendApmMonUrl(apmData?.applicationId, "app"))
        try {
            // A successful status with an empty or null body counts as failure.
            if (response.isSuccessful && response.body()?.isNotEmpty() == true) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Suspended_APM_Application, customProps)
                viewModel.progressDialogState.emit(false)
                viewModel.errorMessage.emit(viewModel.instance.context.getString(R.string.s247_apm_monitor_app_suspended))
                viewModel.fetchApmApplicationMonitorDataFromServer()
            } else {
                viewModel.progressDialogState.emit(false)
                viewModel.errorMessage.emit(getErrorMessage(response.errorBody()?.string(), viewModel.instance.context))
            }
        } catch (e: Exception) {
            // The exception is only printed. The user sees the generic error message.
            println(e.localizedMessage)
            viewModel.progressDialogState.emit(false)
            viewModel.errorMessage.emit(getErrorMessage(null, viewModel.instance.context))
        }
    }
}
