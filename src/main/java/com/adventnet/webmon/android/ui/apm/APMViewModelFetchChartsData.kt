/*
 * Loads every chart for a monitor by calling getChartsDetails for each entry from chartHashMap,
 * and emits all results together on ChartFlow after a LOADING state.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.util.ResponseState

internal suspend fun APMViewModel.fetchChartsDataWork(
    type: String?,
    monitorId: String?,
    period: String
) {
    ChartFlow.emit(ResponseState.LOADING())
    val processList: MutableList<ResponseState> = mutableListOf()
    val chartUrls = chartHashMap(type, monitorId, period)
    for ((key, value) in chartUrls) {
        processList.add(getChartsDetails(key, value as String?))
    }

    // A SUCCESS state is emitted even if some individual results are failures; FAILURE is emitted
    // only when chartHashMap returned no entries.
    if (processList.isNotEmpty()) ChartFlow.emit(ResponseState.SUCCESS(processList))
    else ChartFlow.emit(ResponseState.FAILURE("Failure"))
}
