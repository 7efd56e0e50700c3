/*
 * Gson-mapped benchmark for one vertical, holding its BenchmarkDetails entries.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * details starts as an empty list rather than null.
 */
data class Benchmark(
    @SerializedName("vertical")
    var vertical: String? = null,
    @SerializedName("details")
    var details: ArrayList<BenchmarkDetails> = ArrayList()
)
