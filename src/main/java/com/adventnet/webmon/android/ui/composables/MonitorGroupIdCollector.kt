/*
 * Appends each element's string form from the JSON array to the caller's list, in order.
 */
package com.adventnet.webmon.android.ui.composables

import org.json.JSONArray

class MonitorGroupIdCollector(
    private val monitorGroups: JSONArray,
    private val mutedGroupsIdList: MutableList<String>
) {
    fun execute() {
        // Never clears or deduplicates, so a second call adds every id again.
        for (i in 0 until monitorGroups.length()) {
            mutedGroupsIdList.add(monitorGroups.get(i).toString())
        }
    }
}
