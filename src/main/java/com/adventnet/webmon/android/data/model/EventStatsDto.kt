/*
 * Holds three lists of event aggregates parsed from JSON with Gson, grouped by monitor, monitor
 * type and attribute; each list starts empty.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class EventStatsDto(
    @SerializedName("monitor_id_aggr") val monitorIdAggr: List<EventAggrDto> = emptyList(),
    @SerializedName("monitor_type_aggr") val monitorTypeAggr: List<EventAggrDto> = emptyList(),
    @SerializedName("attribute_id_aggr") val attributeIdAggr: List<EventAggrDto> = emptyList(),
)
