/*
 * Builds the drawable shapes for range-bar and box-plot series: one bar per data point spanning
 * two values, optional whisker caps with connector lines, optional median lines, and their value
 * labels. generatePlotSeries walks the chart's data sets and converts each point's precomputed
 * values to pixels through the chart's transformers. It culls bars outside the viewport and
 * collects bars, labels, whiskers and medians into lists that end up on the PlotSeries and on the
 * chart's plot object. The label helpers place a TextShape inside, outside or at the centre of a
 * rectangle, depending on the value's sign, axis inversion and rotation. Every helper measures and
 * styles text with a static Paint whose size, color and typeface generatePlotSeries sets per data
 * set, so the helpers must run after that setup; the static Paint, Rect, FSize and RectF buffers
 * are shared by every call.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.AxisChartDataSetOption;
import com.zoho.charts.model.highlights.PolyUtils.Point;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.BarRangePlotOption;
import com.zoho.charts.plot.plotdata.BoxPlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BarRangePlotObject;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.BoxPlotObject;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.LineShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.custom.WhiskerShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Holds only static members here and reuses generateDataLabelsWithinViewPort inherited from
 * TextShapeGenerator to turn a point, an anchor and a measured width into a TextShape.
 */
public abstract class BarRangeShapeGenerator extends TextShapeGenerator {
    /**
     * Shared paint used to measure and style labels. Its text size, color and typeface are reset
     * for each data set before any label of that set is built, and each helper copies those three
     * values into the TextShape it returns.
     */
    private static final Paint LABEL_PAINT = new Paint();
    /**
     * Scratch bounds filled by Paint.getTextBounds. The label width handed to
     * generateDataLabelsWithinViewPort is read from here, so it is valid only right after the
     * label has been measured.
     */
    private static final Rect LABEL_BOUND = new Rect();
    /**
     * Scratch size written by Utils.getSizeOfRotatedRectangleByDegrees; generateLabelInside
     * compares it with the bar's thickness to decide whether a label fits.
     */
    private static final FSize LABEL_SIZE = FSize.getInstance(0,0);
    /**
     * Scratch rectangle that generatePlotSeries fills before each label call. It is overwritten
     * for every label, so each helper must finish reading it before the next label is prepared.
     */
    private static final RectF LABEL_RECT = new RectF();

    /**
     * Builds the series for the BAR_RANGE chart type and stores it on that type's plot object,
     * which must already be present in the chart's plot object map.
     */
    public static void generatePlotShapes(ZChart zChart){
        HashMap<ZChart.ChartType, IPlotObject> plotObjects = zChart.getPlotObjects();
        BarRangePlotObject barRangePlotObject = (BarRangePlotObject)plotObjects.get(ZChart.ChartType.BAR_RANGE);
        barRangePlotObject.setBarRangePlotSeries(generatePlotSeries(zChart, ZChart.ChartType.BAR_RANGE));
    }

