package com.adventnet.webmon.android.data.model

/**
 * isGroup is a mutable String here; copy() reuses the same tableData and chartData lists.
 */
data class AnomalyData(
    val displayName: String,
    val monitorId: String,
    val severity: String,
    var isGroup: String,
    val tableData: ArrayList<AnomalyTableData>,  // Data for the table
    val chartData: ArrayList<AnomalyChartData> // Data for the chart
)
