/*
 * Marks one of three SLA states as loading, chosen from the type text, then runs loadSlaData on
 * the IO dispatcher with the matching request kind; a filtered request first sends an analytics
 * event carrying the period.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getFilterTypeFromIdForEvents
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NavigationViewModel.fetchSLADataFromServerWork(
    isFiltered: Boolean,
    period: String,
    type: String
) {
    var slaTypeRequest = ""
    if (isFiltered) {
        val filterHMap = HashMap<String, Any>()
        filterHMap["period"] = getFilterTypeFromIdForEvents(period)
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SLA_Filtered_Time, filterHMap)
    }

    when {
        // Case-insensitive substring checks run in this order, so "Composite Availability" maps to
        // composite, and any type naming neither word, such as "Response Time", maps to response.
        type.lowercase().contains("composite") -> {
            slaTypeRequest = "composite"
            slaCompositeResponseState.emit(ResponseState.LOADING())
        }

        type.lowercase().contains("availability") -> {
            slaTypeRequest = "availability"
            slaAvailabilityResponseState.emit(ResponseState.LOADING())
        }

        else -> {
            slaTypeRequest = "response"
            slaResponseTimeResponseState.emit(ResponseState.LOADING())
        }
    }
    withContext(Dispatchers.IO) {
        loadSlaData(slaTypeRequest, period, type)
    }

}
