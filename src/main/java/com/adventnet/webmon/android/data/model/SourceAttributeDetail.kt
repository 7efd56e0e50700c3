/*
 * Holds one monitor attribute record parsed from JSON, with each property mapped from a snake_case
 * key through SerializedName.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * String fields default to empty text, while http_error, exp_name and txn_name stay as raw
 * JsonElement values that are null when absent and may be any JSON type.
 */
data class SourceAttributeDetail(
    @SerializedName("monitor_name") val monitorName: String = "",
    @SerializedName("monitor_id") val monitorId: String = "",
    @SerializedName("monitor_type") val monitorType: String = "",
    @SerializedName("display_monitor_type") val displayMonitorType: String = "",
    @SerializedName("attribute_name") val attributeName: String = "",
    @SerializedName("unique_key") val uniqueKey: String = "",
    @SerializedName("http_error") val httpError: JsonElement? = null,
    @SerializedName("exp_name") val expName: JsonElement? = null,
    @SerializedName("txn_name") val txnName: JsonElement? = null
)
