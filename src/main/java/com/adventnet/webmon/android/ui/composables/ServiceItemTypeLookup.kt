/*
 * Maps a list index to its content type by passing items[index] to contentType.
 */
package com.adventnet.webmon.android.ui.composables

class ServiceItemTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
