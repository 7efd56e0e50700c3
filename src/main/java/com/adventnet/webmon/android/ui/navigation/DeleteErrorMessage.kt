package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.getErrorMessage

import retrofit2.Response

/**
 * A class to send a snack bar message for unsuccessful deletion of a monitor.
 *
 * @property model A reference to the view model that holds the data for the view.
 * @property deleteResponse Response object from the API call for deletion of monitor.
 * */
class DeleteErrorMessage(
  private val model: NavigationViewModel,
  private val deleteResponse: Response<*>
) {

  /** The function updates the snackbar message according to the response received from the server. */
  suspend fun run() {
    // The error body can be read only once. When the response has none, null is passed on, and
    // getErrorMessage supplies the text from that.
    model._snackbarMessage.value = getErrorMessage(deleteResponse.errorBody()?.string(),
      model.instance.context)
  }
}
