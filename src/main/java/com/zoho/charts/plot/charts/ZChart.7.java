package com.zoho.charts.plot.charts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.helper.BubblePieHelper;
import com.zoho.charts.plot.helper.CommonHelper;
import com.zoho.charts.plot.helper.FunnelHelper;
import com.zoho.charts.plot.helper.PackedBubbleHelper;
import com.zoho.charts.plot.helper.PieHelper;
import com.zoho.charts.plot.helper.RadarHelper;
import com.zoho.charts.plot.helper.SankeyHelper;
import com.zoho.charts.plot.helper.SunBurstHelper;
import com.zoho.charts.plot.helper.WordCloudHelper;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.WordCloudPlotObject;
import com.zoho.charts.wrapper.WordCloudDataWrapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Chart that adds and removes entries and data sets, animating each chart type through its own
 * helper. Each removal is pushed onto deletedList, newest at index 0, and a later add takes the
 * matching record out again.
 */
public abstract class ZChart extends SingleChart {
    private WordCloudDataWrapper wordCloudDataWrapper;
    /**
     * Scratch map from chart type to the entries of that type in the current add or remove call.
     * It is rebuilt on every call.
     */
    private final HashMap<ChartType, List<Entry>> tempEntriesForType = new HashMap<>();

    /**
     * A data set's chartType decides which helper animates adding and removing its entries and
     * data sets.
     */
    public enum ChartType {
        PIE,
        BAR,
        LINE,
        AREA,
        AREA_RANGE,
        SCATTER,
        BUBBLE,
        FUNNEL,
        HEAT_MAP,
        DIAL,
        RADAR,
        PACKED_BUBBLE,
        WORD_CLOUD,
        BUBBLE_PIE,
        GEO_HEATMAP,
        WATERFALL,
        BOXPLOT,
        BAR_RANGE,
        MARIMEKKO,
        SANKEY,
        SUNBURST,
    }

    /**
     * Removes an entry from the chart, animating the removal where the chart type supports it.
     *
     * @param entry  {@link Entry} that needs to be removed.
     * @param animDuration Duration of the animation in milliseconds.
     */
    public void removeEntry(Entry entry, final long animDuration) {
        DataSet dataSet = getData().getDataSetForEntry(entry);
        if(dataSet == null) {
            dataSet = getData().getDataSetForChildEntry(entry);
            if(dataSet == null) {
                // When no data set owns the entry, touch is re-enabled before returning, so a call
                // with an unknown entry always leaves touch on.
                setTouchEnabled(true);
                return;
            }
        }

        List<Entry> entryList = new ArrayList<Entry>();
        entryList.add(entry);

        // Entry-animated types go through removeEntries, and axis-style types and RADAR go through
        // CommonHelper. FUNNEL, HEAT_MAP, DIAL, GEO_HEATMAP and WATERFALL are handled inline
        // below.
        switch (dataSet.chartType) {
            case PIE:
            case WORD_CLOUD:
            case BUBBLE_PIE:
            case PACKED_BUBBLE:
            case SUNBURST:
                removeEntries(entryList, animDuration);
                break;
            case BAR:
            case BOXPLOT:
            case BAR_RANGE:
            case LINE:
            case AREA:
            case AREA_RANGE:
            case SCATTER:
            case BUBBLE:
            case RADAR:
            case MARIMEKKO:
            case SANKEY:
                CommonHelper.removeEntries(this, entryList, animDuration);
                break;
            default:
                stopScroll();
                entry.isVisible = false;

                List<Entry> deletedEntryList = new ArrayList<>();
                deletedEntryList.add(entry);
                // The removal is recorded as a one-entry list at index 0, which addEntry later
                // removes using an equal one-entry list.
                deletedList.add(0,  deletedEntryList);

                updateLastSelectedEntry(null);

                switch (dataSet.chartType) {
                    case FUNNEL:
                        // The old shape list and the removed entry's shape are read before
                        // notifyDataSetChanged. The series is read again afterwards, so
                        // doFilterAnimation gets the layout both before and after the removal.
                        List<IShape> funnelObjects = FunnelHelper.getFunnelSeries(this).getShapeList();
                        IShape shape = ((IPlotObject) getPlotObjects().get(ChartType.FUNNEL)).getShapeForObject(entry);
                        funnelObjects.remove(shape);

                        notifyDataSetChanged(false);

                        List<IShape> filteredShapes = FunnelHelper.getFunnelSeries(this).getShapeList();

                        FunnelHelper.doFilterAnimation((DataPathShape) shape, this, animDuration, funnelObjects, filteredShapes, false);
                        break;
                    default:
                        notifyDataSetChanged(false);
                        invalidate();
                        break;
                }
                break;
        }
    }

