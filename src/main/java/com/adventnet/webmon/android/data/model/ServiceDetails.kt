/*
 * Holds one service or process entry that Gson fills from JSON, with each property read from the
 * key in its SerializedName annotation.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable Strings defaulting to null, so missing keys stay null, and values like
 * pcpu arrive as text.
 */
data class ServiceDetails(
    @SerializedName("name") var name: String? = null,
    @SerializedName("sid") var sid: String? = null,
    @SerializedName("sname") var sname: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("pname") var pname: String? = null,
    @SerializedName("pcpu") var pcpu: String? = null,
    @SerializedName("pmem") var pmem: String? = null,
    @SerializedName("pinstance") var pinstance: String? = null,
    @SerializedName("pthread") var pthread: String? = null,
    @SerializedName("phandle") var phandle: String? = null
)
