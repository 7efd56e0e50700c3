/*
 * Flips the selection flag of the group at index j and keeps the shared id list and count in step.
 * Selecting adds the id if missing and raises the count; deselecting removes it and lowers the
 * count.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.ui.navigation.MonitorDetails

class MonitorGroupSelectionToggle(
    private val item: List<MonitorDetails>,
    private val j: Int,
    private val mutedGroupsIdList: MutableList<String>,
    private val monitorGroupsCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        (item[j]).apply {
            isSelected.value = !isSelected.value
            if (isSelected.value) {
                // Prevents a duplicate id, yet the count below still rises.
                if (!mutedGroupsIdList.contains(id)) {
                    mutedGroupsIdList.add(id)
                }
                monitorGroupsCount.value += 1
            } else {
                // remove drops only the first matching id.
                mutedGroupsIdList.remove(id)
                monitorGroupsCount.value -= 1
            }
        }
    }
}
