/*
 * Workflows reply: a numeric code, null if omitted, and the list of agents, empty when the data
 * key is absent.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaWorkflowsResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("data")
    val data: List<ZiaAgent> = emptyList()
)
