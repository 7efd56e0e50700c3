/*
 * Loads the detail record for one monitor's alarm, publishes its outage id and category, and then
 * hands off to the view model for the full alarm detail. The outage fields are written onto the
 * model first, because `fetchAlarmDetail` is given the values read back from the model. Two
 * different flows report failure. An HTTP or empty-body failure goes to
 * `alarmMonitorDetailsState`, while any thrown exception goes to `alarmDetailsResponseState` with
 * a generic message.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.MonitorDetailsEntity
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.ResponseState
import org.json.JSONObject
import retrofit2.Response

internal class FetchMonitorDetails(
        private val model: AlarmDetailViewModel,
        private val monitorId: String,
        private val isCurrentAlarm: Boolean,
        private val outageId: String?
) {
    suspend fun run() {
        try {
            // The request suspends here. Network or parsing exceptions from this point on reach
            // the catch block.
            val response = model.getScoped(model.instances.urlUtils.getAlarmDetailsUrl(monitorId))

            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                val optJSONObject = response.body()?.let { JSONObject(it) }

                if (checkMessage(optJSONObject)) {
                    // If "data" is absent or `checkMessage` rejects the body, nothing is emitted
                    // and `fetchAlarmDetail` is not called.
                    optJSONObject?.optJSONObject("data")?.let { data ->
                        model.alarmMonitorDetailsState.emit(
                            ResponseState.SUCCESS(
                                listOf(
                                    MonitorDetailsEntity(
                                        outageId = data.optString("outage_id"),
                                        categoryName = data.optString("category_name")
                                    )
                                )
                            )
                        )

                        // `optString` stores "" for any missing key, so these fields are never
                        // left null by this step.
                        model.outageId = data.optString("outage_id")
                        model.duration = data.optString("duration")
                        model.downTime = data.optString("down_reason")
                        model.downTime = data.optString("down_reason")
                        model.status = data.optString("status")

                        // For a past alarm with a known outage, the caller's id replaces the
                        // server's. For example, server "o1" with caller "o2" passes "o2" on. The
                        // state emitted above still carries "o1".
                        if (!isCurrentAlarm && outageId != null) {
                            model.outageId = outageId
                        }

                        // The same response object is passed along with the stored fields.
                        model.fetchAlarmDetail(
                            monitorId,
                            model.outageId,
                            model.duration,
                            model.downTime,
                            model.status,
                            isCurrentAlarm,
                            response
                        )
                    }
                }
            } else {
                // When `getErrorMessage` yields null, the generic error string is used instead.
                model.alarmMonitorDetailsState.emit(
                    ResponseState.FAILURE(
                        getErrorMessage(response.errorBody()?.string(), model.context)
                            ?: model.context.getString(R.string.s247_common_error_occurred)
                    )
                )
            }
        } catch (e: Exception) {
            // Failures here are printed and published as a generic failure of the details state
            // the screen shows.
            println(e.message)
            model.alarmDetailsResponseState.emit(
                ResponseState.FAILURE(model.context.getString(R.string.s247_common_error_occurred))
            )
        }
    }
}
