/*
 * Builds the drawable shapes for a waterfall chart: one bar per visible entry, optional data
 * labels attached to each bar, and connector lines and stack-sum labels collected as sub-shapes.
 * generatePlotShapes stores the result of generatePlotSeries on the chart's waterfall plot object.
 * generatePlotSeries reads the chart's precomputed x and y values per axis and dataset, and turns
 * them into pixel rectangles through the x and y transformers. For each bar it picks a label
 * placement through generateLabelForBar, which chooses between outside and inside placement. The
 * static LABEL_PAINT, LABEL_BOUND and LABEL_SIZE are shared scratch objects: the text bounds
 * measured into LABEL_BOUND for a bar are read later by the label builders, so measuring must
 * happen right before they are called.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.IDataSetOption;
import com.zoho.charts.model.highlights.PolyUtils.Point;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LineShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.WaterFallPlotObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declares only static members, so it is used through its static methods; it relies on text
 * helpers such as generateShapeForTextAt and generateDataLabelsWithinViewPort from
 * TextShapeGenerator.
 */
public abstract class WaterFallShapeGenerator extends TextShapeGenerator {

    /**
     * Set to each waterfall dataset's value text size, typeface and color before labels are
     * measured; the stack-sum pass later sets it to the stack-sum text options.
     */
    private static final Paint LABEL_PAINT = new Paint();
    /**
     * Receives the pixel bounds of the current label text from getTextBounds; both label builders
     * read its width, and the inside builder also reads its height, so it must hold this label's
     * text when they run.
     */
    private static final Rect LABEL_BOUND = new Rect();
    /**
     * Output holder for the label size computed in generateLabelInside, reused instead of being
     * allocated for each label.
     */
    private static final FSize LABEL_SIZE = FSize.getInstance(0,0);

    /**
     * Replaces the waterfall series on the chart's WATERFALL plot object with newly generated
     * shapes; the cast expects a WaterFallPlotObject under that key.
     */
    public static void generatePlotShapes(ZChart chart) {

        WaterFallPlotObject waterFallPlotObject = (WaterFallPlotObject) chart.getPlotObjects().get(ZChart.ChartType.WATERFALL);
        waterFallPlotObject.setWaterFallSeries(generatePlotSeries(chart));
    }

