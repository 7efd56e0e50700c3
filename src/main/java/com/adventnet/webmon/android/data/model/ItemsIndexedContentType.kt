/*
 * Gives every indexed list item a null content type.
 */
package com.adventnet.webmon.android.data.model

class ItemsIndexedContentType(
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
