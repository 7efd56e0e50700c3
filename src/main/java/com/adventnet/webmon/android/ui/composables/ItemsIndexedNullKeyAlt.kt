package com.adventnet.webmon.android.ui.composables

/** Content type provider for itemsIndexed; every item gets a null content type*/
class ItemsIndexedNullKeyAlt(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Returning null for every index gives all items one shared content type.
        items[index]
        return null
    }
}
