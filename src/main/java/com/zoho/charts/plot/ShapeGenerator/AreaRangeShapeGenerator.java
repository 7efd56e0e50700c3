/*
 * Builds the area-range series with the inherited line-series generator and stores it on the
 * chart's AREA_RANGE plot object, which must already be among the chart's plot objects.
 */
package com.zoho.charts.plot.ShapeGenerator;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.shape.AreaRangePlotObject;

public abstract class AreaRangeShapeGenerator extends LineShapeGenerator{

    public static void generatePlotShapes(ZChart zChart) {
        AreaRangePlotObject areaRangePlotObject = (AreaRangePlotObject) zChart.getPlotObjects().get(ZChart.ChartType.AREA_RANGE);
        areaRangePlotObject.setAreaRangeSeries(generatePlotSeries(zChart,ZChart.ChartType.AREA_RANGE));
    }
}
