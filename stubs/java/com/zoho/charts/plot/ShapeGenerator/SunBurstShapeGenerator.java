// Stand-in for com.zoho.charts.plot.ShapeGenerator.SunBurstShapeGenerator (chart library class missing from the tree):
// turns the sunburst layout (level -> list of node maps with start/end angle and the node's entry)
// into ring arcs, one ring per level.
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.PointF;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.SunBurstPlotObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SunBurstShapeGenerator extends TextShapeGenerator {

    public static void generatePlotShapes(ZChart chart, Map entryConfigMap) {
        SunBurstPlotObject plotObject = (SunBurstPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SUNBURST);
        PlotSeries series = new PlotSeries();
        List shapes = new ArrayList();
        series.setShapeList(shapes);
        if (entryConfigMap != null && !entryConfigMap.isEmpty()) {
            MPPointF c = chart.getCenterOffsets();
            float radius = Math.min(chart.getViewPortHandler().contentWidth(), chart.getViewPortHandler().contentHeight()) / 2f;
            float ring = radius / entryConfigMap.size();
            int level = 0;
            for (Object key : entryConfigMap.keySet()) {
                Object nodes = entryConfigMap.get(key);
                if (nodes instanceof List) {
                    for (Object n : (List) nodes) {
                        if (!(n instanceof Map)) continue;
                        Map node = (Map) n;
                        float start = number(node.get("startAngle"));
                        float end = number(node.get("endAngle"));
                        ArcShape arc = new ArcShape();
                        arc.setCenter(new PointF(c.x, c.y));
                        arc.setInnerArcRadius(ring * level);
                        arc.setInnerArcEnabled(level > 0);
                        arc.setRadius(ring * (level + 1));
                        arc.setStartAngle(start);
                        arc.setSliceAngle(end - start);
                        Object color = node.get("color");
                        if (color instanceof Number) arc.setColor(((Number) color).intValue());
                        arc.setData(node.get("entry"));
                        shapes.add(arc);
                    }
                }
                level++;
            }
        }
        if (plotObject != null) {
            plotObject.setSunBurstSeries(series);
        }
    }

    private static float number(Object o) {
        return o instanceof Number ? ((Number) o).floatValue() : 0f;
    }
}
