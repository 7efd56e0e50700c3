/*
 * Gson model for one certificate entry: validity bounds, subject, issuer, signature algorithm,
 * thumbprint, and remaining lifetime in days and hours.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys missing from the JSON leave their fields null.
 */
data class CertificateChain(
    @SerializedName("certBeforeDate")
    var certBeforeDate: Long? = null,

    @SerializedName("certAfterDate")
    var certAfterDate: Long? = null,

    @SerializedName("certSubject")
    var certSubject: String? = null,

    @SerializedName("certIssuer")
    var certIssuer: String? = null,

    @SerializedName("certDaysLeft")
    var certDaysLeft: Long? = null,

    @SerializedName("certSignAlg")
    var certSignAlg: String? = null,

    @SerializedName("certHoursLeft")
    var certHoursLeft: Long? = null,

    @SerializedName("certThumbprint")
    var certThumbprint: String? = null
)
