/*
 * Gson-mapped certificate details, including issue and expiry dates, days left, issuer and subject
 * name parts, thumbprint and algorithm, all stored as nullable strings without parsing.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Property names reorder the key parts: ISSUER_CN fills cnIssuer and ISSUEDTO_SAN fills
 * sanIssuedTo, and only the annotation decides the match.
 */
data class ServerCertificate(
    @SerializedName("ISSUED_DATE")
    var issuedDate: String? = null,
    @SerializedName("EXPIRY_DATE")
    var expiryDate: String? = null,
    @SerializedName("NO_OF_DAYS_TO_EXPIRE")
    var daysToExpire: String? = null,
    @SerializedName("ISSUER_CN")
    var cnIssuer: String? = null,
    @SerializedName("ISSUER_O")
    var oIssuer: String? = null,
    @SerializedName("ISSUER_OU")
    var ouIssuer: String? = null,
    @SerializedName("ISSUEDTO_CN")
    var cnIssuedTo: String? = null,
    @SerializedName("ISSUEDTO_SAN")
    var sanIssuedTo: String? = null,
    @SerializedName("ISSUEDTO_OU")
    var ouIssuedTo: String? = null,
    @SerializedName("ISSUEDTO_O")
    var oIssuedTo: String? = null,
    @SerializedName("CERT_THUMBPRINT")
    var certThumbprint: String? = null,
    @SerializedName("CERT_SIGN_ALGORITHM")
    var certSignAlgorithm: String? = null,

)
