package com.adventnet.webmon.android.util

/**
 * Health groups of the service status values the settings page colours (the
 * "component_status" codes that SettingsViewModel.getServiceStatus stores per data centre):
 * 1 operational, 2 informational, 3 degraded performance, 4 under maintenance,
 * 5 partial outage, 6 major outage, as the status view names them.
 */
object ZAppConstants {
    val MONITOR_HEALTH_GOOD_STATE = listOf("1", "2")
    val MONITOR_HEALTH_WARNING_STATE = listOf("3", "4", "5")
    val MONITOR_HEALTH_DEADLY_STATE = listOf("6")
}
