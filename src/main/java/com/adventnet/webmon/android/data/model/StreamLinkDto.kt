/*
 * Holds one graph link from a source to a target, both as strings defaulting to empty.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class StreamLinkDto(
    @SerializedName("source") val source: String = "",
    @SerializedName("target") val target: String = ""
)
