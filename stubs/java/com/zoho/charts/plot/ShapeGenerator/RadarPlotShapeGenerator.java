// Stand-in for com.zoho.charts.plot.ShapeGenerator.RadarPlotShapeGenerator (chart library class missing from the tree):
// radar series: one closed DataPathShape per radar data set through its points (x value -> angle by
// the x PolarTransformer, y value -> distance from the centre by the y transformer), with a "fill"
// sub-shape for filled sets. Written from its callers (ZChart, RadarHelper).
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Color;
import android.graphics.Paint;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.datasetoption.AreaRadarDataSetOption;
import com.zoho.charts.model.datasetoption.LineDatasetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.RadarPlotObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class RadarPlotShapeGenerator extends TextShapeGenerator {

    private static final MPPointF POSITION = MPPointF.getInstance();

    public static void generatePlotShapes(ZChart chart) {
        RadarPlotObject plotObject = (RadarPlotObject) chart.getPlotObjects().get(ZChart.ChartType.RADAR);
        if (plotObject != null) {
            plotObject.setRadarPlotSeries(generatePlotSeries(chart));
        }
    }

    public static PlotSeries generatePlotSeries(ZChart chart) {
        PlotSeries series = new PlotSeries();
        List shapes = new ArrayList();
        series.setShapeList(shapes);
        if (chart.getData() == null) {
            return series;
        }
        List<DataSet> sets = chart.getData().getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            DataSet set = sets.get(i);
            if (set.chartType != ZChart.ChartType.RADAR || set.isEmptyOrHidden()) continue;
            Map axisValues = chart.getFinalYDataValues().get(set.getAxisIndex());
            Map values = axisValues == null ? null : (Map) axisValues.get(i);
            if (values == null || values.isEmpty()) continue;
            List<double[]> points = new ArrayList<>();
            for (Object v : values.values()) {
                double[] p = (double[]) v;
                if (p != null && p.length > 1 && !Double.isNaN(p[0]) && !Double.isNaN(p[1])) points.add(p);
            }
            if (points.isEmpty()) continue;
            double[] x = new double[points.size()];
            double[] y = new double[points.size()];
            double[] base = new double[points.size()];
            for (int p = 0; p < points.size(); p++) {
                x[p] = points.get(p)[0];
                y[p] = points.get(p)[1];
                base[p] = points.get(p).length > 2 && !Double.isNaN(points.get(p)[2]) ? points.get(p)[1] - points.get(p)[2] : 0;
            }
            DataPathShape shape = generate(chart, set, x, y);
            shape.setData(set);
            shape.setLabel(set.getLabel());
            shape.setSubShapes(new ArrayList());
            if (set.getDataSetOption() instanceof AreaRadarDataSetOption && ((AreaRadarDataSetOption) set.getDataSetOption()).drawFilled) {
                DataPathShape fill = generateStackFill(x, x, y, base, chart, set,
                        ((AreaRadarDataSetOption) set.getDataSetOption()).mode, chart.getCenterOffsets());
                shape.addSubShape(fill);
            }
            shapes.add(shape);
        }
        return series;
    }

    public static DataPathShape generate(ZChart chart, DataSet set, double[] x, double[] y) {
        DataPathShape shape = new DataPathShape();
        MPPointF center = chart.getCenterOffsets();
        for (int i = 0; i < x.length && i < y.length; i++) {
            point(chart, set, center, x[i], y[i]);
            if (i == 0) {
                shape.moveTo(POSITION.x, POSITION.y);
            } else {
                shape.lineTo(POSITION.x, POSITION.y);
            }
        }
        if (x.length > 0) {
            shape.close();
        }
        int lineWidth = set.getDataSetOption() instanceof LineDatasetOption ? ((LineDatasetOption) set.getDataSetOption()).lineWidth : 2;
        shape.setColor(set.getColor());
        shape.setStyle(Paint.Style.STROKE);
        shape.setStrokeWidth(Utils.convertDpToPixel(lineWidth));
        return shape;
    }

    /** The band between the (x1, y1) outline and the (x2, y2) outline, as one filled shape. */
    public static DataPathShape generateStackFill(double[] x1, double[] x2, double[] y1, double[] y2, ZChart chart,
                                                  DataSet set, LineDatasetOption.Mode mode, MPPointF center) {
        DataPathShape fill = new DataPathShape();
        for (int i = 0; i < x1.length && i < y1.length; i++) {
            point(chart, set, center, x1[i], y1[i]);
            if (i == 0) {
                fill.moveTo(POSITION.x, POSITION.y);
            } else {
                fill.lineTo(POSITION.x, POSITION.y);
            }
        }
        if (x1.length > 0) {
            point(chart, set, center, x1[0], y1[0]);
            fill.lineTo(POSITION.x, POSITION.y);
        }
        for (int i = Math.min(x2.length, y2.length) - 1; i >= 0; i--) {
            point(chart, set, center, x2[i], y2[i]);
            fill.lineTo(POSITION.x, POSITION.y);
        }
        if (x2.length > 0 && y2.length > 0) {
            point(chart, set, center, x2[x2.length - 1], y2[y2.length - 1]);
            fill.lineTo(POSITION.x, POSITION.y);
        }
        fill.close();
        fill.setLabel("fill");
        fill.setData(set);
        fill.setColor(set.getColor());
        fill.setAlpha(Math.min(Color.alpha(set.getColor()), 90));
        fill.setStyle(Paint.Style.FILL);
        return fill;
    }

    private static void point(ZChart chart, DataSet set, MPPointF center, double x, double y) {
        float angle = chart.getXTransformer().getPixelForValue(x);
        float radius = chart.getYTransformer(set.getAxisIndex()).getPixelForValue(y);
        Utils.getPosition(center, radius, angle, POSITION);
    }
}
