/*
 * A generic adapter from an index to a content type: it returns contentType's result for
 * items[index].
 */
package com.adventnet.webmon.android.ui.composables

class UpdatesContentType<T>(
    private val contentType: Function1<T, Any?>,
    private val items: List<T>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
