package com.adventnet.webmon.android.ui.composables

// Maps a list index to the content type of the item at that index.
class ContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Throws when index falls outside items. contentType runs on every lookup.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

// Resolves the content type of the item at the given index.
class ContentTypeAt2(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * i must be in 0 until items.size, else IndexOutOfBoundsException.
     */
    override fun invoke(i: Int) = contentType(items[i])
}
