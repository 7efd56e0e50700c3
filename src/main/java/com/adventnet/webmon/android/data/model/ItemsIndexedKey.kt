/*
 * Turns an index-and-item key function into an index-only key lookup over a fixed list.
 */
package com.adventnet.webmon.android.data.model

class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
