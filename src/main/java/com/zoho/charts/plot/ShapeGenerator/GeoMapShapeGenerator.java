/*
 * Builds the fill shapes for a geographic heat map from the features cached in a
 * GeoMapDataManager. The features that visible data entries point to are drawn in the colour the
 * chart gives each entry. The remaining features are drawn in the plot options' fill colour.
 * Features whose bounds fall wholly outside the content area are skipped in both passes. The
 * resulting shapes are wrapped in a PlotSeries and stored on the chart's GEO_HEATMAP plot object.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.RectF;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.GeoMapHelper;
import com.zoho.charts.plot.plotdata.GeoMapPlotOptions;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.GeoMapPlotObject;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.wrapper.GeoMapDataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class GeoMapShapeGenerator extends TextShapeGenerator {

    /**
     * Replaces the series on the GEO_HEATMAP plot object with a newly generated one. The cast
     * assumes that chart type is registered with a GeoMapPlotObject.
     */
    public static void generatePlotShapes(ZChart chart, GeoMapDataManager geoMapDataManager) {
        GeoMapPlotObject plotObject = (GeoMapPlotObject) chart.getPlotObjects().get(ZChart.ChartType.GEO_HEATMAP);
        PlotSeries series = generatePlotSeries(chart, geoMapDataManager);
        plotObject.setGeoMapPlotSeries(series);
    }

    public static PlotSeries generatePlotSeries(ZChart chart, GeoMapDataManager geoMapDataManager) {
        GeoMapPlotOptions options = (GeoMapPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.GEO_HEATMAP);
        PlotSeries series = new PlotSeries();
        ArrayList list = new ArrayList<>();

        series.setShapeList(list);
        list.addAll(generateFeatureShapesForData(chart, geoMapDataManager));

        return series;
    }

    /**
     * Works in two passes. The first pass styles the features that visible entries refer to. The
     * second pass styles every feature no entry claimed, so each feature is drawn at most once per
     * call.
     */
    private static List generateFeatureShapesForData(ZChart chart, GeoMapDataManager geoMapDataManager) {

        GeoMapPlotOptions options = getGeoMapPlotOptions(chart);
        List<AbstractShape> list = new ArrayList<>();
        ArrayList<DataSet> dataSetList = ChartData.getVisibleDataSetByType(chart.getData().getDataSets(), ZChart.ChartType.GEO_HEATMAP);

        RectF bounds = chart.getViewPortHandler().getContentRect();
        Transformer transformerX = chart.getPlotTransformerX();
        Transformer transformerY = chart.getPlotTransformerY();

        Map<String, DataPathShape> featureShapeMap = geoMapDataManager.getFeatureShapeMap();
        Map<String, RectF> featureBoundMap = geoMapDataManager.getFeatureBoundMap();
        // This is a new HashSet, so removing claimed keys below leaves the manager's own key
        // collection untouched.
        Set<String> featureKeySet = new HashSet<>(geoMapDataManager.getFeatureKeys());

        for (DataSet dataSet : dataSetList) {
            IShapeRenderer renderer = null;

            if (dataSet.getDataSetOption() != null) {
                renderer = dataSet.getDataSetOption().shapeRenderer;
            }

            for (Entry entry : (List<Entry>) dataSet.getValues()) {

                // Hidden entries are skipped before their key is removed, so their feature stays
                // in the set and gets the plain fill colour in the second pass.
                if (!entry.isVisible) continue;

                String key = getKey(entry, options);
                // The key is removed before the shape, bounds and viewport checks. A claimed
                // feature that fails those checks is therefore not drawn in the second pass
                // either.
                featureKeySet.remove(key);
                DataPathShape pathShape = featureShapeMap.get(key);

                if (pathShape == null || pathShape.listOfPath.isEmpty()) continue;

                RectF path = featureBoundMap.get(key);
                if (path == null) continue;

                // This is a culling test. Each edge of the content rectangle is compared with the
                // opposite edge of the feature bounds after conversion to pixels. The feature is
                // skipped only when its converted extent lies wholly beyond one edge.
                if (bounds.left > transformerX.getPixelForValue(path.right) || bounds.top > transformerY.getPixelForValue(path.bottom) ||
                        bounds.right < transformerX.getPixelForValue(path.left) || bounds.bottom < transformerY.getPixelForValue(path.top))
                    continue;

                // Stroke width and colour come from the plot options, while the fill colour is
                // chosen per dataset and entry by the chart. The entry is attached so the shape
                // can be traced back to its data.
                DataPathShape shape = GeoMapHelper.cloneAndTranslate(pathShape, transformerX, transformerY);
                shape.setStyle(Paint.Style.FILL_AND_STROKE);
                shape.setStrokeWidth(options.getStrokeWidth());
                shape.setStrokeColor(options.getStrokeColor());
                shape.setColor(chart.getColor(dataSet, entry));

                shape.setData(entry);
                if (renderer != null) {
                    shape.setRenderer(renderer);
                }

                list.add(shape);

            }
        }

        // Only features no visible entry claimed reach this pass. They get no entry data and no
        // dataset renderer.
        for (String featureKey : featureKeySet) {
            DataPathShape pathShape = featureShapeMap.get(featureKey);

            if (pathShape == null || pathShape.listOfPath.isEmpty()) continue;

            RectF path = featureBoundMap.get(featureKey);
            if (path == null) continue;

            if (bounds.left > transformerX.getPixelForValue(path.right) || bounds.top > transformerY.getPixelForValue(path.bottom) ||
                    bounds.right < transformerX.getPixelForValue(path.left) || bounds.bottom < transformerY.getPixelForValue(path.top))
                continue;

            AbstractShape shape = GeoMapHelper.cloneAndTranslate(pathShape, transformerX, transformerY);
            shape.setStyle(Paint.Style.FILL_AND_STROKE);
            shape.setStrokeWidth(options.getStrokeWidth());
            shape.setStrokeColor(options.getStrokeColor());

            shape.setColor(options.getFillColor());
            list.add(shape);
        }

        return list;
    }

    /**
     * Uses the entry's x string as the key unless the map key mode is LATLONG or LONGLAT. In those
     * modes x and y are joined with a hyphen, so x 12.5 and y 77.0 give "12.5-77.0".
     */
    public static String getKey(Entry entry, GeoMapPlotOptions options) {

        String key = entry.getxString();

        if(options.getMapKey() == GeoMapPlotOptions.GeoMapKey.LATLONG || options.getMapKey() == GeoMapPlotOptions.GeoMapKey.LONGLAT){
            key = entry.getX() + "-" + entry.getY();
        }

        return key;
    }

    private static GeoMapPlotOptions getGeoMapPlotOptions(ZChart chart) {
        return (GeoMapPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.GEO_HEATMAP);
    }
}
