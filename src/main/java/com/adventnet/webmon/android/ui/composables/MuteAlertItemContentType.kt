package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.MonitorDetails

// Content type of each list item; no type is set
class MuteAlertItemContentType(
    private val items: List<List<MonitorDetails>>
) : (Int) -> Any? {
    /**
     * An out-of-range index still throws here, even though the result is discarded.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
