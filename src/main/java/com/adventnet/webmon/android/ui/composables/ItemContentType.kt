package com.adventnet.webmon.android.ui.composables

// Maps a lazy-list index to the content type of the item at that index.
class ItemContentType<T>(
    private val contentType: (T?) -> Any?,
    private val items: List<T?>
) : (Int) -> Any? {
    /**
     * index must lie within items, or get throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

/**
 * Adapts a per-item content type lambda to the index-based form; the index must be within items.
 */
private class NonNullItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