    /**
     * Returns a PlotSeries whose shape list holds the bars and whose sub-shapes hold connectors
     * and stack-sum labels. The outer loop looks for a non-empty visible waterfall dataset, and
     * the inner loop then walks every dataset by index, so all waterfall datasets are handled in
     * that one pass, which returns from inside the outer loop. When no dataset qualifies, the
     * series gets an empty shape list and no sub-shapes are set.
     */
    public static PlotSeries generatePlotSeries(ZChart chart) {

        WaterFallPlotOptions waterFallPlotOptions = (WaterFallPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL);
        // isStack decides the flip test used for label placement, the step limit, and whether the
        // stack-sum and connector pass runs after the bars.
        boolean isStacked = waterFallPlotOptions.isStack;
        List<DataSet> waterFallDataSets = chart.getData().getDataSetByType(ZChart.ChartType.WATERFALL);

        PlotSeries plotSeries = new PlotSeries();
        List<IShape> shapes = new ArrayList<>();
        List<IShape> subShapes = new ArrayList<>();
        for(DataSet dataSet : waterFallDataSets){
            if(!dataSet.isNotEmptyAndVisible())
                continue;
            // Any exception while building shapes is logged, and the shapes built up to that point
            // are still returned.
            try{
            Transformer trans = chart.getXTransformer();
            double baseLine = !isStacked && chart.getBaseLine() != null ? chart.getBaseLine().getValue() : 0;
            // Bar width is in x-axis value units; each bar spans xValue minus to plus half of it
            // before conversion to pixels. For example, fBarWidth 0.6 at x=3 gives the value range
            // 2.7 to 3.3.
            float halfBarWidth = waterFallPlotOptions.fBarWidth/2;
            float segmentSpace = waterFallPlotOptions.segmentSpacePx;
            boolean isRotated = chart.isRotated();

            // Nested map keyed by y-axis index, then dataset index, then entry index. Each
            // double[] holds the x value in [0] and, in [1], the y value the bar reaches; the
            // bar's other end is that value minus the entry's own y.
            HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> finalYDataValues = chart.getFinalYDataValues();
            // For each x, the last end value stored. In percent-stack mode the next segment at the
            // same x takes its height as the difference from this value.
            HashMap<Double, Double> lastXValue = new HashMap<>();
            // The running sums of positive and negative entry y values per x are kept apart, so
            // that the stack pass can place a sum label on each side and pick the larger magnitude
            // as the connector level.
            HashMap<Double, Double> stackPosYSum = new HashMap<>();
            HashMap<Double, Double> stackNegYSum = new HashMap<>();
            // A LinkedHashMap keeps the x values in first-seen order, so the stack pass joins
            // stacks in that order; the value is the y-axis index used by the first entry seen at
            // that x.
            HashMap<Double, Integer> stackXAxis = new LinkedHashMap<>();
            // Collects the x values that carry an overall bar; at those x values the stack pass
            // restarts its running level instead of adding to it.
            Set<Double> isNegative = new HashSet<>();
            boolean isPercentStack = waterFallPlotOptions.isPercentStack;

            // Text size of the last positive or negative segment summed, used later to size the
            // gap between a stack's end and its sum label.
            double maxPosSumTxtHeight = 0;
            double maxNegSumTxtHeight = 0;
            // Limit passed to ScreenPxMapper.stepAndPositionForBar: unbounded for stacked bars, 2
            // otherwise.
            int maxStepsAllowed = isStacked ? Integer.MAX_VALUE : 2;
            ViewPortHandler handler = chart.getViewPortHandler();
            RectF contentRect = handler.getContentRect();
            ViewPortHandler viewPortHandler = chart.getViewPortHandler();
            float padding = Utils.convertDpToPixel(4);
            // Connectors between consecutive bars are drawn in this loop only for non-stacked
            // charts; stacked charts get connectors between whole stacks after the loop.
            boolean isNeedPadding = !waterFallPlotOptions.isStack && waterFallPlotOptions.isConnectorLineEnabled;
            // True for every rendering mode except SHOW_ALL. In those modes labels go through the
            // per-entry skip and offset cache in ScreenPxMapper, while SHOW_ALL places every label
            // directly.
            boolean isAllLabelShown = chart.getDataLabelRenderingMode() != SingleChart.DataLabelRenderingMode.SHOW_ALL;
            boolean isLabelSkipped = chart.getDataLabelRenderingMode() == SingleChart.DataLabelRenderingMode.ALIGN;
            // x of the previous bar. When it changes, the segment flags reset so that shrinking
            // starts fresh at each x; NaN compares unequal to everything, so the first bar always
            // resets them.
            double prevX = Double.NaN;

            // Walks all datasets by index, because m is also the key into the per-axis value map.
            for(int m = 0; m < chart.getData().getDataSetCount(); m++) {

                DataSet dset = chart.getData().getDataSetByIndex(m);

                if(dset.chartType == ZChart.ChartType.WATERFALL  && !dset.isEmptyOrHidden()){

                    float textSize = dset.getValueTextSize();
                    boolean rotateCalloutPathLabelLayout = chart.isInverted(dset.getAxisIndex());
                    boolean isDataLabelEnabled = dset.isDrawValuesEnabled();

                    // The paint is set for each waterfall dataset that is not empty or hidden,
                    // before its values are looked up, so measuring always uses the current
                    // dataset's value style.
                    LABEL_PAINT.setTextSize(textSize);
                    LABEL_PAINT.setTypeface(dset.getValueTypeface());
                    LABEL_PAINT.setColor(dset.getValueTextColor());

                    if (dset.isVisible()) {

                        Transformer yTransformer = chart.getYTransformer(dset.getAxisIndex());
                        HashMap<Integer, LinkedHashMap<Integer, double[]>> yDataSetValues = finalYDataValues.get(dset.getAxisIndex());
                        // Keyed by dataset index m; a dataset with no computed values is skipped.
                        LinkedHashMap<Integer, double[]> dataValues = yDataSetValues.get(m);

                        if (dataValues == null)
                            continue;

                        ValueFormatter valueFormatter = dset.getValueFormatter();

                        IDataSetOption option = dset.getDataSetOption();
                        IShapeRenderer shapeRenderer = option != null ? dset.getDataSetOption().shapeRenderer : null;
                        // Per-dataset state. isFirst suppresses the connector before the first
                        // bar, oldX and oldY hold the pixel point the next connector starts from,
                        // sum is the running total that an overall bar with y 0 takes, and
                        // startColor and endColor record whether a negative or positive segment
                        // was already placed at the current x.
                        boolean isFirst = true;
                        boolean startColor = false;
                        boolean endColor = false;
                        float oldY = -1;
                        float oldX = -1;
                        double sum = 0;
                        // Entries are visited in the map's insertion order, which is also the
                        // order that connectors and the running sum follow.
                        Iterator<Integer> valuesIter = dataValues.keySet().iterator();

                        while (valuesIter.hasNext()) {

                            Integer entryIndex = valuesIter.next();
                            double[] values = dataValues.get(entryIndex);

                            // Only non-negative keys are looked up as entries; other keys produce
                            // nothing.
                            if (entryIndex >= 0) {

                                Entry e = dset.getEntryForIndex(entryIndex);

                                if (e == null)
                                    continue;
                                // Entries whose x or end value is NaN produce no bar and do not
                                // advance the sum or the connector point.
                                if(Double.isNaN(values[0]) || Double.isNaN(values[1]))
                                    continue;

                                boolean isOverall = false;
                                // When a cascade-category column is set, the entry's object data
                                // at that index is parsed as an integer and any non-zero value
                                // marks an overall (total) bar. A non-numeric value throws, and
                                // the outer catch logs it, which stops further shapes from being
                                // built.
                                if (waterFallPlotOptions.cascadeCategoriesDataIndex >= 0) {
                                    int val = Integer.parseInt(e.objectData.get(waterFallPlotOptions.cascadeCategoriesDataIndex).toString());
                                    isOverall = val != 0;
                                }

                                BarShape bar = new BarShape();
                                double xValue = values[0];
                                double yValue = values[1];

                                if(xValue != prevX || Double.isNaN(xValue)){
                                    prevX = xValue;
                                    startColor = false;
                                    endColor = false;
                                }

                                double left = xValue - halfBarWidth;
                                double right = xValue + halfBarWidth;
                                // y is the entry's own change; it becomes the bar's length in
                                // value units.
                                double y = e.getY() ;

                                if(Double.isNaN(y))
                                    y = 0;
                                // An overall bar with y 0 shows the running total. For example,
                                // after entries 10 and -4, an overall entry with y 0 gets y 6; a
                                // NaN y has already become 0, so it is handled the same way.
                                if(isOverall == true && y==0)
                                    y = sum;

                                // In percent-stack mode heights come from the cumulative ends
                                // instead: the first segment at an x spans yValue, and later ones
                                // span the difference from the previous end. For example, ends 30
                                // then 70 give heights 30 and 40.
                                if (isPercentStack) {
                                    if(lastXValue.containsKey(e.getX())){
                                        y = yValue - lastXValue.get(e.getX());
                                    }
                                    else
                                        y = yValue;
                                }
                                else if (waterFallPlotOptions.showStackSumValue || waterFallPlotOptions.isConnectorLineEnabled) {
                                    // Zero counts as positive here, so it adds to the positive sum
                                    // and sets the positive text size.
                                    if(y>=0){
                                        stackPosYSum.put(e.getX(), (stackPosYSum.get(e.getX()) == null ? 0: stackPosYSum.get(e.getX()))+ y);
                                        maxPosSumTxtHeight = textSize;
                                    }
                                    else {
                                        stackNegYSum.put(e.getX(), (stackNegYSum.get(e.getX()) == null ? 0: stackNegYSum.get(e.getX()))+ y);
                                        maxNegSumTxtHeight = textSize;
                                    }
                                    // Only the axis of the first entry at each x is recorded.
                                    if(!stackXAxis.containsKey(e.getX())){
                                        stackXAxis.put(e.getX(), dset.getAxisIndex());
                                    }
                                }
                                // Stored after the percent-stack lookup, so that lookup sees the
                                // previous segment's end rather than this one.
                                lastXValue.put(e.getX(),yValue);
                                // For example, yValue 25 with y 10 gives a base at 15.
                                double y2 = yValue - y; /* y minus i.e, base line */

                                /* non-stacked: top pixel below base pixel; stacked: top pixel above base pixel */
                                boolean flipUp = false;
                                // The result is passed to stepAndPositionForBar as the bar's
                                // direction on screen.
                                if(!isStacked){
                                    flipUp =  yTransformer.getPixelForValue(yValue) > yTransformer.getPixelForValue(y2);
                                }
                                else{
                                    flipUp =  yTransformer.getPixelForValue(yValue) < yTransformer.getPixelForValue(y2);
                                }

                                // Corner pixels: x1 and x2 come from the bar's value edges, y1
                                // sits at the end value and y2_ at the base.
                                float x1 = trans.getPixelForValue(left);
                                float y1 = yTransformer.getPixelForValue(yValue);
                                float y2_ = yTransformer.getPixelForValue(y2);
                                float x2 = trans.getPixelForValue(right);

                                // The connector runs horizontally at the previous bar's end level,
                                // from the previous bar's far edge to this bar's near edge; on
                                // rotated charts the axes swap, so it runs vertically. It is added
                                // before the viewport check, so it exists even when this bar is
                                // then skipped.
                                if(isNeedPadding && !isFirst){
                                    LineShape connector = new LineShape();

                                    if (!chart.isRotated()) {
                                        connector.setStartX(oldX);
                                        connector.setEndX(x1);
                                        connector.setStartY(oldY);
                                        connector.setEndY(oldY);
                                    } else {
                                        connector.setStartX(oldY);
                                        connector.setEndX(oldY);
                                        connector.setStartY(oldX);
                                        connector.setEndY(x1);
                                    }
                                    connector.setColor(waterFallPlotOptions.connectorLineColor);
                                    connector.setStrokeWidth(waterFallPlotOptions.connectorLineStrokeWidth);
                                    subShapes.add(connector);
                                }
                                // For a zero-height bar with the zero line enabled, only a first
                                // bar sets the connector start, at its near edge x1; later zero
                                // bars leave the previous point unchanged. In every other case the
                                // start moves to the bar's far edge at its end level.
                                if(y == 0) {
                                    if(waterFallPlotOptions.isZeroLineEnabled) {
                                        if(isFirst) {
                                            oldX = x1;
                                            oldY = y1;
                                        }
                                    }
                                    else {
                                        oldX = x2;
                                        oldY = y1;
                                    }
                                }
                                else {
                                    oldX = x2;
                                    oldY = y1;
                                }
                                // An overall bar resets the running total to its own value instead
                                // of adding to it.
                                if(isOverall)
                                    sum = y;
                                else
                                    sum += y;
                                /* repeated segments of the same sign at an x are shrunk by the segment space, or by 1px when the bar is shorter than that */
                                float yOffset = 1.0f;

                                // For example, with segmentSpace 4, a second positive segment from
                                // 150 to 200 px has its base moved to 196, while a 3px segment
                                // moves by only 1px. For negatives, y1 moves instead.
                                if (yValue >= 0 && endColor) {
                                    yOffset = Math.abs(y1 - y2_) < segmentSpace ? 1.0f : segmentSpace;
                                    y2_ = y1 < y2_ ? y2_ - yOffset : y2_ + yOffset;

                                } else if (yValue < 0 && startColor) {
                                    yOffset = Math.abs(y1 - y2_) < segmentSpace ? 1.0f : segmentSpace;
                                    y1 = y1 < y2_ ? y1 + yOffset : y1 - yOffset;
                                }

                                // Swaps without a temporary so that x1 is the smaller pixel, since
                                // an inverted axis can give x1 > x2.
                                if (x1 > x2) {
                                    x1 = x1 + x2;
                                    x2 = x1 - x2;
                                    x1 = x1 - x2;
                                }

                                // Same swap for y, so y1 is the top edge and barHeight is not
                                // negative.
                                if (y2_ < y1) {
                                    y2_ = y2_ + y1;
                                    y1 = y2_ - y1;
                                    y2_ = y2_ - y1;
                                }

                                float barWidth = x2 - x1;
                                float barHeight = y2_ - y1;

                                x1 = barWidth < 0 ? x1 + barWidth : x1;
                                x2 = barWidth < 0 ? x1 : x1 + barWidth;

                                // Bars wholly outside the viewport are skipped but still clear
                                // isFirst. The next visible bar then draws a connector from the
                                // skipped bar's point, which was already recorded.
                                if (isRotated) {

                                    // On rotated charts the x axis runs vertically, so the top and
                                    // bottom bounds are checked.
                                    if (!viewPortHandler.isInBoundsTop(x2)) {
                                        isFirst = false;
                                        continue;
                                    }
                                    if (!viewPortHandler.isInBoundsBottom(x1)) {
                                        isFirst = false;
                                        continue;
                                    }

                                } else {
                                    if (!viewPortHandler.isInBoundsLeft(x2)) {
                                        isFirst = false;
                                        continue;
                                    }
                                    if (!viewPortHandler.isInBoundsRight(x1)) {
                                        isFirst = false;
                                        continue;
                                    }
                                }

                                // On rotated charts the value axis is horizontal, so the y pixels
                                // become x and the bar's height becomes its width.
                                if (isRotated) {
                                    bar.setX(y1);
                                    bar.setY(x1);
                                    bar.setWidth(barHeight);
                                    bar.setHeight(barWidth);
                                } else {
                                    bar.setX(x1);
                                    bar.setY(y1);
                                    bar.setWidth(barWidth);
                                    bar.setHeight(barHeight);
                                }

                                bar.setLabel("bar");
                                bar.setData(e);

                                // Overall bars also record their x in isNegative. Every branch
                                // takes the dataset color for the entry index.
                                if(isOverall == true)
                                {
                                    isNegative.add(xValue);
                                    bar.setColor(dset.getColor(entryIndex));
                                }
                                else if (e.getY() >= 0) {
                                    bar.setColor(dset.getColor(entryIndex));
                                }
                                else if (e.getY() < 0) {
                                    bar.setColor(dset.getColor(entryIndex));
                                }

                                if (isDataLabelEnabled) {
                                    // The label shows the entry's own change y (or the running
                                    // total for overall bars), not the end value; its bounds are
                                    // measured into LABEL_BOUND for the label builders.
                                    String text = valueFormatter.getFormattedValue(e,y);
                                    List<IShape> dataLabelTextShapes;
                                    LABEL_PAINT.getTextBounds(text, 0, text.length(), LABEL_BOUND);
                                    if (isAllLabelShown) {
                                        // An entry already marked as skipped gets no label. An
                                        // entry with a cached offset reuses it relative to the
                                        // anchor, so its label keeps its position without
                                        // placement being worked out again.
                                        if (!ScreenPxMapper.isLabelSkippedForData(dset, e)) {
                                            Point labelOffSet = ScreenPxMapper.getLabelOffsetForData(dset, e);
                                            // The anchor is the bar's end value at its x centre,
                                            // swapped on rotated charts; cached offsets are stored
                                            // relative to this point.
                                            float xPos = chart.isRotated() ? yTransformer.getPixelForValue(yValue) : trans.getPixelForValue(xValue);
                                            float yPos = chart.isRotated() ? trans.getPixelForValue(xValue) : yTransformer.getPixelForValue(yValue);
                                            if (labelOffSet == null) {
                                                TextShape textShape = generateLabelForBar(chart, dset, rotateCalloutPathLabelLayout,isRotated, bar, y, text, padding, viewPortHandler);
                                                boolean addTextShape = true;
                                                if (isStacked) {
                                                    // stacked labels are placed within their bar's bounds
                                                    RectF labelBound = textShape.getBound();
                                                    // In stacked mode the bar's own bounds become the
                                                    // area the label must fit into, and the placement
                                                    // call below uses them as well.
                                                    contentRect = bar.getBound();
                                                    // A label taller than its bar (wider, on rotated
                                                    // charts) is not attached, and the entry is marked
                                                    // as skipped.
                                                    addTextShape = !chart.isRotated() ? !(labelBound.height() > contentRect.height()) : !(labelBound.width() > contentRect.width());
                                                }
                                                // A null result means stepAndPositionForBar found no
                                                // allowed position; the entry is then marked as
                                                // skipped, so the check above leaves it without a
                                                // label next time.
                                                if (addTextShape && ScreenPxMapper.stepAndPositionForBar(textShape, contentRect, maxStepsAllowed, flipUp, isLabelSkipped)!=null) {
                                                    // For example, a label at (110, 80) with its anchor
                                                    // at (100, 95) stores the offset (10, -15).
                                                    ScreenPxMapper.setLabelOffsetForData(dset, e, new Point((textShape.getX() - xPos), (textShape.getY() - yPos)));
                                                    dataLabelTextShapes = new ArrayList<IShape>();
                                                    dataLabelTextShapes.add(textShape);
                                                    bar.setSubShapes(dataLabelTextShapes);
                                                } else {
                                                    ScreenPxMapper.skipLabelForData(dset, e);
                                                }
                                            } else {
                                                float finalXPos = xPos + (labelOffSet.x);
                                                float finalYPos = yPos + (labelOffSet.y);
                                                // The rebuilt label uses left alignment and the
                                                // current paint settings, placed at the cached
                                                // position.
                                                TextShape textShape = new TextShape();
                                                textShape.setText(text);
                                                textShape.setColor(LABEL_PAINT.getColor());
                                                textShape.setTypeface(LABEL_PAINT.getTypeface());
                                                textShape.setAlign(Paint.Align.LEFT);
                                                textShape.setTextSize(LABEL_PAINT.getTextSize());
                                                textShape.setX(finalXPos);
                                                textShape.setY(finalYPos);
                                                dataLabelTextShapes = new ArrayList<IShape>();
                                                dataLabelTextShapes.add(textShape);
                                                bar.setSubShapes(dataLabelTextShapes);
                                            }
                                        }
                                    } else {
                                        // In SHOW_ALL mode every label is placed with
                                        // generateLabelForBar and attached without a fit check or
                                        // cache.
                                        TextShape textShape = generateLabelForBar(chart, dset,rotateCalloutPathLabelLayout,isRotated, bar, y, text, padding, viewPortHandler);
                                        dataLabelTextShapes = new ArrayList<IShape>();
                                        dataLabelTextShapes.add(textShape);
                                        bar.setSubShapes(dataLabelTextShapes);
                                    }
                                }

                                if (shapeRenderer != null) {
                                    bar.setRenderer(shapeRenderer);
                                }
                                shapes.add(bar);
                                // Flags are set after the first segment of each sign, so only
                                // later segments of the same sign at the same x are shrunk. The
                                // sign is taken from the end value, not from y.
                                if (yValue >= 0 && !endColor) {
                                    endColor = true;
                                } else if (yValue < 0 && !startColor) {
                                    startColor = true;
                                }
                                isFirst=false;
                            }
                        }
                    }
                }
            }

                // After all bars, stacked charts with connectors or sum labels get one pass over
                // the x values in first-seen order.
                if (isStacked && (waterFallPlotOptions.isConnectorLineEnabled || waterFallPlotOptions.showStackSumValue)) {

                    float negPadding = padding;
                    // When values are drawn above bars, the sum labels are pushed past the segment
                    // labels: the gap is the height of "q" at the recorded size plus twice the
                    // base padding, so a 10px height with 4px padding gives 18px. negPadding is
                    // computed before padding is overwritten, since both use the original value.
                    if (waterFallPlotOptions.isDrawValueAboveBar()) {
                        LABEL_PAINT.setTextSize((float) maxPosSumTxtHeight);
                        float posTxtHeight = Utils.calcTextHeight(LABEL_PAINT, "q");
                        LABEL_PAINT.setTextSize((float) maxNegSumTxtHeight);
                        float negTxtHeight = Utils.calcTextHeight(LABEL_PAINT, "q");
                        negPadding = negTxtHeight + padding * 2.0f;
                        padding = posTxtHeight + padding * 2.0f;
                    }

                    LABEL_PAINT.setTextSize(waterFallPlotOptions.stackSumValueTextSizeInPx);
                    LABEL_PAINT.setTypeface(waterFallPlotOptions.stackSumValueTypeFace);
                    LABEL_PAINT.setColor(waterFallPlotOptions.stackSumValueTextColor);

                    boolean isStackRotated = chart.isRotated();
                    float halfWidth = halfBarWidth;
                    List<IShape> stackValueLabelShapes = new ArrayList<>();

                    // Half the bar width in pixels, negated on an inverted x axis, so connectors
                    // stop at the stack edges rather than at their centres.
                    float pixelDiff = trans.getPixelRangeForDomainValue(halfWidth)*(chart.getXAxis().isInverted()?-1:1);

                    float oldStackX = -1, oldStackY = -1;
                    boolean isFirstStack = true;
                    // Running level in value units; the next stack's sum labels are placed
                    // relative to it, and connectors are drawn at it.
                    double yValueMin = 0;
                    Iterator<Map.Entry<Double, Integer>> iter = stackXAxis.entrySet().iterator();
                    while (iter.hasNext()) {

                        Map.Entry<Double, Integer> stackEntry = iter.next();
                        float xValue;

                        xValue = trans.getPixelForValue(stackEntry.getKey());
                        AxisBase yAxis = chart.getYAxis(stackEntry.getValue());
                        Transformer yTransformer = yAxis.getTransformer();
                        Double posSum = stackPosYSum.get(stackEntry.getKey());
                        if (posSum == null)
                            posSum = 0.0;
                        else if (waterFallPlotOptions.showStackSumValue) {
                            String posSumTxt = waterFallPlotOptions.stackSumValueFormatter.getFormattedValue(null, posSum);
                            // At an overall x the label sits at the raw sum; elsewhere it sits at
                            // the running level plus the sum. For example, level 50 with a
                            // positive sum of 20 puts the label at 70.
                            float finalYPixel = yTransformer.getPixelForValue(isNegative.contains(stackEntry.getKey()) ? posSum : (yValueMin + posSum));
                            IShape stackLabel = generateStackValueLabel(posSumTxt, xValue, finalYPixel, true, isStackRotated, yAxis.isInverted(), padding);
                            stackValueLabelShapes.add(stackLabel);
                        }

                        Double negSum = stackNegYSum.get(stackEntry.getKey());
                        if (negSum == null)
                            negSum = 0.0;
                        else if (waterFallPlotOptions.showStackSumValue) {
                            String negSumTxt = waterFallPlotOptions.stackSumValueFormatter.getFormattedValue(null, negSum);
                            float finalYPixel = yTransformer.getPixelForValue(isNegative.contains(stackEntry.getKey()) ? negSum : (yValueMin + negSum));
                            IShape stackLabel = generateStackValueLabel(negSumTxt, xValue, finalYPixel, false, isStackRotated, yAxis.isInverted(), negPadding);
                            stackValueLabelShapes.add(stackLabel);
                        }

                        // The level becomes whichever sum has the larger magnitude, keeping its
                        // sign; it is reset at overall x values and added to elsewhere. For
                        // example, sums +20 and -30 contribute -30.
                        if (isNegative.contains(stackEntry.getKey())) {
                            yValueMin = (-negSum) > posSum ? negSum : posSum;
                        } else {
                            yValueMin += (-negSum) > posSum ? negSum : posSum;
                        }
                        float yPixel1 = yTransformer.getPixelForValue(yValueMin);

                        // connect the previous stack to this one at the previous stack's level
                        if (!isFirstStack) {
                            // Joins the previous stack's right edge to this stack's left edge, at
                            // the pixel of the previous stack's level.
                            LineShape connector = new LineShape();
                            if (!isStackRotated) {
                                connector.setStartX(oldStackX + pixelDiff);
                                connector.setEndX(xValue - pixelDiff);
                                connector.setStartY(oldStackY);
                                connector.setEndY(oldStackY);
                            } else {
                                connector.setStartX(oldStackY);
                                connector.setEndX(oldStackY);
                                connector.setStartY(oldStackX + pixelDiff);
                                connector.setEndY(xValue - pixelDiff);
                            }
                            connector.setColor(waterFallPlotOptions.connectorLineColor);
                            connector.setStrokeWidth(waterFallPlotOptions.connectorLineStrokeWidth);
                            subShapes.add(connector);
                        }
                        oldStackX = xValue;
                        oldStackY = yPixel1;
                        isFirstStack = false;
                    }
                    // Sum labels are added to the sub-shape list after all the connectors.
                    subShapes.addAll(stackValueLabelShapes);
                }

            }catch (Exception e) {
                // Only the message is logged; String.valueOf turns a null message into the text
                // "null".
                Log.e("generating bar series", String.valueOf(e.getMessage()) );
            }

            // Runs whether or not an exception was caught, so partial results are kept.
            plotSeries.setShapeList(shapes);
            plotSeries.setSubShapes(subShapes);

            return plotSeries;
        }

        // Reached only when no waterfall dataset is non-empty and visible; no sub-shapes are set.
        plotSeries.setShapeList(shapes);
        return plotSeries;
    }

