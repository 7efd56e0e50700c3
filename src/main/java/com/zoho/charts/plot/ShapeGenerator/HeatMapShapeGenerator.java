/*
 * Builds the cells of a heat map as BarShapes, one for each visible entry that has finite x and y
 * values and lies at least partly inside the viewport horizontally. A cell is a square of
 * half-size fBarSize/2 in data units around its point. If a size index is set, that half-size is
 * instead interpolated from the entry's size value. Cells are coloured by the chart and may carry
 * a centred value label. Labels are measured with shared static Paint, Rect and FSize objects. The
 * finished series is stored on the HEAT_MAP plot object.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.ColorAxis;
import com.zoho.charts.plot.plotdata.HeatMapPlotOption;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.Interpolator;
import com.zoho.charts.plot.utils.InterpolatorInstanciator;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.HeatMapPlotObject;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class HeatMapShapeGenerator extends TextShapeGenerator {

    /**
     * These objects are shared by every call and reused for each label. Before a dataset's labels
     * are measured, the text size of VALUE_PAINT is set from that dataset inside the generation
     * loop.
     */
    private static final Paint VALUE_PAINT = new Paint();
    private static final Rect BOUND = new Rect();
    private static final FSize VALUE_SIZE = FSize.getInstance(0, 0);

    /**
     * The cast assumes HEAT_MAP is registered with a HeatMapPlotObject, and the previous series is
     * replaced.
     */
    public static void generatePlotShapes(ZChart chart) {
        HeatMapPlotObject plotObject = (HeatMapPlotObject) chart.getPlotObjects().get(ZChart.ChartType.HEAT_MAP);
        PlotSeries series = generatePlotSeries(chart);
        plotObject.setHeatMapSeries(series);
    }

    public static PlotSeries generatePlotSeries(ZChart chart) {
        HeatMapPlotOption options = (HeatMapPlotOption) chart.getPlotOptions().get(ZChart.ChartType.HEAT_MAP);
        PlotSeries series = new PlotSeries();
        List<BarShape> list = new ArrayList<>();

        ArrayList<DataSet> dataSetList = chart.getData().getDataSetByType(ZChart.ChartType.HEAT_MAP);
        // This outer loop only looks for one non-empty, visible heat map dataset. The inner loop
        // then walks all datasets by index, and the break below stops the shapes from being built
        // again for each further heat map dataset.
        for (DataSet dataSet : dataSetList) {
            if (dataSet.isNotEmptyAndVisible()) {
                try {
                    Transformer transformerX = chart.getXTransformer();
                    float dataSize = options.fBarSize;
                    // Here is a worked example with fBarSize 1. The half-size is 0.5, the bubble
                    // offset is 0.1 and the range is 0.4. If the interpolator returns a percentage
                    // of 0.5, the sized half-size is 0.1 + 0.4 * 0.5 = 0.3.
                    double scaledDataSize = 0.5 * dataSize;
                    double bubbleRange = 0.8f * scaledDataSize;
                    double bubbleOffset = 0.2f * scaledDataSize;
                    boolean isHorizontalChart = chart.isRotated();
                    // This map is indexed first by axis index, then by dataset index, then by
                    // entry index. Each value holds the final x and y of that entry.
                    HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> finalDataValuesAfterAllDataRemove = chart.getFinalYDataValues();
                    ArrayList<DataSet> bubbleDataSetList = chart.getData().getDataSetByType(ZChart.ChartType.HEAT_MAP);
                    // Without a size index, the interpolator spans 0 to 0 and is never consulted.
                    Interpolator interpolator = (options.sizeIndex > -1) ? InterpolatorInstanciator.getInterpolator(getMinSize(bubbleDataSetList, options.sizeIndex), getMaxSize(bubbleDataSetList, options.sizeIndex)) : InterpolatorInstanciator.getInterpolator(0, 0);

                    for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
                        DataSet currentDataSet = chart.getData().getDataSetByIndex(i);
                        // The text size is set for every dataset, including ones filtered out
                        // next. The label code reads VALUE_PAINT after this point.
                        VALUE_PAINT.setTextSize(currentDataSet.getValueTextSize());
                        if (currentDataSet.chartType == ZChart.ChartType.HEAT_MAP && !currentDataSet.isEmptyOrHidden() && currentDataSet.isVisible()) {
                            Transformer transformerY = chart.getYTransformer(currentDataSet.getAxisIndex());
                            // The lookup by axis index assumes an inner map exists for that axis.
                            // If no values exist for dataset index i, the whole dataset is
                            // skipped.
                            LinkedHashMap<Integer, double[]> xAndYValues = finalDataValuesAfterAllDataRemove.get(currentDataSet.getAxisIndex()).get(i);
                            if (xAndYValues != null) {
                                IShapeRenderer renderer = null;

                                if (currentDataSet.getDataSetOption() != null) {
                                    renderer = currentDataSet.getDataSetOption().shapeRenderer;
                                }

                                for (Map.Entry<Integer, double[]> xAndYEntry : xAndYValues.entrySet()) {
                                    // Entries with negative indices are ignored.
                                    if (xAndYEntry.getKey() >= 0) {
                                        Entry currentEntry = currentDataSet.getEntryForIndex(xAndYEntry.getKey());
                                        if (currentEntry != null && !Double.isNaN(xAndYEntry.getValue()[0]) && !Double.isNaN(xAndYEntry.getValue()[1])) {
                                            BarShape dataShape = new BarShape();
                                            double xValue = xAndYEntry.getValue()[0];
                                            double yValue = xAndYEntry.getValue()[1];
                                            double currentData = scaledDataSize;
                                            if (options.sizeIndex > -1) {
                                                // The size value is parsed from its string form. A
                                                // NaN size leaves only the bubble offset as the
                                                // half-size.
                                                double value = Double.parseDouble(currentEntry.objectData.get(options.sizeIndex).toString());
                                                currentData = bubbleOffset + (Double.isNaN(value) ? 0 : bubbleRange * interpolator.getPercentage(value));
                                            }
                                            // The rectangle is still in data units here. Its top
                                            // uses yValue plus the half-size, and its bottom uses
                                            // yValue minus it.
                                            float left = (float) (xValue - currentData);
                                            float right = (float) (xValue + currentData);
                                            float top = (float) (yValue + currentData);
                                            float bottom = (float) (yValue - currentData);
                                            left = transformerX.getPixelForValue(left);
                                            top = transformerY.getPixelForValue(top);
                                            right = transformerX.getPixelForValue(right);
                                            bottom = transformerY.getPixelForValue(bottom);

                                            // Swaps the pair through their sum, because the
                                            // transformers may invert an axis. For example, left
                                            // 80 and right 20 give temp 100, then right 80 and
                                            // left 20. The same is done for top and bottom, so the
                                            // width and height are never negative.
                                            if (left > right) {
                                                float temp = left + right;
                                                right = temp - right;
                                                left = temp - right;
                                            }
                                            if (top > bottom) {
                                                float temp = top + bottom;
                                                bottom = temp - bottom;
                                                top = temp - bottom;
                                            }
                                            float bubbleWidth = right - left;
                                            float bubbleHeight = bottom - top;


                                            // skip shapes lying outside the viewport
                                            float startXPosition = left + bubbleWidth;
                                            float endXPosition = left;

                                            // startXPosition equals right. The right pixel edge is
                                            // therefore tested against the left bound, and the
                                            // left edge against the right bound. A rotated chart
                                            // applies the same two pixel values to the top and
                                            // bottom bound checks instead.
                                            if (isHorizontalChart) {
                                                if (!(chart.getViewPortHandler().isInBoundsTop(startXPosition) && chart.getViewPortHandler().isInBoundsBottom(endXPosition))) {
                                                    continue;
                                                }
                                            } else {
                                                if (!(chart.getViewPortHandler().isInBoundsLeft(startXPosition) && chart.getViewPortHandler().isInBoundsRight(endXPosition))) {
                                                    continue;
                                                }
                                            }

                                            // On a rotated chart, the pixel axes are exchanged
                                            // when the cell's position and size are set.
                                            if (isHorizontalChart) {
                                                dataShape.setX(top);
                                                dataShape.setY(left);
                                                dataShape.setWidth(bubbleHeight);
                                                dataShape.setHeight(bubbleWidth);
                                            } else {
                                                dataShape.setX(left);
                                                dataShape.setY(top);
                                                dataShape.setWidth(bubbleWidth);
                                                dataShape.setHeight(bubbleHeight);
                                            }

                                            dataShape.setLabel("bar");
                                            dataShape.setData(currentEntry);
                                            dataShape.setColor(chart.getColor(currentDataSet, currentEntry));
                                            // The gradient is cleared so the shape uses only the
                                            // flat colour from chart.getColor.
                                            dataShape.setGradient(null);

                                            // The label is built after the cell's position and
                                            // size are set, because the label code reads its
                                            // centre and dimensions.
                                            if (currentDataSet.isDrawValuesEnabled()) {
                                                generateLabelForBar(chart, currentDataSet, dataShape);
                                            }
                                            if (renderer != null) {
                                                dataShape.setRenderer(renderer);
                                            }
                                            list.add(dataShape);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends generation for all datasets. Shapes already added to the
                    // list are still stored in the series.
                    Log.e("generatingHeatMapSeries", e.getMessage());
                }

                break;
            }
        }

        series.setShapeList(list);

        return series;
    }

    /**
     * Adds a value label as the only sub-shape of the cell. The label is centred in the cell, and
     * on a rotated chart it is turned 90 degrees and anchored at its left middle. If truncation is
     * off and the text does not fit, no label is added.
     */
    private static void generateLabelForBar(ZChart chart, DataSet dataSet, BarShape dataShape) {
        ArrayList subShapes = new ArrayList<>();
        String valueText;
        Paint paint = VALUE_PAINT;
        float degree = 0;
        if (chart.isRotated()) {
            degree = 90;
        }
        float valueTextSize = dataSet.getValueTextSize();
        IPlotOptions options = chart.getPlotOptions().get(ZChart.ChartType.HEAT_MAP);
        Entry entry = (Entry) dataShape.getData();

        // A LINEAR colour axis passes the raw colour value to the formatter, while other axis
        // types pass its string form.
        if (chart.getColorAxis().getLegendType() == ColorAxis.Type.LINEAR) {
            valueText = dataSet.getValueFormatter().getFormattedValue(entry, entry.objectData.get(options.colourIndex));
        } else {
            valueText = dataSet.getValueFormatter().getFormattedValue(entry, entry.objectData.get(options.colourIndex).toString());
        }

        paint.getTextBounds(valueText, 0, valueText.length(), BOUND);
        float valueWidth = BOUND.width();
        float valueHeight = BOUND.height();
        // VALUE_SIZE receives the size of the text's bounding box after rotation by degree. On a
        // rotated chart it is then compared against the cell height.
        Utils.getSizeOfRotatedRectangleByDegrees(valueWidth, valueHeight, degree, VALUE_SIZE);
        float pad = Utils.convertDpToPixel(4);

        HeatMapPlotOption heatMapPlotOption = (HeatMapPlotOption) chart.getPlotOptions().get(ZChart.ChartType.HEAT_MAP);

        float parentSize;

        if (chart.isRotated()) {
            // The label is kept if truncation is enabled, or if the text plus 4 dp padding fits
            // the cell. For example, a 20 px wide text with 8 px padding fits a 30 px wide cell,
            // because 28 is at most 30.
            if (heatMapPlotOption.truncateLongDataLabels || Math.abs(dataShape.getHeight()) >= (VALUE_SIZE.height + pad)) {
                parentSize = dataShape.getHeight();
            } else {
                return;
            }
        } else {
            if (heatMapPlotOption.truncateLongDataLabels || Math.abs(dataShape.getWidth()) >= (VALUE_SIZE.width + pad)) {
                parentSize = dataShape.getWidth();
            } else {
                return;
            }
        }

        MPPointF anchor;
        float x;
        float y;
        if (!chart.isRotated()) {
            y = dataShape.centerY();
            anchor = new MPPointF(0.5f, 0.5f);
            x = dataShape.centerX();
        } else {
            x = dataShape.centerX();
            anchor = new MPPointF(0, 0.5f);
            y = dataShape.centerY();
        }
        // parentSize gives the text generator the room available across the cell.
        TextShape labelShape = TextShapeGenerator.generateShapeForTextAt(valueText, x, y, anchor, degree, parentSize, paint);
        labelShape.setRotationAngle(degree);
        labelShape.setLabel("label");
        labelShape.setTextSize(valueTextSize);
        labelShape.setTypeface(dataSet.getValueTypeface());

        labelShape.setColor(dataSet.getValueTextColor());

        subShapes.add(labelShape);
        dataShape.setSubShapes(subShapes);

    }

    /**
     * The result is the smallest size value found, but because minValue starts at 0 it is never
     * above 0. For example, sizes 3 and 5 give 0, while sizes -2 and 5 give -2. Each size value
     * must be stored as a Double, or the cast throws.
     */
    private static double getMinSize(List<DataSet> dataSets, int sizeIndex) {
        double maxValue = -Double.MAX_VALUE;
        double minValue = 0;

        for (DataSet set : dataSets) {

            if(!set.isVisible())
                continue;

            for (Entry entry : (List<Entry>) set.getValues()) {
                if(!entry.isVisible)
                    continue;
                double value = (double) entry.objectData.get(sizeIndex);
                if (Double.isNaN(value)) {
                    continue;
                }
                if (value > maxValue) {
                    maxValue = value;
                }
                if (value < minValue) {
                    minValue = value;
                }
            }
        }
        return minValue;
    }

    /**
     * The result is the largest non-NaN size value among visible entries of visible datasets. It
     * is -Double.MAX_VALUE when no such value exists.
     */
    private static double getMaxSize(List<DataSet> dataSets, int sizeIndex) {
        double maxValue = -Double.MAX_VALUE;

        for (DataSet set : dataSets) {

            if(!set.isVisible())
                continue;

            for (Entry entry : (List<Entry>) set.getValues()) {

                if(!entry.isVisible)
                    continue;

                double value = (double) entry.objectData.get(sizeIndex);

                if (Double.isNaN(value))
                    continue;

                if (value > maxValue)
                    maxValue = value;
            }
        }
        return maxValue;
    }

}
