/*
 * Animates adding and removing Sankey links and their nodes in two timed phases, each lasting half
 * of the given time. To remove, it hides the entries, works out which node labels no visible entry
 * still uses, and fades those link and node shapes out. It then drops them, snapshots the
 * surviving shapes and rebuilds the chart. To add, it shows the entries plus hidden links that
 * join a new node to a visible one, snapshots the current shapes and rebuilds. In both cases the
 * Runnable handed to the data wrapper morphs old geometry into the rebuilt shapes; for additions
 * the new shapes then fade in. Touch is switched off at the start and switched back on only in the
 * last animation's end callback, where the chart action listener is told.
 */
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.utils.MyDataPathShapeEvaluator;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.SankeyPlotObject;
import com.zoho.charts.wrapper.SankeyDataWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds only static methods, and they share no fields. The state they share is the chart's Sankey
 * plot object, whose shape lists they edit and whose node-label drawing flag they turn off while
 * shapes move.
 */
public abstract class SankeyHelper {

    /**
     * @param chart   ZChart instance
     * @param entries Entries to remove
     * @param time    Time to animate
     */
    public static void removeEntries(final ZChart chart, final List<Entry> entries, final long time) {

        // Touch stays off across both phases and is turned back on only when the align animation
        // ends.
        chart.setTouchEnabled(false);
        final Set<String> nodeLabelSet = new HashSet<>();
        // Only the first Sankey data set is scanned for entries that stay visible.
        DataSet dataSet = (DataSet) chart.getData().getDataSetByType(ZChart.ChartType.SANKEY).get(0);

        // The removed entries are flagged invisible before the scan below, so they do not count as
        // users of their own nodes. Example: removing A→B while B→C is visible gives labels {A,
        // B}; B is dropped because B→C still uses it, leaving {A} to fade.
        for (Entry entry : entries) {
            entry.isVisible = false;
            nodeLabelSet.add(entry.getxString());
            nodeLabelSet.add(entry.getyString());
        }

        // Keep only the node labels that no visible entry uses any more.
        final Set<String> strings = new HashSet<>(nodeLabelSet);
        for (Entry entry : (List<Entry>) dataSet.getValues()) {
            if (entry.isVisible) {
                strings.remove(entry.getxString());
                strings.remove(entry.getyString());
            }
        }
        // The shapes stay in the plot lists while they fade; they are only taken out when this
        // animation ends.
        ValueAnimator entriesRemoveAnimation = getEntriesRemoveAnimation(chart, entries, strings);
        entriesRemoveAnimation.addListener(
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Passing true deletes the faded link and node shapes from the plot lists
                        // instead of just disabling them.
                        SankeyHelper.removeOrDisableShapesSankeyShapesForEntries(chart, entries, strings, true);
                        // The surviving shapes are copied before notifyDataSetChanged rebuilds
                        // them, so the align animation can start from their old geometry.
                        final List oldShapes = new ArrayList();
                        final List oldNodes = new ArrayList();

                        final SankeyPlotObject sankeyPlotObject = (SankeyPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SANKEY);
                        if (sankeyPlotObject != null) {
                            oldShapes.addAll(sankeyPlotObject.getSankeyPlotSeries().getShapeList());
                            oldNodes.addAll(sankeyPlotObject.getNodeShapes());
                        }

                        // The Runnable is registered before notifyDataSetChanged is called below,
                        // so it is already in place when the wrapper finishes preparing the
                        // rebuilt shapes.
                        chart.getSankeyDataWrapper().setOnShapesPreparedOnJsResponse(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        // The align animation reads the rebuilt shapes from the
                                        // plot object and moves each one from its snapshotted
                                        // geometry; the invalidate animator is added to the same
                                        // set.
                                        AnimatorSet animatorSet = SankeyHelper.getAlignAnimation(chart, oldShapes, oldNodes);
                                        animatorSet.playTogether(CommonHelper.getInvalidateAnimator(chart));
                                        // Fade and align each take half, so the whole removal
                                        // lasts about time; for time = 600 each phase gets 300 ms.
                                        animatorSet.setDuration(time / 2);
                                        animatorSet.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                chart.setTouchEnabled(true);
                                                if (chart.getChartActionListener() != null) {
                                                    SingleChart.ChartActionListener chartActionListener = chart.getChartActionListener();
                                                    // The listener receives the same list that was
                                                    // removed.
                                                    chartActionListener.onEntryDeleted(chart, entries, null, false);
                                                }
                                            }
                                        });
                                        animatorSet.start();
                                    }
                                }

                        );

                        chart.notifyDataSetChanged(false);
                    }
                });
        // The removal fade also takes half of the time.
        entriesRemoveAnimation.setDuration(time / 2);
        entriesRemoveAnimation.start();
    }

    /**
     * Returns a 1→0 alpha fade over the link shapes whose data is among the entries and over the
     * node bars whose labels are in strings. With no plot object, no entries or no link shapes it
     * returns a bare 0→1 animator, so the caller can still attach its end listener and start it.
     */
    private static ValueAnimator getEntriesRemoveAnimation(ZChart chart, List<Entry> entries, Set<String> strings) {

        SankeyPlotObject sankeyPlotObject = (SankeyPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SANKEY);

        if(sankeyPlotObject == null) {
            return ValueAnimator.ofFloat(0f, 1f);
        }

        final PlotSeries series = sankeyPlotObject.getSankeyPlotSeries();

        if (entries == null || entries.isEmpty() || series == null || series.getShapeList() == null || series.getShapeList().isEmpty()) {
            return ValueAnimator.ofFloat(0f, 1f);
        }

        List<IShape> shapeList = series.getShapeList();

        List<AbstractShape> toBeDisabledShapes = new ArrayList<>();

        for (IShape shape : shapeList) {
            AbstractShape abstractShape = (AbstractShape) shape;
            // The lookup uses contains on the entry list, so each shape costs one scan of entries.
            if (entries.contains((Entry) abstractShape.getData())) {
                toBeDisabledShapes.add(abstractShape);
            }
        }

        for (BarShape barShape : (List<BarShape>) sankeyPlotObject.getNodeShapes()) {
            if (strings.contains(barShape.getLabel())) {
                toBeDisabledShapes.add(barShape);
            }
        }

        ValueAnimator interpolateAlphaAnimation = CommonHelper.getInterpolateAlphaAnimation(toBeDisabledShapes, chart, 1f, 0f);
        interpolateAlphaAnimation.addListener(
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        // Node labels stop drawing when the fade starts; the align animation's end
                        // turns them back on.
                        sankeyPlotObject.setDrawNodeLabelShape(false);
                    }
                });

        return interpolateAlphaAnimation;
    }

    /**
     * Mirrors the removal fade with a 0→1 alpha ramp over matching link shapes and node bars, and
     * returns the same bare 0→1 animator when there is nothing to animate.
     */
    static ValueAnimator getEntriesAddAnimation(ZChart chart, List<Entry> entries, Set<String> strings) {

        SankeyPlotObject sankeyPlotObject = (SankeyPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SANKEY);

        if(sankeyPlotObject == null) {
            return ValueAnimator.ofFloat(0f, 1f);
        }

        final PlotSeries series = sankeyPlotObject.getSankeyPlotSeries();

        if (entries == null || entries.isEmpty() || series == null || series.getShapeList() == null || series.getShapeList().isEmpty()) {
            return ValueAnimator.ofFloat(0f, 1f);
        }

        List<IShape> shapeList = series.getShapeList();

        final List<AbstractShape> toBeAddedShapes = new ArrayList<>();

        for (IShape shape : shapeList) {
            AbstractShape abstractShape = (AbstractShape) shape;
            if (entries.contains((Entry) abstractShape.getData())) {
                toBeAddedShapes.add(abstractShape);
            }
        }

        for (BarShape barShape : (List<BarShape>) sankeyPlotObject.getNodeShapes()) {
            if (strings.contains(barShape.getLabel())) {
                toBeAddedShapes.add(barShape);
            }
        }


        ValueAnimator interpolateAlphaAnimation = CommonHelper.getInterpolateAlphaAnimation(toBeAddedShapes, chart, 0f, 1f);
        interpolateAlphaAnimation.addListener(
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        sankeyPlotObject.setDrawNodeLabelShape(true);

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        sankeyPlotObject.setDrawNodeLabelShape(false);

                        // These shapes were disabled right after the rebuild, so they stay hidden
                        // through the align animation and are enabled only as their fade-in
                        // begins.
                        for (AbstractShape shape : toBeAddedShapes) {
                            shape.setEnabled(true);
                        }

                    }
                });

        return interpolateAlphaAnimation;
    }

    /**
     * Unlike removal, the chart is rebuilt first, and the new shapes fade in only after the
     * existing ones have moved into place.
     */
    public static void addEntries(final ZChart chart, final List<Entry> list, final long time) {

        chart.setTouchEnabled(false);

        SankeyDataWrapper sankeyDataWrapper = chart.getSankeyDataWrapper();

        final Set<String> strings = new LinkedHashSet<>();

        for (Entry entry : list) {
            entry.isVisible = true;
            strings.add(entry.getxString());
            strings.add(entry.getyString());
        }

        // Also show hidden entries that link an added node to a node that is already visible.
        for (Entry entry : (List<Entry>) ((DataSet) chart.getData().getDataSetByType(ZChart.ChartType.SANKEY).get(0)).getValues()) {
            if (!entry.isVisible) {
                // Hidden entries are appended to the caller's list, so that list grows and the
                // listener later receives the extended list. Example: adding A→B with A not yet
                // shown also shows a hidden C→A when C is visible.
                if (strings.contains(entry.getxString()) && sankeyDataWrapper.isNodeVisible(entry.getyString())) {
                    list.add(entry);
                    entry.isVisible = true;
                } else if (strings.contains(entry.getyString()) && sankeyDataWrapper.isNodeVisible(entry.getxString())) {
                    list.add(entry);
                    entry.isVisible = true;
                }
            }
        }

        // Labels whose nodes are already visible are dropped, leaving only new nodes to fade in.
        // Example: {A, B} with B visible becomes {A}. isNodeVisible still reflects the chart
        // before the rebuild at this point.
        Set<String> toBeRemoved = new HashSet<>();


        for (String label : strings) {
            if (sankeyDataWrapper.isNodeVisible(label)) {
                toBeRemoved.add(label);
            }
        }

        strings.removeAll(toBeRemoved);


        // The shapes from before the rebuild are kept so they can be matched to the rebuilt ones.
        final List oldShapes = new ArrayList();
        final List oldNodes = new ArrayList();

        final SankeyPlotObject sankeyPlotObject = (SankeyPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SANKEY);
        if (sankeyPlotObject != null) {
            oldShapes.addAll(sankeyPlotObject.getSankeyPlotSeries().getShapeList());
            oldNodes.addAll(sankeyPlotObject.getNodeShapes());
        }

        chart.getSankeyDataWrapper().setOnShapesPreparedOnJsResponse(
                new Runnable() {
                    @Override
                    public void run() {

                                AnimatorSet animatorSet = SankeyHelper.getAlignAnimation(chart, oldShapes, oldNodes);
                                animatorSet.playTogether(CommonHelper.getInvalidateAnimator(chart));
                                animatorSet.setDuration(time / 2);

                                // This runs after the align animators are built and before the set
                                // starts. The new link and node shapes are disabled (false), not
                                // removed, so they stay in the lists for the fade-in. New nodes
                                // have no old label match, so they get no align animator.
                                SankeyHelper.removeOrDisableShapesSankeyShapesForEntries(chart, list, strings, false);


                                animatorSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // The fade-in is built only after alignment ends, so it
                                        // reads the shape lists as they are then.
                                        ValueAnimator entriesAddAnimation = SankeyHelper.getEntriesAddAnimation(chart, list, strings);
                                        entriesAddAnimation.setDuration(time / 2);
                                        entriesAddAnimation.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                chart.setTouchEnabled(true);
                                                if (chart.getChartActionListener() != null) {
                                                    SingleChart.ChartActionListener chartActionListener = chart.getChartActionListener();
                                                    chartActionListener.onEntryAdded(chart, list, null, false);
                                                }
                                            }
                                        });
                                        entriesAddAnimation.start();
                                    }
                                });
                                animatorSet.start();
                            }


                }

        );


        // This triggers the rebuild; the Runnable above must already be registered.
        chart.notifyDataSetChanged(false);
    }

    /**
     * Returns an empty set when there is no plot object, series or link shape. Otherwise it
     * combines the link path morphs and the node bar moves, and hides node labels for the whole
     * run.
     */
    public static AnimatorSet getAlignAnimation(ZChart chart, List oldShapes, List oldNodes) {

        SankeyPlotObject sankeyPlotObject = (SankeyPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SANKEY);

        if (sankeyPlotObject == null) {
            return new AnimatorSet();
        }

        PlotSeries series = sankeyPlotObject.getSankeyPlotSeries();

        if (series == null || series.getShapeList().isEmpty()) {
            return new AnimatorSet();
        }

        List<IShape> shapes = series.getShapeList();
        List<BarShape> nodes = sankeyPlotObject.getNodeShapes();

        AnimatorSet animatorSet = new AnimatorSet();
        // Each playTogether call adds a group with no ordering against the others, so every group,
        // including the invalidate animator callers add later, starts when the set starts. A
        // duration set on the set applies to every child.
        animatorSet.playTogether(getSankeySeriesAlignAnimation(chart, oldShapes, shapes));
        animatorSet.playTogether(getNodeAlignAnimation(oldNodes, nodes));

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sankeyPlotObject.setDrawNodeLabelShape(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                sankeyPlotObject.setDrawNodeLabelShape(false);
            }
        });


        return animatorSet;
    }

    /**
     * For each rebuilt link shape, the chart supplies its old equivalent, and an ObjectAnimator
     * drives the listOfPath property from the old path list to the new one through
     * MyDataPathShapeEvaluator. Shapes with no old match get no animator and simply appear at
     * their new place.
     */
    public static List getSankeySeriesAlignAnimation(ZChart chart, List oldShapes, List shapes) {

        List<ObjectAnimator> animators = new ArrayList<>();
        for (IShape shape : (List<IShape>) shapes) {

            DataPathShape dataPathShape = (DataPathShape) shape;

            DataPathShape oldShape = (DataPathShape) chart.getEquivalentOldShape(oldShapes, dataPathShape);

            if (oldShape != null) {
                animators.add(ObjectAnimator.ofObject(dataPathShape, "listOfPath", new MyDataPathShapeEvaluator(), oldShape.listOfPath, dataPathShape.listOfPath));
            }

        }
        return animators;
    }

    /**
     * Nodes are paired by label, and x, y, height and width are animated together. Example: node A
     * moving from y = 40, height = 100 to y = 60, height = 80 slides down while it shrinks. New
     * labels have no pair and get no animator.
     */
    public static List getNodeAlignAnimation(List oldNodes, List nodes) {
        List<ObjectAnimator> animators = new ArrayList<>();
        for (BarShape nodeShape : (List<BarShape>) nodes) {
            BarShape oldNode = getEquivalentOldNodeShape(oldNodes, nodeShape);

            if (oldNode != null) {
                animators.add(ObjectAnimator.ofPropertyValuesHolder(nodeShape,
                        PropertyValuesHolder.ofFloat("x", oldNode.getX(), nodeShape.getX()),
                        PropertyValuesHolder.ofFloat("y", oldNode.getY(), nodeShape.getY()),
                        PropertyValuesHolder.ofFloat("height", oldNode.getHeight(), nodeShape.getHeight()),
                        PropertyValuesHolder.ofFloat("width", oldNode.getWidth(), nodeShape.getWidth())));
            }
        }
        return animators;
    }

    /**
     * With remove true, the matching link shapes and node bars are deleted from their lists. With
     * false, they are only disabled and stay in place so a later fade-in can enable them.
     */
    static void removeOrDisableShapesSankeyShapesForEntries(ZChart chart, List<Entry> entries, Set<String> strings, boolean remove) {

        SankeyPlotObject sankeyPlotObject = (SankeyPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SANKEY);
        if (sankeyPlotObject == null) {
            return;
        }
        PlotSeries plotSeries = sankeyPlotObject.getSankeyPlotSeries();

        if (plotSeries == null) {
            return;
        }
        // Matches are collected first and removed after each loop, because removing inside a
        // for-each over the same list would throw ConcurrentModificationException.
        List<AbstractShape> toBeRemoved = new ArrayList<>();
        for (IShape shape : (List<IShape>) plotSeries.getShapeList()) {
            AbstractShape abstractShape = (AbstractShape) shape;
            if (entries.contains((Entry) abstractShape.getData())) {
                if (remove) {
                    toBeRemoved.add(abstractShape);
                } else {
                    abstractShape.setEnabled(false);
                }
            }
        }
        // In disable mode toBeRemoved is empty, so this call changes nothing.
        plotSeries.getShapeList().removeAll(toBeRemoved);
        // The same list is reused for node bars, so it is cleared first.
        toBeRemoved.clear();

        for (BarShape nodeShape : (List<BarShape>) sankeyPlotObject.getNodeShapes()) {
            if (strings.contains(nodeShape.getLabel())) {
                if (remove) {
                    toBeRemoved.add(nodeShape);
                } else {
                    nodeShape.setEnabled(false);
                }
            }
        }

        sankeyPlotObject.getNodeShapes().removeAll(toBeRemoved);
    }

    /**
     * Linear search that returns the first old node with an equal label, or null when the label is
     * new.
     */
    private static BarShape getEquivalentOldNodeShape(List oldNodes, BarShape value) {

        for (BarShape nodeShape : (List<BarShape>) oldNodes) {
            if (nodeShape.getLabel().equals(value.getLabel())) {
                return nodeShape;
            }
        }
        return null;
    }


}
