/*
 * Gson model for one exception entry: its name, exception count, request count and rate, each
 * wrapped in RcaValue, plus the transactions listed under it.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class also has a no-argument constructor.
 */
data class RcaExceptionDto(
    @SerializedName("exp_name")      val expName: RcaValue = RcaValue(),
    @SerializedName("exception_count") val exceptionCount: RcaValue = RcaValue(),
    @SerializedName("request_count") val requestCount: RcaValue = RcaValue(),
    @SerializedName("exception_rate") val exceptionRate: RcaValue = RcaValue(),
    @SerializedName("txns")          val txns: List<RcaTxnDto> = emptyList()
)
