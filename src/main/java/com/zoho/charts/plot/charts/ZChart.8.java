package com.zoho.charts.plot.charts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.RectF;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.ShapeGenerator.AreaRangeShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.BarRangeShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.BarShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.BoxPlotShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.BubblePieShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.BubbleShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.DialShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.FunnelShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.HeatMapShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.HorizontalXAxisGroupGenerator;
import com.zoho.charts.plot.ShapeGenerator.HorizontalYAxisGroupGenerator;
import com.zoho.charts.plot.ShapeGenerator.LineShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.MariMekkoShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.PieShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.PolarAxisGroupGenerator;
import com.zoho.charts.plot.ShapeGenerator.RadarPlotShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.RadiusAxisGroupGenerator;
import com.zoho.charts.plot.ShapeGenerator.ScatterShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.WaterFallShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.XAxisGroupGenerator;
import com.zoho.charts.plot.ShapeGenerator.YAxisGroupGenerator;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.helper.BarHelper;
import com.zoho.charts.plot.helper.BoxPlotHelper;
import com.zoho.charts.plot.helper.BubblePieHelper;
import com.zoho.charts.plot.helper.CommonHelper;
import com.zoho.charts.plot.helper.HeatMapHelper;
import com.zoho.charts.plot.helper.LineAreaHelper;
import com.zoho.charts.plot.helper.PackedBubbleHelper;
import com.zoho.charts.plot.helper.PieHelper;
import com.zoho.charts.plot.helper.RadarHelper;
import com.zoho.charts.plot.helper.ScatterBubbleHelper;
import com.zoho.charts.plot.helper.SunBurstHelper;
import com.zoho.charts.plot.helper.WaterFallHelper;
import com.zoho.charts.plot.helper.WordCloudHelper;
import com.zoho.charts.plot.utils.MPPointD;
import com.zoho.charts.plot.utils.PolarTransformer;
import com.zoho.charts.shape.AxisObject;
import com.zoho.charts.shape.AxisObjectGroup;
import com.zoho.charts.shape.RadarPlotObject;
import com.zoho.charts.shape.WordCloudPlotObject;
import com.zoho.charts.wrapper.GeoMapDataWrapper;
import com.zoho.charts.wrapper.PackedBubbleDataWrapper;
import com.zoho.charts.wrapper.SankeyDataWrapper;
import com.zoho.charts.wrapper.SunBurstDataWrapper;
import com.zoho.charts.wrapper.WordCloudDataWrapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Chart that dispatches adding, highlighting and shape preparation to per-type helpers and
 * generators, keyed by each data set's ChartType.
 */
public abstract class ZChart extends SingleChart {

    public enum ChartType {
        PIE, BAR, LINE, AREA, AREA_RANGE, SCATTER, BUBBLE, FUNNEL, HEAT_MAP, DIAL, RADAR, PACKED_BUBBLE, WORD_CLOUD, BUBBLE_PIE, GEO_HEATMAP, WATERFALL, BOXPLOT, BAR_RANGE, MARIMEKKO, SANKEY, SUNBURST;
    }

    public AxisObjectGroup axisObjectGroup;

    protected int                     mMaxVisibleCount;

    public boolean showPlot;

    /**
     * When false, prepareShapes with a shown plot leaves plot shapes and axes untouched.
     */
    private boolean updatePlotShapesOnPlotChanges;

    private PackedBubbleDataWrapper packedBubbleDataWrapper;
    private WordCloudDataWrapper    wordCloudDataWrapper;
    private GeoMapDataWrapper       geoMapDataWrapper;
    private SankeyDataWrapper       sankeyDataWrapper;
    private SunBurstDataWrapper     sunBurstDataWrapper;

    /**
     * Passed to the word cloud and sankey shape preparation and reset after each use.
     */
    private boolean invalidateForWordCloud;

