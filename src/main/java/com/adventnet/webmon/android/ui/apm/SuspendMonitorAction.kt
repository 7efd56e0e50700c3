/*
 * Suspends the monitor through an empty-body PUT while the dialog shows loading. A non-empty
 * success body logs an analytics event, reports success and reloads the page; otherwise the HTTP
 * message is shown.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.detailsScreen.ShowActionState
import com.adventnet.webmon.android.util.AppticsEventDetails
import retrofit2.Response

internal class SuspendMonitorAction(private val viewModel: APMViewModel) {

    suspend operator fun invoke() {
        val map = HashMap<String, String>()
        map["FromPage"] = "monitor_details"
        // Loading is emitted before the request so the dialog shows progress while waiting.
        viewModel.showConfirmationDialog.emit(ShowActionState.LOADING())
        val response: Response<String> = viewModel.remoteDataSource.getPutAPIResponseString(
           "{}", viewModel.urlUtils.getSuspendMonUrl(viewModel.monitorId)
        )
        try {
            var msg: String? = null
            if (response.isSuccessful) msg = response.body()
            // An empty or null body, including any unsuccessful response, falls to the branch
            // below.
            msg?.takeIf { it.isNotEmpty() }?.let {
                AppticsEventDetails.sendEventToApptics(
                    AppticsEventDetails.Monitor_Suspended,
                    map
                )
                viewModel.showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
                viewModel.errorMessage.emit(viewModel.context.getString(R.string.s247_monitor_suspended))
                // Reloads with the same type and id so the screen reflects the suspended state.
                viewModel.fetchAPMPageData(viewModel.apmType, viewModel.monitorId)
            } ?: response.run {
                viewModel.errorMessage.emit(message())
                viewModel.showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
    }
}
