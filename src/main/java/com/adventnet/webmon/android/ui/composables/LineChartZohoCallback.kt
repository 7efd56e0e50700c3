/*
 * Draws a percentile label on a line chart. The label is placed and styled when the chart's shapes
 * are prepared, and it is painted in the post-draw step so it sits above the chart. The pre-draw
 * step does nothing.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.adventnet.webmon.android.R
import com.zoho.charts.plot.charts.SingleChart
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.shape.TextShape
import com.zoho.charts.shape.IPlotObject

import java.util.HashMap

import kotlin.jvm.internal.Ref

class LineChartZohoCallback(
    private val chartRef: Ref.ObjectRef<ZChart>,
    private val textShape: TextShape,
    private val percentile95: String,
    private val context: Context,
) : SingleChart.PreRenderCallBack {
    override fun onPreDraw(chart: ZChart?, canvas: Canvas?, paint: Paint?) {
    }

    override fun onPostDraw(chart: ZChart?, canvas: Canvas?, paint: Paint?) {
        // Painting happens after the chart is drawn, so the label is not covered by the plot.
        textShape.draw(canvas, paint)
    }

    // Places the percentile label at the centre of the chart, at the height of the percentile value
    override fun onShapesPrepared(chart: ZChart?, map: HashMap<ZChart.ChartType, IPlotObject>?) {
        // chartRef must already hold the chart, or the !! throws NullPointerException. Any
        // existing highlight shapes are cleared first.
        chartRef.element!!.highlightShapes.clear()
        textShape.x = chartRef.element!!.contentRect.centerX()
        // The transformer of y axis 0 turns the value into a pixel row, which sets the label's
        // height.
        textShape.y = chartRef.element!!.getYTransformer(0).getPixelForValue(percentile95)
        textShape.text = String.format(
            context.getString(R.string.s247_monitor_detail_percentile),
            percentile95
        )
        textShape.textSize = 30f
        textShape.color = context.getColor(R.color.rca_failure)
        textShape.align = Paint.Align.CENTER
    }
}
