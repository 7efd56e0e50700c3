package com.adventnet.webmon.android.data.model

/**
 * One chart in a ZIA response; it can hold several series.
 */
data class ZiaChart(
    val name: String?,
    val type: String?,
    val xAxis: String? = null,
    val yAxis: String? = null,
    val series: List<ZiaChartSeries> = emptyList()
) {
    /** True when there is at least one data point to draw. */
    val hasPoints: Boolean get() = series.any { it.points.isNotEmpty() }

    /** All points across every series. */
    val allPoints: List<ZiaChartPoint> get() = series.flatMap { it.points }
}
