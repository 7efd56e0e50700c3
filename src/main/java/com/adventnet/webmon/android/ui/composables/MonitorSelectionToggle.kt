/*
 * Flips the selection flag of the monitor at index and updates the shared id list and count. The
 * add-and-increment path runs only when the monitor becomes selected and its id is not yet listed.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.ui.navigation.MonitorDetails

class MonitorSelectionToggle(
    private val mutedMonitors: List<MonitorDetails>,
    private val index: Int,
    private val mutedMonitorIdList: MutableList<String>,
    private val monitorsCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        (mutedMonitors[index]).apply {
            isSelected.value = !isSelected.value
            if (isSelected.value && !mutedMonitorIdList.contains(id)) {
                mutedMonitorIdList.add(id)
                monitorsCount.value += 1
            } else {
                mutedMonitorIdList.remove(id)
                monitorsCount.value -= 1
            }
        }
    }
}
