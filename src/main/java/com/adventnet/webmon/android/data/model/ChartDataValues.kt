/*
 * Gson model for chart data: lists of 95th-percentile, average, min and max values, string rows,
 * and a label.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * List keys missing from the JSON leave empty lists. The JSON key 95_percentile maps to
 * percentile95 because Kotlin identifiers cannot start with a digit.
 */
data class ChartDataValues (
    @SerializedName("95_percentile")
    var percentile95: ArrayList<Double> = ArrayList(),

    @SerializedName("average")
    var average: ArrayList<Double> = ArrayList(),

    @SerializedName("min")
    var min: ArrayList<Double> = ArrayList(),

    @SerializedName("chart_data")
    var chartData: ArrayList<ArrayList<String>> = ArrayList(),

    @SerializedName("max")
    var max: ArrayList<Double> = ArrayList(),

    @SerializedName("label")
    var label: String? = null
)
