/*
 * Turns every visible data set of one bar-like chart type (plain bar or marimekko) into bar
 * rectangles in screen pixels, and adds data-label, stack-sum-label and corner-rounding renderers
 * to them. generatePlotSeries walks the chart's precomputed stacked y values per axis and data
 * set. It maps each segment's value range through the x and y transformers, shrinks it by spacing
 * gaps, and culls bars outside the viewport. It then builds labels with the static helpers below.
 * The class-level Paint, Rect and renderer fields are static and are rewritten on every call, so
 * every chart that runs this generator shares them. Each label step must set the paint and measure
 * the text into LABEL_BOUND before generateBarLabel reads it.
 */
package com.zoho.charts.plot.ShapeGenerator;

import static com.zoho.charts.plot.charts.ZChart.ChartType.BAR;
import static com.zoho.charts.plot.charts.ZChart.ChartType.MARIMEKKO;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.highlights.PolyUtils.Point;
import com.zoho.charts.plot.charts.SingleChart.DataLabelRenderingMode;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.charts.ZChart.ChartType;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.BarPlotOptions.LabelPosition;
import com.zoho.charts.plot.plotdata.BarPlotOptions.LabelRotation;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BarPlotObject;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.EachCornerRoundedBarRenderer;
import com.zoho.charts.shape.Renderer.RoundedBarShapeRenderer;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.wrapper.MariMekkoDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless apart from static scratch objects. Every method is static and takes the chart or its
 * parts as arguments.
 */
public abstract class BarShapeGenerator extends TextShapeGenerator {
    /**
     * Shared paint that holds the current data set's (or the stack-sum) text size, typeface and
     * colour. Labels copy these values, so the paint must be configured before each label is
     * built.
     */
    private static final Paint LABEL_PAINT = new Paint();
    /**
     * Filled by LABEL_PAINT.getTextBounds just before generateBarLabel, which reads its width or
     * height as the label width.
     */
    private static final Rect LABEL_BOUND = new Rect();
    private static final FSize LABEL_SIZE = FSize.getInstance(0, 0);
    /**
     * The rounding renderers are rebuilt by prepareRounderRenderers whenever a stack corner radius
     * is set. Shapes keep references to the instances that were current when they were assigned.
     */
    private static RoundedBarShapeRenderer roundedBarShapeRenderer = null;
    private static EachCornerRoundedBarRenderer allCornerRoundRenderer = null;
    private static EachCornerRoundedBarRenderer topCornerRoundRenderer = null;
    private static EachCornerRoundedBarRenderer bottomCornerRoundRenderer = null;

    /**
     * Replaced with the bound of the first level-marker bar whenever updateWithLevelMarkerShapes
     * builds any.
     */
    private static RectF levelMarkerBound=new RectF();

    /**
     * Per x position, tracks the stacked segment with the largest y value and the one with the
     * smallest y value, so that only the outer ends of a stack get rounded corners. The min and
     * max start at opposite extremes so that the first comparison always replaces them.
     */
    private static class TopBottomShapes {
        double minVal = Double.MAX_VALUE;
        double maxVal = -Double.MAX_VALUE;
        BarShape bottomShape = null;
        BarShape topShape = null;
    }

    /**
     * Stores the series for the BAR type on the chart's bar plot object. It assumes that the
     * plot-object map holds a BarPlotObject under BAR.
     */
    public static void generatePlotShapes(ZChart chart) {
        HashMap<ChartType, IPlotObject> map = chart.getPlotObjects();
        BarPlotObject plotObject = (BarPlotObject) map.get(BAR);
        plotObject.setBarSeries(generatePlotSeries(chart, BAR));
    }

