package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/** Response envelope; the monitor list lives under `data`. */
data class ZiaMonitorsResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("data") val data: List<ZiaMonitorRef> = emptyList()
)
