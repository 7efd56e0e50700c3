/*
 * Deletes an APM application through the remote delete endpoint, using the application id with the
 * "app" kind, from a NavigationViewModel coroutine. It shows progressDialogState around the call
 * and reports the outcome as text on errorMessage; a successful delete also sends an analytics
 * event and reloads the application list.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.launch

fun NavigationViewModel.deleteApmApplication(apmData: ApmData? = null, customProps: HashMap<String, Any> = hashMapOf()) = viewModelScope.launch {
    progressDialogState.emit(true)
   instance.remoteDataSource.getDeleteAPIResponseString(
       instance.urlUtils.getDeleteApmMonUrl(apmData?.applicationId, "app")
   ).let { response ->
       try {
           // A success status alone is not enough: the body must also be non-null and non-empty,
           // or the error branch runs.
           if (response.isSuccessful && response.body().isNullOrEmpty().not()) {
               AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Deleted_APM_Application, customProps)
               progressDialogState.emit(false)
               // errorMessage carries the success text too, so collectors show it like any other
               // message.
               errorMessage.emit(instance.context.getString(R.string.s247_apm_monitor_app_deleted))
               fetchApmApplicationMonitorDataFromServer()
           } else {
               progressDialogState.emit(false)
               errorMessage.emit(getErrorMessage(response.errorBody()?.string(), instance.context))
           }
       }
       catch (e:Exception)
       {
           println(e.localizedMessage)
           progressDialogState.emit(false)
           errorMessage.emit(getErrorMessage(null, instance.context))
       }
   }
}
