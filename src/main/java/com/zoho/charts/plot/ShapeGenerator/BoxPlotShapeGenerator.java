/*
 * Builds the box-plot series with the inherited bar-range generator and stores it on the chart's
 * BOXPLOT plot object, which must already be among the chart's plot objects.
 */
package com.zoho.charts.plot.ShapeGenerator;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.shape.BoxPlotObject;

public abstract class BoxPlotShapeGenerator extends BarRangeShapeGenerator {

    public static void generatePlotShapes(ZChart zChart) {
        BoxPlotObject boxPlotObject = (BoxPlotObject) zChart.getPlotObjects().get(ZChart.ChartType.BOXPLOT);
        boxPlotObject.setBoxPlotSeries(generatePlotSeries(zChart, ZChart.ChartType.BOXPLOT));
    }
}
