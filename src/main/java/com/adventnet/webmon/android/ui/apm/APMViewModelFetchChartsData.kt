package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.util.ResponseState

private suspend fun APMViewModel.`fetchChartsDataLambda`(
    type: String,
    monitorId: String,
    period: String
) {
    chartFlow.emit(ResponseState.LOADING())
    val processList: MutableList<ResponseState> = mutableListOf()
    // Charts are fetched one after another, in map order.
    val chartUrls = chartHashMap(type, monitorId, period)
    for ((key, value) in chartUrls) {
        processList.add(getChartsDetails(key, value))
    }

    // The list is empty only when no chart URLs exist.
    if (processList.isNotEmpty()) chartFlow.emit(ResponseState.SUCCESS(processList))
    else chartFlow.emit(ResponseState.FAILURE("Failure"))
}
