package com.adventnet.webmon.android.ui.composables

/**
 * Adapts a per-item content type lambda to the index-based form; the index must be within items.
 */
private class ItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
