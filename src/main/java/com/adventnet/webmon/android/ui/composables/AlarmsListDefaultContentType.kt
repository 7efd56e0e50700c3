/*
 * Content-type function that gives every list item no type.
 */
package com.adventnet.webmon.android.ui.composables

object AlarmsListDefaultContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
