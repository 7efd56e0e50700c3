package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.fcm.NotificationDebugLogger
import com.adventnet.webmon.android.util.getStorageDirectory
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.feedback.AppticsLogs
import java.io.File
import java.io.FileWriter

/**
 * context must be an Activity; otherwise the cast at the end throws and the catch shows a toast.
 */
fun sendFeedbackWithLogs(context: Context) {
    try {
        // Get the context for file operations
        val appContext = ApplicationClass.getInstance().applicationContext
        
        // Create the logs directory
        val logsDir = File("${getStorageDirectory("Site24x7", appContext)}/Site24x7/logs")
        // If the directory still cannot be created, FileWriter below throws and the catch shows a
        // toast.
        if (!logsDir.exists()) {
            logsDir.mkdirs()
        }
        
        // Save notification debug logs to a file
        val debugLogFile = File(logsDir, "notification_debug.txt")
        // false means overwrite, so the file holds only the current debug log snapshot.
        FileWriter(debugLogFile, false).use { writer ->
            writer.write(NotificationDebugLogger.getLogsAsText())
        }
        
        // Site24x7 logs
        val site24x7LogFile = File("${getStorageDirectory("Site24x7", appContext)}/Site24x7/logs/site24x7.txt")
        
        // Set user info from Zoho IAM if available
        IAMOAuth2SDK.getInstance(context).currentUser?.let { user ->
            AppticsUser.setUser(user.email)
        }
        
        // Add both log files to Apptics feedback
        AppticsLogs.addLogFile(site24x7LogFile)
        // site24x7.txt is attached as-is; this function never writes it.
        AppticsLogs.addLogFile(debugLogFile)
        
        // Open the feedback activity
        AppticsFeedback.openFeedback(context as Activity)
        
    } catch (e: Exception) {
        Toast.makeText(context, "Failed to open feedback: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}
