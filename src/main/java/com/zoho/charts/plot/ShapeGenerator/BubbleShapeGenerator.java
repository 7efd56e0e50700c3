/*
 * Turns bubble data into marker shapes and optional value labels, and generatePlotShapes stores
 * the result on the chart's BUBBLE plot object. generatePlotSeries walks every BUBBLE data set,
 * reads its values from the chart's final Y data keyed by axis and data-set index, and transforms
 * them to pixels. It sizes each visible, in-range marker by interpolating its size value between
 * the visible minimum and maximum into the configured pixel range. generateLabels places each
 * centred label, swapping coordinates on a rotated chart. The static Paint and FSize are shared by
 * every call and rewritten per data set and per label.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.AxisChartDataSetOption;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.BubblePlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.Interpolator;
import com.zoho.charts.plot.utils.InterpolatorInstanciator;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BubblePlotObject;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.TextShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BubbleShapeGenerator extends TextShapeGenerator {

    /**
     * Restyled from each data set before its points are walked; TEXT_SIZE is overwritten by each
     * label measurement.
     */
    private static final Paint TEXT_PAINT = new Paint();
    private static final FSize TEXT_SIZE = FSize.getInstance(0,0);

    public static void generatePlotShapes(ZChart zChart) {
        BubblePlotObject bubblePlotObject = (BubblePlotObject) zChart.getPlotObjects().get(ZChart.ChartType.BUBBLE);
        bubblePlotObject.setBubbleSeries(generatePlotSeries(zChart));
    }

    /**
     * Returns the markers as the shape list and the labels as sub-shapes. If no BUBBLE data set is
     * non-empty and visible, or an exception is caught, no sub-shapes are attached. Exceptions are
     * logged, not thrown, and markers built before a failure are kept.
     */
    public static PlotSeries generatePlotSeries(ZChart zChart) {
        PlotSeries series = new PlotSeries();
        List shapeList = new ArrayList<>();

        List<DataSet> dataSets = zChart.getData().getDataSetByType(ZChart.ChartType.BUBBLE);
        boolean isVisible = false;
        for (DataSet set : dataSets) {
            if (set.isNotEmptyAndVisible()) {
                isVisible = true;
                break;
            }
        }
        if (!isVisible) {
            series.setShapeList(shapeList);
            return series;
        }

        // The loop walks all data sets, not only BUBBLE ones, so i stays each data set's index in
        // the full list, which is the index used to look up finalYData.
        List<DataSet> dataSetList = zChart.getData().getDataSets();
        int sizeIndex = ((BubblePlotOptions) zChart.getPlotOptions().get(ZChart.ChartType.BUBBLE)).sizeIndex;
        DataSet dataSet;
        double[] yValues, xValues;
        MPPointF anchorPoint;

        HashMap finalYData = zChart.getFinalYDataValues();
        HashMap xData;

        // getMinSize never returns more than 0, so the size domain runs from at most 0 up to the
        // largest size.
        double minSize = getMinSize(zChart.getData().getDataSetByType(ZChart.ChartType.BUBBLE), sizeIndex);
        double maxSize = getMaxSize(zChart.getData().getDataSetByType(ZChart.ChartType.BUBBLE), sizeIndex);
        BubblePlotOptions option = (BubblePlotOptions) zChart.getPlotOptions().get(ZChart.ChartType.BUBBLE);
        Interpolator dataInterpolator = InterpolatorInstanciator.getInterpolator(minSize, maxSize);
        // A size's percentage of the data domain is mapped onto the minimum-to-maximum pixel
        // diameter.
        Interpolator interpolator = InterpolatorInstanciator.getInterpolator(option.minimumShapeSizeInPixel, option.maximumShapeSizeInPixel);

        boolean valuesToBeDrawn = zChart.getDataLabelRenderingMode() != SingleChart.DataLabelRenderingMode.SHOW_ALL;
        int index;
        boolean isChartRotated = zChart.isRotated();

        try{
            List subShapes = new ArrayList<>();
            // Pixel bounds for culling points along the x direction; on a rotated chart the
            // content rect's top and bottom take that role.
            float xMin = zChart.getViewPortHandler().getContentRect().left;
            float xMax = zChart.getViewPortHandler().getContentRect().right;
            if(zChart.isRotated()){
                xMin = zChart.getViewPortHandler().getContentRect().top;
                xMax = zChart.getViewPortHandler().getContentRect().bottom;
            }
            // The bounds are widened by half the largest bubble, so a bubble whose centre lies
            // just outside can still show. Example: left 0, right 300 and maximum size 40 give a
            // kept range from -20 to 320, with both ends excluded.
            xMin = xMin - option.maximumShapeSizeInPixel/2;
            xMax = xMax + option.maximumShapeSizeInPixel/2;

            for (int i = 0; i < dataSetList.size(); i++) {
                dataSet = dataSetList.get(i);
                // Skips other chart types and empty or hidden data sets, but i still counts them.
                if (dataSet.chartType != ZChart.ChartType.BUBBLE || dataSet.isEmptyOrHidden()) continue;
                boolean isDrawDataLabel = dataSet.isDrawValuesEnabled();
                // finalYData is keyed first by axis index and then by data-set index; the values
                // of that inner map supply both the x and the y arrays.
                xData = (HashMap) ((HashMap) finalYData.get(dataSet.getAxisIndex())).get(i);
                xValues = Utils.collectionToDoubleArray(xData.values(), 0);
                yValues = Utils.collectionToDoubleArray(xData.values(), 1);
                // A data set with no prepared values produces nothing.
                if (xValues.length == 0 || yValues.length == 0) {
                    continue;
                }

                AxisChartDataSetOption dataSetOption = (AxisChartDataSetOption) dataSet.getDataSetOption();

                float[] xPositions = zChart.getXTransformer().getPixelForValue(xValues);
                float[] yPositions = zChart.getYTransformer(dataSet.getAxisIndex()).getPixelForValue(yValues);

                // index advances once per visible entry, even when the point is culled. Hidden
                // entries take no slot in the position arrays, while culled ones do.
                index = 0;
                anchorPoint = MPPointF.getInstance();

                TEXT_PAINT.setTextSize(dataSet.getValueTextSize());
                TEXT_PAINT.setTypeface(dataSet.getValueTypeface());
                TEXT_PAINT.setColor(dataSet.getValueTextColor());
                TEXT_PAINT.setTextAlign(Paint.Align.LEFT);

                float mOffset =  Utils.convertDpToPixel(dataSet.getValueOffset().x);
                float mOffset1 =  Utils.convertDpToPixel(dataSet.getValueOffset().y);

                ValueFormatter dataLabelFormatter = dataSet.getValueFormatter();
                // walk the visible points of the data set
                for (int j = 0; j < dataSet.getEntryCount(); j++) {
                    // A fresh anchor for each entry; getXYPixelForChart fills it with the marker's
                    // pixel position for the chart's rotation.
                    anchorPoint = MPPointF.getInstance(0.5f, 0.5f);
                    Entry entry = dataSet.getEntryForIndex(j);
                    if(!entry.isVisible) continue;

                    float xPos = xPositions[index];
                    float yPos = yPositions[index];

                    // NaN pixels and centres outside the widened bounds draw nothing. xPos is
                    // compared even on a rotated chart, where the bounds come from the top and
                    // bottom.
                    if (!Double.isNaN(xPos) && !Double.isNaN(yPos) && xPos > xMin && xPos < xMax) {
                        Utils.getXYPixelForChart(zChart.isRotated(), anchorPoint, xPos, yPos);

                        // excluded info.
                        Double excluded = (Double) entry.objectData.get(option.sizeIndex);
                        float diameter;
                        // A missing or NaN size gets the smallest pixel size.
                        if (excluded == null || excluded.isNaN()) {
                            diameter = (Float) interpolator.interpolate(0.0);
                        }
                        else {
                            diameter = (Float) interpolator.interpolate(dataInterpolator.getPercentage(excluded));
                        }
                        // The marker's shape comes from the data-set option's shape properties,
                        // and its bounds are set to a diameter-by-diameter square.
                        MarkerShape markerShape = MarkerShapeCreator.createMarker(dataSetOption.getShapeProperties(), anchorPoint.x, anchorPoint.y, 0);
                        markerShape.setBoundSize(FSize.getInstance(diameter, diameter));
                        // The colour is looked up by the entry's position j in the data set,
                        // counting hidden entries, not by index.
                        markerShape.setColor(dataSet.getColor(j));
                        markerShape.setData(entry);
                        shapeList.add(markerShape);
                        // The label is centred on the bubble, moved by the value offsets.
                        if (isDrawDataLabel) {
                            String text = dataLabelFormatter.getFormattedValue(entry, entry.getY());
                            Utils.calcTextSize(TEXT_PAINT, text, TEXT_SIZE);
                            // The label uses the raw transformed positions, not the anchor;
                            // generateLabels handles rotation and adds the pixel offsets.
                            subShapes.add(generateLabels(isChartRotated, xPos, yPos, mOffset, mOffset1, MPPointF.getInstance(0.5f, 0.5f), text, zChart.getViewPortHandler(), TEXT_SIZE, TEXT_PAINT));
                        }
                    }

                    index++;
                }
            }
            series.setSubShapes(subShapes);
        }catch (Exception ex)
        {
            Log.e("generating line",String.valueOf(ex.getMessage()));
        }
        series.setShapeList(shapeList);
        return series;
    }

    /**
     * Adds px to x and py to y. On a rotated chart the two sums swap places and the text is turned
     * 90 degrees; otherwise the angle stays 0. Example: x 100, y 50, px 0 and py -10 on an
     * unrotated chart pass the position (100, 40).
     */
    public static TextShape generateLabels(boolean isChartRotated, float x, float y, float px, float py, MPPointF anchorPoint, String text, ViewPortHandler viewPortHandler, FSize textSize, Paint textPaint) {
        if (isChartRotated) {
            return TextShapeGenerator.generateDataLabelsWithinViewPort(text, py + y, px + x, anchorPoint, 90, textSize.width, textPaint, viewPortHandler, isChartRotated);
        }
        else {
            return TextShapeGenerator.generateDataLabelsWithinViewPort(text, px + x, py + y, anchorPoint, 0, textSize.width, textPaint, viewPortHandler, isChartRotated);
        }
    }

    /**
     * Smallest non-NaN size over visible entries of visible data sets, with a null size treated as
     * NaN and skipped. Starting from 0 keeps the result at or below 0: sizes 5, 10 and 20 give 0,
     * while sizes -3 and 4 give -3.
     */
    private static double getMinSize(List dataSets, int sizeIndex) {
        double max = -Double.MAX_VALUE;
        double min = 0;
        for (DataSet set : (List<DataSet>) dataSets) {
            if (set.isVisible()) {
                for (Entry entryObject : (List<Entry>) set.getValues()) {
                    if(entryObject.isVisible) {
                        double excluded = entryObject.objectData.get(sizeIndex) == null ? Double.NaN : (Double) entryObject.objectData.get(sizeIndex);
                        if (Double.isNaN(excluded)) {
                            continue;
                        }
                        if (excluded > max) {
                            max = excluded;
                        }
                        if (excluded < min) {
                            min = excluded;
                        }
                    }
                }
            }
        }
        return min;
    }

    /**
     * Largest non-NaN size over visible entries of visible data sets, with nulls skipped as NaN;
     * with no such value it returns -Double.MAX_VALUE.
     */
    private static double getMaxSize(List dataSets, int sizeIndex) {
        double max = -Double.MAX_VALUE;
        for (DataSet set : (List<DataSet>) dataSets) {
            if (set.isVisible()) {
                for (Entry entryObject : (List<Entry>) set.getValues()) {
                    if(entryObject.isVisible) {
                        double excluded = entryObject.objectData.get(sizeIndex) == null ? Double.NaN : (Double) entryObject.objectData.get(sizeIndex);
                        if (Double.isNaN(excluded)) {
                            continue;
                        }
                        if (excluded > max) {
                            max = excluded;
                        }
                    }
                }
            }
        }
        return max;
    }

}
