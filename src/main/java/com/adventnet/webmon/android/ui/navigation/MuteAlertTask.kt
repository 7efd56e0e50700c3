/*
 * Handles the response of a mute or extend-mute request and posts the outcome to the
 * NavigationViewModel. On a "success" message it logs the matching analytics event, confirms the
 * update, refreshes alarms and sets muteAlertResponse to true. A main-thread timer later hides the
 * red mute icon and refreshes alarms again. An unsuccessful response or any exception sets
 * muteAlertResponse to false and emits an error text.
 */
package com.adventnet.webmon.android.ui.navigation

import android.os.Handler
import android.os.Looper
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import org.json.JSONObject
import retrofit2.Response

/**
 * Handles the mute alert coroutine logic.
 */
internal class MuteAlertTask(
    private val response: Response<String>,
    private val viewModel: NavigationViewModel,
    private val isExtendMute: Boolean,
    private val muteTime: Int
) {
    suspend fun run() {
        try {
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                // This is set before the message is checked. Only the success branch schedules
                // clearing it.
                viewModel.isRedMuteIconVisible.value = true
                val jsonObject = JSONObject("${response.body()}")
                val message = jsonObject.optString("message")
                // Any other message value emits nothing and leaves muteAlertResponse unchanged.
                if (message == "success") {
                    if (isExtendMute)
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Extend_Mute_Alert_Action)
                    else
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Mute_Alerts_Action)
                    viewModel.errorMessage.emit(viewModel.context.getString(R.string.s247_successfully_updated))
                    viewModel.fetchAlarmsDataFromServer()
                    viewModel.muteAlertResponse.value = true
                    // The callback runs on the UI thread after the delay, separate from this
                    // coroutine.
                    val handler = Handler(Looper.getMainLooper())
                    // muteTime is in minutes, so 30 gives 30*1000*60 = 1,800,000 ms. The Long
                    // factors keep the product from overflowing Int.
                    handler.postDelayed({
                        viewModel.isRedMuteIconVisible.value = false
                        viewModel.fetchAlarmsDataFromServer()
                    }, muteTime*1000L*60L)
                }
            } else {
                viewModel.muteAlertResponse.value = false
                // A null result from getErrorMessage is emitted as an empty string.
                viewModel.errorMessage.emit(getErrorMessage(response.errorBody()?.string()).orEmpty())
            }
        } catch (e: Exception) {
            viewModel.muteAlertResponse.value = false
            // JSON parsing errors end here with a fixed error text.
            viewModel.errorMessage.emit(viewModel.instance.context.getString(R.string.s247_error_start_stop))
        }
    }
}
