/*
 * Holds chart statistics parsed from JSON by Gson, which maps keys such as percentile_95 and
 * chart_data onto these Kotlin properties.
 */
package com.adventnet.webmon.android.ui.apm

import com.google.gson.annotations.SerializedName

/**
 * The average and chart_data series stay as strings, while the other series are doubles.
 */
data class ChartData(
    @SerializedName("percentile_95")var percentile95: ArrayList<Double> = arrayListOf(),
    @SerializedName("average") var average: ArrayList<String> = arrayListOf(),
    @SerializedName("min") var min: ArrayList<Double> = arrayListOf(),
    @SerializedName("chart_data") var chartData: ArrayList<ArrayList<String>> = arrayListOf(),
    @SerializedName("max") var max: ArrayList<Double> = arrayListOf(),
    @SerializedName("total") var total: ArrayList<Double> = arrayListOf())
