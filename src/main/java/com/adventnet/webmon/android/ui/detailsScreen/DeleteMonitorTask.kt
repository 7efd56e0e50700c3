/*
 * Deletes the monitor held by the shared view model with a DELETE request and reports the outcome
 * through the view model's dialog and message flows. On success it records an analytics event,
 * shows the deleted notice, runs the caller's callback and leaves the screen two seconds later. On
 * failure it only hides the dialog and shows the server's error. Unlike activation, it does not
 * refetch the details.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import android.os.Handler
import android.os.Looper
import androidx.navigation.NavController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage

class DeleteMonitorTask(
    private val viewModel: MonitorDetailViewModel,
    private val onSuccess: () -> Unit,
    private val mainNavController: NavController
) {
    suspend operator fun invoke() {
        val appticsDataMap: HashMap<String, String> = HashMap()
        appticsDataMap["FromPage"] = "monitor_details"

        viewModel.showConfirmationDialog.emit(ShowActionState.LOADING())
        val deleteMonitorUrl =  viewModel.urlUtils.getDeleteMonUrl(viewModel.monitorId)
        val response =  viewModel.remoteDataSource.getDeleteAPIResponseString(deleteMonitorUrl)
        try{
            // Same success test as activation: the response must succeed and have a non-empty
            // body.
            if(response.isSuccessful && response.body()?.isNotEmpty() == true){
                // Sending Event to Apptics
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Deleted, appticsDataMap)

                 viewModel.showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
                 viewModel.errorMessage.emit(viewModel.context.getString(R.string.s247_monitor_deleted))
                // The pop is posted to the main looper with a 2000 ms delay, so it runs on the UI
                // thread after onSuccess has already returned.
                Handler(Looper.getMainLooper()).postDelayed({
                    mainNavController.popBackStack()
                }, 2000)
                onSuccess()
            }else{
                 viewModel.showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
                val actualErrorResponse = getErrorMessage(response.errorBody()?.string(), viewModel.context)
                 viewModel.errorMessage.emit(actualErrorResponse)
            }
        }catch (exception: java.lang.Exception){
            println(exception.localizedMessage)
        }
    }
}
