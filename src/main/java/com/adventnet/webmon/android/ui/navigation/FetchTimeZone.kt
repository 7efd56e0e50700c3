/*
 * Fetches the account's time zone from the server. On success it saves the raw value, and the
 * matching entry from the local timeZone list, to preferences and to timeZoneValue. Any failure
 * emits an error message instead.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.timeZone
import org.json.JSONObject

internal suspend fun SettingsViewModel.fetchTimeZone() {
    try {
        val response = instances.remoteDataSource.getResponseString(instances.urlUtils.timeZone)
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val jsonObject = response.body()?.let { JSONObject(it) }
            val dataObject = jsonObject?.getJSONObject("data")
            val timeZone = dataObject?.optString("timezone")
            instances.zPreferenceUtils.writeValueToPreferences("time_zone", timeZone)
            // timeZoneValue briefly holds the server's name so the lookup can match on it. It is
            // then replaced by the matched entry's id, which becomes the text "null" when nothing
            // matches.
            timeZoneValue.value = timeZone.toString()
            val tZone = timeZone(context).find { it.name == timeZoneValue.value }
            timeZoneValue.value = tZone?.id.toString()
            instances.zPreferenceUtils.setTimeZoneNameValue(tZone?.name.toString())
            instances.zPreferenceUtils.writeValueToPreferences("time_zone_name", tZone?.name.toString())
            instances.zPreferenceUtils.writeValueToPreferences("time_zone_name", tZone?.id.toString())

        } else {
            // Prefers the error text parsed from the server's body and falls back to the generic
            // message.
            errorMessage.emit(
                getErrorMessage(response.errorBody()?.string())
                    ?: context.getString(R.string.s247_common_error_occurred)
            )

        }
    } catch (e: Exception) {
        // Malformed JSON or a missing data object throws and ends up here.
        println("Exception======================" + e.message)
        errorMessage.emit(context.getString(R.string.s247_common_error_occurred))

    }
}
