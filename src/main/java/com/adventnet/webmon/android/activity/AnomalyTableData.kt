/*
 * Holds one anomaly table row as plain strings, with isTitle marking a row used as a title.
 */
package com.adventnet.webmon.android.activity

data class AnomalyTableData(
    val occurredTimeinMilliSec: String,
    val time: String,
    val severity: String,
    val monitorId: String,
    val displayName: String,
    val anomalyComment: String,
    var isTitle: Boolean = false
)