    /**
     * Cartesian types are added whatever the touch state. The rest are added only while touch is
     * enabled, and types without a case below (PIE, FUNNEL, HEAT_MAP, DIAL, GEO_HEATMAP, SANKEY)
     * are not added.
     */
    public void addDataSet(DataSet dataSet, final long duration) {
        switch (dataSet.chartType) {
            case BAR:
            case AREA:
            case LINE:
            case AREA_RANGE:
            case SCATTER:
            case BUBBLE:
            case BAR_RANGE:
            case BOXPLOT:
            case WATERFALL:
            case MARIMEKKO: {
                List<DataSet> dSets = new ArrayList<>();
                dSets.add(dataSet);

                CommonHelper.addDataSets(this, dSets, duration);
                break;
            }

            default: {
                // Scrolling is stopped and the data-set selection cleared before the set is added.
                if(isTouchEnabled()) {
                    stopScroll();
                    updateLastSelectedDataSet(null);
                    List<DataSet> dataSets = new ArrayList<>();
                    dataSets.add(dataSet);
                    switch (dataSet.chartType) {
                        case RADAR: {
                            deletedList.remove(dataSets);
                            dataSet.setVisible(true);
                            RadarHelper.addDataSets(this, dataSets, duration);
                            break;
                        }
                        case BUBBLE_PIE:
                        case WORD_CLOUD:
                        case PACKED_BUBBLE:
                        case SUNBURST: {
                            addDataSets(dataSets, duration);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    public void addDataSets(final List<DataSet> sets, final long duration) {

        Set<ChartType> chartTypes = getChartTypes(sets);

        // Only the five types named here take the animated path. An empty list has no types, so it
        // goes to CommonHelper and sets.get(0) below is never reached.
        if (!(chartTypes.contains(ChartType.RADAR) || chartTypes.contains(ChartType.WORD_CLOUD) || chartTypes.contains(ChartType.BUBBLE_PIE) ||
                chartTypes.contains(ChartType.PACKED_BUBBLE) || chartTypes.contains(ChartType.SUNBURST))) {
            CommonHelper.addDataSets(this, sets, duration);
        } else if(isTouchEnabled()) {
            stopScroll();
            updateLastSelectedDataSet(null);

            List<DataSet> dataSets = new ArrayList<>();
            dataSets.addAll(sets);
            deletedList.remove(dataSets);

            // Sets of mixed types are made visible and redrawn without animation, and the listener
            // is notified straight away.
            if(chartTypes.size() > 1){
                for (DataSet currentSet : sets){
                    currentSet.setVisible(true);
                }
                ZChart zChart = this;
                zChart.setTouchEnabled(true);
                zChart.notifyDataSetChanged(false);
                if (zChart.getChartActionListener() != null) {
                    zChart.getChartActionListener().onEntryAdded(zChart, null, sets, true);
                }
                invalidate();
            } else {
                // All sets share one type here, so the first set's type stands for all of them.
                ChartType type = sets.get(0).chartType;
                switch (type) {
                    case RADAR: {
                        RadarHelper.addDataSets(this, sets, duration);
                        break;
                    }
                    case WORD_CLOUD: {
                        setTouchEnabled(false);
                        for (DataSet currentSet : sets) {
                            currentSet.setVisible(true);
                        }
                        // Existing word shapes are copied before notifyDataSetChanged rebuilds the
                        // series, so the align animation can start from them.
                        final List oldShapes = new ArrayList<>();
                        WordCloudPlotObject plotObject = (WordCloudPlotObject) getPlotObjects().get(ChartType.WORD_CLOUD);
                        if (plotObject != null) {
                            oldShapes.addAll(plotObject.getWordCloudSeries().getShapeList());
                        }

                        // Registered before notifyDataSetChanged so that it is already in place
                        // when the word cloud wrapper reports its shapes as prepared. It runs two
                        // phases of duration / 2 each, for example 800 ms gives 400 ms to re-align
                        // the existing words, then 400 ms to add the new ones.
                        Runnable shapesPreparedRunnable = new Runnable() {
                            @Override
                            public void run() {
                                AnimatorSet animSet = new AnimatorSet();
                                List<Animator> animatorList = new ArrayList<>(WordCloudHelper.getWordCloudSeriesAlignAnimatorList(getChartInstance(), oldShapes, duration));
                                animSet.playTogether(animatorList);

                                // An invalidate animator is played when no align animators exist,
                                // so the set is never empty and its end listener still drives the
                                // next phase.
                                if(animatorList.isEmpty()) {
                                    animSet.play(CommonHelper.getInvalidateAnimator(getChartInstance()));
                                }

                                animSet.setDuration(duration / 2);
                                WordCloudHelper.removeOrDisableWordShapesForDataSet(getChartInstance(), sets, false);
                                animSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        AnimatorSet animSet = new AnimatorSet();

                                        List<Animator> animatorList = WordCloudHelper.getWordCloudAddAnimatorListForSets(getChartInstance(), sets);
                                        animSet.playTogether(animatorList);

                                        if(animatorList.isEmpty()) {
                                            animSet.play(CommonHelper.getInvalidateAnimator(getChartInstance()));
                                        }

                                        animSet.setDuration(duration / 2);
                                        animSet.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // Touch stays disabled and onEntryAdded is delayed
                                                // until both phases have ended.
                                                ZChart.this.setTouchEnabled(true);
                                                if (ZChart.this.getChartActionListener() != null) {
                                                    ZChart.this.getChartActionListener().onEntryAdded(getChartInstance(), null, sets, true);
                                                }
                                            }
                                        });
                                        animSet.start();
                                    }
                                });
                                animSet.start();
                            }
                        };

                        wordCloudDataWrapper.setOnShapesPreparedOnJsResponse(shapesPreparedRunnable);

                        notifyDataSetChanged(false);
                        break;
                    }
                    case BUBBLE_PIE: {
                        setTouchEnabled(false);
                        stopScroll();
                        BubblePieHelper.doBubblePieSeriesAddSetAnimation(this, sets, duration);
                        break;
                    }

                    case PACKED_BUBBLE: {
                        setTouchEnabled(false);
                        PackedBubbleHelper.doPackedBubbleAddDatasetsAnimation(this, sets, duration);
                        break;
                    }

                    case SUNBURST: {
                        setTouchEnabled(false);
                        stopScroll();
                        SunBurstHelper.doSunBurstAddSetAnimation(this, sets, duration);
                        break;
                    }

                }
            }
        }
    }

