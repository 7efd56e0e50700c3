package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.UserList

/**
 * Returns null for every item; the argument is never read.
 */
object OutageItemKey : Function1<Any?, Nothing?> {
    // Default content type: no item has a content type
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

private class UserListContentType(
    private val items: List<UserList>
) : (Int) -> Any? {
    // Default content type: every item shares the same (null) type
    override fun invoke(index: Int): Any? {
        // Indexing still throws on an out-of-range index, though the value is discarded.
        items[index]
        return null
    }
}
