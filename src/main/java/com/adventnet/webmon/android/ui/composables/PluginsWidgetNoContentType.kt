package com.adventnet.webmon.android.ui.composables

// Default content type for lazy list items: none.
internal object PluginsWidgetNoContentType : (Any?) -> Any? {
    /**
     * Every item gets the same null type, so all rows fall in one content-type group.
     */
    override fun invoke(it: Any?) = null

}
