/*
 * Finds which sunburst arc lies under a touch point. It first measures the point's distance from
 * the chart center. It then walks the arc shapes of the sunburst series and keeps one that is
 * enabled, whose ring band holds that distance and which contains the point. getHighlight turns
 * the matched entry into a Highlight, and getEntryForHighlight repeats the same search from the
 * pixel position stored in a Highlight.
 */
package com.zoho.charts.model.highlights.PolyUtils;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.highlights.Highlight;
import com.zoho.charts.model.highlights.PieRadarHighlighter;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.PieHelper;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.SunBurstPlotObject;

import java.util.List;

public class SunBurstHighlighter extends PieRadarHighlighter {

    public SunBurstHighlighter(ZChart chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        float distance = PieHelper.distanceToCenter(mChart, x, y);
        SunBurstPlotObject sbObject = (SunBurstPlotObject) mChart.getPlotObjects().get(ZChart.ChartType.SUNBURST);
        Entry values = null;
        if (sbObject.getSunBurstSeries() != null) {
            for (IShape shape : (List<IShape>) sbObject.getSunBurstSeries().getShapeList()) {
                ArcShape barShape = (ArcShape) shape;
                // The ring test uses strict bounds, so a touch exactly on an inner or outer radius
                // is rejected before the shape's own contains check runs.
                if (distance > barShape.getInnerArcRadius() && distance < barShape.getRadius()) {
                    if (shape.isEnabled() && shape.contains(x, y)) {
                        // The loop does not stop here, so when several arcs match, the last one in
                        // the shape list wins.
                        values = (Entry) ((AbstractShape) shape).getData();
                    }
                }
            }
        }
        // Reached when the series is absent or no enabled arc contains the point.
        if (values == null) {
            return null;
        }
        // The entry may belong to a child level, so its data set is found through a child-entry
        // lookup; the data index is always 0.
        DataSet dataSet = mChart.getData().getDataSetForChildEntry(values);
        int dataSetIndex = mChart.getData().getIndexOfDataSet(dataSet);
        return new Highlight(values.getX(), values.getY(), x, y, dataSetIndex, 0, dataSet.getAxisDependency());
    }

    @Override
    protected Highlight getClosestHighlight(DataSet dataSet, int index, float x, float y) {
        // No per-data-set nearest search is done for sunbursts, so this always yields null.
        return null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        if (mChart == null) {
            return null;
        }
        // The search uses the stored touch pixels, not the entry's x and y values.
        final float x = highlight.getXPx();
        final float y = highlight.getYPx();
        float distance = PieHelper.distanceToCenter(mChart, x, y);
        SunBurstPlotObject sbObject = (SunBurstPlotObject) mChart.getPlotObjects().get(ZChart.ChartType.SUNBURST);
        if (sbObject.getSunBurstSeries() != null) {
            for (IShape shape : (List<IShape>) sbObject.getSunBurstSeries().getShapeList()) {
                ArcShape barShape = (ArcShape) shape;
                if (distance > barShape.getInnerArcRadius() && distance < barShape.getRadius()) {
                    if (shape.isEnabled() && shape.contains(x, y)) {
                        Entry values = (Entry) ((AbstractShape) shape).getData();
                        // The first matching arc is returned, whereas getHighlight keeps the last
                        // match.
                        return values;
                    }
                }
            }
        }
        return null;
    }
}
