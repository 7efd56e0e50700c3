/*
 * Handles the server reply to an unmute request for NavigationViewModel. A successful reply with a
 * non-empty body logs an analytics event, clears the mute state and stops the loader. It then
 * refetches alarms and emits a success message if the JSON body's message is "success". Any
 * failure emits an error message instead.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import org.json.JSONObject
import retrofit2.Response

internal suspend fun NavigationViewModel.handleUnMuteAlertResponse(unMuteAlertResponse: Response<String>) {
    try {
        if (unMuteAlertResponse.isSuccessful && !unMuteAlertResponse.body().isNullOrEmpty()) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Unmute_Alerts_Action)
            disableMuteIcon.value = true
            isRedMuteIconVisible.value = false
            mutedInfo.value = MutedItems()
            unMuteAlertLoader.emit(false)
        } else {
            val msg = getErrorMessage(unMuteAlertResponse.errorBody()?.string())
            errorMessage.emit(msg.orEmpty())
            // Returning here means alarms are refetched and the success message is shown only
            // after the mute state was reset.
            return
        }
    } catch (e: Exception) {
        errorMessage.emit(instance.context.getString(R.string.s247_error_start_stop))
        return
    }

    try {
        fetchAlarmsDataFromServer()
        val responseJson = JSONObject(unMuteAlertResponse.body().toString())
        val message = responseJson.optString("message")
        if (message == "success") errorMessage.emit(context.getString(R.string.s247_successfully_updated))
    } catch (e: Exception) {
        errorMessage.emit(instance.context.getString(R.string.s247_error_start_stop))
    }
}
