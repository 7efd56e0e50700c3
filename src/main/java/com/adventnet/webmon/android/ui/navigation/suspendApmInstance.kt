package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.launch

fun NavigationViewModel.suspendApmInstance(apmData: ApmData? = null, customProps: HashMap<String, Any> = hashMapOf()) = viewModelScope.launch {
    progressDialogState.emit(true)
   // Sends an empty JSON object as the body, with the instance id and type "ins" in the URL.
   instance.remoteDataSource.getPostResponseString(
       "{}", instance.urlUtils.getSuspendApmMonUrl(apmData?.instanceId, "ins")
   ).let { response ->
       try {
           // Success needs a successful status and a non-empty body; otherwise the error body is
           // turned into a message.
           if (response.isSuccessful && response.body().isNullOrEmpty().not()) {
               AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Suspended_APM_Instance, customProps)
               progressDialogState.emit(false)
               errorMessage.emit(instance.context.getString(R.string.s247_apm_monitor_ins_suspended))
               fetchApmInstanceMonitorDataFromServer()
           } else {
               progressDialogState.emit(false)
               errorMessage.emit(getErrorMessage(response.errorBody()?.string(), instance.context))
           }
       }
       catch (e:Exception)
       {
           println(e.localizedMessage)
       }
   }
}