    /**
     * Builds one PlotSeries for BAR_RANGE or BOXPLOT. For BOXPLOT the plot option is cast to
     * BoxPlotOptions and the plot object to BoxPlotObject, so both must have those runtime types.
     * Bars go into the series' shape list and labels into its sub-shapes, while whiskers and
     * medians are stored directly on the plot object. If no data set of the type is non-empty and
     * visible, the series gets an empty shape list and the plot object is left untouched.
     */
    public static PlotSeries generatePlotSeries(ZChart zChart, ZChart.ChartType chartType){
        BarRangePlotObject barRangePlotObject = (BarRangePlotObject)zChart.getPlotObjects().get(chartType);
        BarRangePlotOption barRangePlotOption = (BarRangePlotOption)zChart.getPlotOptions().get(chartType);
        BoxPlotOptions boxPlotOptions = chartType == ZChart.ChartType.BOXPLOT ? (BoxPlotOptions) barRangePlotOption : null;
        // This list only decides whether any data set of the type is visible. The shapes come from
        // the index-based loop below, because finalYDataValues is keyed by each data set's index
        // in the chart data.
        ArrayList<DataSet> dataSetList = zChart.getData().getDataSetByType(chartType);

        // barShapes and labelsList end up on this series; whiskerShapes and medianShapes are
        // handed to the plot object. All four collect shapes across every data set of the type.
        PlotSeries primaryPlotSeries = new PlotSeries();

        ArrayList barShapes = new ArrayList<>();
        ArrayList medianShapes = new ArrayList<>();
        ArrayList whiskerShapes = new ArrayList<>();
        ArrayList labelsList = new ArrayList<>();

        // shapes for all data sets are generated once the first visible data set is found
        for (DataSet dataSet : dataSetList) {
            if (!dataSet.isNotEmptyAndVisible()) {
                continue;
            }
            Transformer xTrans = zChart.getXTransformer();
            zChart.getBaseLine();
            // fBarWidth is in domain units, so a bar spans closingValue ± halfBarWidth before
            // pixel conversion; for example, fBarWidth 0.6 makes a bar at x 3 run from 2.7 to 3.3.
            float halfBarWidth = barRangePlotOption.fBarWidth / 2f;
            boolean rotate = zChart.isRotated();
            HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> finalYDataValues = zChart.getFinalYDataValues();
            ViewPortHandler zPortHandler = zChart.getViewPortHandler();
            // Gap in pixels between a label and the edge or line it sits against, passed to the
            // label helpers as whiskerGap.
            float shadowWidth = Utils.convertDpToPixel(4);

            // to locate the corner points of the rectangle
            float left, right, top, bottom;

            // to locate the line of the box plot
            float startX, startY, endX, endY;

            // isShowMedianOn governs the max whisker and isShowWhiskerOn the min whisker. Each
            // needs whiskers enabled and its own data index set to a non-negative value.
            boolean isShowMedianOn = barRangePlotOption.isWhiskersEnabled && barRangePlotOption.maxWhiskersDataIndex >= 0;
            boolean isShowWhiskerOn = barRangePlotOption.isWhiskersEnabled && barRangePlotOption.minWhiskersDataIndex >= 0;
            // In OVERLAY mode both whiskers are drawn or neither: if only one of the two indexes
            // is set, both flags are cleared.
            if (barRangePlotOption.whiskerShowOn == BarRangePlotOption.ShowType.OVERLAY
                    && (!isShowMedianOn || !isShowWhiskerOn)) {
                isShowMedianOn = isShowWhiskerOn = false;
            }

            // With LabelPosition TOP, the max-value label takes the outside path and the min-value
            // label the inside path; any other position swaps the two paths.
            boolean isLabelTop = barRangePlotOption.labelPosition == BarPlotOptions.LabelPosition.TOP ? true : false;

            // Half the whisker cap length in pixels: the pixel width of one domain unit times the
            // slot width (bar plus space) times half the band fraction. For example, 50 px per
            // unit, fBarWidth 0.6, fBarSpace 0.4 and whiskersBandWidth 0.5 give 50 × 1.0 × 0.25 =
            // 12.5, so each cap spans 25 px centred on the bar.
            float medianLineOffset = xTrans.getPixelRangeForDomainValue(1d) * (barRangePlotOption.fBarWidth + barRangePlotOption.fBarSpace) * (barRangePlotOption.whiskersBandWidth / 2);
            // When true, whisker connectors run to the median pixel inside the bar instead of
            // stopping at the bar's edge.
            boolean isWhiskerLineConnectedToBar = (isShowMedianOn || isShowWhiskerOn) && barRangePlotOption.whiskerShowOn == BarRangePlotOption.ShowType.OVERLAY;

            // The loop index i is the data set's position in the chart data, which is also the key
            // into finalYDataValues under the set's axis.
            for (int i = 0; i < zChart.getData().getDataSetCount(); i++) {
                DataSet set = zChart.getData().getDataSetByIndex(i);
                if (set.chartType != chartType || set.isEmptyOrHidden()) {
                    continue;
                }
                boolean pDrawValuesEnabled = set.isDrawValuesEnabled();
                // Inversion is per axis; the label helpers use it to flip the side of an edge that
                // a label is placed on.
                boolean inverted = zChart.isInverted(set.getAxisIndex());

                // The label paint is configured for this data set before any of its labels are
                // measured, and every label built afterwards copies these values.
                LABEL_PAINT.setTextSize(set.getValueTextSize());

                LABEL_PAINT.setColor(set.getValueTextColor());

                LABEL_PAINT.setTypeface(set.getValueTypeface());

                if(!set.isVisible()){
                    continue;
                }

                // Values are converted with the transformer of the set's own axis, while x
                // positions use the single shared x transformer.
                Transformer yTransformer = zChart.getYTransformer(set.getAxisIndex());

                // Precomputed values grouped by axis index, then by data set index, then by x
                // index. Each array holds the point's x position at slot 0 and the range's two
                // ends at slots 1 and 2.
                HashMap<Integer, LinkedHashMap<Integer, double[]>> minMaxValues = finalYDataValues.get(set.getAxisIndex());

                LinkedHashMap<Integer, double[]> yDataList = minMaxValues.get(i);

                // A data set with no precomputed values produces no shapes.
                if(yDataList == null){
                    continue;
                }

                ValueFormatter valueFormatter = set.getValueFormatter();

                AxisChartDataSetOption axisChartDataSetOption = (AxisChartDataSetOption) set.getDataSetOption();

                // A custom renderer from the data set option, when present, is attached to each
                // bar of this set that survives culling.
                IShapeRenderer shapeRenderer = axisChartDataSetOption != null ? axisChartDataSetOption.shapeRenderer : null;

                RectF contentRect = zPortHandler.getContentRect();

                // Any mode other than SHOW_ALL routes labels through ScreenPxMapper, which may
                // move a label or return null to drop it; ALIGN also requests aligned placement.
                boolean shouldItemBeSkipped = zChart.getDataLabelRenderingMode()!= SingleChart.DataLabelRenderingMode.SHOW_ALL;
                boolean shouldItemBeAligned = zChart.getDataLabelRenderingMode()== SingleChart.DataLabelRenderingMode.ALIGN;

                // Iteration follows the LinkedHashMap's insertion order of x indexes.
                Set<Integer> indexSet = yDataList.keySet();
                for(int xIndex : indexSet){
                    double [] yValues = yDataList.get(xIndex);

                    // Negative x indexes are ignored.
                    if(xIndex < 0) continue;

                    Entry entry = set.getEntryForIndex(xIndex);

                    // Slot 0 is the point's x-axis position. If it is NaN, or the set has no entry
                    // at this index, the point yields no bar, whiskers or labels.
                    double closingValue = yValues[0];

                    if(entry == null || Double.isNaN(closingValue)) continue;

                    left = xTrans.getPixelForValue(closingValue - halfBarWidth);

                    right = xTrans.getPixelForValue(closingValue + halfBarWidth);

                    // Swaps the two edges without a temporary so that left is the smaller pixel,
                    // which is needed when the x transformer maps larger values to smaller pixels.
                    // For example, left 120 and right 100 give sum 220, then right 120 and left
                    // 100.
                    if(left > right){
                        float sum = left + right;
                        right = sum - right;
                        left = sum - right;
                    }

                    // After the swap this is never negative.
                    float barWidth = right - left;

                    BarShape barShape = new BarShape();

                    // Slots 1 and 2 are the two ends of the range, and either may be the larger.
                    double minValue = yValues[1];
                    double maxValue = yValues[2];

                    double maxWhiskerValue = 0d;
                    double minWhiskerValue = 0d;

                    double medianValue = 0d;
                    float medianPixel = 0f;

                    // When the data for box rectangle is given
                    if(!Double.isNaN(minValue) && !Double.isNaN(maxValue)){

                        // top and bottom keep the raw pixels of minValue and maxValue, which the
                        // median fallback, the whisker connectors and the label anchors use later.
                        // rectTop and rectBottom hold the same two pixels ordered for the
                        // rectangle.
                        top = yTransformer.getPixelForValue(minValue);
                        bottom = yTransformer.getPixelForValue(maxValue);

                        float rectTop = top;
                        float rectBottom = bottom;
                        // Same sum swap as for the x edges, so barHeight is never negative; for
                        // example, rectTop 300 and rectBottom 180 become 180 and 300, giving a
                        // height of 120.
                        if(rectBottom < rectTop){
                            float sum = rectTop + rectBottom;
                            rectBottom = sum - rectBottom;
                            rectTop = sum - rectBottom;
                        }
                        float barHeight = rectBottom - rectTop;

                        // barStart and barEnd give the bar's category extent in increasing order
                        // for the bound checks below.
                        float barStart = barWidth < 0 ? left + barWidth : left;
                        float barEnd = barWidth < 0 ? left : left + barWidth;

                        // Culls bars whose category extent lies wholly outside the content area.
                        // The continue also skips that point's median, whiskers and labels. When
                        // the chart is rotated the category axis is vertical, so the top and
                        // bottom bounds are tested instead.
                        if (rotate) {

                            if (!zPortHandler.isInBoundsTop(barEnd)
                                    || !zPortHandler.isInBoundsBottom(barStart)) {
                                continue;
                            }

                        } else {

                            if (!zPortHandler.isInBoundsLeft(barEnd)
                                    || !zPortHandler.isInBoundsRight(barStart)) {
                                continue;
                            }
                        }

                        // Set the changes to barShape
                        if(rotate) {
                            barShape.setX(rectTop);
                            barShape.setY(left);
                            barShape.setWidth(barHeight);
                            barShape.setHeight(barWidth);
                        } else {
                            barShape.setX(left);
                            barShape.setY(rectTop);
                            barShape.setWidth(barWidth);
                            barShape.setHeight(barHeight);
                        }
                        barShape.setLabel("bar");
                        barShape.setData(entry);

                        // Color is resolved through the chart per entry, so a single point may
                        // differ from the rest of its set.
                        barShape.setColor(zChart.getColor(set, entry));

                        // For range charts with isDrawRangeDifferenceValue, one centred label
                        // shows the range's length; otherwise, including every box plot, each end
                        // of the bar gets its own label.
                        if(pDrawValuesEnabled){
                            String barRangeDiffValue;
                            if(barRangePlotOption.isDrawRangeDifferenceValue && boxPlotOptions == null) {
                                // Length of the range whichever slot holds the larger end; for
                                // example, 3 and 10 (or 10 and 3) give 7.
                                double rangeValue = Math.max(minValue, maxValue) - Math.min(minValue, maxValue);
                                barRangeDiffValue = valueFormatter.getFormattedValue(entry, rangeValue);
                                if(barRangeDiffValue != null) {

                                    // generateCenterLabelForBar reads rect.left and centerY when
                                    // rotated, and centerX and rect.bottom otherwise. The
                                    // rectangle is trimmed so that exactly those values land on
                                    // the bar's centre: left becomes the horizontal midpoint when
                                    // rotated, and bottom becomes the vertical midpoint when not.
                                    LABEL_RECT.left = barShape.getX() + barShape.getWidth() / 2f;
                                    LABEL_RECT.right = barShape.getX() + barShape.getWidth();
                                    LABEL_RECT.top = barShape.getY();
                                    LABEL_RECT.bottom = barShape.getY() + barShape.getHeight();
                                    if (!rotate) {
                                        LABEL_RECT.left = barShape.getX();
                                        LABEL_RECT.bottom = barShape.getY() + barShape.getHeight() / 2f;
                                    }

                                    TextShape barRangeTextShape = generateCenterLabelForBar(inverted, rotate, LABEL_RECT, rangeValue, barRangeDiffValue, zPortHandler);

                                    // In skipping modes the label is kept only if
                                    // stepAndPositionForBar returns a shape for it.
                                    if(shouldItemBeSkipped){
                                        TextShape finalShape = ScreenPxMapper.stepAndPositionForBar(barRangeTextShape, contentRect, 2, false, shouldItemBeAligned);
                                        if(finalShape != null){
                                            labelsList.add(barRangeTextShape);
                                        }
                                    }
                                    else {
                                        labelsList.add(barRangeTextShape);
                                    }
                                }
                            }
                            else{
                                // barPoint is reused below as the output point for the max label's
                                // anchor.
                                MPPointF barPoint = MPPointF.getInstance();
                                MPPointF.getInstance();

                                // Ends are labelled by value, not by slot, so the larger end
                                // always gets the label built from the unmirrored rectangle.
                                double barMaxValue = Math.max(minValue, maxValue);

                                String maxValueText = valueFormatter.getFormattedValue(entry, barMaxValue);

                                TextShape maxValueTextShape = null;
                                if(maxValueText != null) {

                                    // Full bar rectangle. With checkFit true, the inside path
                                    // falls back to outside placement when the bar is too thin for
                                    // the text.
                                    LABEL_RECT.left = barShape.getX();
                                    LABEL_RECT.right = barShape.getX() + barShape.getWidth();
                                    LABEL_RECT.top = barShape.getY();
                                    LABEL_RECT.bottom = barShape.getY() + barShape.getHeight();

                                    maxValueTextShape = generateLabelForBar(inverted, rotate, LABEL_RECT, barMaxValue, maxValueText, shadowWidth, isLabelTop, true, zPortHandler);
                                }

                                double barMinValue = Math.min(minValue, maxValue);

                                String minValueText = valueFormatter.getFormattedValue(entry, barMinValue);

                                TextShape minValueTextShape = null;
                                if(minValueText != null) {
                                    // The rectangle is mirrored on both axes (left > right, top >
                                    // bottom), so the edge the helpers treat as top is the bar's
                                    // lower screen edge and their left is its right edge. The min
                                    // label is therefore placed against the opposite side from the
                                    // max label, and the fit check in generateLabelInside uses
                                    // absolute sizes, so the negative extents do not upset it.
                                    LABEL_RECT.right = barShape.getX();
                                    LABEL_RECT.left = barShape.getX() + barShape.getWidth();
                                    LABEL_RECT.bottom = barShape.getY();
                                    LABEL_RECT.top = barShape.getY() + barShape.getHeight();

                                    // Passing !isLabelTop sends the min label down the opposite
                                    // path from the max label.
                                    minValueTextShape = generateLabelForBar(inverted, rotate, LABEL_RECT, barMinValue, minValueText, shadowWidth, !isLabelTop, true, zPortHandler);
                                }

                                // In skipping modes an entry's two end labels are kept or dropped
                                // together: both must survive stepAndPositionForBar, otherwise the
                                // entry is marked as skipped and later passes leave it out.
                                if(shouldItemBeSkipped){
                                    if(!ScreenPxMapper.isLabelSkippedForData(set, entry)) {
                                        // Offsets cached per data set and entry under the keys y
                                        // and y0 by an earlier pass. When they are present they
                                        // are reused instead of running the stepping again.
                                        Point offsetForMaxLabel = ScreenPxMapper.getLabelOffsetForBoxPlotLabels(set, entry, "y");
                                        Point offsetForMinLabel = ScreenPxMapper.getLabelOffsetForBoxPlotLabels(set, entry, "y0");

                                        // Anchor points for the two end labels pair the bar's left
                                        // category pixel with the value pixel of each end, and are
                                        // passed through Utils.getXYPixelForChart with the
                                        // rotation flag.
                                        MPPointF topPoint = Utils.getXYPixelForChart(zChart.isRotated(), barPoint, left, top);
                                        MPPointF bottomPoint = Utils.getXYPixelForChart(zChart.isRotated(), MPPointF.getInstance(), left, bottom);

                                        if (offsetForMaxLabel == null && offsetForMinLabel == null) {
                                            TextShape maxValueFinalShape = ScreenPxMapper.stepAndPositionForBar(maxValueTextShape, contentRect, 2, false, shouldItemBeAligned);
                                            TextShape minValueFinalShape = ScreenPxMapper.stepAndPositionForBar(minValueTextShape, contentRect, 2, true, shouldItemBeAligned);

                                            if(maxValueFinalShape != null && minValueFinalShape != null) {

                                                // Offsets are stored relative to the anchors, so in
                                                // a later pass the label keeps its position relative
                                                // to the bar even if the bar has moved. For example,
                                                // a label at (140, 80) with an anchor at (120, 100)
                                                // stores (20, -20).
                                                Point pointForMaxLabel = new Point(maxValueFinalShape.getX() - topPoint.x, maxValueFinalShape.getY() - topPoint.y);
                                                Point pointForMinLabel = new Point(minValueFinalShape.getX() - bottomPoint.x, minValueFinalShape.getY() - bottomPoint.y);

                                                ScreenPxMapper.setLabelOffsetForBoxPlotLabels(set, entry, "y", pointForMaxLabel);
                                                labelsList.add(maxValueFinalShape);

                                                ScreenPxMapper.setLabelOffsetForBoxPlotLabels(set, entry, "y0", pointForMinLabel);
                                                labelsList.add(minValueFinalShape);
                                            }
                                            else{
                                                ScreenPxMapper.skipLabelForData(set, entry);
                                            }
                                        } else {
                                            // Applies the cached offsets to the current anchors
                                            // without stepping.
                                            maxValueTextShape.setX(topPoint.x + offsetForMaxLabel.x);
                                            maxValueTextShape.setY(topPoint.y + offsetForMaxLabel.y);

                                            labelsList.add(maxValueTextShape);

                                            Utils.getXYPixelForChart(zChart.isRotated(), bottomPoint, left, bottom);
                                            minValueTextShape.setX(bottomPoint.x + offsetForMinLabel.x);
                                            minValueTextShape.setY(bottomPoint.y + offsetForMinLabel.y);

                                            labelsList.add(minValueTextShape);
                                        }
                                    }
                                }
                                else {
                                    labelsList.add(maxValueTextShape);
                                    labelsList.add(minValueTextShape);
                                }
                            }
                        }
                    }

                    // missing range values are taken as zero
                    else{
                        // No bar geometry or labels are set in this case. top and bottom are still
                        // computed because the median fallback and the whisker connectors below
                        // read them.
                        minValue = Double.isNaN(minValue) ? 0d : minValue;
                        top = yTransformer.getPixelForValue(minValue);

                        maxValue = Double.isNaN(maxValue) ? 0d : maxValue;
                        bottom = yTransformer.getPixelForValue(maxValue);
                    }

                    // Code segment pertaining to BoxPlot
                    if(boxPlotOptions != null) {

                        // The median line needs both the median option and a median data index.
                        boolean isMedianOn = boxPlotOptions.isMedianEnabled && boxPlotOptions.medianDataIndex >= 0;

                        // To anchor the Median and the leader line in between the box
                        if(boxPlotOptions.medianDataIndex >= 0 && (isMedianOn || isWhiskerLineConnectedToBar)) {
                            // The median is read from the entry's object data at medianDataIndex
                            // and parsed from its string form, so a non-numeric value there throws
                            // NumberFormatException.
                            medianValue = Double.parseDouble(entry.objectData.get(boxPlotOptions.medianDataIndex).toString());
                            medianPixel = yTransformer.getPixelForValue(medianValue);
                        } else if(isWhiskerLineConnectedToBar) {
                            // Without a median index, the overlay connectors meet halfway between
                            // the two range pixels; for example, top 200 and bottom 100 give 150.
                            medianPixel = (top + bottom) / 2f;
                        }

                        if(isMedianOn) {
                            MPPointF medianPoint = MPPointF.getInstance();
                            LineShape lineShape = new LineShape();

                            // The median line spans the bar's full category extent at the median's
                            // value pixel; in rotated charts that pixel moves into x.
                            if (zChart.isRotated()) {
                                startY = left;
                                endY = right;

                                startX = medianPixel;
                                endX = medianPixel;
                            } else {
                                startX = left;
                                endX = right;

                                startY = medianPixel;
                                endY = medianPixel;
                            }

                            lineShape.setStartX(startX);
                            lineShape.setEndX(endX);
                            lineShape.setStartY(startY);
                            lineShape.setEndY(endY);
                            lineShape.setStrokeWidth(boxPlotOptions.medianStrokeWidth);
                            lineShape.setColor(boxPlotOptions.medianColor);
                            lineShape.setData(entry);
                            medianShapes.add(lineShape);

                            String medianLabel = valueFormatter.getFormattedValue(entry, medianValue);
                            // The median label is built only when drawMedianValueEnabled is set
                            // and the formatter returns text.
                            if (boxPlotOptions.drawMedianValueEnabled && medianLabel != null) {

                                // LABEL_RECT collapses onto the line itself. With isOutside true
                                // and no fit check, the label sits whiskerGap beyond the line, on
                                // the side chosen by the value's sign and the axis inversion.
                                LABEL_RECT.left = lineShape.getStartX();
                                LABEL_RECT.right = lineShape.getEndX();
                                LABEL_RECT.top = lineShape.getStartY();
                                LABEL_RECT.bottom = lineShape.getEndY();

                                // for generating the label of medianValue for the box plot
                                TextShape textShape = generateLabelForBar(inverted, zChart.isRotated(), LABEL_RECT, medianValue, medianLabel, shadowWidth, true, false, zPortHandler);

                                Point pointConfigForLabel;
                                // Uses the same offset caching as the end labels, under the key
                                // median; if stepping fails, the whole entry is marked as skipped.
                                if (shouldItemBeSkipped) {
                                    pointConfigForLabel = ScreenPxMapper.getLabelOffsetForBoxPlotLabels(set, entry, "median");

                                    MPPointF mpPointF = Utils.getXYPixelForChart(zChart.isRotated(), medianPoint, left, medianPixel);
                                    if (pointConfigForLabel == null) {
                                        TextShape finalShape = ScreenPxMapper.stepAndPositionForBar(textShape, contentRect, 2, false, shouldItemBeAligned);
                                        if (finalShape != null) {
                                            pointConfigForLabel = new Point(finalShape.getX() - mpPointF.x, finalShape.getY() - mpPointF.y);
                                            ScreenPxMapper.setLabelOffsetForBoxPlotLabels(set, entry, "median", pointConfigForLabel);
                                            labelsList.add(finalShape);
                                        } else {
                                            ScreenPxMapper.skipLabelForData(set, entry);
                                        }
                                    } else {
                                        textShape.setX(mpPointF.x + pointConfigForLabel.x);
                                        textShape.setY(mpPointF.y + pointConfigForLabel.y);
                                        labelsList.add(textShape);
                                    }
                                } else {
                                    labelsList.add(textShape);
                                }
                            }
                        }
                    }

                    // Whisker caps and their connectors are centred on the bar's category
                    // midpoint.
                    float whiskersLineCenter = (left + right) / 2f;

                    // code segment pertaining to Whiskers
                    if(isShowWhiskerOn) {
                        // Whisker values are read and parsed from the entry's object data, as the
                        // median is; a disabled whisker leaves its value at 0.
                        minWhiskerValue = Double.parseDouble(entry.objectData.get(barRangePlotOption.minWhiskersDataIndex).toString());
                    }

                    if(isShowMedianOn) {
                        maxWhiskerValue = Double.parseDouble(entry.objectData.get(barRangePlotOption.maxWhiskersDataIndex).toString());
                    }

                    // For range charts the overlay meeting point is the pixel of the two whisker
                    // values' midpoint, replacing any earlier medianPixel; for example, whiskers
                    // at 2 and 8 meet at the pixel of 5.
                    if(chartType == ZChart.ChartType.BAR_RANGE) {
                        medianPixel = yTransformer.getPixelForValue((minWhiskerValue + maxWhiskerValue) / 2d);
                    }

                    if(isShowWhiskerOn){
                        MPPointF medianPoint = MPPointF.getInstance();

                        WhiskerShape whiskerShape = new WhiskerShape();

                        float whiskerValuePixel = yTransformer.getPixelForValue(minWhiskerValue);

                        // The cap is a line across the category axis at the whisker's value pixel,
                        // 2 × medianLineOffset long; rotation swaps which coordinate holds the
                        // value pixel.
                        startX = zChart.isRotated() ? whiskerValuePixel : whiskersLineCenter - medianLineOffset;
                        endX = zChart.isRotated() ? whiskerValuePixel : whiskersLineCenter + medianLineOffset;

                        startY = zChart.isRotated() ? whiskersLineCenter - medianLineOffset : whiskerValuePixel;
                        endY = zChart.isRotated() ? whiskersLineCenter + medianLineOffset : whiskerValuePixel;

                        // The connector runs from the cap's centre to medianPixel when whiskers
                        // overlay the bar, and to bottom otherwise, staying on the category
                        // midpoint.
                        float connectToX = zChart.isRotated()? ( isWhiskerLineConnectedToBar? medianPixel : bottom) : whiskersLineCenter;
                        float connectToY = zChart.isRotated()? whiskersLineCenter : (isWhiskerLineConnectedToBar? medianPixel : bottom);

                        whiskerShape.setStartX(startX);
                        whiskerShape.setEndX(endX);
                        whiskerShape.setStartY(startY);
                        whiskerShape.setEndY(endY);
                        whiskerShape.setConnectToX(connectToX);
                        whiskerShape.setConnectToY(connectToY);
                        whiskerShape.setColor(barRangePlotOption.whiskersColor);
                        whiskerShape.setStrokeWidth(barRangePlotOption.whiskersStrokeWidth);
                        whiskerShape.setData(entry);
                        whiskerShape.setLabel("min_whisker_line");
                        whiskerShapes.add(whiskerShape);

                        String minWhiskerValueText = valueFormatter.getFormattedValue(entry, minWhiskerValue);
                        if(barRangePlotOption.drawWhiskersValueEnabled && minWhiskerValueText != null){

                            LABEL_RECT.left = whiskerShape.getStartX();
                            LABEL_RECT.right = whiskerShape.getEndX();
                            LABEL_RECT.top = whiskerShape.getStartY();
                            LABEL_RECT.bottom = whiskerShape.getEndY();

                            // isOutside is true only when the min whisker exceeds the max one.
                            // With a zero-height cap rectangle and no fit check, the inside path
                            // sets the label point whiskerGap past rect.top, while the outside
                            // path sets it whiskerGap before rect.top, each with its own anchor.
                            TextShape whiskerTextShape = generateLabelForBar(inverted, zChart.isRotated(), LABEL_RECT, minWhiskerValue, minWhiskerValueText, shadowWidth, minWhiskerValue > maxWhiskerValue, false, zPortHandler);
                            Point pointConfigForLabel;
                            if (shouldItemBeSkipped) {
                                // Same offset caching under the key minWhis; a failed stepping
                                // marks the whole entry as skipped.
                                pointConfigForLabel = ScreenPxMapper.getLabelOffsetForBoxPlotLabels(set, entry, "minWhis");

                                MPPointF mpPointF = Utils.getXYPixelForChart(zChart.isRotated(), medianPoint, left, whiskerValuePixel);
                                if (pointConfigForLabel == null) {
                                    TextShape finalShape = ScreenPxMapper.stepAndPositionForBar(whiskerTextShape, contentRect, 2, false, shouldItemBeAligned);
                                    if (finalShape != null) {
                                        pointConfigForLabel = new Point(finalShape.getX() - mpPointF.x, finalShape.getY() - mpPointF.y);
                                        ScreenPxMapper.setLabelOffsetForBoxPlotLabels(set, entry, "minWhis", pointConfigForLabel);
                                        labelsList.add(finalShape);
                                    } else {
                                        ScreenPxMapper.skipLabelForData(set, entry);
                                    }
                                } else {
                                    whiskerTextShape.setX(mpPointF.x + pointConfigForLabel.x);
                                    whiskerTextShape.setY(mpPointF.y + pointConfigForLabel.y);
                                    labelsList.add(whiskerTextShape);
                                }
                            } else {
                                labelsList.add(whiskerTextShape);
                            }
                        }
                    }

                    if(isShowMedianOn) {
                        MPPointF whiskerPoint = MPPointF.getInstance();

                        WhiskerShape whiskerShape = new WhiskerShape();

                        // The max whisker mirrors the min whisker, but its connector falls back to
                        // top instead of bottom.
                        float whiskerValuePixel = yTransformer.getPixelForValue(maxWhiskerValue);

                        startX = zChart.isRotated() ? whiskerValuePixel : whiskersLineCenter - medianLineOffset;
                        endX = zChart.isRotated() ? whiskerValuePixel : whiskersLineCenter + medianLineOffset;

                        startY = zChart.isRotated() ? whiskersLineCenter - medianLineOffset : whiskerValuePixel;
                        endY = zChart.isRotated() ? whiskersLineCenter + medianLineOffset : whiskerValuePixel;

                        float connectToX = zChart.isRotated()? ( isWhiskerLineConnectedToBar? medianPixel : top) : whiskersLineCenter;
                        float connectToY = zChart.isRotated()? whiskersLineCenter : (isWhiskerLineConnectedToBar? medianPixel : top);

                        whiskerShape.setStartX(startX);
                        whiskerShape.setEndX(endX);
                        whiskerShape.setStartY(startY);
                        whiskerShape.setEndY(endY);
                        whiskerShape.setConnectToX(connectToX);
                        whiskerShape.setConnectToY(connectToY);
                        whiskerShape.setColor(barRangePlotOption.whiskersColor);
                        whiskerShape.setStrokeWidth(barRangePlotOption.whiskersStrokeWidth);
                        whiskerShape.setData(entry);
                        whiskerShape.setLabel("max_whisker_horizontal_line");
                        whiskerShapes.add(whiskerShape);

                        String maxWhiskerValueText = valueFormatter.getFormattedValue(entry, maxWhiskerValue);
                        if(barRangePlotOption.drawWhiskersValueEnabled && maxWhiskerValueText != null){

                            LABEL_RECT.left = whiskerShape.getStartX();
                            LABEL_RECT.right = whiskerShape.getEndX();
                            LABEL_RECT.top = whiskerShape.getStartY();
                            LABEL_RECT.bottom = whiskerShape.getEndY();

                            // isOutside is true when the max whisker exceeds the min one, the
                            // usual case. The max label then takes the outside path, opposite to
                            // the min label.
                            TextShape whiskerTextShape = generateLabelForBar(inverted, zChart.isRotated(), LABEL_RECT, maxWhiskerValue, maxWhiskerValueText, shadowWidth, maxWhiskerValue > minWhiskerValue, false, zPortHandler);
                            Point pointConfigForLabel;
                            if (shouldItemBeSkipped) {
                                // Same offset caching under the key maxWhis.
                                pointConfigForLabel = ScreenPxMapper.getLabelOffsetForBoxPlotLabels(set, entry, "maxWhis");

                                MPPointF mpPointF = Utils.getXYPixelForChart(zChart.isRotated(), whiskerPoint, left, whiskerValuePixel);
                                if (pointConfigForLabel == null) {
                                    TextShape finalShape = ScreenPxMapper.stepAndPositionForBar(whiskerTextShape, contentRect, 2, true, shouldItemBeAligned);
                                    if (finalShape != null) {
                                        pointConfigForLabel = new Point(finalShape.getX() - mpPointF.x, finalShape.getY() - mpPointF.y);
                                        ScreenPxMapper.setLabelOffsetForBoxPlotLabels(set, entry, "maxWhis", pointConfigForLabel);
                                        labelsList.add(finalShape);
                                    } else {
                                        ScreenPxMapper.skipLabelForData(set, entry);
                                    }
                                } else {
                                    whiskerTextShape.setX(mpPointF.x + pointConfigForLabel.x);
                                    whiskerTextShape.setY(mpPointF.y + pointConfigForLabel.y);

                                    labelsList.add(whiskerTextShape);
                                }
                            } else {
                                labelsList.add(whiskerTextShape);
                            }
                        }
                    }

                    // The bar is added even when its labels were dropped, and in the missing-range
                    // case it is added without geometry.
                    if(shapeRenderer != null){
                        barShape.setRenderer(shapeRenderer);
                    }
                    barShapes.add(barShape);
                }
            }
            // Results are published once the first visible data set has been seen, and the method
            // returns here. The index loop above has already covered every data set of the type,
            // so the outer loop never needs a second pass.
            primaryPlotSeries.setShapeList(barShapes);
            primaryPlotSeries.setSubShapes(labelsList);
            barRangePlotObject.setWhiskersShapes(whiskerShapes);
            // Median lines exist only for box plots, and this cast needs the BOXPLOT plot object
            // to be a BoxPlotObject.
            if(chartType == ZChart.ChartType.BOXPLOT) {
                ((BoxPlotObject) barRangePlotObject).setMedianShapes(medianShapes);
            }
            return primaryPlotSeries;
        }
        // Reached only when no data set of this type is non-empty and visible.
        primaryPlotSeries.setShapeList(barShapes);
        return primaryPlotSeries;
    }

