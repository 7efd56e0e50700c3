/*
 * Holds a monitor group, its optional list of monitors, and whether it is expanded.
 */
package com.adventnet.webmon.android.activity

import java.util.ArrayList

data class MonitorGroupDetails(
    val groupId: String,
    val groupDisplayName: String,
    val subGroupsList: ArrayList<MonitorDetails>? = null,
    var isExpanded:Boolean = false
)
