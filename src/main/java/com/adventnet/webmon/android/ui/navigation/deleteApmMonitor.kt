/*
 * Deletes an APM application monitor through a remote call and reports the result to the user. The
 * progress flag is raised first and lowered on each handled path. Success sends an analytics
 * event, confirms on the main thread and refreshes monitor data; failure or a caught exception
 * shows an error.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.adventnet.webmon.android.util.getErrorMessage

suspend fun deleteApmMonitor(model: NavigationViewModel, monitorsEntity: MonitorsEntity?, customProps: HashMap<String, Any?>, type: String?, category: String?) {
    model.progressDialogState.emit(true)
            // A null monitorsEntity passes a null id into the delete URL builder.
            var response = model.instance.remoteDataSource.getDeleteAPIResponseString(model.instance.urlUtils.getDeleteApmMonUrl(monitorsEntity?.monitorId, "app"));
          try {
              // Success needs both a successful status and a non-empty body; an empty body takes
              // the error branch.
              if(response.isSuccessful && response.body()?.isNotEmpty() == true){
                  AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Deleted_APM_Application,customProps)
                  model.progressDialogState.emit(false)
                  withContext(Dispatchers.Main) {
                      model.showAppDeletedMessage()
                  }
                  model.fetchMonitorsDataFromServer()
                  // The list refresh runs only when a type is given; category may still be null.
                  if (type != null) {
                      model.fetchMonitorListDataFromServer(type = type, category = category)
                  }
              }else{
                  model.progressDialogState.emit(false)
                  withContext(Dispatchers.Main) {
                      model.showDeleteAppError(response)
                  }

              }
          } catch (e: Exception) {
              println(e.localizedMessage)
              model.progressDialogState.emit(false)
              withContext(Dispatchers.Main) {
                  model._snackbarMessage.value = getErrorMessage(null, model.instance.context)
              }
          }

}
