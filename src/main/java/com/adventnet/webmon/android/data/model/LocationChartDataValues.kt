/*
 * Holds one location's chart data read by Gson: rows of string cells plus Double series for
 * average, min, max and 95th percentile.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * The key 95_percentile starts with a digit, so it is mapped to a legal Kotlin name.
 */
data class LocationChartDataValues(
    @SerializedName("95_percentile")
    var percentile95 : ArrayList<Double> = arrayListOf(),

    @SerializedName("chart_data")
    var chartData : ArrayList<ArrayList<String>> = arrayListOf(),

    @SerializedName("label")
    var label : String? = null,

    @SerializedName("average")
    var average : ArrayList<Double> = arrayListOf(),

    @SerializedName("min")
    var min : ArrayList<Double> = arrayListOf(),

    @SerializedName("max")
    var max : ArrayList<Double> = arrayListOf()

)
