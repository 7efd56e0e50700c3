/*
 * Holds a response-time breakdown parsed by Gson, with one nullable Double per timing key.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so a timing missing from the JSON stays null rather than becoming
 * 0.0.
 */
data class ResponseTimeSplit(
    @SerializedName("connection_time")
    var connectionTime: Double? = null,
    @SerializedName("ssl_handshake_time")
    var sslHandshakeTime: Double? = null,
    @SerializedName("dns_time")
    var dnsTime: Double? = null,
    @SerializedName("download_time")
    var downloadTime: Double? = null,
    @SerializedName("responsetime")
    var responsetime: Double? = null,
    @SerializedName("firstbyte_time")
    var firstbyteTime: Double? = null
)
