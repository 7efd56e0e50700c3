/*
 * Holds a named item's id, group flag and its list of anomaly entries.
 */
package com.adventnet.webmon.android.model

data class AnomalyDetail(
        val displayName : String,
        val id : String,
        val anomalyInfo : ArrayList<AnomalyInfo>,
        val isGroup : Boolean
)
