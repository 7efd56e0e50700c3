/*
 * Maps a list index to a content type by passing the outage at that index to contentType.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.Outages

class OutageContentType(
    private val contentType: Function1<Outages, Any?>,
    private val items: List<Outages>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
