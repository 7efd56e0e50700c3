package com.zoho.charts.plot.charts;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.highlights.AreaRangeHighlighter;
import com.zoho.charts.model.highlights.BarHighlighter;
import com.zoho.charts.model.highlights.BubblePieHighlighter;
import com.zoho.charts.model.highlights.ChartHighlighter;
import com.zoho.charts.model.highlights.ChartHighlighterManager;
import com.zoho.charts.model.highlights.DialHighlighter;
import com.zoho.charts.model.highlights.FunnelHighlighter;
import com.zoho.charts.model.highlights.GeoMapHighlighter;
import com.zoho.charts.model.highlights.MariMekkoHighlighter;
import com.zoho.charts.model.highlights.PackedBubbleHighlighter;
import com.zoho.charts.model.highlights.PieHighlighter;
import com.zoho.charts.model.highlights.PolyUtils.SunBurstHighlighter;
import com.zoho.charts.model.highlights.RadarHighlighter;
import com.zoho.charts.model.highlights.SankeyHighlighter;
import com.zoho.charts.model.highlights.WordCloudHighlighter;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.ColorAxis;
import com.zoho.charts.plot.components.XAxis;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.listener.AxisTouchListener;
import com.zoho.charts.plot.listener.ChartTouchListener;
import com.zoho.charts.plot.listener.TouchListenerBase;
import com.zoho.charts.plot.plotdata.AreaPlotOption;
import com.zoho.charts.plot.plotdata.AreaRangePlotOption;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.BarRangePlotOption;
import com.zoho.charts.plot.plotdata.BoxPlotOptions;
import com.zoho.charts.plot.plotdata.BubblePiePlotOption;
import com.zoho.charts.plot.plotdata.BubblePlotOptions;
import com.zoho.charts.plot.plotdata.DialPlotOption;
import com.zoho.charts.plot.plotdata.FunnelPlotOption;
import com.zoho.charts.plot.plotdata.GeoMapPlotOptions;
import com.zoho.charts.plot.plotdata.HeatMapPlotOption;
import com.zoho.charts.plot.plotdata.LinePlotOption;
import com.zoho.charts.plot.plotdata.MariMekkoPlotOption;
import com.zoho.charts.plot.plotdata.PackedBubblePlotOption;
import com.zoho.charts.plot.plotdata.PiePlotOptions;
import com.zoho.charts.plot.plotdata.RadarPlotOptions;
import com.zoho.charts.plot.plotdata.SankeyPlotOption;
import com.zoho.charts.plot.plotdata.ScatterPlotOption;
import com.zoho.charts.plot.plotdata.SunBurstPlotOption;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.plot.plotdata.WordCloudPlotOption;
import com.zoho.charts.plot.preprocessors.IPlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.PlotScaleAdjusterManager;
import com.zoho.charts.plot.utils.CommonTransformer;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.shape.AxisObjectGroup;
import com.zoho.charts.wrapper.GeoMapDataWrapper;
import com.zoho.charts.wrapper.MariMekkoDataManager;
import com.zoho.charts.wrapper.PackedBubbleDataWrapper;
import com.zoho.charts.wrapper.SankeyDataWrapper;
import com.zoho.charts.wrapper.SunBurstDataWrapper;
import com.zoho.charts.wrapper.WordCloudDataWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base class of the charts.
 */
public abstract class ZChart extends SingleChart {

