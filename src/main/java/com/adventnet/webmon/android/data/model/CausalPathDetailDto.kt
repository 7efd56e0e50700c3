/*
 * Gson model of a causal path's detail; keys missing from the JSON leave their fields null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Root-cause reasons are kept as an unparsed JsonElement.
 */
data class CausalPathDetailDto(
    @SerializedName("source_attribute_detail") val sourceAttributeDetail: SourceAttributeDetail? = null,
    @SerializedName("root_cause_reasons") val rootCauseReasons: JsonElement? = null,
    @SerializedName("rca_result") val rcaResult: RcaResultDto? = null
)
