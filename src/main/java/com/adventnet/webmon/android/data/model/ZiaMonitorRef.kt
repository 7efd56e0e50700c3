package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/** One selectable monitor. */
data class ZiaMonitorRef(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("type") val type: String? = null
)
