package com.adventnet.webmon.android.ui.composables

// Resolves the content type of the database list item at the given index.
internal fun databaseItemContentTypeAt(contentType: (Any?) -> Any?, items: List<Any?>): (Int) -> Any? = { index ->
    contentType(items[index])
}
