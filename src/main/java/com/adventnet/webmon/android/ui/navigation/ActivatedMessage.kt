package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

/**
 * A class to send a snack bar message for successful activation of a monitor.
 *
 * @property model A reference to the view model that holds the data for the view.
 * */
class ActivatedMessage(private val model: NavigationViewModel) {

  /** This function updates the snackbar message to show a text about a successful activation. */
  suspend fun run() {
    // Takes effect only after a successful activation response; MonitorActivation calls this on
    // the main dispatcher.
    model._snackbarMessage.value = model.instance.context.getString(R.string.s247_monitor_activated)
  }
}
