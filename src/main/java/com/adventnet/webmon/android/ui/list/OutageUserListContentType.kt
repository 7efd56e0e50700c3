package com.adventnet.webmon.android.ui.list

import com.adventnet.webmon.android.ui.navigation.OutageUserList

/**
 * Content type lookup for the outages list: reads the item at the given
 * index and yields no content type.
 */
internal class OutageUserListContentType(private val items: List<OutageUserList>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index; every item shares the null content
        // type.
        items[index]
        return null
    }
}
