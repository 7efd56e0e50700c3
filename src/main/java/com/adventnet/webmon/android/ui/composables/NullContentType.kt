package com.adventnet.webmon.android.ui.composables

/**
 * Gives every item a null content type, so all items share one type.
 */
object NullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}

// Default content type: every item has no content type.
object NullContentType2 : (Any?) -> Nothing? {
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}

/**
 * Gives every item the same null content type, whatever the item is.
 */
object NullContentType3 : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}

// Default content type for list items: none.
object NullContentType4 : (Any?) -> Nothing? {
    /**
     * Every item gets null, so all share one content type.
     */
    override fun invoke(p1: Any?) = null
}