    /**
     * Places a sum label just beyond the stack end: above for a positive sum and below for a
     * negative one, with the two sides swapped on an inverted axis. The text alignment is anchored
     * on the side facing the stack, and on rotated charts the same logic runs horizontally. The
     * alignment point comes from the MPPointF pool and is returned to it after use.
     */
    private static IShape generateStackValueLabel(String text, float pixelXPos, float pixelYPos, boolean forPositiveSum, boolean isRotated, boolean isInverted, float padding) {

        float xPos = 0;
        float yPos = 0;
        MPPointF textAlign = MPPointF.getInstance();

        if (!isRotated) {
            xPos = pixelXPos;
            // Alignment y 1.0 puts the text's bottom at yPos, above the point. For example,
            // pixelYPos 120 with padding 18 puts the bottom edge at 102.
            if ((!isInverted && forPositiveSum) || (isInverted && !forPositiveSum)) {
                yPos = pixelYPos - padding;
                textAlign.x = 0.5f;
                textAlign.y = 1.0f;
            } else {
                yPos = pixelYPos + padding;
                textAlign.x = 0.5f;
                textAlign.y = 0.0f;
            }
        } else {
            // swap the coordinates for rotated charts
            yPos = pixelXPos + pixelYPos - pixelYPos;
            // For example, pixelXPos 120 and pixelYPos 300 give yPos 120 and xPos 300.
            xPos = pixelXPos + pixelYPos - yPos;

            if ((!isInverted && forPositiveSum) || (isInverted && !forPositiveSum)) {
                xPos = xPos - padding;
                textAlign.x = 1.0f;
            } else {
                xPos = xPos + padding;
                textAlign.x = 0.0f;
            }
            textAlign.y = 0.5f;
        }

        // Rotation is 0 and NaN is passed for the next argument; the text uses the stack-sum paint
        // settings applied before the pass.
        IShape textShape =  generateShapeForTextAt(text, xPos, yPos, textAlign, 0, Float.NaN, LABEL_PAINT);
        MPPointF.recycleInstance(textAlign);
        return textShape;
    }

