package com.adventnet.webmon.android.ui.composables

/**
 * Default content type provider for indexed LazyColumn items
 * No content type is set, so null is returned for every item
 */
class ItemKeyLambda(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws before null is returned.
        items[index]
        return null
    }
}
