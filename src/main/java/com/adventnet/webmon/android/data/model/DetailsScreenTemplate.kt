/*
 * Gson builds this immutable description of a details screen from JSON, mapping each key named in
 * @SerializedName onto its property.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Keys differ from property names, so "multi-location" fills isMultiLocation and "closedBeta"
 * fills isClosedBeta.
 */
data class DetailsScreenTemplate(
    @SerializedName("multi-location") val isMultiLocation: Boolean,
    @SerializedName("details") val details: List<Details>,
    @SerializedName("api") val api: Api,
    @SerializedName("name") val name: String,
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("url") val url: String,
    @SerializedName("closedBeta") val isClosedBeta: Boolean
)
