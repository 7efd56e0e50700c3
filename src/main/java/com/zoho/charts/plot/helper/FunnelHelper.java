/*
 * Animates adding and removing funnel slices on a ZChart. addEntries and removeEntries change
 * entry visibility and call notifyDataSetChanged between two reads of the funnel series, so they
 * hold the slice shapes for both the old and the new visibility. doFilterAnimation then runs one
 * AnimatorSet. In it, each added or removed slice grows out of, or collapses into, a flat shape
 * placed between its visible neighbours (found by getNewYValue and getNewXEnds), and each
 * remaining slice is linearly interpolated between its two layouts. A dummy animator redraws every
 * frame. Touch is off while it runs; at the end the chart is refreshed and the action listener is
 * told.
 */
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.FunnelPlotOption;
import com.zoho.charts.plot.utils.FunnelSlicePoint;
import com.zoho.charts.plot.utils.Interpolator;
import com.zoho.charts.plot.utils.InterpolatorInstanciator;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.DataAbstractShape;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.FunnelPlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.TextShape;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods, so nothing here keeps state between calls; all shared state lives in
 * the chart, its funnel series and the entries' isVisible flags.
 */
public abstract class FunnelHelper {

    /**
     * Animates the given entries into the funnel over duration milliseconds. The entries are first
     * shown so their slices get full geometry, then hidden again so the series holds the layout
     * without them; that series is the starting point the animation grows from.
     */
    public static void addEntries(final List entries, final ZChart funnelChart, long duration) {
        final List toRemoveTo = new ArrayList();
        for (Entry entry : (List<Entry>) entries) {
            entry.isVisible = true;
        }
        // With the entries visible, getShapeForObject below returns slices shaped for the layout
        // that contains them; those shapes are what the added slices grow into.
        funnelChart.notifyDataSetChanged(false);

        PlotSeries funnelSeries = getFunnelSeries(funnelChart);
        List fromSeries = funnelSeries.getShapeList();

        // Collect the slices of the added entries, then hide the entries again to get the target layout
        for (Entry e : (List<Entry>) entries) {
            // The cast assumes every funnel entry is drawn as a DataPathShape; a null slice is
            // added to toRemoveTo as is.
            DataPathShape sliceObject = (DataPathShape) funnelChart.getShapeForObject(e);
            e.isVisible = false;
            toRemoveTo.add(sliceObject);
        }
        // Second refresh with the entries hidden again; the series fetched after this is the
        // layout the animation starts from.
        funnelChart.notifyDataSetChanged(false);

        // After the added slices are removed, fromSeries should match toSeries index by index,
        // because doFilterAnimation pairs shapes at the same position.
        for (DataPathShape sliceObject : (List<DataPathShape>) toRemoveTo) {
            fromSeries.remove(sliceObject);
        }
        final List toSeries = getFunnelSeries(funnelChart).getShapeList();
        // isAdd true makes doFilterAnimation set the entries visible again, so its
        // end-of-animation refresh keeps them.
        doFilterAnimation(toRemoveTo, entries, funnelChart, duration, fromSeries, toSeries, true);
    }

    /**
     * Animates the given entries out of the funnel. Their slices are taken from the current series
     * and collapse while the remaining slices move from the current layout to the one computed
     * without the entries.
     */
    public static void removeEntries(final List entries, final ZChart funnelChart, long duration) {
        final List toRemoveFromAll = new ArrayList<>();
        PlotSeries funnelSeries = getFunnelSeries(funnelChart);
        List fromSeries = funnelSeries.getShapeList();

        for (Entry e : (List<Entry>) entries) {
            DataPathShape toRemove = (DataPathShape) funnelChart.getShapeForObject(e);
            // An entry with no slice is skipped; the other entries still get the relayout and
            // animation.
            if (toRemove == null) {
                continue;
            }
            toRemoveFromAll.add(toRemove);
            // Each removed slice leaves fromSeries before the refresh, so the slices left over
            // line up by index with the shapes of the new layout in toSeries.
            fromSeries.remove(toRemove);
            e.isVisible = false;
        }
        // One refresh after all entries are hidden, so toSeries reflects every removal at once.
        funnelChart.notifyDataSetChanged(false);

        final List toSeries = getFunnelSeries(funnelChart).getShapeList();
        doFilterAnimation(toRemoveFromAll, entries, funnelChart, duration, fromSeries, toSeries, false);
    }

