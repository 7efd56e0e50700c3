/*
 * Holds the values one chart setup needs and passes them, together with the Context it receives,
 * to chartLambda0 when invoked. Because it is a Function1<Context, Any?>, an instance can be
 * handed to anything that expects a function from Context, and the chart is built later from these
 * captured values.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.graphics.drawable.Drawable
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import kotlin.jvm.internal.Ref

/**
 * The Ref.ObjectRef fields are mutable boxes, so chartLambda0 can replace what they hold, and
 * anyone sharing the same ref sees the change.
 */
class MonitorDetailsChartComposablesLambda0(
    val `$weekendDimension`: Ref.ObjectRef<*>,
    val `$nowDimension`: Ref.ObjectRef<*>,
    val `$textSize`: Int,
    val `$drawable`: Drawable?,
    val `$iconSize`: Int,
    val `$context`: Context,
    val `$percentile95`: Double,

    val `$needPercentileChangeImplementation`: Boolean,
    val `$hasVimeoEvent`: Boolean,
    val `$hasRCAEvent`: Boolean,
    val `$eventShape`: Ref.ObjectRef<*>,
    val `$symbolPaint`: Ref.ObjectRef<*>,

    val `$vimeoEventName`: String,
    val `$serviceColor`: Int,
    val `$eventPaint`: Ref.ObjectRef<*>,
    val `$cpDimensions`: List<*>,
    val `$lineColors`: IntArray,
    val `$downTimeWithoutOverlap`: ArrayList<*>,
    val `$nightDimension`: Int,
    val `$model`: MonitorDetailViewModel,
    val `$monitorState`: String
) : Function1<Context, Any?> {
    override fun invoke(p1: Context): Any? {
        // Arguments follow constructor order with p1 last. Several neighbours share a type, such
        // as $textSize and $iconSize around $drawable, so a swap would still compile but pass the
        // wrong values.
        return chartLambda0(
            `$weekendDimension`,
            `$nowDimension`,
            `$textSize`,
            `$drawable`,
            `$iconSize`,
            `$context`,
            `$percentile95`,
            `$needPercentileChangeImplementation`,
            `$hasVimeoEvent`,
            `$hasRCAEvent`,
            `$eventShape`,
            `$symbolPaint`,
            `$vimeoEventName`,
            `$serviceColor`,
            `$eventPaint`,
            `$cpDimensions`,
            `$lineColors`,
            `$downTimeWithoutOverlap`,
            `$nightDimension`,
            `$model`,
            `$monitorState`,
            p1
        )
    }
}