    /**
     * Each constant selects a plot option class and a highlighter in initiatePlotOptions.
     * PACKED_BUBBLE, SUNBURST, GEO_HEATMAP, WORD_CLOUD, SANKEY and MARIMEKKO also get a data
     * wrapper or manager in setData.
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
        SUNBURST
    }

    public AxisObjectGroup axisObjectGroup;
    private TouchListenerBase axisTouchListener;
    public Drawable backGround;
    public int borderColor;
    public PathEffect borderDashPathEffect;
    public boolean borderEnabled;
    public int borderWidth;
    private float cPointX;
    private float cPointY;
    ChartHighlighter chartHighlighter;
    private ColorAxis colorAxis;

    protected CommonTransformer commonTransformer;

    private IPlotScaleAdjuster customScaleAdjuster;
    private long decelerationLastTime;
    private List<ChartType> drawOrder;
    private GeoMapDataWrapper geoMapDataWrapper;
    private boolean invalidateForWordCloud;
    boolean isFirstPlotPrepared;
    private boolean mCustomViewPortEnabled;
    private boolean mDragXEnabled;
    private boolean mDragYEnabled;
    private float[] mGetPositionBuffer;
    protected int mMaxVisibleCount;
    protected float mMinOffset;
    private boolean mScaleXEnabled;
    private boolean mScaleYEnabled;
    public MariMekkoDataManager mariMekkoDataManager;
    private PackedBubbleDataWrapper packedBubbleDataWrapper;
    private float previousFixedXScale;
    private float previousFixedYScale;
    private SankeyDataWrapper sankeyDataWrapper;
    public boolean showPlot;
    private SunBurstDataWrapper sunBurstDataWrapper;
    private float touchStartX;
    private float touchStartY;
    private boolean updatePlotShapesOnPlotChanges;
    private float velocityX;
    private float velocityY;
    private WordCloudDataWrapper wordCloudDataWrapper;
    public boolean backGroundEnabled = false;
    private final Rect backgroundBoundRect = new Rect();
    private final Canvas secondaryCanvas = new Canvas();
    /**
     * Holds entries in insertion order. It is never cleared in this class.
     */
    public List selectedNoteEntryList = new ArrayList<>();

    private final EnumMap yAxisSidePorts = buildYAxisSidePorts();

    private final HashMap tempEntriesForType = new HashMap<>();

    boolean isScrollEndCalled = false;
    private boolean sendOnScrollEndActionListener = true;

    public ZChart(Context context) {
        super(context);
    }

    public ColorAxis getColorAxis() {
        return colorAxis;
    }
    public void setColorAxis(ColorAxis colorAxis) {
        this.colorAxis = colorAxis;
    }
    /**
     * Cleared on each initChartProperties.
     */
    public HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> getFinalYDataValues() {
        return finalYDataValues;
    }
    /**
     * Null until a draw order is set.
     */
    public List<ChartType> getDrawOrder() {
        return drawOrder;
    }
    /**
     * The list is stored as given, not copied.
     */
    public void setDrawOrder(List<ChartType> drawOrder) {
        this.drawOrder = drawOrder;
    }

    @Deprecated
    public CommonTransformer getCommonTransformer() {
        return commonTransformer;
    }


    public PackedBubbleDataWrapper getPackedBubbleDataWrapper() {
        return packedBubbleDataWrapper;
    }

    public SunBurstDataWrapper getSunBurstDataWrapper() {
        return sunBurstDataWrapper;
    }

    public GeoMapDataWrapper getGeoMapDataWrapper() {
        return geoMapDataWrapper;
    }
    public WordCloudDataWrapper getWordCloudDataWrapper() {
        return wordCloudDataWrapper;
    }
    public SankeyDataWrapper getSankeyDataWrapper() {
        return sankeyDataWrapper;
    }

    /**
     * Defaults to true after initChartProperties.
     */
    public void setUpdatePlotShapesOnPlotChanges(boolean updatePlotShapesOnPlotChanges) {
        this.updatePlotShapesOnPlotChanges = updatePlotShapesOnPlotChanges;
    }

