package com.adventnet.webmon.android.ui.composables

// Maps an item index to the content type of the item at that index.
internal fun <T> ServiceViewItemContentLookup(
    contentType: (T) -> Any?,
    vararg items: T
) = { index: Int -> contentType(items[index]) }
