/*
 * Turns the chart's scatter data sets into marker shapes and optional value labels for the scatter
 * plot object. Pixel positions come from the chart's precomputed final value map, converted by the
 * x transformer and each set's y-axis transformer. Markers whose x pixel falls outside the content
 * extent, widened by half a marker, are dropped. Markers go into the series shape list and labels
 * into its sub-shapes. XBounds separately turns the x axis range into the indices of the entries
 * it covers.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;


import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.AxisChartDataSetOption;
import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.ScatterPlotOption;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.ScatterPlotObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ScatterShapeGenerator extends TextShapeGenerator{


    private static final Rect LABEL_BOUND = new Rect();
    /**
     * Shared label paint, set again for each data set's text size, typeface and color.
     */
    private static final Paint TEXT_PAINT = new Paint();

    /**
     * Replaces the series of the chart's scatter plot object with a freshly generated one, so the
     * chart must already hold a ScatterPlotObject under the scatter type.
     */
    public static void generatePlotShapes(ZChart chart) {
        ScatterPlotObject plotObject = (ScatterPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SCATTER);
        PlotSeries plotSeries = generatePlotSeries(chart);
        plotObject.setScatterSeries(plotSeries);
    }
    public static PlotSeries generatePlotSeries(ZChart chart) {
        PlotSeries plotSeries = new PlotSeries();
        ArrayList plotShapeList = new ArrayList();
        ArrayList plotSubShapesList = new ArrayList();

        ArrayList<DataSet> scatterDataSetsList = chart.getData().getDataSetByType(ZChart.ChartType.SCATTER);
        int scatterDataSetSize = scatterDataSetsList.size();
        boolean isAtleastOneDataSetVisible = false;
        for (int i = 0; i < scatterDataSetSize; i++) {
            if (scatterDataSetsList.get(i).isNotEmptyAndVisible()) {
                isAtleastOneDataSetVisible = true;
                break;
            }
        }
        // With no visible non-empty scatter set, the series gets an empty shape list and its
        // sub-shapes are never set.
        if (!isAtleastOneDataSetVisible) {
            plotSeries.setShapeList(plotShapeList);
            return plotSeries;
        }

        List<DataSet> scatterDataSets = chart.getData().getDataSets();
        ScatterPlotOption scatterPlotOption = (ScatterPlotOption)chart.getPlotOptions().get(ZChart.ChartType.SCATTER);
        // Keyed by y-axis index, then by the data set's position in the full list; each value
        // holds an x at index 0 and a y at index 1.
        HashMap finalYDataValues = chart.getFinalYDataValues();
        
        try{
            float contentLeft = chart.getViewPortHandler().getContentRect().left;
            float contentRight = chart.getViewPortHandler().getContentRect().right;
            float contentTop = 0,contentBottom = 0;

            // Top and bottom are read only on rotated charts, so they stay 0 otherwise.
            if(chart.isRotated()){
                contentTop = chart.getViewPortHandler().getContentRect().top;
                contentBottom = chart.getViewPortHandler().getContentRect().bottom;
            }

            float maxSize = scatterPlotOption.maximumShapeSizeInPixel;
            boolean isGroupWhiskers = chart.isRotated() & (chart.getDataLabelRenderingMode() == SingleChart.DataLabelRenderingMode.SHOW_ALL
                    & chart.getDataLabelRenderingMode() == SingleChart.DataLabelRenderingMode.SHOW_ALL);

            RectF visibleDataPointRect = chart.getViewPortHandler().getContentRect();
            for (int i = 0; i < scatterDataSets.size(); i++) {
                DataSet scatterDataSet = scatterDataSets.get(i);
                // i counts every data set, not just scatter ones, because it also keys the value
                // map.
                if ((scatterDataSet.chartType != ZChart.ChartType.SCATTER) || scatterDataSet.isEmptyOrHidden()) {
                    continue;
                }

                boolean drawText = scatterDataSet.isDrawValuesEnabled();
                boolean inverted = chart.getYAxis(scatterDataSet.getAxisIndex()).isInverted();
                HashMap valueData = (HashMap) ((HashMap) finalYDataValues.get(scatterDataSet.getAxisIndex())).get(i); // get value map for respective dataSet
                double[] xValueCollection = Utils.collectionToDoubleArray(valueData.values(), 0); // x Value points
                double[] yValueCollection = Utils.collectionToDoubleArray(valueData.values(), 1); // y value points
                if (xValueCollection.length == 0 || yValueCollection.length == 0) {
                    continue;
                }

                MarkerProperties shapeProperties = ((AxisChartDataSetOption) scatterDataSet.getDataSetOption()).getShapeProperties();

                float[] xPositions = chart.getXTransformer().getPixelForValue(xValueCollection);
                float[] yPositions = chart.getYTransformer(scatterDataSet.getAxisIndex()).getPixelForValue(yValueCollection);

                Paint paint = TEXT_PAINT;
                paint.setTextSize(scatterDataSet.getValueTextSize());
                paint.setTypeface(scatterDataSet.getValueTypeface());
                paint.setColor(scatterDataSet.getValueTextColor());
                paint.setTextAlign(Paint.Align.LEFT);
                float posOffset = 0f;
                float negOffset = 0f;

                // The offset's x shifts the label sideways and its y shifts it vertically; both
                // are converted from dp to pixels.
                negOffset += Utils.convertDpToPixel(scatterDataSet.getValueOffset().x);
                posOffset += Utils.convertDpToPixel(scatterDataSet.getValueOffset().y);

                ValueFormatter formatter = scatterDataSet.getValueFormatter();
                // The x pixel runs across the content's width, or down its height on a rotated
                // chart. A marker is kept while any of it is inside.
                float xMin = (chart.isRotated() ? contentTop : contentLeft) - shapeProperties.getSize().width / 2;
                float xMax = (chart.isRotated() ? contentBottom : contentRight) + shapeProperties.getSize().width / 2;
                // The position arrays list the visible entries in order, so index advances only
                // for those.
                int index = 0;
                for (int j = 0; j < scatterDataSet.getEntryCount(); j++) {
                    Entry entry = scatterDataSet.getEntryForIndex(j);
                    if (!entry.isVisible) continue;
                    float xPos = xPositions[index];
                    float yPos = yPositions[index++];
                    // Only the x pixel is checked against the extent; a NaN in either coordinate
                    // skips the entry.
                    if (Float.isNaN(xPos) || Float.isNaN(yPos) || xPos < xMin || xPos > xMax) continue;

                    // Rotated charts swap the coordinates, so the marker's x is the y pixel.
                    MarkerShape markerShape = MarkerShapeCreator.createMarker(shapeProperties, chart.isRotated() ? yPos : xPos, chart.isRotated() ? xPos : yPos, 0);
                    // Colors are looked up by the raw entry index j, which counts hidden entries
                    // too.
                    markerShape.setColor(scatterDataSet.getColor(j));
                    markerShape.setData(entry);
                    plotShapeList.add(markerShape);
                    // The label sits on top of the marker, moved by the value offsets.
                    if (drawText) {
                        // For example, a marker at y 100 with height 10 and no offset puts the
                        // label's bottom-center anchor at y 95.
                        plotSubShapesList.add(generateDataLabelsWithinViewPort(formatter.getFormattedValue(entry, entry.getY()), markerShape.getX() + negOffset,
                                markerShape.getY() - shapeProperties.getSize().height / 2 + posOffset, getPositionAnchorForText(chart.isRotated(), inverted), 0, Float.NaN, paint, chart.getViewPortHandler(), chart.isRotated()));
                    }
                }
            }
        }
        catch(Exception e) {
            // Any failure stops generation, but the shapes built so far are still stored below.
            Log.e("generating line", String.valueOf(e.getMessage()), e);
        }

        plotSeries.setShapeList(plotShapeList);
        plotSeries.setSubShapes(plotSubShapesList);

        return plotSeries;

    }

    /**
     * Returns a pooled point at (0.5, 1), the bottom-center of the text, whatever the flags.
     */
    public static MPPointF getPositionAnchorForText(boolean Rotation, boolean inverted) {
        return MPPointF.getInstance(0.5f, 1f);
    }

    /**
     * Holds the enabled-entry indices covered by the x axis's original range for one data set.
     */
    protected static class XBounds {

        /** minimum visible entry index */
        public int min;

        /** maximum visible entry index */
        public int max;

        /** range of visible entry indices */
        public int range;

        public void set(ZChart chart, DataSet dataSet) {
            double from = chart.getXAxis().getOriginalAxisMinBasedOnScale();
            double to = chart.getXAxis().getOriginalAxisMaxBasedOnScale();

            // Swaps the ends so that from is the smaller; for example, from 10 and to 2 give sum
            // 12, then to 10 and from 2.
            if(from > to){
                double sum = from + to;
                to = sum - to;
                from = sum - to;
            }

            Entry entry = dataSet.getEntryForXValue(from, Double.NaN,
                    DataSet.Rounding.DOWN);
            Entry entryTo = dataSet.getEntryForXValue(to, Double.NaN,
                    DataSet.Rounding.UP);

            // A missing entry at either end yields index 0, so range can be 0 or negative.
            min = entry == null ? 0 : dataSet.getEnabledEntryIndex(entry);
            max = entryTo == null ? 0 : dataSet.getEnabledEntryIndex(entryTo);
            range = max - min;
        }

    }


}
