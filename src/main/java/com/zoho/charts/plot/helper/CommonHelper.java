/*
 * Animates hiding and re-showing whole data sets or single entries on a chart, and also offers
 * alpha fade and coordinate helpers. A removal runs in two chained phases: per-chart-type helpers
 * first animate the doomed shapes away over half the duration, and then the items are marked
 * invisible, the chart is recomputed, and surviving series shapes, tick labels, grid lines and
 * axis lines animate from snapshots taken before the recompute to their new places. An addition
 * runs the mirror sequence: snapshot, mark visible, recompute, realign the existing shapes, and
 * then, when that ends, animate the newly visible shapes in. Touch stays disabled for the whole
 * chain and serves as the busy flag, chart.deletedList records the groups that were removed, and
 * box plot and bar range labels are hidden while a chain runs. Word cloud, bubble pie and packed
 * bubble data, plus funnel data for the entry paths, are handed to the chart's own add and remove
 * methods instead.
 */
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.zoho.charts.model.data.BaseDataSet;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.AreaRangePlotObject;
import com.zoho.charts.shape.AxisObject;
import com.zoho.charts.shape.BarPlotObject;
import com.zoho.charts.shape.BarRangePlotObject;
import com.zoho.charts.shape.BoxPlotObject;
import com.zoho.charts.shape.BubblePiePlotObject;
import com.zoho.charts.shape.BubblePlotObject;
import com.zoho.charts.shape.DataAbstractShape;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LineAreaPlotObject;
import com.zoho.charts.shape.LineShape;
import com.zoho.charts.shape.MariMekkoPlotObject;
import com.zoho.charts.shape.PackedBubblePlotObject;
import com.zoho.charts.shape.RadarPlotObject;
import com.zoho.charts.shape.ScatterPlotObject;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.WaterFallPlotObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no instance members; all state lives in the ZChart passed to each static method, chiefly its
 * touch flag, deletedList, plot objects, axis objects and data visibility flags.
 */
public abstract class CommonHelper {

