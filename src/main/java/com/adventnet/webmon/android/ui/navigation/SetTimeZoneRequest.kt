/*
 * Posts the time-zone JSON to the time-zone URL and reports the outcome through the settings view
 * model. On success it reloads the time zone, shows a confirmation and sends an analytics event.
 * Otherwise it shows the parsed server error or a generic message.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails

internal class SetTimeZoneRequest(
    private val viewModel: SettingsViewModel,
    private val jsonStr: String,
) {
    suspend operator fun invoke() {
        try {
            val response = viewModel.instances.remoteDataSource.getPostResponseString(
                jsonStr, viewModel.instances.urlUtils.getTimeZone()
            )
            // Both conditions are needed: for example, a success status with an empty body takes
            // the else branch and shows the generic message whenever getErrorMessage returns null.
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                viewModel.getTimeZone()
                viewModel.errorMessage.emit(
                    viewModel.context.getString(R.string.s247_time_zone_success)
                )
                AppticsEventDetails.sendEventToApptics(
                    AppticsEventDetails.Changed_time_zone
                )
                viewModel._timeZoneResponse.value = false
            } else {
                viewModel.errorMessage.emit(
                    getErrorMessage(response.errorBody()?.string())
                        ?: viewModel.context.getString(R.string.s247_common_error_occurred)
                )
                viewModel._timeZoneResponse.value = false
            }
        } catch (e: Exception) {
            // Every path resets _timeZoneResponse to false and emits a message.
            viewModel._timeZoneResponse.value = false
            // This covers any Exception thrown by the request or by the emissions in the try
            // block, and it always shows the generic message.
            viewModel.errorMessage.emit(
                viewModel.context.getString(R.string.s247_common_error_occurred)
            )
        }
    }
}
