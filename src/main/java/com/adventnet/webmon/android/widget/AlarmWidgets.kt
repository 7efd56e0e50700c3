/*
 * Shared helpers for both alarm widget kinds: finding every placed widget, choosing the Glance UI
 * for a widget id, and merging header counts between successive states.
 */
package com.adventnet.webmon.android.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

private val alarmWidgetReceivers: List<Class<out GlanceAppWidgetReceiver>> = listOf(
    AlarmWidget::class.java,
    ResizableAlarmWidget::class.java,
)

/**
 * Ids are gathered receiver by receiver in list order; with no widgets placed the array is empty.
 */
internal fun allAlarmWidgetIds(context: Context): IntArray {
    val mgr = AppWidgetManager.getInstance(context)
    return alarmWidgetReceivers.flatMap { cls ->
        mgr.getAppWidgetIds(ComponentName(context, cls)).asIterable()
    }.toIntArray()
}

/**
 * Any id whose info is null or whose provider is not ResizableAlarmWidget gets AlarmWidgetUI.
 */
internal fun alarmWidgetUiFor(context: Context, appWidgetId: Int): GlanceAppWidget {
    val info = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId)
    val className = info?.provider?.className
    return if (className == ResizableAlarmWidget::class.java.name) ResizableAlarmWidgetUI()
    else AlarmWidgetUI()
}

/**
 * Carries the status counts and anomaly count of the previous successful state into an incoming
 * successful state that lacks them, so the header keeps rendering instead of blanking/zeroing.
 */
internal fun withCarriedCounts(prev: AlarmsWidgetState?, next: AlarmsWidgetState): AlarmsWidgetState {
    if (next !is AlarmsWidgetState.Success) return next
    val prevSuccess = prev as? AlarmsWidgetState.Success ?: return next
    val mergedCounts =
        if (next.statusCounts.isEmpty()) prevSuccess.statusCounts
        else next.statusCounts
    // Both values come from prev only when next has empty status counts; e.g. prev anomaly 3 and
    // next with no counts and anomaly 0 gives 3.
    val mergedAnomaly =
        if (next.statusCounts.isEmpty()) prevSuccess.anomalyCount else next.anomalyCount
    // When nothing changed, next itself is returned without a copy.
    return if (mergedCounts == next.statusCounts && mergedAnomaly == next.anomalyCount) next
    else next.copy(statusCounts = mergedCounts, anomalyCount = mergedAnomaly)
}
