/*
 * A content-type function that ignores its argument and always returns null.
 */
package com.adventnet.webmon.android.ui.composables

object EventLogsDefaultContentType : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
