/*
 * Describes one network interface's packet and byte counters, speed, bandwidth and status as
 * strings, deserialized by Gson from JSON.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Property names keep the JSON keys' spellings, and only status maps from an upper-case key,
 * STATUS.
 */
data class NetworkDetails(
    @SerializedName("packets_recieved")
    var packetsRecieved: String? = null,
    @SerializedName("bandwith")
    var bandwith: String? = null,
    @SerializedName("bytes_recieved")
    var bytesRecieved: String? = null,
    @SerializedName("bytes_sent")
    var bytesSent: String? = null,
    @SerializedName("speed")
    var speed: String? = null,
    @SerializedName("nic_name")
    var nicName: String? = null,
    @SerializedName("STATUS")
    var status: String? = null,
    @SerializedName("packets_sent")
    var packetsSent: String? = null,
    @SerializedName("error_packets")
    var errorPackets: String? = null
)
