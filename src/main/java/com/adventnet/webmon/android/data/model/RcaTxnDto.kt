/*
 * Gson model for one transaction under an exception. Its name, counts and rate are wrapped in
 * RcaValue, while the event time and monitor ID are plain strings, followed by its trace links.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class RcaTxnDto(
    @SerializedName("txn_name")        val txnName: RcaValue = RcaValue(),
    @SerializedName("exception_count") val exceptionCount: RcaValue = RcaValue(),
    @SerializedName("request_count")   val requestCount: RcaValue = RcaValue(),
    @SerializedName("exception_rate")  val exceptionRate: RcaValue = RcaValue(),
    @SerializedName("event_time")      val eventTime: String = "",
    @SerializedName("monitor_id")      val monitorId: String = "",
    @SerializedName("traces_links")    val tracesLinks: List<RcaTraceLink> = emptyList()
)
