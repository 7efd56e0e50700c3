/*
 * Gson maps JSON keys profile_type, name and id here; each field defaults to null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ThresholdProfile(
    @SerializedName("profile_type") var profileType: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("id") var id: String? = null
)
