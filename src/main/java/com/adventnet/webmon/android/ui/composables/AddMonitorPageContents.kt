/*
 * Defines a closed set of five pages, each bundling a title string, an image, a description string
 * and a background color. Each subtype is a singleton object, so every page is one shared instance
 * with fixed content.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.R

/**
 * All four fields hold Android resource IDs, not values, so they must be resolved through
 * resources before display.
 */
sealed class AddMonitorPageContents(
    val title: Int,
    val image: Int,
    val description: Int,
    val backgroundColor: Int
) {
    /**
     * Because the class is sealed and every subtype is an object, a when over
     * AddMonitorPageContents can be exhaustive without an else branch.
     */
    object First :
        AddMonitorPageContents(
            R.string.s247_splash_screen_server_monitoring,
            R.drawable.group_275ic_server_monitoring,
            R.string.s247_splash_screen_server_monitoring_detail,
            R.color.server_Monitor
        )

    object Second :
        AddMonitorPageContents(
            R.string.s247_splash_screen_network_monitoring,
            R.drawable.ic_network_monitor,
            R.string.s247_splash_screen_network_monitoring_detail,
            R.color.network_Monitor
        )

    object Third :
        AddMonitorPageContents(
            R.string.s247_splash_screen_cloud_monitoring,
            R.drawable.ic_cloud_monitor,
            R.string.s247_splash_screen_cloud_monitoring_detail,
            R.color.cloud_Monitor
        )

    object Fourth :
        AddMonitorPageContents(
            R.string.s247_apm,
            R.drawable.ic_apm_monitor,
            R.string.s247_onboarding_apm_monitoring_detail,
            R.color.apm_Monitor
        )

    object Fifth :
        AddMonitorPageContents(
            R.string.s247_splash_screen_log_management,
            R.drawable.ic_log_management,
            R.string.s247_splash_screen_log_management_detail,
            R.color.log_Management
        )
}
