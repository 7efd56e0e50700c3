/*
 * Triggers a test alert for one monitor: shows progress, PUTs the monitor's status and id to the
 * test-alerts URL, then hides progress and posts a success or parsed error message to the
 * snackbar.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.getErrorMessage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TestAlertTrigger(private val viewModel: NavigationViewModel, private val monitorsEntity: MonitorsEntity?) {
    suspend operator fun invoke() {
        var body: String
        viewModel.progressDialogState.emit(true)
        // If monitorsEntity is null, the string templates insert the text null for both values.
        body = """{alert_type: "${monitorsEntity?.status}", monitor_id: "${monitorsEntity?.monitorId}"}"""

        val response =
            viewModel.instance.remoteDataSource.getPutAPIResponseString(body, viewModel.instance.urlUtils.testAlertsUrl)

        try {
            // A 2xx reply with an empty or null body goes to the else branch.
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                viewModel.progressDialogState.emit(false)
                // The success text goes to both errorMessage and the snackbar.
                viewModel.errorMessage.emit(viewModel.context.getString(R.string.s247_test_triggered_successfully_message))
                withContext(Dispatchers.Main) {
                    viewModel._snackbarMessage.value =
                        viewModel.context.getString(R.string.s247_test_triggered_successfully_message)
                }
            } else {
                viewModel.progressDialogState.emit(false)
                withContext(Dispatchers.Main) {
                    // For such 2xx replies errorBody() is null, so getErrorMessage gets null.
                    viewModel._snackbarMessage.value =
                        (getErrorMessage(response.errorBody()?.string(), viewModel.instance.context))
                }
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
    }
}
