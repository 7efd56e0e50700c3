/*
 * Gson-mapped record of one plugin in which every field is nullable and defaults to null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * lastPoll keeps a camelCase JSON key while the other keys are snake_case, and the plural
 * attributes_count maps to the singular attributeCount, the only Int.
 */
data class Plugins(
    @SerializedName("display_name") var displayName: String? = null,
    @SerializedName("plugin_name") var pluginName: String? = null,
    @SerializedName("version") var version: String? = null,
    @SerializedName("lastPoll") var lastPoll: String? = null,
    @SerializedName("perf_attribute") var perfAttribute: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("attributes_count") var attributeCount: Int? = null
)
