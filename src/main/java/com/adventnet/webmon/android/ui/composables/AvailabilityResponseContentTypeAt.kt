/*
 * Turns a per-item content-type function into one keyed by list index, by looking up the
 * availability response at that index.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.AvailabilityResponse

class AvailabilityResponseContentTypeAt(
    private val contentType: Function1<AvailabilityResponse, Any?>,
    private val items: List<AvailabilityResponse>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside the bounds of items throws.
        return contentType(items[index])
    }
}
