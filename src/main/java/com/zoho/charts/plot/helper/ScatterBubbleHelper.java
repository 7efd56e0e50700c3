/*
 * Builds Android animators and highlight shapes for the scatter, bubble and packed bubble plots of
 * a ZChart. The align and enter/exit factories pair old and new MarkerShapes through
 * chart.getEquivalentOldShape, then slide, raise or fade them while invalidating the chart each
 * frame. The remove and add helpers look up a chart type's PlotSeries from chart.getPlotObjects(),
 * and some switch its sub-shape drawing off while their animation runs and back on at its end.
 * Shapes that enter are disabled first and re-enabled when their animation starts. Highlighting
 * draws a guide line through the first selected entry plus enlarged marker copies, scrolling first
 * when that entry lies outside the axis range.
 */
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.AxisChartDataSetOption;
import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.AxisChartPlotOption;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MyFSizeEvaluator;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.BubblePlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PackedBubblePlotObject;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.ScatterPlotObject;
import com.zoho.charts.shape.SimplePathShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/**
 * Holds only static helpers and one shared field; being abstract, it cannot be instantiated
 * directly.
 */
public abstract class ScatterBubbleHelper {

    /**
     * Extra pixels added to a marker's bound width for its highlight copy. It is converted from 2
     * dp once at class load, and because it is public and non-final, any change applies to every
     * later highlight.
     */
    public static float sizeOfHighlight = Utils.convertDpToPixel(2f);

