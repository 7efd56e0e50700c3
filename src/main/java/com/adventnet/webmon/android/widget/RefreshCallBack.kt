/*
 * Handles a refresh tap in two ways, chosen by the isAlarmWidget parameter. For alarm widgets it
 * logs an analytics event, sets isRefreshing on each alarm widget's Success state and repaints
 * that widget, then queues one replacing WorkManager job per widget id. For other taps it logs a
 * counter event, drops the cached monitors and broadcasts an update request for all counter
 * widgets.
 */
package com.adventnet.webmon.android.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.adventnet.webmon.android.util.AppticsEventDetails

/**
 * Action parameter key; a true value sends onAction down the alarm-widget branch.
 */
val isAlarmWidget = ActionParameters.Key<Boolean>("widget")

class RefreshCallBack : ActionCallback {
    override suspend fun onAction(

        context: Context,

        glanceId: GlanceId,

        parameters: ActionParameters

    ) {

        // A missing key reads as null, so only an explicit true selects the alarm branch.
        val isAlarmWidget = parameters[isAlarmWidget] == true

        if (isAlarmWidget) {

            val isFromResizable =

                parameters[fromResizableWidget] == true

            AppticsEventDetails.sendEventToApptics(if (isFromResizable) AppticsEventDetails.Resizable_Widget_Refreshed else AppticsEventDetails.Clicked_Refresh)

            val ids = allAlarmWidgetIds(context)

            val gm = GlanceAppWidgetManager(context)

            ids.forEach { id ->

                val gid = gm.getGlanceIdBy(id)

                // mark refreshing so UI shows immediately

                updateAppWidgetState(context, AlarmsWidgetStateDefinition, gid) { prefs ->

                    val success = prefs as? AlarmsWidgetState.Success

                    // Only a Success state gets the refreshing flag; any other state is written
                    // back unchanged.
                    if (success != null) {

                        success.copy(isRefreshing = true)

                    } else {

                        prefs

                    }

                }

                // trigger repaint

                val ui = alarmWidgetUiFor(context, id)

                // The repaint comes after the state write so the widget draws with the flag set.
                ui.update(context, gid)

            }

            // enqueue workers

            val triggerRefresh = Intent(context, AlarmWidget::class.java).apply {

                action = "refresh_alarms_widget"

                putExtra("appWidgetIds", ids)

            }

            ids.forEach { id ->

                val data = Data.Builder().put("widgetId", id).build()

                val work =
                    OneTimeWorkRequest
                        .Builder(com.adventnet.webmon.android.widget.AlarmWidgetWorManager::class.java)
                        .setInputData(data)
                        .addTag("widgetUpdateTask")
                        .build()

                // The unique name is the widget id and the policy is REPLACE, so a second tap on
                // widget 7 replaces the job named "7" instead of queuing another.
                WorkManager
                    .getInstance(context)
                    .enqueueUniqueWork(id.toString(), ExistingWorkPolicy.REPLACE, work)

            }

        } else {

            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Counter_Widget_Refreshed)

            // Invalidate the cached monitors so the counter is rebuilt

            AlarmWidgetWorManager.invalidateMonitorsCache(context)

            val appWidgetManager = AppWidgetManager.getInstance(context)

            val componentName = ComponentName(context, CounterWidgetReceiver::class.java)

            // Ids of every counter widget instance; the broadcast is sent even if this is empty.
            val widgetIds = appWidgetManager.getAppWidgetIds(componentName)

            val intent =
                Intent(
                    context, CounterWidgetReceiver::class.java

                ).apply {

                    action = "update_counter_widget"

                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)

                }

            // Explicit broadcast to CounterWidgetReceiver, so the counter rebuild runs in that
            // receiver, not in this callback.
            context.sendBroadcast(intent)

        }

    }

}
