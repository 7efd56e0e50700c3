// Stand-in for com.zoho.apptics.feedback.AppticsLogs (outside feedback SDK, not served): remembers the log files the app attaches.
package com.zoho.apptics.feedback

import java.io.File

object AppticsLogs {
    val logFiles: MutableList<File> = mutableListOf()

    @JvmStatic
    fun addLogFile(file: File) {
        if (file !in logFiles) logFiles.add(file)
    }
}