    /**
     * Builds a fade for many shapes at once: each shape's current fill and stroke alpha become its
     * target, with 0 as the base. At animated value v, alpha = 0 + target * v, so with start 0 and
     * end 1 the shapes fade up to the alpha they had when this was called, and with 1 to 0 they
     * fade out. For example, a shape with fill alpha 200 gets 100 at v = 0.5. The list must hold
     * AbstractShape instances, because the raw list is cast without a check.
     */
    public static ValueAnimator getInterpolateAlphaAnimation(List shapes, ZChart chart, float start, float end) {
        chart.stopScroll();
        // The alphas are captured here, before any update runs, because the update listener
        // overwrites them every frame; reading them inside the listener would compound the scaling
        // frame after frame.
        Map<AbstractShape, Integer[]> fillAlphaRange = new HashMap<>(), strokeAlphaRange = new HashMap<>();
        for (AbstractShape shape : (List<AbstractShape>) shapes) {
            fillAlphaRange.put(shape, new Integer[]{0, shape.getAlpha()});
            strokeAlphaRange.put(shape, new Integer[]{0, shape.getStrokeAlpha()});
        }
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                for (AbstractShape shape : (List<AbstractShape>) shapes) {
                    Integer[] alphaRange = fillAlphaRange.get(shape);
                    // The int cast truncates toward zero, so a target of 255 at v = 0.999 gives
                    // 254, and full alpha is reached only when v is exactly 1.
                    int alphaFill = alphaRange[0] + (int) ((alphaRange[1] - alphaRange[0]) * animatedValue);
                    shape.setAlpha(alphaFill);
                    alphaRange = strokeAlphaRange.get(shape);
                    int alphaStroke = alphaRange[0] + (int) ((alphaRange[1] - alphaRange[0]) * animatedValue);
                    shape.setStrokeAlpha(alphaStroke);
                }
                // One redraw per frame after all shapes are updated, rather than one per shape.
                chart.invalidate();
            }
        });
        return animator;
    }

    /**
     * Animates one shape's alpha between two absolute values. Fill and stroke both receive the
     * same number each frame, so a stroke alpha that differed from the fill alpha before the call
     * is replaced. For example, start 0 and end 255 ends with both at 255.
     */
    public static ValueAnimator getInterpolateAlphaAnimation(AbstractShape shape, ZChart chart, int start, int end) {
        chart.stopScroll();
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                shape.setAlpha(alpha);
                shape.setStrokeAlpha(alpha);
                chart.invalidate();
            }
        });
        return animator;
    }

    /**
     * Returns the content-area center as reported by the viewport handler, with no adjustment for
     * rotation.
     */
    public static MPPointF getCenterOffsets(ZChart chart) {
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        return viewPortHandler.getContentCenter();
    }

    /**
     * Converts a point into coordinates relative to the content origin. The horizontal origin is
     * the viewport's left offset and the vertical one is the content top; on a rotated chart both
     * the point's coordinates and the two origins are exchanged.
     */
    public static MPPointF getTrans(ZChart chart, float x, float y) {
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();

        float left = viewPortHandler.offsetLeft(), top = viewPortHandler.contentTop();
        if (chart.isRotated()) {
            // swap x and y for rotated charts
            float offset = x + y;
            // Exchanges x and y without a temporary: with x = 3 and y = 5, offset = 8, y becomes 8
            // - 5 = 3, and x becomes 8 - 3 = 5.
            y = offset - y;
            x = offset - y;
            left = viewPortHandler.contentTop();
            top = viewPortHandler.offsetLeft();
        }

        // Continuing the example with offsetLeft 10 and contentTop 20 on a rotated chart, left
        // becomes 20 and top becomes 10, so the result is (5 - 20, 3 - 10) = (-15, -7).
        return MPPointF.getInstance(x - left, y - top);
    }

    /**
     * Entry point for the animated removal of whole data sets. Phase one plays the removal
     * animators for half the duration; its end listener starts phase two,
     * disableDataSetsAndAnimateExisting, with the other half. For example, 600 ms is split into
     * 300 and 300, while an odd 601 becomes 300 and 300 through integer division.
     */
    public static void removeDataSets(ZChart chart, List<BaseDataSet> datasets, long duration) {
        // A disabled touch state doubles as the busy flag, since every animated path here turns
        // touch off and turns it back on only in end listeners. A call made while a chain runs, or
        // while touch is switched off for any other reason, does nothing.
        if (!chart.isTouchEnabled()) {
            return;
        }

        for (BaseDataSet dataset : datasets) {
            // If any data set in the list has one of these three types, the entire list, including
            // sets of other types, goes to the chart's own removeDataSets, and none of the steps
            // below run.
            if (dataset.chartType == ZChart.ChartType.WORD_CLOUD || dataset.chartType == ZChart.ChartType.BUBBLE_PIE || dataset.chartType == ZChart.ChartType.PACKED_BUBBLE) {
                chart.removeDataSets((java.util.List) datasets, duration);
                return;
            }
        }

        chart.setTouchEnabled(false);
        chart.stopScroll();
        // Label shapes of box plot and bar range plots are switched off for the duration of the
        // chain; doAnimEndSteps turns them back on in the final end listener.
        doAnimStartSteps(chart);
        // Groups the given data sets by chart type, so that each group can be routed to the helper
        // that owns that plot type.
        Map<ZChart.ChartType, List> chartTypeShapeMap = chart.getData().getChartTypeDataSetMap((java.util.List) datasets);

        List deletedList = new ArrayList();
        deletedList.addAll(datasets);
        // The newest removal group is placed at the front. addDataSets later calls remove on this
        // list with a new list that holds the sets it is given.
        chart.deletedList.add(0, deletedList);

        // Half the duration goes to this phase and the other half to realigning the surviving
        // shapes in phase two.
        AnimatorSet removeAnimatorSet = getAnimatorSetForRemovedSets(chart, chartTypeShapeMap, duration / 2);
        // If no helper contributed an animator, a plain redraw animator is added so the set still
        // runs and its end listener still starts phase two.
        if (removeAnimatorSet.getChildAnimations().isEmpty()) {
            removeAnimatorSet.play(getInvalidateAnimator(chart));
        }
        removeAnimatorSet.start();
        removeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Touch is turned on only for a moment: disableDataSetsAndAnimateExisting turns it
                // off again before it starts its own animators.
                chart.setTouchEnabled(true);
                disableDataSetsAndAnimateExisting(chart, datasets, duration / 2);
            }
        });
    }

    /**
     * Counterpart of removeDataSets for individual entries, with the same two phases, the same
     * half-and-half split of the duration and the same touch guard.
     */
    public static void removeEntries(ZChart chart, List<Entry> entries, long duration) {
        if (!chart.isTouchEnabled()) {
            return;
        }

        for (Entry entry : entries) {
            // An entry with no owning data set is skipped by this type check but stays in the list
            // that is passed on below.
            BaseDataSet dataSet = chart.getData().getDataSetForEntry(entry);
            if (dataSet == null) {
                continue;
            }
            // Funnel entries also go to the chart's own method here, which the data set path does
            // not do. As above, one matching entry routes the entire list.
            if (dataSet.chartType == ZChart.ChartType.FUNNEL || dataSet.chartType == ZChart.ChartType.BUBBLE_PIE || dataSet.chartType == ZChart.ChartType.WORD_CLOUD || dataSet.chartType == ZChart.ChartType.PACKED_BUBBLE) {
                chart.removeEntries(entries, duration);
                return;
            }
        }

        chart.setTouchEnabled(false);
        chart.stopScroll();
        doAnimStartSteps(chart);
        Map<ZChart.ChartType, List> chartTypeEntryMap = chart.getData().getChartTypeEntryMap(entries);
        List deletedList = new ArrayList();
        deletedList.addAll(entries);
        // The removed entries are recorded as one group at the front of deletedList, as the data
        // set path does.
        chart.deletedList.add(0, deletedList);

        AnimatorSet removeAnimatorSet = getAnimatorSetForRemovedEntries(chart, chartTypeEntryMap, duration / 2);
        if (removeAnimatorSet.getChildAnimations().isEmpty()) {
            removeAnimatorSet.play(getInvalidateAnimator(chart));
        }
        removeAnimatorSet.start();
        removeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                chart.setTouchEnabled(true);
                disableEntriesAndAnimateExisting(chart, entries, duration / 2);
            }
        });
    }

    /**
     * Collects removal animators from the helper for each plot family: bar, waterfall and
     * marimekko; line, area and area range; bubble and scatter; and box plot and bar range. Chart
     * types outside these groups add nothing. AnimatorSet.setDuration then applies the given
     * duration to every child.
     */
    private static AnimatorSet getAnimatorSetForRemovedSets(ZChart chart, Map<ZChart.ChartType, List> chartTypeShapeMap, long duration) {
        List<Animator> removeAnimationList = new ArrayList<>();
        Set<ZChart.ChartType> chartTypes = chartTypeShapeMap.keySet();
        for (ZChart.ChartType chartType : chartTypes) {
            if (chartType == ZChart.ChartType.BAR || chartType == ZChart.ChartType.WATERFALL || chartType == ZChart.ChartType.MARIMEKKO) {
                removeAnimationList.addAll(BarHelper.getBarSeriesRemovalAnimatorList(chart, chartTypeShapeMap.get(chartType), chartType));
            } else if (chartType == ZChart.ChartType.LINE || chartType == ZChart.ChartType.AREA || chartType == ZChart.ChartType.AREA_RANGE) {
                removeAnimationList.addAll(LineAreaHelper.getLineSeriesRemovalAnimatorList(chart, chartTypeShapeMap.get(chartType), chartType));
            } else if (chartType == ZChart.ChartType.BUBBLE || chartType == ZChart.ChartType.SCATTER) {
                removeAnimationList.addAll(ScatterBubbleHelper.getScatterBubbleRemovalAnimatorList(chart, chartTypeShapeMap.get(chartType), chartType));
            } else if (chartType == ZChart.ChartType.BOXPLOT || chartType == ZChart.ChartType.BAR_RANGE) {
                removeAnimationList.addAll(BoxPlotHelper.getBarSeriesRemovalAnimatorList(chart, chartTypeShapeMap.get(chartType), chartType));
            }
        }
        // The FunnelHelper dummy animator is appended only when at least one real animator exists,
        // so an empty result stays empty and the caller can detect that.
        if (removeAnimationList.size() > 0) {
            removeAnimationList.add(FunnelHelper.getDummyAnimator(chart));
        }
        AnimatorSet removeAnimatorSet = new AnimatorSet();
        removeAnimatorSet.playTogether(removeAnimationList);
        removeAnimatorSet.setDuration(duration);
        return removeAnimatorSet;
    }

    /**
     * Entry-level version of the removal dispatch. Unlike the data set version it includes radar
     * and leaves out bar range.
     */
    private static AnimatorSet getAnimatorSetForRemovedEntries(ZChart chart, Map<ZChart.ChartType, List> chartTypeEntryMap, long duration) {
        List<Animator> removeAnimationList = new ArrayList<>();
        Set<ZChart.ChartType> chartTypes = chartTypeEntryMap.keySet();
        for (ZChart.ChartType chartType : chartTypes) {
            if (chartType == ZChart.ChartType.BAR || chartType == ZChart.ChartType.WATERFALL || chartType == ZChart.ChartType.MARIMEKKO) {
                removeAnimationList.addAll(BarHelper.getBarEntriesRemoveAnimatorList(chart, chartTypeEntryMap.get(chartType), chartType));
            } else if (chartType == ZChart.ChartType.LINE || chartType == ZChart.ChartType.AREA || chartType == ZChart.ChartType.AREA_RANGE) {
                removeAnimationList.addAll(LineAreaHelper.getLineEntriesRemovalAnimatorList(chart, chartTypeEntryMap.get(chartType), chartType));
            } else if (chartType == ZChart.ChartType.RADAR) {
                removeAnimationList.addAll(RadarHelper.getLineEntriesRemovalAnimatorList(chart, chartTypeEntryMap.get(chartType)));
            } else if (chartType == ZChart.ChartType.BUBBLE || chartType == ZChart.ChartType.SCATTER) {
                removeAnimationList.addAll(ScatterBubbleHelper.getScatterBubbleEntriesRemoveAnimatorList(chart, chartTypeEntryMap.get(chartType), chartType));
            } else if (chartType == ZChart.ChartType.BOXPLOT) {
                removeAnimationList.addAll(BoxPlotHelper.getBarEntriesRemoveAnimatorList(chart, chartTypeEntryMap.get(chartType), chartType));
            }
        }
        // The dummy animator is appended whether or not any helper produced an animator.
        removeAnimationList.add(FunnelHelper.getDummyAnimator(chart));
        AnimatorSet removeAnimatorSet = new AnimatorSet();
        removeAnimatorSet.playTogether(removeAnimationList);
        removeAnimatorSet.setDuration(duration);
        return removeAnimatorSet;
    }

    /**
     * Phase two of a data set removal. It disables the shapes of the removed sets, marks the sets
     * invisible, snapshots the current shapes, axis shapes and x-axis range, recomputes the chart,
     * and then animates everything from the snapshots to the recomputed layout. The snapshots have
     * to be taken before notifyDataSetChanged; taken afterwards, old and new positions would be
     * the same and nothing would move.
     */
    private static void disableDataSetsAndAnimateExisting(ZChart chart, List<BaseDataSet> datasets, long duration) {
        Map<ZChart.ChartType, List> chartTypeDataSetListMap = chart.getData().getChartTypeDataSetMap((java.util.List) datasets);

        // disableMode true is passed to the per-type helpers for the sets being hidden.
        removeOrDisableShapesDataSet(chart, chartTypeDataSetListMap, true);

        chart.setTouchEnabled(false);

        List<BaseDataSet> visibleBoxPlotDataSetList = new ArrayList<>();
        boolean hasBoxPlot = false;
        for (BaseDataSet dataSet : datasets) {
            // Only BOXPLOT sets raise the flag here, whereas the add path also counts BAR_RANGE.
            if (dataSet.chartType == ZChart.ChartType.BOXPLOT) {
                visibleBoxPlotDataSetList.add(dataSet);
                hasBoxPlot = true;
            }
            ((DataSet) dataSet).setVisible(false);
        }

        List<BaseDataSet> visibleDataSets = new ArrayList<>();
        // This pass runs after the loop above, so the sets being removed are already invisible and
        // only the survivors are collected.
        for (BaseDataSet dataSet : chart.getData().getDataSets()) {
            if (dataSet.isVisible()) {
                visibleDataSets.add(dataSet);
            }
        }

        Map<ZChart.ChartType, List> updatedChartTypeDataSetListMap = chart.getData().getChartTypeDataSetMap((java.util.List) visibleDataSets);
        Map<ZChart.ChartType, List> oldChartTypeShapeMap = prepareChartTypeToShapeMap(chart);
        Map<AxisObject, Map<String, TextShape>> oldTickShapeMap = prepareTickShapeMap(chart);
        Map<AxisObject, Map<String, LineShape>> oldGridLineShapeMap = prepareGridLineShape(chart);
        List<LineShape> oldAxisLineShape = prepareAxisLineShapes(chart);
        // Captures the x-axis range as it is drawn now, before the recompute changes it; the
        // scatter and bubble align helpers receive it as their starting range.
        double animatedXMin = chart.getXAxis().getCurrentAxisMin();
        double animatedXMax = chart.getXAxis().getCurrentAxisMax();

        // The chart is recomputed unless a box plot set is being hidden while other sets remain
        // visible. Hiding a lone bar set recomputes; hiding a box plot set next to a visible line
        // set does not.
        if (!hasBoxPlot || visibleDataSets.isEmpty()) {
            chart.notifyDataSetChanged(false);
        }

        // Only chart types that still have visible sets get align animators, and the shapes for
        // each type are looked up from the pre-recompute snapshot.
        AnimatorSet animatorSet = getAnimatorSetForAlignSets(chart, updatedChartTypeDataSetListMap, oldChartTypeShapeMap, duration, true, animatedXMin, animatedXMax);
        AnimatorSet tickShapeAnimatorSet = getAnimatorSetForAlignTickEntries(chart, oldTickShapeMap, duration);
        AnimatorSet gridShapeAnimatorSet = getAnimatorSetForAlignGridEntries(chart, oldGridLineShapeMap, duration);
        AnimatorSet axisLineAnimatorSet = getAnimatorSetForAlignAxisLine(chart, oldAxisLineShape, duration);

        // If no align animator exists, the redraw animator keeps the set running so that its end
        // listener fires.
        if (animatorSet.getChildAnimations().isEmpty()) {
            animatorSet.play(getInvalidateAnimator(chart));
        }

        // The tick, grid and axis line sets are attached to the main set so the same end listener
        // covers them.
        animatorSet.playTogether(tickShapeAnimatorSet);
        animatorSet.playTogether(gridShapeAnimatorSet);
        animatorSet.playTogether(axisLineAnimatorSet);
        animatorSet.start();
        // The end of this phase ends the removal chain: touch comes back, component labels are
        // shown again, and the listener is told which data sets were deleted, with true marking a
        // data set operation.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                chart.setTouchEnabled(true);
                doAnimEndSteps(chart);
                if (chart.getChartActionListener() != null) {
                    chart.getChartActionListener().onEntryDeleted(chart, null, (java.util.List) datasets, true);
                }
            }
        });
    }

    /**
     * Phase two of an entry removal. It follows the same snapshot, recompute and realign order as
     * the data set version, but it flips each entry's isVisible field instead of a data set flag.
     */
    private static void disableEntriesAndAnimateExisting(ZChart chart, List<Entry> entries, long duration) {
        Map<ZChart.ChartType, List> chartTypeEntryMap = chart.getData().getChartTypeEntryMap(entries);

        // Entry shapes are disabled before the entries are marked invisible.
        removeOrDisableShapesEntry(chart, chartTypeEntryMap, true);

        chart.setTouchEnabled(false);
        for (Entry entry : entries) {
            entry.isVisible = false;
        }
        Map<ZChart.ChartType, List> oldChartTypeShapeMap = prepareChartTypeToShapeMap(chart);
        Map<AxisObject, Map<String, TextShape>> oldTickShapeMap = prepareTickShapeMap(chart);
        Map<AxisObject, Map<String, LineShape>> oldGridLineShapeMap = prepareGridLineShape(chart);
        List<LineShape> oldAxisLineShape = prepareAxisLineShapes(chart);
        double animatedXMin = chart.getXAxis().getCurrentAxisMin();
        double animatedXMax = chart.getXAxis().getCurrentAxisMax();
        // Any box plot entry among those removed skips the recompute, whatever other chart types
        // are present.
        if (!chartTypeEntryMap.containsKey(ZChart.ChartType.BOXPLOT)) {
            chart.notifyDataSetChanged(false);
        }

        // Unlike the data set path, the type map here holds the removed entries themselves, not
        // the surviving sets.
        AnimatorSet animatorSet = getAnimatorSetForAlignEntries(chart, chartTypeEntryMap, oldChartTypeShapeMap, duration, true, animatedXMin, animatedXMax);
        AnimatorSet tickShapeAnimatorSet = getAnimatorSetForAlignTickEntries(chart, oldTickShapeMap, duration);
        AnimatorSet gridShapeAnimatorSet = getAnimatorSetForAlignGridEntries(chart, oldGridLineShapeMap, duration);
        AnimatorSet axisLineAnimatorSet = getAnimatorSetForAlignAxisLine(chart, oldAxisLineShape, duration);

        if (animatorSet.getChildAnimations().isEmpty()) {
            animatorSet.play(getInvalidateAnimator(chart));
        }

        animatorSet.playTogether(tickShapeAnimatorSet);
        animatorSet.playTogether(gridShapeAnimatorSet);
        animatorSet.playTogether(axisLineAnimatorSet);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                chart.setTouchEnabled(true);
                doAnimEndSteps(chart);
                if (chart.getChartActionListener() != null) {
                    // Entry deletions are reported with the entry list, a null set list and false.
                    chart.getChartActionListener().onEntryDeleted(chart, entries, null, false);
                }
            }
        });
    }

    /**
     * Routes the shapes of whole data sets to the helper for their plot family, where disableMode
     * is true when sets are hidden and false when they are shown again. Box plot and bar range
     * also have their whiskers and medians handled. Chart types outside the four groups are left
     * untouched.
     */
    private static void removeOrDisableShapesDataSet(ZChart chart, Map<ZChart.ChartType, List> chartTypeDataSetListMap, boolean disableMode) {
        Set<ZChart.ChartType> chartTypes = chartTypeDataSetListMap.keySet();
        for (ZChart.ChartType chartType : chartTypes) {
            if (chartType == ZChart.ChartType.BAR || chartType == ZChart.ChartType.WATERFALL || chartType == ZChart.ChartType.MARIMEKKO) {
                BarHelper.removeOrDisableBarShapesForDataSet(chart, chartTypeDataSetListMap.get(chartType), disableMode, chartType);
            } else if (chartType == ZChart.ChartType.LINE || chartType == ZChart.ChartType.AREA || chartType == ZChart.ChartType.AREA_RANGE) {
                LineAreaHelper.removeOrDisableLineShapes(chart, chartTypeDataSetListMap.get(chartType), chartType, disableMode);
            } else if (chartType == ZChart.ChartType.SCATTER || chartType == ZChart.ChartType.BUBBLE) {
                ScatterBubbleHelper.removeOrDisablePointShapesForDataSet(chart, chartTypeDataSetListMap.get(chartType), chartType, disableMode);
            } else if (chartType == ZChart.ChartType.BOXPLOT || chartType == ZChart.ChartType.BAR_RANGE) {
                BoxPlotHelper.removeOrDisableBarShapesForDataSet(chart, chartTypeDataSetListMap.get(chartType), disableMode, chartType);
                BoxPlotHelper.removeOrDisableWhiskersAndMedianForDataSet(chart, chartTypeDataSetListMap.get(chartType), disableMode);
            }
        }
    }

    /**
     * Entry-level shape dispatch, which covers only bar-like, scatter or bubble, and box plot
     * entries. Line, area and radar entries have no shapes changed here; their motion comes from
     * the align and addition animators.
     */
    private static void removeOrDisableShapesEntry(ZChart chart, Map<ZChart.ChartType, List> chartTypeEntryMap, boolean disableMode) {
        Set<ZChart.ChartType> chartTypes = chartTypeEntryMap.keySet();
        for (ZChart.ChartType chartType : chartTypes) {
            if (chartType == ZChart.ChartType.BAR || chartType == ZChart.ChartType.WATERFALL || chartType == ZChart.ChartType.MARIMEKKO) {
                BarHelper.removeOrDisableBarShapesForEntry(chart, chartTypeEntryMap.get(chartType), chartType, disableMode);
            } else if (chartType == ZChart.ChartType.SCATTER || chartType == ZChart.ChartType.BUBBLE) {
                ScatterBubbleHelper.removeOrDisablePointShapesForEntry(chart, chartTypeEntryMap.get(chartType), chartType, disableMode);
            } else if (chartType == ZChart.ChartType.BOXPLOT) {
                BoxPlotHelper.removeOrDisableBarShapesForEntry(chart, chartTypeEntryMap.get(chartType), chartType, disableMode);
                BoxPlotHelper.removeOrDisableWhiskersAndMedianForEntry(chart, chartTypeEntryMap.get(chartType), disableMode);
            }
        }
    }

    /**
     * Builds a map from each chart type present on the chart to the shape list of that type's
     * series. Each cast must match the plot object class registered for the type. Types not
     * listed, such as funnel or word cloud, get no entry, so get returns null for them.
     */
    private static Map<ZChart.ChartType, List> prepareChartTypeToShapeMap(ZChart chart) {
        Map<ZChart.ChartType, List> chartTypeShapeListMap = new HashMap<>();
        Set<ZChart.ChartType> chartTypes = chart.getPlotObjects().keySet();
        for (ZChart.ChartType type : chartTypes) {
            IPlotObject plotObject = chart.getPlotObjects().get(type);

            if (type == ZChart.ChartType.BAR) {
                chartTypeShapeListMap.put(type, ((BarPlotObject) plotObject).getBarSeries().getShapeList());
            } else if (type == ZChart.ChartType.LINE || type == ZChart.ChartType.AREA) {
                chartTypeShapeListMap.put(type, ((LineAreaPlotObject) plotObject).getLineSeries().getShapeList());
            } else if (type == ZChart.ChartType.AREA_RANGE) {
                chartTypeShapeListMap.put(type, ((AreaRangePlotObject) plotObject).getAreaRangeSeries().getShapeList());
            } else if (type == ZChart.ChartType.RADAR) {
                chartTypeShapeListMap.put(type, ((RadarPlotObject) plotObject).getRadarSeries().getShapeList());
            } else if (type == ZChart.ChartType.BUBBLE) {
                chartTypeShapeListMap.put(type, ((BubblePlotObject) plotObject).getBubbleSeries().getShapeList());
            } else if (type == ZChart.ChartType.SCATTER) {
                chartTypeShapeListMap.put(type, ((ScatterPlotObject) plotObject).getScatterSeries().getShapeList());
            } else if (type == ZChart.ChartType.PACKED_BUBBLE) {
                chartTypeShapeListMap.put(type, ((PackedBubblePlotObject) plotObject).getPackedBubbleSeries().getShapeList());
            } else if (type == ZChart.ChartType.BUBBLE_PIE) {
                chartTypeShapeListMap.put(type, ((BubblePiePlotObject) plotObject).getBubblePieSeries().getShapeList());
            } else if (type == ZChart.ChartType.WATERFALL) {
                chartTypeShapeListMap.put(type, ((WaterFallPlotObject) plotObject).getWaterFallSeries().getShapeList());
            } else if (type == ZChart.ChartType.BOXPLOT) {
                chartTypeShapeListMap.put(type, ((BoxPlotObject) plotObject).getBoxPlotSeries().getShapeList());
            } else if (type == ZChart.ChartType.BAR_RANGE) {
                chartTypeShapeListMap.put(type, ((BarRangePlotObject) plotObject).getBarRangePlotSeries().getShapeList());
            } else if (type == ZChart.ChartType.MARIMEKKO) {
                chartTypeShapeListMap.put(type, ((MariMekkoPlotObject) plotObject).getMariMekkoSeries().getShapeList());
            }
        }
        return chartTypeShapeListMap;
    }

    /**
     * Builds the animators that move the shapes of still-visible series from their snapshot
     * positions to the recomputed ones. The keys of the data set map decide which chart types take
     * part. Only the bar and box plot helpers receive disableMode, and only the scatter and bubble
     * helper receives the captured x range.
     */
    private static AnimatorSet getAnimatorSetForAlignSets(ZChart chart, Map<ZChart.ChartType, List> chartTypeDataSetListMap, Map<ZChart.ChartType, List> chartTypeShapeMap, long duration, boolean disableMode, double animatedXMin, double animatedXMax) {
        List<Animator> removeAnimationList = new ArrayList<>();
        Set<ZChart.ChartType> chartTypes = chartTypeDataSetListMap.keySet();
        for (ZChart.ChartType chartType : chartTypes) {
            List<BaseDataSet> dataSetList = chartTypeDataSetListMap.get(chartType);
            List shapeList = chartTypeShapeMap.get(chartType);
            if (chartType == ZChart.ChartType.BAR || chartType == ZChart.ChartType.WATERFALL || chartType == ZChart.ChartType.MARIMEKKO) {
                removeAnimationList.addAll(BarHelper.getBarSeriesAlignAnimatorListForSet(chart, dataSetList, shapeList, chartType, duration, disableMode));
            } else if (chartType == ZChart.ChartType.LINE || chartType == ZChart.ChartType.AREA || chartType == ZChart.ChartType.AREA_RANGE) {
                removeAnimationList.addAll(LineAreaHelper.getLineSeriesAlignAnimatorListForSet(chart, dataSetList, chartType, shapeList, duration));
            } else if (chartType == ZChart.ChartType.BUBBLE || chartType == ZChart.ChartType.SCATTER) {
                removeAnimationList.addAll(ScatterBubbleHelper.getScatterBubbleSeriesAlignAnimatorList(chart, shapeList, duration, chartType, animatedXMin, animatedXMax));
            } else if (chartType == ZChart.ChartType.BOXPLOT || chartType == ZChart.ChartType.BAR_RANGE) {
                removeAnimationList.addAll(BoxPlotHelper.getBarSeriesAlignAnimatorListForSet(chart, (java.util.List) dataSetList, shapeList, chartType, duration, disableMode));
            }
        }
        // The dummy animator is added only alongside real animators, so callers can still test for
        // an empty set.
        if (removeAnimationList.size() > 0) {
            removeAnimationList.add(FunnelHelper.getDummyAnimator(chart));
        }
        AnimatorSet removeAnimatorSet = new AnimatorSet();
        removeAnimatorSet.playTogether(removeAnimationList);
        removeAnimatorSet.setDuration(duration);
        return removeAnimatorSet;
    }

    /**
     * Entry-level align dispatch. For line, area and radar, disableMode selects between the
     * removal align animators (true) and the addition animators (false); the other families use
     * one helper for both directions.
     */
    private static AnimatorSet getAnimatorSetForAlignEntries(ZChart chart, Map<ZChart.ChartType, List> chartTypeEntryMap, Map<ZChart.ChartType, List> chartTypeShapeMap, long duration, boolean disableMode, double animatedXMin, double animatedXMax) {
        List<Animator> removeAnimationList = new ArrayList<>();
        Set<ZChart.ChartType> chartTypes = chartTypeEntryMap.keySet();
        for (ZChart.ChartType chartType : chartTypes) {
            List<Entry> entries = chartTypeEntryMap.get(chartType);
            List shapeList = chartTypeShapeMap.get(chartType);
            if (chartType == ZChart.ChartType.BAR || chartType == ZChart.ChartType.WATERFALL || chartType == ZChart.ChartType.MARIMEKKO) {
                removeAnimationList.addAll(BarHelper.getBarSeriesAlignAnimatorListForEntry(chart, entries, shapeList, chartType, duration, disableMode));
            } else if (chartType == ZChart.ChartType.LINE || chartType == ZChart.ChartType.AREA || chartType == ZChart.ChartType.AREA_RANGE) {
                if (disableMode) {
                    removeAnimationList.addAll(LineAreaHelper.getLineSeriesAlignAnimatorListForEntry(chart, entries, chartType, shapeList, duration));
                } else {
                    removeAnimationList.addAll(LineAreaHelper.getLineEntriesAdditionAnimatorList(chart, entries, chartType, shapeList, duration));
                }
            } else if (chartType == ZChart.ChartType.RADAR) {
                if (disableMode) {
                    removeAnimationList.addAll(RadarHelper.getLineSeriesAlignAnimatorListForEntry(chart, entries, shapeList, duration));
                } else {
                    removeAnimationList.addAll(RadarHelper.getLineEntriesAdditionAnimatorList(chart, entries, shapeList, duration));
                }
            } else if (chartType == ZChart.ChartType.BUBBLE || chartType == ZChart.ChartType.SCATTER) {
                removeAnimationList.addAll(ScatterBubbleHelper.getScatterBubbleSeriesAlignAnimatorList(chart, shapeList, duration, chartType, animatedXMin, animatedXMax));
            } else if (chartType == ZChart.ChartType.BOXPLOT) {
                removeAnimationList.addAll(BoxPlotHelper.getBarSeriesAlignAnimatorListForEntry(chart, entries, shapeList, chartType, duration, disableMode));
            }
        }
        if (removeAnimationList.size() > 0) {
            removeAnimationList.add(FunnelHelper.getDummyAnimator(chart));
        }
        AnimatorSet removeAnimatorSet = new AnimatorSet();
        removeAnimatorSet.playTogether(removeAnimationList);
        removeAnimatorSet.setDuration(duration);
        return removeAnimatorSet;
    }

    /**
     * Entry point for animated re-showing of data sets. After the same touch guard and type
     * delegation as removeDataSets, it drops the matching group from deletedList and goes straight
     * to the enable phase, with no separate removal-style phase first.
     */
    public static void addDataSets(ZChart chart, List<BaseDataSet> datasets, long duration) {
        if (!chart.isTouchEnabled()) {
            return;
        }
        for (BaseDataSet dataset : datasets) {
            if (dataset.chartType == ZChart.ChartType.WORD_CLOUD || dataset.chartType == ZChart.ChartType.BUBBLE_PIE || dataset.chartType == ZChart.ChartType.PACKED_BUBBLE) {
                chart.addDataSets((java.util.List) datasets, duration);
                return;
            }
        }
        chart.setTouchEnabled(false);
        chart.stopScroll();
        doAnimStartSteps(chart);
        List dataSetList = new ArrayList();
        dataSetList.addAll(datasets);

        // Builds a new list with the given sets, in their given order, and asks deletedList to
        // remove it.
        chart.deletedList.remove(dataSetList);
        enableDataSetsAndAnimateExisting(chart, datasets, duration);
    }

    /**
     * Entry-level counterpart of addDataSets, including funnel in the delegated types, as
     * removeEntries does.
     */
    public static void addEntries(ZChart chart, List<Entry> entries, long duration) {
        if (!chart.isTouchEnabled()) {
            return;
        }

        for (Entry entry : entries) {
            BaseDataSet dataSet = chart.getData().getDataSetForEntry(entry);
            if (dataSet == null) {
                continue;
            }
            if (dataSet.chartType == ZChart.ChartType.FUNNEL || dataSet.chartType == ZChart.ChartType.BUBBLE_PIE || dataSet.chartType == ZChart.ChartType.WORD_CLOUD || dataSet.chartType == ZChart.ChartType.PACKED_BUBBLE) {
                chart.addEntries(entries, duration);
                return;
            }
        }

        chart.stopScroll();
        chart.setTouchEnabled(false);
        doAnimStartSteps(chart);
        List entryList = new ArrayList();
        entryList.addAll(entries);

        // Removes the entry group from deletedList in the same way as addDataSets.
        chart.deletedList.remove(entryList);
        enableEntriesAndAnimateExisting(chart, entries, duration);
    }

    /**
     * First phase of showing data sets. It realigns the sets already on screen to make room while
     * the new sets' shapes are re-enabled, and when that ends it starts includeDataSetsAnimation
     * to bring the new shapes in.
     */
    private static void enableDataSetsAndAnimateExisting(ZChart chart, List<BaseDataSet> datasets, long duration) {
        List<BaseDataSet> visibleDataSets = new ArrayList<>();
        List<BaseDataSet> visibleBoxPlotDataSetList = new ArrayList<>();
        // The visible list is collected before the new sets are made visible, so the align map
        // below covers only the sets that were already shown.
        for (BaseDataSet dataSet : chart.getData().getDataSets()) {
            if (dataSet.isVisible()) {
                visibleDataSets.add(dataSet);
            }
        }
        chart.setTouchEnabled(false);
        Map<ZChart.ChartType, List> updatedChartTypeDataSetListMap = chart.getData().getChartTypeDataSetMap((java.util.List) visibleDataSets);
        // Snapshots of series, tick, grid and axis shapes are taken before visibility changes and
        // before the recompute, so the align animators have starting positions.
        Map<ZChart.ChartType, List> oldChartTypeShapeMap = prepareChartTypeToShapeMap(chart);
        Map<AxisObject, Map<String, TextShape>> oldTickShapeMap = prepareTickShapeMap(chart);
        Map<AxisObject, Map<String, LineShape>> oldGridLineShapeMap = prepareGridLineShape(chart);
        List<LineShape> oldAxisLineShape = prepareAxisLineShapes(chart);
        for (BaseDataSet dataSet : datasets) {
            ((DataSet) dataSet).setVisible(true);
            // Both BOXPLOT and BAR_RANGE count here, whereas the removal path flags only BOXPLOT.
            if (dataSet.chartType == ZChart.ChartType.BOXPLOT || dataSet.chartType == ZChart.ChartType.BAR_RANGE) {
                visibleBoxPlotDataSetList.add(dataSet);
            }
        }
        double animatedXMin = chart.getXAxis().getCurrentAxisMin();
        double animatedXMax = chart.getXAxis().getCurrentAxisMax();
        // The chart is recomputed unless a box plot or bar range set is being added while some
        // sets were already visible. With nothing visible before, it always recomputes.
        if (visibleBoxPlotDataSetList.size() == 0 || visibleDataSets.isEmpty()) {
            chart.notifyDataSetChanged(false);
        }
        // Shape alignment gets half the duration; the tick, grid and axis line sets receive the
        // full value, and the remaining half is passed to the include phase.
        AnimatorSet animatorSet = getAnimatorSetForAlignSets(chart, updatedChartTypeDataSetListMap, oldChartTypeShapeMap, duration / 2, false, animatedXMin, animatedXMax);
        AnimatorSet tickShapeAnimatorSet = getAnimatorSetForAlignTickEntries(chart, oldTickShapeMap, duration);
        AnimatorSet gridShapeAnimatorSet = getAnimatorSetForAlignGridEntries(chart, oldGridLineShapeMap, duration);
        AnimatorSet axisLineAnimatorSet = getAnimatorSetForAlignAxisLine(chart, oldAxisLineShape, duration);
        if (animatorSet.getChildAnimations().isEmpty()) {
            animatorSet.play(getInvalidateAnimator(chart));
        }
        // The added sets' shapes are re-enabled only after the align animators are built, so that
        // building them still sees the old state.
        removeOrDisableShapesDataSet(chart, chart.getData().getChartTypeDataSetMap((java.util.List) datasets), false);
        animatorSet.playTogether(tickShapeAnimatorSet);
        animatorSet.playTogether(gridShapeAnimatorSet);
        animatorSet.playTogether(axisLineAnimatorSet);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                chart.setTouchEnabled(true);
                // oldChartTypeShapeMap is passed on so the include helpers for bar and box plot
                // can compare against the shapes from before the addition.
                includeDataSetsAnimation(chart, datasets, oldChartTypeShapeMap, duration / 2);
            }
        });
    }

    /**
     * Entry-level version of the enable phase, using the same order: disable touch, snapshot, set
     * isVisible true, recompute, build the align animators, re-enable shapes, then include.
     */
    private static void enableEntriesAndAnimateExisting(ZChart chart, List<Entry> entries, long duration) {
        chart.setTouchEnabled(false);
        Map<ZChart.ChartType, List> chartTypeEntryMap = chart.getData().getChartTypeEntryMap(entries);
        Map<ZChart.ChartType, List> oldChartTypeShapeMap = prepareChartTypeToShapeMap(chart);
        Map<AxisObject, Map<String, TextShape>> oldTickShapeMap = prepareTickShapeMap(chart);
        Map<AxisObject, Map<String, LineShape>> oldGridLineShapeMap = prepareGridLineShape(chart);
        List<LineShape> oldAxisLineShape = prepareAxisLineShapes(chart);
        for (Entry entry : entries) {
            entry.isVisible = true;
        }
        double animatedXMin = chart.getXAxis().getCurrentAxisMin();
        double animatedXMax = chart.getXAxis().getCurrentAxisMax();
        // As in removal, the presence of any box plot entry skips the recompute.
        if (!chartTypeEntryMap.containsKey(ZChart.ChartType.BOXPLOT)) {
            chart.notifyDataSetChanged(false);
        }
        // disableMode false makes the line, area and radar helpers build addition animators
        // instead of removal align animators.
        AnimatorSet animatorSet = getAnimatorSetForAlignEntries(chart, chartTypeEntryMap, oldChartTypeShapeMap, duration / 2, false, animatedXMin, animatedXMax);
        AnimatorSet tickShapeAnimatorSet = getAnimatorSetForAlignTickEntries(chart, oldTickShapeMap, duration);
        AnimatorSet gridShapeAnimatorSet = getAnimatorSetForAlignGridEntries(chart, oldGridLineShapeMap, duration);
        AnimatorSet axisLineAnimatorSet = getAnimatorSetForAlignAxisLine(chart, oldAxisLineShape, duration);
        if (animatorSet.getChildAnimations().isEmpty()) {
            animatorSet.play(getInvalidateAnimator(chart));
        }
        removeOrDisableShapesEntry(chart, chartTypeEntryMap, false);
        animatorSet.playTogether(tickShapeAnimatorSet);
        animatorSet.playTogether(gridShapeAnimatorSet);
        animatorSet.playTogether(axisLineAnimatorSet);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                chart.setTouchEnabled(true);
                includeEntriesAnimation(chart, entries, oldChartTypeShapeMap, duration / 2);
            }
        });
    }

    /**
     * Final phase of showing data sets: builds and plays the animators that bring the newly
     * visible sets' shapes in, and when they end it restores touch, shows the labels again and
     * reports the addition.
     */
    private static void includeDataSetsAnimation(ZChart chart, List<BaseDataSet> datasets, Map<ZChart.ChartType, List> oldChartTypeShapeMap, long duration) {
        chart.setTouchEnabled(false);
        Map<ZChart.ChartType, List> chartTypeDataSetListMap = chart.getData().getChartTypeDataSetMap((java.util.List) datasets);

        // A second recompute happens only for a stacked bar, waterfall or marimekko addition.
        // Because of the else-if chain, only the first of these types present in the map has its
        // stack option read; for example, when bar and waterfall sets are added together, only the
        // bar option matters. The plot options for all three types must be BarPlotOptions.
        if (chartTypeDataSetListMap.containsKey(ZChart.ChartType.BAR)) {
            boolean isStack = ((BarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BAR)).isStack;
            if (isStack) {
                chart.notifyDataSetChanged(false);
            }
        } else if (chartTypeDataSetListMap.containsKey(ZChart.ChartType.WATERFALL)) {
            boolean isStack = ((BarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL)).isStack;
            if (isStack) {
                chart.notifyDataSetChanged(false);
            }
        } else if (chartTypeDataSetListMap.containsKey(ZChart.ChartType.MARIMEKKO)) {
            boolean isStack = ((BarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.MARIMEKKO)).isStack;
            if (isStack) {
                chart.notifyDataSetChanged(false);
            }
        }
        // The include animators are built after any recompute above, so the shapes they take
        // reflect the final layout.
        AnimatorSet animatorSet = getAnimatorSetForIncludeSets(chart, chartTypeDataSetListMap, oldChartTypeShapeMap, duration);
        if (animatorSet.getChildAnimations().isEmpty()) {
            animatorSet.play(getInvalidateAnimator(chart));
        }
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                chart.setTouchEnabled(true);
                doAnimEndSteps(chart);
                if (chart.getChartActionListener() != null) {
                    chart.getChartActionListener().onEntryAdded(chart, null, (java.util.List) datasets, true);
                }
            }
        });
    }

    /**
     * Final phase of showing entries. It has the same structure as includeDataSetsAnimation, but
     * it does no recompute of its own.
     */
    private static void includeEntriesAnimation(ZChart chart, List<Entry> entries, Map<ZChart.ChartType, List> oldChartTypeShapeMap, long duration) {
        chart.setTouchEnabled(false);
        Map<ZChart.ChartType, List> chartTypeEntryMap = chart.getData().getChartTypeEntryMap(entries);
        if (chartTypeEntryMap.containsKey(ZChart.ChartType.BAR)) {
            boolean isStack = ((BarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BAR)).isStack;
        }
        // The map of old shapes taken before the addition lets the bar and box plot helpers
        // animate from the earlier layout.
        AnimatorSet animatorSet = getAnimatorSetForIncludeEntries(chart, chartTypeEntryMap, oldChartTypeShapeMap, duration);
        if (animatorSet.getChildAnimations().isEmpty()) {
            animatorSet.play(getInvalidateAnimator(chart));
        }
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                chart.setTouchEnabled(true);
                doAnimEndSteps(chart);
                if (chart.getChartActionListener() != null) {
                    // Entry additions are reported with the entry list, a null set list and false.
                    chart.getChartActionListener().onEntryAdded(chart, entries, null, false);
                }
            }
        });
    }

    /**
     * Filters the current shapes down to those that belong to the added sets and asks each
     * family's helper for its add animators. The scatter and bubble helper returns a single
     * Animator, so it is added rather than merged.
     */
    private static AnimatorSet getAnimatorSetForIncludeSets(ZChart chart, Map<ZChart.ChartType, List> chartTypeDataSetListMap, Map<ZChart.ChartType, List> oldChartTypeShapeMap, long duration) {
        Map<ZChart.ChartType, List> chartTypeShapeListMap = getChartTypeShapeMapInDS(chart, chartTypeDataSetListMap);
        List<Animator> removeAnimationList = new ArrayList<>();
        Set<ZChart.ChartType> chartTypes = chartTypeDataSetListMap.keySet();
        for (ZChart.ChartType chartType : chartTypes) {
            List<BaseDataSet> datasets = chartTypeDataSetListMap.get(chartType);
            List shapeList = chartTypeShapeListMap.get(chartType);
            if (chartType == ZChart.ChartType.BAR || chartType == ZChart.ChartType.WATERFALL || chartType == ZChart.ChartType.MARIMEKKO) {
                removeAnimationList.addAll(BarHelper.getBarSeriesAddAnimatorListDataSet(chart, datasets, shapeList, oldChartTypeShapeMap.get(chartType), chartType, duration));
            } else if (chartType == ZChart.ChartType.LINE || chartType == ZChart.ChartType.AREA || chartType == ZChart.ChartType.AREA_RANGE) {
                removeAnimationList.addAll(LineAreaHelper.getLineAddAnimatorList(chart, datasets, chartType, shapeList));
            } else if (chartType == ZChart.ChartType.SCATTER || chartType == ZChart.ChartType.BUBBLE) {
                removeAnimationList.add(ScatterBubbleHelper.getScatterBubbleAddAnimatorListForDataSet(chart, (java.util.List) datasets, shapeList, chartType));
            } else if (chartType == ZChart.ChartType.BOXPLOT || chartType == ZChart.ChartType.BAR_RANGE) {
                removeAnimationList.addAll(BoxPlotHelper.getBarSeriesAddAnimatorListDataSet(chart, (java.util.List) datasets, shapeList, oldChartTypeShapeMap.get(chartType), chartType, duration));
            }
        }
        if (removeAnimationList.size() > 0)
            removeAnimationList.add(FunnelHelper.getDummyAnimator(chart));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(removeAnimationList);
        animatorSet.setDuration(duration);
        return animatorSet;
    }

    /**
     * Entry-level include dispatch. Line, area and radar helpers take only the entries, because
     * getChartTypeShapeMapInEntry always gives them an empty shape list.
     */
    private static AnimatorSet getAnimatorSetForIncludeEntries(ZChart chart, Map<ZChart.ChartType, List> chartTypeEntryMap, Map<ZChart.ChartType, List> oldChartTypeShapeMap, long duration) {
        Map<ZChart.ChartType, List> chartTypeShapeMap = getChartTypeShapeMapInEntry(chart, chartTypeEntryMap);
        List<Animator> removeAnimationList = new ArrayList<>();
        Set<ZChart.ChartType> chartTypes = chartTypeEntryMap.keySet();
        for (ZChart.ChartType chartType : chartTypes) {
            List entries = chartTypeEntryMap.get(chartType);
            List shapeList = chartTypeShapeMap.get(chartType);
            if (chartType == ZChart.ChartType.BAR || chartType == ZChart.ChartType.WATERFALL || chartType == ZChart.ChartType.MARIMEKKO) {
                removeAnimationList.addAll(BarHelper.getBarSeriesAddAnimatorListEntry(chart, entries, shapeList, oldChartTypeShapeMap.get(chartType), chartType, duration));
            } else if (chartType == ZChart.ChartType.LINE || chartType == ZChart.ChartType.AREA || chartType == ZChart.ChartType.AREA_RANGE) {
                removeAnimationList.addAll(LineAreaHelper.getLineEntriesAdditionAnimatorList(chart, entries, chartType));
            } else if (chartType == ZChart.ChartType.RADAR) {
                removeAnimationList.addAll(RadarHelper.getLineEntriesAdditionAnimatorList(chart, entries));
            } else if (chartType == ZChart.ChartType.SCATTER || chartType == ZChart.ChartType.BUBBLE) {
                removeAnimationList.addAll(ScatterBubbleHelper.getScatterBubbleAddAnimatorListForEntry(chart, shapeList, chartType));
            } else if (chartType == ZChart.ChartType.BOXPLOT) {
                removeAnimationList.addAll(BoxPlotHelper.getBarSeriesAddAnimatorListEntry(chart, entries, shapeList, oldChartTypeShapeMap.get(chartType), chartType, duration));
            }
        }
        if (removeAnimationList.size() > 0)
            removeAnimationList.add(FunnelHelper.getDummyAnimator(chart));
        // The redraw animator is always appended here, so this set always has at least one child
        // and redraws the chart during the include phase.
        removeAnimationList.add(getInvalidateAnimator(chart));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(removeAnimationList);
        animatorSet.setDuration(duration);
        return animatorSet;
    }

    /**
     * Returns, for each chart type in the given map, the current shapes whose data belongs to one
     * of the given sets. Every type key gets a list, possibly empty, so callers do not receive
     * null for these keys. For example, with nine bar shapes of which six hold entries from the
     * two added sets, the bar list holds those six.
     */
    private static Map<ZChart.ChartType, List> getChartTypeShapeMapInDS(ZChart chart, Map<ZChart.ChartType, List> chartTypeDataSetListMap) {
        Map<ZChart.ChartType, List> chartTypeShapeListMapCurrent = prepareChartTypeToShapeMap(chart);
        Map<ZChart.ChartType, List> chartTypeShapeListMap = new HashMap<>();
        Set<ZChart.ChartType> chartTypes = chartTypeDataSetListMap.keySet();
        for (ZChart.ChartType chartType : chartTypes) {
            List<BaseDataSet> datasets = chartTypeDataSetListMap.get(chartType);
            List shapeList = chartTypeShapeListMapCurrent.get(chartType);
            List shapeListNew = new ArrayList();
            chartTypeShapeListMap.put(chartType, shapeListNew);
            if (datasets != null && shapeList != null && !shapeList.isEmpty()) {
                for (Object object : shapeList) {
                    AbstractShape shape = (AbstractShape) object;
                    boolean toAdd = false;
                    if (chartType == ZChart.ChartType.LINE || chartType == ZChart.ChartType.AREA || chartType == ZChart.ChartType.AREA_RANGE) {
                        // Line, area and area range shapes carry their whole DataSet as data, so
                        // membership is a direct contains on the set list.
                        toAdd = datasets.contains((DataSet) ((DataAbstractShape) shape).getData());
                    } else if (chartType == ZChart.ChartType.PACKED_BUBBLE) {
                        // Packed bubble shapes are matched through containsChildEntry, while other
                        // types use contains on the set's entries.
                        Entry entry = ((Entry) ((DataAbstractShape) shape).getData());
                        for (BaseDataSet set : datasets) {
                            if (((DataSet) set).containsChildEntry(entry)) {
                                toAdd = true;
                            }
                        }
                    } else {
                        Entry entry = ((Entry) ((DataAbstractShape) shape).getData());
                        for (BaseDataSet set : datasets) {
                            if (((DataSet) set).contains(entry)) {
                                toAdd = true;
                            }
                        }
                    }
                    if (toAdd) {
                        shapeListNew.add(shape);
                    }
                }
            }
        }
        return chartTypeShapeListMap;
    }

    /**
     * Returns, for each chart type in the entry map, the current shapes whose data entry is one of
     * the given entries. Line, area, area range and radar always get an empty list. For other
     * types the entry list must not be null when that type has shapes, because contains is called
     * on it.
     */
    private static Map<ZChart.ChartType, List> getChartTypeShapeMapInEntry(ZChart chart, Map<ZChart.ChartType, List> chartTypeEntryMap) {
        Map<ZChart.ChartType, List> chartTypeShapeListMapCurrent = prepareChartTypeToShapeMap(chart);
        Map<ZChart.ChartType, List> chartTypeShapeListMap = new HashMap<>();
        Set<ZChart.ChartType> chartTypes = chartTypeEntryMap.keySet();
        for (ZChart.ChartType chartType : chartTypes) {
            List entries = chartTypeEntryMap.get(chartType);
            List shapeList = chartTypeShapeListMapCurrent.get(chartType);
            List shapeListNew = new ArrayList();
            chartTypeShapeListMap.put(chartType, shapeListNew);
            if (shapeList != null && !shapeList.isEmpty()) {
                for (Object object : shapeList) {
                    AbstractShape shape = (AbstractShape) object;
                    // Membership uses List.contains, and therefore equals, on the shape's data
                    // entry.
                    boolean toAdd = (chartType == ZChart.ChartType.LINE || chartType == ZChart.ChartType.AREA || chartType == ZChart.ChartType.AREA_RANGE || chartType == ZChart.ChartType.RADAR) ? false : entries.contains((Entry) ((DataAbstractShape) shape).getData());
                    if (toAdd) {
                        shapeListNew.add(shape);
                    }
                }
            }
        }
        return chartTypeShapeListMap;
    }

    /**
     * A bare 0 to 1 animator that redraws the chart on every frame. It uses the default duration
     * unless the AnimatorSet it joins sets one, and it fills empty sets so they still run and fire
     * their end listeners.
     */
    public static Animator getInvalidateAnimator(ZChart chart) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                chart.invalidate();
            }
        });
        return animator;
    }

    /**
     * Attaches an end listener to an animator built elsewhere: it turns touch back on and reports
     * a data set addition or deletion, chosen by deleteOperation, with the given sets and true. It
     * does not call doAnimEndSteps, so any labels hidden by doAnimStartSteps stay hidden unless
     * the caller restores them.
     */
    public static void addAnimationNotificationListener(ZChart chart, Animator finalAnimator, List dataSets, boolean deleteOperation) {
        finalAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                chart.setTouchEnabled(true);
                if (chart.getChartActionListener() != null) {
                    if (deleteOperation)
                        chart.getChartActionListener().onEntryDeleted(chart, null, dataSets, true);
                    else
                        chart.getChartActionListener().onEntryAdded(chart, null, dataSets, true);
                }
            }
        });
    }

    /**
     * Hides the component labels of box plot and bar range plot objects while a chain runs; the
     * switch ignores every other chart type.
     */
    private static void doAnimStartSteps(ZChart chart) {
        Set<ZChart.ChartType> chartTypes = chart.getPlotObjects().keySet();
        for (ZChart.ChartType type : chartTypes) {
            switch (type) {
                case BAR_RANGE:
                    ((BarRangePlotObject) chart.getPlotObjects().get(type)).drawComponentLabelShapes(false);
                    break;
                case BOXPLOT:
                    ((BoxPlotObject) chart.getPlotObjects().get(type)).drawComponentLabelShapes(false);
                    break;
            }
        }
    }

    /**
     * Reverse of doAnimStartSteps. It is called only from the final end listeners of the removal
     * and include chains.
     */
    private static void doAnimEndSteps(ZChart chart) {
        Set<ZChart.ChartType> chartTypes = chart.getPlotObjects().keySet();
        for (ZChart.ChartType type : chartTypes) {
            switch (type) {
                case BOXPLOT:
                    ((BoxPlotObject) chart.getPlotObjects().get(type)).drawComponentLabelShapes(true);
                    break;
                case BAR_RANGE:
                    ((BarRangePlotObject) chart.getPlotObjects().get(type)).drawComponentLabelShapes(true);
                    break;
            }
        }
    }

    /**
     * Snapshots tick labels as a map from axis to a map from label text to shape. If two labels
     * share the same text, the later one replaces the earlier. When a non-TextShape label is met,
     * the method returns at once with only the axes completed so far, dropping that axis and any
     * later ones.
     */
    private static Map<AxisObject, Map<String, TextShape>> prepareTickShapeMap(ZChart chart) {
        Map<AxisObject, Map<String, TextShape>> tickShapeMap = new HashMap<>();
        if (chart.axisObjectGroup.getAxesList() != null) {
            for (AxisObject axisObject : (List<AxisObject>) chart.axisObjectGroup.getAxesList()) {
                if (axisObject.getTickLabelShapes() != null) {
                    Map<String, TextShape> tickShapes = new HashMap<>();
                    for (Object object : axisObject.getTickLabelShapes()) {
                        if (object instanceof TextShape) {
                            TextShape shape = (TextShape) object;
                            tickShapes.put(shape.getText(), shape);
                        } else {
                            return tickShapeMap;
                        }
                    }
                    tickShapeMap.put(axisObject, tickShapes);
                }
            }
        }
        return tickShapeMap;
    }

    /**
     * Snapshots grid lines by axis and label in the same way, but builds nothing for polar charts.
     * Each grid line shape is cast to LineShape, so any other shape type throws
     * ClassCastException, and lines with equal labels overwrite each other.
     */
    private static Map<AxisObject, Map<String, LineShape>> prepareGridLineShape(ZChart chart) {
        Map<AxisObject, Map<String, LineShape>> gridLineShapeMap = new HashMap<>();
        if (chart.axisObjectGroup.getAxesList() != null) {
            for (AxisObject axisObject : (List<AxisObject>) chart.axisObjectGroup.getAxesList()) {
                if (axisObject.getGridLineShapes() != null && !chart.isPolarChart()) {
                    Map<String, LineShape> gridLineShapes = new HashMap<>();
                    for (Object object : axisObject.getGridLineShapes()) {
                        LineShape shape = (LineShape) object;
                        gridLineShapes.put(shape.getLabel(), shape);
                    }
                    gridLineShapeMap.put(axisObject, gridLineShapes);
                }
            }
        }
        return gridLineShapeMap;
    }

    /**
     * Collects each axis's line shape, in axis order. It returns an empty list on polar charts.
     */
    private static List<LineShape> prepareAxisLineShapes(ZChart chart) {
        List<LineShape> axisLineShapes = new ArrayList<>();
        if (chart.axisObjectGroup.getAxesList() != null) {
            for (AxisObject axisObject : (List<AxisObject>) chart.axisObjectGroup.getAxesList()) {
                if (axisObject.getAxisLine() != null && !chart.isPolarChart()) {
                    axisLineShapes.add((LineShape) axisObject.getAxisLine());
                }
            }
        }
        return axisLineShapes;
    }

    /**
     * Animates tick labels from the snapshot to the recomputed axis. Labels are matched by axis
     * identity and text. Matched labels move in x, y and rotation from their old values to the new
     * ones, labels that only exist now fade in, and labels that only existed before are put back
     * on the axis to fade out and are dropped when the set ends.
     */
    private static AnimatorSet getAnimatorSetForAlignTickEntries(ZChart chart, Map<AxisObject, Map<String, TextShape>> oldTickShapeMap, long duration) {
        List<Animator> allAnimationList = new ArrayList<>();
        boolean isInverted = chart.isRotated();
        Map<AxisObject, Map<String, TextShape>> tickShapeMap = prepareTickShapeMap(chart);
        Map<AxisObject, List> toBeDeletedShapeListMap = new HashMap<>();
        for (AxisObject axisObject : tickShapeMap.keySet()) {
            AxisBase axis = (AxisBase) axisObject.getData();
            AxisObject oldAxisObject = getAxisObjectForAxis(oldTickShapeMap, axis);
            Map<String, TextShape> tickShapes = tickShapeMap.get(axisObject);
            Map<String, TextShape> oldTickShapes = oldTickShapeMap.get(oldAxisObject);
            // Picks the screen direction the labels run along: "x" for an x axis on an unrotated
            // chart or a y axis on a rotated one, and "y" otherwise. A rotated chart's x axis
            // therefore gets "y".
            String dimen = ((axis.isXAxis() && !isInverted) || (!axis.isXAxis() && isInverted)) ? "x" : "y";
            for (String key : tickShapes.keySet()) {
                TextShape shape = tickShapes.get(key);
                TextShape oldShape = oldTickShapes != null ? oldTickShapes.get(key) : null;
                if (oldShape == null) {
                    ObjectAnimator animator;
                    RectF bound = new RectF(shape.getBound());
                    RectF newRect = new RectF(shape.getBound());
                    if (BarHelper.getLeft(isInverted, bound) - BarHelper.getLeft(isInverted, chart.getViewPortHandler().getContentRect()) <
                            BarHelper.getRight(isInverted, chart.getViewPortHandler().getContentRect()) - BarHelper.getRight(isInverted, bound)) {
                        float leftDiff = BarHelper.getRight(isInverted, chart.getViewPortHandler().getContentRect()) - BarHelper.getLeft(isInverted, bound);
                        float rightDiff = BarHelper.getRight(isInverted, chart.getViewPortHandler().getContentRect()) - BarHelper.getRight(isInverted, bound);
                        BarHelper.setLeft(isInverted, newRect, BarHelper.getLeft(isInverted, chart.getViewPortHandler().getContentRect()) - leftDiff);
                        BarHelper.setRight(isInverted, newRect, BarHelper.getLeft(isInverted, chart.getViewPortHandler().getContentRect()) - rightDiff);

                    } else {
                        float leftDiff = BarHelper.getLeft(isInverted, bound) - BarHelper.getLeft(isInverted, chart.getViewPortHandler().getContentRect());
                        float rightDiff = BarHelper.getRight(isInverted, bound) - BarHelper.getLeft(isInverted, chart.getViewPortHandler().getContentRect());
                        BarHelper.setLeft(isInverted, newRect, BarHelper.getRight(isInverted, chart.getViewPortHandler().getContentRect()) + leftDiff);
                        BarHelper.setRight(isInverted, newRect, BarHelper.getRight(isInverted, chart.getViewPortHandler().getContentRect()) + rightDiff);
                    }
                    // A new label fades in from 0 to 255. It sets no duration of its own and takes
                    // the set's duration.
                    animator = ObjectAnimator.ofInt(shape, "alpha", new int[]{0, 255});
                    allAnimationList.add(animator);
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(shape,
                            PropertyValuesHolder.ofFloat("x", oldShape.getX(), shape.getX()),
                            PropertyValuesHolder.ofFloat("y", oldShape.getY(), shape.getY()),
                            PropertyValuesHolder.ofFloat("rotationAngle", oldShape.getRotationAngle(), shape.getRotationAngle()));
                    animator.setDuration(duration);
                    allAnimationList.add(animator);
                }
            }
            // This is the axis's live tick label list; the fading old labels are added to it so
            // they keep drawing during the animation.
            List shapes = axisObject.getTickLabelShapes();
            List removedTickShapes = new LinkedList();
            if (oldTickShapes != null) {
                for (String key : oldTickShapes.keySet()) {
                    TextShape oldShape = oldTickShapes.get(key);
                    TextShape shape = tickShapes.get(key);
                    if (shape == null) {
                        // The old label is re-added under its own object, and the end listener
                        // later removes that same object.
                        shapes.add(oldShape);
                        removedTickShapes.add(oldShape);
                        RectF bound = new RectF(oldShape.getBound());
                        RectF newRect = new RectF(oldShape.getBound());
                        if (BarHelper.getLeft(isInverted, bound) - BarHelper.getLeft(isInverted, chart.getViewPortHandler().getContentRect()) <
                                BarHelper.getRight(isInverted, chart.getViewPortHandler().getContentRect()) - BarHelper.getRight(isInverted, bound)) {
                            BarHelper.setLeft(isInverted, newRect, BarHelper.getLeft(isInverted, chart.getViewPortHandler().getContentRect()) - BarHelper.getLeft(isInverted, bound) - bound.width());
                            BarHelper.setRight(isInverted, newRect, BarHelper.getLeft(isInverted, chart.getViewPortHandler().getContentRect()) - BarHelper.getRight(isInverted, bound));
                        } else {
                            BarHelper.setLeft(isInverted, newRect, BarHelper.getRight(isInverted, chart.getViewPortHandler().getContentRect()) + BarHelper.getLeft(isInverted, bound));
                            BarHelper.setRight(isInverted, newRect, BarHelper.getRight(isInverted, chart.getViewPortHandler().getContentRect()) + BarHelper.getRight(isInverted, bound));
                        }
                        PropertyValuesHolder alpha = PropertyValuesHolder.ofInt("alpha", oldShape.getAlpha(), 0);
                        float value = 0f;
                        // Ordinal axes store the label's category string as its data and numeric
                        // axes store a Double, so the matching getPixelForValue overload is
                        // chosen. The pixel comes from the recomputed transformer, which places
                        // the label where its old value falls on the new scale.
                        if (axis.isOrdinal()) {
                            value = axis.getTransformer().getPixelForValue((String) oldShape.getData());
                        } else {
                            value = axis.getTransformer().getPixelForValue((double) oldShape.getData());
                        }
                        // On a numeric axis a vanishing label slides from its old position to
                        // where its value now maps, for example a tick for 75 drifting toward the
                        // pixel for 75 on the rescaled axis, while it fades. Ordinal labels only
                        // fade.
                        PropertyValuesHolder offset = PropertyValuesHolder.ofFloat(dimen, ((axis.isXAxis() && !isInverted) || (!axis.isXAxis() && isInverted)) ? oldShape.getX() : oldShape.getY(), value);
                        ObjectAnimator animator;
                        if (axis.isOrdinal()) {
                            animator = ObjectAnimator.ofPropertyValuesHolder(oldShape, alpha);
                        } else {
                            animator = ObjectAnimator.ofPropertyValuesHolder(oldShape, offset, alpha);
                        }
                        animator.setDuration(duration);
                        allAnimationList.add(animator);
                    }
                }
            }
            toBeDeletedShapeListMap.put(axisObject, removedTickShapes);
        }
        // Only the first animator gets a redraw listener; because all of them play together, one
        // invalidate per frame is enough to redraw every label.
        if (!allAnimationList.isEmpty()) {
            ((ObjectAnimator) allAnimationList.get(0)).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    chart.invalidate();
                }
            });
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(allAnimationList);
        // When the set ends, each axis removes the old labels it re-added, so they do not pile up
        // over repeated runs.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (AxisObject axisObject : toBeDeletedShapeListMap.keySet()) {
                    List removedShapes = toBeDeletedShapeListMap.get(axisObject);
                    if (removedShapes != null) {
                        axisObject.getTickLabelShapes().removeAll(removedShapes);
                    }
                }

            }
        });
        return animatorSet;
    }

    /**
     * Grid line version of the tick alignment. Matching is by axis identity and label, and matched
     * lines animate all four end points.
     */
    private static AnimatorSet getAnimatorSetForAlignGridEntries(ZChart chart, Map<AxisObject, Map<String, LineShape>> oldGridLineShapeMap, long duration) {
        List<Animator> allAnimationList = new ArrayList<>();
        boolean isInverted = chart.isRotated();
        Map<AxisObject, Map<String, LineShape>> gridLineShapeMap = prepareGridLineShape(chart);
        Map<AxisObject, List> toBeDeletedShapeListMap = new HashMap<>();
        for (AxisObject axisObject : gridLineShapeMap.keySet()) {
            AxisBase axis = (AxisBase) axisObject.getData();
            AxisObject oldAxisObject = getGridAxisObjectForAxis(oldGridLineShapeMap, axis);
            Map<String, LineShape> lineShapes = gridLineShapeMap.get(axisObject);
            Map<String, LineShape> oldLineShapes = oldGridLineShapeMap.get(oldAxisObject);
            // Chooses the direction a vanishing grid line slides in: "y" for an x axis on a
            // rotated chart or a y axis on an unrotated one, otherwise "x". An unrotated x axis
            // therefore moves its lines along x.
            String dimen = ((axis.isXAxis() && isInverted) || (!axis.isXAxis() && !isInverted)) ? "y" : "x";
            for (String key : lineShapes.keySet()) {
                LineShape shape = lineShapes.get(key);
                LineShape oldShape = oldLineShapes != null ? oldLineShapes.get(key) : null;
                if (oldShape == null) {
                    // A grid line that did not exist before fades in from 0 to 255.
                    allAnimationList.add(ObjectAnimator.ofInt(shape, "alpha", new int[]{0, 255}));
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(shape,
                            PropertyValuesHolder.ofFloat("startX", oldShape.getStartX(), shape.getStartX()),
                            PropertyValuesHolder.ofFloat("endX", oldShape.getEndX(), shape.getEndX()),
                            PropertyValuesHolder.ofFloat("startY", oldShape.getStartY(), shape.getStartY()),
                            PropertyValuesHolder.ofFloat("endY", oldShape.getEndY(), shape.getEndY()));
                    animator.setDuration(duration);
                    allAnimationList.add(animator);
                }
            }
            List shapes = axisObject.getGridLineShapes();
            List removedTickShapes = new LinkedList();
            if (oldLineShapes != null) {
                for (String key : oldLineShapes.keySet()) {
                    LineShape shape = lineShapes.get(key);
                    LineShape oldShape = oldLineShapes.get(key);
                    if (shape == null) {
                        // The vanishing line is put back on the axis's live grid list so it draws
                        // while fading, and it is taken off again when the set ends.
                        shapes.add(oldShape);
                        removedTickShapes.add(oldShape);
                        PropertyValuesHolder alpha = PropertyValuesHolder.ofInt("alpha", oldShape.getAlpha(), 0);
                        float value = 0f;
                        if (axis.isOrdinal()) {
                            value = axis.getTransformer().getPixelForValue((String) oldShape.getData());
                        } else {
                            value = axis.getTransformer().getPixelForValue((double) oldShape.getData());
                        }
                        // The slide starts from the line's start coordinate in the chosen
                        // direction and ends at its value's pixel on the recomputed scale. Ordinal
                        // axes only fade, as with ticks.
                        PropertyValuesHolder offset = PropertyValuesHolder.ofFloat(dimen, "x".equals(dimen) ? oldShape.getStartX() : oldShape.getStartY(), value);
                        ObjectAnimator animator;
                        if (axis.isOrdinal()) {
                            animator = ObjectAnimator.ofPropertyValuesHolder(oldShape, alpha);
                        } else {
                            animator = ObjectAnimator.ofPropertyValuesHolder(oldShape, offset, alpha);
                        }
                        animator.setDuration(duration);
                        allAnimationList.add(animator);
                    }
                }
            }
            toBeDeletedShapeListMap.put(axisObject, removedTickShapes);
        }
        // As with ticks, one redraw listener on the first animator drives the whole set.
        if (!allAnimationList.isEmpty()) {
            ((ObjectAnimator) allAnimationList.get(0)).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    chart.invalidate();
                }
            });
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(allAnimationList);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (AxisObject axisObject : toBeDeletedShapeListMap.keySet()) {
                    List removedShapes = toBeDeletedShapeListMap.get(axisObject);
                    if (removedShapes != null) {
                        axisObject.getGridLineShapes().removeAll(removedShapes);
                    }
                }

            }
        });
        return animatorSet;
    }

    /**
     * Pairs each new axis line with an old one whose data is equal. Paired lines animate all four
     * end points, unpaired new lines fade in, and old lines left without a partner fade from 255
     * to 0.
     */
    private static AnimatorSet getAnimatorSetForAlignAxisLine(ZChart chart, List<LineShape> oldAxisLineShape, long duration) {
        List<Animator> allAnimationList = new ArrayList<>();

        List<LineShape> axisLineShapes = prepareAxisLineShapes(chart);
        int i, length = axisLineShapes.size();
        // The copy lets matched old lines be crossed off one by one; what remains afterwards is
        // the set of lines that disappeared.
        List<LineShape> removedLines = new ArrayList<>(oldAxisLineShape);
        for (i = 0; i < length; i++) {
            LineShape newShape = axisLineShapes.get(i);
            LineShape oldShape = (LineShape) getAxisLineShapeForAxis(removedLines, newShape.getData());
            if (oldShape == null) {
                allAnimationList.add(ObjectAnimator.ofInt(newShape, "alpha", new int[]{0, 255}));
            } else {
                // Removing the matched old line also stops a second new line with equal data from
                // pairing with it.
                removedLines.remove(oldShape);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(newShape,
                        PropertyValuesHolder.ofFloat("startX", oldShape.getStartX(), newShape.getStartX()),
                        PropertyValuesHolder.ofFloat("endX", oldShape.getEndX(), newShape.getEndX()),
                        PropertyValuesHolder.ofFloat("startY", oldShape.getStartY(), newShape.getStartY()),
                        PropertyValuesHolder.ofFloat("endY", oldShape.getEndY(), newShape.getEndY()));
                animator.setDuration(duration);
                allAnimationList.add(animator);
            }
        }
        length = removedLines.size();
        for (i = 0; i < length; i++) {
            LineShape shape = removedLines.get(i);
            ObjectAnimator fadeOutAnimation = ObjectAnimator.ofInt(shape, "alpha", new int[]{255, 0});
            fadeOutAnimation.setDuration(duration);
            allAnimationList.add(fadeOutAnimation);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(allAnimationList);
        return animatorSet;
    }

    /**
     * Linear search that returns the first shape whose data equals the given object, or null.
     * Every shape in the list needs non-null data, because equals is called on it.
     */
    private static IShape getAxisLineShapeForAxis(List shapes, Object data) {
        for (Object obj : shapes) {
            IShape shape = (IShape) obj;
            if (((AbstractShape) shape).getData().equals(data)) {
                return shape;
            }
        }
        return null;
    }

    /**
     * Finds the snapshot key for an axis by reference identity on the axis data, not by equals.
     * When no key matches, the caller's HashMap lookup with null finds nothing, so all of that
     * axis's labels are treated as new and fade in.
     */
    private static AxisObject getAxisObjectForAxis(Map<AxisObject, Map<String, TextShape>> oldTickShapeMap, AxisBase axis) {
        if (oldTickShapeMap == null) {
            return null;
        }
        for (AxisObject axisObject : oldTickShapeMap.keySet()) {
            if (axisObject.getData() == axis) {
                return axisObject;
            }
        }
        return null;
    }

    /**
     * Grid line counterpart of getAxisObjectForAxis, with the same identity match and null result.
     */
    private static AxisObject getGridAxisObjectForAxis(Map<AxisObject, Map<String, LineShape>> oldLineShapeMap, AxisBase axis) {
        if (oldLineShapeMap == null) {
            return null;
        }
        for (AxisObject axisObject : oldLineShapeMap.keySet()) {
            if (axisObject.getData() == axis) {
                return axisObject;
            }
        }
        return null;
    }
}
