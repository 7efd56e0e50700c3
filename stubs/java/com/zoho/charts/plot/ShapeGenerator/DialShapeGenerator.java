// Stand-in for com.zoho.charts.plot.ShapeGenerator.DialShapeGenerator (chart library class missing from the tree):
// draws a dial as one arc band per visible entry of the dial data sets over the y-axis range.
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.PointF;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.PolarPlotBase;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.DialPlotObject;
import com.zoho.charts.shape.PlotSeries;

import java.util.ArrayList;
import java.util.List;

public abstract class DialShapeGenerator extends TextShapeGenerator {

    public static void generatePlotShapes(ZChart chart) {
        DialPlotObject plotObject = (DialPlotObject) chart.getPlotObjects().get(ZChart.ChartType.DIAL);
        if (plotObject == null) {
            return;
        }
        PlotSeries series = new PlotSeries();
        List shapes = new ArrayList();
        series.setShapeList(shapes);
        Object option = chart.getPlotOptions().get(ZChart.ChartType.DIAL);
        float innerPercent = option instanceof PolarPlotBase ? ((PolarPlotBase) option).innerRadiusPercent : 0.7f;
        MPPointF c = chart.getCenterOffsets();
        float radius = Math.min(chart.getViewPortHandler().contentWidth(), chart.getViewPortHandler().contentHeight()) / 2f;
        for (Object o : chart.getData().getDataSetByType(ZChart.ChartType.DIAL)) {
            DataSet set = (DataSet) o;
            if (set.isEmptyOrHidden()) continue;
            Transformer angles = chart.getYTransformer(set.getAxisIndex());
            float start = angles.getPixelForValue(angles.getScaleMin());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = (Entry) set.getEntryForIndex(i);
                if (!e.isVisible || Double.isNaN(e.getY())) continue;
                ArcShape arc = new ArcShape();
                arc.setCenter(new PointF(c.x, c.y));
                arc.setRadius(radius);
                arc.setInnerArcRadius(radius * innerPercent);
                arc.setInnerArcEnabled(true);
                arc.setStartAngle(start);
                arc.setSliceAngle(angles.getPixelForValue(e.getY()) - start);
                arc.setColor(set.getColor(i));
                arc.setData(e);
                shapes.add(arc);
            }
        }
        plotObject.setDialSeries(series);
    }
}