    /**
     * Returns a series whose shape list holds the bars and whose sub-shapes hold the text labels.
     * If no data set of this type is visible and non-empty, the result has an empty shape list.
     */
    public static PlotSeries generatePlotSeries(final ZChart chart, ChartType chartType) {
        BarPlotOptions barPlotOptions = (BarPlotOptions) chart.getPlotOptions().get(chartType);
        boolean showStackedValue = barPlotOptions.isStack;
        ArrayList<DataSet> dataSets = chart.getData().getDataSetByType(chartType);
        PlotSeries plotSeries = new PlotSeries();
        List<BarShape> shapes = new ArrayList<>();
        // The outer loop works only as a gate. The first visible non-empty data set of the type
        // enters the body, the body processes every data set of the type by index, and then it
        // returns. So the body runs at most once.
        for (DataSet dataSet : dataSets) {
            if(!dataSet.isNotEmptyAndVisible()){
                continue;
            }

            // Any exception thrown while building shapes is logged. The bars collected up to that
            // point are still returned, and sub-shapes may be missing.
            try {
                //for bar series
                List<BarShape> barShapes=shapes;
                MariMekkoDataManager mariMekkoDataManager = chart.mariMekkoDataManager;
                // Marimekko needs the data manager for column start and width. Without it, the
                // series is returned before any shape list or sub-shapes are set.
                if (chartType == MARIMEKKO && mariMekkoDataManager == null) {
                    return plotSeries;
                }
                Transformer xTrans = chart.getXTransformer();
                if(!showStackedValue){
                    chart.getBaseLine();
                }
                // Half the bar width in x-domain units, so that the bar spans x ± barWidth. For
                // example, fBarWidth 0.8 at x = 3 gives minX 2.6 and maxX 3.4.
                float barWidth = barPlotOptions.fBarWidth / 2;
                // barSpacePx is converted to domain units and halved, so that each side of a
                // marimekko column loses half the gap.
                double inset = xTrans.getDomainRangeForPixelRange(barPlotOptions.barSpacePx) / 2;
                float segmentSpacing = barPlotOptions.segmentSpacePx;
                float stackSpacing = barPlotOptions.stackSpacePx;
                boolean isRotated = chart.isRotated();
                LabelRotation labelRotaion = barPlotOptions.labelRotation;
                // The map is keyed by axis index, then by data set index, then by entry index.
                // Each value is a point whose [0] is x and whose [1] is the cumulative (stacked) y
                // that the segment reaches.
                Map<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> mapYList = chart.getFinalYDataValues();
                // Holds the last cumulative y seen at each x across all sets. Percent stacks use
                // it to recover each segment's own size.
                HashMap<Double, Double> valueByXMap = new HashMap<>();
                // Holds, per x, the last non-negative cumulative y and the last negative
                // cumulative y. These become the stack-sum labels. axisIndexByXMap keeps the axis
                // of the first set that reached each x.
                HashMap<Double, Double> positiveValueByXMap = new HashMap<>();
                HashMap<Double, Double> negetiveValueByXMap = new HashMap<>();
                HashMap<Double, Integer> axisIndexByXMap = new HashMap<>();
                boolean showPercentStackSeriesValues = barPlotOptions.isPercentStack;
                // In any mode other than SHOW_ALL, label positions are computed once per entry and
                // cached in ScreenPxMapper, or the label is marked as skipped. In SHOW_ALL mode
                // every label is regenerated each time.
                boolean drawEdgeLabels = chart.getDataLabelRenderingMode() != DataLabelRenderingMode.SHOW_ALL;
                boolean drawWithAlignment = chart.getDataLabelRenderingMode() == DataLabelRenderingMode.ALIGN;
                boolean inverted = false;
                ViewPortHandler viewPortHandler = chart.getViewPortHandler();
                float padding = Utils.convertDpToPixel(4);
                // Collects every text shape (segment labels and stack sums). It becomes the
                // series' sub-shapes.
                List roundedShapes = new ArrayList<>();
                // This limit is passed to ScreenPxMapper.stepAndPositionForBar: no limit for
                // stacked bars and 2 otherwise.
                int squeezeLabelsLimit = showStackedValue ? Integer.MAX_VALUE : 2;
                // In stacked mode this is replaced with each shape's bound before the fit test. In
                // other modes it stays the content rectangle.
                RectF bar = viewPortHandler.getContentRect();

                boolean isRoundedCorner = (barPlotOptions.stackCornerRadius > 0);

                HashMap<Double, TopBottomShapes> topBottomShapesByXMap = new HashMap<>();
                // Renderer orientation comes only from the first y axis's inversion, even when
                // sets use other axes.
                if (isRoundedCorner) prepareRounderRenderers(barPlotOptions.stackCornerRadius, isRotated, chart.getYAxisList().get(0).isInverted());

                // Holds the x of the previous point processed. It lives outside the set loop, so
                // the per-x "started" flags reset only when consecutive points change x.
                double prevXVal = Double.NaN;
                // The loop index i must equal the data set's position, because it also keys the
                // second level of mapYList.
                for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
                    DataSet set = chart.getData().getDataSetByIndex(i);
                    if (set.chartType != chartType || set.isEmptyOrHidden()) {
                        continue;
                    }

                    boolean drawLabels = set.isDrawValuesEnabled();
                    float labelTextSize = set.getValueTextSize();
                    // inverted keeps the value of the last processed set. After the loop it is no
                    // longer read.
                    inverted = chart.isInverted(set.getAxisIndex());

                    LABEL_PAINT.setTextSize(set.getValueTextSize());
                    LABEL_PAINT.setTypeface(set.getValueTypeface());
                    LABEL_PAINT.setColor(set.getValueTextColor());

                    if (set.isVisible()) {

                        // a data set option never has the type expected here
                        if (set.getDataSetOption() != null) {
                            throw new ClassCastException();
                        }
                        Transformer trans = chart.getYTransformer(set.getAxisIndex());

                        // If a set has no precomputed points on its axis it is skipped. mapYList
                        // must still hold an entry for the axis index itself.
                        LinkedHashMap<Integer, double[]> entryList = mapYList.get(set.getAxisIndex()).get(i);
                        if (entryList == null) {
                            continue;
                        }

                        ValueFormatter labelValueFormatter = set.getValueFormatter();
                        boolean topStarted = false;
                        boolean bottomStarted = false;

                        // LinkedHashMap iteration follows insertion order, so segments are visited
                        // in the order the y values were stacked.
                        for (int pointerIndex : entryList.keySet()) {
                            double[] drawPoint = entryList.get(pointerIndex);
                            int data_index = pointerIndex;
                            // Entry indices below zero are treated as placeholders and produce no
                            // bar.
                            if (data_index < 0) {
                                continue;
                            }
                            Entry data = set.getEntryForIndex(data_index);
                            // Missing entries and points with a NaN coordinate produce no bar.
                            if(data == null || Double.isNaN(drawPoint[0]) || Double.isNaN(drawPoint[1])){
                                continue;
                            }

                            BarShape shape = new BarShape();

                            double x = drawPoint[0];
                            double y = drawPoint[1];

                            // reset for stacked bars
                            if(!Double.isNaN(x) && x != prevXVal){
                                prevXVal = x;
                                topStarted = false;
                                bottomStarted = false;
                            }

                            double maxX, minX;
                            // For marimekko, sizeValue[0] is the column start and sizeValue[1] is
                            // its width, both inset by the spacing. For example, start 10, width
                            // 20 and inset 1 give minX 11, maxX 29, and a centre x of 20.
                            if(chartType == MARIMEKKO){
                                Double[] sizeValue = (Double[]) mariMekkoDataManager.xStringSizeMap.get(data.getxString());
                                minX = sizeValue[0] + inset;
                                maxX = minX + (sizeValue[1] - 2 * inset);
                                x = (Math.abs(maxX + minX))/2;
                            } else {
                                // start shape width from center
                                maxX = x + barWidth;
                                minX = x - barWidth;
                            }

                            // voffset is the segment's own value, with NaN treated as 0. It is the
                            // value passed to the label formatter.
                            double voffset = Double.isNaN(data.getY()) ? 0 : data.getY();
                            double initialYAt = y;
                            // Percent stacks derive the segment size from consecutive cumulative
                            // values at the same x. For example, a previous total of 40 and y = 70
                            // give voffset 30. The first segment at an x uses y itself.
                            if (showPercentStackSeriesValues) {
                                if (valueByXMap.containsKey(x)) {
                                    voffset = y - valueByXMap.get(x);
                                } else {
                                    voffset = y;
                                }
                            } else if (barPlotOptions.showStackSumValue) {
                                // Later sets overwrite earlier ones, so each map ends with the
                                // outermost cumulative value on that side. Zero counts as
                                // positive.
                                if(initialYAt>=0){
                                    positiveValueByXMap.put(x, initialYAt);
                                }else{
                                    negetiveValueByXMap.put(x, initialYAt);

                                }
                                if(!axisIndexByXMap.containsKey(x)){
                                    axisIndexByXMap.put(x,set.getAxisIndex());
                                }
                            }
                            // Recorded after the percent-stack lookup, so the next segment at this
                            // x subtracts this one's top.
                            valueByXMap.put(x, initialYAt);

                            // value where this segment starts
                            double stackStart;
                            // The segment starts voffset below its top, clamped so that it never
                            // crosses zero. For example, y = 8 and voffset 3 give 5. y = -8 and
                            // voffset -3 give -5. y = 2 and voffset 3 give 0, not -1.
                            if (voffset >= 0) {
                                stackStart = Math.max(y - voffset, 0);
                            } else {
                                stackStart = Math.min(y - voffset, 0);
                            }
                            // minY and maxY order the two ends, so a positive bar spans stackStart
                            // to y and a negative bar spans y to stackStart.
                            double minY = y > 0 ? stackStart : y;
                            double maxY = y > 0 ? y : stackStart;
                            boolean isMinStackValue;
                            // The result compares the pixel of the segment's end with the pixel of
                            // its start. The stacked comparison is the reverse of the unstacked
                            // one. It is passed on to the label placement step.
                            if (showStackedValue) {
                                isMinStackValue = trans.getPixelForValue(y) < trans.getPixelForValue(stackStart);
                            } else {
                                isMinStackValue = trans.getPixelForValue(y) > trans.getPixelForValue(stackStart);
                            }

                            float pixel_x1 = xTrans.getPixelForValue(minX);
                            float pixel_y1 = trans.getPixelForValue(maxY);
                            float pixel_y2 = trans.getPixelForValue(minY);
                            float pixel_x2 = xTrans.getPixelForValue(maxX);
                            // This is the gap between consecutive segments on the same side of
                            // zero. It is segmentSpacing when the segment is at least that tall in
                            // pixels, and otherwise 1. For example, with spacing 4, a 10 px
                            // segment loses 4 px and a 3 px segment loses 1 px.
                            float offlinePixel = 1;

                            // Positive segments after the first one are trimmed at the end nearest
                            // zero (pixel_y2, from minY), moving towards the other end whatever
                            // the pixel orientation.
                            if (y >= 0 && topStarted) {
                                if (!(Math.abs(pixel_y1 - pixel_y2) < segmentSpacing)) {
                                    offlinePixel = segmentSpacing;
                                }
                                if (pixel_y1 < pixel_y2) {
                                    pixel_y2 -= offlinePixel;
                                } else {
                                    pixel_y2 += offlinePixel;
                                }
                            } else if (y < 0 && bottomStarted) {
                                // Negative segments after the first one are trimmed at pixel_y1,
                                // which is the end nearest zero for negative values.
                                if (!(Math.abs(pixel_y1 - pixel_y2) < segmentSpacing)) {
                                    offlinePixel = segmentSpacing;
                                }
                                if (pixel_y1 < pixel_y2) {
                                    pixel_y1 += offlinePixel;
                                } else {
                                    pixel_y1 -= offlinePixel;
                                }
                            }
                            float commonSpacing=stackSpacing;
                            // A set's first segment on a side that does not start at zero gets the
                            // stack spacing at its base. The condition below reduces to the axis
                            // inversion alone, which flips the direction of the shift.
                            if (stackStart != 0 && (!topStarted || !bottomStarted)) {
                                if ((isRotated && inverted)||(!isRotated && inverted)) {
                                    if (y >= 0 && !topStarted) {
                                        pixel_y2+=commonSpacing;
                                    } else if (y < 0 && !bottomStarted) {
                                        pixel_y1-=commonSpacing;
                                    }
                                } else if(!inverted){
                                    if (y >= 0 && !topStarted){
                                        pixel_y2-=commonSpacing;
                                    } else if (y < 0 && !bottomStarted){
                                        pixel_y1+=commonSpacing;
                                    }
                                }
                            }
                            // Both axes are normalised so that x1 ≤ x2 and y1 ≤ y2, whatever the
                            // transformer orientation or inversion. Width and height are therefore
                            // never negative.
                            if (pixel_x1 > pixel_x2) {
                                float temp = pixel_x1;
                                pixel_x1 = pixel_x2;
                                pixel_x2 = temp;
                            }
                            if (pixel_y2 < pixel_y1) {
                                float temp = pixel_y2;
                                pixel_y2 = pixel_y1;
                                pixel_y1 = temp;
                            }
                            float local_width = pixel_x2 - pixel_x1;
                            float local_height = pixel_y2 - pixel_y1;

                            float left = pixel_x1;
                            float top = pixel_y1;
                            float right = pixel_x1 + local_width;

                            // After the swap local_width is non-negative, so the lowest and
                            // highest extents are simply left and right.
                            float lowestValue = left;
                            float highestValue = right;
                            if (local_width < 0) {
                                lowestValue = left + local_width;
                                highestValue = left;
                            }

                            float lowestX = lowestValue;
                            float highestX = highestValue;
                            if (isRotated) {
                                // Culling uses only the category extent. On rotated charts that
                                // extent lies on the vertical pixel axis, so the top and bottom
                                // bounds are checked. Bars that lie fully outside are dropped with
                                // no label.
                                if (!viewPortHandler.isInBoundsTop(highestX) || !viewPortHandler.isInBoundsBottom(lowestX)) {
                                    continue;
                                }
                            } else {
                                if (!viewPortHandler.isInBoundsLeft(highestX) || !viewPortHandler.isInBoundsRight(lowestX)) {
                                    continue;
                                }
                            }

                            // Pixels were computed as if x were horizontal. Rotated charts swap
                            // coordinates and size so that categories run vertically.
                            if (isRotated) {
                                shape.setX(top);
                                shape.setY(left);
                                shape.setWidth(local_height);
                                shape.setHeight(local_width);
                            } else {
                                shape.setX(left);
                                shape.setY(top);
                                shape.setWidth(local_width);
                                shape.setHeight(local_height);
                            }

                            // Each bar is compared with the stored extremes for its x. A later
                            // segment with a larger or smaller y takes over the top or bottom
                            // role.
                            if (isRoundedCorner) {
                                if (topBottomShapesByXMap.containsKey(x)) {
                                    TopBottomShapes currentTBObj = topBottomShapesByXMap.get(x);
                                    if (y > currentTBObj.maxVal) {
                                        currentTBObj.maxVal = y;
                                        currentTBObj.topShape = shape;
                                    }
                                    if (y < currentTBObj.minVal) {
                                        currentTBObj.minVal = y;
                                        currentTBObj.bottomShape = shape;
                                    }
                                } else {
                                    TopBottomShapes tbObj = new TopBottomShapes();
                                    // A zero-height first segment at an x does not create an
                                    // entry, so the next non-zero segment starts the tracking.
                                    if (y != 0) {
                                        tbObj.minVal = y;
                                        tbObj.maxVal = y;
                                        tbObj.topShape = shape;
                                        tbObj.bottomShape = shape;
                                        topBottomShapesByXMap.put(x, tbObj);
                                    }
                                }
                            }

                            shape.setLabel(chartType.toString());
                            shape.setData(data);
                            shape.setColor(set.getColor(data_index));
                            shape.setGradient(null);

                            // The label text is formatted from the segment's own value (voffset),
                            // not the cumulative y. A label shown after a cached offset uses the
                            // same text.
                            String dataL = labelValueFormatter.getFormattedValue(data, voffset);
                            if (drawLabels) {
                                //calculate label position here
                                if(drawEdgeLabels) {
                                    // Once an entry is marked as skipped, it stays labelless until
                                    // ScreenPxMapper's state changes.
                                    if(!ScreenPxMapper.isLabelSkippedForData(set, data)) {
                                        // The cached offset is relative to the value point (x, y)
                                        // in screen space. This keeps the label attached to its
                                        // bar when the view pans.
                                        Point offset = ScreenPxMapper.getLabelOffsetForData(set, data);
                                        float pixel_x = 0;
                                        if (chart.isRotated()) {
                                            pixel_x = trans.getPixelForValue(y);
                                        } else {
                                            pixel_x = xTrans.getPixelForValue(x);
                                        }
                                        float pixel_y = 0;
                                        if (chart.isRotated()) {
                                            pixel_y = xTrans.getPixelForValue(x);
                                        } else {
                                            pixel_y = trans.getPixelForValue(y);
                                        }

                                        // First time for this entry: build the label, test whether
                                        // it fits, and then either cache its offset or mark it
                                        // skipped.
                                        if (offset == null) {   //generate label
                                            LABEL_PAINT.getTextBounds(dataL, 0, dataL.length(), LABEL_BOUND);
                                            TextShape labelShape = generateBarLabel(inverted, isRotated, showStackedValue, shape, dataL, padding, viewPortHandler, barPlotOptions.labelRotation, barPlotOptions.labelPosition);
                                            boolean consider = false;
                                            if (showStackedValue) {
                                                // Stacked labels must fit inside their segment:
                                                // label height against bar height, or width against
                                                // width on rotated charts. Otherwise the label is
                                                // not considered.
                                                bar = shape.getBound();

                                                if (chart.isRotated()){
                                                    if(labelShape.getBound().width() > bar.width()){
                                                        consider = false;
                                                    } else {
                                                        consider = true;
                                                    }
                                                } else {
                                                    if(labelShape.getBound().height() > bar.height()){
                                                        consider = false;
                                                    } else {
                                                        consider = true;
                                                    }
                                                }
                                            } else {
                                                consider = true;
                                            }
                                            // The offset is stored only when ScreenPxMapper
                                            // accepts the label's step and position. Any other
                                            // outcome permanently skips this entry's label.
                                            if (consider && ScreenPxMapper.stepAndPositionForBar(labelShape, bar, squeezeLabelsLimit, isMinStackValue, drawWithAlignment) != null) {
                                                ScreenPxMapper.setLabelOffsetForData(set, data, new Point(labelShape.getX() - pixel_x, labelShape.getY() - pixel_y));
                                                roundedShapes.add(labelShape);
                                            } else {
                                                ScreenPxMapper.skipLabelForData(set, data);
                                            }
                                        } else {
                                            // Rebuilds the label from the cache with the current
                                            // paint settings, without re-measuring or re-testing
                                            // it.
                                            TextShape labelShape;
                                            labelShape = new TextShape();
                                            labelShape.setText(dataL);
                                            labelShape.setColor(LABEL_PAINT.getColor());
                                            labelShape.setTypeface(LABEL_PAINT.getTypeface());
                                            labelShape.setAlign(Paint.Align.LEFT);
                                            labelShape.setTextSize(LABEL_PAINT.getTextSize());
                                            // Vertical labels turn -90 degrees, or 90 on rotated
                                            // charts, matching generateBarLabel.
                                            if(labelRotaion == LabelRotation.VERTICAL){
                                                labelShape.setRotationAngle(-90);
                                                if(isRotated){
                                                    labelShape.setRotationAngle(90);
                                                }
                                            }
                                            labelShape.setX (pixel_x + offset.x);
                                            labelShape.setY (pixel_y + offset.y);

                                            roundedShapes.add(labelShape);
                                        }
                                    }
                                }else{
                                    // SHOW_ALL mode measures and places every label without a fit
                                    // test or caching.
                                    LABEL_PAINT.getTextBounds(dataL, 0, dataL.length(), LABEL_BOUND);
                                    roundedShapes.add(generateBarLabel(inverted, isRotated, showStackedValue, shape, dataL, padding, viewPortHandler, barPlotOptions.labelRotation, barPlotOptions.labelPosition));
                                }
                            }
                            // Marker handling runs only for the plain bar type, never for
                            // marimekko.
                            if(chartType==BAR) {
                                updateWithLevelMarkerShapes(chart, set, shape);
                                updateWithTargetMarkerShape(chart, set, shape);
                            }
                            barShapes.add(shape);

                            // Only the first segment on each side of zero flips its flag, and only
                            // after its spacing has been applied. This keeps later segments at the
                            // same x on the trimming path.
                            if (y >= 0 && !topStarted){
                                topStarted = true;
                            } else if (y < 0 && !bottomStarted){
                                bottomStarted = true;
                            }
                        }
                    }
                }

                // Stack-sum labels use their own paint settings, which replace the last data set's
                // values in the shared paint.
                if(barPlotOptions.showStackSumValue){
                    LABEL_PAINT.setTextSize(barPlotOptions.stackSumValueTextSizeInPx);
                    LABEL_PAINT.setTypeface(barPlotOptions.stackSumValueTypeFace);
                    LABEL_PAINT.setColor(barPlotOptions.stackSumValueTextColor);
                    // Positive totals are generated first, then negative ones, with mirrored
                    // placement relative to the value point.
                    roundedShapes.addAll(generateStackValueLabel(barPlotOptions.stackSumValueFormatter,chart.getYAxisList(),xTrans,positiveValueByXMap,axisIndexByXMap,true,chart.isRotated(),padding));
                    roundedShapes.addAll(generateStackValueLabel(barPlotOptions.stackSumValueFormatter,chart.getYAxisList(),xTrans,negetiveValueByXMap,axisIndexByXMap,false,chart.isRotated(),padding));
                }

                if (isRoundedCorner) {
                    for (TopBottomShapes tbObj : topBottomShapesByXMap.values()) {
                        // Equal extremes mean that only one non-zero segment was recorded at that
                        // x, so it gets the all-corner rounded renderer. Otherwise, the top and
                        // bottom segments get renderers that round only their outer corners.
                        if (tbObj.minVal == tbObj.maxVal) {
                            tbObj.bottomShape.setRenderer(roundedBarShapeRenderer);
                        } else {
                            tbObj.topShape.setRenderer(topCornerRoundRenderer);
                            tbObj.bottomShape.setRenderer(bottomCornerRoundRenderer);
                        }
                    }
                }

                // Sub-shapes are set only when the loop finishes without an exception.
                plotSeries.setSubShapes(roundedShapes);
                // Empties the map so that its shape references are released.
                topBottomShapesByXMap.clear();
            }catch (Exception e){
                Log.e("generating bar series",String.valueOf(e.getMessage()));
            }
            // The shape list is set on both the normal and the exception path, so bars built
            // before a failure are still returned.
            plotSeries.setShapeList(shapes);
            return plotSeries;
        }

