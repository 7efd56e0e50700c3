/*
 * Pairs a timestamp with a numeric value as one chart sample.
 */
package com.adventnet.webmon.android.data.model

data class ChartPoint(
    val time: Long,
    val value: Double
)
