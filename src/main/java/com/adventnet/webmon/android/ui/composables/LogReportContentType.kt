/*
 * Adapts a per-report content-type function into an index-based one by looking up the report at
 * that position in items.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.LogReport

class LogReportContentType(
    private val contentType: Function1<LogReport, Any?>,
    private val items: List<LogReport>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {

        val logReport = items[index]
        return contentType(logReport)
    }
}
