package com.adventnet.webmon.android.ui.composables

internal class MonitorListItemKeyFunction(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // Indexing still bounds-checks i; null is returned for every item.
        items[i]
        // Items carry no content type
        return null
    }
}
