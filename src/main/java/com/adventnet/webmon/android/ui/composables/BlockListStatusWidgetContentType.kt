package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.BlockListStatus

// Reads the item at the given index; every item has a null content type.
fun BlockListStatusWidgetContentType(
    items: List<BlockListStatus?>,
): (Int) -> Any?  = { tp ->
    items[tp].let {
        // Indexing above still throws when the index is out of range.
        null
    }
}
