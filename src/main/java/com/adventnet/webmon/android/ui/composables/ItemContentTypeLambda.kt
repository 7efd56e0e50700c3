package com.adventnet.webmon.android.ui.composables

// Maps a lazy list index to the content type of the item at that index.
public class ItemContentTypeLambda(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Index must lie within items, or the list lookup throws.
     */
    override operator fun invoke(index: Int) = contentType(items[index])
}
