// Stand-in for com.zoho.charts.plot.ShapeGenerator.PieShapeGenerator (chart library class missing from the tree):
// one ArcShape per visible entry of the visible pie data sets, sized by the entry's share of the total.
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.PointF;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.PieHelper;
import com.zoho.charts.plot.plotdata.PolarPlotBase;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.PiePlotObject;
import com.zoho.charts.shape.PlotSeries;

import java.util.ArrayList;
import java.util.List;

public abstract class PieShapeGenerator extends TextShapeGenerator {

    public static void generatePlotShapes(ZChart chart) {
        PiePlotObject plotObject = (PiePlotObject) chart.getPlotObjects().get(ZChart.ChartType.PIE);
        if (plotObject != null) {
            plotObject.setPieSeries(generatePlotSeries(chart));
        }
    }

    public static PlotSeries generatePlotSeries(ZChart chart) {
        PlotSeries series = new PlotSeries();
        List shapes = new ArrayList();
        series.setShapeList(shapes);
        if (chart.getData() == null) {
            return series;
        }
        Object option = chart.getPlotOptions().get(ZChart.ChartType.PIE);
        PolarPlotBase polar = option instanceof PolarPlotBase ? (PolarPlotBase) option : null;
        float maxAngle = polar == null ? 360f : polar.getMaxAngle();
        float angle = polar == null ? 0f : polar.mRotationAngle;
        MPPointF c = chart.getCenterOffsets();
        PointF center = new PointF(c.x, c.y);
        float radius = PieHelper.getRadius(chart);
        float inner = PieHelper.getInnerRadius(chart);
        List<DataSet> sets = chart.getData().getDataSetByType(ZChart.ChartType.PIE);
        double total = 0;
        for (DataSet set : sets) {
            if (set.isEmptyOrHidden()) continue;
            for (Object o : set.getValues()) {
                Entry e = (Entry) o;
                if (e.isVisible && !Double.isNaN(e.getY())) total += Math.abs(e.getY());
            }
        }
        if (total == 0) {
            return series;
        }
        for (DataSet set : sets) {
            if (set.isEmptyOrHidden()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = (Entry) set.getEntryForIndex(i);
                if (!e.isVisible || Double.isNaN(e.getY())) continue;
                float slice = (float) (Math.abs(e.getY()) / total * maxAngle);
                ArcShape arc = new ArcShape();
                arc.setCenter(center);
                arc.setRadius(radius);
                arc.setStartAngle(angle);
                arc.setSliceAngle(slice);
                arc.setInnerArcRadius(inner);
                arc.setInnerArcEnabled(inner > 0);
                arc.setColor(set.getColor(i));
                arc.setData(e);
                shapes.add(arc);
                angle += slice;
            }
        }
        return series;
    }
}
