/*
 * Holds one cipher suite entry from a Gson-parsed response; every field is nullable and mutable.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class Suites(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("cipherStrength")
    var cipherStrength: Int? = null,

    @SerializedName("q")
    var q: String? = null,
)
