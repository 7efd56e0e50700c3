/*
 * Carries one stream node's payload: environment and smart group name as text, a problem list, and
 * status-like values kept as raw JSON.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The JsonElement fields are null when absent and can hold any JSON type, so callers check before
 * converting.
 */
data class StreamNodeDataDto(
    @SerializedName("environment") val environment: String = "",
    @SerializedName("smart_group_name") val smartGroupName: String = "",
    @SerializedName("smart_group_id") val smartGroupId: JsonElement? = null,
    @SerializedName("confidence_score") val confidenceScore: JsonElement? = null,
    @SerializedName("confidence") val confidence: JsonElement? = null,
    @SerializedName("state") val state: JsonElement? = null,
    @SerializedName("status") val status: JsonElement? = null,
    @SerializedName("severity") val severity: JsonElement? = null,
    @SerializedName("problems") val problems: List<StreamProblemDto> = emptyList()
)
