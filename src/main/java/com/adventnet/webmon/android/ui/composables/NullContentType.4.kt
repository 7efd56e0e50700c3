package com.adventnet.webmon.android.ui.composables

// Default content type for list items: none.
object NullContentType : (Any?) -> Nothing? {
    /**
     * Every item gets null, so all share one content type.
     */
    override fun invoke(p1: Any?) = null
}
