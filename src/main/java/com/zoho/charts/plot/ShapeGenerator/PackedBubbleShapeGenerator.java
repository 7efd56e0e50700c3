/*
 * Builds the drawable shapes for a packed bubble chart from a precomputed layout map. Each key of
 * the map is a data set index, and -1 is allowed. Each key maps to a list of bubble maps holding
 * centre, radius, value, name and an index path into the data. generatePlotShapes looks up the
 * chart's packed bubble plot object and has generatePlotSeries turn every bubble into a circular
 * marker coloured from its data set or entry, then stores the series on that object. A value label
 * is attached as a sub shape only when generateLabels finds that the formatted text fits inside
 * the bubble.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;


import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.PackedBubblePlotOption;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PackedBubblePlotObject;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.TextShape;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PackedBubbleShapeGenerator extends TextShapeGenerator {

    /**
     * Shared measuring paint and size buffer reused by every generateLabels call. LABEL_SIZE is
     * overwritten on each measurement, so it only ever holds the last label measured.
     */
    private static final Paint LABEL_PAINT = new Paint();
    private static final FSize LABEL_SIZE = FSize.getInstance(0, 0);

    public static void generatePlotShapes(ZChart chart, Map data) {
        PackedBubblePlotObject packedBubblePlotObject = (PackedBubblePlotObject) chart.getPlotObjects().get(ZChart.ChartType.PACKED_BUBBLE);
        PlotSeries packedBubbleSeries = generatePlotSeries(chart, data);
        packedBubblePlotObject.setPackedBubbleSeries(packedBubbleSeries);
    }

    /**
     * Walks the layout map key by key and builds one marker per bubble map. Any exception stops
     * the walk and is logged, and the markers already built are still returned in the series.
     */
    private static PlotSeries generatePlotSeries(ZChart chart, Map data)  {

        PlotSeries packedPlot = new PlotSeries();
        List<MarkerShape> shapes = new ArrayList<>();
        try {
            // One size object is reused for every bubble and rewritten before each marker is
            // created. The align point (0.5, 0.5) is passed to every label.
            FSize markerSize = FSize.getInstance(0f, 0f);
            MPPointF labelAlignPoint = MPPointF.getInstance(0.5f, 0.5f);
            for (int index : (Set<Integer>) data.keySet()) {
                if (index < 0) continue;
                DataSet dataSet = chart.getData().getDataSetByIndex(index);
                if (dataSet != null) {
                    dataSet.getAxisIndex();
                    break;
                }
            }

            PackedBubblePlotOption packedBubbleProps = (PackedBubblePlotOption) chart.getPlotOptions().get(ZChart.ChartType.PACKED_BUBBLE);
            for (int index : (Set<Integer>) data.keySet()) {
                // Key -1 is skipped in flat pack mode. Otherwise the dataSet looked up below may
                // be null, and every later use of it is guarded.
                if (index == -1 && packedBubbleProps.packMode == PackedBubblePlotOption.PackMode.FLAT)
                    continue;

                DataSet dataSet = chart.getData().getDataSetByIndex(index);

                // Fresh properties are made per key: a gray, partly transparent circle with a
                // one-pixel stroke, whose size is the shared markerSize.
                MarkerProperties markerProps = new MarkerProperties();
                markerProps.setFillColor(Color.GRAY);
                markerProps.setFillAlpha(100);
                markerProps.setStrokeColor(Color.GRAY);
                markerProps.setStrokeAlpha(200);
                markerProps.setType(MarkerShape.MarkerType.CIRCLE);
                markerProps.setStrokeWidth(1);
                markerProps.setSize(markerSize);

                int markerStrokeWidth = (int) markerProps.getStrokeWidth();

                for (Map valueMap : (List<Map>) data.get(index)) {
                    float size = (int) valueMap.get("radius");
                    double absValue = (double) valueMap.get("value");
                    float px = chart.getPlotTransformerX().getPixelForValue((int) valueMap.get("x"));
                    float py = chart.getPlotTransformerY().getPixelForValue((int) valueMap.get("y"));
                    // Each extent is the transformer's pixel span for centre minus radius to
                    // centre plus radius, less the stroke width. For example, if that span maps to
                    // 60 pixels, the marker gets 60 - 1 = 59.
                    markerSize.width = chart.getPlotTransformerX().getPixelRangeForDomainValue(px - size, px + size) - markerStrokeWidth;
                    markerSize.height = chart.getPlotTransformerY().getPixelRangeForDomainValue(py - size, py + size) - markerStrokeWidth;
                    MarkerShape markerShape = MarkerShapeCreator.createMarker(markerProps, px, py, 0);

                    String valstr = (String) valueMap.get("name");
                    List<Integer> indexArray = null;
                    Entry dataEntry = null;

                    // Only named bubbles resolve an entry, by following indexArray. The first
                    // index selects an entry of the data set and each later one a child of the
                    // previous entry, so [2, 0] gives child 0 of entry 2. An empty array leaves
                    // the entry null.
                    if (dataSet != null && valstr != null) {
                        indexArray = (List<Integer>) valueMap.get("indexArray");
                        if (indexArray.size() > 0) {
                            dataEntry = dataSet.getEntryForIndex(indexArray.get(0));
                            for (int i = 1; i < indexArray.size(); i++) {
                                dataEntry = (Entry) dataEntry.childEntries.get(indexArray.get(i));
                            }
                        }
                    }

                    // A negative colourIndex gives all bubbles of a data set that set's colour.
                    // Otherwise the resolved entry supplies the colour, and a bubble with neither
                    // keeps whatever colour the marker was created with.
                    if (dataSet != null && packedBubbleProps.colourIndex < 0) {
                        markerShape.setColor(chart.getColor(dataSet));
                        markerShape.setAlpha(markerProps.getFillAlpha());
                    } else if (dataEntry != null) {
                        markerShape.setColor(chart.getColor(dataEntry));
                        markerShape.setAlpha(markerProps.getFillAlpha());
                    }

                    markerShape.setGradient(null);

                    // The resolved entry, possibly null, becomes the marker's data and is also
                    // what the value formatter receives.
                    markerShape.setData(dataEntry);

                    // A label is made only when the data set draws values and the value is a real
                    // number; a NaN value gets no label.
                    if (dataSet != null && dataSet.isDrawValuesEnabled() && !Double.isNaN(absValue)) {

                        String formattedVal = dataSet.getValueFormatter().getFormattedValue(dataEntry, absValue);

                        // The bubble's pixel width is the fit limit, so any label wider or taller
                        // than the bubble is dropped.
                        TextShape textShape = generateLabels(chart.isRotated(), 0, 0, px, py, markerSize.width, labelAlignPoint, formattedVal);
                        if (textShape != null) {
                            markerShape.addSubShape(textShape);
                        }
                    }
                    shapes.add(markerShape);
                }

            }
        } catch(Exception e){
            Log.e("packed bubble", "error on creating shapes for packed bubble in generator");
        }

        packedPlot.setShapeList(shapes);

        return packedPlot;
    }

    /**
     * Measures the text and returns null if its width or height exceeds maxWidth. Otherwise it
     * places the text at the fixed and anchor positions plus their pixel offsets. On a rotated
     * chart it swaps which sum is x and which is y and turns the text 90 degrees.
     */
    private static TextShape generateLabels(boolean rotated, float fixedPixel, float anchorPixel, float fixedPosition, float anchorPosition, float maxWidth, MPPointF alignPoint, String text) {
        Paint paint = LABEL_PAINT;
        FSize sizes = LABEL_SIZE;
        Utils.calcTextSize(paint, text, sizes);
        if(sizes.width > maxWidth || sizes.height > maxWidth) return null;
        TextShape textShape;
        if(rotated) {
            textShape = TextShapeGenerator.generateShapeForTextAt(text, anchorPosition + anchorPixel, fixedPosition + fixedPixel, alignPoint,90f, Float.NaN, paint);
        } else {
            textShape = TextShapeGenerator.generateShapeForTextAt(text, fixedPosition + fixedPixel, anchorPosition + anchorPixel, alignPoint,0f, Float.NaN, paint);
        }
        return textShape;
    }

}
