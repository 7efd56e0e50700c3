package com.adventnet.webmon.android.ui.composables

/**
 * Content type lookup for an item by its index in a list.
 *
 * @param items The list of items to lookup.
 */
internal class ItemLookup(private val items: List<String>) : (Int) -> Any? {
    /**
     * Accesses the item at the given index.
     *
     * @param it The index of the item to lookup.
     * @return Always null, no content type is set.
     */
    override fun invoke(it: Int): Any? {
        // Throws IndexOutOfBoundsException for an invalid index before null is returned.
        items[it]
        return null
    }
}