    /**
     * Removes entries grouped by chart type. A batch spanning several custom types is hidden in a
     * single redraw without animation.
     */
    public void removeEntries(final List<Entry> entries, final long animDuration) {
        // tempEntriesForType is shared scratch state that every call clears. The branches below
        // read it synchronously, before any animation callback runs, so a later call cannot change
        // what they see.
        tempEntriesForType.clear();
        for(Entry e : entries) {
            DataSet ds = getData().getDataSetForEntry(e);
            // An entry found under no data set is left out of the grouping but stays in entries.
            // It is still recorded in deletedList, marked invisible and passed to the helpers.
            if(ds == null) {
                ds = getData().getDataSetForChildEntry(e);
                if(ds == null) {
                    continue;
                }
            }

            if(!tempEntriesForType.containsKey(ds.chartType)) {
                tempEntriesForType.put(ds.chartType, new ArrayList<>());
            }

            tempEntriesForType.get(ds.chartType).add(e);
        }

        // The types listed here get their own handling below. A map with none of them goes
        // straight to CommonHelper.
        final boolean hasNoCustomChart = !tempEntriesForType.containsKey(ChartType.PIE) &&
                !tempEntriesForType.containsKey(ChartType.FUNNEL) &&
                !tempEntriesForType.containsKey(ChartType.BUBBLE_PIE) &&
                !tempEntriesForType.containsKey(ChartType.WORD_CLOUD) &&
                !tempEntriesForType.containsKey(ChartType.PACKED_BUBBLE) &&
                !tempEntriesForType.containsKey(ChartType.SANKEY);

        // This path is also taken for an empty list, or when no entry has a data set, since the
        // map is then empty.
        if(hasNoCustomChart) {
            CommonHelper.removeEntries(this, entries, animDuration);
            return;
        }

        stopScroll();
        setTouchEnabled(false);

        List<Entry> deletedEntryList = new ArrayList<>();
        deletedEntryList.addAll(entries);
        // The whole batch is a single record, so only addEntries with an equal list restores it.
        deletedList.add(0, deletedEntryList);
        updateLastSelectedEntry(null);

        // entries spanning several chart types are hidden without animation
        if(tempEntriesForType.size() > 1) {
            for(Entry e : entries) {
                e.isVisible = false;
            }
            setTouchEnabled(true);
            notifyDataSetChanged(false);
            if(getChartActionListener() != null) {
                // false marks an entry deletion with the entries passed. Data set removals pass
                // null entries, the data sets and true.
                getChartActionListener().onEntryDeleted(this, entries, null, false);
            }
            invalidate();
            return;
        }

        // The map holds exactly one type at this point: an empty map took the CommonHelper path
        // and several types returned above, so this loop body runs once.
        for(ChartType type : tempEntriesForType.keySet()) {
            switch (type) {
                case PIE:
                    PieHelper.removeEntries(this, entries, animDuration);
                    break;
                case WORD_CLOUD:
                    AnimatorSet animSet = new AnimatorSet();
                    List<Animator> animators = new ArrayList<>(WordCloudHelper.getWordCloudRemovalAnimatorListForEntries(this, tempEntriesForType.get(type)));
                    animSet.playTogether(animators);

                    // When no animators are returned, the set plays an invalidate animator
                    // instead. The set is then never empty, and the sequence still continues from
                    // its end listener.
                    if(animators.isEmpty()) {
                        animSet.play(CommonHelper.getInvalidateAnimator(this));
                    }
                    // Removal and realignment each take half the duration. For example, 600 ms
                    // gives a 300 ms removal animation, then a 300 ms realignment once the new
                    // layout is ready.
                    animSet.setDuration(animDuration / 2);
                    animSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            WordCloudHelper.removeOrDisableWordShapesForEntries(getChartInstance(), entries, true);
                            for(Entry e : entries) {
                                // Entries are hidden only after the removal animation ends, so the
                                // animation still sees them as visible.
                                e.isVisible = false;
                            }

                            final List<IShape> oldShapes = new ArrayList<>();
                            WordCloudPlotObject wordCloudPlotObject = (WordCloudPlotObject) getPlotObjects().get(ChartType.WORD_CLOUD);
                            if (wordCloudPlotObject != null) {
                                oldShapes.addAll(wordCloudPlotObject.getWordCloudSeries().getShapeList());
                            }
                            // The callback is registered before notifyDataSetChanged, so it is
                            // already in place when the new word layout is prepared. oldShapes is
                            // copied first, so the realign animation starts from the previous
                            // shapes.
                            wordCloudDataWrapper.setOnShapesPreparedOnJsResponse(new Runnable() {
                                @Override
                                public void run() {
                                    AnimatorSet animSet = new AnimatorSet();
                                    List<Animator> animators = new ArrayList<>(WordCloudHelper.getWordCloudSeriesAlignAnimatorList(getChartInstance(), oldShapes,animDuration));
                                    animSet.playTogether(animators);

                                    if(animators.isEmpty()) {
                                        animSet.play(CommonHelper.getInvalidateAnimator(getChartInstance()));
                                    }
                                    animSet.setDuration(animDuration / 2);
                                    animSet.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Touch stays disabled from the start of removeEntries
                                            // until this last phase ends. addEntries and
                                            // removeDataSets do nothing for these chart types
                                            // while touch is disabled.
                                            setTouchEnabled(true);
                                            if(getChartActionListener() != null) {
                                                getChartActionListener().onEntryDeleted(getChartInstance(), entries, null, false);
                                            }
                                        }
                                    });
                                    animSet.start();
                                }
                            });
                            notifyDataSetChanged(false);
                        }
                    });
                    animSet.start();
                    break;
                case BUBBLE_PIE:
                    BubblePieHelper.doBubblePieSeriesRemoveEntriesAnimation(this, entries, animDuration);
                    break;
                case PACKED_BUBBLE:
                    PackedBubbleHelper.doPackedBubbleRemoveEntriesAnimation(this, tempEntriesForType.get(type), animDuration);
                    break;
                case FUNNEL:
                    FunnelHelper.removeEntries(entries, this, animDuration);
                    break;
                case SANKEY:
                    SankeyHelper.removeEntries(this, entries, animDuration);
                    break;
                default:
                    for(Entry e : entries) {
                        e.isVisible = false;
                    }
                    setTouchEnabled(true);
                    notifyDataSetChanged(false);
                    invalidate();
                    break;
            }
        }
    }

    /**
     * Removes a DataSet from the chart, animating the removal where the chart type supports it.
     * @param dataSet The dataSet need to be removed.
     * @param animDuration Duration of the animation in milliseconds.
     * */
    public void removeDataSet(DataSet dataSet, final long animDuration) {
        switch (dataSet.chartType) {
            // The default label comes first, but its position in the switch has no effect. It
            // covers every type not named in the second group and acts only while touch is
            // enabled.
            default:
                if(isTouchEnabled()) {
                    List<DataSet> deletedDataSetList = new ArrayList<>();
                    deletedDataSetList.add(dataSet);
                    deletedList.add(0, deletedDataSetList);

                    final List<DataSet> removeDataSetList = new ArrayList<>();
                    removeDataSetList.add(dataSet);
                    switch (dataSet.chartType) {
                        case WORD_CLOUD:
                        case BUBBLE_PIE:
                        case WATERFALL:
                        case PACKED_BUBBLE:
                            removeDataSets(removeDataSetList, animDuration);
                            break;
                        case RADAR:
                            stopScroll();
                            setTouchEnabled(false);

                            updateLastSelectedDataSet(null);

                            // The data set is hidden, with touch already disabled, before
                            // RadarHelper animates it away.
                            dataSet.setVisible(false);
                            RadarHelper.removeDataSets(this, removeDataSetList, animDuration);
                            break;
                    }
                }
                break;
            case BAR:
            case LINE:
            case AREA:
            case AREA_RANGE:
            case SCATTER:
            case BUBBLE:
            case MARIMEKKO:
            case BAR_RANGE:
            case BOXPLOT:
            case SANKEY:
                List<DataSet> dataSetList = new ArrayList<>();
                dataSetList.add(dataSet);
                CommonHelper.removeDataSets(this, dataSetList, animDuration);
                break;
        }
    }

    /**
     * Removes multiple datasets from the chart, animating the removal where the chart type supports it.
     * @param DataSetList The dataSets need to be removed.
     * @param animDuration Duration of the animation in milliseconds.
     * */
    public void removeDataSets(final List<DataSet> DataSetList, final long animDuration) {
        final Set<ChartType> chartTypeSet = getChartTypes(DataSetList);

        final boolean hasNoCustomChart = !chartTypeSet.contains(ChartType.RADAR) &&
                !chartTypeSet.contains(ChartType.WORD_CLOUD) &&
                !chartTypeSet.contains(ChartType.BUBBLE_PIE) &&
                !chartTypeSet.contains(ChartType.PACKED_BUBBLE) &&
                !chartTypeSet.contains(ChartType.SUNBURST);

        if(hasNoCustomChart) {
            CommonHelper.removeDataSets(this, DataSetList, animDuration);
            return;
        }

        // With touch disabled, data sets of these chart types are neither recorded nor removed.
        if(isTouchEnabled()) {
            stopScroll();
            updateLastSelectedDataSet(null);

            List<DataSet> deletedDataSetList = new ArrayList<>();
            deletedDataSetList.addAll(DataSetList);
            deletedList.add(0, deletedDataSetList);

            // dataSets spanning several chart types are hidden without animation
            if(chartTypeSet.size() > 1) {
                for(DataSet d : DataSetList) {
                    d.setVisible(false);
                }
                setTouchEnabled(true);
                notifyDataSetChanged(false);
                if(getChartActionListener() != null) {
                    // true marks a data set removal: the entries argument is null and the data
                    // sets are passed instead.
                    getChartActionListener().onEntryDeleted(this, null, DataSetList, true);
                }
                invalidate();
                return;
            }

            // chartTypeSet holds exactly one type here, so the first dataSet's type selects the
            // branch.
            final ChartType chartType = DataSetList.get(0).chartType;
            switch (chartType) {
                case RADAR:
                    RadarHelper.removeDataSets(this, DataSetList, animDuration);
                    break;
                case WORD_CLOUD:
                    setTouchEnabled(false);
                    stopScroll();

                    AnimatorSet animSet = new AnimatorSet();
                    List<Animator> animators = new ArrayList<>(WordCloudHelper.getWordCloudRemovalAnimatorListForSets(this, DataSetList));
                    animSet.playTogether(animators);

                    if(animators.isEmpty()) {
                        animSet.play(CommonHelper.getInvalidateAnimator(this));
                    }
                    // Each of the two phases takes half of animDuration, the same split as for
                    // entry removal.
                    animSet.setDuration(animDuration / 2);
                    animSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            WordCloudHelper.removeOrDisableWordShapesForDataSet(getChartInstance(), DataSetList, true);
                            for(DataSet d : DataSetList) {
                                // Data sets are hidden only after the removal animation ends, so
                                // the animation still sees them as visible.
                                d.setVisible(false);
                            }

                            final List<IShape> oldShapes = new ArrayList<>();
                            WordCloudPlotObject wordCloudPlotObject = (WordCloudPlotObject) getPlotObjects().get(ChartType.WORD_CLOUD);
                            if (wordCloudPlotObject != null) {
                                oldShapes.addAll(wordCloudPlotObject.getWordCloudSeries().getShapeList());
                            }
                            wordCloudDataWrapper.setOnShapesPreparedOnJsResponse(new Runnable() {
                                @Override
                                public void run() {
                                    AnimatorSet animSet = new AnimatorSet();
                                    List<Animator> animators = new ArrayList<>(WordCloudHelper.getWordCloudSeriesAlignAnimatorList(getChartInstance(), oldShapes,animDuration));
                                    animSet.playTogether(animators);
                                    if(animators.isEmpty()) {
                                        animSet.play(CommonHelper.getInvalidateAnimator(getChartInstance()));
                                    }
                                    animSet.setDuration(animDuration / 2);
                                    animSet.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            setTouchEnabled(true);
                                            if(getChartActionListener() != null) {
                                                getChartActionListener().onEntryDeleted(getChartInstance(), null, DataSetList, true);
                                            }
                                        }
                                    });
                                    animSet.start();
                                }
                            });
                            notifyDataSetChanged(false);
                        }
                    });
                    animSet.start();
                    break;
                case BUBBLE_PIE:
                    setTouchEnabled(false);
                    stopScroll();

                    BubblePieHelper.doBubblePieSeriesRemoveSetAnimation(this, DataSetList, animDuration);
                    break;
                case PACKED_BUBBLE:
                    PackedBubbleHelper.doPackedBubbleRemoveDatasetsAnimation(this, DataSetList, animDuration);
                    break;
                case SUNBURST:
                    SunBurstHelper.doSunBurstDataSetRemoveAnimation(this, DataSetList, animDuration);
                    break;
            }
        }
    }

    /**
     * Adds an entry back to the chart, animating the addition where the chart type supports it.
     *
     * @param entry  {@link Entry} that needs to be added.
     * @param animDuration Duration of the animation in milliseconds.
     */
    public void addEntry(Entry entry, final long animDuration) {
        DataSet dataSet = getData().getDataSetForEntry(entry);
        if(dataSet == null) {
            dataSet = getData().getDataSetForChildEntry(entry);
            if(dataSet == null) {
                setTouchEnabled(true);
                return;
            }
        }

        switch (dataSet.chartType) {
            case BAR:
            case BOXPLOT:
            case BAR_RANGE:
            case LINE:
            case AREA:
            case AREA_RANGE:
            case SCATTER:
            case BUBBLE:
            case MARIMEKKO:
            case SANKEY:
            case RADAR:
                List<Entry> eList = new ArrayList<>();
                eList.add(entry);
                CommonHelper.addEntries(this, eList, animDuration);
                break;
            default:
                stopScroll();
                updateLastSelectedEntry(null);

                List<Entry> entryList = new ArrayList<>();
                entryList.add(entry);
                // List.equals compares element by element, so this drops the first record equal to
                // the one-entry list [entry]. An entry that was deleted as part of a larger batch
                // is not matched here.
                deletedList.remove(entryList);


                switch (dataSet.chartType) {
                    case PIE:
                        PieHelper.addEntry(this, entry);
                        break;
                    case WORD_CLOUD:
                    case BUBBLE_PIE:
                    case PACKED_BUBBLE:
                    case SUNBURST:
                        List<Entry> deletedEntryList = new ArrayList<>();

                        deletedEntryList.add(entry);
                        addEntries(deletedEntryList, animDuration);
                        break;
                    case FUNNEL:
                        // The funnel is laid out twice. The first pass, with the entry visible,
                        // gives its target shape and the shape list it will end up in. The second
                        // pass, with the entry hidden, puts the series back to what is on screen.
                        // isVisible is then set to true without another rebuild, so the model ends
                        // in the added state while filteredObjects still holds the layout without
                        // the entry.
                        entry.isVisible = true;
                        notifyDataSetChanged(false);
                        List<IShape> funnelObjects = FunnelHelper.getFunnelSeries(this).getShapeList();
                        DataPathShape shape = (DataPathShape) getShapeForObject(entry);
                        entry.isVisible = false;
                        notifyDataSetChanged(false);
                        entry.isVisible = true;
                        funnelObjects.remove(shape);

                        List<IShape> filteredObjects = FunnelHelper.getFunnelSeries(this).getShapeList();

                        FunnelHelper.doFilterAnimation(shape, this, animDuration, funnelObjects, filteredObjects, true);
                        break;
                    default :
                        break;
                }
                break;
        }
    }

    /**
     * Adds entries back, grouped by chart type like removeEntries. A batch spanning several custom
     * types is shown in a single redraw without animation.
     */
    public void addEntries(final List<Entry> entries, final long animDuration) {
        tempEntriesForType.clear();
        for(Entry e : entries) {
            DataSet ds = getData().getDataSetForEntry(e);
            if(ds == null) {
                ds = getData().getDataSetForChildEntry(e);
                if(ds == null) {
                    continue;
                }
            }

            if(!tempEntriesForType.containsKey(ds.chartType)) {
                tempEntriesForType.put(ds.chartType, new ArrayList<>());
            }

            tempEntriesForType.get(ds.chartType).add(e);
        }

        final boolean hasNoCustomChart = !tempEntriesForType.containsKey(ChartType.PIE) &&
                !tempEntriesForType.containsKey(ChartType.FUNNEL) &&
                !tempEntriesForType.containsKey(ChartType.BUBBLE_PIE) &&
                !tempEntriesForType.containsKey(ChartType.WORD_CLOUD) &&
                !tempEntriesForType.containsKey(ChartType.PACKED_BUBBLE) &&
                !tempEntriesForType.containsKey(ChartType.SANKEY);

        if(hasNoCustomChart) {
            CommonHelper.addEntries(this, entries, animDuration);
            return;
        }

        // With touch disabled, for example while an earlier add or remove is still animating,
        // entries of these chart types are not added and no listener is called.
        if(isTouchEnabled()) {
            stopScroll();
            setTouchEnabled(false);

            updateLastSelectedEntry(null);

            // This only matches a record holding the same entries in the same order, such as a
            // batch removed through removeEntries with an equal list.
            deletedList.remove(entries);

            // entries spanning several chart types are shown without animation
            if(tempEntriesForType.size() > 1) {
                for(Entry e : entries) {
                    e.isVisible = true;
                }

                setTouchEnabled(true);
                notifyDataSetChanged(false);
                if(getChartActionListener() != null) {
                    getChartActionListener().onEntryAdded(this, entries, null, false);
                }
                invalidate();
                return;
            }

            for(ChartType type : tempEntriesForType.keySet()) {
                switch (type) {
                    case PIE:
                        PieHelper.addEntries(this, entries, animDuration);
                        break;
                    case WORD_CLOUD:
                        // Entries are made visible before notifyDataSetChanged so the rebuilt
                        // layout includes them. oldShapes is copied from the current plot object
                        // first, so the realignment starts from the old shapes.
                        for(Entry e : entries) {
                            e.isVisible = true;
                        }

                        final List<IShape> oldShapes = new ArrayList<>();
                        WordCloudPlotObject wordCloudPlotObject = (WordCloudPlotObject) getPlotObjects().get(ChartType.WORD_CLOUD);
                        if (wordCloudPlotObject != null) {
                            oldShapes.addAll(wordCloudPlotObject.getWordCloudSeries().getShapeList());
                        }

                        wordCloudDataWrapper.setOnShapesPreparedOnJsResponse(new Runnable() {
                            @Override
                            public void run() {
                                AnimatorSet animSet = new AnimatorSet();
                                List<Animator> animators = new ArrayList<>(WordCloudHelper.getWordCloudSeriesAlignAnimatorList(getChartInstance(), oldShapes,animDuration));
                                animSet.playTogether(animators);
                                if(animators.isEmpty()) {
                                    animSet.play(CommonHelper.getInvalidateAnimator(getChartInstance()));
                                }
                                // Realignment and the add animation each take half the duration.
                                // For example, 600 ms gives 300 ms of realignment followed by 300
                                // ms for the new entries.
                                animSet.setDuration(animDuration / 2);
                                WordCloudHelper.removeOrDisableWordShapesForEntries(getChartInstance(), entries, false);
                                animSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        AnimatorSet animSet = new AnimatorSet();
                                        List<Animator> animators = WordCloudHelper.getWordCloudAddAnimatorListForEntries(getChartInstance(), entries);
                                        animSet.playTogether(animators);
                                        if(animators.isEmpty()) {
                                            animSet.play(CommonHelper.getInvalidateAnimator(getChartInstance()));
                                        }
                                        animSet.setDuration(animDuration / 2);
                                        animSet.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // Touch is only re-enabled here, after both phases,
                                                // matching the removal path.
                                                setTouchEnabled(true);
                                                if(getChartActionListener() != null) {
                                                    getChartActionListener().onEntryAdded(getChartInstance(), entries, null, false);
                                                }
                                            }
                                        });
                                        animSet.start();
                                    }
                                });
                                animSet.start();
                            }
                        });
                        notifyDataSetChanged(false);
                        break;
                    case BUBBLE_PIE:
                        BubblePieHelper.doBubblePieSeriesAddEntriesAnimation(this, entries, animDuration);
                        break;
                    case PACKED_BUBBLE:
                        setTouchEnabled(false);
                        PackedBubbleHelper.doPackedBubbleAddEntriesAnimation(this, entries, animDuration);
                        break;
                    case FUNNEL:
                        FunnelHelper.addEntries(entries, this, animDuration);
                        break;
                    case SANKEY:
                        SankeyHelper.addEntries(this, entries, animDuration);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
