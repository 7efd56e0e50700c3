package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.entities.MonitorsEntity

/** MonitorsEntity comparator which compares MonitorsEntity by their name*/
class MonitorNameComparator(private val comparator: Comparator<String>) :
    Comparator<MonitorsEntity> {
    override fun compare(o1: MonitorsEntity, o2: MonitorsEntity): Int {
        // Ordering and case handling come entirely from the injected comparator; equal names
        // compare equal.
        return comparator.compare(o1.name, o2.name)
    }
}