    /**
     * Reads the waterfall options: outside placement when values are drawn above bars, otherwise
     * inside placement, which itself falls back to outside when the bar is too short. y1 is the
     * entry's value in data units, and its sign decides the side.
     */
    public static TextShape generateLabelForBar(ZChart chart, DataSet dataSet, boolean rotateCalloutPathLabelLayout,boolean isRotated, BarShape bar, Double y1, String text, float padding, ViewPortHandler viewPortHandler) {
        boolean drawValueAboveBar = ((WaterFallPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL)).isDrawValueAboveBar();
        if (drawValueAboveBar) {
            return generateLabelOutside(dataSet, rotateCalloutPathLabelLayout, isRotated, bar, y1, text, padding, viewPortHandler);
        } else {
            return generateLabelInside(dataSet, rotateCalloutPathLabelLayout, isRotated, bar, y1, text, padding, viewPortHandler);
        }
    }

    /**
     * Puts the label beyond the bar's end: above (left, on rotated charts) for non-negative values
     * and below (right) for negative ones, with the sides swapped when the axis is inverted. Zero
     * takes the above or left side in both cases.
     */
    private static TextShape generateLabelOutside(DataSet dataSet, boolean rotateCalloutPathLabelLayout, boolean isRotated, BarShape bar, Double y1, String text, float padding, ViewPortHandler viewPortHandler) {
        float xPos = 0;
        float yPos = 0;
        MPPointF textAlign = null;
        ArrayList<IShape> labels = new ArrayList<IShape>(1);

        float textSize = dataSet.getValueTextSize();

        if (!isRotated) {
            xPos = bar.centerX();
            // For example, a bar with its top at 100 and padding 4 puts the label's bottom edge at
            // 96.
            if ((!rotateCalloutPathLabelLayout && y1 >= 0.0) || (rotateCalloutPathLabelLayout && y1 <= 0.0)) {
                yPos = bar.getY() - padding;
                textAlign = new MPPointF(0.5f, 1.0f);
            } else {
                yPos = bar.getY() + bar.getHeight() + padding;
                textAlign = new MPPointF(0.5f, 0.0f);
            }
        } else {
            yPos = bar.centerY();
            if ((!rotateCalloutPathLabelLayout && y1 >= 0.0) || (rotateCalloutPathLabelLayout && y1 <= 0.0)) {
                xPos = bar.getX() - padding;
                textAlign = new MPPointF(1.0f, 0.5f);
            } else {
                xPos = bar.getX() + bar.getWidth() + padding;
                textAlign = new MPPointF(0.0f, 0.5f);
            }
        }

        // Passes the text width measured into LABEL_BOUND for this text, then sets rotation 0 and
        // the dataset's value text style.
        TextShape textShape = TextShapeGenerator.generateDataLabelsWithinViewPort(text, xPos, yPos, textAlign, 0, LABEL_BOUND.width(), LABEL_PAINT, viewPortHandler, isRotated);
        textShape.setRotationAngle(0);
        textShape.setTextSize(textSize);
        textShape.setTypeface(dataSet.getValueTypeface());
        textShape.setColor(dataSet.getValueTextColor());

        return textShape;
    }