    /**
     * Dispatches on isOutside. checkFit matters only on the inside path, which may still fall back
     * to outside placement when the rectangle is too small for the text.
     */
    public static TextShape generateLabelForBar(boolean inverted, boolean isRotated, RectF rect, Double value, String label, float whiskerGap, boolean isOutside, boolean checkFit, ViewPortHandler viewPortHandler) {
        TextShape textShape;
        if (isOutside) {
            textShape = generateLabelOutside(inverted, isRotated, rect, value, label, whiskerGap, viewPortHandler);
        }else {
            textShape = generateLabelInside(inverted, isRotated, rect, value, label, whiskerGap, checkFit, viewPortHandler);
        }
        return textShape;
    }

    /**
     * Places the label on the rectangle's centre line along the category axis, and on rect.bottom
     * (rect.left when rotated) along the value axis, with a centred anchor in every branch. It
     * relies on LABEL_PAINT having been set up for the current data set.
     */
    public static TextShape generateCenterLabelForBar(boolean inverted, boolean isRotated, RectF rect, Double value, String label, ViewPortHandler viewPortHandler) {
        Paint paint = LABEL_PAINT;
        float rotationAngle = 0;
        // Measuring fills LABEL_BOUND, whose width sizes the TextShape below.
        paint.getTextBounds(label, 0, label.length(), LABEL_BOUND);

        float width = LABEL_BOUND.width();
        float height = LABEL_BOUND.height();

        Utils.getSizeOfRotatedRectangleByDegrees(width,height,rotationAngle,LABEL_SIZE);

        float x, y;

        MPPointF anchor;

        if (!isRotated) {
            if ((!inverted && value > 0) || (inverted && value < 0)) {
                y = rect.bottom;
                anchor = new MPPointF(0.5f, 0.5f);
            } else {
                y = rect.bottom;
                anchor = new MPPointF(0.5f, 0.5f);
            }
            x = rect.centerX();
        } else {
            if ((!inverted && value > 0) || (inverted && value < 0)) {
                x = rect.left;
                anchor = new MPPointF(0.5f, 0.5f);
            } else {
                x = rect.left;
                anchor = new MPPointF(0.5f, 0.5f);
            }
            y = rect.centerY();
        }

        // The inherited helper builds the TextShape from the point, the anchor, the measured width
        // and the view port handler. The style is copied from the paint afterwards so the shape
        // keeps the current data set's font and color.
        TextShape textShape = generateDataLabelsWithinViewPort(label, x, y, anchor, 0, LABEL_BOUND.width(), paint, viewPortHandler, isRotated);

        textShape.setRotationAngle(rotationAngle);
        textShape.setTextSize(paint.getTextSize());
        textShape.setTypeface(paint.getTypeface());
        textShape.setColor(paint.getColor());

        return textShape;
    }

