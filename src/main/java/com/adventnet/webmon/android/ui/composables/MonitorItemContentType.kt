package com.adventnet.webmon.android.ui.composables

class MonitorItemContentType(
    private val items: List<String>
) : (Int) -> Any? {

    // The action items carry no content type
    override fun invoke(index: Int): Any? {
        // This lookup throws for an index outside items, and every valid index maps to null.
        items[index]
        return null
    }
}
