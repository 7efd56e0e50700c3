/*
 * Holds a parsed stream graph as a list of nodes and a list of links, each defaulting to empty.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class StreamGraphDto(
    @SerializedName("nodes") val nodes: List<StreamNodeDto> = emptyList(),
    @SerializedName("links") val links: List<StreamLinkDto> = emptyList()
)
