package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.PageLoadByLocation

// Maps an index to the content type of the item at that index.
fun PageLoadTimeByLocationWidgetContentTypeAt(
    contentType: (item: Pair<String, List<PageLoadByLocation>>) -> Any?,
    items: List<Pair<String, List<PageLoadByLocation>>>,
): (Int) -> Any?  = { tp ->
    contentType(items[tp])
}
