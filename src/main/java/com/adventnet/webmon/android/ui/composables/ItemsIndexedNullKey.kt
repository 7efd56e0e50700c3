package com.adventnet.webmon.android.ui.composables

/** Content type provider for itemsIndexed; every item gets a null content type*/
class ItemsIndexedNullKey(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside items; the element itself is
        // unused.
        items[index]
        return null
    }
}
