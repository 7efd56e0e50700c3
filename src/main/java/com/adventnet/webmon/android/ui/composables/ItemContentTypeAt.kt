/*
 * Turns a per-item content type function into an index-based lookup over a list.
 */
package com.adventnet.webmon.android.ui.composables

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
