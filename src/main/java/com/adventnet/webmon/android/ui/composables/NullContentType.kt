/*
 * A content-type function that ignores its argument and always returns null.
 */
package com.adventnet.webmon.android.ui.composables

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
