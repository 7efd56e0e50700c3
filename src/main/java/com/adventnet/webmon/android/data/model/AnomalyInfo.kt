package com.adventnet.webmon.android.data.model

/**
 * isChecked starts true and is part of equals and hashCode, so toggling it changes equality.
 */
data class AnomalyInfo(
    val statusCode: String,
    val anomalyCount: Int,    // for example: 0
    val severity: String,
    var isChecked: Boolean = true // for example: true
)
