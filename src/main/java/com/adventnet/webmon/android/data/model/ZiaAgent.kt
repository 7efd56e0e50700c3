package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * One selectable ZIA agent.
 */
data class ZiaAgent(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("is_global")
    val isGlobal: Boolean? = null,
    @SerializedName("module")
    val module: String? = null,
    @SerializedName("monitor_type")
    val monitorType: String? = null
)
