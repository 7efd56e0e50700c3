/*
 * Holds a domain's registration and expiry facts, read by Gson from upper-case JSON keys like
 * "EXPIRY_DATE".
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Dates and NO_OF_DAYS_TO_EXPIRE stay Strings, so numeric use needs parsing; each property is null
 * when missing.
 */
data class DomainDetails(
    @SerializedName("CREATION_DATE") var creationDate: String? = null,
    @SerializedName("EXPIRY_DATE") var expiryDate: String? = null,
    @SerializedName("MODIFIED_DATE") var modifiedDate: String? = null,
    @SerializedName("NO_OF_DAYS_TO_EXPIRE") var noOfDaysToExpire: String? = null,
    @SerializedName("REGISTRANT_ORG") var registrantOrg: String? = null,
    @SerializedName("REGISTRAR_INFO") var registrarInfo: String? = null
)
