/*
 * Animates a bubble pie chart from its earlier layout to a new one after data sets or entries are
 * shown or hidden. Each public animation method captures the current ArcShape list, changes
 * visibility and calls notifyDataSetChanged. It then pairs each new arc with an old one through
 * chart.getEquivalentOldShape and builds ObjectAnimators that morph angle, sweep, radius, hole
 * radius and center. In the set paths, arcs with no partner grow or shrink next to a neighbouring
 * slice, found by comparing BubblePieParam groups from groupBubblePieLayout before and after the
 * change. All animators play together in one AnimatorSet, whose end listener turns touch back on
 * and notifies the chart action listener.
 */
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PointF;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.animation.MyPieCenterEvaluator;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.BubblePiePlotOption;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.BubblePiePlotObject;
import com.zoho.charts.shape.DataAbstractShape;
import com.zoho.charts.shape.IShape;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds only static methods and keeps no fields, so each call works only on the chart and lists it
 * is handed.
 */
public abstract class BubblePieHelper {

    /**
     * Updates the dataset with the added datasets and do animations for easy perception
     * @param chart ZChart to apply
     * @param animationDuration duration of animations
     */
    public static void doBubblePieSeriesAddSetAnimation(ZChart chart, List<DataSet> addedSets, long animationDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        List<IShape> oldSeries;
        List<IShape> newSeries;

        // The plot object stored under BUBBLE_PIE is cast without a check, so the chart must hold
        // a BubblePiePlotObject there.
        BubblePiePlotObject bubblePiePlotObject = (BubblePiePlotObject)chart.getPlotObjects().get(ZChart.ChartType.BUBBLE_PIE);
        if (bubblePiePlotObject.getBubblePieSeries() != null && bubblePiePlotObject.getBubblePieSeries().getShapeList() != null) {
            // Keeps a reference to the shape list as it stands before notifyDataSetChanged; the
            // list read again after the refresh is compared against it.
            oldSeries = bubblePiePlotObject.getBubblePieSeries().getShapeList();

        } else {
            // With no shapes there is nothing to morph from, so touch is turned back on and
            // onEntryAdded is reported at once, the same as at the end of a full run.
            chart.setTouchEnabled(true);
            if (chart.getChartActionListener() != null) {
                chart.getChartActionListener().onEntryAdded(chart, null, addedSets, true);
            }
            return;
        }

        BubblePiePlotOption bubblePiePlotOption = (BubblePiePlotOption) chart.getPlotOptions().get(ZChart.ChartType.BUBBLE_PIE);
        List<DataSet> dataSets = chart.getData().getDataSetByType(ZChart.ChartType.BUBBLE_PIE);

        //OldState
        ArrayList<BubblePieParam> bubblePieOldState = groupBubblePieLayout(dataSets, bubblePiePlotOption.sizeIndex, bubblePiePlotOption.pieValIndex);

        // The old grouping above must be taken while the added sets are still hidden, because
        // groupBubblePieLayout skips hidden sets; the new grouping is taken after they are made
        // visible.
        for (DataSet addedSet : addedSets) {
            addedSet.setVisible(true);
        }

        // Rebuilds the shapes, so the list read afterwards holds the arcs of the new layout.
        chart.notifyDataSetChanged(false);

        //newstate
        ArrayList<BubblePieParam> bubblePieNewState = groupBubblePieLayout(dataSets, bubblePiePlotOption.sizeIndex, bubblePiePlotOption.pieValIndex);

        if (bubblePiePlotObject.getBubblePieSeries() != null && bubblePiePlotObject.getBubblePieSeries().getShapeList() != null) {
            newSeries = bubblePiePlotObject.getBubblePieSeries().getShapeList();
        } else {
            chart.setTouchEnabled(true);
            if (chart.getChartActionListener() != null) {
                chart.getChartActionListener().onEntryAdded(chart, null, addedSets, true);
            }
            return;
        }

        // Arcs with no old equivalent, handled only after every matched arc has its animator.
        ArrayList<ArcShape> holderForAdd = new ArrayList<>(0);
        // Matched arcs animate the new shape from the old arc's values to its own. ObjectAnimator
        // finds the properties through setters on ArcShape named after absoluteAngle, sliceAngle,
        // radius, innerArcRadius and center.
        for (IShape plotObject : newSeries) {
            ArcShape newArcShape = (ArcShape) plotObject;
            ArcShape oldArcShape = (ArcShape)chart.getEquivalentOldShape(oldSeries, newArcShape);
            if (oldArcShape != null) {
                PropertyValuesHolder absAngle = PropertyValuesHolder.ofFloat("absoluteAngle", oldArcShape.getAbsoluteAngle(), newArcShape.getAbsoluteAngle());
                PropertyValuesHolder sliceAngle = PropertyValuesHolder.ofFloat("sliceAngle", oldArcShape.getSliceAngle(), newArcShape.getSliceAngle());
                PropertyValuesHolder arcRadius = PropertyValuesHolder.ofFloat("radius", oldArcShape.getRadius(), newArcShape.getRadius());
                PropertyValuesHolder holeRadius = PropertyValuesHolder.ofFloat("innerArcRadius", oldArcShape.getInnerArcRadius(), newArcShape.getInnerArcRadius());
                PropertyValuesHolder centerPoint = PropertyValuesHolder.ofObject("center", new MyPieCenterEvaluator(), oldArcShape.getCenter(), newArcShape.getCenter());
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(newArcShape, absAngle, sliceAngle, arcRadius, holeRadius, centerPoint);
                animatorList.add(objectAnimator);
            } else {
                holderForAdd.add(newArcShape);
            }
        }

        // For each unmatched arc, the first new group whose pie values hold its entry decides the
        // start state. Every branch ends with break, so at most one animator is added per arc, and
        // none if no group holds the entry.
        for (ArcShape out: holderForAdd) {
            Entry entry = (Entry)out.getData();

            for (BubblePieParam param : bubblePieNewState) {
                if (!param.containsPieEntry(entry)) continue;
                BubblePieParam oldParam = null;
                // Groups are matched through BubblePieParam.equals, which compares position, size
                // and axis but not the slices, so a bubble whose size changed counts as a new
                // group.
                for (BubblePieParam iParam : bubblePieOldState) {
                    if (iParam.equals(param)) {
                        oldParam = iParam;
                        break;
                    }
                }

                // The whole bubble is new, so the arc sweeps open from angle 0 at its final radius
                // and center.
                if (oldParam == null) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(out,
                            PropertyValuesHolder.ofFloat("absoluteAngle", 0, out.getAbsoluteAngle()),
                            PropertyValuesHolder.ofFloat("sliceAngle", 0, out.getSliceAngle()));
                    animatorList.add(objectAnimator);
                    break;
                }

                // last entry before this one that the old group holds, and the first one from this entry on
                Entry oldEntry = null;
                Entry nextEntry = null;
                boolean find = false;
                // Example: new group order [A, B, C], the old group holds A and C, and B is added.
                // At A, oldEntry becomes A; at B, find turns true but B is not in the old group;
                // at C, nextEntry becomes C and the loop stops. The order is LinkedHashMap
                // insertion order, which follows data set order from groupBubblePieLayout.
                for (Map.Entry<Entry,Double> entries: param.pieValues.entrySet()) {
                    Entry keyEntry = entries.getKey();
                    if (keyEntry == entry) {
                        find = true;
                    }
                    if (find && oldParam.containsPieEntry(keyEntry)) {
                        nextEntry = keyEntry;
                        break;
                    }
                    if (oldParam.containsPieEntry(keyEntry)) {
                        oldEntry = keyEntry;
                    }
                }

                // With a preceding old slice, the new arc starts at that slice's absolute angle
                // with zero sweep, then opens while taking on its final radius, hole and center.
                // When oldEntry is null, getOldShapeForEntry matches only a shape whose data is
                // null.
                ArcShape nShape = (ArcShape)getOldShapeForEntry(oldSeries, oldEntry);
                if (nShape != null) {
                    PropertyValuesHolder absAngle = PropertyValuesHolder.ofFloat("absoluteAngle", nShape.getAbsoluteAngle(), out.getAbsoluteAngle());
                    PropertyValuesHolder sliceAngle = PropertyValuesHolder.ofFloat("sliceAngle", 0, out.getSliceAngle());
                    PropertyValuesHolder arcRadius = PropertyValuesHolder.ofFloat("radius", nShape.getRadius(), out.getRadius());
                    PropertyValuesHolder holeRadius = PropertyValuesHolder.ofFloat("innerArcRadius", nShape.getInnerArcRadius(), out.getInnerArcRadius());
                    PropertyValuesHolder centerPoint = PropertyValuesHolder.ofObject("center", new MyPieCenterEvaluator(), nShape.getCenter(), out.getCenter());
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(out, absAngle, sliceAngle, arcRadius, holeRadius, centerPoint);
                    animatorList.add(objectAnimator);
                    break;
                }

                // No preceding old slice: the angles grow from 0, and radius, hole and center
                // start from the next old slice when one exists; otherwise only the angles
                // animate.
                PropertyValuesHolder absAngle = PropertyValuesHolder.ofFloat("absoluteAngle", 0, out.getAbsoluteAngle());
                PropertyValuesHolder sliceAngle = PropertyValuesHolder.ofFloat("sliceAngle", 0, out.getSliceAngle());
                ArcShape nextShape = (ArcShape) getOldShapeForEntry(oldSeries, nextEntry);
                ObjectAnimator objectAnimator;
                if (nextShape != null) {
                    PropertyValuesHolder arcRadius = PropertyValuesHolder.ofFloat("radius", nextShape.getRadius(), out.getRadius());
                    PropertyValuesHolder holeRadius = PropertyValuesHolder.ofFloat("innerArcRadius", nextShape.getInnerArcRadius(), out.getInnerArcRadius());
                    PropertyValuesHolder centerPoint = PropertyValuesHolder.ofObject("center", new MyPieCenterEvaluator(), nextShape.getCenter(), out.getCenter());
                    objectAnimator = ObjectAnimator.ofPropertyValuesHolder(out, absAngle, sliceAngle, arcRadius, holeRadius, centerPoint);
                } else {
                    objectAnimator = ObjectAnimator.ofPropertyValuesHolder(out, absAngle, sliceAngle);
                }
                animatorList.add(objectAnimator);
                break;
            }
        }

