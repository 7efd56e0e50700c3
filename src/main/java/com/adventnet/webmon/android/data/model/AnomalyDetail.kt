/*
 * Groups a monitor's anomaly info list with its period; isGroup here is a String.
 */
package com.adventnet.webmon.android.data.model

data class AnomalyDetail(
    val displayName: String,
    val id: String,
    val anomalyInfo: ArrayList<AnomalyInfo>,
    val isGroup: String,
    val period: String

)
