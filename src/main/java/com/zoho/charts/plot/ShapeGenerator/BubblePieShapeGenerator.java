/*
 * Turns bubble-pie data into drawable shapes: each grouped bubble becomes a set of arc slices
 * centred at its x and y pixel, sized by interpolating its size value into the configured pixel
 * range, plus optional value labels. generatePlotShapes stores the result on the chart's
 * BUBBLE_PIE plot object, and generatePlotSeries does the work, calling setupPieGenerator to
 * configure the shared pie generator and generateDataLabel to place labels outside each slice. The
 * static generator, Paint and FSize are shared by every call and rewritten per bubble or label, so
 * a label's measurement depends on the paint state set just before it. Label placement decisions
 * are cached through ScreenPxMapper per data set and entry.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;

import com.zoho.charts.kotlin.ArcParams;
import com.zoho.charts.kotlin.PieGenerator;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.highlights.PolyUtils.Point;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.helper.BubblePieHelper;
import com.zoho.charts.plot.helper.PieHelper;
import com.zoho.charts.plot.plotdata.BubblePiePlotOption;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.Interpolator;
import com.zoho.charts.plot.utils.InterpolatorInstanciator;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.BubblePiePlotObject;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class BubblePieShapeGenerator {

     /**
      * Shared by all calls and reconfigured by setupPieGenerator before each bubble's slices are
      * computed.
      */
     private static final PieGenerator PIE_GENERATOR = new PieGenerator();
     /**
      * Scratch paint for labels; callers set its size, typeface and colour before
      * generateDataLabel measures text with it.
      */
     private static final Paint TEXT_PAINT = new Paint();
     /**
      * Overwritten by each Utils.calcTextSize call, so its width and height only describe the most
      * recently measured label.
      */
     private static final FSize TEXT_SIZE = FSize.getInstance(0, 0);

    public static void generatePlotShapes(ZChart zChart) {
        BubblePiePlotObject bubblePlotObject = (BubblePiePlotObject) zChart.getPlotObjects().get(ZChart.ChartType.BUBBLE_PIE);
        bubblePlotObject.setBubblePieSeries(generatePlotSeries(zChart));
    }

    /**
     * Returns a series whose shape list holds every slice of every bubble and whose sub-shapes
     * hold the value labels. If no BUBBLE_PIE data set is non-empty and visible, it returns an
     * empty shape list and attaches no sub-shapes. Any exception inside is logged rather than
     * thrown.
     */
    public static PlotSeries generatePlotSeries(ZChart zChart) {
        PlotSeries series = new PlotSeries();
        List bubblePieShape = new ArrayList<>();
        List subShapes = new ArrayList<>();
        ArrayList<DataSet> dataSets = zChart.getData().getDataSetByType(ZChart.ChartType.BUBBLE_PIE);
        boolean isVisible = false;
        for (DataSet set : dataSets) {
            if (set.isNotEmptyAndVisible()) {
                isVisible = true;
                break;
            }
        }
        if (!isVisible) {
            series.setShapeList(bubblePieShape);
            return series;
        }
        try{
            // Both indexes select positions in each entry's objectData list: sizeIndex for the
            // bubble size and pieValIndex for the slice value.
            int sizeIndex = ((BubblePiePlotOption)zChart.getPlotOptions().get(ZChart.ChartType.BUBBLE_PIE)).sizeIndex;
            int pieValueIndex = ((BubblePiePlotOption)zChart.getPlotOptions().get(ZChart.ChartType.BUBBLE_PIE)).pieValIndex;
            // The size domain runs from getMinSize, which never exceeds 0, up to the largest
            // visible size. The second interpolator maps a percentage of that domain onto the
            // minimum-to-maximum pixel size.
            Interpolator sizeDomain = InterpolatorInstanciator.getInterpolator(getMinSize(zChart.getData().getDataSetByType(ZChart.ChartType.BUBBLE_PIE), sizeIndex), getMaxSize(zChart.getData().getDataSetByType(ZChart.ChartType.BUBBLE_PIE), sizeIndex));
            Interpolator interpolator = InterpolatorInstanciator.getInterpolator(((BubblePiePlotOption)zChart.getPlotOptions().get(ZChart.ChartType.BUBBLE_PIE)).minimumShapeSizeInPixel, ((BubblePiePlotOption)zChart.getPlotOptions().get(ZChart.ChartType.BUBBLE_PIE)).maximumShapeSizeInPixel);
            BubblePiePlotOption bubblePieOption = (BubblePiePlotOption) zChart.getPlotOptions().get(ZChart.ChartType.BUBBLE_PIE);

            // Each param describes one bubble: its x and y values, its size, its y-axis index, and
            // the pieValues map whose key entries become its slices.
            List<BubblePieHelper.BubblePieParam> params = BubblePieHelper.groupBubblePieLayout(dataSets,sizeIndex,pieValueIndex);

            Transformer xTransformer = zChart.getXTransformer();
            Transformer yTransformer;
            ViewPortHandler viewPortHandler = zChart.getViewPortHandler();
            // True for every mode other than SHOW_ALL. In that case labels go through the
            // ScreenPxMapper skip-and-offset cache, while SHOW_ALL only checks whether the text
            // fits inside the bubble.
            boolean valuesToBeDrawn = zChart.getDataLabelRenderingMode() != SingleChart.DataLabelRenderingMode.SHOW_ALL;
            MPPointF anchor = MPPointF.getInstance(0.5f, 0.5f);
            boolean isChartRotated = zChart.isRotated();
            // Gap in pixels, from 5 dp, between a slice's outer edge and its label.
            float offset = Utils.convertDpToPixel(5f);
            float shapeAngle, radius, innerRadius;

            for(BubblePieHelper.BubblePieParam bubblePieParam: params) {
                yTransformer = zChart.getYTransformer(bubblePieParam.yAxisIndex);
                // x uses the shared x transformer, while y uses the transformer of the bubble's
                // own y axis.
                float xCenter = xTransformer.getPixelForValue(bubblePieParam.x);
                float yCenter = yTransformer.getPixelForValue(bubblePieParam.y);
                // A NaN size bypasses the domain and takes the interpolator's value at 0.
                if (Double.isNaN(bubblePieParam.size)) {
                    radius = (Float) interpolator.interpolate(0d);
                }
                else {
                    // radius here holds the full pixel size from the interpolator; the arcs use
                    // half of it as their radius.
                    radius = (Float) interpolator.interpolate(sizeDomain.getPercentage(bubblePieParam.size));
                }
                setupPieGenerator(PIE_GENERATOR, bubblePieOption);

                // The ArcParams from render supply each slice's start and end angles, its value
                // and its source entry.
                ArcParams[] arcParams = PIE_GENERATOR.render(bubblePieParam.pieValues.keySet().toArray(new Entry[0]));
                List bubbleShapes = new ArrayList<>();
                ArcShape arcShape;
                // Example: a 60 px size with innerRadiusPercent 0.5 gives an outer radius of 30
                // and an inner radius of 60 / 2 * 0.5 = 15.
                innerRadius = radius / 2 * bubblePieOption.innerRadiusPercent;
                for (ArcParams arcParam : arcParams) {
                    arcShape = new ArcShape();
                    // A slice spans end minus start, and the absolute angle is its end. Example: a
                    // slice from 90 to 150 has slice angle 60 and absolute angle 150.
                    shapeAngle = (float) (arcParam.getEndAngle() - arcParam.getStartAngle());

                    arcShape.setAbsoluteAngle((float) arcParam.getEndAngle());
                    arcShape.setSliceAngle(shapeAngle);
                    arcShape.setCenter(new PointF(xCenter, yCenter));
                    arcShape.setRadius(radius / 2);
                    arcShape.setInnerArcRadius(innerRadius);
                    arcShape.setColor(zChart.getColor(((Entry) arcParam.getData())));//color
                    arcShape.setValue(arcParam.getValue());
                    // Every slice gets the option's rotation angle as its start angle, not the
                    // start angle of its own ArcParams.
                    arcShape.setStartAngle(bubblePieOption.mRotationAngle);
                    arcShape.setData(((Entry) arcParam.getData()));

                    // The renderer from the entry's data-set option is applied only when the data
                    // set, its option and the renderer are all non-null.
                    DataSet dataSet = zChart.getData().getDataSetForEntry(((Entry) arcParam.getData()));
                    IShapeRenderer renderer = null;
                    if(dataSet!=null && dataSet.getDataSetOption()!=null)
                        renderer = dataSet.getDataSetOption().shapeRenderer;
                    if (renderer != null)
                        arcShape.setRenderer(renderer);

                    // A zero inner radius, from a 0 innerRadiusPercent or a 0 size, turns the
                    // inner arc off, so the slice has no hole.
                    arcShape.setInnerArcEnabled(innerRadius > 0.f);
                    arcShape.setSliceSpace(0f);
                    arcShape.setGradient(null);//gradient

                    bubbleShapes.add(arcShape);

                    // Labels are produced per slice, and the paint is restyled from that slice's
                    // data set each time.
                    if(dataSet.isDrawValuesEnabled()) {
                        TEXT_PAINT.setTextSize(dataSet.getValueTextSize());
                        TEXT_PAINT.setTypeface(dataSet.getValueTypeface());
                        TEXT_PAINT.setColor(dataSet.getValueTextColor());
                        TEXT_PAINT.setTextAlign(Paint.Align.LEFT);
                        // Data-set value offsets are given in dp and converted to pixels before
                        // they are added to the label position.
                        float textXOffset = Utils.convertDpToPixel(dataSet.getValueOffset().x);
                        float textYOffset = Utils.convertDpToPixel(dataSet.getValueOffset().y);
                        ValueFormatter dataLabelFormatter = dataSet.getValueFormatter();
                        String text = dataLabelFormatter.getFormattedValue(((Entry) arcShape.getData()), ((Entry) arcShape.getData()).getY());
                        if (valuesToBeDrawn) {
                            // Entries already marked as skipped produce no label.
                            if (!ScreenPxMapper.isLabelSkippedForData(dataSet, (Entry) arcParam.getData())) {
                                Point dataOffset = ScreenPxMapper.getLabelOffsetForData(dataSet, (Entry) arcParam.getData());
                                // A missing stored offset means this entry has not been placed
                                // yet, so its position is computed here and the code decides
                                // whether to keep it.
                                if (dataOffset == null) {
                                    TextShape dataLabelText = generateDataLabel(text, arcShape, viewPortHandler, anchor, offset, textXOffset, textYOffset, isChartRotated);
                                    // A non-null result keeps the label and stores its position
                                    // relative to the bubble centre. A null result marks the entry
                                    // as skipped, so later calls stop at the skip check above.
                                    if (ScreenPxMapper.checkIfOverlap(dataLabelText) != null) {
                                        // Example: a label at (140, 95) on a bubble centred at
                                        // (100, 100) stores the offset (40, -5).
                                        Point newDataOffset = new Point(dataLabelText.getX() - arcShape.getCenter().x, dataLabelText.getY() - arcShape.getCenter().y);
                                        ScreenPxMapper.setLabelOffsetForData(dataSet, (Entry) arcParam.getData(), newDataOffset);
                                        subShapes.add(dataLabelText);
                                    } else {
                                        ScreenPxMapper.skipLabelForData(dataSet, (Entry) arcParam.getData());
                                    }
                                } else {
                                    // With a stored offset, the label is rebuilt at the centre
                                    // plus that offset without another overlap check, so it
                                    // follows the bubble if the centre pixel changes. Its style
                                    // comes from TEXT_PAINT as set for this data set.
                                    TextShape dataLabelText = new TextShape();
                                    dataLabelText.setText(text);
                                    dataLabelText.setColor(TEXT_PAINT.getColor());
                                    dataLabelText.setTypeface(TEXT_PAINT.getTypeface());
                                    dataLabelText.setAlign(Paint.Align.LEFT);
                                    if (isChartRotated)
                                        dataLabelText.setRotationAngle(90f);
                                    dataLabelText.setTextSize(TEXT_PAINT.getTextSize());
                                    dataLabelText.setX(arcShape.getCenter().x + dataOffset.x);
                                    dataLabelText.setY(arcShape.getCenter().y + dataOffset.y);
                                    subShapes.add(dataLabelText);
                                }
                            }
                        }
                        else{
                            // Measures the text into TEXT_SIZE for the fit test below;
                            // generateDataLabel measures it again.
                            Utils.calcTextSize(TEXT_PAINT, text,TEXT_SIZE);

                            // The text fits when both its width and its height are below radius,
                            // which is the full bubble size. Example: with radius 40, a 30 by 12
                            // px label is kept, while a 45 px wide one is dropped unless
                            // showLongDataLabels is set.
                            if (bubblePieOption.showLongDataLabels || (TEXT_SIZE.width < radius && TEXT_SIZE.height < radius)) {
                                TextShape dataLabelText = generateDataLabel(text, arcShape, viewPortHandler, anchor, offset, textXOffset, textYOffset, isChartRotated);
                                subShapes.add(dataLabelText);
                            }
                        }
                    }
                }
                // A bubble's arcs are added only after all of its slices are built, so a failure
                // partway through a bubble leaves none of that bubble's arcs.
                bubblePieShape.addAll(bubbleShapes);
            }
            series.setShapeList(bubblePieShape);
            series.setSubShapes(subShapes);
        }
        catch (Exception ex) {
            Log.e("Bubble pie", "error on creating shapes for bubble pie in generator");
        }
        series.setShapeList(bubblePieShape);
        return series;
    }

    /**
     * Places a label just outside the slice's middle angle. It projects from the centre by the arc
     * radius plus offset, shifts horizontally by half the text width away from the centre, then
     * adds the pixel offsets. Example: centre (100, 100), radius 30, offset 5, mid angle 0 and a
     * 20 px wide text give startX 135 + 10 = 145 and startY 100. TEXT_PAINT must already hold the
     * label's style.
     */
    public static TextShape generateDataLabel(String text, ArcShape shape, ViewPortHandler viewPortHandler, MPPointF anchor, float offset, float textXOffset, float textYOffset, boolean isChartRotated) {
        float angle = PieHelper.getMidAngle(shape);
        PointF center = shape.getCenter();
        float startX;
        float startY;
        Utils.calcTextSize(TEXT_PAINT,text, TEXT_SIZE);
        float projectionLength = shape.getRadius();
        projectionLength += offset;
        // degrees to radians
        startX = ((float) (center.x + (projectionLength) * Math.cos(0.017453292f * angle)));
        startY = ((float) (center.y + (projectionLength) * Math.sin(0.017453292f * angle)));
        // Angles up to 90 or from 270 project to the right of the centre, so the text moves right;
        // the other angles move it left.
        if(angle <= 90 || angle >= 270){
            startX = startX + TEXT_SIZE.width/2;
        }
        else{
            startX = startX - TEXT_SIZE.width/2;
        }

        // On a rotated chart the x and y positions swap places in the call, each keeping its own
        // offset, and the text is turned 90 degrees.
        if(isChartRotated){
            return TextShapeGenerator.generateDataLabelsWithinViewPort(text,startY+textYOffset,startX+textXOffset,anchor,90,TEXT_SIZE.width,TEXT_PAINT,viewPortHandler,isChartRotated);
        }
        else{
            return TextShapeGenerator.generateDataLabelsWithinViewPort(text,startX+textXOffset,startY+textYOffset,anchor,0,TEXT_SIZE.width,TEXT_PAINT,viewPortHandler,isChartRotated);
        }
    }

    /**
     * Configures the generator so that each entry's slice value is the Double at pieValIndex in
     * its objectData, and every pie runs from angle 0 to mMaxAngle. The functions capture the
     * option, so the generator keeps reading it until the next setup.
     */
    public static void setupPieGenerator(PieGenerator generator, final BubblePiePlotOption bubblePieOption) {
        generator.setValue((kotlin.jvm.functions.Function1) new Function1<Entry, Double>() {
            @Override
            public Double invoke(Entry datum) {
                // A value at that index that is not a Double fails this cast with a
                // ClassCastException.
                return (Double) datum.objectData.get(bubblePieOption.pieValIndex);
            }
        });

        generator.setStartAngle((kotlin.jvm.functions.Function1) new Function1<Entry[], Double>() {
            @Override
            public Double invoke(Entry[] datum) {
                return 0.0;
            }
        });

        generator.setEndAngle((kotlin.jvm.functions.Function1) new Function1<Entry[], Double>() {
            @Override
            public Double invoke(Entry[] entries) {
                return (double) bubblePieOption.mMaxAngle;
            }
        });
    }

    /**
     * Smallest non-NaN size over visible entries of visible data sets. It starts from 0, so the
     * result is never above 0: sizes 10, 20 and 40 give 0, while sizes -5 and 10 give -5. A null
     * size fails when unboxed to double.
     */
    public static double getMinSize(List dataSets, int sizeIndex) {
        double min = 0;
        for (DataSet set : (List<DataSet>) dataSets) {
            if (set.isVisible()) {
                for (Entry entryObject : (List<Entry>) set.getValues()) {
                    if(entryObject.isVisible) {
                        double excluded = (Double) entryObject.objectData.get(sizeIndex);
                        if (Double.isNaN(excluded)) {
                            continue;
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
     * Largest non-NaN size over visible entries of visible data sets; with no such value it
     * returns -Double.MAX_VALUE. A null size fails when unboxed, as in getMinSize.
     */
    public static double getMaxSize(List dataSets, int sizeIndex) {
        double max = -Double.MAX_VALUE;
        for (DataSet set : (List<DataSet>) dataSets) {
            if (set.isVisible()) {
                for (Entry entryObject : (List<Entry>) set.getValues()) {
                    if(entryObject.isVisible) {
                        double excluded = (Double) entryObject.objectData.get(sizeIndex);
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
