/*
 * Pairs a process name with its memory usage, read from JSON keys containing spaces.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class Memory(
    @SerializedName("Memory Usage(MB)")
    var MemoryUsage: String? = null,
    @SerializedName("Process Name")
    var ProcessName: String? = null
)