    @Override
    public void initChartProperties() {
        super.initChartProperties();
        // mViewPortHandler is set up by super.initChartProperties, so that call must come first.
        commonTransformer = new CommonTransformer(mViewPortHandler);

        plotTransformerX = new Transformer(mViewPortHandler.getXTouchMatrix());
        plotTransformerY = new Transformer(mViewPortHandler.getYTouchMatrix());

        // The x axis gets its own Transformer over the same X touch matrix as plotTransformerX, so
        // both follow the same pan and zoom.
        mXAxis = new XAxis(this, mViewPortHandler, new Transformer(mViewPortHandler.getXTouchMatrix()));

        mTouchListenerBase = new ChartTouchListener(this, 0.0f);

        axisTouchListener = new AxisTouchListener(this);

        plotScaleAdjusterManager = new PlotScaleAdjusterManager(this);

        comboHighlighter = new ChartHighlighterManager(this);
        chartHighlighter = new ChartHighlighter(this);
        borderEnabled = false;
        showPlot = true;
        // The border is off by default. When it is turned on, it is gray, 6 wide and solid until a
        // dash effect is set.
        borderColor = Color.GRAY;
        borderWidth = 6;
        borderDashPathEffect = null;
        invalidateForWordCloud = false;
        customScaleAdjuster = null;
        colorAxis = new ColorAxis();
        // Plot shapes update on plot changes unless this is turned off through the setter.
        updatePlotShapesOnPlotChanges = true;

        finalYDataValues.clear();

        yAxisList.clear();

        mCustomViewPortEnabled = false;
        mMinOffset = 15.0f;

        axisObjectGroup = new AxisObjectGroup();

        tempSetsForType.clear();

        // This marks that the first plot has not been prepared yet for the freshly reset state.
        isFirstPlotPrepared = true;

        mMatrix.reset();

        // A scale of 1.0 means no fixed zoom has been applied yet.
        previousFixedXScale = 1.0f;
        previousFixedYScale = 1.0f;

        mScaleXEnabled = true;
        mScaleYEnabled = true;

        deletedList.clear();

        // Defaults to 100.
        mMaxVisibleCount = 100;

        // Holds one x, y pair.
        mGetPositionBuffer = new float[2];

        mDragXEnabled = true;
        mDragYEnabled = true;
    }

    @Override
    public void setData(ChartData data, boolean notifyChanged) {

        // The superclass stores the data first, because the plot option, plot object and
        // preprocessor setup below all read it.
        super.setData(data, notifyChanged);

        initiatePlotOptions();
        // This must run before the RADAR check below, which reads plotObjects.
        initiatePlotObjects();
        initiatePreProcessors();

        if (mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL || mXAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
            if (plotObjects.containsKey(ChartType.RADAR)) {
                // Radar charts on an ordinal or polar ordinal x axis get 25 labels.
                mXAxis.setLabelCount(25);
            }

            // A custom category order replaces the default order of unique x strings in the data.
            // It applies only to ordinal scales.
            if (mXAxis.customCategoryOrder != null) {
                getData().setDefaultUniqueXStringOrder(mXAxis.customCategoryOrder);
            }
        }

        for (YAxis yAxis : getYAxisList()) {
            // Only enabled y axes push their custom order, keyed by their axis index.
            if (yAxis.isEnabled() && (yAxis.getScaleType() == AxisBase.ScaleType.ORDINAL || yAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) && yAxis.customCategoryOrder != null) {
                getData().setDefaultUniqueYStringOrder(yAxis.getAxisIndex(), yAxis.customCategoryOrder);
            }
        }

        // The first data set needing a data wrapper ends the scan
        for (DataSet dataSet : (List<DataSet>) getData().getDataSets()) {

            // An existing packed bubble, sunburst or geo map wrapper does not stop the scan, and
            // no new one is built or loaded for it.
            if (dataSet.chartType == ChartType.PACKED_BUBBLE && packedBubbleDataWrapper == null) {
                packedBubbleDataWrapper = new PackedBubbleDataWrapper(this);
                packedBubbleDataWrapper.loadJSFiles();
                return;
            } else if (dataSet.chartType == ChartType.SUNBURST && sunBurstDataWrapper == null) {
                sunBurstDataWrapper = new SunBurstDataWrapper(this);
                sunBurstDataWrapper.loadJSFiles();
                return;
            } else if (dataSet.chartType == ChartType.GEO_HEATMAP && geoMapDataWrapper == null) {
                geoMapDataWrapper = new GeoMapDataWrapper(this);
                geoMapDataWrapper.loadJSFiles();
                return;
            } else if (dataSet.chartType == ChartType.WORD_CLOUD) {
                if (wordCloudDataWrapper == null) {
                    wordCloudDataWrapper = new WordCloudDataWrapper(this);
                }
                invalidateForWordCloud = true;
                return;
            } else if (dataSet.chartType == ChartType.SANKEY) {
                if (sankeyDataWrapper == null) {
                    sankeyDataWrapper = new SankeyDataWrapper(this);
                }
                invalidateForWordCloud = true;
                return;
            } else if (dataSet.chartType == ChartType.MARIMEKKO) {
                // A new MariMekko manager replaces any earlier one on every setData. Break leaves
                // the loop the same way the returns do.
                mariMekkoDataManager = new MariMekkoDataManager();
                break;
            }
        }
    }

