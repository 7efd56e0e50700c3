/*
 * Animates adding and removing entries or whole data sets on a packed bubble chart. Removal first
 * animates the leaving bubbles, then hides them, snapshots the current shapes and x-axis range,
 * registers a callback with the chart's packed bubble data wrapper and calls notifyDataSetChanged.
 * When the wrapper runs that callback, the remaining bubbles are animated from their snapshot to
 * the new layout. Adding marks items visible, takes the same snapshot and recomputes; the callback
 * aligns the existing bubbles and, once that ends, animates the new ones in. Each stage gets half
 * the given duration and turns touch off while it runs, and the chart action listener is told
 * after the last stage.
 */
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.PackedBubblePlotObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and holding only static methods, so it is used without an instance.
 */
public abstract class PackedBubbleHelper {

    /**
     * Runs two stages of duration / 2 each, the removal animation and then the realignment.
     * Integer division means 800 ms gives 400 + 400, while 801 ms also gives 400 + 400. The
     * listener is notified only after the second stage ends.
     */
    public static void doPackedBubbleRemoveEntriesAnimation(final ZChart chart, final List<Entry> entries, final long duration) {
        AnimatorSet androidAnimatorRemove = new AnimatorSet();
        // The helper's animators are copied into a list created here, so the invalidate animator
        // can be appended without touching the helper's list.
        List<Animator> removeAnimateList = new ArrayList<Animator>(ScatterBubbleHelper.getScatterBubbleEntriesRemoveAnimatorList(chart, entries, ZChart.ChartType.PACKED_BUBBLE));
        // playTogether starts this with the shape animators, and setDuration on the set gives
        // every child the same half duration.
        removeAnimateList.add(CommonHelper.getInvalidateAnimator(chart));
        androidAnimatorRemove.playTogether(removeAnimateList);
        androidAnimatorRemove.setDuration(duration / 2);
        androidAnimatorRemove.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Touch is off while shapes are moving, so gestures cannot act on bubbles in
                // mid-animation.
                chart.setTouchEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                chart.setTouchEnabled(true);
                // Shapes are removed or disabled only after the removal animation has finished, so
                // they are still drawn while they animate.
                ScatterBubbleHelper.removeOrDisablePointShapesForEntry(chart, entries, ZChart.ChartType.PACKED_BUBBLE, true);
                // These flags must be set before notifyDataSetChanged below, so the recomputation
                // sees the entries as hidden.
                for(Entry entry: entries) {
                    entry.isVisible = false;
                }

                // Snapshot of the shapes before the recomputation; the align stage uses it as the
                // starting state. It stays empty when the chart has no packed bubble plot object.
                final List<IShape> oldShapes = new ArrayList<IShape>();
                PackedBubblePlotObject packedBubblePlotObject = (PackedBubblePlotObject) chart.getPlotObjects().get(ZChart.ChartType.PACKED_BUBBLE);
                if (packedBubblePlotObject != null) {
                    oldShapes.addAll(packedBubblePlotObject.getPackedBubbleSeries().getShapeList());
                }
                // The x-axis range is read before notifyDataSetChanged can change it. It is passed
                // to the align animator together with the old shapes.
                final double oldXMin = chart.getXAxis().getCurrentAxisMin();
                final double oldXMax = chart.getXAxis().getCurrentAxisMax();

                // Not run here. The data wrapper keeps it and runs it once the recomputed shapes
                // are ready, which is what starts the second stage.
                Runnable onShapesPrepared = new Runnable() {
                    @Override
                    public void run() {
                        AnimatorSet androidAnimatorSet = new AnimatorSet();
                        // duration / 2 is passed to the helper and also set on the set, so both
                        // agree on the length of the stage.
                        List<Animator> animList = new ArrayList<Animator>(ScatterBubbleHelper.getScatterBubbleSeriesAlignAnimatorList(chart, oldShapes, duration / 2, ZChart.ChartType.PACKED_BUBBLE, oldXMin, oldXMax));
                        animList.add(CommonHelper.getInvalidateAnimator(chart));
                        androidAnimatorSet.playTogether(animList);
                        androidAnimatorSet.setDuration(duration / 2);
                        androidAnimatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                chart.setTouchEnabled(false);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                chart.setTouchEnabled(true);
                                // The listener is optional. For an entry removal it receives the
                                // entries, no data sets and false.
                                if (chart.getChartActionListener() != null) {
                                    SingleChart.ChartActionListener chartActionListener = chart.getChartActionListener();
                                    chartActionListener.onEntryDeleted(chart, entries, null, false);
                                }
                            }
                        });
                        androidAnimatorSet.start();
                    }
                };

                // The callback is registered before notifyDataSetChanged, so it is in place when
                // the recomputation begins.
                chart.getPackedBubbleDataWrapper().setOnShapesPreparedOnJsResponse(onShapesPrepared);
                chart.notifyDataSetChanged(false);
            }
        });
        androidAnimatorRemove.start();
    }

    /**
     * Has no leading removal stage. It aligns the existing bubbles to the new layout for duration
     * / 2 and then animates the added bubbles in for another duration / 2, so 1000 ms gives 500 +
     * 500.
     */
    public static void doPackedBubbleAddEntriesAnimation(final ZChart chart, final List<Entry> entries, final long duration) {
        // Set before the recomputation, so the new layout includes these entries.
        for(Entry entry : entries) {
            entry.isVisible = true;
        }

        // Captured before notifyDataSetChanged, so it holds the layout as it was before the
        // entries were added.
        final List<IShape> oldShapes = new ArrayList<IShape>();
        PackedBubblePlotObject packedBubblePlotObject = (PackedBubblePlotObject) chart.getPlotObjects().get(ZChart.ChartType.PACKED_BUBBLE);
        if (packedBubblePlotObject != null) {
            oldShapes.addAll(packedBubblePlotObject.getPackedBubbleSeries().getShapeList());
        }
        final double oldXMin = chart.getXAxis().getCurrentAxisMin();
        final double oldXMax = chart.getXAxis().getCurrentAxisMax();

        Runnable onShapesPrepared = new Runnable() {
            @Override
            public void run() {
                AnimatorSet androidAnimatorSetAlign = new AnimatorSet();
                List<Animator> animList =  new ArrayList<Animator>(ScatterBubbleHelper.getScatterBubbleSeriesAlignAnimatorList(chart, oldShapes, duration / 2, ZChart.ChartType.PACKED_BUBBLE, oldXMin, oldXMax));
                animList.add(CommonHelper.getInvalidateAnimator(chart));
                androidAnimatorSetAlign.playTogether(animList);
                androidAnimatorSetAlign.setDuration(duration / 2);
                // Called after the recomputation has prepared the shapes and before the align
                // stage starts.
                ScatterBubbleHelper.removeOrDisablePointShapesForEntry(chart, entries, ZChart.ChartType.PACKED_BUBBLE, false);
                androidAnimatorSetAlign.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        chart.setTouchEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        chart.setTouchEnabled(true);
                        AnimatorSet androidAnimatorSetAdd = new AnimatorSet();
                        // The plot object is fetched again here instead of reusing the local from
                        // the start of the method. That local holds the state before the
                        // recomputation and may have been null.
                        List<Animator> animList = new ArrayList<Animator>(ScatterBubbleHelper.getScatterBubbleAddAnimatorListForEntry(chart, getShapeForAddedEntries((PackedBubblePlotObject) chart.getPlotObjects().get(ZChart.ChartType.PACKED_BUBBLE), entries), ZChart.ChartType.PACKED_BUBBLE));
                        animList.add(CommonHelper.getInvalidateAnimator(chart));
                        androidAnimatorSetAdd.playTogether(animList);
                        androidAnimatorSetAdd.setDuration(duration / 2);
                        androidAnimatorSetAdd.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                chart.setTouchEnabled(false);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Touch comes back only when the add stage ends; the listener then
                                // gets the entries, no data sets and false.
                                chart.setTouchEnabled(true);
                                if (chart.getChartActionListener() != null) {
                                    SingleChart.ChartActionListener chartActionListener = chart.getChartActionListener();
                                    chartActionListener.onEntryAdded(chart, entries, null, false);
                                }
                            }
                        });
                        androidAnimatorSetAdd.start();
                    }
                });
                androidAnimatorSetAlign.start();
            }
        };

        chart.getPackedBubbleDataWrapper().setOnShapesPreparedOnJsResponse(onShapesPrepared);
        chart.notifyDataSetChanged(false);
    }

    /**
     * Same two stages as the entry removal, applied to whole data sets. Each stage runs for
     * duration / 2, and the listener is notified after the realignment.
     */
    public static void doPackedBubbleRemoveDatasetsAnimation(final ZChart chart, final List<DataSet> sets, final long duration) {
        AnimatorSet androidAnimatorRemove = new AnimatorSet();
        // The data-set removal animators are copied into a local list so the invalidate animator
        // can be added.
        List<Animator> removeAnimateList = new ArrayList<Animator>(ScatterBubbleHelper.getScatterBubbleRemovalAnimatorList(chart, sets, ZChart.ChartType.PACKED_BUBBLE));
        removeAnimateList.add(CommonHelper.getInvalidateAnimator(chart));
        androidAnimatorRemove.playTogether(removeAnimateList);
        androidAnimatorRemove.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                chart.setTouchEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                chart.setTouchEnabled(true);
                // Shapes belonging to the data sets are handled only after the removal animation,
                // then each set is hidden before the recomputation.
                ScatterBubbleHelper.removeOrDisablePointShapesForDataSet(chart, sets, ZChart.ChartType.PACKED_BUBBLE, true);
                for(DataSet set : sets) {
                    set.setVisible(false);
                }

                // The snapshot is taken after the sets are hidden but before notifyDataSetChanged,
                // so it still holds the old layout.
                final List<IShape> oldShapes = new ArrayList<IShape>();
                PackedBubblePlotObject packedBubblePlotObject = (PackedBubblePlotObject) chart.getPlotObjects().get(ZChart.ChartType.PACKED_BUBBLE);
                if (packedBubblePlotObject != null) {
                    oldShapes.addAll(packedBubblePlotObject.getPackedBubbleSeries().getShapeList());
                }
                final double oldXMin = chart.getXAxis().getCurrentAxisMin();
                final double oldXMax = chart.getXAxis().getCurrentAxisMax();

                Runnable onShapesPrepared = new Runnable() {
                    @Override
                    public void run() {
                        AnimatorSet androidAnimatorSet = new AnimatorSet();
                        List<Animator> animList = new ArrayList<Animator>(ScatterBubbleHelper.getScatterBubbleSeriesAlignAnimatorList(chart, oldShapes, duration / 2, ZChart.ChartType.PACKED_BUBBLE, oldXMin, oldXMax));
                        animList.add(CommonHelper.getInvalidateAnimator(chart));
                        androidAnimatorSet.playTogether(animList);
                        androidAnimatorSet.setDuration(duration / 2);
                        androidAnimatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                chart.setTouchEnabled(false);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                chart.setTouchEnabled(true);
                                if (chart.getChartActionListener() != null) {
                                    SingleChart.ChartActionListener chartActionListener = chart.getChartActionListener();
                                    // For data sets, the entry list is null, the sets are passed
                                    // and the flag is true.
                                    chartActionListener.onEntryDeleted(chart, null, sets, true);
                                }
                            }
                        });
                        androidAnimatorSet.start();
                    }
                };

                chart.getPackedBubbleDataWrapper().setOnShapesPreparedOnJsResponse(onShapesPrepared);
                chart.notifyDataSetChanged(false);
            }
        });
        // Setting the duration after adding the listener still takes effect, because the set has
        // not been started yet.
        androidAnimatorRemove.setDuration(duration /2);
        androidAnimatorRemove.start();
    }

    /**
     * Mirrors the entry add path for whole data sets: the old shapes and axis range are captured,
     * the sets are made visible, and the recomputation is requested. Its callback then runs align
     * and add stages of duration / 2 each.
     */
    public static void doPackedBubbleAddDatasetsAnimation(final ZChart chart, final List<DataSet> sets, final long duration) {
        final List<IShape> oldShapes = new ArrayList<IShape>();
        PackedBubblePlotObject packedBubblePlotObject = (PackedBubblePlotObject) chart.getPlotObjects().get(ZChart.ChartType.PACKED_BUBBLE);
        if (packedBubblePlotObject != null) {
            oldShapes.addAll(packedBubblePlotObject.getPackedBubbleSeries().getShapeList());
        }
        // Visibility is set before notifyDataSetChanged, so the recomputed layout includes these
        // sets.
        for(DataSet set : sets) {
            set.setVisible(true);
        }
        final double oldXMin = chart.getXAxis().getCurrentAxisMin();
        final double oldXMax = chart.getXAxis().getCurrentAxisMax();

        Runnable onShapesPrepared = new Runnable() {
            @Override
            public void run() {
                AnimatorSet androidAnimatorSetAlign = new AnimatorSet();
                List<Animator> animList =  new ArrayList<Animator>(ScatterBubbleHelper.getScatterBubbleSeriesAlignAnimatorList(chart, oldShapes, duration / 2, ZChart.ChartType.PACKED_BUBBLE, oldXMin, oldXMax));
                animList.add(CommonHelper.getInvalidateAnimator(chart));
                androidAnimatorSetAlign.playTogether(animList);
                androidAnimatorSetAlign.setDuration(duration / 2);
                // Runs once the recomputed shapes exist and before the align stage starts, the
                // same point as in the entry add path.
                ScatterBubbleHelper.removeOrDisablePointShapesForDataSet(chart, sets, ZChart.ChartType.PACKED_BUBBLE, false);
                androidAnimatorSetAlign.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        chart.setTouchEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        chart.setTouchEnabled(true);
                        AnimatorSet androidAnimatorSetAdd = new AnimatorSet();
                        List<Animator> animList = new ArrayList<Animator>();
                        // The helper's result is added as a single element here, not copied in as
                        // a list as in the entry path. The shapes are looked up from the plot
                        // object as it stands after the recomputation.
                        animList.add(ScatterBubbleHelper.getScatterBubbleAddAnimatorListForDataSet(chart, sets, getShapeForAddedDatasets((PackedBubblePlotObject) chart.getPlotObjects().get(ZChart.ChartType.PACKED_BUBBLE), sets), ZChart.ChartType.PACKED_BUBBLE));
                        animList.add(CommonHelper.getInvalidateAnimator(chart));
                        androidAnimatorSetAdd.playTogether(animList);
                        androidAnimatorSetAdd.setDuration(duration / 2);
                        androidAnimatorSetAdd.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                chart.setTouchEnabled(false);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                chart.setTouchEnabled(true);
                                if (chart.getChartActionListener() != null) {
                                    SingleChart.ChartActionListener chartActionListener = chart.getChartActionListener();
                                    // The listener gets no entries, the data sets and true, the
                                    // same argument pattern as the data-set removal.
                                    chartActionListener.onEntryAdded(chart, null, sets, true);
                                }
                            }
                        });
                        androidAnimatorSetAdd.start();
                    }
                });
                androidAnimatorSetAlign.start();
            }
        };

        chart.getPackedBubbleDataWrapper().setOnShapesPreparedOnJsResponse(onShapesPrepared);
        chart.notifyDataSetChanged(false);
    }

    /**
     * Returns the shapes in the current series whose data is one of the given entries, in the
     * order of the shape list. Membership uses List.contains, so Entry.equals decides the match.
     * For example, shapes for entries A, B and C with entries [B] give [shape B]. Every shape must
     * be an AbstractShape whose data is an Entry.
     */
    static List<IShape> getShapeForAddedEntries(PackedBubblePlotObject packedBubblePlotObject,List<Entry> entries) {
        // With no plot object, no series or no shape list, a new empty list is returned.
        if (packedBubblePlotObject == null || packedBubblePlotObject.getPackedBubbleSeries() == null || packedBubblePlotObject.getPackedBubbleSeries().getShapeList() == null) {
            return new ArrayList<IShape>();
        }
        List<IShape> shapes =  packedBubblePlotObject.getPackedBubbleSeries().getShapeList();
        List<IShape> shapesList = new ArrayList<IShape>();
        // For an empty shape list, the series' own list is returned rather than a new one.
        if(shapes.isEmpty()) {
            return shapes;
        }
        for(IShape shape : shapes) {
            if(entries.contains((Entry)((AbstractShape)shape).getData())) {
                shapesList.add(shape);
            }
        }
        return shapesList;
    }

    /**
     * Returns the shapes whose Entry belongs to any of the given data sets, in shape-list order.
     * With sets S1 = {A, B} and S2 = {D}, shapes for A, C and D give [shape A, shape D]. A null
     * dataSets yields an empty list.
     */
    static List<IShape> getShapeForAddedDatasets(PackedBubblePlotObject packedBubblePlotObject,List<DataSet> dataSets) {
        if (packedBubblePlotObject == null || packedBubblePlotObject.getPackedBubbleSeries() == null || packedBubblePlotObject.getPackedBubbleSeries().getShapeList() == null) {
            return new ArrayList<IShape>();
        }
        List<IShape> shapes =  packedBubblePlotObject.getPackedBubbleSeries().getShapeList();
        List<IShape> shapesList = new ArrayList<IShape>();
        if(dataSets != null) {
            for(IShape shape : shapes) {
                Entry entry = (Entry)((AbstractShape)shape).getData();
                boolean acceptable = false;
                for(DataSet dataSet : dataSets) {
                    // The inner loop does not stop at the first match. Scanning the remaining sets
                    // leaves the result the same, because acceptable only ever goes from false to
                    // true.
                    if(dataSet.containsChildEntry(entry)){
                        acceptable = true;
                    }
                }

                if(acceptable) {
                    shapesList.add(shape);
                }
            }
        }
        return shapesList;
    }
}
