/*
 * Maps a list index to a content type by passing items[i] to contentType; an index outside items
 * throws.
 */
package com.adventnet.webmon.android.ui.composables

class EventLogsIndexedContentType(private val contentType: (Any?) -> Any?, private val items: Array<Any?>) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
