/*
 * Carries one process's attributes read from JSON by Gson, each property bound to its key by
 * @SerializedName.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable Strings defaulting to null, so numeric-looking values such as pcpu
 * and pmem stay text for callers to parse.
 */
data class ProcessDetails(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("dname")
    var dname: String? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("user")
    var user: String? = null,

    @SerializedName("priority")
    var priority: String? = null,

    @SerializedName("path")
    var path: String? = null,

    @SerializedName("args")
    var args: String? = null,

    @SerializedName("pcpu")
    var pcpu: String? = null,

    @SerializedName("pmem")
    var pmem: String? = null,

    @SerializedName("pinstance")
    var pinstance: String? = null,

    @SerializedName("pthread")
    var pthread: String? = null,

    @SerializedName("phandle")
    var phandle: String? = null
)
