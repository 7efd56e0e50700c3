package com.adventnet.webmon.android.data.demo

import com.google.gson.annotations.SerializedName

/**
 * Minimal user identity object used in demo mode.
 */
data class DemoUser(
    @SerializedName("zuid") val zuid: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("role_id") val roleId: String? = null,
    @SerializedName("service_name") val serviceName: String? = null,
    @SerializedName("authtoken") val authToken: String? = null,
)
