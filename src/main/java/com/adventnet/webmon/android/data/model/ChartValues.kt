/*
 * Gson-mapped chart data: series rows as lists of strings, plus lists of summary statistics and an
 * optional label and legends.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key 95_percentile starts with a digit, so it maps to the property percentile95.
 */
data class ChartValues(
@SerializedName("95_percentile")
    var percentile95: ArrayList<Double> = arrayListOf(),
    @SerializedName("average")
    var average: ArrayList<Double> = arrayListOf(),
    @SerializedName("min")
    var min: ArrayList<Double> = arrayListOf(),
    @SerializedName("chart_data")
    var chartData: ArrayList<ArrayList<String>> = arrayListOf(),
    @SerializedName("max")
    var max: ArrayList<Double> = arrayListOf(),
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("legends")
    var legends: ArrayList<String>? = arrayListOf()

)
