package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.entities.MonitorsEntity

/** Content type of each list item; always null */
class MonitorsItemContentType(
     val items: List<MonitorsEntity>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items still throws here.
        items[index]
        // A null content type puts every item in one shared type.
        return null
    }
}
