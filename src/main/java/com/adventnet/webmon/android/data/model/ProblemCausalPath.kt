/*
 * Holds one causal path entry; raw type, unique key and HTTP code default to empty strings.
 */
package com.adventnet.webmon.android.data.model

data class ProblemCausalPath(
    val id: String,
    val monitorName: String,
    val monitorType: String,
    val rawMonitorType: String = "",
    val category: String,
    val label: String,
    val uniqueKey: String = "",
    val httpErrorCode: String = ""
)
