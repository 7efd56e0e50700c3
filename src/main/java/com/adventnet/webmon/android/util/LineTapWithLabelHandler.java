/*
 * Handles a tap on a line or area chart: it turns the touch point into data values, finds the
 * entries at the nearest x across every visible line and area data set, and toggles a highlight of
 * them. The highlight is one path shape, a line across the plot at that x, holding a filled marker
 * for each entry placed from the chart's final computed values. A repeat tap on the same entries
 * clears the highlight. The stroke color comes from a static field that the constructor sets.
 */
package com.adventnet.webmon.android.util;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.LineDatasetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.handlers.LineTapHandler;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.SimplePathShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class LineTapWithLabelHandler extends LineTapHandler {

    /**
     * Static, so every handler shares it and each new handler overwrites it; the static
     * getHighLightedShapes reads it too.
     */
    static int toolTipColor;


    public LineTapWithLabelHandler(int finalColor) {
        toolTipColor = finalColor;

    }


    /**
     * Does nothing when no shape was hit; otherwise the hit shape's data set supplies the axis
     * used for the y transform.
     */
    @Override
    public void execute(MotionEvent ev, IShape shape, ZChart chart, EventRecognizer eventRecognizer) {

        if (shape == null) {

            return;

        }

        DataSet dataSet = (DataSet) ((AbstractShape) shape).getData();

        int axisIndex = dataSet.getAxisIndex();

        double[] pixelToData = new double[2];

        // On a rotated chart the x axis runs vertically, so the touch's y pixel gives the x value
        // and its x pixel the y value.
        if (chart.isRotated()) {

            pixelToData[0] = chart.getXTransformer().getValueForPixel(ev.getY());

            pixelToData[1] = chart.getYTransformer(axisIndex).getValueForPixel(ev.getX());

        } else {

            pixelToData[0] = chart.getXTransformer().getValueForPixel(ev.getX());

            pixelToData[1] = chart.getYTransformer(axisIndex).getValueForPixel(ev.getY());

        }

        // The nearest entry comes from the tapped set only; its x then picks entries from every
        // qualifying set.
        Entry nearestEntry = dataSet.getEntryForXValue(pixelToData[0], pixelToData[1]);

        List<Entry> tempHighlightEntries = new ArrayList();

        List<DataSet> dataSets = chart.getData().getDataSets();

        for (DataSet set : dataSets) {

            // Only visible LINE and AREA sets contribute; other chart types at the same x stay out
            // of the highlight.
            if ((set.chartType == ZChart.ChartType.LINE || set.chartType == ZChart.ChartType.AREA) && set.isVisible()) {

                tempHighlightEntries.addAll(set.getVisibleEntriesForXValue(nearestEntry.getX()));

            }

        }

        // A second tap on the same group equals the last selection, so highlight and selection are
        // cleared, giving a toggle.
        if (chart.getLastSelectedEntries() != null && chart.getLastSelectedEntries().equals(tempHighlightEntries)) {

            chart.highlightShapes.clear();

            chart.selectEntry(null);

        } else {

            chart.highlightShapes.clear();

            chart.highlightShapes.add(getHighLightedShapes(tempHighlightEntries, chart));

            chart.selectEntry(tempHighlightEntries);

        }

        chart.invalidate();

    }


    /**
     * Builds the highlight from the first entry's position; entries must be non-empty and belong
     * to this chart's data.
     */
    public static IShape getHighLightedShapes(List<Entry> entries, ZChart chart) {

        List<IShape> childShape;

        DataSet dataSet = chart.getData().getDataSetForEntry(entries.get(0));

        SimplePathShape simplePathShape = new SimplePathShape();

        HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> finalXYData = chart.getFinalYDataValues();

        // Without final computed values no markers can be placed, so an empty path shape with no
        // stroke settings is returned.
        if (finalXYData == null) {

            return simplePathShape;

        }

        float[] onePixel = new float[]{chart.getXTransformer().getPixelForValue(entries.get(0).getX()), chart.getYTransformer(dataSet.getAxisIndex()).getPixelForValue(entries.get(0).getY())};

        Path layoutPath = new Path();

        // The line sits at the first entry's x pixel and spans the full content height, or the
        // full width when rotated.
        if (chart.isRotated()) {

            layoutPath.moveTo(chart.getViewPortHandler().contentLeft(), onePixel[0]);

            layoutPath.lineTo(chart.getViewPortHandler().contentRight(), onePixel[0]);

        } else {

            layoutPath.moveTo(onePixel[0], chart.getViewPortHandler().contentTop());

            layoutPath.lineTo(onePixel[0], chart.getViewPortHandler().contentBottom());

        }


        simplePathShape.setPath(layoutPath);

        simplePathShape.setLabel("highlight");

        simplePathShape.setStrokeColor(toolTipColor);

        simplePathShape.setStyle(Paint.Style.STROKE);

        simplePathShape.setStrokeWidth(3f);

        childShape = new ArrayList(entries.size());

        for (Entry entry : entries) {

            dataSet = chart.getData().getDataSetForEntry(entry);

            int entryIndex = dataSet.getEntryIndex(entry);

            int dataSetIndex = chart.getData().getIndexOfDataSet(dataSet);

            int axisIndex = dataSet.getAxisIndex();

            LineDatasetOption datasetOption = (LineDatasetOption) dataSet.getDataSetOption();

            // Hidden sets and sets without shape properties get no marker, so childShape may hold
            // fewer items than entries.
            if (dataSet.isVisible() && datasetOption.getShapeProperties() != null) {

                // The marker is the smaller side of the set's shape plus 2 dp; for an 8 by 10
                // shape where 2 dp is 4 px, it is 12 by 12.
                float size = Math.min(datasetOption.getShapeProperties().getSize().width, datasetOption.getShapeProperties().getSize().height) + Utils.convertDpToPixel(2f);

                // Positions come from finalXYData keyed by axis, data set index and entry index,
                // not from the entry's own values.
                float[] pixel = new float[]{chart.getXTransformer().getPixelForValue(finalXYData.get(axisIndex).get(dataSetIndex).get(entryIndex)[0]), chart.getYTransformer(dataSet.getAxisIndex()).getPixelForValue(finalXYData.get(axisIndex).get(dataSetIndex).get(entryIndex)[1])};

                MarkerShape marker;

                // Rotated charts swap the pixel pair so the marker lands on the vertical x axis.
                if (chart.isRotated()) {

                    marker = new MarkerShape();

                    marker.setX(pixel[1]);

                    marker.setY(pixel[0]);

                } else {

                    marker = new MarkerShape();

                    marker.setX(pixel[0]);

                    marker.setY(pixel[1]);

                }

                marker.setBoundSize(FSize.getInstance(size, size));

                marker.setType(datasetOption.getShapeProperties().getType());

                marker.setStyle(Paint.Style.FILL);

                marker.setColor(dataSet.getColor());

                childShape.add(marker);

            }

        }

        simplePathShape.setSubShapes(childShape);

        return simplePathShape;

    }

}
