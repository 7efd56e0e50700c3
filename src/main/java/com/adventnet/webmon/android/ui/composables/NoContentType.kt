package com.adventnet.webmon.android.ui.composables

/**
 * Gives every item a null content type, so all items share one reuse pool.
 */
internal val NoContentType = { _: Any -> null }

/**
 * Returns null for every item, so all items share one content type.
 */
object NoContentType2 : (Any?) -> Any? {
    override fun invoke(p1: Any?) = null
}
