package com.adventnet.webmon.android.ui.composables

/**
 * Returns null for every item; the argument is never read.
 */
object LogReportItemKey : Function1<Any?, Nothing?> {

    // Default content type: no item has a content type
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