    /**
     * This map is kept between calls. An empty, non-null list clears neither it nor fills it, so
     * the previous call's types and entries are highlighted again.
     */
    private final HashMap<ChartType, List<Entry>> tempEntriesForType = new HashMap<>();

    public void highlightEntries(List<Entry> entries) {
        highlightShapes.clear();
        // With null, each type of the last selected entries is mapped to null, so each helper
        // below is called with a null list for that type.
        if (entries == null) {
            tempEntriesForType.clear();
            for (Entry entry : getLastSelectedEntries()) {
                // Child-entry lookup comes first, then the plain entry lookup. Each entry must
                // resolve to a data set through one of the two, since its chartType is read right
                // after.
                DataSet dataSet = getData().getDataSetForChildEntry(entry);
                if(dataSet == null){
                    dataSet = getData().getDataSetForEntry(entry);
                }
                if (!tempEntriesForType.containsKey(dataSet.chartType)) {
                    tempEntriesForType.put(dataSet.chartType, null);
                }
            }
        } else if (entries.size() > 0) {
            tempEntriesForType.clear();
            for (Entry entry : entries) {
                DataSet dataSet = getData().getDataSetForChildEntry(entry);
                if(dataSet == null){
                    dataSet = getData().getDataSetForEntry(entry);
                }
                if (!tempEntriesForType.containsKey(dataSet.chartType)) {
                    tempEntriesForType.put(dataSet.chartType, new ArrayList<Entry>());
                }
                tempEntriesForType.get(dataSet.chartType).add(entry);
            }
        }
        // Types with no case here, such as FUNNEL, DIAL or RADAR, are grouped but never
        // highlighted.
        for (ChartType type : tempEntriesForType.keySet()) {
            switch (type) {
                case BAR:
                case MARIMEKKO:
                    BarHelper.highlightEntries(this, tempEntriesForType.get(type), type);
                    break;
                case LINE:
                case AREA:
                    LineAreaHelper.highlightEntries(this, tempEntriesForType.get(type));
                    break;
                case BUBBLE:
                case SCATTER:
                    ScatterBubbleHelper.highlightEntries(this, tempEntriesForType.get(type), type);
                    break;
                case HEAT_MAP:
                    HeatMapHelper.highlightEntries(this, tempEntriesForType.get(type));
                    break;
                case PIE:
                    PieHelper.highlight(this, tempEntriesForType.get(type));
                    break;
                case BOXPLOT:
                case BAR_RANGE:
                    BoxPlotHelper.highlightEntries(this, tempEntriesForType.get(type), type);
                    break;
                case WATERFALL:
                    WaterFallHelper.highlightEntries(this, tempEntriesForType.get(type));
                    break;
                case SUNBURST:
                    SunBurstHelper.highlightShapes(tempEntriesForType.get(type), this, type);
                    break;
            }
        }
    }

