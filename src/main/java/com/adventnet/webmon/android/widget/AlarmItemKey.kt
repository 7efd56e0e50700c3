package com.adventnet.webmon.android.widget

import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity

internal class AlarmItemKey(private val items: List<AlarmsWidgetEntity>) : (Int) -> Long {
    // Items carry no stable id, so every row gets the unspecified id.
    override fun invoke(index: Int): Long {
        // Read only so that an out-of-range index still throws.
        items[index]
        return Long.MIN_VALUE
    }
}
