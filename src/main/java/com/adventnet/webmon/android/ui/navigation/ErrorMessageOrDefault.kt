/*
 * Posts a failed response's parsed error message to the view model's snackbar, falling back to the
 * generic error string when getErrorMessage returns null.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.getErrorMessage

import retrofit2.Response

class ErrorMessageOrDefault(private val viewModel: NavigationViewModel, private val response: Response<*>) {
    suspend operator fun invoke() {
        viewModel._snackbarMessage.value = getErrorMessage(response.errorBody()?.string(), viewModel.context)
            ?: viewModel.context.getString(R.string.s247_common_error_occurred)
    }
}