        plotSeries.setShapeList(shapes);
        return plotSeries;
    }


    /**
     * For each x with a recorded stack total, places a label just beyond the total's pixel on its
     * own y axis. Positive and negative stacks are handled in separate calls, distinguished by the
     * flag.
     */
    private static List<TextShape> generateStackValueLabel(ValueFormatter stackSumValueFormatter, List<YAxis> yAxisList, Transformer xTrans, Map<Double, Double> positiveValueByXMap, Map<Double, Integer> axisIndexByXMap,boolean isPositiveStack,boolean isRotated,float padding) {
        // One pooled point is reused as the anchor for every label and is returned to the pool at
        // the end. The code passes it to generateShapeForTextAt before each change.
        MPPointF offset = MPPointF.getInstance();
        List<TextShape> textShapes=new ArrayList<>();
        for(Map.Entry<Double,Double> entry:positiveValueByXMap.entrySet()){
            double x=entry.getKey();
            double y = entry.getValue();
            // Every key in the value map was stored together with an axis index, so unboxing the
            // lookup cannot hit a missing key.
            int axisIndex = axisIndexByXMap.get(entry.getKey());
            // The axis is matched by its axis index, not by list position. A null result makes the
            // next line throw, and generatePlotSeries's catch logs it.
            AxisBase axis = getAxisForAxisIndex(yAxisList, axisIndex);
            Transformer trans = axis.getTransformer();

            float pixel_x = xTrans.getPixelForValue(x);
            float pixel_y = trans.getPixelForValue(y);

            float px=pixel_x;
            float py=pixel_y;
            boolean isAxisInverted=axis.isInverted();

            if(!isRotated){
                // "Away from zero" is the top end for a positive, non-inverted stack or a
                // negative, inverted stack. The label moves padding past that end and is anchored
                // at fraction (0.5, 1). The opposite case moves the label down and anchors it at
                // (0.5, 0).
                if((isAxisInverted && !isPositiveStack)||(!isAxisInverted && isPositiveStack)) {
                    py = pixel_y - padding;
                    offset.x=0.5f;
                    offset.y=1f;
                }else{
                    py = pixel_y + padding;
                    offset.x=0.5f;
                    offset.y=0f;

                }
            }else{
                // rotated charts swap the axes
                py = pixel_x;
                px = pixel_y;
                if((isAxisInverted && !isPositiveStack)||(!isAxisInverted && isPositiveStack)) {
                    px = px - padding;
                    offset.x=1f;
                }else{
                    px = px + padding;
                    offset.x=0f;

                }
                offset.y=0.5f;
            }

            // The formatter receives a null entry because a stack total belongs to no single
            // entry.
            textShapes.add(generateShapeForTextAt(stackSumValueFormatter.getFormattedValue(null,entry.getValue()),px, py, offset, 0, Float.NaN, LABEL_PAINT));
        }
        MPPointF.recycleInstance(offset);

        return textShapes;
    }

    /**
     * Linear search by axis index. It returns the first match, or null when no axis carries that
     * index.
     */
    private static YAxis getAxisForAxisIndex(List<YAxis> yAxisList, int index) {
        for (YAxis yAxis : yAxisList) {
            if (yAxis.getAxisIndex() == index) {
                return yAxis;
            }
        }
        return null;
    }

    /**
     * Places a bar's data label at its centre, its outer end, or its base, in pixels, then clamps
     * it into the viewport via generateDataLabelsWithinViewPort. It requires LABEL_BOUND to hold
     * the text bounds measured just before the call.
     */
    private static TextShape generateBarLabel(boolean inverted, boolean isRotated, boolean showStackedValue, BarShape shape, String dataL, float padding, ViewPortHandler viewPortHandler, LabelRotation labelRotation, LabelPosition labelPosition) {
        // The sign of the raw entry value, not the cumulative y, decides which end of the bar is
        // the outer one.
        double yValue = ((Entry)shape.getData()).getY();
        float labelWidth = LABEL_BOUND.width();
        int angle = 0;
        // For vertical text, unrotated charts use -90 degrees and pass the text height as the
        // label width. Rotated charts use 90 degrees and keep the measured width.
        if(labelRotation == LabelRotation.VERTICAL){
            angle = 90;
            if (!isRotated) {
                angle = -90;
                labelWidth = LABEL_BOUND.height();
            }
        }

        MPPointF offset = null;
        float pixel_x = 0;
        float pixel_y = 0;
        // CENTER ignores sign, rotation and stacking, and anchors the label's middle (0.5, 0.5) at
        // the bar centre.
        if(labelPosition == LabelPosition.CENTER){

            pixel_x = shape.centerX();
            pixel_y = shape.centerY();
            offset = new MPPointF(0.5f, 0.5f);

        } else if (!isRotated) {
            // The bar's top edge is its outer end when the value is positive on a normal axis or
            // negative on an inverted one. For example, with top 100, height 50 and padding 4: the
            // default position is 96 with anchor y 1. BOTTOM gives 146. Stacked bars give 104 with
            // anchor y 0, which keeps the label inside.
            if ((!inverted && yValue > 0) || (inverted && yValue < 0)) {
                pixel_y = shape.getY() - padding;
                offset = new MPPointF(0.5f, 1.0f);
                if (labelPosition == LabelPosition.BOTTOM) {
                    pixel_y += shape.getHeight();
                } else if (showStackedValue) {
                    pixel_y = shape.getY() + padding;
                    offset.y = 0.0F;
                }
            } else {
                // The outer end is the bottom edge. With top 100, height 50 and padding 4, the
                // default is 154 with anchor y 0. BOTTOM gives 104. Stacked bars give 146 with
                // anchor y 1.
                pixel_y = shape.getY() + shape.getHeight() + padding;
                offset = new MPPointF(0.5f, 0.0f);
                if (labelPosition == LabelPosition.BOTTOM) {
                    pixel_y -= shape.getHeight();
                } else if (showStackedValue) {
                    pixel_y = shape.getY() + shape.getHeight() - padding;
                    offset.y = 1.0F;
                }
            }
            pixel_x = shape.centerX();
        } else {
            // Rotated charts apply the same three cases along x. The left edge is the outer end
            // under the same sign and inversion rule, and the label stays vertically centred.
            if ((!inverted && yValue > 0) || (inverted && yValue < 0)) {
                pixel_x = shape.getX() - padding;
                offset = new MPPointF(1.0f, 0.5f);
                if (labelPosition == LabelPosition.BOTTOM) {
                    pixel_x += shape.getWidth();
                } else if (showStackedValue) {
                    pixel_x = shape.getX() + padding;
                    offset.x = 0.0F;
                }
            } else {
                pixel_x = shape.getX() + shape.getWidth() + padding;
                offset = new MPPointF(0.0f, 0.5f);
                if (labelPosition == LabelPosition.BOTTOM) {
                    pixel_x -= shape.getWidth();
                } else if (showStackedValue) {
                    pixel_x = shape.getX() + shape.getWidth() - padding;
                    offset.x = 1.0F;
                }
            }
            pixel_y = shape.centerY();
        }

        // The label width and angle are passed so that the viewport clamp can account for the
        // rotated footprint. Rotation, size, typeface and colour are then copied from the shared
        // paint.
        TextShape textShape = generateDataLabelsWithinViewPort(dataL,
                pixel_x,
                pixel_y,
                offset,
                angle,
                labelWidth,
                LABEL_PAINT,
                viewPortHandler,isRotated);
        textShape.setRotationAngle(angle);
        textShape.setTextSize(LABEL_PAINT.getTextSize());
        textShape.setTypeface(LABEL_PAINT.getTypeface());
        textShape.setColor(LABEL_PAINT.getColor());
        return textShape;
    }


    /**
     * Level-marker data is read from the entry's objectData at the index configured in the bar
     * plot options. An index of -1 turns the feature off.
     */
    private static void updateWithLevelMarkerShapes(ZChart chart, DataSet dataSet, BarShape barShape) {
        BarPlotOptions barPlotOptions = (BarPlotOptions) chart.getPlotOptions().get(BAR);
        if(dataSet.getDataSetOption()==null)return;
        // a data set option never has the type expected here
        if (dataSet.getDataSetOption() != null) {
            throw new ClassCastException();
        }
        int levelMarkerIndex = barPlotOptions.levelMarkerDataIndex;
        if(levelMarkerIndex == -1){
            return;
        }
        Entry data=(Entry)barShape.getData();
        // The slot must exist and must not be null. For example, index 2 needs objectData to hold
        // at least three items.
        if(data.objectData==null || data.objectData.isEmpty() || data.objectData.size()-1<levelMarkerIndex || data.objectData.get(levelMarkerIndex)==null){
            return;
        }
        // The slot is expected to hold a list of doubles whose first element is the lower bound
        // and whose last element is the upper bound.
        List<Double> levelMarkerStartEndValues=(List<Double>) data.objectData.get(levelMarkerIndex);

        boolean showStackedValue=barPlotOptions.isStack;
        if(!showStackedValue)
        {
            chart.getBaseLine();
        }
        boolean isRotated=chart.isRotated();

        Transformer xTrans = chart.getXTransformer();
        Transformer trans = chart.getYTransformer(dataSet.getAxisIndex());

        List<BarShape> markerBars = new ArrayList<>();
        // Only the first and last values are used, so any values in between do not affect the
        // checks below.
        double lowerVal=levelMarkerStartEndValues.get(0);
        double higherVal=levelMarkerStartEndValues.get(levelMarkerStartEndValues.size()-1);

        // level marker shapes are not supported
        if((lowerVal>higherVal && lowerVal<0) || (lowerVal<higherVal && lowerVal>0) ||levelMarkerStartEndValues.size()==1){
            throw new NullPointerException();
        }

        if(1< levelMarkerStartEndValues.size()){
            throw new NullPointerException();
        }
        if((higherVal > lowerVal && higherVal < 0) || (higherVal < lowerVal && higherVal > 0)){
            throw new NullPointerException();
        }
        // The list attached to the bar may be empty. levelMarkerBound changes only when the list
        // holds at least one bar.
        barShape.setLevelMarkerShapes(markerBars);
        if(markerBars.size() > 0){
            levelMarkerBound = markerBars.get(0).getBound();
        }

    }

    /**
     * Reads a single target value from the entry's objectData at the configured target index. An
     * index of -1 turns the feature off.
     */
    private static void updateWithTargetMarkerShape(ZChart chart, DataSet dataSet, BarShape barShape) {
        BarPlotOptions barPlotOptions = (BarPlotOptions) chart.getPlotOptions().get(BAR);
        if(dataSet.getDataSetOption()==null)return;
        // a data set option never has the type expected here
        if (dataSet.getDataSetOption() != null) {
            throw new ClassCastException();
        }
        int levelMarkerIndex = barPlotOptions.targetMarkerDataIndex;
        if(levelMarkerIndex == -1){
            return;
        }
        Entry data=(Entry)barShape.getData();
        // The same bounds check as for level markers: the slot at the target index must exist and
        // must not be null.
        if(data.objectData==null || data.objectData.isEmpty() || data.objectData.size()-1<levelMarkerIndex || data.objectData.get(levelMarkerIndex)==null){
            return;
        }
        Double targetMarkerVal=(Double)data.objectData.get(levelMarkerIndex);

        Transformer xTrans = chart.getXTransformer();
        Transformer trans = chart.getYTransformer(dataSet.getAxisIndex());
        // The entry's x and the target value are mapped to pixels on the data set's own y axis.
        float pixel_x = xTrans.getPixelForValue(data.getX());
        float base_pixel_y = trans.getPixelForValue(targetMarkerVal.floatValue());

        boolean isRotated=chart.isRotated();

        // target marker shapes are not supported
        throw new NullPointerException();
    }

    /**
     * Builds the rounding renderers for one radius. The top and bottom four-argument renderers
     * take mirrored radius patterns, so that only a stack's outer end is rounded in the chart's
     * orientation.
     */
    private static void prepareRounderRenderers(float radius, boolean isRotated, boolean inverted) {
        roundedBarShapeRenderer         = new RoundedBarShapeRenderer(radius, radius);
        allCornerRoundRenderer          = new EachCornerRoundedBarRenderer(radius, radius, radius, radius);

        // On rotated charts the stack runs horizontally, so the radius goes on alternating
        // arguments, (0, r, 0, r) or (r, 0, r, 0). Inversion swaps which of the two patterns is
        // the top and which is the bottom.
        if (isRotated) {
            if (inverted) {
                topCornerRoundRenderer      = new EachCornerRoundedBarRenderer(0, radius, 0, radius);
                bottomCornerRoundRenderer   = new EachCornerRoundedBarRenderer(radius, 0, radius, 0);
            } else {
                bottomCornerRoundRenderer   = new EachCornerRoundedBarRenderer(0, radius, 0, radius);
                topCornerRoundRenderer      = new EachCornerRoundedBarRenderer(radius, 0, radius, 0);
            }
        } else {
            // On vertical charts the non-inverted top uses (r, r, 0, 0) and the bottom uses (0, 0,
            // r, r). An inverted axis swaps them, because the largest value is then drawn lowest.
            if (inverted) {
                bottomCornerRoundRenderer   = new EachCornerRoundedBarRenderer(radius, radius, 0, 0);
                topCornerRoundRenderer      = new EachCornerRoundedBarRenderer(0, 0, radius, radius);
            } else {
                topCornerRoundRenderer      = new EachCornerRoundedBarRenderer(radius, radius, 0, 0);
                bottomCornerRoundRenderer   = new EachCornerRoundedBarRenderer(0, 0, radius, radius);
            }
        }
    }
}
