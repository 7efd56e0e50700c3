/*
 * Groups an optional series name with its ordered list of chart points.
 */
package com.adventnet.webmon.android.data.model

data class ZiaChartSeries(
    val name: String?,
    val points: List<ZiaChartPoint>,
)
