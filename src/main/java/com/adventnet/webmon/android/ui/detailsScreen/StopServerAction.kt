/*
 * Sends an empty-body PUT to the stop URL built from monitorId and serviceId and reports the
 * result in the same order as the start action: loading state, then hidden dialog, then a message.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage

suspend fun MonitorDetailViewModel.stopServerAction(customProps: HashMap<String, Any?>, onSuccess:() ->Unit){
    showConfirmationDialog.emit(ShowActionState.LOADING())
    val response = instances.remoteDataSource.getPutAPIResponseString("{}",instances.urlUtils.getStopServerUrl(monitorId ,serviceId))
    try{
        if(response.isSuccessful && !response.body().isNullOrEmpty()){
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Server_Stopped,customProps)
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            try {
                // The success text is the same string resource that the start-server action shows.
                val errorMsg = instances.context.getString(R.string.s247_serverMonitor_services_successAlert)
                errorMessage.emit(java.lang.String.format(errorMsg))
                onSuccess()
            } catch (e: Exception) {
                println(e.localizedMessage)
            }
        }
        else{
            showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
            // A non-2xx reply, or a 2xx reply with a null or empty body, lands here, and the error
            // body goes to getErrorMessage to build the shown text.
            errorMessage.emit(getErrorMessage(response.errorBody()?.string(),instances.context))
        }
    }
    catch (e: Exception){
        println(e.localizedMessage)
    }
}