    /**
     * Puts the label whiskerGap beyond the rectangle: past rect.top for a non-negative value
     * (non-positive when inverted) and past rect.bottom otherwise, or past rect.left and
     * rect.right when rotated. Zero counts as positive here, while the inside path treats zero as
     * negative. For example, rect.top 100 and a gap of 8 give y 92 with anchor (0.5, 1).
     */
    private static TextShape generateLabelOutside(boolean inverted, boolean isRotated, RectF rect, Double value, String label, float whiskerGap, ViewPortHandler viewPortHandler) {
        Paint paint = LABEL_PAINT;
        paint.getTextBounds(label, 0, label.length(), LABEL_BOUND);

        float x, y;

        MPPointF anchor;
        if (!isRotated) {
            if ((!inverted && value >= 0) || (inverted && value <= 0)) {
                y = rect.top - whiskerGap;
                anchor = new MPPointF(0.5f, 1.0f);
            } else {
                y = rect.bottom + whiskerGap;
                anchor = new MPPointF(0.5f, 0.0f);
            }
            x = rect.centerX();
        } else {
            if ((!inverted && value >= 0) || (inverted && value <= 0)) {
                x = rect.left - whiskerGap;
                anchor = new MPPointF(1f, 0.5f);
            } else {
                x = rect.right + whiskerGap;
                anchor = new MPPointF(0.0f, 0.5f);
            }
            y = rect.centerY();
        }

        TextShape textShape = generateDataLabelsWithinViewPort(label, x, y, anchor, 0, LABEL_BOUND.width(), paint, viewPortHandler, isRotated);

        textShape.setRotationAngle(0);

        textShape.setTextSize(paint.getTextSize());
        textShape.setTypeface(paint.getTypeface());
        textShape.setColor(paint.getColor());

        return textShape;
    }

