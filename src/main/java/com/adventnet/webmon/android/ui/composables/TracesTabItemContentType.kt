/*
 * Gives a list index its content type by applying contentType to the item at that index.
 */
package com.adventnet.webmon.android.ui.composables

class TracesTabItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
