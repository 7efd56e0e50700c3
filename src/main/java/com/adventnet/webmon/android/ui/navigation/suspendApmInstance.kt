/*
 * Suspends an APM instance by POSTing an empty JSON object to the suspend URL with the "ins" kind.
 * The ViewModel extension launches its own coroutine, reports through errorMessage and reloads the
 * instance list. The top-level suspend function runs in the caller's coroutine, sets
 * _snackbarMessage on the main dispatcher and reloads monitor data.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.launch
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun NavigationViewModel.suspendApmInstance(apmData: ApmData? = null, customProps: HashMap<String, Any> = hashMapOf()) = viewModelScope.launch {
    progressDialogState.emit(true)
   // The request body is the literal empty JSON object; the instance id travels only in the URL.
   instance.remoteDataSource.getPostResponseString(
       "{}", instance.urlUtils.getSuspendApmMonUrl(apmData?.instanceId, "ins")
   ).let { response ->
       try {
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
           progressDialogState.emit(false)
           errorMessage.emit(getErrorMessage(null, instance.context))
       }
   }
}

/**
 * Takes the instance id from monitorsEntity.monitorId rather than from ApmData, so a null entity
 * passes null into the URL builder.
 */
suspend fun suspendApmInstance(
    model: NavigationViewModel,
    monitorsEntity: MonitorsEntity?,
    customProps: HashMap<String, Any?>,
    type: String?,
    category: String?
) {
    model.progressDialogState.emit(true)
    var response = model.instance.remoteDataSource.getPostResponseString(
        "{}",
        model.instance.urlUtils.getSuspendApmMonUrl(monitorsEntity?.monitorId, "ins")
    );
    try {
        // A null body fails this check just like an empty one, which matches the extension above.
        if (response.isSuccessful && response.body()?.isNotEmpty() == true) {
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Suspended_APM_Instance,
                customProps
            )
            model.progressDialogState.emit(false)
            // _snackbarMessage is set by assigning value, and every such assignment here is made
            // on Dispatchers.Main.
            withContext(Dispatchers.Main) {
                model._snackbarMessage.value =
                    model.instance.context.getString(R.string.s247_apm_monitor_ins_suspended)
            }
            model.fetchMonitorsDataFromServer()
            // The full monitor data is always refreshed, but the filtered list is reloaded only
            // when type is non-null; category is passed as is, even if null.
            if (type != null) {
                model.fetchMonitorListDataFromServer(type = type, category = category)
            }
        } else {
            model.progressDialogState.emit(false)
            withContext(Dispatchers.Main) {
                model._snackbarMessage.value =
                    getErrorMessage(response.errorBody()?.string(), model.instance.context)
            }

        }
    } catch (e: Exception) {
        println(e.localizedMessage)
        model.progressDialogState.emit(false)
        // Any exception inside the try falls back to the generic message built from a null error
        // body.
        withContext(Dispatchers.Main) {
            model._snackbarMessage.value = getErrorMessage(null, model.instance.context)
        }
    }
}
