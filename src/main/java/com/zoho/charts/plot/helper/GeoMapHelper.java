/*
 * Converts SVG path data into DataPathShape objects, moves them into pixel space and measures
 * them. Parsing is delegated to the shared SVGPathParser instance. Cloning walks the path commands
 * in order and rebuilds a new shape, passing every x through the X Transformer and every y through
 * the Y Transformer. Bounding works on the untransformed coordinates and writes into a
 * caller-supplied rectangle. The plot-options lookup reads the entry stored under the GEO_HEATMAP
 * key.
 */
package com.zoho.charts.plot.helper;

import android.graphics.RectF;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.GeoMapPlotOptions;
import com.zoho.charts.plot.utils.SVGPathParser;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.shape.DataPathShape;

import java.util.ArrayList;

public abstract class GeoMapHelper {
    public static DataPathShape parseSVGPathString(String svgPathData) {
        return SVGPathParser.getInstance().parsePath(svgPathData);
    }

    /**
     * Builds a separate shape and leaves the input's path list unchanged, so the same parsed shape
     * can be projected again after the transformers change.
     */
    public static DataPathShape cloneAndTranslate(DataPathShape dataPathShape, Transformer xTransformer, Transformer yTransformer) {
        DataPathShape newDataPathShape = new DataPathShape();
        ArrayList<DataPathShape.PathObject> listOfPath = dataPathShape.getListOfPath();
        for (DataPathShape.PathObject pathObject : listOfPath) {
            if (pathObject instanceof DataPathShape.MovePathObject) {
                float x = xTransformer.getPixelForValue(pathObject.x);
                float y = yTransformer.getPixelForValue(pathObject.y);
                newDataPathShape.moveTo(x, y);
            } else if (pathObject instanceof DataPathShape.LinePathObject) {
                float x = xTransformer.getPixelForValue(pathObject.x);
                float y = yTransformer.getPixelForValue(pathObject.y);
                newDataPathShape.lineTo(x, y);
            } else if (pathObject instanceof DataPathShape.CubicPathObject) {
                // The cast is needed to reach the control-point fields, which PathObject does not
                // expose.
                DataPathShape.CubicPathObject cubicBezierPathData = (DataPathShape.CubicPathObject) pathObject;
                float x = xTransformer.getPixelForValue(pathObject.x);
                float y = yTransformer.getPixelForValue(pathObject.y);

                float controlX1 = xTransformer.getPixelForValue(cubicBezierPathData.controlX1);
                float controlY1 = yTransformer.getPixelForValue(cubicBezierPathData.controlY1);

                float controlX2 = xTransformer.getPixelForValue(cubicBezierPathData.controlX2);
                float controlY2 = yTransformer.getPixelForValue(cubicBezierPathData.controlY2);

                // The end point is passed before the two control points, the argument order this
                // cubicTo call uses.
                newDataPathShape.cubicTo(x, y, controlX1, controlY1, controlX2, controlY2);
            } else if (pathObject instanceof DataPathShape.ClosePathObject) {
                // Close commands carry no coordinates, so there is nothing to transform.
                newDataPathShape.close();
            } else {
                // Path objects of any other type are not copied into the result.
                pathObject.toString();
            }
        }
        return newDataPathShape;
    }

    /**
     * Only each object's own x and y are considered, so cubic control points are not included in
     * the bound, and a path with no coordinate-bearing objects leaves the rectangle untouched.
     */
    public static void calcBound(DataPathShape pathData, RectF bound) {
        ArrayList<DataPathShape.PathObject> listOfPath = pathData.getListOfPath();
        boolean firstPoint = true;
        for (DataPathShape.PathObject pathObject : listOfPath) {
            if (pathObject instanceof DataPathShape.ClosePathObject) {
                // close commands carry no coordinates
            } else {
                // The first point seeds all four edges; points (2,5), (8,1), (4,9) then give left
                // 2, right 8, top 1, bottom 9.
                if (firstPoint) {
                    bound.left = bound.right = pathObject.x;
                    bound.top = bound.bottom = pathObject.y;
                    firstPoint = false;
                } else {
                    // else-if is enough because once left is at most right, a value cannot both
                    // exceed right and fall below left.
                    if (pathObject.x > bound.right) {
                        bound.right = pathObject.x;
                    } else if (pathObject.x < bound.left) {
                        bound.left = pathObject.x;
                    }

                    if (pathObject.y > bound.bottom) {
                        bound.bottom = pathObject.y;
                    } else if (pathObject.y < bound.top) {
                        bound.top = pathObject.y;
                    }
                }
            }
        }
    }
    public static GeoMapPlotOptions getGeoMapPlotOptions(ZChart chart) {
        // The cast throws if a different options type is stored under GEO_HEATMAP.
        GeoMapPlotOptions geoMapPlotOptions=(GeoMapPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.GEO_HEATMAP);
        return geoMapPlotOptions;
    }
}
