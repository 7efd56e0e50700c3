/*
 * Holds a URL and its threat-detail text, filled by Gson from the JSON keys.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class BrandReputation (
    @SerializedName("URL")
    var url: String? = null,

    @SerializedName("GSB_THREAT_DETAILS")
    var gsmThreatDetails: String? = null
)
