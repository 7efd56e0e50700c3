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
