/*
 * Key function that returns null for every item it is given.
 */
package com.adventnet.webmon.android.ui.composables

internal object ErrorsTabItemsKey : Function1<Any?,Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
