package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A class to activate a given monitor when the user chooses to activate it.
 *
 * @property model A reference to the view model that holds the data for the view.
 * @property monitorsEntity Entity with details of a monitor.
 * @property customProps A hash map of details to send with the apptics event.
 * @property type Type of the monitor which is activated.
 * @property category Category of the monitor which is activated.
 * */
class MonitorActivation(
  private val model: NavigationViewModel,
  private val monitorsEntity: MonitorsEntity?,
  private val customProps: HashMap<String, Any>,
  private val type: String?,
  private val category: String
) {

  /** Activates the monitor on the server and reports the outcome through the view model. */
  suspend fun run() {
    // The dialog is shown before the request, and each outcome branch hides it before showing a
    // message.
    model.progressDialogState.emit(true)
    val activateUrl = model.instance.urlUtils.getActivateMonUrl(monitorsEntity?.monitorId)
    // The PUT sends an empty JSON object; the URL alone identifies the monitor.
    val activateResponse = model.instance.remoteDataSource.getPutAPIResponseString("{}", activateUrl)
    try {
      // A 2xx status with an empty body still counts as failure and shows the error message.
      when {
        (activateResponse.isSuccessful && !activateResponse.body().isNullOrEmpty()) -> {
          AppticsEventDetails.sendEventToApptics(
            AppticsEventDetails.Monitor_Activated,
            customProps
          )
          model.progressDialogState.emit(false)
          withContext(Dispatchers.Main) { ActivatedMessage(model).run() }
          // Refresh after activation so the shown data reflects the monitor's new state.
          model.fetchMonitorsDataFromServer()
          // The list for a type can only be refetched when the type is known.
          if (type != null)
            model.fetchMonitorListDataFromServer(type = type, category = category)
        }
        else -> {
          model.progressDialogState.emit(false)
          withContext(Dispatchers.Main) { ActivationErrorMessage(model, activateResponse).run() }
        }
      }
    } catch (e: Exception) {
      // Failures while reporting or refreshing are only printed, not passed to the caller.
      println(e.localizedMessage)
    }
  }
}
