package com.adventnet.webmon.android.ui.composables

/** Content type for each list item; the item is looked up but the type is always null. */
class ItemsIndexedLambda(private val items: List<CharSequence?>): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items still throws IndexOutOfBoundsException.
        items[index]
        return null
    }
}

// Content type lookup for itemsIndexed: touches the item and sets no content type.
class AnyItemsIndexedLambda(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside 0 until items.size.
        items[index]
        return null
    }
}
