/*
 * A named monitor group whose monitors are string-keyed maps; every field may be null.
 */
package com.adventnet.webmon.android.ui.alarms

data class MonitorGroup(
    val display_name: String? = null,
    val group_id: String? = null,
    val monitors: java.util.ArrayList<HashMap<String, String>>? = null
)