    /**
     * Draws the label inside the bar near its end, unless the bar's extent along the value axis is
     * smaller than the text extent plus padding; in that case it delegates to
     * generateLabelOutside. For example, text 14px tall with 4px padding needs a bar at least 18px
     * tall.
     */
    private static TextShape generateLabelInside(DataSet dataSet, boolean rotateCalloutPathLabelLayout, boolean isRotated, BarShape bar, Double y1, String text, float padding, ViewPortHandler viewPortHandler) {
        float xPos = 0;
        float yPos = 0;
        MPPointF textAlign = null;
        ArrayList<IShape> labels = new ArrayList<IShape>(1);

        float textSize = dataSet.getValueTextSize();
        float textWidth = LABEL_BOUND.width();
        float textHeight = LABEL_BOUND.height();
        float textRotationAngle = 0;

        FSize rotatedSize = LABEL_SIZE;
        // With angle 0, the computed size equals the measured width and height.
        Utils.getSizeOfRotatedRectangleByDegrees(textWidth, textHeight, textRotationAngle, rotatedSize);

        boolean drawLabelOutside = false;
        if (!isRotated) {
            float labelHeight = Math.abs(bar.getHeight());
            drawLabelOutside = labelHeight < (rotatedSize.height + padding);
        } else {
            float labelWidth = Math.abs(bar.getWidth());
            drawLabelOutside = labelWidth < (rotatedSize.width + padding);
        }

        if (drawLabelOutside)
            return generateLabelOutside(dataSet, rotateCalloutPathLabelLayout, isRotated, bar, y1, text, padding, viewPortHandler);

        if (!isRotated) {
            xPos = bar.centerX();
            // Strict comparisons send zero values to the else branch, near the bottom or right
            // end, unlike the outside placement. A positive value hangs its text from just inside
            // the top edge.
            if ((!rotateCalloutPathLabelLayout && y1 > 0.0) || (rotateCalloutPathLabelLayout && y1 < 0.0)) {
                yPos = bar.getY() + padding;
                textAlign = new MPPointF(0.5f, 0.0f);
            } else {
                yPos = bar.getY() + bar.getHeight() - padding;
                textAlign = new MPPointF(0.5f, 1.0f);
            }
        } else {
            yPos = bar.centerY();
            if ((!rotateCalloutPathLabelLayout && y1 > 0.0) || (rotateCalloutPathLabelLayout && y1 < 0.0)) {
                xPos = bar.getX() + padding;
                textAlign = new MPPointF(0.0f, 0.5f);
            } else {
                xPos = bar.getX() + bar.getWidth() - padding;
                textAlign = new MPPointF(1.0f, 0.5f);
            }
        }

        TextShape textShape = TextShapeGenerator.generateDataLabelsWithinViewPort(text, xPos, yPos, textAlign, 0, LABEL_BOUND.width(), LABEL_PAINT, viewPortHandler, isRotated);
        textShape.setRotationAngle(textRotationAngle);
        textShape.setTextSize(textSize);
        textShape.setTypeface(dataSet.getValueTypeface());
        textShape.setColor(dataSet.getValueTextColor());

        return textShape;
    }
}
