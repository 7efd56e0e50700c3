/*
 * Fetches the account time zone and stores the raw value and the matching entry from the timeZone
 * list in preferences, then sets timeZoneValue to that entry's id. A failed response emits the
 * parsed error text or a generic message, and any exception leaves timeZoneValue as it was.
 */
package com.adventnet.webmon.android.ui.onboarding

import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.getErrorMessage
import com.adventnet.webmon.android.util.timeZone
import org.json.JSONObject

internal suspend fun OnBoardingViewModel.loadTimeZone(timeZoneValue: MutableState<String>) {
    try {
        val response = instanceClass.remoteDataSource.getResponseString(instanceClass.urlUtils.timeZone)

        if (response.isSuccessful && response.body().isNullOrEmpty().not()) {
            var zoneValue: String?
            val tObj = response.body()?.let { JSONObject(it) }
            // getJSONObject throws if "data" is missing, which ends in the catch with nothing
            // changed.
            val dObj = tObj?.getJSONObject("data")
            zoneValue = dObj?.optString("timezone")
            instanceClass.zPreferenceUtils.writeValueToPreferences("time_zone", zoneValue)
            timeZoneValue.value = zoneValue.toString()
            // The raw value is matched against entry names. If nothing matches, output is null and
            // both the id and the name become the text "null".
            val output = timeZone(context).find { s -> s.name == timeZoneValue.value }
            timeZoneValue.value = output?.id.toString()
            zoneValue = output?.name.toString()
            instanceClass.zPreferenceUtils.setTimeZoneNameValue(zoneValue)
            instanceClass.zPreferenceUtils.writeValueToPreferences("time_zone_name", output?.name.toString())
            // Both writes use the key time_zone_name, so the id written here replaces the name
            // stored just before it.
            instanceClass.zPreferenceUtils.writeValueToPreferences("time_zone_name", output?.id.toString())

        } else {
            errorMessage.emit(getErrorMessage(response.errorBody()?.string()) ?: context.getString(R.string.s247_common_error_occurred))
        }
    } catch (e: Exception) {
        // Failures are ignored; the current time zone value is kept
    }

}
