/*
 * Captures the settings for a second chart variant and forwards them, with the supplied Context,
 * to chartLambda3 on each invoke. Compared with the Lambda0 holder, it carries a nullable
 * percentile, event lists and metric-monitor styling values: range colours, data type, text
 * alignment and line width.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.graphics.drawable.Drawable
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import kotlin.jvm.internal.Ref

/**
 * The fields are vals fixed at construction. Only the objects inside the Ref.ObjectRef boxes and
 * the contents of the mutable lists can change between invocations.
 */
class MonitorDetailsChartComposablesLambda3(
    val `$weekendDimension`: Ref.ObjectRef<*>,
    val `$nowDimension`: Ref.ObjectRef<*>,
    val `$drawable`: Drawable?,
    val `$iconSize`: Int,
    val `$textSize`: Int,
    val `$percentile`: Double?,
    val `$needPercentileChangeImplementation`: Boolean,
    val `$needEventsMarkersForData`: Boolean,
    val `$context`: Context,
    val `$hasRCAEvent`: Boolean,
    val `$eventShape`: Ref.ObjectRef<*>,
     val `$symbolPaint`: Ref.ObjectRef<*>,
    val `$vimeoEventName`: String,
    val `$serviceColor`: Int,
    val `$eventPaint`: Ref.ObjectRef<*>,
    val `$monitorState`: String,
    val `$model`: MonitorDetailViewModel,
    val `$purpleEventsList`: ArrayList<*>,
    val `$eventsList`: ArrayList<*>,
    val `$populateBarchartLineColor`: IntArray,
    val `$metricMonitorDataRangeColor`: IntArray,
    val `$latencyAnomalies`: Boolean,
    val `$metricMonitorDataType`: String,
    val `$metricMonitorTextAlignment`: Int,
    val `$metricMonitorDataLineWidth`: Float
) : Function1<Context, Any?> {
    override fun invoke(p1: Context): Any? {
        // Order matches the constructor, with p1 last. $iconSize and $textSize are adjacent Ints,
        // so swapping them would still compile but pass the wrong values.
        return chartLambda3(
            `$weekendDimension`,
            `$nowDimension`,
            `$drawable`,
            `$iconSize`,
            `$textSize`,
            `$percentile`,
            `$needPercentileChangeImplementation`,
            `$needEventsMarkersForData`,
            `$context`,
            `$hasRCAEvent`,
            `$eventShape`,
            `$symbolPaint`,
            `$vimeoEventName`,
            `$serviceColor`,
            `$eventPaint`,
            `$monitorState`,
            `$model`,
            `$purpleEventsList`,
            `$eventsList`,
            `$populateBarchartLineColor`,
            `$metricMonitorDataRangeColor`,
            `$latencyAnomalies`,
            `$metricMonitorDataType`,
            `$metricMonitorTextAlignment`,
            `$metricMonitorDataLineWidth`,
            p1
        )
    }
}
