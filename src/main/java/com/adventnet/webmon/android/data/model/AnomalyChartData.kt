/*
 * One chart point: an anomaly count for a date, with display name and group flag.
 */
package com.adventnet.webmon.android.data.model

data class AnomalyChartData (
    val date: String,
    val count: Int,
    val displayName: String,
    val isGroup: Boolean
)
