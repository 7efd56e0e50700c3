package com.adventnet.webmon.android.ui.composables

class CustomerContentTypeAlt(private val items: List<Any>) : (Int) -> Any? {
    /**
     * An out-of-range index still throws here, and every item gets the same null content type.
     */
    override fun invoke(index: Int): Any? {
        // Items carry no content type.
        items[index]
        return null
    }
}
