package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.ApmData

// Content type of each item: every item shares the same (null) type.
class ApmMonitorApplicationKeyLambda(private val items: List<ApmData>) : (Int) -> Any? {
    /**
     * Out-of-range indexes still throw, since the list is read first.
     */
    override fun invoke(idx: Int): Any? {
        items[idx]
        return null
    }
}
