/*
 * Turns a per-viewer content-type function into an index-based lookup by reading items[index]
 * before calling it.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.ProcessViewer

internal class ProcessViewContentType(
    private val contentType: Function1<ProcessViewer, Any>,
    private val items: Array<ProcessViewer>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
