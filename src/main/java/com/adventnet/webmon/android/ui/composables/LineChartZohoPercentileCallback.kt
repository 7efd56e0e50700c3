/*
 * Draws a percentile label across a line chart. When the chart has prepared its shapes, one
 * TextShape is centred horizontally in the plot area at the pixel height of percentile95 and given
 * a formatted caption. After the chart renders, the shape is painted on top. Unlike the nullable
 * variant, percentile95 is required here, so the label is laid out on every call.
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
import kotlin.jvm.internal.Ref

class LineChartZohoPercentileCallback internal constructor(
    private val percentile95: Double,
    private val chartRef: Ref.ObjectRef<ZChart>,
    private val percentileDataShape: TextShape,
    private val labelContext: Context,
    private val percentile: Any?,
    private val textSize: Float,
    private val context: Context
) : SingleChart.PreRenderCallBack {
    override fun onPreDraw(
        chart: ZChart?,
        canvas: Canvas?,
        backPaint: Paint?
    ) {
    }

    /**
     * The chart passed in is ignored. chartRef.element is read at call time, so this uses whatever
     * chart the ref holds by then.
     */
    override fun onShapesPrepared(
        chart: ZChart?,
        yInnerShapes: HashMap<ZChart.ChartType, IPlotObject>?
    ) {
        chartRef.element.highlightShapes.clear()
        percentileDataShape.setX(chartRef.element.getContentRect().centerX())
        percentileDataShape.setY(chartRef.element.getYTransformer(0).getPixelForValue(percentile95))
        val string =
            labelContext.getString(R.string.s247_monitor_detail_percentile)
        // The caption is built from percentile, not percentile95. The two are passed in
        // separately, so the text can show a different value from the one that sets the y
        // position.
        val percentileDataDescription: String = String.format(string, percentile)
        percentileDataShape.setText(percentileDataDescription)
        percentileDataShape.setTextSize(textSize)
        percentileDataShape.setColor(context.getColor(R.color.rca_failure))
        percentileDataShape.setAlign(Paint.Align.CENTER)
    }

    override fun onPostDraw(
        chart: ZChart?,
        canvas: Canvas?,
        backPaint: Paint?
    ) {
        // This runs after the chart has drawn, so the label is painted over the lines and axes.
        percentileDataShape.draw(canvas, backPaint)
    }
}
