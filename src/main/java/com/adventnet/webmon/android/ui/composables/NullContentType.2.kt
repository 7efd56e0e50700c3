package com.adventnet.webmon.android.ui.composables

// Default content type: every item has no content type.
object NullContentType : (Any?) -> Nothing? {
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
