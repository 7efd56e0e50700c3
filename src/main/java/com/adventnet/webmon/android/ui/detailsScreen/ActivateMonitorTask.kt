/*
 * Activates the monitor held by the shared view model with a PUT request carrying an empty JSON
 * body. It then either announces success and reloads the details, or shows the server's error. On
 * both paths the confirmation dialog goes from LOADING to HIDEDIALOG.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.getErrorMessage

class ActivateMonitorTask(
    private val viewModel: MonitorDetailViewModel,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        val appticsDataMap: HashMap<String, String> = HashMap()
        appticsDataMap["FromPage"] = "monitor_details"

        // Puts the confirmation dialog into its loading state before the request suspends, so
        // progress shows while the call runs.
        viewModel.showConfirmationDialog.emit(ShowActionState.LOADING())
        val activateMonitorUrl = viewModel.urlUtils.getActivateMonUrl(viewModel.monitorId)
        val response = viewModel.remoteDataSource.getPutAPIResponseString("{}", activateMonitorUrl)
        try{
            // Success needs both a successful response and a non-empty body; a successful call
            // with an empty body takes the error branch.
            if(response.isSuccessful && response.body()?.isNotEmpty() == true){
                // Sending Event to Apptics
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Activated, appticsDataMap)

                viewModel.showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
                viewModel.errorMessage.emit(viewModel.context.getString(R.string.s247_monitor_activated))
                // Marks the page as loading and empties both cached maps before refetching, so the
                // reloaded details are not mixed with values from before activation.
                viewModel.detailsPageResponseState.emit(LoadingState.LOADING())
                viewModel.hashMap.clear()
                viewModel.parsedDataHashMap.clear()
                viewModel.fetchMonitorDetails()
                onSuccess()
            }else{
                viewModel.showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
                // The error body, which may be null, is passed with the context to
                // getErrorMessage. Its result goes out on the same errorMessage flow used for the
                // success notice.
                val actualErrorResponse = getErrorMessage(response.errorBody()?.string(), viewModel.context)
                viewModel.errorMessage.emit(actualErrorResponse)
            }
        }catch (exception: java.lang.Exception){
            println(exception.localizedMessage)
        }
    }
}
