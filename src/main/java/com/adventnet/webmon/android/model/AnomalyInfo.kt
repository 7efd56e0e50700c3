/*
 * Anomaly count and severity for a status code, plus a checked flag defaulting to true.
 */
package com.adventnet.webmon.android.model

data class AnomalyInfo(
        val statusCode : String,
        val anomalyCount : Int,
        val severity : String,
        var isChecked : Boolean = true
)
