package com.adventnet.webmon.android.widget

import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity

// Default item key: the same key for every index
class AlarmColumnDefaultKey(
    private val items: List<AlarmsWidgetEntity>
) : Function1<Int, Long> {
    override fun invoke(index: Int): Long {
        // Throws IndexOutOfBoundsException for an index outside items.
        items[index]
        return Long.MIN_VALUE
    }
}
