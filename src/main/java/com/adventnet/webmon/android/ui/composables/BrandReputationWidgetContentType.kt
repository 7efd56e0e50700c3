package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.BrandReputation

// Reads the item at the given index; every item has a null content type.
fun BrandReputationWidgetContentType(
    items: List<BrandReputation?>,
): (Int) -> Any?  = { tp ->
    items[tp].let {
        null
    }
}
