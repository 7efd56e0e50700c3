package com.adventnet.webmon.android.ui.composables

/**
 * Gives every item the same null content type, whatever the item is.
 */
object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