    public void highlightDataSet(DataSet dataSet) {
        if(dataSet == null){
            if(getLastSelectedDataSet() == null){
                return;
            }
            dataSet = getLastSelectedDataSet();
        }
        switch (dataSet.chartType) {
            case BAR:
            case MARIMEKKO:
                // Passing the current last-selected set hands the helper null. A call with null
                // (falling back to the last selection) therefore always passes null.
                BarHelper.highlightDataSet(this, dataSet != getLastSelectedDataSet() ? dataSet : null, dataSet.chartType);
                break;
            case BOXPLOT:
            case BAR_RANGE:
                BoxPlotHelper.highlightDataSet(this, dataSet != getLastSelectedDataSet() ? dataSet : null, dataSet.chartType);
                break;
            case WATERFALL:
                WaterFallHelper.highlightDataSet(this, dataSet != getLastSelectedDataSet() ? dataSet : null);
                break;
        }
    }

    public void setMaxVisibleValueCount(int count) {
        this.mMaxVisibleCount = count;
    }

    private void clearOldSeriesForEmptyData()
    {
        // Only a radar series is emptied and regenerated. Other plot types keep their previous
        // shapes when the data goes empty.
        for (ChartType type : plotObjects.keySet()) {
            if (type == ChartType.RADAR) {
                RadarPlotObject radarPlotObject = (RadarPlotObject) getPlotObjects().get(ChartType.RADAR);
                radarPlotObject.getRadarSeries().getShapeList().clear();
                RadarPlotShapeGenerator.generatePlotShapes(this);
            }
        }
    }

