/*
 * Maps one activity JSON entry: who posted it, when, and an optional nested message describing the
 * change.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ActivityDto(
    @SerializedName("posted_by") val postedBy: String = "",
    @SerializedName("activity_time") val activityTime: String = "",
    @SerializedName("message") val message: ActivityMessageDto? = null
)
