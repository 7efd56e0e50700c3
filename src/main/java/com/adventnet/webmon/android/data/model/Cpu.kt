/*
 * Gson-mapped CPU usage figure for one named process.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Both JSON keys contain spaces and symbols, so SerializedName binds them to these properties.
 */
data class Cpu(
    @SerializedName("CPU Usage(%)")
    var CPUUsage: Double? = null,
    @SerializedName("Process Name")
    var ProcessName: String? = null
)