    /**
     * With showPlot false no plot shapes are built and only the axes below are rebuilt. With
     * showPlot true and updatePlotShapesOnPlotChanges false, the method returns before touching
     * plot shapes, axes or the pre-render callback. Empty data clears only the radar series and
     * also returns before the axes.
     */
    protected void prepareShapes(boolean canAutoAdjust) {
        if (showPlot) {
            if (getData() == null || isCustomDataEmpty || getData().isEmpty()) {
                clearOldSeriesForEmptyData();
                return;
            } else if(updatePlotShapesOnPlotChanges){
                for (ChartType type : plotObjects.keySet()) {
                    switch (type) {
                        case PIE:
                            PieShapeGenerator.generatePlotShapes(this);
                            break;
                        case FUNNEL:
                            FunnelShapeGenerator.generatePlotShapes(this);
                            break;
                        case BAR:
                            BarShapeGenerator.generatePlotShapes(this);
                            break;
                        case AREA_RANGE:
                            AreaRangeShapeGenerator.generatePlotShapes(this);
                            break;
                        case BAR_RANGE:
                            BarRangeShapeGenerator.generatePlotShapes(this);
                            break;
                        case LINE:
                        case AREA:
                            LineShapeGenerator.generatePlotShapes(this, type);
                            break;
                        case SCATTER:
                            ScatterShapeGenerator.generatePlotShapes(this);
                            break;
                        case BUBBLE:
                            BubbleShapeGenerator.generatePlotShapes(this);
                            break;
                        case HEAT_MAP:
                            HeatMapShapeGenerator.generatePlotShapes(this);
                            break;
                        case DIAL:
                            DialShapeGenerator.generatePlotShapes(this);
                            break;
                        case RADAR:
                            RadarPlotShapeGenerator.generatePlotShapes(this);
                            break;
                        case PACKED_BUBBLE:
                            // This return, like the GEO_HEATMAP and SUNBURST ones, leaves the
                            // whole method, so later plot types in the map, the axes and
                            // preRenderCallBack are all skipped for this pass.
                            packedBubbleDataWrapper.prepareShapes(canAutoAdjust);
                            return;
                        case WORD_CLOUD:
                            wordCloudDataWrapper.prepareShapes(canAutoAdjust, invalidateForWordCloud);
                            // The flag is consumed once. The SANKEY branch passes and resets the
                            // same flag.
                            invalidateForWordCloud = false;
                            break;
                        case BUBBLE_PIE:
                            BubblePieShapeGenerator.generatePlotShapes(this);
                            break;
                        case GEO_HEATMAP:
                            geoMapDataWrapper.prepareShapes(canAutoAdjust);
                            return;
                        case WATERFALL:
                            WaterFallShapeGenerator.generatePlotShapes(this);
                            break;
                        case MARIMEKKO:
                            MariMekkoShapeGenerator.generatePlotShapes(this);
                            break;
                        case BOXPLOT:
                            BoxPlotShapeGenerator.generatePlotShapes(this);
                            break;
                        case SANKEY:
                            sankeyDataWrapper.prepareShapes(canAutoAdjust, invalidateForWordCloud);
                            invalidateForWordCloud = false;
                            break;
                        case SUNBURST:
                            sunBurstDataWrapper.prepareShapes(canAutoAdjust);
                            return;
                    }
                }
            } else {
                return;
            }
        }
        // Values are computed for every visible y axis and the x axis before any axis group is
        // generated.
        for (YAxis curAxis : yAxisList) {
            if (curAxis.isEnabled()&&curAxis.isVisible()) {
                curAxis.computeAxisValues();
            }
        }

        if (mXAxis.isEnabled()&&mXAxis.isVisible()) {
            mXAxis.computeAxisValues();
        }
        ArrayList<AxisObject> axesList = new ArrayList<>();

        // RADAR is checked before DIAL for the x axis, while the y axes below check DIAL first.
        // RADAR pairs the x axis with the polar generator, and DIAL pairs it with the radius
        // generator against the first y axis, so yAxisList must not be empty then.
        if (mXAxis.isEnabled()&&mXAxis.isVisible()) {
            if(plotObjects.containsKey(ChartType.RADAR)){
                if(mXAxis.isEnabled()&&mXAxis.isVisible()) {
                    axesList.add(PolarAxisGroupGenerator.generateAxisGroup(this, mXAxis));
                }
            } else if(plotObjects.containsKey(ChartType.DIAL)) {
                if(mXAxis.isEnabled()&&mXAxis.isVisible()) {
                    axesList.add(RadiusAxisGroupGenerator.generateAxisGroup(this, mXAxis, yAxisList.get(0)));
                }
            } else {
                if(isRotated()){
                    axesList.add(HorizontalXAxisGroupGenerator.generateAxisGroup(this, mXAxis));
                } else{
                    axesList.add(XAxisGroupGenerator.generateAxisGroup(this, mXAxis));
                }
            }
        } else if(!mXAxis.isVisible() && mXAxis.isOffsetNeededForLimitLine() && !plotObjects.containsKey(ChartType.DIAL) && !plotObjects.containsKey(ChartType.RADAR)) {
            AxisObject x1 = new AxisObject();
            if(isRotated()){
                x1.setLimitLineShapes(HorizontalXAxisGroupGenerator.generateLimitLineShape(this, mXAxis));
            } else {
                List ll = XAxisGroupGenerator.generateLimitLineShape(this, mXAxis);
                List zll = new ArrayList<>(ll);
                x1.setLimitLineShapes(zll);
            }
            if (x1.getLimitLineShapes().size() > 0) {
                // Zero-size bound, since the placeholder draws no axis of its own. It is added
                // only when at least one limit line shape exists.
                x1.setBound(new RectF(0, 0, 0, 0));
                axesList.add(x1);
            }
        }

        for (YAxis curAxis : yAxisList) {
            if (curAxis.isEnabled()&&curAxis.isVisible()) {
                if(plotObjects.containsKey(ChartType.DIAL)){
                    if(curAxis.isEnabled()&&curAxis.isVisible()) {
                        axesList.add(PolarAxisGroupGenerator.generateAxisGroup(this, curAxis));
                    }
                } else if(plotObjects.containsKey(ChartType.RADAR)) {
                    if(curAxis.isEnabled()&&curAxis.isVisible()) {
                        axesList.add(RadiusAxisGroupGenerator.generateAxisGroup(this, curAxis, mXAxis));
                    }
                } else {
                    //Y AXIS Line
                    if (isRotated()) {
                        axesList.add(HorizontalYAxisGroupGenerator.generateAxisGroup(this, curAxis));
                    } else {
                        axesList.add(YAxisGroupGenerator.generateAxisGroup(this, curAxis));
                    }
                }

            }
            else if(!curAxis.isVisible() && !plotObjects.containsKey(ChartType.DIAL) && !plotObjects.containsKey(ChartType.RADAR) && curAxis.isOffsetNeededForLimitLine()) {
                AxisObject x1 = new AxisObject();
                if(isRotated()){
                    List ll =HorizontalYAxisGroupGenerator.generateLimitLineShape(this, curAxis);
                    List zll = new ArrayList<>(ll);
                    x1.setLimitLineShapes(zll);
                } else {
                    x1.setLimitLineShapes(YAxisGroupGenerator.generateLimitLineShape(this, curAxis));
                }
                if (x1.getLimitLineShapes().size() > 0) {
                    x1.setBound(new RectF(0, 0, 0, 0));
                    axesList.add(x1);
                }
            }

        }
        // The axes list is replaced as a whole on each pass.
        axisObjectGroup.setAxesList(axesList);

        // Called only once both plot shapes and axes for this pass are ready.
        if(preRenderCallBack != null){
            preRenderCallBack.onShapesPrepared(this,plotObjects);
        }
    }

