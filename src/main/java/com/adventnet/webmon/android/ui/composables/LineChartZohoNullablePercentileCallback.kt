/*
 * Sets up a chart pre-render callback that puts a percentile label on a line chart, but only when
 * a percentile value is present. When the chart has prepared its shapes, one shared TextShape is
 * placed and styled using the chart held in the ref. After the chart has drawn, that shape is
 * painted on the canvas, so the label appears above the plotted lines.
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

class LineChartZohoNullablePercentileCallback internal constructor(
    private val percentile95: Double?,
    private val chartRef: Ref.ObjectRef<ZChart>,
    private val percentileDataShape: TextShape,
    private val labelContext: Context,
    private val percentile: Any?,
    private val textSize: Float,
    private val context: Context
) : SingleChart.PreRenderCallBack {
    /**
     * Nothing is needed before drawing, because the label is set up in onShapesPrepared.
     */
    override fun onPreDraw(
        chart: ZChart?,
        canvas: Canvas?,
        backPaint: Paint?
    ) {

    }

    /**
     * Same as LineChartZohoPercentileCallback.onShapesPrepared, except it handles a missing percentile.
     * chartRef.element is read when called, and the chart argument is not used.
     */
    override fun onShapesPrepared(
        chart: ZChart?,
        yInnerShapes: HashMap<ZChart.ChartType, IPlotObject>?
    ) {
        // When percentile95 is null, the shape keeps whatever text and position it already had,
        // and onPostDraw still draws it.
        if (percentile95 != null) {
            chartRef.element.highlightShapes.clear()
            // X is the horizontal centre of the plot area, and Y maps percentile95 to a pixel
            // through the first y-axis transformer (index 0).
            percentileDataShape.setX(chartRef.element.getContentRect().centerX())
            percentileDataShape.setY(
                chartRef.element.getYTransformer(0).getPixelForValue(percentile95)
            )
            val string =
                labelContext.getString(R.string.s247_monitor_detail_percentile)
            val percentileDataDescription = String.format(string, percentile)
            percentileDataShape.setText(percentileDataDescription)
            percentileDataShape.setTextSize(textSize)
            percentileDataShape.setColor(context.getColor(R.color.rca_failure))
            percentileDataShape.setAlign(Paint.Align.CENTER)
        }

    }

    override fun onPostDraw(
        chart: ZChart?,
        canvas: Canvas?,
        backPaint: Paint?
    ) {
        percentileDataShape.draw(canvas, backPaint)
    }
}
