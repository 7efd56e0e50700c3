package com.adventnet.webmon.android.ui.composables

/**
 * Maps every valid index of items to null.
 */
class ChatScreenItemsLookup(private val items: List<Any?>) : (Int) -> Any? {
    // No content type is used; the item is still read so an invalid index fails here
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
