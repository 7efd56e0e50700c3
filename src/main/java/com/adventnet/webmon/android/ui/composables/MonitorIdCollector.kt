/*
 * Appends each monitor id's string form from the JSON array to the caller's list.
 */
package com.adventnet.webmon.android.ui.composables

import org.json.JSONArray

class MonitorIdCollector(
    private val monitors: JSONArray,
    private val mutedMonitorIdList: MutableList<String>
) {
    fun execute() {
        // Nothing is cleared first, so repeated calls duplicate entries.
        for (i in 0 until monitors.length()) {
            mutedMonitorIdList.add(monitors.get(i).toString())
        }
    }
}
