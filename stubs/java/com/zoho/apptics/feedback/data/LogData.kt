// Stand-in for com.zoho.apptics.feedback.data.LogData (outside feedback SDK, not served): one row of the diagnostics list, a heading or a log line.
package com.zoho.apptics.feedback.data

data class LogData(val log: String, val isHeader: Boolean = false)
