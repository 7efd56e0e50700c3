// Stand-in for com.zoho.charts.plot.ShapeGenerator.LineShapeGenerator (chart library class missing from the tree):
// turns the line, area and area-range data sets of a chart into one DataPathShape per data set
// (data = the DataSet), with sub-shapes: the area fill (label "fill"), point markers and value
// labels. Pixels come from the chart's x and y Transformers over the chart's final values
// (axis index -> data set index -> entry index -> {x, y[, raw y or y0]}). Written from its callers.
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Color;
import android.graphics.Paint;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.AreaRadarDataSetOption;
import com.zoho.charts.model.datasetoption.LineDatasetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.AreaRangePlotObject;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.LineAreaPlotObject;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.TextShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LineShapeGenerator extends TextShapeGenerator {

    private static final Paint TEXT_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static void generatePlotShapes(ZChart chart, ZChart.ChartType chartType) {
        Object plotObject = chart.getPlotObjects().get(chartType);
        PlotSeries series = generatePlotSeries(chart, chartType);
        if (plotObject instanceof LineAreaPlotObject) {
            ((LineAreaPlotObject) plotObject).setLineSeries(series);
        } else if (plotObject instanceof AreaRangePlotObject) {
            ((AreaRangePlotObject) plotObject).setAreaRangeSeries(series);
        }
    }

    public static PlotSeries generatePlotSeries(ZChart chart, ZChart.ChartType chartType) {
        PlotSeries plotSeries = new PlotSeries();
        List shapeList = new ArrayList();
        plotSeries.setShapeList(shapeList);
        plotSeries.setSubShapes(new ArrayList());
        if (chart.getData() == null) {
            return plotSeries;
        }
        HashMap finalYDataValues = chart.getFinalYDataValues();
        List<DataSet> dataSets = chart.getData().getDataSets();
        boolean rotated = chart.isRotated();
        for (int i = 0; i < dataSets.size(); i++) {
            DataSet dataSet = dataSets.get(i);
            if (dataSet.chartType != chartType || dataSet.isEmptyOrHidden()) {
                continue;
            }
            Map axisValues = finalYDataValues == null ? null : (Map) finalYDataValues.get(dataSet.getAxisIndex());
            Map valueData = axisValues == null ? null : (Map) axisValues.get(i);
            if (valueData == null || valueData.isEmpty()) {
                continue;
            }
            DataPathShape shape = generateShapeForDataSet(chart, dataSet, valueData, chartType, rotated);
            if (shape != null) {
                shapeList.add(shape);
            }
        }
        return plotSeries;
    }

    private static DataPathShape generateShapeForDataSet(ZChart chart, DataSet dataSet, Map valueData,
                                                         ZChart.ChartType chartType, boolean rotated) {
        Transformer xTrans = chart.getXTransformer();
        Transformer yTrans = chart.getYTransformer(dataSet.getAxisIndex());
        LineDatasetOption option = dataSet.getDataSetOption() instanceof LineDatasetOption
                ? (LineDatasetOption) dataSet.getDataSetOption() : null;
        LineDatasetOption.Mode mode = option == null ? LineDatasetOption.Mode.LINEAR : option.mode;
        boolean stacked = chart.isStack(chartType);

        List<float[]> points = new ArrayList<>();      // {px, py, base px y, entry index}
        List<Entry> pointEntries = new ArrayList<>();
        List<Integer> breaks = new ArrayList<>();
        // the zero line, kept inside the axis range (a y axis may run from its maximum down)
        double low = Math.min(yTrans.getScaleMin(), yTrans.getScaleMax());
        double high = Math.max(yTrans.getScaleMin(), yTrans.getScaleMax());
        float baseValuePx = yTrans.getPixelForValue(Math.max(Math.min(0, high), low));
        for (Object key : valueData.keySet()) {
            double[] values = (double[]) valueData.get(key);
            int index = ((Number) key).intValue();
            Entry entry = index >= 0 && index < dataSet.getEntryCount() ? dataSet.getEntryForIndex(index) : null;
            if (values == null || values.length < 2 || Double.isNaN(values[0]) || Double.isNaN(values[1])
                    || (values.length > 2 && chartType != ZChart.ChartType.AREA_RANGE && Double.isNaN(values[2]))) {
                if (!points.isEmpty()) {
                    breaks.add(points.size());
                }
                continue;
            }
            float xPx = xTrans.getPixelForValue(values[0]);
            float yPx = yTrans.getPixelForValue(values[1]);
            float basePx = baseValuePx;
            if (chartType == ZChart.ChartType.AREA_RANGE && values.length > 2) {
                basePx = yTrans.getPixelForValue(values[2]);
            } else if (stacked && values.length > 2) {
                basePx = yTrans.getPixelForValue(values[1] - values[2]);
            }
            points.add(new float[]{xPx, yPx, basePx});
            pointEntries.add(entry);
        }
        if (points.isEmpty()) {
            return null;
        }

        DataPathShape line = new DataPathShape();
        addPath(line, points, breaks, mode, rotated, 1);
        line.setData(dataSet);
        line.setLabel(dataSet.getLabel());
        line.setColor(dataSet.getColor());
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(Utils.convertDpToPixel(option == null ? 2 : option.lineWidth));
        if (option != null) {
            line.setPathEffect(option.pathEffect);
        }
        line.setSubShapes(new ArrayList());

        boolean filled = chartType == ZChart.ChartType.AREA || chartType == ZChart.ChartType.AREA_RANGE
                || (option instanceof AreaRadarDataSetOption && ((AreaRadarDataSetOption) option).drawFilled);
        if (filled) {
            DataPathShape fill = new DataPathShape();
            addPath(fill, points, new ArrayList<Integer>(), mode, rotated, 1);
            // back along the base (the previous stack, the range low values or the zero line)
            for (int p = points.size() - 1; p >= 0; p--) {
                float[] pt = points.get(p);
                lineTo(fill, pt[0], pt[2], rotated);
            }
            fill.close();
            fill.setLabel("fill");
            fill.setData(dataSet);
            int color = dataSet.getColor();
            fill.setColor(color);
            fill.setAlpha(Math.min(Color.alpha(color), 90));
            fill.setStyle(Paint.Style.FILL);
            line.addSubShape(fill);
        }

        if (option != null && option.isDrawShapeEnabled()) {
            for (int p = 0; p < points.size(); p++) {
                float[] pt = points.get(p);
                MarkerShape marker = MarkerShapeCreator.createMarker(option.getShapeProperties(),
                        rotated ? pt[1] : pt[0], rotated ? pt[0] : pt[1], 0);
                marker.setData(pointEntries.get(p));
                line.addSubShape(marker);
            }
        }

        if (dataSet.isDrawValuesEnabled()) {
            Paint paint = TEXT_PAINT;
            paint.setTextSize(Utils.convertDpToPixel(dataSet.getValueTextSize()));
            paint.setTypeface(dataSet.getValueTypeface());
            paint.setColor(dataSet.getValueTextColor());
            ValueFormatter formatter = dataSet.getValueFormatter();
            MPPointF anchor = MPPointF.getInstance(0.5f, 1f);
            float gap = Utils.convertDpToPixel(4);
            for (int p = 0; p < points.size(); p++) {
                Entry entry = pointEntries.get(p);
                if (entry == null) {
                    continue;
                }
                float[] pt = points.get(p);
                String text = formatter != null ? formatter.getFormattedValue(entry, entry.getY()) : String.valueOf(entry.getY());
                TextShape label = rotated
                        ? generateDataLabelsWithinViewPort(text, pt[1] + gap, pt[0], MPPointF.getInstance(0f, 0.5f), 0, Float.NaN, paint, chart.getViewPortHandler(), true)
                        : generateDataLabelsWithinViewPort(text, pt[0], pt[1] - gap, anchor, 0, Float.NaN, paint, chart.getViewPortHandler(), false);
                label.setData(entry);
                line.addSubShape(label);
            }
        }
        return line;
    }

    /** Adds the points (x, y) to the path, starting a new contour at each break. */
    private static void addPath(DataPathShape path, List<float[]> points, List<Integer> breaks,
                                LineDatasetOption.Mode mode, boolean rotated, int yIndex) {
        float[] prev = null;
        for (int p = 0; p < points.size(); p++) {
            float[] pt = points.get(p);
            if (prev == null || breaks.contains(p)) {
                if (rotated) {
                    path.moveTo(pt[yIndex], pt[0]);
                } else {
                    path.moveTo(pt[0], pt[yIndex]);
                }
                prev = pt;
                continue;
            }
            switch (mode) {
                case STEPPED:
                    lineTo(path, pt[0], prev[yIndex], rotated);
                    lineTo(path, pt[0], pt[yIndex], rotated);
                    break;
                case CUBIC_BEZIER:
                case HORIZONTAL_BEZIER:
                case MONOTONE:
                    float midX = (prev[0] + pt[0]) / 2f;
                    if (rotated) {
                        path.cubicTo(pt[yIndex], pt[0], prev[yIndex], midX, pt[yIndex], midX);
                    } else {
                        path.cubicTo(pt[0], pt[yIndex], midX, prev[yIndex], midX, pt[yIndex]);
                    }
                    break;
                default:
                    lineTo(path, pt[0], pt[yIndex], rotated);
                    break;
            }
            prev = pt;
        }
    }

    private static void lineTo(DataPathShape path, float x, float y, boolean rotated) {
        if (rotated) {
            path.lineTo(y, x);
        } else {
            path.lineTo(x, y);
        }
    }
}
