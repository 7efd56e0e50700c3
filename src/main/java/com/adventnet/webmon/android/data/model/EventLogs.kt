/*
 * Holds one event log entry read from JSON by Gson, where each serialized key matches its
 * capitalized property name.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a mutable nullable String defaulting to null, so a missing key leaves null; even
 * RecordNumber and EventCode are typed as text, not numbers.
 */
data class EventLogs(
        @SerializedName("User") var User: String? = null,
        @SerializedName("TimeGenerated") var TimeGenerated: String? = null,
        @SerializedName("Message") var Message: String? = null,
        @SerializedName("EventType") var EventType: String? = null,
        @SerializedName("ComputerName") var ComputerName : String? = null,
        @SerializedName("SourceName") var SourceName : String? = null,
        @SerializedName("RecordNumber") var RecordNumber : String? = null,
        @SerializedName("EventCode") var EventCode : String? = null
)
