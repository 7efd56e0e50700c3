/*
 * Builds the series for a MARIMEKKO chart through the inherited bar series generator and stores it
 * on the chart's MARIMEKKO plot object.
 */
package com.zoho.charts.plot.ShapeGenerator;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.shape.MariMekkoPlotObject;
import com.zoho.charts.shape.PlotSeries;

public abstract class MariMekkoShapeGenerator extends BarShapeGenerator {

    public static void generatePlotShapes(ZChart chart) {
        MariMekkoPlotObject plotObject = (MariMekkoPlotObject) chart.getPlotObjects().get(ZChart.ChartType.MARIMEKKO);
        PlotSeries series = generatePlotSeries(chart, ZChart.ChartType.MARIMEKKO);
        plotObject.setMariMekkoSeries(series);
    }

}