    public String readFileAsString(String filePath, Context context) {
        try {
            // The path is resolved against the app assets. An IOException is rethrown unchecked,
            // so callers get a RuntimeException rather than null.
            return getFileContentsInStream(context.getAssets().open(filePath));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // Joins the lines of the stream, skipping lines that start with "//"
    private String getFileContentsInStream(InputStream inputStream) throws IOException {
        // InputStreamReader without a charset decodes with the platform default.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder fileContents = new StringBuilder();

        String line;

        boolean eof = false;

        while (!eof) {
            line = bufferedReader.readLine();

            // readLine returns null only at end of stream. Empty lines are not null and still go
            // through the "//" check.
            if (line == null) eof = true;
            else if (!line.startsWith("//")) {
                // Lines are appended with no separator, so the result is one line. Only lines
                // whose first two characters are "//" are dropped, and indented ones are kept.
                fileContents.append(line);
            }
        }
        bufferedReader.close();
        inputStream.close();

        return fileContents.toString();
    }

    private void initiatePlotOptions() {

        // Plot options are rebuilt from scratch on every setData, so types no longer present in
        // the data drop out.
        plotOptions.clear();

        for (DataSet dataSet : (List<DataSet>) mData.getDataSets()) {

            // Only the first data set of each chart type creates plot options and a highlighter.
            // Later sets of the same type reuse them.
            if (plotOptions.containsKey(dataSet.chartType)) {
                continue;
            }

            // mHighlighter is overwritten for each new type, so after the loop it holds the
            // highlighter of the last distinct type met in data set order.
            switch (dataSet.chartType) {
                case PIE: {
                    plotOptions.put(ChartType.PIE, new PiePlotOptions());
                    mHighlighter = new PieHighlighter(this);
                }

                break;

                case BAR: {
                    List barSets = mData.getDataSetByType(ChartType.BAR);
                    BarPlotOptions barPlotOptions = new BarPlotOptions();
                    int count = 0;
                    for (int[] groupVal : mData.getBarGroup()) {
                        count += groupVal.length;
                    }
                    // Bars in one group share a single slot, so the slot count is the number of
                    // groups plus the bar sets outside any group. For example, 5 bar sets with
                    // groups of sizes 2 and 2 give count 4 and 2 + (5 - 4) = 3 slots.
                    float visibleBarCount = mData.getBarGroup().length + (barSets.size() - count);
                    // Width, bar space and group space take 0.7, 0.2 and 0.1 of the slot share,
                    // which adds up to 1 per slot. With 3 slots that is about 0.233, 0.067 and
                    // 0.033.
                    float node = 0.7f / visibleBarCount;
                    float barSpace = 0.2f / visibleBarCount;
                    float groupSpace = 0.1f / visibleBarCount;
                    barPlotOptions.fBarWidth = node;
                    barPlotOptions.fBarSpace = barSpace;
                    barPlotOptions.fGroupSpace = groupSpace;

                    plotOptions.put(ChartType.BAR, barPlotOptions);
                    BarHighlighter barHighlighter = new BarHighlighter(this, ChartType.BAR);
                    mHighlighter = barHighlighter;
                    // BAR is the only type registered with true here. Every other type passes
                    // false.
                    comboHighlighter.add(barHighlighter, true);
                }
                break;
                case LINE: {
                    plotOptions.put(ChartType.LINE, new LinePlotOption());
                    // LINE, AREA, SCATTER, BUBBLE and HEAT_MAP all share the one chartHighlighter
                    // built in initChartProperties.
                    mHighlighter = chartHighlighter;
                    comboHighlighter.add(chartHighlighter, false);
                }
                break;

                case AREA: {
                    plotOptions.put(ChartType.AREA, new AreaPlotOption());
                    mHighlighter = chartHighlighter;
                    comboHighlighter.add(chartHighlighter, false);
                }
                break;

                case AREA_RANGE: {
                    plotOptions.put(ChartType.AREA_RANGE, new AreaRangePlotOption());
                    AreaRangeHighlighter areaRangeHighlighter = new AreaRangeHighlighter(this);
                    mHighlighter = areaRangeHighlighter;
                    comboHighlighter.add(areaRangeHighlighter, false);
                }
                break;

                case SCATTER: {
                    plotOptions.put(ChartType.SCATTER, new ScatterPlotOption());
                    mHighlighter = chartHighlighter;
                    comboHighlighter.add(chartHighlighter, false);
                }
                break;
                case BUBBLE: {
                    plotOptions.put(ChartType.BUBBLE, new BubblePlotOptions());
                    mHighlighter = chartHighlighter;
                    comboHighlighter.add(chartHighlighter, false);
                }
                break;
                case FUNNEL: {
                    plotOptions.put(ChartType.FUNNEL, new FunnelPlotOption());
                    mHighlighter = new FunnelHighlighter(this);
                }
                break;

                case HEAT_MAP: {
                    plotOptions.put(ChartType.HEAT_MAP, new HeatMapPlotOption());
                    mHighlighter = chartHighlighter;
                    comboHighlighter.add(chartHighlighter, false);
                }
                break;

                case DIAL: {
                    plotOptions.put(ChartType.DIAL, new DialPlotOption());
                    mHighlighter = new DialHighlighter(this);
                }
                break;

                case RADAR: {
                    plotOptions.put(ChartType.RADAR, new RadarPlotOptions());
                    mHighlighter = new RadarHighlighter(this);
                }
                break;

                case PACKED_BUBBLE: {
                    plotOptions.put(ChartType.PACKED_BUBBLE, new PackedBubblePlotOption());
                    mHighlighter = new PackedBubbleHighlighter(this);
                }
                break;

                case WORD_CLOUD: {
                    plotOptions.put(ChartType.WORD_CLOUD, new WordCloudPlotOption());
                    mHighlighter = new WordCloudHighlighter(this);
                }
                break;
                case BUBBLE_PIE: {
                    plotOptions.put(ChartType.BUBBLE_PIE, new BubblePiePlotOption());
                    mHighlighter = new BubblePieHighlighter(this);
                }
                break;
                case GEO_HEATMAP: {
                    plotOptions.put(ChartType.GEO_HEATMAP, new GeoMapPlotOptions());
                    mHighlighter = new GeoMapHighlighter(this);
                }
                break;
                case SUNBURST: {
                    plotOptions.put(ChartType.SUNBURST, new SunBurstPlotOption());
                    mHighlighter = new SunBurstHighlighter(this);
                }
                break;

                case WATERFALL: {
                    plotOptions.put(ChartType.WATERFALL, new WaterFallPlotOptions());
                    BarHighlighter waterfallHighlighter = new BarHighlighter(this, ChartType.WATERFALL);
                    mHighlighter = waterfallHighlighter;
                    comboHighlighter.add(waterfallHighlighter, false);
                }
                break;


                case BOXPLOT: {
                    plotOptions.put(ChartType.BOXPLOT, new BoxPlotOptions());
                    BarHighlighter boxPlotHighlighter = new BarHighlighter(this, ChartType.BOXPLOT);
                    mHighlighter = boxPlotHighlighter;
                    comboHighlighter.add(boxPlotHighlighter, false);
                }
                break;

                case BAR_RANGE: {
                    plotOptions.put(ChartType.BAR_RANGE, new BarRangePlotOption());
                    BarHighlighter barRangeHighlighter = new BarHighlighter(this, ChartType.BAR_RANGE);
                    mHighlighter = barRangeHighlighter;
                    comboHighlighter.add(barRangeHighlighter, false);
                }
                break;
                case MARIMEKKO: {
                    plotOptions.put(ChartType.MARIMEKKO, new MariMekkoPlotOption());
                    mHighlighter = new MariMekkoHighlighter(this);
                }
                break;

                case SANKEY: {
                    plotOptions.put(ChartType.SANKEY, new SankeyPlotOption());
                    mHighlighter = new SankeyHighlighter(this);
                }
                break;

                // Every ChartType constant has its own case, so a newly added type lands here and
                // gets no plot options or highlighter.
                default:
                    break;
            }
        }
    }
}
