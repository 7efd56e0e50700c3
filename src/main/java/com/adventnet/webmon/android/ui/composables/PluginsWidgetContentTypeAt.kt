/*
 * Returns the content type of the item at the given index by passing that item to itemContentType,
 * so an index outside items throws.
 */
package com.adventnet.webmon.android.ui.composables

private class PluginsWidgetContentTypeAt(
    private val itemContentType: (Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {

        override fun invoke(index: Int) = itemContentType(items[index])
    }
