// Stand-in for com.zoho.apptics.feedback.ui.IZADiagnosticsViewmodel (outside feedback SDK, not served): the rows IZAFeedbackDiagnosticsActivity lists: the lines of the log files the app attached (AppticsLogs), or the device and app details.
package com.zoho.apptics.feedback.ui

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import com.zoho.apptics.feedback.AppticsLogs
import com.zoho.apptics.feedback.data.LogData
import java.util.Locale

class IZADiagnosticsViewmodel(application: Application) : AndroidViewModel(application) {

    val logsList: ArrayList<Any> = ArrayList()

    fun processData(isLog: Boolean) {
        logsList.clear()
        if (isLog) {
            AppticsLogs.logFiles.filter { it.isFile }.forEach { file ->
                logsList.add(LogData(file.name, isHeader = true))
                runCatching { file.readLines() }.getOrDefault(emptyList()).forEach { logsList.add(LogData(it)) }
            }
        } else {
            val app = getApplication<Application>()
            val version = runCatching { app.packageManager.getPackageInfo(app.packageName, 0).versionName }.getOrNull()
            logsList.add(LogData("Device", isHeader = true))
            logsList.add(LogData("${Build.MANUFACTURER} ${Build.MODEL}"))
            logsList.add(LogData("Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"))
            logsList.add(LogData(Locale.getDefault().toLanguageTag()))
            logsList.add(LogData("App", isHeader = true))
            logsList.add(LogData(app.packageName))
            version?.let { logsList.add(LogData(it)) }
        }
    }
}
