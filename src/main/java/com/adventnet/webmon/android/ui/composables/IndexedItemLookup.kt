package com.adventnet.webmon.android.ui.composables

class IndexedItemLookup(private val items: List<Int>) : (Int) -> Any? {
    /**
     * An out-of-range p1 throws IndexOutOfBoundsException; otherwise this always returns null.
     */
    override fun invoke(p1: Int): Any? {
        // Index access only checks bounds; items have no content type
        items[p1]
        return null
    }
}