    /**
     * Puts the label whiskerGap in from rect.top for a positive value (negative when inverted) and
     * in from rect.bottom otherwise, or in from rect.left and rect.right when rotated.
     */
    private static TextShape generateLabelInside(boolean inverted, boolean isRotated, RectF rect, Double value, String label, float whiskerGap, boolean checkFit, ViewPortHandler viewPortHandler) {
        float rotationAngle = 0;
        Paint paint = LABEL_PAINT;
        paint.getTextBounds(label, 0, label.length(), LABEL_BOUND);

        float width = LABEL_BOUND.width();
        float height = LABEL_BOUND.height();

        Utils.getSizeOfRotatedRectangleByDegrees(width,height,
                rotationAngle,LABEL_SIZE);
        FSize size = LABEL_SIZE;

        // With checkFit, a bar thinner along the value axis than the label plus the gap uses
        // outside placement instead. For example, a 20 px tall bar with 14 px text and an 8 px gap
        // needs 22 px, so the label goes outside. Absolute sizes keep mirrored rectangles working.
        if (checkFit) {
            if (!isRotated) {
                if (Math.abs(rect.height()) < size.height + whiskerGap) {
                    // height within the provided rectangle is less than the label size.
                    return generateLabelOutside(inverted, isRotated, rect, value, label, whiskerGap, viewPortHandler);
                }
            } else {
                if (Math.abs(rect.width()) < size.width + whiskerGap) {
                    // width within the provided rectangle is less than the label size.
                    return generateLabelOutside(inverted, isRotated, rect, value, label, whiskerGap, viewPortHandler);
                }
            }
        }

        float x, y;
        MPPointF anchor;
        if (!isRotated) {
            if ((!inverted && value > 0) || (inverted && value < 0)) {
                y = rect.top + whiskerGap;
                anchor = new MPPointF(0.5f, 0.0f);
            } else {
                y = rect.bottom - whiskerGap;
                anchor = new MPPointF(0.5f, 1.0f);
            }
            x = rect.centerX();
        } else {
            if ((!inverted && value > 0) || (inverted && value < 0)) {
                x = rect.left + whiskerGap;
                anchor = new MPPointF(0.0f, 0.5f);
            } else {
                x = rect.right - whiskerGap;
                anchor = new MPPointF(1f, 0.5f);
            }
            y = rect.centerY();
        }

        // Same construction and style copy as the other two helpers, so a label built here matches
        // the paint's current font and color.
        TextShape textShape = generateDataLabelsWithinViewPort(label, x, y, anchor, 0, LABEL_BOUND.width(), paint, viewPortHandler, isRotated);

        textShape.setRotationAngle(rotationAngle);
        textShape.setTextSize(paint.getTextSize());
        textShape.setTypeface(paint.getTypeface());
        textShape.setColor(paint.getColor());

        return textShape;
    }
}