        // AnimatorSet.setDuration below applies to every child, so the shape animators and the
        // invalidate animator share one duration.
        animatorList.add(CommonHelper.getInvalidateAnimator(chart));
        animatorSet.playTogether(animatorList);
        // Touch and the onEntryAdded callback come only after the whole set has ended.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                chart.setTouchEnabled(true);
                if (chart.getChartActionListener() != null) {
                    chart.getChartActionListener().onEntryAdded(chart, null, addedSets, true);
                }
            }

        });
        animatorSet.setDuration(animationDuration);
        animatorSet.start();
    }

    /**
     * Updates dataset with the removed datasets and do animations for easy perception
     */
    public static void doBubblePieSeriesRemoveSetAnimation(final ZChart chart, final List<DataSet> removedSets, long animationDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        final List<IShape> oldSeries;
        final List<IShape> newSeries;

        BubblePiePlotObject bubblePiePlotObject = (BubblePiePlotObject)chart.getPlotObjects().get(ZChart.ChartType.BUBBLE_PIE);
        if (bubblePiePlotObject.getBubblePieSeries() != null && bubblePiePlotObject.getBubblePieSeries().getShapeList() != null) {
            oldSeries = bubblePiePlotObject.getBubblePieSeries().getShapeList();
        } else {
            // Same early exit as the add path, reporting onEntryDeleted instead.
            chart.setTouchEnabled(true);
            if (chart.getChartActionListener() != null) {
                chart.getChartActionListener().onEntryDeleted(chart, null, removedSets, true);
            }
            return;
        }

        BubblePiePlotOption bubblePiePlotOption = (BubblePiePlotOption) chart.getPlotOptions().get(ZChart.ChartType.BUBBLE_PIE);
        List<DataSet> dataSets = chart.getData().getDataSetByType(ZChart.ChartType.BUBBLE_PIE);

        //oldState
        ArrayList<BubblePieParam> bubblePieOldState = groupBubblePieLayout(dataSets, bubblePiePlotOption.sizeIndex, bubblePiePlotOption.pieValIndex);

        // The old grouping is taken above while the removed sets are still visible; hiding them
        // here is what makes the new grouping differ.
        for (DataSet removedDataSet : removedSets) {
            removedDataSet.setVisible(false);
        }

        // When no set stays visible, every arc collapses: its slice angle falls to zero and it
        // leaves oldSeries when its own animator ends. notifyDataSetChanged waits for the end of
        // the set, so the shape list is not refreshed until the collapse has played.
        if (chart.getData().getVisibleDataSetCount() == 0) {
            for (final IShape plotObject: oldSeries) {
                final ArcShape oldArcShape = ((ArcShape)plotObject);
                PropertyValuesHolder[] propertyValuesHolder;
                PropertyValuesHolder sliceAngle = PropertyValuesHolder.ofFloat("sliceAngle", oldArcShape.getSliceAngle(), 0);
                propertyValuesHolder = new PropertyValuesHolder[] {
                        sliceAngle
                };
                ObjectAnimator objectAnimatorForSliceAngle = ObjectAnimator.ofPropertyValuesHolder(plotObject, propertyValuesHolder);
                objectAnimatorForSliceAngle.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                        oldSeries.remove(oldArcShape);
                    }
                });
                animatorList.add(objectAnimatorForSliceAngle);
            }
            animatorList.add(CommonHelper.getInvalidateAnimator(chart));
            animatorSet.playTogether(animatorList);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    chart.notifyDataSetChanged(false);
                    chart.setTouchEnabled(true);
                    if (chart.getChartActionListener() != null) {
                        chart.getChartActionListener().onEntryDeleted(chart, null, removedSets, true);
                    }
                }

            });
            animatorSet.setDuration(animationDuration);
            animatorSet.start();
            return;
        }

        // Reached only while some set is still visible; the refresh runs before the new grouping
        // and the new shape list are read.
        chart.notifyDataSetChanged(false);

        //newstate
        ArrayList<BubblePieParam> bubblePieNewState = groupBubblePieLayout(dataSets, bubblePiePlotOption.sizeIndex, bubblePiePlotOption.pieValIndex);

        // Unlike in the add path, there is no null check here, so the refreshed bubble pie series
        // and its shape list must exist.
        newSeries = bubblePiePlotObject.getBubblePieSeries().getShapeList();

        // Old arcs with no equivalent in the new list. Matched arcs animate the new shape from the
        // old geometry, as in the add path.
        ArrayList<ArcShape> holderForRemove = new ArrayList<>(0);
        for (IShape plotObject : oldSeries) {
            ArcShape oldArcShape = (ArcShape) plotObject;
            ArcShape newArcShape = (ArcShape)chart.getEquivalentOldShape(newSeries, oldArcShape);
            if (newArcShape != null) {
                PropertyValuesHolder absAngle = PropertyValuesHolder.ofFloat("absoluteAngle", oldArcShape.getAbsoluteAngle(), newArcShape.getAbsoluteAngle());
                PropertyValuesHolder sliceAngle = PropertyValuesHolder.ofFloat("sliceAngle", oldArcShape.getSliceAngle(), newArcShape.getSliceAngle());
                PropertyValuesHolder arcRadius = PropertyValuesHolder.ofFloat("radius", oldArcShape.getRadius(), newArcShape.getRadius());
                PropertyValuesHolder holeRadius = PropertyValuesHolder.ofFloat("innerArcRadius", oldArcShape.getInnerArcRadius(), newArcShape.getInnerArcRadius());
                PropertyValuesHolder centerPoint = PropertyValuesHolder.ofObject("center", new MyPieCenterEvaluator(), oldArcShape.getCenter(), newArcShape.getCenter());
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(newArcShape, absAngle, sliceAngle, arcRadius, holeRadius, centerPoint);
                animatorList.add(objectAnimator);
            } else {
                holderForRemove.add(oldArcShape);
            }
        }

        // Each removed arc is animated on the old shape itself. Because that shape is not in
        // newSeries, each animator built below adds it back when it starts and takes it out when
        // it ends, so it stays drawn while it shrinks.
        for (final ArcShape out: holderForRemove) {
            Entry entry = (Entry)out.getData();

            for (BubblePieParam param : bubblePieOldState) {
                if (!param.containsPieEntry(entry)) continue;
                BubblePieParam newParam = null;
                for (BubblePieParam iParam : bubblePieNewState) {
                    if (iParam.equals(param)) {
                        newParam = iParam;
                        break;
                    }
                }
                // The whole bubble disappears, so both angles fall to 0 in place.
                if (newParam == null) {
                    PropertyValuesHolder absAngle = PropertyValuesHolder.ofFloat("absoluteAngle", out.getAbsoluteAngle(), 0);
                    PropertyValuesHolder sliceAngle = PropertyValuesHolder.ofFloat("sliceAngle", out.getSliceAngle(), 0);
                    ObjectAnimator objectAnimatorForSliceAngle = ObjectAnimator.ofPropertyValuesHolder(out, absAngle, sliceAngle);
                    objectAnimatorForSliceAngle.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation, boolean isReverse) {
                            newSeries.add(out);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation, boolean isReverse) {
                            newSeries.remove(out);
                        }
                    });
                    animatorList.add(objectAnimatorForSliceAngle);
                    break;
                }

                // last entry before this one that the new group holds, and the first one from this entry on
                Entry newEntry = null;
                Entry nextEntry = null;
                boolean find = false;
                // Example: old group [A, B, C], B's set removed, new group [A, C]. The walk gives
                // newEntry A and nextEntry C, so B folds onto A's absolute angle.
                for (Map.Entry<Entry,Double> entries: param.pieValues.entrySet()) {
                    Entry keyEntry = entries.getKey();
                    if (keyEntry == entry) {
                        find = true;
                    }
                    if (find && newParam.containsPieEntry(keyEntry)) {
                        nextEntry = keyEntry;
                        break;
                    }
                    if (newParam.containsPieEntry(keyEntry)) {
                        newEntry = keyEntry;
                    }
                }

                // Survivor shapes are looked up through chart.getShapeForObject after the refresh,
                // whereas the add path reads its neighbours from oldSeries.
                ArcShape arcShape = (ArcShape)chart.getShapeForObject(newEntry, ZChart.ChartType.BUBBLE_PIE);
                if (arcShape != null) {
                    // The arc slides to the preceding survivor's absolute angle while its sweep
                    // closes to 0, and its radius, hole and center follow that survivor.
                    PropertyValuesHolder absAngle = PropertyValuesHolder.ofFloat("absoluteAngle", out.getAbsoluteAngle(), arcShape.getAbsoluteAngle());
                    PropertyValuesHolder sliceAngle = PropertyValuesHolder.ofFloat("sliceAngle", out.getSliceAngle(), 0);
                    PropertyValuesHolder arcRadius = PropertyValuesHolder.ofFloat("radius", out.getRadius(), arcShape.getRadius());
                    PropertyValuesHolder holeRadius = PropertyValuesHolder.ofFloat("innerArcRadius", out.getInnerArcRadius(), arcShape.getInnerArcRadius());
                    PropertyValuesHolder centerPoint = PropertyValuesHolder.ofObject("center", new MyPieCenterEvaluator(), out.getCenter(), arcShape.getCenter());
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(out, absAngle, sliceAngle, arcRadius, holeRadius, centerPoint);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation, boolean isReverse) {
                            newSeries.add(out);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation, boolean isReverse) {
                            newSeries.remove(out);
                        }
                    });
                    animatorList.add(objectAnimator);
                    break;
                }

                // No surviving slice before it: the angles fall to 0, and radius, hole and center
                // follow the next survivor when one exists.
                PropertyValuesHolder absAngle = PropertyValuesHolder.ofFloat("absoluteAngle", out.getAbsoluteAngle(), 0);
                PropertyValuesHolder sliceAngle = PropertyValuesHolder.ofFloat("sliceAngle", out.getSliceAngle(), 0);
                ArcShape nShape = (ArcShape) chart.getShapeForObject(nextEntry, ZChart.ChartType.BUBBLE_PIE);
                ObjectAnimator objectAnimator;
                if (nShape != null) {
                    PropertyValuesHolder arcRadius = PropertyValuesHolder.ofFloat("radius", out.getRadius(), nShape.getRadius());
                    PropertyValuesHolder holeRadius = PropertyValuesHolder.ofFloat("innerArcRadius", out.getInnerArcRadius(), nShape.getInnerArcRadius());
                    PropertyValuesHolder centerPoint = PropertyValuesHolder.ofObject("center", new MyPieCenterEvaluator(), out.getCenter(), nShape.getCenter());
                    objectAnimator = ObjectAnimator.ofPropertyValuesHolder(out, absAngle, sliceAngle, arcRadius, holeRadius, centerPoint);
                } else {
                    objectAnimator = ObjectAnimator.ofPropertyValuesHolder(out, absAngle, sliceAngle);
                }
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation, boolean isReverse) {
                        newSeries.add(out);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                        newSeries.remove(out);
                    }
                });
                animatorList.add(objectAnimator);
                break;
            }
        }

        animatorList.add(CommonHelper.getInvalidateAnimator(chart));
        animatorSet.playTogether(animatorList);
        // Touch is turned back on and onEntryDeleted is reported once every arc has finished.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                chart.setTouchEnabled(true);
                if (chart.getChartActionListener() != null) {
                    chart.getChartActionListener().onEntryDeleted(chart, null, removedSets, true);
                }
            }

        });
        animatorSet.setDuration(animationDuration);
        animatorSet.start();
    }

    /**
     * Updates the dataset with the added entries and do the animations for easy perception
     */
    public static void doBubblePieSeriesAddEntriesAnimation(final ZChart zChart, final List<Entry> addedEntries, long animationDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        List<IShape> oldSeries;
        List<IShape> newSeries;

        BubblePiePlotObject bubblePiePlotObject = (BubblePiePlotObject)zChart.getPlotObjects().get(ZChart.ChartType.BUBBLE_PIE);

        if (bubblePiePlotObject.getBubblePieSeries() != null && bubblePiePlotObject.getBubblePieSeries().getShapeList() != null) {
            oldSeries = bubblePiePlotObject.getBubblePieSeries().getShapeList();
        } else {
            zChart.setTouchEnabled(true);
            if (zChart.getChartActionListener() != null) {
                zChart.getChartActionListener().onEntryAdded(zChart, addedEntries, null, false);
            }
            return;
        }

        // Entries are toggled through the public isVisible field, unlike the set paths, which call
        // setVisible; no grouping is computed for entry changes.
        for (Entry addedEntry : addedEntries) {
            addedEntry.isVisible = true;
        }

        // After the refresh, unmatched arcs belong to the added entries. Instead of sweeping from
        // a neighbour, they rise from the bottom of the content area.
        zChart.notifyDataSetChanged(false);

        newSeries = bubblePiePlotObject.getBubblePieSeries().getShapeList();

        ArrayList<ArcShape> holderForAdd = new ArrayList<>(0);
        for (IShape plotObject : newSeries) {
            ArcShape newArcShape = (ArcShape) plotObject;
            ArcShape oldArcShape = (ArcShape)zChart.getEquivalentOldShape(oldSeries, newArcShape);
            if (oldArcShape != null) {
                PropertyValuesHolder absAngle = PropertyValuesHolder.ofFloat("absoluteAngle", oldArcShape.getAbsoluteAngle(), newArcShape.getAbsoluteAngle());
                PropertyValuesHolder sliceAngle = PropertyValuesHolder.ofFloat("sliceAngle", oldArcShape.getSliceAngle(), newArcShape.getSliceAngle());
                PropertyValuesHolder arcRadius = PropertyValuesHolder.ofFloat("radius", oldArcShape.getRadius(), newArcShape.getRadius());
                PropertyValuesHolder holeRadius = PropertyValuesHolder.ofFloat("innerArcRadius", oldArcShape.getInnerArcRadius(), newArcShape.getInnerArcRadius());
                PropertyValuesHolder centerPoint = PropertyValuesHolder.ofObject("center", new MyPieCenterEvaluator(), oldArcShape.getCenter(), newArcShape.getCenter());
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(newArcShape, absAngle, sliceAngle, arcRadius, holeRadius, centerPoint);
                animatorList.add(objectAnimator);
            } else {
                holderForAdd.add(newArcShape);
            }
        }

        animatorList.addAll(getIncludeShapeByHeightAnimation(zChart, holderForAdd));

        animatorList.add(CommonHelper.getInvalidateAnimator(zChart));
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                zChart.setTouchEnabled(true);
                if (zChart.getChartActionListener() != null) {
                    zChart.getChartActionListener().onEntryAdded(zChart, addedEntries, null, false);
                }
            }
        });
        animatorSet.setDuration(animationDuration);
        animatorSet.start();
    }

    /**
     * update dataset with the removed entries and do animations for easy perception
     */
    public static void doBubblePieSeriesRemoveEntriesAnimation(final ZChart zChart, final List<Entry> removedEntries, long animationDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        List<IShape> oldSeries;
        final List<IShape> newSeries;

        BubblePiePlotObject bubblePiePlotObject = (BubblePiePlotObject)zChart.getPlotObjects().get(ZChart.ChartType.BUBBLE_PIE);

        if (bubblePiePlotObject.getBubblePieSeries() != null && bubblePiePlotObject.getBubblePieSeries().getShapeList() != null) {
            oldSeries = bubblePiePlotObject.getBubblePieSeries().getShapeList();
        } else {
            zChart.setTouchEnabled(true);
            if (zChart.getChartActionListener() != null) {
                zChart.getChartActionListener().onEntryDeleted(zChart, removedEntries, null, false);
            }
            return;
        }

        for (Entry removedEntry : removedEntries) {
            removedEntry.isVisible = false;
        }

        // Here the refresh runs before the empty check, so in the empty case oldSeries still
        // refers to the shapes captured before it.
        zChart.notifyDataSetChanged(false);

        // With no visible entry left, all old arcs fade from alpha 1 to 0 and are dropped from
        // oldSeries when the fade ends. The end of the set then calls notifyDataSetChanged once
        // more before reporting.
        if (zChart.getData().getVisibleEntryCount() == 0) {
            // Copied into an AbstractShape list because that is the list type
            // getInterpolateAlphaAnimation is given.
            List<AbstractShape> oldPlotObjects = new ArrayList<>(oldSeries.size());
            for (IShape plotObject : oldSeries) {
                oldPlotObjects.add((AbstractShape) plotObject);
            }

            Animator removeAnimation = CommonHelper.getInterpolateAlphaAnimation(oldPlotObjects, zChart, 1f, 0f);
            removeAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationStart(animation);
                    oldSeries.removeAll(oldPlotObjects);
                }
            });
            animatorList.add(removeAnimation);
            animatorList.add(CommonHelper.getInvalidateAnimator(zChart));
            animatorSet.playTogether(animatorList);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    zChart.notifyDataSetChanged(false);
                    zChart.setTouchEnabled(true);
                    if (zChart.getChartActionListener() != null) {
                        zChart.getChartActionListener().onEntryDeleted(zChart, removedEntries, null, false);
                    }
                }
            });
            animatorSet.setDuration(animationDuration);
            animatorSet.start();
            return;
        }

        newSeries = bubblePiePlotObject.getBubblePieSeries().getShapeList();

        // Old arcs without a new equivalent; they fade out rather than fold into a neighbouring
        // slice.
        List<AbstractShape> removedEntriesShape = new ArrayList<>(0);
        for (IShape plotObject : oldSeries) {
            ArcShape oldArcShape = (ArcShape)plotObject;
            ArcShape newArcShape = (ArcShape)zChart.getEquivalentOldShape(newSeries, oldArcShape);
            if (newArcShape != null) {
                PropertyValuesHolder absAngle = PropertyValuesHolder.ofFloat("absoluteAngle", oldArcShape.getAbsoluteAngle(), newArcShape.getAbsoluteAngle());
                PropertyValuesHolder sliceAngle = PropertyValuesHolder.ofFloat("sliceAngle", oldArcShape.getSliceAngle(), newArcShape.getSliceAngle());
                PropertyValuesHolder arcRadius = PropertyValuesHolder.ofFloat("radius", oldArcShape.getRadius(), newArcShape.getRadius());
                PropertyValuesHolder holeRadius = PropertyValuesHolder.ofFloat("innerArcRadius", oldArcShape.getInnerArcRadius(), newArcShape.getInnerArcRadius());
                PropertyValuesHolder centerPoint = PropertyValuesHolder.ofObject("center", new MyPieCenterEvaluator(), oldArcShape.getCenter(), newArcShape.getCenter());
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(newArcShape, absAngle, sliceAngle, arcRadius, holeRadius, centerPoint);
                animatorList.add(objectAnimator);
            } else {
                removedEntriesShape.add(oldArcShape);
            }
        }

        // The fading shapes join newSeries when the fade starts and leave it when it ends, so they
        // are in that list only while they fade.
        Animator removeAnimation = CommonHelper.getInterpolateAlphaAnimation(removedEntriesShape, zChart, 1f, 0f);
        removeAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                newSeries.addAll(removedEntriesShape);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                newSeries.removeAll(removedEntriesShape);
            }
        });
        animatorList.add(removeAnimation);

        animatorList.add(CommonHelper.getInvalidateAnimator(zChart));
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                zChart.setTouchEnabled(true);
                if (zChart.getChartActionListener() != null) {
                    zChart.getChartActionListener().onEntryDeleted(zChart, removedEntries, null, false);
                }
            }

        });
        animatorSet.setDuration(animationDuration);
        animatorSet.start();
    }

    /**
     * Animate all shapes in {@param addedShapes} including the action like fromBottom to up
     */
    private static List<Animator> getIncludeShapeByHeightAnimation(ZChart chart, List<ArcShape> addedShapes) {
        // Scrolling is stopped first, even when there is nothing to animate.
        chart.stopScroll();

        List<Animator> addedShapeAnimationList = new ArrayList<>(addedShapes.size());
        if (addedShapes.size() == 0) return addedShapeAnimationList;

        PropertyValuesHolder propertyValuesHolder;

        MyPieCenterEvaluator myPieCenterEvaluator = new MyPieCenterEvaluator();
        for (ArcShape addedShape : addedShapes) {
            // Only the center is animated, so angles and radius are already final. The center
            // starts at the same x on the content bottom and rises to its place: a center of (120,
            // 80) with contentBottom 400 starts at (120, 400). One evaluator instance is shared by
            // all holders.
            propertyValuesHolder = PropertyValuesHolder.ofObject("center", myPieCenterEvaluator,
                    new PointF(addedShape.getCenter().x, chart.getViewPortHandler().contentBottom()), addedShape.getCenter());
            ObjectAnimator addShapeAnimator = ObjectAnimator.ofPropertyValuesHolder(addedShape, propertyValuesHolder);
            addedShapeAnimationList.add(addShapeAnimator);
        }
        return addedShapeAnimationList;
    }

    /**
     * Returns AbstractShape in {@param list} if {@param list} has the old entry as same as {@param entry}
     */
    private static IShape getOldShapeForEntry(List<IShape> list, Entry entry) {

        // Matches by reference, not by equals, and returns the first match or null. Every item
        // must be an AbstractShape, or the cast throws.
        for (IShape iShape : list) {
            DataAbstractShape shape = (AbstractShape) iShape;
            if (shape.getData() == entry) {
                return shape;
            }
        }

        return null;
    }

    /**
     * Group the datas on {@param dataSets} with the same (x value, y value, y axis) for bubble pie
     */
    public static ArrayList<BubblePieParam> groupBubblePieLayout(List<DataSet> dataSets, int sizeIndex, int pieValIndex) {

        // Groups keep first-seen order, so the old and new state lists list bubbles in data order.
        ArrayList<BubblePieParam> bubblePieParams = new ArrayList<>();

        // setIndex counts only the sets that pass the empty-or-hidden check, because skipped sets
        // continue before the increment. Sets [hidden, S1, S2] get indexes 0 and 1.
        int setIndex = 0;
        for (DataSet data : dataSets) {
            if (data.isEmptyOrHidden()) continue;
            entryLoop:
            for (Entry e : (Iterable<Entry>) data.getValues()) {
                // An entry is left out when it is hidden or when x, y or its pie value is NaN.
                // objectData must hold a Double at pieValIndex, and at sizeIndex for the first
                // entry of a group, or the cast throws.
                if (!e.isVisible || Double.isNaN(e.getX()) || Double.isNaN(e.getY()) || Double.isNaN((double)e.objectData.get(pieValIndex))) {
                    continue;
                }

                // isSame both tests a group and, for an entry from another set, adds that entry to
                // the group. A hit from the same set ends the search without adding the entry, so
                // a second entry from one set at a point already used stays out of every group.
                // Sets S0 with A at (2, 5) and S1 with B at (2, 5) on one axis give one group {A,
                // B}.
                for (BubblePieParam bubblePieParam : bubblePieParams) {
                    if (bubblePieParam.isSame(e, data.getAxisIndex(), pieValIndex, setIndex)) {
                        continue entryLoop;
                    }
                }

                // The first entry at a point starts a group, and the bubble's size and strings
                // come from this entry only.
                BubblePieParam bubblePieParam = new BubblePieParam();
                bubblePieParam.x = e.getX();
                bubblePieParam.xString = e.getxString();
                bubblePieParam.y = e.getY();
                bubblePieParam.yString = e.getyString();
                bubblePieParam.size = (double) e.objectData.get(sizeIndex);
                bubblePieParam.yAxisIndex = data.getAxisIndex();
                bubblePieParam.dataSetIndex = setIndex;
                bubblePieParam.pieValues.put(e, (double) e.objectData.get(pieValIndex));
                bubblePieParams.add(bubblePieParam);
            }
            setIndex++;
        }

        return bubblePieParams;
    }

    /**
     * One bubble: a point on a y axis that carries the pie slices of every set that placed an
     * entry there.
     */
    public static class BubblePieParam {
        public double x;
        public String xString;
        public double y;
        public String yString;
        public double size;
        public int yAxisIndex = 0;
        /**
         * Maps each entry to its pie value in insertion order; the animation paths walk this order
         * to find neighbouring slices.
         */
        public LinkedHashMap<Entry, Double> pieValues = new LinkedHashMap<>();
        /**
         * Index among the grouped sets, counting only non-empty visible ones; it stays -1 until a
         * group is built.
         */
        public int dataSetIndex = -1;

        /**
         * Matches on exact double equality of x and y plus the axis index; the strings and size
         * are not checked.
         */
        public boolean isSame(Entry e, int yAxisIndex, int pieValIndex, int setIndex) {

            if (x == e.getX() && y == e.getY() && this.yAxisIndex == yAxisIndex) {
                if (dataSetIndex == setIndex) {
                    return true;
                }
                // Later entries keep their own pie value. Putting an entry that is already present
                // replaces its value but keeps its place in the order.
                pieValues.put(e, (double) e.objectData.get(pieValIndex));
                return true;
            }
            return false;
        }

        /**
         * The lookup goes through Entry's equals and hashCode.
         */
        public boolean containsPieEntry(Entry e) {
            return pieValues.containsKey(e);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BubblePieParam that = (BubblePieParam) o;
            return (xString != null ? xString.equals(that.xString) : Double.compare(that.x, x) == 0) &&
                    (yString != null ? yString.equals(that.yString) : Double.compare(that.y, y) == 0) &&
                    Double.compare(that.size, size) == 0 &&
                    yAxisIndex == that.yAxisIndex;
        }

        @Override
        public int hashCode() {
            return Objects.hash(x, xString, y, yString, size, yAxisIndex);
        }
    }


}
