/*
 * Runs the sunburst chart's animations for hiding and showing whole data sets, and dims the shapes
 * of entries that are not selected. The remove and add entry points first change the visibility of
 * the sets and snapshot the current arc shapes. They then register a callback on the chart's
 * sunburst data wrapper and call notifyDataSetChanged. When the callback runs, the private
 * animator builders tween each new arc's absoluteAngle and sliceAngle from where the old arcs were
 * drawn. During the tween, sub-shape drawing is switched off and touch is disabled; both are
 * restored when the animation ends.
 */
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.PolarPlotBase;
import com.zoho.charts.plot.plotdata.SunBurstPlotOption;
import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.SunBurstPlotObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SunBurstHelper {

    /**
     * Hides the given sets and animates the remaining arcs into their new layout while the arcs of
     * the removed sets collapse to zero width. The animation only starts once the wrapper reports
     * that the new shapes are prepared.
     */
    public static void doSunBurstDataSetRemoveAnimation(final ZChart chart, final List<DataSet> sets, final long duration) {

        // Only sets of sunburst type are used to decide which arcs are removed, but every set in
        // the list is hidden below.
        List<DataSet> setsCopy = ChartData.getDataSetByType(sets, ZChart.ChartType.SUNBURST);
        final SunBurstPlotObject sunBurstPlotObject = (SunBurstPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SUNBURST);
        final PlotSeries oldSeries = sunBurstPlotObject.getSunBurstSeries();
        ChartData data = chart.getData();
        int visibleDataSetCount = 0;
        for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
            DataSet dataSet = data.getDataSetByIndex(i);
            if (dataSet.isVisible()) {
                visibleDataSetCount++;
            }
        }
        // With fewer than two visible data sets the method returns before hiding anything, so the
        // last visible set cannot be removed this way.
        if (visibleDataSetCount < 2) {
            return;
        }

        // The sets are hidden before the shape-list check, so if there are no shapes they stay
        // hidden without any animation.
        for (DataSet set : sets) {
            set.setVisible(false);
        }


        if(sunBurstPlotObject.getSunBurstSeries() == null || sunBurstPlotObject.getSunBurstSeries().getShapeList() == null) {
            return;
        }

        List<ArcShape> seriesList = oldSeries.getShapeList();

        final List<ArcShape> removedShapes = new ArrayList<>();
        // An arc is marked for removal when its entry belongs to one of the sunburst sets, either
        // directly or as a child entry. An arc that matches several sets is added once per match.
        for (ArcShape shape : seriesList) {
            int size = setsCopy.size();
            for (int j = 0; j < size; j++) {
                DataSet set = setsCopy.get(j);
                if (set.contains((Entry) shape.getData())) {
                    removedShapes.add(shape);
                } else if (set.containsChildEntry((Entry) shape.getData())) {
                    removedShapes.add(shape);
                }
            }
        }
        final List<Entry> removedEntries = new ArrayList<>();

        // This is the same list object as seriesList, so removing from it below changes the plot's
        // own shape list.
        List<ArcShape> series = (List<ArcShape>) oldSeries.getShapeList();
        final Map<ArcShape, Entry> prevValidMap = new HashMap<>();
        Entry recentValidEntry = null;
        // Walks the arcs in drawing order and maps each removed arc to the entry derived from the
        // last kept arc before it. A removed arc with no kept arc before it maps to null.
        for (ArcShape shape : series) {
            if (!removedShapes.contains(shape)) {

                Entry entry = (Entry) shape.getData();
                // The looked-up entry is the one at the index held in the first objectData slot,
                // taken from the data set that holds this arc's entry as a child.
                recentValidEntry = chart.getData().getDataSetForChildEntry(entry).getEntryForIndex((Integer) (entry.objectData.get(0)));
            } else {
                prevValidMap.put(shape, recentValidEntry);
            }
        }


        // After this loop, series holds only the kept old arcs in their old order. The remove
        // animator pairs these with the new arcs by position.
        for (ArcShape shape : removedShapes) {
            removedEntries.add((Entry) shape.getData());
            series.remove(shape);
        }


        // The callback is registered before notifyDataSetChanged, so it is already in place when
        // shape preparation for the changed data finishes.
        chart.getSunBurstDataWrapper().setOnShapesPreparedOnJsResponse(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();

                // Half the requested duration is used. For example, a duration of 600 gives 300
                // ms.
                animatorSet.playTogether(SunBurstHelper.sunBurstRemoveAnimator(chart, series, removedShapes, prevValidMap, duration / 2));

                animatorSet.setDuration(duration / 2);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        chart.setTouchEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        chart.setTouchEnabled(true);
                        if (chart.getChartActionListener() != null) {
                            // The entry argument is null because whole data sets are reported as
                            // deleted.
                            chart.getChartActionListener().onEntryDeleted(chart.getChartInstance(), null, sets, true);
                        }
                    }
                });
                animatorSet.start();
            }
        });

        chart.notifyDataSetChanged(false);
    }

    /**
     * Builds one animator per new arc and one per removed arc, and starts them together. The i-th
     * kept old arc is paired with the i-th new arc, so the kept list must have at least as many
     * arcs as the new series.
     */
    private static AnimatorSet sunBurstRemoveAnimator(final ZChart chart, final List<ArcShape> oldSeries, final List<ArcShape> removedShapes, final Map<ArcShape, Entry> prevValidMap, final long duration) {
        ArrayList rendererList = new ArrayList<>();

        final SunBurstPlotObject sunBurstPlotObject = (SunBurstPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SUNBURST);
        if (sunBurstPlotObject == null || sunBurstPlotObject.getSunBurstSeries() == null || sunBurstPlotObject.getSunBurstSeries().getShapeList() == null) {
            return new AnimatorSet();
        }
        Map<Entry, ArcShape> newEntryMap = new HashMap<>();
        if (sunBurstPlotObject.getSunBurstSeries() == null || sunBurstPlotObject.getSunBurstSeries().getShapeList() == null) {
            return new AnimatorSet();
        }

        final List<ArcShape> newSeries = sunBurstPlotObject.getSunBurstSeries().getShapeList();
        // Sub-shapes are not drawn during the tween, because only the top-level arcs are being
        // interpolated.
        sunBurstPlotObject.getSunBurstSeries().setDrawSubShapes(false);
        ObjectAnimator[] animators = new ObjectAnimator[newSeries.size() + removedShapes.size()];

        for (int i = 0; i < newSeries.size(); i++) {
            final ArcShape arcShape = oldSeries.get(i);
            final ArcShape newArcShape = newSeries.get(i);

            // The new arc is animated from the old arc's angles to its own. Its final values are
            // captured here before the animator overwrites them.
            PropertyValuesHolder absoluteAngleHolder = PropertyValuesHolder.ofFloat("absoluteAngle", arcShape.getAbsoluteAngle(), newArcShape.getAbsoluteAngle());
            PropertyValuesHolder sliceAngleHolder = PropertyValuesHolder.ofFloat("sliceAngle", arcShape.getSliceAngle(), newArcShape.getSliceAngle());

            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(newArcShape, absoluteAngleHolder, sliceAngleHolder);
            objectAnimator.setDuration(duration);

            animators[i] = objectAnimator;
            newEntryMap.put((Entry) newArcShape.getData(), newArcShape);
        }


        // Removed arcs are animated on their old shape objects. Their array slots come after all
        // the new-arc slots.
        for (int i = 0; i < removedShapes.size(); i++) {
            ArcShape removedShape = removedShapes.get(i);

            Entry prevValidEntry = prevValidMap.get(removedShape);

            // Removed shapes collapse into the start of the preceding remaining shape.
            float from = 0;
            // If the preceding kept entry has no arc in the new series, the arc collapses toward
            // angle 0.
            if (prevValidEntry != null && newEntryMap.get(prevValidEntry) != null) {
                from = newEntryMap.get(prevValidEntry).getAbsoluteAngle();
            }


            // Despite its name, to is the starting value. For example, a removed arc at
            // absoluteAngle 120 with slice 40, whose preceding entry's new arc sits at 90,
            // animates absoluteAngle from 120 to 90 and slice from 40 to 0.
            float to = removedShape.getAbsoluteAngle();
            PropertyValuesHolder angleHolder = PropertyValuesHolder.ofFloat("absoluteAngle", to, from);
            PropertyValuesHolder sliceHolder = PropertyValuesHolder.ofFloat("sliceAngle", removedShape.getSliceAngle(), 0);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(removedShape, angleHolder, sliceHolder);

            objectAnimator.setDuration(duration);
            animators[i + newSeries.size()] = objectAnimator;
        }


        // All the animators share one duration, so a redraw on each frame of the last animator
        // redraws the whole chart.
        animators[animators.length - 1].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                chart.invalidate();
            }
        });

        animators[animators.length - 1].addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                chart.setTouchEnabled(false);
                // The removed arcs are put back into the live shape list so that they are drawn
                // while collapsing. They are taken out again when the animation ends.
                newSeries.addAll(removedShapes);
                sunBurstPlotObject.getSunBurstSeries().setDrawSubShapes(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                chart.setTouchEnabled(true);
                newSeries.removeAll(removedShapes);
                sunBurstPlotObject.getSunBurstSeries().setDrawSubShapes(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // AnimatorSet.setDuration overrides the duration of every child animator.
        set.setDuration(duration);
        PieHelper.addAnimationNotificationListener(chart, set, rendererList, true);
        set.start();

        return set;
    }

    /**
     * Makes the given sets visible and, once the wrapper reports the new shapes are prepared,
     * animates from the previous arcs to the new ones over half the duration.
     */
    public static void doSunBurstAddSetAnimation(final ZChart chart, final List<DataSet> sets, long duration) {

        final SunBurstPlotObject plotObject = (SunBurstPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SUNBURST);
        // Keeps a reference to the shape list as it was drawn before the visibility change. The
        // add animator uses it as the starting positions.
        final List<ArcShape> oldSeries = plotObject.getSunBurstSeries().getShapeList();

        for (int i = 0; i < sets.size(); i++) {
            sets.get(i).setVisible(true);
        }
        chart.getSunBurstDataWrapper().setOnShapesPreparedOnJsResponse(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(sunBurstAddAnimator(chart, oldSeries, duration / 2));
                animatorSet.setDuration(duration / 2);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        chart.setTouchEnabled(true);
                        if (chart.getChartActionListener() != null) {
                            chart.getChartActionListener().onEntryAdded(chart.getChartInstance(), null, sets, true);
                        }
                        for (int i = 0; i < sets.size(); i++) {
                            sets.get(i).setVisible(true);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        chart.setTouchEnabled(false);

                        plotObject.getSunBurstSeries().setDrawSubShapes(false);
                    }
                });
                animatorSet.start();
            }
        });

        chart.notifyDataSetChanged(false);
    }

    /**
     * Builds one animator per arc in the new series. It walks the old list with a separate index
     * that advances only when an old arc and a new arc share the same data object.
     */
    private static Animator sunBurstAddAnimator(final ZChart chart, List<ArcShape> oldSeries, long duration) {
        final SunBurstPlotObject plotObject = (SunBurstPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SUNBURST);
        final PolarPlotBase sunBurstPlotOptions = (SunBurstPlotOption) chart.getPlotOptions().get(ZChart.ChartType.SUNBURST);


        if (plotObject.getSunBurstSeries() == null || plotObject.getSunBurstSeries().getShapeList() == null) {
            return new AnimatorSet();
        }
        List<ArcShape> series = plotObject.getSunBurstSeries().getShapeList();
        plotObject.getSunBurstSeries().setDrawSubShapes(false);

        ObjectAnimator[] animators = new ObjectAnimator[series.size()];

        // Points at the next old arc that has not yet been matched. Unmatched new arcs do not
        // advance it, so later arcs can still pair with it.
        int seriesIndex = 0;
        for (int i = 0; i < series.size(); i++) {

            ArcShape shape = series.get(i);

            ArcShape oldShape;
            if (seriesIndex < oldSeries.size()) {
                oldShape = oldSeries.get(seriesIndex);
            } else {
                oldShape = null;
            }
            ObjectAnimator objectAnimator;
            // The match uses reference identity of the data objects, not equals.
            if (seriesIndex < oldSeries.size() && oldShape.getData() == shape.getData()) {
                objectAnimator = PieHelper.getUpdateAnimForShape(oldShape, shape);
                // This 400 ms value is replaced by the set's duration at the end of the method.
                objectAnimator.setDuration(400);
                animators[i] = objectAnimator;
                ++seriesIndex;
            } else if (i == 0) {
                // An unmatched first arc grows from angle 0 and width 0 to its new position and
                // width.
                float toPos = shape.getSliceAngle();
                PropertyValuesHolder sliceHolder = PropertyValuesHolder.ofFloat("sliceAngle", 0.0f, toPos);
                PropertyValuesHolder posHolder = PropertyValuesHolder.ofFloat("absoluteAngle", 0.0f, shape.getAbsoluteAngle());

                objectAnimator = ObjectAnimator.ofPropertyValuesHolder(shape, posHolder, sliceHolder);
                objectAnimator.setDuration(400);
                animators[i] = objectAnimator;
            } else if (oldShape != null) {
                // An unmatched arc grows out of the old arc it displaced. For example, an old arc
                // at absoluteAngle 200 with slice 30 makes the new arc start at 170 with width 0.
                float from = oldShape.getAbsoluteAngle() - oldShape.getSliceAngle();
                float to = shape.getAbsoluteAngle();
                PropertyValuesHolder posHolder = PropertyValuesHolder.ofFloat("absoluteAngle", from, to);
                PropertyValuesHolder sliceHolder = PropertyValuesHolder.ofFloat("sliceAngle", 0.0f, shape.getSliceAngle());
                objectAnimator = ObjectAnimator.ofPropertyValuesHolder(shape, posHolder, sliceHolder);
                objectAnimator.setDuration(400);
                animators[i] = objectAnimator;
            } else if (i == series.size()) {
                PropertyValuesHolder sliceHolder = PropertyValuesHolder.ofFloat("sliceAngle", 0.0f, shape.getSliceAngle());
                objectAnimator = ObjectAnimator.ofPropertyValuesHolder(shape, sliceHolder);
                objectAnimator.setDuration(400);
                animators[i] = objectAnimator;
            } else {
                PropertyValuesHolder angleHolder = PropertyValuesHolder.ofFloat("absoluteAngle", sunBurstPlotOptions.getMaxAngle(), shape.getAbsoluteAngle());
                PropertyValuesHolder sliceHolder = PropertyValuesHolder.ofFloat("sliceAngle", 0.0f, shape.getSliceAngle());
                objectAnimator = ObjectAnimator.ofPropertyValuesHolder(shape, angleHolder, sliceHolder);
                objectAnimator.setDuration(400);
                animators[i] = objectAnimator;
            }

        }

        // The first animator drives redraws for the whole set because all the animators share the
        // set's duration.
        animators[0].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                chart.invalidate();
            }
        });
        animators[0].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                chart.setTouchEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                chart.setTouchEnabled(true);
                plotObject.getSunBurstSeries().setDrawSubShapes(true);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        set.playTogether(animators);
        set.start();

        return set;
    }

    /**
     * When entries is non-null, arcs whose data is not in the list get alpha 105, and the other
     * arcs reset their color. A null list resets the color of every arc. The charType argument is
     * not read.
     */
    public static void highlightShapes(List entries, ZChart chart, ZChart.ChartType charType) {
        SunBurstPlotObject plotObject = (SunBurstPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SUNBURST);
        List<IShape> shapes = plotObject.getSunBurstSeries().getShapeList();
        for (IShape shape : shapes) {
            ArcShape barShape = (ArcShape) shape;

            if (entries != null && !entries.contains(barShape.getData())) {
                barShape.setAlpha(105);
            } else {
                barShape.setColor(barShape.getColor());
            }
        }
        chart.selectEntry(entries);
        chart.invalidate();
    }
}
