package com.adventnet.webmon.android.ui.composables

// Default lazy-list content type: no specific type for any item.
object DefaultContentType : (Any?) -> Nothing? {
    /**
     * Returning null for every item puts all items under one shared content type.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
