/*
 * Builds the highlight, add, remove and realign animations for box plot and bar range charts. In
 * these charts each bar shape shares one Entry object with its two whisker shapes and, on box
 * plots, with a median line shape. Bars, whiskers and medians are paired by identity of that data
 * object, and whiskers are told apart by label. The series is always reached through
 * getPlotSeries, which falls back to a fresh PlotSeries when the plot object or its shape list is
 * absent. Most builders switch sub-shape drawing off when their animation starts and back on when
 * it ends. The two align builders read the old whiskers and medians, call notifyDataSetChanged
 * themselves, then read the rebuilt shapes.
 */
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.charts.ZChart.ChartType;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.shape.BarRangePlotObject;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.BoxPlotObject;
import com.zoho.charts.shape.LineShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.custom.WhiskerShape;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds only static methods, and being abstract it cannot be instantiated directly.
 */
public abstract class BoxPlotHelper {

    /**
     * Highlight entries.
     * @param entries entries
     */
    public static void highlightEntries(final ZChart chart, List<Entry> entries, ChartType chartType) {
        // Only a non-empty list takes this branch. An empty non-null list falls through both
        // branches and leaves highlight, selection and drawing unchanged, while null clears the
        // highlight below.
        if (entries != null && entries.size() > 0) {
            final Entry mFirstHighlightedEntry = entries.get(0);
            // The entry is highlighted at once only when its x lies strictly between the current
            // visible axis minimum and maximum. An entry exactly on either bound is treated as
            // off-screen and takes the scrolling path.
            if (mFirstHighlightedEntry.getX() < chart.getXAxis().getCurrentAxisMax() && mFirstHighlightedEntry.getX() > chart.getXAxis().getCurrentAxisMin()) {
                highlightShapes(entries, chart, chartType);
            } else {
                // Touch input is switched off here and only restored inside the delayed runnable,
                // so gestures are ignored while the view scrolls.
                chart.setTouchEnabled(false);
                DataSet dataSet = chart.getData().getDataSetForEntry(mFirstHighlightedEntry);
                int axisIndex = dataSet.getAxisIndex();
                // Scrolls toward the first entry's x, using the axis index of the y axis that the
                // entry's data set is bound to; the y argument is 0.
                chart.moveViewToAnimated(mFirstHighlightedEntry.getX(), 0f, chart.getYAxisList().get(axisIndex).getAxisIndex(), null, 300);
                final List<Entry> selectedEntries = entries;
                // The Handler binds to the calling thread's Looper, so this path needs a thread
                // that has one, normally the UI thread. The 350 wait is a little longer than the
                // 300 passed to moveViewToAnimated.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        chart.setTouchEnabled(true);
                        highlightShapes(selectedEntries, chart, chartType);
                    }
                }, 350);
            }
            // Selection and invalidation run immediately in both branches, so on the scrolling
            // path they happen before the delayed recolor, and the runnable itself does not
            // invalidate.
            chart.selectEntry(entries);
            chart.invalidate();
        }else if( entries == null){
            // Passing null to highlightShapes gives every bar its own color back, so any gray-out
            // is cleared before the selection is reset.
            highlightShapes(null, chart, chartType);
            chart.selectEntry(null);
            chart.invalidate();
        }
    }

    /**
     * Highlight dataset.
     *
     * @param dataSet dataset
     */
    public static void highlightDataSet(ZChart chart, DataSet dataSet, ChartType chartType) {
        List<Entry> entries = null;
        // A null data set leaves entries null, which highlightShapes treats as matching every bar,
        // so all colors are restored rather than grayed.
        if(dataSet != null)
            entries = dataSet.getValues();
        highlightShapes(entries, chart, chartType);
        chart.selectDataSet(dataSet);
        chart.invalidate();
    }

    /**
     * Recolors every bar of the chosen series. Bars whose Entry is not in the list turn gray, and
     * the rest get the color the chart assigns to their data set and entry. A null list matches
     * every bar, while an empty list grays them all. Membership uses List.contains, so it follows
     * Entry.equals.
     */
    private static void highlightShapes(List<Entry> entries, ZChart chart, ChartType chartType){
        // For a chart type other than BOXPLOT or BAR_RANGE, this works on a fresh PlotSeries that
        // the chart does not hold.
        PlotSeries plotSeries = getPlotSeries(chart.getPlotObjects(), chartType);
        List<BarShape> barShapes = plotSeries.getShapeList();
        for(BarShape barShape : barShapes) {
            if (entries != null && !entries.contains((Entry) barShape.getData())) {
                barShape.setColor(Color.GRAY);
            } else {
                // The color is looked up per shape from its own data set, so bars of different
                // series get their own colors back.
                barShape.setColor(chart.getColor(chart.getData().getDataSetForEntry((Entry) barShape.getData()), (Entry) barShape.getData()));
            }
        }
    }

    /**
     * Removal animation for whole series. Bars of the given data sets shrink to zero length while
     * their whiskers and medians collapse onto the same line.
     */
    public static List<Animator> getBarSeriesRemovalAnimatorList(ZChart chart, List<DataSet> dataSets, ChartType chartType) {
        return getBarHeightAnimatorList(chart, dataSets, chartType);
    }

    /**
     * For each bar whose entry belongs to one of the data sets, builds a ValueAnimator that
     * shrinks the bar's length to 0. It also builds ObjectAnimators that flatten the bar's
     * whiskers and median onto the line the bar collapses to. A final animator switches sub-shape
     * drawing off for the run. The animators are returned unstarted, and the caller decides how to
     * play them. The list is empty when the typed data sets or the plot object are null.
     */
    private static List<Animator> getBarHeightAnimatorList(ZChart chart, List<DataSet> dataSets, ChartType chartType) {
        List<Animator> animatorList = new ArrayList<>();
        // Keeps only the data sets that match chartType. A null result ends the method with an
        // empty list.
        ArrayList<DataSet> typeDataSets = ChartData.getDataSetByType(dataSets, chartType);
        final BarRangePlotObject barRangePlotObject = (BarRangePlotObject) chart.getPlotObjects().get(chartType);
        if (typeDataSets == null || barRangePlotObject == null) {
            return animatorList;
        }

        // animateInX selects the axis the bar's length and position are read from. It drives every
        // BarHelper call below and the choice of whisker and median property names.
        boolean animateInX = chart.isRotated();

        // Property names for the WhiskerShape and LineShape setters: x coordinates when rotated, y
        // otherwise. ObjectAnimator resolves them by reflection to setters such as setStartX or
        // setEndY.
        String leftProp = "startX";
        String rightProp = "endX";
        if (!animateInX) {
            leftProp = "startY";
            rightProp = "endY";
        }

        String centerProp = "connectToX";
        if (!animateInX) {
            centerProp = "connectToY";
        }

        PlotSeries plotSeries = getPlotSeries(chart.getPlotObjects(), chartType);

        List<BarShape> barShapes = plotSeries.getShapeList();

        // A working copy, so matched whiskers can be dropped from it without altering the plot
        // object's own list.
        final List<WhiskerShape> whiskersShapes = new ArrayList<>(barRangePlotObject.getWhiskersShapes());
        WhiskerShape minShape = null;
        WhiskerShape maxShape = null;

        for (BarShape barShape : barShapes) {
            // Bars whose entry belongs to none of the given data sets are left as they are and get
            // no animator.
            if(ScatterBubbleHelper.isEntryAvailableInDataSets((Entry) barShape.getData(), dataSets)) {
                //Swapping width and height in case of rotated chart.
                float height = BarHelper.getHeight(animateInX, barShape);
                float point = BarHelper.getY(animateInX, barShape);

                boolean swapPoints = false;
                // swapPoints decides which edge the bar collapses to. Unrotated, with point 100
                // and height 40, swap is true, so the bar ends at 140 with height 0. Rotated, with
                // point 100 and height -40, it ends at 60. In the other two cases the bar
                // collapses onto point itself.
                if ((animateInX && (height < 0)) || (!animateInX && (height > 0))) {
                    swapPoints = true;
                }

                // The holders named "height" and "point" are not shape properties. They only carry
                // values that the update listener below reads back by name.
                PropertyValuesHolder heightAnim = PropertyValuesHolder.ofFloat("height", height, 0);
                PropertyValuesHolder pointAnim = PropertyValuesHolder.ofFloat("point", point, (swapPoints ? point + height : point));

                // A ValueAnimator built this way has no target. The listener applies both values
                // on every frame through BarHelper, which maps them to width/x or height/y
                // according to isChartRotated.
                ValueAnimator propertyValueAnim = ValueAnimator.ofPropertyValuesHolder(heightAnim, pointAnim);
                final boolean isChartRotated = animateInX;
                propertyValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        BarHelper.setHeight(isChartRotated, barShape, (float) animation.getAnimatedValue("height"));
                        BarHelper.setY(isChartRotated, barShape, (float) animation.getAnimatedValue("point"));
                    }
                });

                animatorList.add(propertyValueAnim);

                // point now equals the coordinate the bar collapses to, so the whiskers and median
                // are driven onto exactly that line. For example, an unrotated bar with point 100
                // and height 40 gives 140.
                point += swapPoints ? height : 0;

                // A whisker belongs to the bar only when its data is the very same object (==),
                // not merely an equal one.
                for (WhiskerShape whiskerShape : whiskersShapes) {
                    if (whiskerShape.getData() == barShape.getData()) {
                        ObjectAnimator whiskerAnimator;
                        // The label "max_whisker_horizontal_line" marks the upper whisker, and any
                        // other label is taken as the lower one.
                        if (whiskerShape.getLabel().equals("max_whisker_horizontal_line")) {
                            maxShape = whiskerShape;
                        } else {
                            minShape = whiskerShape;
                        }
                        // All three value-axis coordinates of the whisker (start, end and
                        // connecting point) animate from their current values to point, which
                        // squashes the whisker flat on the bar's collapse line.
                        whiskerAnimator = ObjectAnimator.ofPropertyValuesHolder(
                                whiskerShape,
                                PropertyValuesHolder.ofFloat(leftProp, (animateInX ? whiskerShape.getStartX() : whiskerShape.getStartY()), point),
                                PropertyValuesHolder.ofFloat(rightProp, (animateInX ? whiskerShape.getEndX() : whiskerShape.getEndY()), point),
                                PropertyValuesHolder.ofFloat(centerProp, (animateInX ? whiskerShape.getConnectToX() : whiskerShape.getConnectToY()), point)
                        );
                        animatorList.add(whiskerAnimator);

                        // Once both whiskers of this bar are found, the search stops and both
                        // holders are reset to null.
                        if (minShape != null && maxShape != null) {
                            minShape = null;
                            maxShape = null;
                            break;
                        }
                    }
                }

                LineShape medianShape = null;
                // Medians exist only on box plots, so bar range objects skip this step. The first
                // median that shares the bar's data object is flattened onto point in the same
                // way, using only its start and end coordinates.
                if (barRangePlotObject instanceof BoxPlotObject) {
                    BoxPlotObject boxPlotObject = (BoxPlotObject) (chart.getPlotObjects().get(chartType));
                        if (boxPlotObject.getMedianShapes() != null) {
                            for (LineShape tempMedianShape : (Iterable<LineShape>) boxPlotObject.getMedianShapes()) {
                                if (((tempMedianShape).getData() == barShape.getData())) {
                                    medianShape = tempMedianShape;
                                    animatorList.add(ObjectAnimator.ofPropertyValuesHolder(medianShape,
                                            PropertyValuesHolder.ofFloat(leftProp, (animateInX ? medianShape.getStartX() : medianShape.getStartY()), point),
                                            PropertyValuesHolder.ofFloat(rightProp, (animateInX ? medianShape.getEndX() : medianShape.getEndY()), point)
                                    ));
                                    break;
                                }
                            }
                        }
                }
                whiskersShapes.remove(minShape);
                whiskersShapes.remove(maxShape);
            }
        }

        // this animator turns off drawing of sub shapes while the animations run.
        ValueAnimator dummyAnimator = ValueAnimator.ofFloat(0f, 1f);
        // The animator runs from 0 to 1 with no update listener, so only its start and end
        // callbacks matter, and the caller's playback decides when they fire. Each callback looks
        // the series up again, so it acts on whatever series the chart holds at that moment.
        dummyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);
            }
        });
        animatorList.add(dummyAnimator);

        return animatorList;
    }

    /**
     * Grows newly added bars from zero length and unfolds their whiskers and medians, all in one
     * AnimatorSet of length animDuration. Each bar starts from the edge of a neighbouring
     * pre-existing bar when one is found, otherwise from the outer edge of the added bars at its x
     * label. Added shapes stay disabled until the set starts. The set is returned empty when
     * addedShapes or the plot object is null, or when addedShapes is empty.
     */
    public static AnimatorSet getNewIncludeShapeByHeightAnimation(final ZChart chart, final ArrayList<BarShape> addedShapes, List prevPlotShapeList,
                                                                  final ChartType chartType, long animDuration){
        boolean animateInX = chart.isRotated();
        AnimatorSet animatorSet = new AnimatorSet();
        final BarRangePlotObject barRangePlotObject = (BarRangePlotObject) chart.getPlotObjects().get(chartType);
        // This is looked up under BOXPLOT whatever chartType is, and it is only used on paths
        // guarded by instanceof BoxPlotObject.
        final BoxPlotObject boxPlotObject = (BoxPlotObject) (chart.getPlotObjects().get(ChartType.BOXPLOT));
        if (addedShapes == null || barRangePlotObject == null) {
            return animatorSet;
        }

        final List<WhiskerShape> whiskersShapes = new ArrayList<>(barRangePlotObject.getWhiskersShapes());
        final List<WhiskerShape> addedWhiskerShapes = new ArrayList<>();
        final List<LineShape>  addedMedianShapes = new ArrayList<>();
        final List<Animator> animatorList = new ArrayList<>();

        //disable the added shapes until the animation starts
        for (BarShape barShape : addedShapes) {
            // The set's onAnimationStart listener further down enables them again, so a set that
            // is never started leaves them disabled.
            barShape.setEnabled(false);
        }

        Map<Integer, Map<Float, List<BarShape>>> barShapeXListPosMap = new HashMap<>();
        // The raw previous shape list is read as BarShape, and each element is cast as it is taken
        // from the iterator.
        List<BarShape> prevBarShapes = prevPlotShapeList;

        //Mapping data set index -> x value -> bar shapes, for finding the neighbouring shapes
        for(Iterator<BarShape> it = prevBarShapes.iterator(); it.hasNext(); ) {
        BarShape barShape = it.next();
        Entry prevBarShapeEntry = (Entry) barShape.getData();
        DataSet set = chart.getData().getDataSetForEntry(prevBarShapeEntry);
        // Keys are positions of data sets in the chart data, which keeps series apart. Within one
        // series, shapes that share an x value share one list, and the BarHelper neighbour lookups
        // below search this map.
        int indexOfDataSet =  chart.getData().getIndexOfDataSet(set);
        Map<Float, List<BarShape>> autoparseBarShapeChildrenMap = barShapeXListPosMap.get(indexOfDataSet);
        if(autoparseBarShapeChildrenMap == null){
            autoparseBarShapeChildrenMap = new HashMap<>();
            barShapeXListPosMap.put(indexOfDataSet, autoparseBarShapeChildrenMap);
        }
        List<BarShape> barShapeXWiseList = autoparseBarShapeChildrenMap.get(prevBarShapeEntry.getX());
        if(barShapeXWiseList == null){
            barShapeXWiseList = new ArrayList<>();
            autoparseBarShapeChildrenMap.put((float) prevBarShapeEntry.getX(), barShapeXWiseList);
        }
        barShapeXWiseList.add(barShape);
        }

        float startPos, height;
        // Work is done only for a non-empty list. With none, the set is returned with no children.
        if (addedShapes.size() != 0) {
            // All three maps are keyed by Entry. dataYMap holds each entry's default start line,
            // dataHeightMap its laid-out length, and dataGridYMap its laid-out start position.
            HashMap<Object, Float> dataYMap = new HashMap<>();
            HashMap<Object, Float> dataHeightMap = new HashMap<>();
            HashMap<Object, Float> dataGridYMap = new HashMap<>();

            // Every unique x label is visited, and the added bars at that label are gathered to
            // work out their start lines.
            Collection<String> xLabels = chart.getData().getXUniqueStrings().values();

            ArrayList<Entry> barEntries = new ArrayList<>();
            Map<DataSet, List<Entry>> entriesMap = new HashMap<>();
            Map<String, Float> baseLevels = new HashMap<>();

            for (String xLabel : xLabels) {
                ArrayList<BarShape> shapes = BarHelper.findXBarShapes(chart, xLabel, chartType);
                if (shapes == null) {
                    continue;
                }
                // NaN marks that no base level has been found yet, and the first bar seen at this
                // label replaces it.
                baseLevels.put(xLabel, Float.NaN);
                // Drops bars that already existed, so only the shapes being added feed the start
                // positions and the base level.
                shapes.retainAll(addedShapes);

                // Both collections are reused across labels, so they are cleared here to keep the
                // previous label's entries out.
                barEntries.clear();
                entriesMap.clear();
                for (BarShape shape : shapes) {
                    Entry entry = (Entry) shape.getData();
                    DataSet entryDataSet = chart.getData().getDataSetForEntry(entry);
                    if (entriesMap.get(entryDataSet) == null) {
                        entriesMap.put(entryDataSet, new ArrayList<Entry>());
                    }
                    entriesMap.get(entryDataSet).add(entry);
                    barEntries.add(entry);

                    startPos = BarHelper.getY(chart.isRotated(), shape);
                    height = BarHelper.getHeight(chart.isRotated(), shape);

                    dataGridYMap.put(entry, startPos);
                    dataHeightMap.put(entry, height);

                    float baseLevelY = baseLevels.get(xLabel);
                    // The base level is the outer edge of the added bars at this label: the
                    // largest start plus height for non-negative values, and the smallest start
                    // for negative ones. For example, positive bars at start 100 height 20 and
                    // start 120 height 30 give 150. Both signs share one slot, so a later bar of
                    // either sign overwrites it whenever its own test passes.
                    if (entry.getY() >= 0 && (Float.isNaN(baseLevelY) || startPos + height > baseLevelY)) {
                        baseLevels.put(xLabel, startPos + height);
                    } else if (entry.getY() < 0 && (Float.isNaN(baseLevelY) || startPos < baseLevelY)) {
                        baseLevels.put(xLabel, startPos);
                    }
                }

                for (DataSet set : entriesMap.keySet()) {
                    boolean yAxisInverted = chart.getYAxis(set.getAxisIndex()).isInverted();
                    // Both halves of the condition reduce to yAxisInverted, so bars count as
                    // inverted whenever the data set's y axis is inverted, whether or not the
                    // chart is rotated.
                    boolean invertBars = (yAxisInverted && !chart.isRotated()) || (yAxisInverted && chart.isRotated());

                    // These are sentinels that any real coordinate beats on the first comparison.
                    // A side with no entries keeps its sentinel, but then no entry reads that
                    // value either.
                    float valMaxPositive = -Float.MAX_VALUE;
                    float valMinNegative = Float.MAX_VALUE;

                    // For each data set, this finds the largest start position among bars on the
                    // positive side and the smallest among bars on the negative side, with the
                    // sign test flipped on an inverted axis. For example, non-inverted positive
                    // bars starting at 80 and 120 give 120.
                    for (Entry e : entriesMap.get(set)) {
                        if (invertBars) {
                            if (e.getY() < 0) {
                                if (dataGridYMap.get(e) > valMaxPositive) {
                                    valMaxPositive = dataGridYMap.get(e);
                                }
                            } else {
                                if (dataGridYMap.get(e) < valMinNegative) {
                                    valMinNegative = dataGridYMap.get(e);
                                }
                            }
                        } else {
                            if (e.getY() >= 0) {
                                if (dataGridYMap.get(e) > valMaxPositive) {
                                    valMaxPositive = dataGridYMap.get(e);
                                }
                            } else {
                                if (dataGridYMap.get(e) < valMinNegative) {
                                    valMinNegative = dataGridYMap.get(e);
                                }
                            }
                        }
                    }

                    // Each entry gets its side's extreme as the default start of its grow
                    // animation. The neighbour search below can replace it.
                    for (Entry e : entriesMap.get(set)) {
                        if (invertBars) {
                            if (e.getY() < 0) {
                                dataYMap.put(e, valMaxPositive);
                            } else {
                                dataYMap.put(e, valMinNegative);
                            }
                        } else {
                            if (e.getY() >= 0) {
                                dataYMap.put(e, valMaxPositive);
                            } else {
                                dataYMap.put(e, valMinNegative);
                            }
                        }
                    }
                }
            }

            // For each added bar: find its whiskers and median, choose a start line, then animate
            // its length from 0 to the laid-out value and its position from the start line to the
            // laid-out position.
            for (BarShape addedShape : addedShapes) {
                float finalY;
                //Swapping width and height in case of rotated chart.
                height = BarHelper.getHeight(animateInX, addedShape);
                WhiskerShape maxShape = null;
                WhiskerShape minShape = null;

                final Entry entry = (Entry) addedShape.getData();
                // The same identity and label rules apply as in the removal builder, and the loop
                // stops once both whiskers of this entry are found.
                for(WhiskerShape whiskerShape : whiskersShapes) {
                    if (whiskerShape.getData() == entry) {
                        if (whiskerShape.getLabel().equals("max_whisker_horizontal_line")) {
                            maxShape = whiskerShape;
                        } else {
                            minShape = whiskerShape;
                        }
                        if (minShape != null && maxShape != null) {
                            break;
                        }
                    }
                }

                LineShape medianShape = null;
                if (barRangePlotObject instanceof BoxPlotObject) {
                    // The list is copied before iterating. There is no break, so the last median
                    // sharing the entry's data object is the one used.
                    for (LineShape tempMedianShape : (Iterable<LineShape>) new ArrayList<>(boxPlotObject.getMedianShapes())) {
                        if (((tempMedianShape).getData() == entry)) {
                            medianShape = tempMedianShape;
                        }
                    }
                }
                // Matched whiskers leave the working copy, so later bars search a shorter list.
                whiskersShapes.remove(maxShape);
                whiskersShapes.remove(minShape);

                // These are collected so the set's start listener can enable them together with
                // the bars.
                addedWhiskerShapes.add(maxShape);
                addedWhiskerShapes.add(minShape);
                addedMedianShapes.add(medianShape);

                // BarShape property names for ObjectAnimator: on a rotated chart the length is
                // width and the position is x, otherwise height and y.
                final String heightProp = (chart.isRotated()) ? "width" : "height";
                final String pointProp = (chart.isRotated()) ? "x" : "y";

                String leftProp = "startX";
                String rightProp = "endX";
                if (!chart.isRotated()) {
                    leftProp = "startY";
                    rightProp = "endY";
                }
                String centerProp = "connectToX";
                if (!chart.isRotated()) {
                    centerProp = "connectToY";
                }

                // The length grows from 0 to the laid-out value, so the last frame shows the bar
                // exactly as laid out.
                PropertyValuesHolder heightAnim = PropertyValuesHolder.ofFloat(heightProp, 0, height);

                ObjectAnimator heightAnimator;
                // finalY is the laid-out position, and every start candidate below animates toward
                // it.
                finalY = BarHelper.getY(animateInX, addedShape);

                startPos = dataYMap.get(entry);

                PropertyValuesHolder pointAnim = PropertyValuesHolder.ofFloat(pointProp, startPos, finalY);
                // Finds the previous bar of the same sign among the pre-existing shapes. The raw
                // Map cast only serves to pass the nested generic map.
                BarShape leftShape = BarHelper.getPreviousBarShape(chart, addedShape, (java.util.Map) barShapeXListPosMap, entry.getY() >= 0);

                heightAnimator = ObjectAnimator.ofPropertyValuesHolder(addedShape, heightAnim, pointAnim);

                //If current bar is positive , then taking left shape as previous positive bar shape.
                //If current bar is negative , then taking left shape as previous negative bar shape.
                if ((entry.getY() >= 0 && animateInX) || (entry.getY() < 0 && !animateInX)) {
                    // In this orientation, the bar starts at the far edge of the previous bar (its
                    // position plus length). When no same-sign neighbour exists, the previous bar
                    // of the other sign is tried.
                    if (leftShape == null) {
                        leftShape = BarHelper.getPreviousOtherBarShape(chart, addedShape, (java.util.Map) barShapeXListPosMap, !(entry.getY() >= 0));
                    }

                    // For example, a previous bar at position 200 with length 30 gives a start of
                    // 230.
                    if (leftShape != null) {
                        float barHeight = BarHelper.getHeight(animateInX, leftShape);
                        startPos = BarHelper.getY(animateInX, leftShape) + barHeight;
                        pointAnim = PropertyValuesHolder.ofFloat(pointProp, startPos, finalY);
                    } else {
                        // With no previous bar, the next bar's position is used, and failing that
                        // the base level computed for this x label.
                        BarShape rightShape = BarHelper.getNextBarShape(chart, addedShape, (java.util.Map) barShapeXListPosMap, entry.getY() >= 0);
                        if (rightShape != null) {
                            startPos = BarHelper.getY(animateInX, rightShape);
                            pointAnim = PropertyValuesHolder.ofFloat(pointProp, startPos, finalY);
                        } else {
                            startPos = baseLevels.get(entry.getxString());
                            pointAnim = PropertyValuesHolder.ofFloat(pointProp, startPos, finalY);
                        }
                    }
                    heightAnimator = ObjectAnimator.ofPropertyValuesHolder(addedShape, heightAnim, pointAnim);
                } else if ((entry.getY() >= 0 && !animateInX) || (entry.getY() < 0 && animateInX)) {
                    startPos += height;
                    pointAnim = PropertyValuesHolder.ofFloat(pointProp, startPos, finalY);
                    if (leftShape == null) {
                        leftShape = BarHelper.getPreviousOtherBarShape(chart, addedShape, (java.util.Map) barShapeXListPosMap, !(entry.getY() >= 0));
                    }

                    if (leftShape != null) {
                        startPos = BarHelper.getY(animateInX, leftShape);
                        pointAnim = PropertyValuesHolder.ofFloat(pointProp, startPos, finalY);
                    } else {
                        BarShape rightShape = BarHelper.getNextBarShape(chart, addedShape, (java.util.Map) barShapeXListPosMap, entry.getY() >= 0);
                        if (rightShape != null) {
                            // For example, a next bar at position 300 with length -40 gives a
                            // start of 260.
                            startPos = BarHelper.getY(animateInX, rightShape) + BarHelper.getHeight(animateInX, rightShape);
                            pointAnim = PropertyValuesHolder.ofFloat(pointProp, startPos, finalY);
                        } else {
                            startPos = baseLevels.get(entry.getxString());
                            pointAnim = PropertyValuesHolder.ofFloat(pointProp, startPos, finalY);
                        }
                    }
                    heightAnimator = ObjectAnimator.ofPropertyValuesHolder(addedShape, heightAnim, pointAnim);
                }
                // Each whisker unfolds from the bar's chosen start line to its laid-out
                // coordinates, so it moves out together with the growing bar.
                if(minShape != null) {
                    ObjectAnimator minWhiskerAnim = ObjectAnimator.ofPropertyValuesHolder(
                            minShape,
                            PropertyValuesHolder.ofFloat(leftProp, startPos, (animateInX ? minShape.getStartX() : minShape.getStartY())),
                            PropertyValuesHolder.ofFloat(rightProp, startPos, (animateInX ? minShape.getEndX() : minShape.getEndY())),
                            PropertyValuesHolder.ofFloat(centerProp, startPos, (animateInX ? minShape.getConnectToX() : minShape.getConnectToY()))
                    );
                    animatorList.add(minWhiskerAnim);
                }
                if(maxShape != null) {
                    ObjectAnimator maxWhiskerAnim = ObjectAnimator.ofPropertyValuesHolder(
                            maxShape,
                            PropertyValuesHolder.ofFloat(leftProp, startPos, (animateInX ? maxShape.getStartX() : maxShape.getStartY())),
                            PropertyValuesHolder.ofFloat(rightProp, startPos, (animateInX ? maxShape.getEndX() : maxShape.getEndY())),
                            PropertyValuesHolder.ofFloat(centerProp, startPos, (animateInX ? maxShape.getConnectToX() : maxShape.getConnectToY()))
                    );
                    animatorList.add(maxWhiskerAnim);
                }
                // The median unfolds from the same start line, but only its start and end
                // coordinates are animated.
                if(medianShape != null) {
                    ObjectAnimator medianAnim = ObjectAnimator.ofPropertyValuesHolder(
                            medianShape,
                            PropertyValuesHolder.ofFloat(leftProp, startPos, (animateInX ? medianShape.getStartX() : medianShape.getStartY())),
                            PropertyValuesHolder.ofFloat(rightProp, startPos, (animateInX ? medianShape.getEndX() : medianShape.getEndY()))
                    );
                    animatorList.add(medianAnim);
                }
                // The bar's animator is added after its whiskers and median, so with a non-empty
                // addedShapes the list always ends with a bar animator.
                animatorList.add(heightAnimator);
            }

            // redraw the chart on every frame of the last animator
            ((ValueAnimator) animatorList.get(animatorList.size() - 1)).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    chart.invalidate();
                }
            });
            animatorSet.playTogether(animatorList);
            // Both callers in this helper pass 0 here.
            animatorSet.setDuration(animDuration);

            final BarRangePlotObject finalBarRangePlotObject = barRangePlotObject;
            final List<WhiskerShape> finalAddedWhiskerShapes = addedWhiskerShapes;
            final List<LineShape> finalAddedMedianShapes = addedMedianShapes;
            // When the set starts, the added bars are enabled. Whiskers are enabled only if the
            // plot object still lists any, and medians only on a box plot with a non-empty median
            // list.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    for(BarShape barShape : addedShapes){
                        barShape.setEnabled(true);
                    }

                    if(finalBarRangePlotObject.getWhiskersShapes().size() != 0) {
                        for (WhiskerShape whiskerShape : finalAddedWhiskerShapes) {
                            whiskerShape.setEnabled(true);
                        }
                    }
                    if(finalBarRangePlotObject instanceof BoxPlotObject) {
                        if (boxPlotObject.getMedianShapes().size() != 0) {
                            for (LineShape lineShape : finalAddedMedianShapes) {
                                lineShape.setEnabled(true);
                            }
                        }
                    }
                }
            });
        }
        return animatorSet;
    }

    /**
     * remove or disable all the bar shapes for provided data sets
     *
     * @param dataSets data sets
     * @param both     true to remove the shapes, false to only disable them
     */
    static <T extends DataSet> void removeOrDisableBarShapesForDataSet(ZChart chart, List<T> dataSets, boolean both, ChartType chartType) {

        // A null list changes nothing. With both set to true, shapes whose entry is contained in
        // any given data set are removed, and otherwise they are only disabled.
        if (dataSets == null) {
            return;
        }

        PlotSeries plotSeries = getPlotSeries(chart.getPlotObjects(), chartType);

        List<BarShape> barShapes = plotSeries.getShapeList();

        List<BarShape> listShapeToRemove = new ArrayList<>();

        // The break makes sure a shape that matches several data sets is handled only once.
        for (BarShape barShape : barShapes) {
            for (DataSet dataSet : dataSets) {
                if (dataSet.contains((Entry) barShape.getData())) {
                    if (both) {
                        listShapeToRemove.add(barShape);
                        break;
                    } else {
                        barShape.setEnabled(false);
                        break;
                    }
                }
            }
        }
        // Removal waits until after the loop, because removing from the list while the for-each
        // walks it would throw ConcurrentModificationException.
        barShapes.removeAll(listShapeToRemove);
    }

    /**
     * remove or disable all the bar shapes for provided entries
     *
     * @param entries entries
     * @param both    true to remove the shapes, false to only disable them
     */
    static void removeOrDisableBarShapesForEntry(ZChart chart, List<Entry> entries, ChartType chartType, boolean both) {
        // Same remove-or-disable rule as the data set variant, but matching uses List.contains on
        // the given entries instead of data set membership.
        if (entries == null) {
            return;
        }

        PlotSeries plotSeries = getPlotSeries(chart.getPlotObjects(), chartType);

        List<BarShape> barShapes = plotSeries.getShapeList();

        List<BarShape> listShapeToRemove = new ArrayList<>();

        for (BarShape barShape : barShapes) {
            if (entries.contains((Entry) barShape.getData())) {
                if (both) {
                    listShapeToRemove.add(barShape);
                } else {
                    barShape.setEnabled(false);
                }
            }
        }
        // Removed after iteration for the same reason as in the data set variant.
        barShapes.removeAll(listShapeToRemove);
    }

    /**
     * remove or disable all the WhiskerShape Shapes and MedianShape for provided data sets
     *
     * @param dataSets data sets
     * @param both     true to remove the shapes, false to only disable them
     */
    static <T extends DataSet> void removeOrDisableWhiskersAndMedianForDataSet(ZChart chart, List<T> dataSets, boolean both) {
        // Works only on the BOXPLOT plot object and returns early when the data sets or that
        // object are null. Whiskers and medians whose entry is in any given data set are removed
        // when both is true, and otherwise disabled.
        if (dataSets == null) {
            return;
        }

        BoxPlotObject boxPlotObject = (BoxPlotObject) (chart.getPlotObjects().get(ChartType.BOXPLOT));
        if(boxPlotObject == null) {
            return;
        }

        List<WhiskerShape> listShapeToRemove = new ArrayList<>();
        List<LineShape> listMedianShapeToRemove = new ArrayList<>();

        if (boxPlotObject.getWhiskersShapes() != null) {
            for (WhiskerShape whiskerShape : (Iterable<WhiskerShape>) boxPlotObject.getWhiskersShapes()) {
                for (DataSet dataSet : dataSets) {
                    if (dataSet.contains((Entry) whiskerShape.getData())) {
                        if (both) {
                            listShapeToRemove.add(whiskerShape);
                            break;
                        } else {
                            whiskerShape.setEnabled(false);
                            break;
                        }
                    }
                }
            }
            // Applied after the loop so the list is not changed while it is being iterated.
            boxPlotObject.getWhiskersShapes().removeAll(listShapeToRemove);
        }

        if (boxPlotObject.getMedianShapes() != null) {
            for (LineShape medianShape : (Iterable<LineShape>) boxPlotObject.getMedianShapes()) {
                for (DataSet dataSet : dataSets) {
                    if (dataSet.contains((Entry) medianShape.getData())) {
                        if (both) {
                            listMedianShapeToRemove.add(medianShape);
                            break;
                        } else {
                            medianShape.setEnabled(false);
                            break;
                        }
                    }
                }
            }
            boxPlotObject.getMedianShapes().removeAll(listMedianShapeToRemove);
        }
    }

    /**
     * remove or disable all the WhiskerShape Shapes and MedianShape for provided entries
     *
     * @param entries entries
     * @param both    true to remove the shapes, false to only disable them
     */
    static void removeOrDisableWhiskersAndMedianForEntry(ZChart chart, List<Entry> entries, boolean both) {
        // Entry variant of the whisker and median cleanup, which matches with List.contains on the
        // given entries.
        if (entries == null) {
            return;
        }

        BoxPlotObject boxPlotObject = (BoxPlotObject) (chart.getPlotObjects().get(ChartType.BOXPLOT));
        if(boxPlotObject == null) {
            return;
        }

        List<WhiskerShape> listShapeToRemove = new ArrayList<>();
        List<LineShape> listMedianShapeToRemove = new ArrayList<>();

        if (boxPlotObject.getWhiskersShapes() != null) {
            for (WhiskerShape whiskerShape : (Iterable<WhiskerShape>) boxPlotObject.getWhiskersShapes()) {
                if (entries.contains((Entry) whiskerShape.getData())) {
                    if (both) {
                        listShapeToRemove.add(whiskerShape);
                    } else {
                        whiskerShape.setEnabled(false);
                    }
                }
            }
            boxPlotObject.getWhiskersShapes().removeAll(listShapeToRemove);
        }

        if (boxPlotObject.getMedianShapes() != null) {
            for (LineShape medianShape : (Iterable<LineShape>) boxPlotObject.getMedianShapes()) {
                if (entries.contains((Entry) medianShape.getData())) {
                    if (both) {
                        listMedianShapeToRemove.add(medianShape);
                    } else {
                        medianShape.setEnabled(false);
                    }
                }
            }
            boxPlotObject.getMedianShapes().removeAll(listMedianShapeToRemove);
        }
    }

    /**
     * Realigns existing shapes after a data set change. It captures the current whiskers and
     * medians, rebuilds the layout through notifyDataSetChanged(false), and then builds one
     * AnimatorSet. That set moves bars, whiskers and medians from their old positions to the new
     * ones and slides shapes that enter or leave in or out. The result is a one-element list.
     */
    public static List<Animator> getBarSeriesAlignAnimatorListForSet(ZChart chart, List<DataSet> ds1, List<DataSet> ds2, ChartType chartType, long duration, boolean rtlMode) {
        List<Animator> animatorList = new ArrayList<>();

        List<LineShape> oldMedianShapes = new ArrayList<>(), newMedianShapes = new ArrayList<>();

        BarRangePlotObject barRangePlotObject = (BarRangePlotObject) chart.getPlotObjects().get(chartType);
        // Captured before the rebuild so the old layout can be compared with the new one. Null
        // lists become empty ones, so the later loops need no checks.
        List<WhiskerShape> oldWhiskerShapes = barRangePlotObject.getWhiskersShapes();
        if (oldWhiskerShapes == null) {
            oldWhiskerShapes = new ArrayList<>();
        }
        if ((barRangePlotObject instanceof BoxPlotObject)) {
            BoxPlotObject boxPlotObject = (BoxPlotObject) chart.getPlotObjects().get(ChartType.BOXPLOT);
            oldMedianShapes = boxPlotObject.getMedianShapes();
            if (oldMedianShapes == null) {
                oldMedianShapes = new ArrayList<>();
            }
        }

        // Rebuilds the shapes from the current data, and every shape read after this call belongs
        // to the new layout.
        chart.notifyDataSetChanged(false);

        if ((barRangePlotObject instanceof BoxPlotObject)) {
            BoxPlotObject boxPlotObject = (BoxPlotObject) chart.getPlotObjects().get(ChartType.BOXPLOT);
            newMedianShapes = boxPlotObject.getMedianShapes();
            if (newMedianShapes == null) {
                newMedianShapes = new ArrayList<>();
            }
        }

        PlotSeries barPlotSeries = getPlotSeries(chart.getPlotObjects(), chartType);
        List<BarShape> newShapes = barPlotSeries.getShapeList();

        List<WhiskerShape> newWhiskerShapes = barRangePlotObject.getWhiskersShapes();
        if (newWhiskerShapes == null) {
            newWhiskerShapes = new ArrayList<>();
        }
        // Bar animations come from BarHelper, and the whisker and median counterparts come from
        // this class.
        final AnimatorSet alignAnimSet = BarHelper.getAlignPreExistingShapeAnimByX(chart, ds2, newShapes);
        alignAnimSet.setDuration(duration);
        // Clears whatever listeners are on the first child animation of each BarHelper set, and
        // the isEmpty guard avoids get(0) on an empty list.
        if (!alignAnimSet.getChildAnimations().isEmpty()) {
            alignAnimSet.getChildAnimations().get(0).removeAllListeners();
        }

        final AnimatorSet enterExitSet = BarHelper.getEnterExitAnimForExistingData(chart, null, ds2, newShapes);
        enterExitSet.setDuration(duration);
        if (!enterExitSet.getChildAnimations().isEmpty()) {
            enterExitSet.getChildAnimations().get(0).removeAllListeners();
        }

        AnimatorSet whiskerAlignAnim = getAlignPreExistingWhiskerAnimByX(oldWhiskerShapes, newWhiskerShapes);
        // A null entry list becomes an empty one inside the whisker builder, so no new whisker is
        // skipped as already present.
        AnimatorSet whiskerEnterExitAnim = getWhiskerEnterExitAnimForExistingData(chart, null, oldWhiskerShapes, newWhiskerShapes);

        AnimatorSet medianAlignAnim = getAlignPreExistingMedianAnimByX(oldMedianShapes, newMedianShapes);
        AnimatorSet medianEnterExitAnim = getMedianEnterExitAnimForExistingData(chart, null, oldMedianShapes, newMedianShapes);

        AnimatorSet superAnimSet = new AnimatorSet();
        // All six sets are wired to start together.
        superAnimSet.play(alignAnimSet).with(enterExitSet)
                .with(whiskerAlignAnim).with(whiskerEnterExitAnim)
                .with(medianAlignAnim).with(medianEnterExitAnim);
        superAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The series is fetched when the listener fires, after the rebuild, so the flag is
                // set on the series the chart holds at that time.
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);
            }
        });
        animatorList.add(superAnimSet);

        return animatorList;
    }

    /**
     * Grow animation for shapes added with a data set. It casts every added shape to BarShape,
     * delegates with a duration of 0, and turns sub-shape drawing off for the run.
     */
    public static List<Animator> getBarSeriesAddAnimatorListDataSet(ZChart chart, List<DataSet> ds1, List addedShapeList, List prevShapeList, ChartType chartType, long duration) {
        List<Animator> animatorList = new ArrayList<>();

        ArrayList<BarShape> barShapes = new ArrayList<>();
        for(Object plotShape : addedShapeList)
            barShapes.add((BarShape) plotShape);

        Animator barShapeAnim = getNewIncludeShapeByHeightAnimation(chart, barShapes, prevShapeList, chartType,0);
        barShapeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);
            }
        });
        animatorList.add(barShapeAnim);
        return animatorList;
    }

    /**
     * Fades out the bars, whiskers and medians of the given entries by animating alpha from 1 to 0
     * through CommonHelper. The list is empty when entries are null or empty or when there is no
     * BOXPLOT object. The shapes stay in their lists.
     */
    public static List<Animator> getBarEntriesRemoveAnimatorList(ZChart chart,  List<Entry> newEntries, ChartType chartType) {
        List<Animator> animatorList = new ArrayList<>();

        final BoxPlotObject boxPlotObject = (BoxPlotObject) chart.getPlotObjects().get(ChartType.BOXPLOT);

        if (newEntries == null || newEntries.isEmpty() || boxPlotObject == null) {
            return animatorList;
        }

        List<BarShape> oldShapes = getPlotSeries(chart.getPlotObjects(), chartType).getShapeList();

        // This raw list mixes BarShape, WhiskerShape and LineShape objects, so one alpha animator
        // handles all three kinds.
        List removedShapes = new ArrayList<>();
        for (BarShape oldShape : oldShapes) {
            if (newEntries.contains((Entry) oldShape.getData())) {
                removedShapes.add(oldShape);
            }
        }

        if (boxPlotObject.getWhiskersShapes() != null) {
            for (WhiskerShape whiskerShape : (Iterable<WhiskerShape>) boxPlotObject.getWhiskersShapes()) {
                if (newEntries.contains((Entry) whiskerShape.getData())) {
                    removedShapes.add(whiskerShape);
                }
            }
        }

        if (boxPlotObject.getMedianShapes() != null) {
            for (LineShape medianShape : (Iterable<LineShape>) boxPlotObject.getMedianShapes()) {
                if (newEntries.contains((Entry) medianShape.getData())) {
                    removedShapes.add(medianShape);
                }
            }
        }

        Animator rem = CommonHelper.getInterpolateAlphaAnimation(removedShapes, chart, 1, 0);

        rem.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);
            }
        });
        animatorList.add(rem);

        return animatorList;
    }

    /**
     * Entry-based variant of the align builder. It reads the BOXPLOT object directly and passes
     * ds1 to the enter/exit builders, so whiskers and medians of those entries get no slide-in.
     */
    public static List<Animator> getBarSeriesAlignAnimatorListForEntry(ZChart chart, List<Entry> ds1, List<Entry> ds2, ChartType chartType, long duration, boolean rtlMode) {

        List<Animator> animatorList = new ArrayList<>();

        BoxPlotObject boxPlotObject = (BoxPlotObject) chart.getPlotObjects().get(ChartType.BOXPLOT);
        // Captured before the rebuild so the old whiskers and medians can be paired with the new
        // ones.
        List<WhiskerShape> oldWhiskerShapes = boxPlotObject.getWhiskersShapes();
        List<LineShape> oldMedianShapes = boxPlotObject.getMedianShapes();

        if (oldWhiskerShapes == null) {
            oldWhiskerShapes = new ArrayList<>();
        }
        if (oldMedianShapes == null) {
            oldMedianShapes = new ArrayList<>();
        }

        // From here on, the plot objects hold the rebuilt layout.
        chart.notifyDataSetChanged(false);

        PlotSeries barPlotSeries = getPlotSeries(chart.getPlotObjects(), chartType);
        List<BarShape> newShapes = barPlotSeries.getShapeList();
        List<WhiskerShape> newWhiskerShapes =boxPlotObject.getWhiskersShapes();
        if(newWhiskerShapes == null){
            newWhiskerShapes = new ArrayList<>();
        }

        List<LineShape> newMedianShapes = boxPlotObject.getMedianShapes();
        if(newMedianShapes == null) {
            newMedianShapes = new ArrayList<>();
        }
        AnimatorSet alignAnimSet = BarHelper.getAlignPreExistingShapeAnimByX(chart, ds2, newShapes);
        alignAnimSet.setDuration(duration);

        AnimatorSet enterExitSet = BarHelper.getEnterExitAnimForExistingData(chart, ds1, ds2, newShapes);
        enterExitSet.setDuration(duration);

        AnimatorSet whiskerAlignAnim = getAlignPreExistingWhiskerAnimByX(oldWhiskerShapes, newWhiskerShapes);
        AnimatorSet whiskerEnterExitAnim = getWhiskerEnterExitAnimForExistingData(chart, ds1, oldWhiskerShapes, newWhiskerShapes);

        AnimatorSet medianAlignAnim = getAlignPreExistingMedianAnimByX(oldMedianShapes, newMedianShapes);
        AnimatorSet medianEnterExitAnim = getMedianEnterExitAnimForExistingData(chart, ds1, oldMedianShapes, newMedianShapes);

        AnimatorSet superAnimSet = new AnimatorSet();
        // Adding the listener before wiring play() makes no difference, since the set has not
        // started yet.
        superAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);
            }
        });
        superAnimSet.play(alignAnimSet).with(enterExitSet)
                .with(whiskerAlignAnim).with(whiskerEnterExitAnim)
                .with(medianAlignAnim).with(medianEnterExitAnim);

        animatorList.add(superAnimSet);
        return animatorList;
    }

    public static List<Animator> getBarSeriesAddAnimatorListEntry(ZChart chart, List<DataSet> ds1, List addedShapeList, List prevShapeList, ChartType chartType, long duration) {
        List<Animator> animatorList = new ArrayList<>();

        ArrayList<BarShape> barShapes = new ArrayList<>();
        for(Object plotShape : addedShapeList)
            barShapes.add((BarShape) plotShape);

        // Duration 0 is passed here, as in the data set variant.
        Animator barShapeAnim = getNewIncludeShapeByHeightAnimation(chart, barShapes, prevShapeList, chartType,0);
        animatorList.add(barShapeAnim);

        barShapeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);
            }
        });

        return animatorList;
    }

    /**
     * Pairs each new whisker with the first old one that shares its data object and label, using
     * Objects.equals so two null labels match. All six coordinates of the new shape are animated
     * from the old values to its own. Matched old shapes leave the copy, so each old shape pairs
     * at most once. New whiskers without a match get no animator here, and the set is empty if
     * either list is null.
     */
    public static AnimatorSet getAlignPreExistingWhiskerAnimByX(List<WhiskerShape> prevShapes, List<WhiskerShape> newShapes) {
        LinkedList<Animator> animators = new LinkedList<>();
        AnimatorSet set = new AnimatorSet();
        if (prevShapes != null && newShapes != null) {
            // The copy keeps prevShapes intact while matched entries are removed.
            List<WhiskerShape> oldShapes = new ArrayList<>(prevShapes);
            for (int i = 0; i < newShapes.size(); i++) {
                WhiskerShape newShape = newShapes.get(i);
                for (int j = 0; j < oldShapes.size(); j++) {
                    WhiskerShape oldShape = oldShapes.get(j);
                    if (newShape.getData() == oldShape.getData() && Objects.equals(newShape.getLabel(), oldShape.getLabel())) {
                        float prevLeft = oldShape.getStartX();
                        float targetLeft = newShape.getStartX();

                        PropertyValuesHolder startXAnim = PropertyValuesHolder.ofFloat("startX", prevLeft, targetLeft);
                        PropertyValuesHolder startYAnim = PropertyValuesHolder.ofFloat("startY", oldShape.getStartY(), newShape.getStartY());
                        PropertyValuesHolder endXAnim = PropertyValuesHolder.ofFloat("endX", oldShape.getEndX(), newShape.getEndX());
                        PropertyValuesHolder endYAnim = PropertyValuesHolder.ofFloat("endY", oldShape.getEndY(), newShape.getEndY());
                        PropertyValuesHolder connectXAnim = PropertyValuesHolder.ofFloat("connectToX", oldShape.getConnectToX(), newShape.getConnectToX());
                        PropertyValuesHolder connectYAnim = PropertyValuesHolder.ofFloat("connectToY", oldShape.getConnectToY(), newShape.getConnectToY());

                        // The target is the new shape, so it is drawn at the old position on the
                        // first frame and ends on its own layout.
                        animators.add(ObjectAnimator.ofPropertyValuesHolder(newShape, startXAnim, endXAnim, startYAnim, endYAnim, connectXAnim, connectYAnim));
                        oldShapes.remove(oldShape);
                        break;
                    }
                }
            }
            set.playTogether(animators);
        }
        return set;
    }

    /**
     * Slides whiskers in and out along the axis the boxes are spaced on. New whiskers with no old
     * counterpart, and not listed in newEntries, slide in from beyond the nearer edge of the
     * content rect. Old whiskers with no new counterpart are appended to newSeries, slide out, and
     * are removed from it when the set ends. Nothing is built when oldSeries is null or empty, or
     * when newSeries is null.
     */
    public static AnimatorSet getWhiskerEnterExitAnimForExistingData(ZChart chart, List<Entry> newEntries, List<WhiskerShape> oldSeries, List<WhiskerShape> newSeries) {
        AnimatorSet set = new AnimatorSet();
        if (oldSeries != null && !oldSeries.isEmpty()) {
            if (newEntries == null) {
                newEntries = new ArrayList<>();
            }
            if (newSeries != null) {
                LinkedList<Animator> animators = new LinkedList<>();
                final LinkedList<WhiskerShape> toBeDeletedShapes = new LinkedList<>();
                boolean rotated = chart.isRotated();

                // These are the opposite of the value-axis names used in the other builders:
                // rotated charts use y coordinates here, because the slide runs along the category
                // direction.
                String startProp = (rotated ? "startY" : "startX");
                String endProp = (rotated ? "endY" : "endX");
                String centerProp = (rotated ? "connectToY" : "connectToX");

                WhiskerShape oldShape;
                // The content rect supplies the edges, and BarHelper.getLeft/getRight pick the
                // matching sides for the rotation.
                RectF contentRect = chart.getViewPortHandler().getContentRect();
                for (int i = 0; i < newSeries.size(); i++) {
                    final WhiskerShape newShape = newSeries.get(i);
                    // Entries listed in newEntries are skipped, so they get no slide-in here.
                    if (newEntries.contains(newShape.getData())) {
                        continue;
                    }
                    oldShape = null;
                    for (int j = 0; j < oldSeries.size(); j++) {
                        WhiskerShape tempShape = oldSeries.get(j);
                        if (newShape.getData() == tempShape.getData() && Objects.equals(newShape.getLabel(), tempShape.getLabel())) {
                            oldShape = tempShape;
                            break;
                        }
                    }
                    if (oldShape == null) {

                        float left = rotated ? newShape.getStartY() : newShape.getStartX();
                        float right = rotated ? newShape.getEndY() : newShape.getEndX();
                        float center = rotated ? newShape.getConnectToY() : newShape.getConnectToX();

                        float targetLeft;
                        float targetRight;
                        float targetCenter;
                        // The slide-in start is the shape shifted by one content width toward the
                        // nearer edge, with ties going left. With edges 0 and 1000, a whisker
                        // spanning 100 to 120 starts at -900 and slides to 100. One spanning 800
                        // to 820 starts at 1800.
                        if ((left - BarHelper.getLeft(rotated, contentRect)) <= (BarHelper.getRight(rotated, contentRect) - right)) {
                            left = BarHelper.getRight(rotated, contentRect) - left;
                            right = BarHelper.getRight(rotated, contentRect) - right;

                            targetLeft = BarHelper.getLeft(rotated, contentRect) - left;
                            targetRight = BarHelper.getLeft(rotated, contentRect) - right;
                            targetCenter = BarHelper.getLeft(rotated, contentRect) - (BarHelper.getRight(rotated, contentRect) - center);
                        } else {
                            left = left - BarHelper.getLeft(rotated, contentRect);
                            right = right - BarHelper.getLeft(rotated, contentRect);

                            targetLeft = left + BarHelper.getRight(rotated, contentRect);
                            targetRight = BarHelper.getRight(rotated, contentRect) + right;
                            targetCenter = BarHelper.getRight(rotated, contentRect) + (center - BarHelper.getLeft(rotated, contentRect));
                        }

                        animators.add(ObjectAnimator.ofPropertyValuesHolder(newShape,
                                PropertyValuesHolder.ofFloat(startProp, targetLeft, rotated ? newShape.getStartY() : newShape.getStartX()),
                                PropertyValuesHolder.ofFloat(endProp, targetRight, rotated ? newShape.getEndY() : newShape.getEndX()),
                                PropertyValuesHolder.ofFloat(centerProp, targetCenter, rotated ? newShape.getConnectToY() : newShape.getConnectToX())
                        ));
                    }
                }

                // Exit pass: each old whisker is looked up in newSeries by data object and by
                // label with String.equals.
                for (int i = 0; i < oldSeries.size(); i++) {
                    final WhiskerShape whiskerShape = oldSeries.get(i);
                    WhiskerShape newShape = null;
                    for (int j = 0; j < newSeries.size(); j++) {
                        WhiskerShape tempShape = newSeries.get(j);
                        if (whiskerShape.getData() == tempShape.getData() && whiskerShape.getLabel().equals(tempShape.getLabel())) {
                            newShape = tempShape;
                            break;
                        }
                    }
                    if (newShape == null) {
                        oldShape = whiskerShape;
                        // Appended so the outgoing whisker stays in the new whisker list during
                        // the animation. toBeDeletedShapes records it for removal at the end.
                        newSeries.add(oldShape);
                        toBeDeletedShapes.add(oldShape);

                        float left, right, center, targetLeft, targetRight, targetCenter;
                        left = rotated ? oldShape.getStartY() : oldShape.getStartX();
                        right = rotated ? oldShape.getEndY() : oldShape.getEndX();
                        center = rotated ? oldShape.getConnectToY() : oldShape.getConnectToX();
                        // The exit target is not a uniform shift. If the shape is strictly nearer
                        // the left edge, it goes to the left edge minus its coordinate, otherwise
                        // to the right edge plus it. With edges 0 and 1000, a start of 100 goes to
                        // -100 and a start of 800 goes to 1800.
                        if ((left - BarHelper.getLeft(rotated, contentRect)) < (BarHelper.getRight(rotated, contentRect) - right)) {
                            targetLeft = BarHelper.getLeft(rotated, contentRect) - left;
                            targetRight = BarHelper.getLeft(rotated, contentRect) - right;
                            targetCenter = BarHelper.getLeft(rotated, contentRect) - center;
                        } else {
                            targetLeft = BarHelper.getRight(rotated, contentRect) + left;
                            targetRight = BarHelper.getRight(rotated, contentRect) + right;
                            targetCenter = BarHelper.getRight(rotated, contentRect) + center;
                        }

                        animators.add(ObjectAnimator.ofPropertyValuesHolder(
                                oldShape,
                                PropertyValuesHolder.ofFloat(startProp, (rotated ? oldShape.getStartY() : oldShape.getStartX()), targetLeft),
                                PropertyValuesHolder.ofFloat(endProp, (rotated ? oldShape.getEndY() : oldShape.getEndX()), targetRight),
                                PropertyValuesHolder.ofFloat(centerProp, (rotated ? oldShape.getConnectToY() : oldShape.getConnectToX()), targetCenter)
                        ));
                    }
                }

                // With no animators, the set stays empty and gets no cleanup listener.
                if (!animators.isEmpty()) {
                    set.playTogether(animators);
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removes the appended outgoing whiskers from newSeries once the set
                            // has ended.
                            newSeries.removeAll(toBeDeletedShapes);
                        }
                    });
                }
            }
        }
        return set;

    }

    /**
     * Median counterpart of whisker alignment. It pairs new and old medians by data object
     * identity alone, without comparing labels, and animates start and end on both axes.
     */
    public static AnimatorSet getAlignPreExistingMedianAnimByX(List<LineShape> prevShapes, List<LineShape> newShapes) {
        LinkedList<Animator> animators = new LinkedList<>();
        AnimatorSet set = new AnimatorSet();
        if (prevShapes != null && newShapes != null) {
            ArrayList<LineShape> oldShapes = new ArrayList<>(prevShapes);
            for (int i = 0; i < newShapes.size(); i++) {
                LineShape newShape = newShapes.get(i);
                for (int j = 0; j < oldShapes.size(); j++) {
                    LineShape oldShape = oldShapes.get(j);
                    if (newShape.getData() == oldShape.getData()) {
                        float prevLeft = oldShape.getStartX();
                        float targetLeft = newShape.getStartX();

                        PropertyValuesHolder startXAnim = PropertyValuesHolder.ofFloat("startX", prevLeft, targetLeft);
                        PropertyValuesHolder startYAnim = PropertyValuesHolder.ofFloat("startY", oldShape.getStartY(), newShape.getStartY());
                        PropertyValuesHolder endXAnim = PropertyValuesHolder.ofFloat("endX", oldShape.getEndX(), newShape.getEndX());
                        PropertyValuesHolder endYAnim = PropertyValuesHolder.ofFloat("endY", oldShape.getEndY(), newShape.getEndY());

                        // As with whiskers, the new shape is animated, starting from the old
                        // coordinates.
                        animators.add(ObjectAnimator.ofPropertyValuesHolder(newShape, startXAnim, endXAnim, startYAnim, endYAnim));
                        oldShapes.remove(oldShape);
                        break;
                    }
                }
            }
            set.playTogether(animators);
        }
        return set;
    }

    /**
     * Median counterpart of the whisker enter/exit builder. Matching, edge choice and cleanup are
     * the same, but only start and end coordinates move.
     */
    public static AnimatorSet getMedianEnterExitAnimForExistingData(ZChart chart, List<Entry> newEntries, List<LineShape> oldSeries, List<LineShape> newSeries) {
        AnimatorSet set = new AnimatorSet();
        if (oldSeries != null && !oldSeries.isEmpty()) {
            if (newEntries == null) {
                newEntries = new ArrayList<>();
            }
            if (newSeries != null) {
                LinkedList<Animator> animators = new LinkedList<>();
                final LinkedList<LineShape> toBeDeletedShapes = new LinkedList<>();
                boolean rotated = chart.isRotated();

                String startProp = (rotated ? "startY" : "startX");
                String endProp = (rotated ? "endY" : "endX");

                LineShape newShape, oldShape;
                RectF contentRect = chart.getViewPortHandler().getContentRect();
                for (int i = 0; i < newSeries.size(); i++) {
                    newShape = newSeries.get(i);
                    if (newEntries.contains(newShape.getData())) {
                        continue;
                    }
                    oldShape = null;
                    for (int j = 0; j < oldSeries.size(); j++) {
                        LineShape tempShape = oldSeries.get(j);
                        if (newShape.getData() == tempShape.getData() && Objects.equals(newShape.getLabel(), tempShape.getLabel())) {
                            oldShape = tempShape;
                            break;
                        }
                    }
                    if (oldShape == null) {
                        float left = rotated ? newShape.getStartY() : newShape.getStartX();
                        float right = rotated ? newShape.getEndY() : newShape.getEndX();
                        float targetLeft;
                        float targetRight;
                        // Same one-content-width shift toward the nearer edge as the whisker
                        // slide-in.
                        if ((left - BarHelper.getLeft(rotated, contentRect)) <= (BarHelper.getRight(rotated, contentRect) - right)) {
                            left = BarHelper.getRight(rotated, contentRect) - left;
                            right = BarHelper.getRight(rotated, contentRect) - right;

                            targetLeft = BarHelper.getLeft(rotated, contentRect) - left;
                            targetRight = BarHelper.getLeft(rotated, contentRect) - right;
                        } else {
                            left = left - BarHelper.getLeft(rotated, contentRect);
                            right = right - BarHelper.getLeft(rotated, contentRect);

                            targetLeft = left + BarHelper.getRight(rotated, contentRect);
                            targetRight = BarHelper.getRight(rotated, contentRect) + right;
                        }

                        animators.add(ObjectAnimator.ofPropertyValuesHolder(newShape,
                                PropertyValuesHolder.ofFloat(startProp, targetLeft, rotated ? newShape.getStartY() : newShape.getStartX()),
                                PropertyValuesHolder.ofFloat(endProp, targetRight, rotated ? newShape.getEndY() : newShape.getEndX())
                        ));
                    }
                }

                for (int i = 0; i < oldSeries.size(); i++) {
                    final LineShape medianShape = oldSeries.get(i);
                    newShape = null;
                    for (int j = 0; j < newSeries.size(); j++) {
                        LineShape tempShape = newSeries.get(j);
                        // Labels are compared with String.equals here, while the slide-in pass
                        // uses Objects.equals.
                        if (medianShape.getData() == tempShape.getData() && medianShape.getLabel().equals(tempShape.getLabel())) {
                            newShape = tempShape;
                            break;
                        }
                    }
                    if (newShape == null) {
                        oldShape = medianShape;
                        // The outgoing median is kept in newSeries while it slides out and is
                        // removed by the end listener, as for whiskers.
                        newSeries.add(oldShape);
                        toBeDeletedShapes.add(oldShape);

                        float left, right, targetLeft, targetRight;
                        left = rotated ? oldShape.getStartY() : oldShape.getStartX();
                        right = rotated ? oldShape.getEndY() : oldShape.getEndX();
                        // Same exit targets as for whiskers: left edge minus the coordinate, or
                        // right edge plus it.
                        if ((left - BarHelper.getLeft(rotated, contentRect)) < (BarHelper.getRight(rotated, contentRect) - right)) {
                            targetLeft = BarHelper.getLeft(rotated, contentRect) - left;
                            targetRight = BarHelper.getLeft(rotated, contentRect) - right;
                        } else {
                            targetLeft = BarHelper.getRight(rotated, contentRect) + left;
                            targetRight = BarHelper.getRight(rotated, contentRect) + right;
                        }

                        animators.add(ObjectAnimator.ofPropertyValuesHolder(
                                oldShape,
                                PropertyValuesHolder.ofFloat(startProp, (rotated ? oldShape.getStartY() : oldShape.getStartX()), targetLeft),
                                PropertyValuesHolder.ofFloat(endProp, (rotated ? oldShape.getEndY() : oldShape.getEndX()), targetRight)
                        ));
                    }
                }

                if (!animators.isEmpty()) {
                    set.playTogether(animators);
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            newSeries.removeAll(toBeDeletedShapes);
                        }
                    });
                }
            }
        }
        return set;
    }

    /**
     * Returns the chart's own series for BOXPLOT or BAR_RANGE when the plot object, its series and
     * its shape list all exist. Otherwise it returns a new PlotSeries that the chart does not
     * hold, so changes made to it, such as setDrawSubShapes, never reach the chart.
     */
    protected static PlotSeries getPlotSeries(HashMap plotObjects, ChartType chartType) {
        PlotSeries plotSeries;
        switch (chartType) {
            case BOXPLOT:
                BoxPlotObject boxPlotObject = (BoxPlotObject) plotObjects.get(chartType);
                // Box plots keep their shapes in getBoxPlotSeries, and bar range objects in
                // getBarRangePlotSeries below.
                if(boxPlotObject != null && boxPlotObject.getBoxPlotSeries() != null && boxPlotObject.getBoxPlotSeries().getShapeList() != null) {
                    plotSeries = boxPlotObject.getBoxPlotSeries();
                } else {
                    plotSeries = new PlotSeries();
                }
                break;
            case BAR_RANGE:
                BarRangePlotObject barRangePlotObject = (BarRangePlotObject) plotObjects.get(chartType);
                if(barRangePlotObject != null && barRangePlotObject.getBarRangePlotSeries() != null && barRangePlotObject.getBarRangePlotSeries().getShapeList() != null) {
                    plotSeries = barRangePlotObject.getBarRangePlotSeries();
                } else {
                    plotSeries = new PlotSeries();
                }
                break;
            default:
                // Every other chart type gets an unattached series.
                plotSeries = new PlotSeries();
                break;
        }
        return plotSeries;
    }
}
