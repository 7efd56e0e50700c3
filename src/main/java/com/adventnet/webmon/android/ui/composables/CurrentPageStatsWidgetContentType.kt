package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.CurrentPageStats

// Reads the item at the given index; every item has a null content type.
fun CurrentPageStatsWidgetContentType(
    items: List<CurrentPageStats?>,
): (Int) -> Any?  = { tp ->
    items[tp].let {
        null
    }
}
