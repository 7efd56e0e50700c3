/*
 * Gson model that names a causal path by two ids and its source attribute detail.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Id keys missing from the JSON keep their empty-string defaults.
 */
data class CausalPathDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("causal_path_id") val causalPathId: String = "",
    @SerializedName("source_attribute_detail") val sourceAttributeDetail: SourceAttributeDetail? = null
)
