package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.entities.AlarmsEntity

/**
 * A comparator for comparing Alarms based on a status order.
 *
 * @param statusOrder A map containing the order of statuses.
 */
internal class StatusOrderComparator(private val statusOrder: Map<String, Comparable<*>>) :
    Comparator<AlarmsEntity> {

    /**
     * Compares two AlarmsEntity objects based on their status order.
     *
     * @param o1 The first AlarmsEntity object.
     * @param o2 The second AlarmsEntity object.
     * @return A negative value if o1's status order is less than o2's, zero if they are equal, or a positive value if o1's status order is greater than o2's.
     */
    override fun compare(o1: AlarmsEntity, o2: AlarmsEntity): Int {
        // A status absent from the map gives null here.
        val statusOrder1 = statusOrder[o1.status]
        val statusOrder2 = statusOrder[o2.status]
        // compareValues puts null before any value, so unmapped statuses sort first and tie with
        // each other; mixed value types in the map can throw.
        return compareValues(statusOrder1, statusOrder2)
    }
}
