package com.adventnet.webmon.android.ui.composables

// Default content type for lazy list items: none.
public object NullContentTypeLambda : Function1<Any?, Nothing?> {
    /**
     * Null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
