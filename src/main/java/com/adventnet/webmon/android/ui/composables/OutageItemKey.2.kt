package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.UserList

private class OutageItemKey(
    private val items: List<UserList>
) : (Int) -> Any? {
    // Default content type: every item shares the same (null) type
    override fun invoke(index: Int): Any? {
        // Indexing still throws on an out-of-range index, though the value is discarded.
        items[index]
        return null
    }
}
