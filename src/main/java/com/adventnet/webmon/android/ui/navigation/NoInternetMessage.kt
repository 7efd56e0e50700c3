package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

/**
 * A class to send a snack bar message for no internet connection.
 *
 * @property model A reference to the view model that holds the data for the view.
 * */
class NoInternetMessage(private val model: NavigationViewModel) {

  /** The function updates the snackbar message to show a no internet connection text. */
  suspend fun run() {
    // A fixed resource string is used here, with no server response involved.
    model._snackbarMessage.value = model.context.getString(R.string.s247_common_no_internet_connection)
  }
}
