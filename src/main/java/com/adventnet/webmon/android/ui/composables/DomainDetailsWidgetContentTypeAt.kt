package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.DomainDetails

// Maps an index to the content type of the item at that index.
fun DomainDetailsWidgetContentTypeAt(
    contentType: (item: DomainDetails) -> Any?,
    items: List<DomainDetails>,
): (Int) -> Any?  = { tp ->
    contentType(items[tp])
}
