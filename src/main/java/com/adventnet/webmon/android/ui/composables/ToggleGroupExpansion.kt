/*
 * Click action that sets one group's expanded flag in shared snapshot state to the opposite of the
 * flag captured when the action was built, not the map's current entry.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.snapshots.SnapshotStateMap

class ToggleGroupExpansion(
    private val expandedStates: SnapshotStateMap<String, Boolean>,
    private val groupKey: String,
    private val isExpanded: Boolean
) : () -> Unit {
    override fun invoke() {
        expandedStates[groupKey] = !isExpanded
    }
}
