/*
 * Maps an index to the content type of the item at that position; the index must be within items.
 */
package com.adventnet.webmon.android.ui.composables

class AlarmsListItemContentType(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
