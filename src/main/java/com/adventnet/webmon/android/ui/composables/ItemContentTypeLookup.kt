/*
 * Turns a per-item content-type function into a lookup by index over a fixed list.
 */
package com.adventnet.webmon.android.ui.composables

class ItemContentTypeLookup(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
