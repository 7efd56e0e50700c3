/*
 * Sends an empty-body PUT to the start URL built from monitorId and serviceId, and reports the
 * result through the view model's flows. The dialog flow shows loading first and is hidden on
 * either outcome, then errorMessage receives a fixed success text or the server's error, and
 * onSuccess runs only on success.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage

suspend fun MonitorDetailViewModel.startServerAction(customProps: HashMap<String, Any?>, onSuccess:() ->Unit){
    showConfirmationDialog.emit(ShowActionState.LOADING())
    val response = instances.remoteDataSource.getPutAPIResponseString("{}",instances.urlUtils.getStartServerUrl(monitorId ,serviceId))
    try{
        if(response.isSuccessful && !response.body().isNullOrEmpty()){
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Server_Started,customProps)
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            try {
                val errorMsg = instances.context.getString(R.string.s247_serverMonitor_services_successAlert)
                // Format is called with no arguments, so the resource string is its own pattern; a
                // specifier that needs an argument would throw into the inner catch and skip
                // onSuccess.
                errorMessage.emit(java.lang.String.format(errorMsg))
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
