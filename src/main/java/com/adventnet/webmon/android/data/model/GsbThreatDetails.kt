/*
 * Maps threat-type JSON keys to nullable string fields; the SOCIAL_ENGINEERING key fills the
 * phishing field rather than a same-named one.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class GsbThreatDetails(
    @SerializedName("SOCIAL_ENGINEERING")
    var phishing: String? = null,

    @SerializedName("MALWARE")
    var malware : String? = null,

    @SerializedName("UNWANTED_SOFTWARE")
    var unwantedSoftware : String? = null

)