    /**
     * Single-slice form of the animation. It takes the slice shape directly, and its entry comes
     * from the shape's data. It does not change the entry's visibility itself, so the refresh at
     * the end uses whatever visibility the entry has at that point. fromSeries must hold at least
     * as many shapes as toSeries, paired by index.
     */
    public static void doFilterAnimation(final DataPathShape toRemoveShape, final ZChart funnelChart, final long duration, List fromSeries, final List toSeries, final boolean isAdd) {
        final Entry entry = (Entry) toRemoveShape.getData();
        List< Animator> animList = new LinkedList<>();
        // The grow or collapse animator for the slice itself. It is built first, while the funnel
        // data map still holds the layout its neighbours are read from.
        animList.add(getAnimatorForShape(toRemoveShape, entry, funnelChart, isAdd));
        // Iterates toSeries, not fromSeries, so a longer fromSeries only has its extra shapes
        // ignored, while a shorter one would make fromSeries.get(i) fail.
        for (int i = 0; i < toSeries.size(); i++) {
            final DataPathShape fromShape = (DataPathShape) fromSeries.get(i);
            final DataPathShape toShape = (DataPathShape) toSeries.get(i);
            // Pads whichever of the pair has four path points with two midpoints, so both paths
            // have six and can be interpolated point for point.
            addTempPoints(fromShape, toShape);
            // Both lists are snapshots taken now, before any frame writes into the path objects.
            // When adding, the roles swap: the motion runs from toShape's geometry to fromShape's,
            // so the slice moves back from the new layout to the old one.
            final List toPathPoints = isAdd ? getPointsFromPathObject(fromShape) : getPointsFromPathObject(toShape);
            final List fromPathPoints = isAdd ? getPointsFromPathObject(toShape) : getPointsFromPathObject(fromShape);

            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
            // Each frame overwrites toShape's path objects, because toShape is the shape in the
            // series currently drawn.
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animVal = animation.getAnimatedFraction();

                    ArrayList toPathObjects = toShape.getListOfPath();
                    ArrayList fromPathObjects = fromShape.getListOfPath();
                    // The last path object is left out here, matching getActualSize, so it keeps
                    // the value the layout gave it.
                    for (int j = 0; j < toPathObjects.size() - 1; j++) {
                        DataPathShape.PathObject toPathObject = (DataPathShape.PathObject) toPathObjects.get(j);
                        DataPathShape.PathObject fromPathObject = (DataPathShape.PathObject) fromPathObjects.get(j);
                        if (toPathObject instanceof DataPathShape.MovePathObject) {
                            // Linear interpolation. For example, from x 40 to x 100 at fraction
                            // 0.25 gives 40 × 0.75 + 100 × 0.25 = 55.
                            toPathObject.x = ((MPPointF) fromPathPoints.get(j)).getX() * (1 - animVal) + ((MPPointF) toPathPoints.get(j)).getX() * animVal;
                            toPathObject.y = ((MPPointF) fromPathPoints.get(j)).getY() * (1 - animVal) + ((MPPointF) toPathPoints.get(j)).getY() * animVal;
                        } else if (toPathObject instanceof DataPathShape.LinePathObject) {
                            toPathObject.x = ((MPPointF) fromPathPoints.get(j)).getX() * (1 - animVal) + ((MPPointF) toPathPoints.get(j)).getX() * animVal;
                            toPathObject.y = ((MPPointF) fromPathPoints.get(j)).getY() * (1 - animVal) + ((MPPointF) toPathPoints.get(j)).getY() * animVal;
                        }
                    }
                }
            });
            animList.add(anim);
        }

        // Puts the animated slice at the front of the current series so it is drawn while it grows
        // or collapses. The loop above ran before it was added, so it gives it no morph.
        getFunnelSeries(funnelChart).getShapeList().add(0, toRemoveShape);
        // Dummy animator keeps the chart invalidating every frame for the whole animation set
        animList.add(getDummyAnimator(funnelChart));
        // All animators play together under one duration, so the slice, the morphing neighbours
        // and the redraw animator start and finish on the same frames.
        AnimatorSet funnelAnimatr = new AnimatorSet();
        funnelAnimatr.playTogether(animList);
        funnelAnimatr.setDuration(duration);
        funnelAnimatr.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Sub-shapes of every shape except the animated slice are disabled. The animated
                // slice keeps its first sub-shape, the text whose alpha fades in
                // getAnimatorForShape.
                for (AbstractShape shape : (List<AbstractShape>) toSeries) {
                    if (shape != toRemoveShape && ((DataAbstractShape) shape).getSubShapes() != null) {
                        for (IShape subShape : ((DataAbstractShape) shape).getSubShapes()) {
                            ((AbstractShape) subShape).setEnabled(false);
                        }
                    }
                }
                // Touch stays off until onAnimationEnd, so a tap cannot change selection or data
                // while path objects are being overwritten.
                funnelChart.setTouchEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                for (AbstractShape shape : (List<AbstractShape>) toSeries) {
                    if (((DataAbstractShape) shape).getSubShapes() != null) {
                        for (IShape subShape : ((DataAbstractShape) shape).getSubShapes()) {
                            ((AbstractShape) subShape).setEnabled(true);
                        }
                    }
                }
                funnelChart.setTouchEnabled(true);
                // The refresh rebuilds the series from the entries' current visibility. This
                // replaces the interpolated path objects, and for a removal it also replaces the
                // slice inserted at index 0.
                funnelChart.notifyDataSetChanged(false);
                funnelChart.invalidate();

                // The listener receives a one-element list built from the slice's own entry.
                List entries = new ArrayList();
                entries.add(entry);
                // Clears the chart's last selected entry, because the slice set has just changed.
                funnelChart.updateLastSelectedEntry(null);
                if (funnelChart.getChartActionListener() != null) {
                    if (isAdd) {
                        funnelChart.getChartActionListener().onEntryAdded(funnelChart, entries, null, false);
                    } else {
                        funnelChart.getChartActionListener().onEntryDeleted(funnelChart, entries, null, false);
                    }
                }
            }
        });
        funnelAnimatr.start();
    }

    /**
     * List form used by addEntries and removeEntries. fromShapeList holds the slices that grow or
     * collapse; fromSeries and toSeries are the remaining slices before and after the visibility
     * change, paired by index. The listener receives the caller's entries list unchanged.
     */
    private static void doFilterAnimation(final List fromShapeList, final List entries, final ZChart funnelChart, final long duration, List fromSeries, final List toSeries, final boolean isAdd) {

        List< Animator> animList = new LinkedList<>();
        // Built before the entries are made visible again. The neighbour search in getNewYValue
        // and getNewXEnds skips invisible entries, so added slices fold toward slices already on
        // screen rather than toward each other.
        animList.addAll(getAnimatorForShape(fromShapeList, funnelChart, isAdd));
        // Restores the visibility that addEntries reverted. The refresh in onAnimationEnd then
        // keeps the new slices; for a removal the entries stay hidden.
        if (isAdd) {
            for (Entry entry : (List<Entry>) entries) {
                entry.isVisible = true;
            }
        }
        // Same pairing rule as the single-slice form: toSeries.size() bounds the loop, and
        // fromSeries needs a shape at each of those indices.
        for (int i = 0; i < toSeries.size(); i++) {
            final DataPathShape fromShape = (DataPathShape) fromSeries.get(i);
            final DataPathShape toShape = (DataPathShape) toSeries.get(i);
            // Padding happens before the snapshots below, so both point lists hold six entries
            // when the pair differs in shape.
            addTempPoints(fromShape, toShape);
            final List toPathPoints = isAdd ? getPointsFromPathObject(fromShape) : getPointsFromPathObject(toShape);
            final List fromPathPoints = isAdd ? getPointsFromPathObject(toShape) : getPointsFromPathObject(fromShape);

            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animVal = animation.getAnimatedFraction();

                    ArrayList toPathObjects = toShape.getListOfPath();
                    ArrayList fromPathObjects = fromShape.getListOfPath();
                    for (int j = 0; j < toPathObjects.size() - 1; j++) {
                        DataPathShape.PathObject toPathObject = (DataPathShape.PathObject) toPathObjects.get(j);
                        DataPathShape.PathObject fromPathObject = (DataPathShape.PathObject) fromPathObjects.get(j);
                        if (toPathObject instanceof DataPathShape.MovePathObject) {
                            toPathObject.x = ((MPPointF) fromPathPoints.get(j)).getX() * (1 - animVal) + ((MPPointF) toPathPoints.get(j)).getX() * animVal;
                            toPathObject.y = ((MPPointF) fromPathPoints.get(j)).getY() * (1 - animVal) + ((MPPointF) toPathPoints.get(j)).getY() * animVal;
                        } else if (toPathObject instanceof DataPathShape.LinePathObject) {
                            toPathObject.x = ((MPPointF) fromPathPoints.get(j)).getX() * (1 - animVal) + ((MPPointF) toPathPoints.get(j)).getX() * animVal;
                            toPathObject.y = ((MPPointF) fromPathPoints.get(j)).getY() * (1 - animVal) + ((MPPointF) toPathPoints.get(j)).getY() * animVal;
                        }
                    }
                }
            });
            animList.add(anim);
        }

        // Each added or removed slice is inserted at the head of the series that is currently
        // drawn. Later items go in front of earlier ones, so the list ends up in reverse order at
        // the front.
        for (DataPathShape shape : (List<DataPathShape>) fromShapeList) {
            // Puts each animated slice at the front of the current series so it is drawn while it
            // grows or collapses. The loop above ran before they were added, so it gives them
            // no morph.
            getFunnelSeries(funnelChart).getShapeList().add(0, shape);
        }
        // Dummy animator keeps the chart invalidating every frame for the whole animation set
        animList.add(getDummyAnimator(funnelChart));
        AnimatorSet funnelAnimatr = new AnimatorSet();
        funnelAnimatr.playTogether(animList);
        funnelAnimatr.setDuration(duration);
        funnelAnimatr.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                for (AbstractShape shape : (List<AbstractShape>) toSeries) {
                    // contains checks by identity or equals, depending on the shape class. Slices
                    // in fromShapeList are skipped, so their text stays enabled while its alpha
                    // animates.
                    if (!fromShapeList.contains(shape) && ((DataAbstractShape) shape).getSubShapes() != null) {
                        for (IShape subShape : ((DataAbstractShape) shape).getSubShapes()) {
                            ((AbstractShape) subShape).setEnabled(false);
                        }
                    }
                }
                funnelChart.setTouchEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                for (AbstractShape shape : (List<AbstractShape>) toSeries) {
                    if (((DataAbstractShape) shape).getSubShapes() != null) {
                        for (IShape subShape : ((DataAbstractShape) shape).getSubShapes()) {
                            ((AbstractShape) subShape).setEnabled(true);
                        }
                    }
                }
                funnelChart.setTouchEnabled(true);
                // Rebuilds the layout from final visibility: for an add the entries were set
                // visible at the start, for a remove they stay hidden.
                funnelChart.notifyDataSetChanged(false);
                funnelChart.invalidate();

                funnelChart.updateLastSelectedEntry(null);
                if (funnelChart.getChartActionListener() != null) {
                    if (isAdd) {
                        // For removals this list can include entries that removeEntries skipped
                        // because they had no slice.
                        funnelChart.getChartActionListener().onEntryAdded(funnelChart, entries, null, false);
                    } else {
                        funnelChart.getChartActionListener().onEntryDeleted(funnelChart, entries, null, false);
                    }
                }
            }
        });
        funnelAnimatr.start();
    }

    /**
     * Builds the grow or collapse animator for one slice. The target is a flattened copy of the
     * slice: its top edge shrinks to the midpoint of points 0 and 3, its bottom edge to the
     * midpoint of points 1 and 2. Neighbour positions can move the y and, for the Height and None
     * funnel types, the x. The slice's text alpha goes from its current value to 0 when
     * collapsing, or from 0 to 255 when growing.
     */
    private static ValueAnimator getAnimatorForShape(final DataPathShape fromShape, Entry entry, ZChart funnelChart, final boolean isAdd) {
        // A snapshot of the slice's full shape. The update listener reads this snapshot and writes
        // into the slice's own path objects, which change every frame.
        final List fromPathPoints = getPointsFromPathObject(fromShape);
        DataSet dataSet = (DataSet) funnelChart.getData().getDataSetByType(ZChart.ChartType.FUNNEL).get(0);
        // Neighbours are searched from the entry's index in the first funnel data set;
        // getEntryIndex's result is used as is.
        final int removedIndex = dataSet.getEntryIndex(entry);
        final List toPathPoints = new ArrayList();
        // Despite the name, newBaseY is an x: the midpoint of points 1 and 2. For points 1 =
        // (20,200) and 2 = (80,200), newBaseY = 50 and newYCord = 200.
        float newBaseY = (((MPPointF) fromPathPoints.get(1)).getX() + ((MPPointF) fromPathPoints.get(2)).getX()) / 2;
        float newYCord = (((MPPointF) fromPathPoints.get(1)).getY() + ((MPPointF) fromPathPoints.get(2)).getY()) / 2;
        float newTopBaseY = (((MPPointF) fromPathPoints.get(0)).getX() + ((MPPointF) fromPathPoints.get(3)).getX()) / 2;
        float newTopYCord = (((MPPointF) fromPathPoints.get(0)).getY() + ((MPPointF) fromPathPoints.get(3)).getY()) / 2;

        // A neighbour-based y overrides both edges, so the top and bottom meet on one line. For
        // example, with a top y of 100, a bottom y of 200 and newY 150, every target point ends up
        // at y 150. A result of exactly 0 counts as no neighbour, and the midpoints are kept.
        float newY = getNewYValue(funnelChart, removedIndex);
        if (newY != 0) {
            newYCord = newTopYCord = newY;
        }

        // The collapsed four-point order, top then bottom, bottom, top, mirrors the point order
        // read from the slice.
        toPathPoints.add(MPPointF.getInstance(newTopBaseY, newTopYCord));
        toPathPoints.add(MPPointF.getInstance(newBaseY, newYCord));
        toPathPoints.add(MPPointF.getInstance(newBaseY, newYCord));
        toPathPoints.add(MPPointF.getInstance(newTopBaseY, newTopYCord));
        // Six-point slices get a bottom point inserted at index 2 and a top point appended, so the
        // order is top, bottom, bottom, bottom, top, top, the same as padded paths.
        if (fromPathPoints.size() == 6) {
            toPathPoints.add(2, MPPointF.getInstance(newBaseY, newYCord));
            toPathPoints.add(MPPointF.getInstance(newTopBaseY, newTopYCord));
        }
        FunnelPlotOption funnelOption = (FunnelPlotOption) funnelChart.getPlotOptions().get(ZChart.ChartType.FUNNEL);
        // For these funnel types the x position is also taken from the neighbours, replacing the
        // midpoint x values computed above.
        if (funnelOption.getFunnelType() == FunnelPlotOption.FunnelType.Height || funnelOption.getFunnelType() == FunnelPlotOption.FunnelType.None) {
            float[] newXEnds = getNewXEnds(funnelChart, removedIndex);
            // Used only when both ends are non-zero. getNewXEnds returns {0,0} when no neighbour
            // pattern matches, and then the midpoint target is kept. For xEnds {30,40} and y 150,
            // the four-point target is (30,150),(40,150),(40,150),(30,150).
            if (newXEnds[0] != 0 && newXEnds[1] != 0) {
                toPathPoints.clear();
                if (fromPathPoints.size() == 6) {
                    toPathPoints.add(MPPointF.getInstance(newXEnds[0], newTopYCord));
                    toPathPoints.add(MPPointF.getInstance(newXEnds[1], newYCord));
                    toPathPoints.add(MPPointF.getInstance(newXEnds[1], newYCord));
                    toPathPoints.add(MPPointF.getInstance(newXEnds[1], newYCord));
                    toPathPoints.add(MPPointF.getInstance(newXEnds[0], newTopYCord));
                    toPathPoints.add(MPPointF.getInstance(newXEnds[0], newTopYCord));
                } else if (fromPathPoints.size() == 4) {
                    toPathPoints.add(MPPointF.getInstance(newXEnds[0], newTopYCord));
                    toPathPoints.add(MPPointF.getInstance(newXEnds[1], newYCord));
                    toPathPoints.add(MPPointF.getInstance(newXEnds[1], newYCord));
                    toPathPoints.add(MPPointF.getInstance(newXEnds[0], newTopYCord));
                }
            }
        }

        // The first sub-shape, when sub-shapes exist, is cast to TextShape and taken as the
        // slice's label.
        final TextShape text = fromShape.getSubShapes() != null ? (TextShape) fromShape.getSubShapes().get(0) : null;

        // A growing label starts at 0 even if it has an alpha now. A collapsing label with no text
        // defaults to 0, and the listener then skips it.
        int textStartAlpha = (text != null && !isAdd) ? text.getAlpha() : 0;
        int textEndAlpha = (isAdd) ? 255 : 0;
        final Interpolator alphaInterpolator = InterpolatorInstanciator.getInterpolator(textStartAlpha, textEndAlpha);

        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animVal = animation.getAnimatedFraction();
                if (text != null) {
                    // The interpolated alpha is rounded to the nearest int. From 200 down to 0 at
                    // fraction 0.5 this gives 100, assuming the interpolator is linear.
                    text.setAlpha(Math.round((float) alphaInterpolator.interpolate(((double) animVal))));
                }

                //Funnel Shape morphing
                ArrayList toPathObjects = fromShape.getListOfPath();
                List startPathPoints = fromPathPoints;
                List endPathPoints = toPathPoints;

                // Growing plays the collapse backwards: from the flattened target to the snapshot
                // of the full slice.
                if (isAdd) {
                    startPathPoints = toPathPoints;
                    endPathPoints = fromPathPoints;
                }

                // Index j of the path objects is matched with index j of both point lists; the
                // final path object is left as the layout set it.
                for (int j = 0; j < toPathObjects.size() - 1; j++) {
                    DataPathShape.PathObject toPathObject = (DataPathShape.PathObject) toPathObjects.get(j);
                    if (toPathObject instanceof DataPathShape.MovePathObject) {
                        toPathObject.x = ((MPPointF) startPathPoints.get(j)).getX() * (1 - animVal) + ((MPPointF) endPathPoints.get(j)).getX() * animVal;
                        toPathObject.y = ((MPPointF) startPathPoints.get(j)).getY() * (1 - animVal) + ((MPPointF) endPathPoints.get(j)).getY() * animVal;
                    } else if (toPathObject instanceof DataPathShape.LinePathObject) {
                        toPathObject.x = ((MPPointF) startPathPoints.get(j)).getX() * (1 - animVal) + ((MPPointF) endPathPoints.get(j)).getX() * animVal;
                        toPathObject.y = ((MPPointF) startPathPoints.get(j)).getY() * (1 - animVal) + ((MPPointF) endPathPoints.get(j)).getY() * animVal;
                    }
                }
            }
        });
        return anim;
    }

    /**
     * List form of the previous method. It returns one ValueAnimator per slice in fromShapeList,
     * in the same order, using the same flatten and fade rules. Each slice's snapshot and target
     * are fixed when this runs, so neighbour data is read before the caller changes any
     * visibility.
     */
    private static List getAnimatorForShape(List fromShapeList, ZChart funnelChart, final boolean isAdd) {
        List valueAnimator = new ArrayList();
        for (Object dataPathShape : fromShapeList) {
            final DataPathShape shape = (DataPathShape) dataPathShape;
            final List fromPathPoints = getPointsFromPathObject(shape);
            Entry entry = (Entry) shape.getData();
            // Looks the entry up in the data set at index 0, while getNewYValue and getNewXEnds
            // use the first FUNNEL data set; the found neighbours match only when those two are
            // the same data set.
            final int removedIndex = funnelChart.getData().getDataSetByIndex(0).getEntryIndex(entry);
            final List toPathPoints = new ArrayList();
            float newBaseY = (((MPPointF) fromPathPoints.get(1)).getX() + ((MPPointF) fromPathPoints.get(2)).getX()) / 2;
            float newYCord = (((MPPointF) fromPathPoints.get(1)).getY() + ((MPPointF) fromPathPoints.get(2)).getY()) / 2;
            float newTopBaseY = (((MPPointF) fromPathPoints.get(0)).getX() + ((MPPointF) fromPathPoints.get(3)).getX()) / 2;
            float newTopYCord = (((MPPointF) fromPathPoints.get(0)).getY() + ((MPPointF) fromPathPoints.get(3)).getY()) / 2;

            float newY = getNewYValue(funnelChart, removedIndex);
            if (newY != 0) {
                newYCord = newTopYCord = newY;
            }

            toPathPoints.add(MPPointF.getInstance(newTopBaseY, newTopYCord));
            toPathPoints.add(MPPointF.getInstance(newBaseY, newYCord));
            toPathPoints.add(MPPointF.getInstance(newBaseY, newYCord));
            toPathPoints.add(MPPointF.getInstance(newTopBaseY, newTopYCord));
            if (fromPathPoints.size() == 6) {
                toPathPoints.add(2, MPPointF.getInstance(newBaseY, newYCord));
                toPathPoints.add(MPPointF.getInstance(newTopBaseY, newTopYCord));
            }
            FunnelPlotOption funnelOption = (FunnelPlotOption) funnelChart.getPlotOptions().get(ZChart.ChartType.FUNNEL);
            if (funnelOption.getFunnelType() == FunnelPlotOption.FunnelType.Height || funnelOption.getFunnelType() == FunnelPlotOption.FunnelType.None) {
                float[] newXEnds = getNewXEnds(funnelChart, removedIndex);
                if (newXEnds[0] != 0 && newXEnds[1] != 0) {
                    toPathPoints.clear();
                    if (fromPathPoints.size() == 6) {
                        toPathPoints.add(MPPointF.getInstance(newXEnds[0], newTopYCord));
                        toPathPoints.add(MPPointF.getInstance(newXEnds[1], newYCord));
                        toPathPoints.add(MPPointF.getInstance(newXEnds[1], newYCord));
                        toPathPoints.add(MPPointF.getInstance(newXEnds[1], newYCord));
                        toPathPoints.add(MPPointF.getInstance(newXEnds[0], newTopYCord));
                        toPathPoints.add(MPPointF.getInstance(newXEnds[0], newTopYCord));
                    } else if (fromPathPoints.size() == 4) {
                        toPathPoints.add(MPPointF.getInstance(newXEnds[0], newTopYCord));
                        toPathPoints.add(MPPointF.getInstance(newXEnds[1], newYCord));
                        toPathPoints.add(MPPointF.getInstance(newXEnds[1], newYCord));
                        toPathPoints.add(MPPointF.getInstance(newXEnds[0], newTopYCord));
                    }
                }
            }

            // The text is held in a final local so each slice's update listener keeps its own
            // label.
            final TextShape text;
            if (shape.getSubShapes() != null) {
                text = (TextShape) shape.getSubShapes().get(0);
            } else {
                text = null;
            }

            int textStartAlpha = (text != null && !isAdd) ? text.getAlpha() : 0;
            int textEndAlpha = (isAdd) ? 255 : 0;
            final Interpolator alphaInterpolator = InterpolatorInstanciator.getInterpolator(textStartAlpha, textEndAlpha);

            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animVal = animation.getAnimatedFraction();
                    if (text != null) {
                        text.setAlpha(Math.round((float) alphaInterpolator.interpolate(((double) animVal))));
                    }

                    //Funnel Shape morphing
                    ArrayList toPathObjects = shape.getListOfPath();
                    List startPathPoints = fromPathPoints;
                    List endPathPoints = toPathPoints;

                    if (isAdd) {
                        startPathPoints = toPathPoints;
                        endPathPoints = fromPathPoints;
                    }

                    for (int j = 0; j < toPathObjects.size() - 1; j++) {
                        DataPathShape.PathObject toPathObject = (DataPathShape.PathObject) toPathObjects.get(j);
                        if (toPathObject instanceof DataPathShape.MovePathObject) {
                            toPathObject.x = ((MPPointF) startPathPoints.get(j)).getX() * (1 - animVal) + ((MPPointF) endPathPoints.get(j)).getX() * animVal;
                            toPathObject.y = ((MPPointF) startPathPoints.get(j)).getY() * (1 - animVal) + ((MPPointF) endPathPoints.get(j)).getY() * animVal;
                        } else if (toPathObject instanceof DataPathShape.LinePathObject) {
                            toPathObject.x = ((MPPointF) startPathPoints.get(j)).getX() * (1 - animVal) + ((MPPointF) endPathPoints.get(j)).getX() * animVal;
                            toPathObject.y = ((MPPointF) startPathPoints.get(j)).getY() * (1 - animVal) + ((MPPointF) endPathPoints.get(j)).getY() * animVal;
                        }
                    }
                }
            });
            valueAnimator.add(anim);
        }
        return valueAnimator;
    }

    /**
     * Returns an animator whose only job is to call invalidate on the chart every frame. Other
     * animators only change shape fields, and this call makes those changes get drawn.
     */
    public static Animator getDummyAnimator(final ZChart funnelChart) {
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                funnelChart.invalidate();
            }
        });
        return anim;
    }

    /**
     * Returns the y where a hidden slice should flatten, taken from its closest visible neighbours
     * in the funnel data map. With a previous neighbour's point 0 at y 100 and a next neighbour's
     * point 3 at y 300, the result is 200. With only one neighbour, its y is used. With none, 0 is
     * returned, which callers read as no override.
     */
    private static float getNewYValue(ZChart funnelChart, int removedIndex) {
        float newY = 0;
        DataSet dataSet = (DataSet) funnelChart.getData().getDataSetByType(ZChart.ChartType.FUNNEL).get(0);
        FunnelPlotOption funnelOption = (FunnelPlotOption) funnelChart.getPlotOptions().get(ZChart.ChartType.FUNNEL);
        // The funnel data map is keyed by data set, and each value maps an entry to its
        // FunnelSlicePoint; a neighbour without a mapping would fail on getPoints.
        Map sliceMap = (Map) funnelOption.getFunnelDataMap().get(dataSet);
        // (0,0) stands for no neighbour found, so a real neighbour point exactly at the origin is
        // treated the same as a missing one.
        MPPointF prevPoint = MPPointF.getInstance(0, 0);
        MPPointF nextPoint = MPPointF.getInstance(0, 0);
        int prevIndex = getPrevValidIndex(funnelChart, removedIndex);
        if (prevIndex != -1) {
            FunnelSlicePoint prevPointHolder = (FunnelSlicePoint) sliceMap.get(dataSet.getEntryForIndex(prevIndex));
            // Point 0 of the previous slice is the one read as its top point in getNewXEnds.
            prevPoint = (MPPointF) prevPointHolder.getPoints().get(0);
        }

        int nextIndex = getNextValidIndex(funnelChart, removedIndex);
        if (nextIndex != -1) {
            FunnelSlicePoint nextPointHolder = (FunnelSlicePoint) sliceMap.get(dataSet.getEntryForIndex(nextIndex));
            // Point 3 of the next slice is read here, even for six-point slices, where getNewXEnds
            // reads index 4 instead.
            nextPoint = (MPPointF) nextPointHolder.getPoints().get(3);
        }

        // If both neighbours are missing, or both points are (0,0), no branch applies and newY
        // stays 0.
        if (!isZeroValue(prevPoint) && !isZeroValue(nextPoint)) {
            newY = (nextPoint.getY() + prevPoint.getY()) / 2;
        } else if (!isZeroValue(prevPoint) && isZeroValue(nextPoint)) {
            newY = prevPoint.getY();
        } else if (isZeroValue(prevPoint) && !isZeroValue(nextPoint)) {
            newY = nextPoint.getY();
        }

        return newY;
    }

    /**
     * Returns x values for the flattened slice's top and bottom ends, in that order, from the prev
     * and next neighbours' points in the funnel data map. It returns {0,0} when no case matches,
     * for example when only some of one neighbour's points are (0,0).
     */
    private static float[] getNewXEnds(ZChart funnelChart, int removedIndex) {
        float[] xEnds = {0, 0};
        DataSet dataSet = (DataSet) funnelChart.getData().getDataSetByType(ZChart.ChartType.FUNNEL).get(0);
        FunnelPlotOption funnelOption = (FunnelPlotOption) funnelChart.getPlotOptions().get(ZChart.ChartType.FUNNEL);
        Map sliceMap = (Map) funnelOption.getFunnelDataMap().get(dataSet);
        MPPointF prevTopLeft = MPPointF.getInstance(0, 0);
        MPPointF prevBotLeft = MPPointF.getInstance(0, 0);

        MPPointF nextTopRight = MPPointF.getInstance(0, 0);
        MPPointF nextBotRight = MPPointF.getInstance(0, 0);
        FunnelSlicePoint prevPointHolder;
        FunnelSlicePoint nextPointHolder;
        //Needed for obtaining the previous end points
        int prevIndex = getPrevValidIndex(funnelChart, removedIndex);
        if (prevIndex != -1) {
            prevPointHolder = (FunnelSlicePoint) sliceMap.get(dataSet.getEntryForIndex(prevIndex));
            prevTopLeft = (MPPointF) prevPointHolder.getPoints().get(0);
            prevBotLeft = (MPPointF) prevPointHolder.getPoints().get(1);
        }
        //Needed for obtaining the next end points
        int nextIndex = getNextValidIndex(funnelChart, removedIndex);
        if (nextIndex != -1) {
            nextPointHolder = (FunnelSlicePoint) sliceMap.get(dataSet.getEntryForIndex(nextIndex));
            nextTopRight = (MPPointF) nextPointHolder.getPoints().get(3);
            nextBotRight = (MPPointF) nextPointHolder.getPoints().get(2);
            // Six-point slices carry the extra bottom midpoint at index 2, so their other corners
            // sit one index later, at 3 and 4.
            if (nextPointHolder.getPoints().size() == 6) {
                nextTopRight = (MPPointF) nextPointHolder.getPoints().get(4);
                nextBotRight = (MPPointF) nextPointHolder.getPoints().get(3);
            }
        }
        //Here , both prev and next points are non zero points

        if (!isZeroValue(prevTopLeft) && !isZeroValue(prevBotLeft) && !isZeroValue(nextTopRight) && !isZeroValue(nextBotRight)) {
            // Both neighbours found: each end is the average. For prevTopLeft x 40 and
            // nextTopRight x 60, xEnds[0] = 50.
            xEnds[0] = (prevTopLeft.getX() + nextTopRight.getX()) / 2;
            xEnds[1] = (prevBotLeft.getX() + nextBotRight.getX()) / 2;
        }
        //When prev entry points are zero and next entry points are non zero values
        else if (isZeroValue(prevTopLeft) && isZeroValue(prevBotLeft) && !isZeroValue(nextTopRight) && !isZeroValue(nextBotRight)) {
            // Only a next neighbour: the flattened slice takes that neighbour's own x values.
            xEnds[0] = nextTopRight.getX();
            xEnds[1] = nextBotRight.getX();
        }
        //When next entry points are zero and prev entry points are non zero values
        else if (!isZeroValue(prevTopLeft) && !isZeroValue(prevBotLeft) && isZeroValue(nextTopRight) && isZeroValue(nextBotRight)) {
            // Only a previous neighbour: its x values are used directly.
            xEnds[0] = prevTopLeft.getX();
            xEnds[1] = prevBotLeft.getX();
        }

        return xEnds;
    }

    /**
     * Treats a point as empty only when both coordinates are exactly 0.
     */
    private static boolean isZeroValue(MPPointF point) {
        return point.getX() == 0 && point.getY() == 0;
    }

    /**
     * Walks down from removedIndex to the nearest entry that is visible and has a non-null
     * xString. It stops when the lookup yields null and then returns -1. Hidden entries and
     * entries without xString are passed over, so they are never used as neighbours.
     */
    private static int getPrevValidIndex(ZChart funnelChart, int removedIndex) {
        int prevIndex = removedIndex;
        DataSet dataSet = (DataSet) funnelChart.getData().getDataSetByType(ZChart.ChartType.FUNNEL).get(0);
        Entry prevEntry;
        do {
            prevIndex--;
            prevEntry = dataSet.getEntryForIndex(prevIndex);
        } while (prevEntry != null && (prevEntry.getxString() == null || !prevEntry.isVisible));
        return (prevEntry != null) ? prevIndex : -1;
    }

    /**
     * Mirror of getPrevValidIndex, walking up from removedIndex; it returns -1 when the lookup
     * yields null before a visible entry with an xString is found.
     */
    private static int getNextValidIndex(ZChart funnelChart, int removedIndex) {
        int nextIndex = removedIndex;
        DataSet dataSet = (DataSet) funnelChart.getData().getDataSetByType(ZChart.ChartType.FUNNEL).get(0);
        Entry prevEntry;
        do {
            nextIndex++;
            prevEntry = dataSet.getEntryForIndex(nextIndex);
        } while (prevEntry != null && (prevEntry.getxString() == null || !prevEntry.isVisible));
        return (prevEntry != null) ? nextIndex : -1;
    }

    /**
     * The parameter names are the reverse of how callers pass the shapes, but the effect does not
     * depend on order. Whichever shape counts 4 points while the other counts 6 gets padded from
     * its own points. Pairs with equal counts, or any other mix of counts, are left unchanged.
     */
    private static void addTempPoints(DataPathShape toShape, DataPathShape fromShape) {
        ArrayList fromPathObjects = fromShape.getListOfPath();
        ArrayList toPathObjects = toShape.getListOfPath();

        List fromPathPoints = getPointsFromPathObject(fromShape);
        List toPathPoints = getPointsFromPathObject(toShape);
        // Counts come from getActualSize, which leaves out the last path object. A 4-point slice
        // therefore has five path objects.
        if (getActualSize(fromPathObjects) == 6 && getActualSize(toPathObjects) == 4) {
            addTempPoints(toShape, toPathPoints);
        } else if (getActualSize(fromPathObjects) == 4 && getActualSize(toPathObjects) == 6) {
            addTempPoints(fromShape, fromPathPoints);
        }
    }

    /**
     * Inserts two LinePathObjects into the shape: the midpoint of points 1 and 2, and the midpoint
     * of points 0 and 3. Both lie on the slice's own edges, so the drawn outline stays the same
     * while the point count rises from 4 to 6.
     */
    private static void addTempPoints(DataPathShape toPoints, List fromPathPoints) {
        float newBaseY = (((MPPointF) fromPathPoints.get(1)).getX() + ((MPPointF) fromPathPoints.get(2)).getX()) / 2;
        float newYCord = (((MPPointF) fromPathPoints.get(1)).getY() + ((MPPointF) fromPathPoints.get(2)).getY()) / 2;
        float newTopBaseY = (((MPPointF) fromPathPoints.get(0)).getX() + ((MPPointF) fromPathPoints.get(3)).getX()) / 2;
        float newTopYCord = (((MPPointF) fromPathPoints.get(0)).getY() + ((MPPointF) fromPathPoints.get(3)).getY()) / 2;
        // Inserting at 2 first shifts the old points 2 and 3 to 3 and 4, so index 5 lands right
        // after them. The order becomes 0, 1, bottom midpoint, 2, 3, top midpoint, last.
        toPoints.getListOfPath().add(2, new DataPathShape.LinePathObject(newBaseY, newYCord));
        toPoints.getListOfPath().add(5, new DataPathShape.LinePathObject(newTopBaseY, newTopYCord));
    }

    /**
     * The last path object is not counted, matching the morph loops that stop at size - 1.
     */
    private static int getActualSize(ArrayList list) {
        return list.size() - 1;
    }

    /**
     * The cast assumes the FUNNEL plot object is a FunnelPlotObject; each call reads it again, so
     * after a refresh it returns that refresh's series.
     */
    public static PlotSeries getFunnelSeries(ZChart funnelChart) {
        FunnelPlotObject plotObject = (FunnelPlotObject) funnelChart.getPlotObjects().get(ZChart.ChartType.FUNNEL);
        return plotObject.getFunnelSeries();
    }

    /**
     * Copies the coordinates of move and line path objects into new MPPointF instances, in path
     * order. Other path object types add nothing, so the list can be shorter than the path.
     * Because these are copies, animation frames that change the path do not alter a snapshot
     * taken earlier.
     */
    public static List getPointsFromPathObject(DataPathShape shape) {
        List points = new ArrayList();
        ArrayList pathObjects = shape.getListOfPath();
        for (Object object : pathObjects) {
            DataPathShape.PathObject pathObject = (DataPathShape.PathObject) object;
            if (pathObject instanceof DataPathShape.MovePathObject) {
                DataPathShape.MovePathObject newPathObject = ((DataPathShape.MovePathObject) pathObject);
                points.add(MPPointF.getInstance(newPathObject.x, newPathObject.y));
            } else if (pathObject instanceof DataPathShape.LinePathObject) {
                DataPathShape.LinePathObject newPathObject = ((DataPathShape.LinePathObject) pathObject);
                points.add(MPPointF.getInstance(newPathObject.x, newPathObject.y));
            }
        }
        return points;
    }


}
