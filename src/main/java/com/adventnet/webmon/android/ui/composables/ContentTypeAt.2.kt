package com.adventnet.webmon.android.ui.composables

// Resolves the content type of the item at the given index.
class ContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * i must be in 0 until items.size, else IndexOutOfBoundsException.
     */
    override fun invoke(i: Int) = contentType(items[i])
}
