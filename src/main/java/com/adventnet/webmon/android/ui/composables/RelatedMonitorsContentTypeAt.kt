/*
 * Turns a per-item content-type function into one keyed by list index, by looking up the related
 * monitor at that index.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.RelatedMonitors

class RelatedMonitorsContentTypeAt(
    private val contentType: Function1<RelatedMonitors, Any?>,
    private val items: List<RelatedMonitors>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside the bounds of items throws.
        return contentType(items[index])
    }
}
