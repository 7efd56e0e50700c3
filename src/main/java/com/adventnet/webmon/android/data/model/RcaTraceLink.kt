/*
 * Gson model for one trace link, with its trace ID and time taken both kept as strings.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class RcaTraceLink(
    @SerializedName("trace_id")  val traceId: String = "",
    @SerializedName("time_taken") val timeTaken: String = ""
)
