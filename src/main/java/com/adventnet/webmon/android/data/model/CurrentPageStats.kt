/*
 * Holds one page's change figures, parsed by Gson from uppercase JSON keys; every field is a
 * nullable String defaulting to null, so any absent key stays null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Names differ from keys: ELEMENTMODIFICATIONCOUNT fills elementDefacementStatus and TEXTMODIFIED
 * fills textDefacementStatus.
 */
data class CurrentPageStats(
    @SerializedName("URL") var url: String? = null,
    @SerializedName("PAGENAME") var pageName: String? = null,
    @SerializedName("PAGESIZE") var pageSize: String? = null,
    @SerializedName("ELEMENTMODIFICATIONCOUNT") var elementDefacementStatus: String? = null,
    @SerializedName("SCRIPTPERCENTAGEMODIFIED") var scriptPercentageModified: String? = null,
    @SerializedName("TEXTMODIFIED") var textDefacementStatus: String? = null,
    @SerializedName("PERCENTAGEMODIFIED") var textPercentageModified: String? = null,
    @SerializedName(value = "REASON") var reason: String? = null
)
