/*
 * Holds one related-monitor entry as read from JSON by Gson, with each property bound to its key
 * by @SerializedName.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so a key missing from the JSON stays null.
 * Keys match case-sensitively, so "Type" fills type and "type" fills otherType.
 */
data class RelatedMonitors(
        @SerializedName("Type")
        var type: String? = null,

        @SerializedName("ID")
        var id: String? = null,

        @SerializedName("monitor_type")
        var monitorType: String? = null,

        @SerializedName("url")
        var url: String? = null,

        @SerializedName("Name")
        var name: String? = null,

        @SerializedName("status")
        var status: String? = null,

        @SerializedName("current_status")
        var currentStatus: String? = null,

        @SerializedName("monitor_id")
        var monitorId: String? = null,

        @SerializedName("display_name")
        var displayName: String? = null,

        @SerializedName("type")
        var otherType: String? = null
)
