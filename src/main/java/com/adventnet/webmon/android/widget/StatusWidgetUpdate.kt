/*
 * Pushes the selected monitor's status into a Glance status widget from its configuration
 * activity. When the activity holds a monitor, the target glance id is resolved and the status is
 * stored in StatusWidgetDataStore under that id's hashCode. The Glance state is then set to
 * Success and the widget is redrawn, after which the activity returns RESULT_OK, finishes and
 * cancels its coroutine scope. Without a monitor, the last listed widget is switched to the
 * signed-out state and redrawn, and the activity stays open.
 */
package com.adventnet.webmon.android.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import kotlinx.coroutines.cancel

/**
 * The monitor is read once into a local so that the null check holds for the whole body.
 */
internal suspend fun StatusWidgetActivity.updateAllWidgetState(context: Context) {
    val monitor = this.monitor
    if (monitor != null) {
        val glanceIds = GlanceAppWidgetManager(context).getGlanceIds(StatusWidget::class.java)
        // The widget named in the launch intent is configured, else the last id; with no widgets this
        // returns without setting a result or finishing.
        val appWidgetId = intent?.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        val glanceId = if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
        } else {
            glanceIds.lastOrNull() ?: return
        }
        // Both store calls key on glanceId.hashCode(), so one widget maps to the same key in each.
        StatusWidgetDataStore.saveWidgetData(
            instance.context, glanceId.hashCode(), StatusWidgetDataClass(
                monitor.selectedStatus,
                monitor.statusCount
            )
        )
        // This runs on the activity's coroutineScope, which is cancelled a few lines below.
        StatusWidgetDataStore.addWidgetData(
            context,
            Pair(glanceId.hashCode(), monitor.selectedStatus),
            coroutineScope
        )
        // The state is written before update so that the redraw reads Success with this status and
        // count.
        updateAppWidgetState(context, StatusWidgetStateDefinition, glanceId) {
            StatusWidgetState.Success(monitor.selectedStatus, monitor.statusCount)
        }
        StatusWidget().update(context, glanceId)
        // RESULT_OK confirms the configuration to the host; the activity then closes, and
        // cancelling its scope stops the coroutines launched in it.
        setResult(Activity.RESULT_OK, Intent())
        finish()
        coroutineScope.cancel()
    } else {
        // No monitor selected: show the signed-out state on the latest widget
        val glanceIds = GlanceAppWidgetManager(context).getGlanceIds(StatusWidget::class.java)
        // The intent's widget id is not checked on this path, and no result is set.
        val glanceId = glanceIds.lastOrNull() ?: return
        updateAppWidgetState(context, StatusWidgetStateDefinition, glanceId) {
            StatusWidgetState.SignOutState
        }
        StatusWidget().update(context, glanceId)
    }
}
