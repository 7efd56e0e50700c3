/*
 * Schedules a background refresh for each placed status widget. It looks up the widget IDs
 * registered for the receiver and enqueues one WorkManager job per ID, passing that ID as input
 * data.
 */
package com.adventnet.webmon.android.util

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.adventnet.webmon.android.widget.StatusWidgetReceiver
import com.adventnet.webmon.android.widget.StatusWidgetWorkManager

fun GeneralUtils.updateStatusWidget(context: Context) {
    val intent = Intent(context, StatusWidgetReceiver::class.java)
    intent.action = "update_status_widget"
    // This array is empty when no widget is placed, and in that case nothing is enqueued.
    val allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, StatusWidgetReceiver::class.java))
    val ids = allWidgetIds
    intent.putExtra("appWidgetIds", ids)
    for (widgetId in ids) {
        // An IllegalStateException for one widget is logged, and the loop continues with the
        // remaining IDs.
        try {
            val request = OneTimeWorkRequest.Builder(
                StatusWidgetWorkManager::class.java
            )
                    .setInputData(workDataOf("widgetId" to widgetId))
                    .addTag("widgetUpdateTask")
                    .build()
            // Each job is named after its widget ID, and REPLACE drops any pending job with that
            // name. Repeated calls therefore leave at most one queued refresh per widget.
            WorkManager.getInstance(context).enqueueUniqueWork(
                widgetId.toString(),
                ExistingWorkPolicy.REPLACE,
                request
            )
        } catch (ex: IllegalStateException) {
            Log.e("WidgetWork", "StatusWidget WorkManager failed: " + ex.message, ex)
        }
    }
}
