/*
 * Starts a monitor with an empty-body PUT and reports the result through the view model's flows.
 * The dialog flow shows loading first and is hidden on either outcome; errorMessage then carries
 * the success text or the server's error, and onSuccess runs only after the success text is
 * emitted.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

suspend fun MonitorDetailViewModel.startMonitorAction(customProps: HashMap<String, Any?>, onSuccess:() ->Unit){
    showConfirmationDialog.emit(ShowActionState.LOADING())
    // The request sits outside the try, so an exception it throws reaches the caller while the
    // dialog still shows loading.
    val response = instances.remoteDataSource.getPutAPIResponseString("{}",instances.urlUtils.getStartdInsUrl(monitorId))
    try{
        if(response.isSuccessful && !response.body().isNullOrEmpty()){
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Started,customProps)
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            try {
                val resultObj = response.body()?.let { JSONObject(it) }
                // The value of data.resource_state fills the placeholder in the success string.
                val resource_state = resultObj?.optJSONObject("data")?.optString("resource_state")
                val errorMsg = instances.context.getString(R.string.s247_monitor_success_status)
                errorMessage.emit(java.lang.String.format(errorMsg, resource_state))
                onSuccess()
            } catch (e: Exception) {
                println(e.localizedMessage)
            }
        }
        else{
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            errorMessage.emit(getErrorMessage(response.errorBody()?.string(),instances.context))
        }
    }
    catch (e: Exception){
        println(e.localizedMessage)
    }
}