    /**
     * XY means none of PIE, FUNNEL, DIAL or RADAR is plotted. FUNNEL is neither XY nor polar.
     */
    public boolean isXYChart() {
        return !(plotObjects.containsKey(ChartType.PIE) || plotObjects.containsKey(ChartType.FUNNEL) || plotObjects.containsKey(ChartType.DIAL) || plotObjects.containsKey(ChartType.RADAR));
    }

    public boolean isPolarChart() {
        return plotObjects.containsKey(ChartType.PIE) || plotObjects.containsKey(ChartType.DIAL) || plotObjects.containsKey(ChartType.RADAR);
    }

    /**
     * A new point is returned on each call. Use the four-argument overload to fill an existing
     * one.
     */
    public MPPointD getValuesByTouchPoint(float x, float y, int index) {
        MPPointD result = MPPointD.getInstance(0, 0);
        getValuesByTouchPoint(x, y, index, result);
        return result;
    }

    public void getValuesByTouchPoint(float x, float y, int index, MPPointD outputPoint) {
        // On a polar transformer the touch point is turned into an angle around the chart centre
        // before the value lookup.
        if (getXTransformer() instanceof PolarTransformer) {
            x = ((PolarTransformer) getXTransformer()).getAngleForTouchPoint(getCenterOffsets(), x, y);
        }
        outputPoint.x = getXTransformer().getValueForPixel(x);

        if (getYTransformer(index) instanceof PolarTransformer) {
            y = ((PolarTransformer) getYTransformer(index)).getAngleForTouchPoint(getCenterOffsets(), x, y);
        }
        outputPoint.y = getYTransformer(index).getValueForPixel(y);
    }

    /**
     * The first y axis with a matching index wins. 0 is returned when no axis has that index.
     */
    public double getAxisRange(int axisIndex) {
        for (AxisBase axis : yAxisList){
            if(axis.getAxisIndex() == axisIndex){
                return axis.mAxisRange;
            }
        }
        return 0;
    }

    /**
     * Jobs wait in mJobs until the chart has dimensions, otherwise they are posted to the view's
     * message queue.
     */
    public void addViewportJob(Runnable r) {
        if (mViewPortHandler.hasChartDimens()) {
            post(r);
        } else {
            mJobs.add(r);
        }
    }
}
