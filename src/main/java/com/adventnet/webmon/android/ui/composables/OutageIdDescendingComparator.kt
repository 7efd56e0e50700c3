package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.entities.AlarmsEntity

/**
 * A comparator for comparing Alarms in descending order based on their outage ID.
 */
internal class OutageIdDescendingComparator : Comparator<AlarmsEntity> {
    /**
     * Passing o2 before o1 reverses natural order, so the largest outage ID comes first.
     */
    override fun compare(o1: AlarmsEntity, o2: AlarmsEntity): Int =
        compareValues(o2.outageId, o1.outageId)
}
