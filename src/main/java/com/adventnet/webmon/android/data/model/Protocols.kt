/*
 * Holds one protocol's name, version and Suites list from JSON; suites defaults to an empty
 * ArrayList, not null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Protocols(

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("version")
    var version: String? = null,

    @SerializedName("suites")
    var suites: ArrayList<Suites> = ArrayList()
)
