/*
 * Carries an activity's change details: its type plus the new and old values as strings.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ActivityMessageDto(
    @SerializedName("activity_type") val activityType: JsonElement? = null,
    @SerializedName("new_value") val newValue: String = "",
    @SerializedName("old_value") val oldValue: String = ""
)
