/*
 * Holds per-status monitor counts as display-ready strings plus the last update time, all
 * serializable for widget storage.
 */
package com.adventnet.webmon.android.widget

import java.io.Serializable

data class CounterWidgetDataClass(
    val upCount: String,
    val downCount: String,
    val troubleCount: String,
    val maintenanceCount: String,
    val criticalCount: String,
    val lastUpdatedTime: String
) : Serializable
