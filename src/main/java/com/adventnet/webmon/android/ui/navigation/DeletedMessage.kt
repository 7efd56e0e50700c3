package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

/**
 * A class to send a snack bar message for successful deletion of a monitor.
 *
 * @property model A reference to the view model that holds the data for the view.
 * */
class DeletedMessage(private val model: NavigationViewModel) {

  /** This function updates the snackbar message to show a text about successful deletion. */
  suspend fun run() {
    // Shown only after a successful delete; the text is a fixed resource string.
    model._snackbarMessage.value = model.instance.context.getString(R.string.s247_monitor_deleted)
  }
}
