package com.adventnet.webmon.android.ui.composables

// Default content type for trace list items: none.
object TracesTabContentType : (Any?) -> Any? {
    /**
     * Null puts every trace item in one reuse group.
     */
    override fun invoke(item: Any?): Any? = null
}
