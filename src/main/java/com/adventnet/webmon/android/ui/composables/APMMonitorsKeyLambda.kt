package com.adventnet.webmon.android.ui.composables

// Content type of each item: every item shares the same (null) type.
class APMMonitorsKeyLambda(private val items: List<String>) : (Int) -> Any? {
    /**
     * Out-of-range indexes still throw, since the list is read first.
     */
    override fun invoke(idx: Int): Any? {
        items[idx]
        return null
    }
}
