/*
 * Hit-tests touches on a geo heat map against the region outlines drawn by the plot series. Each
 * shape's path objects become one or more polygons: points with coordinates add vertices, and a
 * close marker with NaN coordinates ends a ring and tests it. Whatever remains after the path ends
 * is tested as a final ring. A hit yields a highlight keyed by the region string from
 * GeoMapShapeGenerator.getKey, and getEntryForHighlight finds the entry again by comparing that
 * key across visible entries.
 */
package com.zoho.charts.model.highlights;

import android.util.Log;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.highlights.PolyUtils.Point;
import com.zoho.charts.model.highlights.PolyUtils.Polygon;
import com.zoho.charts.plot.ShapeGenerator.GeoMapShapeGenerator;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.helper.GeoMapHelper;
import com.zoho.charts.plot.plotdata.GeoMapPlotOptions;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.GeoMapPlotObject;
import com.zoho.charts.shape.IShape;

import java.util.List;

public class GeoMapHighlighter implements IHighlighter {
    ZChart chart;

    public GeoMapHighlighter(ZChart chart) {
        this.chart = chart;
    }

    @Override
    public Highlight getHighlight(float xDistance, float yDistance) {
        try {

            GeoMapPlotObject geoMapPlotObject = (GeoMapPlotObject) (chart.getPlotObjects()).get(ZChart.ChartType.GEO_HEATMAP);
            // A missing plot object, series or shape list means there is nothing to hit, so no
            // highlight is returned.
            if (geoMapPlotObject == null || geoMapPlotObject.getGeoMapPlotSeries() == null || geoMapPlotObject.getGeoMapPlotSeries().getShapeList() == null)
                return null;
            List<IShape> shapeList = geoMapPlotObject.getGeoMapPlotSeries().getShapeList();
            Polygon.Builder polyBuilder = null;
            GeoMapPlotOptions options = GeoMapHelper.getGeoMapPlotOptions(chart);
            for (IShape iShape : shapeList) {
                // A shape of another type fails this cast, and the catch below turns that into a
                // null result.
                DataPathShape shape = (DataPathShape) iShape;
                Entry entry = (Entry) shape.getData();
                if (entry != null) {
                    polyBuilder = new Polygon.Builder();
                    for (DataPathShape.PathObject po : (List<DataPathShape.PathObject>) shape.getListOfPath()) {
                        // Only points with real coordinates become vertices; a NaN point is either
                        // a ring terminator, handled next, or ignored.
                        if (!Float.isNaN(po.x) && !Float.isNaN(po.y)) {
                            polyBuilder.addVertex(new Point(po.x, po.y));
                        } else if (po instanceof DataPathShape.ClosePathObject) {
                            // Testing each closed ring on its own lets a region drawn as several
                            // separate outlines match a touch inside any one of them.
                            polyBuilder.close();
                            Polygon polygon = polyBuilder.build();
                            Point point = new Point(xDistance, yDistance);
                            if (polygon.contains(point)) {
                                DataSet dataSet = chart.getData().getDataSetForEntry(entry);
                                String key = GeoMapShapeGenerator.getKey(entry, options);
                                // The x slot carries the region key instead of a numeric x, the
                                // data index is 0 and the axis is LEFT.
                                return new Highlight(key, entry.getY(), xDistance, yDistance, chart.getData().getIndexOfDataSet(dataSet), 0, YAxis.AxisDependency.LEFT);
                            }
                            // Resetting clears the vertices so that the next ring of the same
                            // shape starts empty.
                            polyBuilder.reset();
                        }
                    }
                    // The vertices after the last close marker, or the whole path when it has no
                    // marker, form the final ring tested here.
                    polyBuilder.close();
                    Polygon polygon = polyBuilder.build();
                    Point point = new Point(xDistance, yDistance);
                    if (polygon.contains(point)) {
                        DataSet dataSet = chart.getData().getDataSetForEntry(entry);
                        String key = GeoMapShapeGenerator.getKey(entry, options);
                        return new Highlight(key, entry.getY(), xDistance, yDistance, chart.getData().getIndexOfDataSet(dataSet), 0, YAxis.AxisDependency.LEFT);
                    }
                    polyBuilder.reset();
                }
            }
        } catch (Exception e) {
            Log.e("error in GeoHighlighter", "" + e);
        }
        return null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        GeoMapPlotOptions options = GeoMapHelper.getGeoMapPlotOptions(chart);
        List<DataSet> dataSets = ChartData.getVisibleDataSetByType(chart.getData().getDataSets(), ZChart.ChartType.GEO_HEATMAP);
        for (DataSet dataSet : dataSets) {
            for (Entry entry : (List<Entry>) dataSet.getValues()) {
                if (!entry.isVisible) {
                    continue;
                }
                String key = GeoMapShapeGenerator.getKey(entry, options);
                // The key is compared with equals against the string stored in the highlight, so
                // entries whose key is null never match.
                if (key != null && (key.equals(highlight.getmXString()))) {
                    return entry;
                }
            }
        }
        return null;
    }
}
