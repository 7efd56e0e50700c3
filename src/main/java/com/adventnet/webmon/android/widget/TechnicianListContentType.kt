package com.adventnet.webmon.android.widget

import com.adventnet.webmon.android.ui.alarms.AssignTechnician

class TechnicianListContentType(
    private val items: List<AssignTechnician>
) : (Int) -> Any? {

    // Every item has the same (null) content type
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here instead of returning null.
        items[index]
        return null
    }

}
