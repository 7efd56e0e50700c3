package com.adventnet.webmon.android.data.demo

import com.google.gson.annotations.SerializedName

/** Demo account metadata from the bootstrap globals. */
data class DemoAccount(
    @SerializedName("is_demo_account") val isDemoAccount: Boolean? = null,
    @SerializedName("is_read_demo_account") val isReadDemoAccount: Boolean? = null,
    @SerializedName("is_bu_demo") val isBuDemo: Boolean? = null,
    @SerializedName("demo_url") val demoUrl: String? = null,
    /** Demo OAuth token; a bootstrap response only counts as successful when it is non-blank. */
    @SerializedName("demo_account_oauthtoken") val oauthToken: String? = null,
)