    /**
     * Moves shapes that exist in both lists. For each new shape that has an old equivalent, an
     * ObjectAnimator drives the new shape's x and y from the old values to its own current values,
     * and packed bubbles also interpolate boundSize. New shapes without a match get no animator.
     * Returns an empty set when either list is null or nothing matches.
     */
    public static AnimatorSet getAlignPreExistingShapeAnim(final ZChart chart,List<? extends IShape> oldShapeList, List<? extends IShape> newShapeList, ZChart.ChartType chartType){
        // Scrolling is halted first so that shape positions do not shift while the start and end
        // values are read.
        chart.stopScroll();
        AnimatorSet preExistingShapeAnimatorSet = new AnimatorSet();
        if(oldShapeList != null && newShapeList != null) {
            LinkedList<Animator> preExistingDataAnimator = new LinkedList<>();

            for (int i = 0; i < newShapeList.size(); i++) {
                if(i < newShapeList.size()) {
                    final MarkerShape newMarkerShape = (MarkerShape) newShapeList.get(i);
                    MarkerShape oldMarkerShape = (MarkerShape) chart.getEquivalentOldShape((java.util.List) oldShapeList,newMarkerShape);
                    // A null result means the shape is new and is left to the enter animation.
                    if(oldMarkerShape != null) {
                        // Both ends are read now, so the animator sets the shape back to its old
                        // position at start and carries it to where layout has already placed it.
                        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("x", oldMarkerShape.getX(), newMarkerShape.getX());
                        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("y", oldMarkerShape.getY(), newMarkerShape.getY());
                        ObjectAnimator preExistingAnimator;
                        if (chartType == ZChart.ChartType.PACKED_BUBBLE) {
                            // The end value is a fresh FSize holding the current width and height,
                            // so it stays fixed while boundSize is animated.
                            PropertyValuesHolder boundSize = PropertyValuesHolder.ofObject("boundSize", new MyFSizeEvaluator(newMarkerShape.getBoundSize()), oldMarkerShape.getBoundSize(), new FSize(newMarkerShape.getBoundSize().width, newMarkerShape.getBoundSize().height));
                            preExistingAnimator = ObjectAnimator.ofPropertyValuesHolder(newMarkerShape, boundSize, x, y);
                        } else {
                            preExistingAnimator = ObjectAnimator.ofPropertyValuesHolder(newMarkerShape, x, y);
                        }
                        preExistingDataAnimator.add(preExistingAnimator);
                    }
                }
            }
            if(!preExistingDataAnimator.isEmpty()) {
                ((ObjectAnimator) preExistingDataAnimator.get(preExistingDataAnimator.size() - 1)).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        chart.invalidate();
                    }
                });
                preExistingShapeAnimatorSet.playTogether(preExistingDataAnimator);
            }
        }
        return preExistingShapeAnimatorSet;
    }

    /**
     * Builds the enter and exit slides. Old shapes with no equivalent in newShapeList are appended
     * to it, slid horizontally to the pixel of their entry's x, and removed from newShapeList when
     * the set ends. New shapes with no old equivalent, and whose data is not in
     * onExitRemoveInclude, slide in from one content width to the left or right.
     */
    public static AnimatorSet getEnterExitAnimForExistingData(final ZChart chart, List<Entry> onExitRemoveInclude, List<? extends IShape> oldShapeList, final List<IShape> newShapeList, double xPivot, double yPivot) {
        AnimatorSet alignAnimAfterMeasuredAnimatorSet = new AnimatorSet();

        // A null exclusion list is treated as empty, so the contains check below needs no null
        // test.
        if (onExitRemoveInclude == null) {
            onExitRemoveInclude = new ArrayList<>();
        }
        chart.stopScroll();
        LinkedList<Animator> alignAnimAfterMeasuredAnimators = new LinkedList<>();

        final LinkedList toBeDeletedShapes = new LinkedList();
        if (oldShapeList != null){
            for (int i = 0; i<oldShapeList.size(); i++) {
                final MarkerShape oldMarkerShape = (MarkerShape) oldShapeList.get(i);
                // The lookup runs the other way here: the old shape is searched for among the new
                // shapes, and null means its entry has no shape any more.
                MarkerShape newMarkerShape = (MarkerShape) chart.getEquivalentOldShape(newShapeList,oldMarkerShape);
                if (newMarkerShape == null) {
                    // The exiting shape stays in newShapeList for the length of the animation and
                    // is recorded so that it can be taken out afterwards.
                    newShapeList.add(oldMarkerShape);
                    toBeDeletedShapes.add(oldMarkerShape);

                    // Shapes without data are not animated and are taken out again.
                    Entry entry = (Entry) oldMarkerShape.getData();
                    if (entry==null) {
                        newShapeList.remove(oldMarkerShape);
                        toBeDeletedShapes.remove(oldMarkerShape);
                    }else{
                        // The exit target is the entry's x mapped through the chart's current x
                        // transformer.
                        float last = chart.getXTransformer().getPixelForValue(entry.getX());
                        alignAnimAfterMeasuredAnimators.add(ObjectAnimator.ofFloat(oldMarkerShape, "x", oldMarkerShape.getX(),last));
                    }
                }
            }
        }
        // This loop also visits any exiting shapes just appended to newShapeList.
        for (int i=0; i<newShapeList.size(); i++) {
            if (i<newShapeList.size()) {
                MarkerShape newMarkerShape = (MarkerShape) newShapeList.get(i);
                Entry entry = (Entry) newMarkerShape.getData();
                if (entry==null) {
                    continue;
                }
                // When there is no old list, every shape with data counts as entering.
                MarkerShape oldMarkerShape = oldShapeList != null ? (MarkerShape) chart.getEquivalentOldShape((java.util.List) oldShapeList,newMarkerShape) : null;
                if (oldMarkerShape==null&&!onExitRemoveInclude.contains(newMarkerShape.getData())) {
                    float from = newMarkerShape.getX();
                    float finalX;
                    // Example with contentLeft 0 and contentRight 100: a shape laid out at 30
                    // whose entry x is at or left of xPivot starts at 0 + (30 - 100) = -70, one
                    // content width to the left; otherwise it starts at 100 + (30 - 0) = 130. An
                    // inverted x axis always takes the right-hand start.
                    if (entry.getX()<=xPivot&&!chart.getXAxis().isInverted()) {
                        finalX = chart.getViewPortHandler().contentLeft()+(from-chart.getViewPortHandler().contentRight());
                    }else {
                        finalX = chart.getViewPortHandler().contentRight()+(from-chart.getViewPortHandler().contentLeft());
                    }

                    // Runs from the start computed outside the content back to the shape's
                    // laid-out x.
                    alignAnimAfterMeasuredAnimators.add(ObjectAnimator.ofFloat(newMarkerShape, "x", finalX, from));
                }
            }
        }
        if (!alignAnimAfterMeasuredAnimators.isEmpty()) {
            ((ObjectAnimator)alignAnimAfterMeasuredAnimators.get(0)).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    chart.invalidate();
                }
            });
            alignAnimAfterMeasuredAnimatorSet.playTogether(alignAnimAfterMeasuredAnimators);
            alignAnimAfterMeasuredAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Exiting shapes leave newShapeList only once the set ends; AnimatorSet also
                    // calls onAnimationEnd after a cancel.
                    newShapeList.removeAll(toBeDeletedShapes);
                }
            });
        }
        return alignAnimAfterMeasuredAnimatorSet;
    }

    /**
     * Raises each added shape in parallel from the bottom edge of the content area to its laid-out
     * y over the given duration. A null list returns an empty set at once, and an empty list also
     * yields an empty set.
     */
    public static AnimatorSet getIncludeShapeByHeightAnimation(final ZChart chart,final ArrayList<? extends IShape> addedShapeList, long duration) {
        chart.stopScroll();
        AnimatorSet preExistingShapeAnimatorSet = new AnimatorSet();
        if (addedShapeList == null) {
            return preExistingShapeAnimatorSet;
        }
        // The shapes are disabled here and re-enabled in onAnimationStart, so they stay disabled
        // until the set actually starts.
        for (IShape iShape : addedShapeList) {
            ((MarkerShape) iShape).setEnabled(false);
        }
        ValueAnimator[] preExistingDataAnimator = new ValueAnimator[addedShapeList.size()];
        if (addedShapeList.size() != 0) {
            int i = 0;
            for (IShape iShape : addedShapeList){
                final MarkerShape shape = (MarkerShape) iShape;
                // The y read here is the target, so a shape laid out at y 120 with contentBottom
                // 400 climbs from 400 to 120.
                ValueAnimator animator = ValueAnimator.ofFloat(chart.getViewPortHandler().contentBottom(), shape.getY());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Writes y directly from the animated value, and every child invalidates
                        // the chart on its own frames.
                        shape.setY((Float) animation.getAnimatedValue());
                        chart.invalidate();
                    }
                });
                preExistingDataAnimator[i++] = animator;
            }
            preExistingShapeAnimatorSet.playTogether(preExistingDataAnimator);
            // The set-level duration overrides each child's own duration.
            preExistingShapeAnimatorSet.setDuration(duration);
            preExistingShapeAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    for (IShape shape : addedShapeList) {
                        ((MarkerShape) shape).setEnabled(true);
                    }

                }
            });
        }

        return preExistingShapeAnimatorSet;
    }

    /**
     * Selects and highlights the given entries, using the first one to decide placement. When its
     * x lies strictly between the current axis min and max, the highlight is built at once;
     * otherwise the view scrolls first. A null or empty list clears the selection.
     */
    public static void highlightEntries(final ZChart chart, final List<Entry> selectedEntries, final ZChart.ChartType type) {
        if(selectedEntries != null && selectedEntries.size() > 0) {
            final Entry selectedEntry = selectedEntries.get(0);
            int xAxisPos;
            // Because the comparisons are strict, an entry exactly on the axis min or max takes
            // the scroll path.
            if (selectedEntry.getX() < chart.getXAxis().getCurrentAxisMax() && selectedEntry.getX() > chart.getXAxis().getCurrentAxisMin()) {
                SimplePathShape highlightShapes = getHighLightedShapes(selectedEntries, chart, type);
                chart.highlightShapes.add(highlightShapes);
                chart.selectEntry(selectedEntries);
                chart.invalidate();
            }else {
                // Touch is turned off for the scroll and turned back on in the delayed task.
                chart.setTouchEnabled(false);
                DataSet dataSet = chart.getData().getDataSetForEntry(selectedEntry);
                xAxisPos = dataSet.getAxisIndex();
                // Scrolls over 300 ms on the owning data set's axis towards the entry's x, with 0
                // passed for y.
                chart.moveViewToAnimated(selectedEntry.getX(),0.0,xAxisPos,null,300L);
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the UI thread.
                Handler handler = new Handler();
                // The 350 ms delay outlasts the 300 ms scroll, so the highlight is built from
                // shape positions after scrolling.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chart.setTouchEnabled(true);
                        SimplePathShape highlightShapes = getHighLightedShapes(selectedEntries, chart, type);
                        chart.highlightShapes.add(highlightShapes);
                        chart.selectEntry(selectedEntries);
                        chart.invalidate();
                    }
                }, 350L);
            }
            // The selection is applied immediately on both paths; on the scroll path the delayed
            // task applies it again.
            chart.selectEntry(selectedEntries);
            chart.invalidate();
        }else {
            chart.selectEntry(null);
            chart.invalidate();
        }
    }

    /**
     * Builds a highlight from a guide line through the first selected entry's shape plus one
     * enlarged marker copy for each shape found for the selected entries. The line spans the
     * content area vertically at that shape's x, or horizontally at its y when the chart is
     * rotated. It expects a non-empty list whose first entry has a marker shape.
     */
    public static SimplePathShape getHighLightedShapes(List<Entry> selectedEntries, ZChart chart, ZChart.ChartType type) {
        MarkerShape firstShape = (MarkerShape) chart.getShapeForObject(selectedEntries.get(0));
        Path path = new Path();

        if(chart.isRotated()){
            path.moveTo(chart.getViewPortHandler().contentLeft(), firstShape.getY());
            path.lineTo(chart.getViewPortHandler().contentRight(), firstShape.getY());
        }else{
            path.moveTo(firstShape.getX(), chart.getViewPortHandler().contentTop());
            path.lineTo(firstShape.getX(), chart.getViewPortHandler().contentBottom());
        }

        SimplePathShape highlightShapes = new SimplePathShape();
        highlightShapes.setPath(path);
        highlightShapes.setLabel("highlight");
        highlightShapes.setStrokeColor(Color.BLACK);
        highlightShapes.setStyle(Paint.Style.STROKE);
        highlightShapes.setStrokeWidth(3f);

        ArrayList subShapes = new ArrayList<>(selectedEntries.size());
        ArrayList<Object> selectedObjects = new ArrayList<>(selectedEntries.size());
        for (Object entry : selectedEntries) {
            selectedObjects.add(entry);
        }
        List<IShape> entryShapeList = chart.getShapesForObject(selectedObjects,type);
        for (IShape iShape : entryShapeList) {
            MarkerShape point = (MarkerShape) iShape;
            Entry entry = (Entry) point.getData();
            // Type, colours and alphas come from the owning data set's marker properties rather
            // than from the drawn shape.
            MarkerProperties shapeProperties = ((AxisChartDataSetOption) chart.getData().getDataSetForEntry(entry).getDataSetOption()).getShapeProperties();
            MarkerShape sub = new MarkerShape();
            sub.setX(point.getX());
            sub.setY(point.getY());
            // Only the width is grown and it is used for both sides, so a marker 10 px wide gets a
            // square bound of 10 + sizeOfHighlight px.
            float newSize = point.getBoundSize().width + sizeOfHighlight;
            sub.setBoundSize(FSize.getInstance(newSize, newSize));
            sub.setType(shapeProperties.getType());
            sub.setStyle(Paint.Style.FILL_AND_STROKE);
            sub.setColor(shapeProperties.getFillColor());
            sub.setStrokeColor(shapeProperties.getStrokeColor());
            sub.setAlpha(shapeProperties.getFillAlpha());
            sub.setStrokeAlpha(shapeProperties.getStrokeAlpha());
            // The copy's stroke is 2 px wider than the drawn shape's stroke.
            sub.setStrokeWidth(point.getStrokeWidth() + 2);
            subShapes.add(sub);
        }
        highlightShapes.setSubShapes(subShapes);
        return highlightShapes;
    }


    /**
     * Returns a pixel width taken from the gaps between neighbouring visible entries of every
     * visible data set of this type. Gaps wider than maxWidthZoomRestrictionPixel count as large;
     * the rest count as small and feed a running minimum. When small gaps outnumber large ones the
     * smallest small gap is returned. Otherwise the result is the pixel gap of the largest
     * data-value distance, or the restriction itself when no positive distance was measured.
     */
    public static float getMaxWidthBetweenEntriesAcrossAllVisibleData(ZChart chart, ZChart.ChartType type) {
        List<DataSet> dataSets = chart.getData().getDataSetByType(type);
        float maxWidthRestrictionPixel = ((AxisChartPlotOption) (chart.getPlotOptions().get(type))).maxWidthZoomRestrictionPixel;

        Transformer trans = chart.getXTransformer();

        // Sorted pixel x positions of data sets whose first visible entry is their last entry; the
        // gaps between these points are measured after the main loop.
        TreeSet<Float> entries = new TreeSet<>();
        int numberOfLargeWidthGaps = 0;
        int numberOfSmallWidthGaps = 0;

        // -Double.MAX_VALUE marks that no gap has been measured yet, and it is tested again when
        // finalWidth is chosen.
        double maxDistance = -Double.MAX_VALUE;
        double currentDistance = maxDistance;

        float maxWidthPixel = 0;
        float minWidthPixel = Float.MAX_VALUE;

        for (int i = 0; i < dataSets.size(); i++) {
            DataSet dataSet = dataSets.get(i);
            if(!dataSet.isVisible()) {
                continue;
            }
            int count = dataSet.getEntryCount();

            Entry previous = null; Entry next = null;
            int maxIndex = count - 1;
            int x = 0;
            // Finds the first visible entry; next ends up null when no entry is visible.
            for (; x <= maxIndex; x++) {
                next = dataSet.getEntryForIndex(x);
                if(next.isVisible) {
                    break;
                }
                next = null;
            }
            previous = next;
            // Taken when the first visible entry is the last one, as in a three-entry set whose
            // first two entries are hidden; its pixel x joins the sorted set if its x is a number.
            if(x == maxIndex && next != null && !Double.isNaN(next.getX())) {
                float nextX = trans.getPixelForValue(next.getX());
                entries.add(nextX);
            }else {
                // Walks adjacent pairs: previous is the last accepted entry and next is the
                // candidate at x + 1.
                for (; x < count - 1; x++) {
                    if(!next.isVisible || Double.isNaN(next.getX())) {
                        next = dataSet.getEntryForIndex(x + 1);
                        continue;
                    }
                    previous = next;
                    next = dataSet.getEntryForIndex(x + 1);

                    // Skipped entries keep the last valid entry as the reference.
                    if(!next.isVisible || Double.isNaN(next.getX()) || next.getX() == previous.getX()) {
                        next = previous;
                        continue;
                    }

                    // The distance in data units decides which gap supplies maxWidthPixel, while
                    // its pixel width decides whether the gap is large or small.
                    currentDistance = next.getX() - previous.getX();

                    float left = trans.getPixelForValue(previous.getX());
                    float right = trans.getPixelForValue(next.getX());
                    float width = Math.abs(right - left);
                    // With a restriction of 30, pixel gaps of 40, 10 and 12 give one large and two
                    // small gaps, so the method returns 10.
                    if(width > maxWidthRestrictionPixel) {
                        numberOfLargeWidthGaps++;
                    }else {
                        numberOfSmallWidthGaps++;
                        if(width < minWidthPixel) {
                            minWidthPixel = width;
                        }
                    }

                    if (currentDistance > maxDistance) {
                        maxDistance = currentDistance;
                        maxWidthPixel = width;
                    }
                    // next is re-read here, and the following pass checks it again before using
                    // it.
                    next = dataSet.getEntryForIndex(x + 1);
                }
            }
        }

        // Consecutive sorted positions from the single-point data sets are classified the same way
        // as the gaps above.
        if(entries.size() > 1) {
            Iterator<Float> iterator = entries.iterator();
            float left = iterator.next(); float right = 0;
            while (iterator.hasNext()) {
                right = iterator.next();
                float width = Math.abs(left - right);
                if(width > maxWidthRestrictionPixel) {
                    numberOfLargeWidthGaps++;
                    // A large gap here replaces maxWidthPixel only if it is wider, and maxDistance
                    // is then given a positive value so the fallback below is not taken.
                    if(width > maxWidthPixel) {
                        maxWidthPixel = width;
                        maxDistance = 1000;
                    }
                }else {
                    numberOfSmallWidthGaps++;
                    if(width < minWidthPixel) {
                        minWidthPixel = width;
                    }
                }
                left = right;
            }
        }

        // Falls back to the restriction when no gap was measured or when the largest data distance
        // was zero.
        float finalWidth = (maxDistance == -Double.MAX_VALUE || maxDistance == 0)?maxWidthRestrictionPixel:maxWidthPixel;

        // Use the smallest gap when small gaps outnumber large ones
        if(numberOfLargeWidthGaps < numberOfSmallWidthGaps) {
            // Returns 0 when no small gap width was ever recorded.
            return minWidthPixel == Float.MAX_VALUE ? 0:minWidthPixel;
        }
        return finalWidth;
    }

    /**
     * Returns the series for a chart type from the plot-object map, or null when the map has no
     * key for that type. SCATTER and BUBBLE read their own plot objects; any other type is read as
     * the packed bubble object.
     */
    public static PlotSeries getPlotSeriesForType(HashMap plotObjects, ZChart.ChartType type){
        if (!plotObjects.containsKey(type)) return null;

        PlotSeries plotSeries;
        if (type == ZChart.ChartType.SCATTER){
            plotSeries = ((ScatterPlotObject) plotObjects.get(type)).getScatterSeries();
        }else if (type == ZChart.ChartType.BUBBLE){
            plotSeries = ((BubblePlotObject) plotObjects.get(type)).getBubbleSeries();
        }else {
            plotSeries = ((PackedBubblePlotObject) plotObjects.get(ZChart.ChartType.PACKED_BUBBLE)).getPackedBubbleSeries();
        }
        return plotSeries;
    }

    /**
     * Scans linearly and stops at the first data set that contains the entry; an empty list gives
     * false.
     */
    public static boolean isEntryAvailableInDataSets(Entry entry, List<DataSet> dataSets) {
        for (DataSet dataSet: dataSets) {
            if (dataSet.contains(entry)){
                return true;
            }
        }
        return false;
    }

    /** EntryLevel remove */
    public static List getScatterBubbleEntriesRemoveAnimatorList(final ZChart chart, List<Entry> removedEntryList, ZChart.ChartType chartType){
        // Fades every shape in the type's series whose data is in removedEntryList from alpha 1 to
        // 0. Returns an empty list for null or empty input or a missing series. The shapes are not
        // taken out of the series here.
        List<Animator> animatorList = new ArrayList<>();
        if (removedEntryList == null || removedEntryList.isEmpty()) return animatorList;

        PlotSeries plotSeries = getPlotSeriesForType(chart.getPlotObjects(),chartType);
        if (plotSeries == null) return animatorList;
        List<IShape> shapeList = plotSeries.getShapeList();

        List<IShape> listToBeRemoved = new ArrayList<>();

        for (IShape iShape :shapeList) {
            MarkerShape point = (MarkerShape) iShape;
            if (removedEntryList.contains((Entry) point.getData())) {
                listToBeRemoved.add(point);
            }
        }
        animatorList.add(CommonHelper.getInterpolateAlphaAnimation(listToBeRemoved, chart, 1.0f, 0.0f));
        return animatorList;
    }
    /**
     * Fades out every shape in the series that belongs to one of the removed data sets of this
     * type. For packed bubbles a shape matches when its entry is a child entry of the set;
     * otherwise the set must contain the entry directly. Returns an empty list when there are no
     * such sets or the series has no shapes.
     */
    public static List getScatterBubbleRemovalAnimatorList(final ZChart chart, List<DataSet> removedDataSets, ZChart.ChartType chartType){
        List<Animator> animatorList = new ArrayList<>();
        ArrayList<DataSet> dataSets = ChartData.getDataSetByType(removedDataSets, chartType);
        PlotSeries plotSeries = getPlotSeriesForType(chart.getPlotObjects(),chartType);
        if (dataSets ==  null || dataSets.isEmpty() || plotSeries == null || plotSeries.getShapeList() == null || plotSeries.getShapeList().isEmpty()) return animatorList;
        List<IShape> shapeList = plotSeries.getShapeList();

        List<IShape> listToBeRemoved = new ArrayList<>();

        for (IShape iShape :shapeList) {
            MarkerShape point = (MarkerShape) iShape;
            for (DataSet dataSet: dataSets) {
                if ( (chartType != ZChart.ChartType.PACKED_BUBBLE && dataSet.contains((Entry) point.getData()) ||
                        (chartType == ZChart.ChartType.PACKED_BUBBLE && dataSet.containsChildEntry((Entry) point.getData())))){
                    listToBeRemoved.add(point);
                }
            }
        }            Animator interpolateAlphaAnimation = CommonHelper.getInterpolateAlphaAnimation(listToBeRemoved, chart, 1.0f, 0.0f);

        animatorList.add(interpolateAlphaAnimation);
        // Sub-shape drawing is turned off while the fade runs and turned back on when it ends.
        interpolateAlphaAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                plotSeries.setDrawSubShapes(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                plotSeries.setDrawSubShapes(false);
            }
        });
        return animatorList;
    }

    /**
     * Plays the align animation for shapes found in both lists together with the enter and exit
     * slides, comparing the passed old shapeList with the series' current shapes. Returns an empty
     * list when the series or its shapes are missing.
     */
    public static List getScatterBubbleSeriesAlignAnimatorList(final ZChart chart, List<? extends IShape> shapeList, long duration, ZChart.ChartType chartType, double xPivot, double yPivot){
        PlotSeries plotSeries;
        List<Animator> animatorList = new ArrayList<>();
        plotSeries = getPlotSeriesForType(chart.getPlotObjects(),chartType);
        if (plotSeries == null || plotSeries.getShapeList() == null || plotSeries.getShapeList().isEmpty()) return animatorList;
        List<IShape> newList = plotSeries.getShapeList();

        // This is built before the enter and exit set because that call appends exiting old shapes
        // to newList, which this step would otherwise visit too.
        AnimatorSet preExistingAnimatorSet = getAlignPreExistingShapeAnim(chart, shapeList, newList, chartType);
        // removeAllListeners drops only the lifecycle listeners of the first child; update
        // listeners are held separately and are not affected.
        if (!preExistingAnimatorSet.getChildAnimations().isEmpty())  (preExistingAnimatorSet.getChildAnimations().get(0)).removeAllListeners();
        AnimatorSet alignAnimAfterMeasuredAnimatorSet = getEnterExitAnimForExistingData(chart, null, shapeList, newList,xPivot,yPivot);
        if (!alignAnimAfterMeasuredAnimatorSet.getChildAnimations().isEmpty()) (alignAnimAfterMeasuredAnimatorSet.getChildAnimations().get(0)).removeAllListeners();
        AnimatorSet combinedAnimatorSet = new AnimatorSet();

        combinedAnimatorSet.play(preExistingAnimatorSet).with(alignAnimAfterMeasuredAnimatorSet);
        // Sub-shapes are hidden while the combined set runs and drawn again once it ends.
        combinedAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                plotSeries.setDrawSubShapes(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                plotSeries.setDrawSubShapes(false);
            }
        });
        animatorList.add(combinedAnimatorSet);

        return animatorList;
    }


    /**
     * With remove set to true, collects the shapes whose entry belongs to any listed data set
     * (child entries for packed bubbles) and removes them from the series after the scan; with
     * remove set to false, it only disables them. Does nothing for a null or empty list or an
     * empty series.
     */
    static void removeOrDisablePointShapesForDataSet(final ZChart chart, List<DataSet> dataSetList, ZChart.ChartType chartType, boolean remove){
        PlotSeries plotSeries;
        plotSeries = getPlotSeriesForType(chart.getPlotObjects(),chartType);

        if (dataSetList != null && !dataSetList.isEmpty() && plotSeries != null && plotSeries.getShapeList() != null && !plotSeries.getShapeList().isEmpty()) {
            List<IShape> shapeList = plotSeries.getShapeList();

            List<IShape> pointShapesToRemoved = new ArrayList<>();
            for (DataSet dataSet: dataSetList) {
                for (IShape iShape : shapeList) {
                    AbstractShape point = (AbstractShape) iShape;

                    if (chartType != ZChart.ChartType.PACKED_BUBBLE && dataSet.contains((Entry) point.getData()) ||
                            chartType == ZChart.ChartType.PACKED_BUBBLE && dataSet.containsChildEntry((Entry) point.getData())) {
                        if (remove) {
                            pointShapesToRemoved.add(point);
                        } else {
                            point.setEnabled(false);
                        }
                    }
                }
            }
            // Removal happens after the loops so the shape list is not modified while it is being
            // iterated.
            plotSeries.getShapeList().removeAll(pointShapesToRemoved);
        }
    }
    /**
     * Works like the data-set version but matches entries directly for every chart type; an empty
     * entryList leaves the series unchanged.
     */
    static void removeOrDisablePointShapesForEntry(final ZChart chart, List<Entry> entryList, ZChart.ChartType chartType, boolean remove){
        PlotSeries plotSeries;
        plotSeries = getPlotSeriesForType(chart.getPlotObjects(),chartType);

        if (entryList != null && plotSeries != null && plotSeries.getShapeList() != null && !plotSeries.getShapeList().isEmpty()) {
            List<IShape> shapeList = plotSeries.getShapeList();

            List<IShape> pointShapesToRemoved = new ArrayList<>();
            for (IShape iShape :shapeList) {
                AbstractShape point = (AbstractShape) iShape;
                if (entryList.contains((Entry) point.getData())){
                    if (remove) {
                        pointShapesToRemoved.add(point);
                    }else {
                        point.setEnabled(false);
                    }
                }
            }
            plotSeries.getShapeList().removeAll(pointShapesToRemoved);
        }
    }

    /**
     * Fades every shape in newShapeList from alpha 0 to 1; the added data sets of this type only
     * decide whether the set is built at all. The shapes are disabled now and re-enabled when the
     * fade starts. Returns an empty set otherwise.
     */
    public static AnimatorSet getScatterBubbleAddAnimatorListForDataSet(final ZChart chart, List<DataSet> addedDataSets, List<? extends IShape> newShapeList,ZChart.ChartType chartType){
        AnimatorSet alphaAnimation = new AnimatorSet();
        ArrayList<DataSet> dataSets = ChartData.getDataSetByType(addedDataSets, chartType);
        if (dataSets != null && !dataSets.isEmpty() && newShapeList != null && !newShapeList.isEmpty()) {
            List<AbstractShape> listToBeAdded = new ArrayList<>();
            for (IShape iShape :newShapeList) {
                AbstractShape point = (AbstractShape) iShape;
                point.setEnabled(false);
                listToBeAdded.add(point);
            }
            alphaAnimation.play(CommonHelper.getInterpolateAlphaAnimation(listToBeAdded, chart, 0.0f, 1.0f));
            alphaAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    for (AbstractShape abstractShape : listToBeAdded) {
                        abstractShape.setEnabled(true);
                    }
                }
            });
        }
        return alphaAnimation;
    }

    /**
     * Entry-level add: scatter and bubble shapes rise from the content bottom through
     * getIncludeShapeByHeightAnimation, with a duration of 0 ms passed in. Packed bubbles are
     * disabled and then fade in from alpha 0 to 1, being re-enabled when the fade starts. Null or
     * empty input gives an empty list.
     */
    public static List getScatterBubbleAddAnimatorListForEntry(final ZChart chart, List<? extends IShape> newShapeList, ZChart.ChartType chartType){
        List<Animator> animatorList = new ArrayList<>();
        if (newShapeList == null || newShapeList.isEmpty()) return animatorList;
        int duration = 0;

        if(chartType != ZChart.ChartType.PACKED_BUBBLE) {
            ArrayList<MarkerShape> listToBeAdded = new ArrayList<>();

            for (IShape iShape: newShapeList) {
                listToBeAdded.add((MarkerShape) iShape);
            }

            animatorList.add(ScatterBubbleHelper.getIncludeShapeByHeightAnimation(chart, listToBeAdded, duration));
        } else {
            List<AbstractShape> listToBeAdded = new ArrayList<>();
            for (IShape iShape :newShapeList) {
                AbstractShape point = (AbstractShape) iShape;
                point.setEnabled(false);
                listToBeAdded.add(point);
            }
            Animator interpolateAlphaAnimation = CommonHelper.getInterpolateAlphaAnimation(listToBeAdded, chart, 0.0f, 1.0f);

            interpolateAlphaAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    for (AbstractShape abstractShape : listToBeAdded) {
                        abstractShape.setEnabled(true);
                    }
                }
            });
            animatorList.add(interpolateAlphaAnimation);
        }
        return animatorList;
    }
}
