package com.adventnet.webmon.android.ui.composables

// Content type lookup for itemsIndexed: touches the item and sets no content type.
class ItemsIndexedLambda(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside 0 until items.size.
        items[index]
        return null
    }
}
