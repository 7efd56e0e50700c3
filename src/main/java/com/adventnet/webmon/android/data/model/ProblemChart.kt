/*
 * Holds a problem's chart data: summary statistics, plotted points and optional per-location
 * series.
 */
package com.adventnet.webmon.android.data.model

data class ProblemChart(
    val average: Double,
    val sum: Double,
    val min: Double,
    val max: Double,
    val p95: Double,
    val points: List<ChartPoint>,
    val series: List<LocationChartDataValues> = emptyList(),
    val unit: String = "",
)
