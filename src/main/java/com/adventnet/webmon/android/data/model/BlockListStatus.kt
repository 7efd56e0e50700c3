/*
 * Gson-mapped block-list result for one domain and IP address.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Its JSON keys are upper-case, unlike the snake_case keys of the other models, and status stays
 * text.
 */
data class BlockListStatus(
    @SerializedName("DOMAINNAME")
    var domainName: String? = null,
    @SerializedName("IP_ADDRESS")
    var ipAddress: String? = null,
    @SerializedName("STATUS")
    var status: String? = null,
    @SerializedName("REASON")
    var reason: String? = null
)
