/*
 * Restores a mutable alarm list state to the base list given at construction, and Compose readers
 * are notified when the value changes.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.data.entities.AlarmsEntity

/**
 * Replaces the temp list with [baseList].
 */
internal class TempListLoader(
    private val baseList: List<AlarmsEntity>,
    private val tempList: MutableState<List<AlarmsEntity>>
) {
    fun load() {
        tempList.value = baseList
    }
}
