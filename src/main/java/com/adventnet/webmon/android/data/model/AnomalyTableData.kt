/*
 * One table row of name, comment, severity and time, all held as plain strings.
 */
package com.adventnet.webmon.android.data.model

data class AnomalyTableData(
    val displayName: String,
    val anomalyComment: String,
    val severity: String,
    val currentTime: String
)
