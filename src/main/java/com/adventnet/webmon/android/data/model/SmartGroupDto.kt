/*
 * Maps a smart group's id, name and environment from snake_case JSON keys.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Fields default to empty strings, never null.
 */
data class SmartGroupDto(
    @SerializedName("smart_group_id") val smartGroupId: String = "",
    @SerializedName("smart_group_name") val smartGroupName: String = "",
    @SerializedName("environment") val environment: String = ""
)
