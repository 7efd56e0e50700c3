package com.adventnet.webmon.android.ui.composables

/**
 * Returns null for every item, so all items share one content type.
 */
object NoContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?) = null
}
