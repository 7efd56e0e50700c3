/*
 * Gives every customer row the same null content type; the list lookup first throws for an
 * out-of-range index.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.Customer

class ItemsIndexedContentTypeLambda(
    private val items: List<Customer>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
