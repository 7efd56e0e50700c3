/*
 * Maps a list position to a content type by applying contentType to items[p1].
 */
package com.adventnet.webmon.android.ui.composables

internal class ExceptionsTabItemsContentType(
    private val contentType : Function1<Any?,Any?>,
    private val items : List<Any?>
) : Function1<Int,Any?> {

    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items[p1])
    }
}
