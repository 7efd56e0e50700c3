/*
 * Turns a ChartData into a drawable, touchable Android chart view for the kinds listed in
 * ChartType, with each chart type keyed to its own plot options, plot object, highlighter and
 * scale adjuster. initChartProperties must run first, because it creates the transformers,
 * listeners and managers that setData and notifyDataSetChanged rely on. setData builds the
 * per-type objects from the data sets. notifyDataSetChanged then runs a fixed pipeline: data
 * calculation, axis ranges, viewport offsets, scale adjustment, value-to-pixel and offset
 * matrices, and finally shape generation. onDraw paints the prepared shapes, gestures move the
 * viewport touch matrices and regenerate shapes, and the add and remove methods record changes in
 * deletedList and hand animations to per-type helpers.
 */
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
import android.util.Log;
import com.zoho.charts.plot.preprocessors.BarPlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.BubblePlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.FunnelPlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.HeatMapPlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.LinePlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.PiePlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.PxPaddingScaleAdjuster;
import com.zoho.charts.plot.preprocessors.ScatterPlotScaleAdjuster;
import com.zoho.charts.plot.utils.PlotUtils;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.shape.AreaRangePlotObject;
import com.zoho.charts.shape.BarPlotObject;
import com.zoho.charts.shape.BarRangePlotObject;
import com.zoho.charts.shape.BoxPlotObject;
import com.zoho.charts.shape.BubblePiePlotObject;
import com.zoho.charts.shape.BubblePlotObject;
import com.zoho.charts.shape.DialPlotObject;
import com.zoho.charts.shape.FunnelPlotObject;
import com.zoho.charts.shape.GeoMapPlotObject;
import com.zoho.charts.shape.HeatMapPlotObject;
import com.zoho.charts.shape.LineAreaPlotObject;
import com.zoho.charts.shape.MariMekkoPlotObject;
import com.zoho.charts.shape.PackedBubblePlotObject;
import com.zoho.charts.shape.PiePlotObject;
import com.zoho.charts.shape.RadarPlotObject;
import com.zoho.charts.shape.SankeyPlotObject;
import com.zoho.charts.shape.ScatterPlotObject;
import com.zoho.charts.shape.SunBurstPlotObject;
import com.zoho.charts.shape.WaterFallPlotObject;
import com.zoho.charts.shape.WordCloudPlotObject;
import java.util.Set;
import android.graphics.Paint;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.helper.DialHelper;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.Utils;
import java.util.Iterator;
import android.graphics.RectF;
import com.zoho.charts.model.datasetoption.AreaRadarDataSetOption;
import com.zoho.charts.plot.components.TimeScale;
import com.zoho.charts.plot.helper.PieHelper;
import com.zoho.charts.plot.plotdata.PolarPlotBase;
import java.util.HashSet;
import com.zoho.charts.plot.utils.PolarTransformer;
import android.view.MotionEvent;
import com.zoho.charts.model.highlights.Highlight;
import com.zoho.charts.plot.components.AxisViewPortSize;
import com.zoho.charts.plot.helper.CommonHelper;
import com.zoho.charts.plot.recognizer.PinchEventRecognizer;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.AxisObject;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.IShape;
import java.util.AbstractCollection;
import java.util.LinkedList;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import com.zoho.charts.plot.helper.BubblePieHelper;
import com.zoho.charts.plot.helper.FunnelHelper;
import com.zoho.charts.plot.helper.PackedBubbleHelper;
import com.zoho.charts.plot.helper.RadarHelper;
import com.zoho.charts.plot.helper.SankeyHelper;
import com.zoho.charts.plot.helper.SunBurstHelper;
import com.zoho.charts.plot.helper.WordCloudHelper;
import com.zoho.charts.shape.DataPathShape;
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
import com.zoho.charts.plot.helper.BarHelper;
import com.zoho.charts.plot.helper.BoxPlotHelper;
import com.zoho.charts.plot.helper.HeatMapHelper;
import com.zoho.charts.plot.helper.LineAreaHelper;
import com.zoho.charts.plot.helper.ScatterBubbleHelper;
import com.zoho.charts.plot.helper.WaterFallHelper;
import com.zoho.charts.plot.utils.MPPointD;
import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import com.zoho.charts.model.data.BaseLine;
import com.zoho.charts.model.data.Notes;
import com.zoho.charts.plot.jobs.AnimatedMoveViewJob;
import com.zoho.charts.plot.listener.GestureState;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.recognizer.ScrollEventRecognizer;
import com.zoho.charts.shape.AbstractShape;

/**
 * Base class of the charts.
 */
public abstract class ZChart extends SingleChart {

    /**
     * Each data set carries one of these values, and it is the key of the plotOptions and
     * plotObjects maps. isXYChart, isPolarChart and the touch, offset and matrix code treat PIE,
     * FUNNEL, DIAL and RADAR differently from the rest, and PACKED_BUBBLE, WORD_CLOUD,
     * GEO_HEATMAP, SANKEY and SUNBURST go through the plot transformers instead of the axis
     * transformers.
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

    /**
     * prepareShapes replaces its axes list at the end of every run. onDraw draws its grid lines
     * inside the content clip, under the plots, and draws the axes after the clip is restored, so
     * labels can sit outside the content rect. syncYAxisAxisObjectsForDependency walks the same
     * list to shift scrolled y axes.
     */
    public AxisObjectGroup axisObjectGroup;
    /**
     * Created in initChartProperties; onTouchEvent offers it touches that land outside the plot
     * before they fall back to the chart listener.
     */
    private TouchListenerBase axisTouchListener;
    /**
     * Drawn only when backGroundEnabled is true, and then it must not be null, because onDraw sets
     * its bounds to the rounded content rect without a null check.
     */
    public Drawable backGround;
    /**
     * borderColor, borderWidth and borderDashPathEffect are read only in onDraw when borderEnabled
     * is set; the stroke is drawn around the content rect on the view canvas, after any secondary
     * bitmap.
     */
    public int borderColor;
    public PathEffect borderDashPathEffect;
    public boolean borderEnabled;
    public int borderWidth;
    /**
     * Fling position in view pixels; startScroll advances it by velocity times elapsed seconds on
     * each animation frame and turns the step into a synthetic drag.
     */
    private float cPointX;
    private float cPointY;
    /**
     * A single instance shared by the LINE, AREA, SCATTER, BUBBLE and HEAT_MAP branches of
     * initiatePlotOptions, so in a combo of these types comboHighlighter receives the same object
     * more than once.
     */
    ChartHighlighter chartHighlighter;
    private ColorAxis colorAxis;

    protected CommonTransformer commonTransformer;

    private IPlotScaleAdjuster customScaleAdjuster;
    /**
     * Time of the last fling step, in the AnimationUtils animation clock milliseconds; the gap to
     * the current time sets how far startScroll moves the plot.
     */
    private long decelerationLastTime;
    /**
     * When set and not empty, onDraw paints plot objects in this order instead of plotObjects key
     * order. Every type listed must have a plot object, because onDraw calls
     * plotObjects.get(type).draw without a null check.
     */
    private List<ChartType> drawOrder;
    private GeoMapDataWrapper geoMapDataWrapper;
    /**
     * Set by setData for word cloud and sankey data and by onSizeChanged; prepareShapes passes it
     * to the word cloud or sankey wrapper and clears it right after, so the flag affects one shape
     * preparation only.
     */
    private boolean invalidateForWordCloud;
    boolean isFirstPlotPrepared;
    /**
     * While true, calculateOffsets returns at once and leaves the viewport exactly as it was last
     * restrained.
     */
    private boolean mCustomViewPortEnabled;
    private boolean mDragXEnabled;
    private boolean mDragYEnabled;
    private float[] mGetPositionBuffer;
    protected int mMaxVisibleCount;
    /**
     * Minimum margin in dp on each side of the content rect; calculateOffsets converts it to
     * pixels and uses it as a floor for every side. initChartProperties sets it to 15.
     */
    protected float mMinOffset;
    private boolean mScaleXEnabled;
    private boolean mScaleYEnabled;
    public MariMekkoDataManager mariMekkoDataManager;
    private PackedBubbleDataWrapper packedBubbleDataWrapper;
    /**
     * Scale at which the screen pixel mapper was last rebuilt during a pinch; performZoom remaps
     * only after the scale has moved by at least 0.02 from here.
     */
    private float previousFixedXScale;
    private float previousFixedYScale;
    private SankeyDataWrapper sankeyDataWrapper;
    public boolean showPlot;
    private SunBurstDataWrapper sunBurstDataWrapper;
    private float touchStartX;
    private float touchStartY;
    /**
     * When false, notifyDataSetChanged does nothing and prepareShapes returns before generating
     * plot or axis shapes, which freezes what is on screen.
     */
    private boolean updatePlotShapesOnPlotChanges;
    /**
     * Fling velocity in pixels per second. Zero in both axes means no fling is running;
     * startScroll multiplies it by the friction coefficient on each frame until it falls below
     * 0.01.
     */
    private float velocityX;
    private float velocityY;
    private WordCloudDataWrapper wordCloudDataWrapper;
    public boolean backGroundEnabled = false;
    /**
     * Reused integer rect so onDraw can round the content rect for the background drawable without
     * allocating on every frame.
     */
    private final Rect backgroundBoundRect = new Rect();
    /**
     * Bound to secondaryBitmap on each onDraw when drawing off-screen; the finished bitmap is then
     * copied onto the view canvas at 0,0.
     */
    private final Canvas secondaryCanvas = new Canvas();
    /**
     * Kept public for callers; nothing in this class reads or writes it after creation.
     */
    public List selectedNoteEntryList = new ArrayList<>();

    /**
     * One AxisViewPortSize each for LEFT and RIGHT, built once. Each holds the cap, natural size
     * and scroll offset of the stacked y-axis band on that side, which the clipping, gutter and
     * scroll methods read.
     */
    private final EnumMap yAxisSidePorts = buildYAxisSidePorts();

    /**
     * Scratch map from chart type to entries, cleared and refilled by removeEntries, addEntries
     * and highlightEntries. Its contents belong to the current call only, because the next of
     * those calls overwrites them.
     */
    private final HashMap<ChartType, List<Entry>> tempEntriesForType = new HashMap<>();

    /**
     * Set when a scroll gesture ends and a fling starts; startScroll clears it once velocity is
     * zero and reports onScrollEnd at that moment, so the end is reported once per fling.
     */
    boolean isScrollEndCalled = false;
    /**
     * Cleared by stopScrollToPerformNextScroll so the fling being cut short does not report
     * onScrollEnd; set again when the next scroll gesture ends.
     */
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
     * Map from y-axis index to data set index to a map of double arrays, filled by
     * prepareFinalYValuesForChartData. calcMinMaxOfAxisInData reads it, so it reflects the last
     * dataCalculation run.
     */
    public HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> getFinalYDataValues() {
        return finalYDataValues;
    }
    /**
     * Returns the live list, not a copy; see drawOrder for how onDraw uses it.
     */
    public List<ChartType> getDrawOrder() {
        return drawOrder;
    }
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
     * Passing false freezes plot and axis shapes at their current state: see the field for the
     * methods it stops.
     */
    public void setUpdatePlotShapesOnPlotChanges(boolean updatePlotShapesOnPlotChanges) {
        this.updatePlotShapesOnPlotChanges = updatePlotShapesOnPlotChanges;
    }

    /**
     * Creates every collaborator the rest of the class depends on and resets state, so it must run
     * before setData. The x axis gets its own Transformer over the X touch matrix, separate from
     * plotTransformerX and plotTransformerY, which serve only the packed bubble, word cloud, geo
     * map, sankey and sunburst charts. The collections cleared here are inherited state, so a
     * re-run leaves no stale axes, values or deletions behind.
     */
    @Override
    public void initChartProperties() {
        super.initChartProperties();
        commonTransformer = new CommonTransformer(mViewPortHandler);

        plotTransformerX = new Transformer(mViewPortHandler.getXTouchMatrix());
        plotTransformerY = new Transformer(mViewPortHandler.getYTouchMatrix());

        mXAxis = new XAxis(this, mViewPortHandler, new Transformer(mViewPortHandler.getXTouchMatrix()));

        mTouchListenerBase = new ChartTouchListener(this, 0.0f);

        axisTouchListener = new AxisTouchListener(this);

        plotScaleAdjusterManager = new PlotScaleAdjusterManager(this);

        // comboHighlighter collects the bar-family and line-family highlighters that
        // initiatePlotOptions registers; chartHighlighter is the shared instance described at its
        // field.
        comboHighlighter = new ChartHighlighterManager(this);
        chartHighlighter = new ChartHighlighter(this);
        borderEnabled = false;
        showPlot = true;
        borderColor = Color.GRAY;
        // Border stroke width in pixels, used only when borderEnabled is set; the default border
        // is a solid gray line because the dash effect starts null.
        borderWidth = 6;
        borderDashPathEffect = null;
        invalidateForWordCloud = false;
        customScaleAdjuster = null;
        // getColor and computeLegendEntries read colors and legend entries from this axis, so it
        // must not be null when data is set.
        colorAxis = new ColorAxis();
        updatePlotShapesOnPlotChanges = true;

        finalYDataValues.clear();

        yAxisList.clear();

        mCustomViewPortEnabled = false;
        // 15 dp, the lower bound on each side of the content rect in calculateOffsets.
        mMinOffset = 15.0f;

        // Fresh group with no axes; prepareShapes fills it.
        axisObjectGroup = new AxisObjectGroup();

        tempSetsForType.clear();

        isFirstPlotPrepared = true;

        // mMatrix is a scratch matrix: performZoom and scrollPlot copy a touch matrix into it,
        // change it and hand it to refreshX or refreshY.
        mMatrix.reset();

        previousFixedXScale = 1.0f;
        previousFixedYScale = 1.0f;

        mScaleXEnabled = true;
        mScaleYEnabled = true;

        deletedList.clear();

        // The view counts ValueFormatter-free label limits elsewhere; this field starts at 100 and
        // setMaxVisibleValueCount changes it.
        mMaxVisibleCount = 100;

        mGetPositionBuffer = new float[2];

        // Both drag directions start enabled; startScroll drops the fling movement on a disabled
        // axis.
        mDragXEnabled = true;
        mDragYEnabled = true;
    }

    /**
     * Rebuilds the per-type setup for the new data and stops there: shapes come only from a later
     * notifyDataSetChanged. The three init calls run in this order because initiatePreProcessors
     * walks plotObjects, which initiatePlotObjects fills.
     */
    @Override
    public void setData(ChartData data, boolean notifyChanged) {

        super.setData(data, notifyChanged);

        initiatePlotOptions();
        initiatePlotObjects();
        initiatePreProcessors();

        // Category order applies only to ordinal or polar-ordinal axes. A radar chart with such an
        // x axis gets 25 labels.
        if (mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL || mXAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
            if (plotObjects.containsKey(ChartType.RADAR)) {
                mXAxis.setLabelCount(25);
            }

            // Pushing the axis's custom order into the data makes the unique category strings, and
            // so the ordinal positions, follow it.
            if (mXAxis.customCategoryOrder != null) {
                getData().setDefaultUniqueXStringOrder(mXAxis.customCategoryOrder);
            }
        }

        for (YAxis yAxis : getYAxisList()) {
            // Same for every enabled ordinal y axis with a custom order, keyed by that axis's
            // index.
            if (yAxis.isEnabled() && (yAxis.getScaleType() == AxisBase.ScaleType.ORDINAL || yAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) && yAxis.customCategoryOrder != null) {
                getData().setDefaultUniqueYStringOrder(yAxis.getAxisIndex(), yAxis.customCategoryOrder);
            }
        }

        // The first data set needing a data wrapper ends the scan
        for (DataSet dataSet : getData().getDataSets()) {

            // Each wrapper is created once and kept across setData calls. For PACKED_BUBBLE,
            // SUNBURST and GEO_HEATMAP the null test is part of the condition, so a set whose
            // wrapper already exists does not stop the loop, and the scan moves on to later sets.
            if (dataSet.chartType == ChartType.PACKED_BUBBLE && packedBubbleDataWrapper == null) {
                packedBubbleDataWrapper = new PackedBubbleDataWrapper(this);
                // A new wrapper loads its script files right after construction, before any shapes
                // are asked of it.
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
                // Unlike the wrappers, a new MariMekkoDataManager replaces any previous one each
                // time a mekko set is the first match; notifyDataSetChanged fills its size data.
                mariMekkoDataManager = new MariMekkoDataManager();
                break;
            }
        }
    }

    /**
     * Reads an asset by path through getFileContentsInStream. An IOException, such as a missing
     * asset, is rethrown as an unchecked RuntimeException, so callers need no try block.
     */
    public String readFileAsString(String filePath, Context context) {
        try {
            return getFileContentsInStream(context.getAssets().open(filePath));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // Joins the lines of the stream, skipping lines that start with "//"
    private String getFileContentsInStream(InputStream inputStream) throws IOException {
        // Line breaks are not kept: lines "a" and "b" come back as "ab". A stream with no lines
        // gives an empty string, and a line holding only "//text" adds nothing.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder fileContents = new StringBuilder();

        String line;

        boolean eof = false;

        while (!eof) {
            line = bufferedReader.readLine();

            // readLine returns null only at end of stream, which ends the loop; blank lines are
            // appended as empty strings.
            if (line == null) eof = true;
            else if (!line.startsWith("//")) {
                fileContents.append(line);
            }
        }
        // Closing the reader also closes the wrapped stream; the explicit close of inputStream
        // after it is harmless.
        bufferedReader.close();
        inputStream.close();

        return fileContents.toString();
    }

    /**
     * Creates one option object per chart type, taking the first data set of each type and
     * skipping later ones. mHighlighter ends up as the highlighter of the last new type met in
     * data set order. Bar-family and line-family types also register their highlighter with
     * comboHighlighter, with true only for BAR. PIE, FUNNEL, DIAL, RADAR, PACKED_BUBBLE,
     * WORD_CLOUD, BUBBLE_PIE, GEO_HEATMAP, SUNBURST, MARIMEKKO and SANKEY do not register.
     */
    private void initiatePlotOptions() {

        // Cleared first so types no longer present in the data lose their options.
        plotOptions.clear();

        for (DataSet dataSet : mData.getDataSets()) {

            if (plotOptions.containsKey(dataSet.chartType)) {
                continue;
            }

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
                    // count is how many data sets are listed in bar groups; each group then takes
                    // a single slot on the x unit.
                    for (int[] groupVal : mData.getBarGroup()) {
                        count += groupVal.length;
                    }
                    // visibleBarCount is the number of slots: one per group plus one per ungrouped
                    // bar set. With 4 bar sets and groups [[0,1]], count is 2, so the slots are 1
                    // + (4 - 2) = 3.
                    float visibleBarCount = mData.getBarGroup().length + (barSets.size() - count);
                    // The three shares add up to 1/visibleBarCount, so all slots fill one x unit.
                    // With 3 slots: width 0.7/3 ≈ 0.233, bar space 0.2/3 ≈ 0.067, group space
                    // 0.1/3 ≈ 0.033.
                    float node = 0.7f / visibleBarCount;
                    float barSpace = 0.2f / visibleBarCount;
                    float groupSpace = 0.1f / visibleBarCount;
                    barPlotOptions.fBarWidth = node;
                    barPlotOptions.fBarSpace = barSpace;
                    barPlotOptions.fGroupSpace = groupSpace;

                    plotOptions.put(ChartType.BAR, barPlotOptions);
                    BarHighlighter barHighlighter = new BarHighlighter(this, ChartType.BAR);
                    mHighlighter = barHighlighter;
                    comboHighlighter.add(barHighlighter, true);
                }
                break;
                case LINE: {
                    plotOptions.put(ChartType.LINE, new LinePlotOption());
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

                default:
                    break;
            }
        }
    }


	/**
	 * This function will prepare set of plot objects(plotobject for different chart types) based on the charts in datasets from the ChartData.
	 */
	private void initiatePlotObjects() {
		// Keyed like plotOptions, with one plot object per chart type. LINE and AREA each get
		// their own LineAreaPlotObject instance. Clearing first drops the objects of types that
		// left the data, and with them their shapes.
		plotObjects.clear();
		for (DataSet dataSet :  mData.getDataSets()) {
			ChartType chartType = dataSet.chartType;
			if (!plotObjects.containsKey(chartType)) {
				switch (chartType) {
					case PIE:
						plotObjects.put(ChartType.PIE, new PiePlotObject());
						break;
					case BAR:
						plotObjects.put(ChartType.BAR, new BarPlotObject());
						break;
					case LINE:
						plotObjects.put(ChartType.LINE, new LineAreaPlotObject());
						break;
					case AREA:
						plotObjects.put(ChartType.AREA, new LineAreaPlotObject());
						break;
					case AREA_RANGE:
						plotObjects.put(ChartType.AREA_RANGE, new AreaRangePlotObject());
						break;
					case SCATTER:
						plotObjects.put(ChartType.SCATTER, new ScatterPlotObject());
						break;
					case BUBBLE:
						plotObjects.put(ChartType.BUBBLE, new BubblePlotObject());
						break;
					case FUNNEL:
						plotObjects.put(ChartType.FUNNEL, new FunnelPlotObject());
						break;
					case HEAT_MAP:
						plotObjects.put(ChartType.HEAT_MAP, new HeatMapPlotObject());
						break;
					case DIAL:
						plotObjects.put(ChartType.DIAL, new DialPlotObject());
						break;
					case RADAR:
						plotObjects.put(ChartType.RADAR, new RadarPlotObject());
						break;
					case PACKED_BUBBLE:
						plotObjects.put(ChartType.PACKED_BUBBLE, new PackedBubblePlotObject());
						break;
					case WORD_CLOUD:
						plotObjects.put(ChartType.WORD_CLOUD, new WordCloudPlotObject());
						break;
					case BUBBLE_PIE:
						plotObjects.put(ChartType.BUBBLE_PIE, new BubblePiePlotObject());
						break;
					case GEO_HEATMAP:
						plotObjects.put(ChartType.GEO_HEATMAP, new GeoMapPlotObject());
						break;
					case SUNBURST:
						plotObjects.put(ChartType.SUNBURST, new SunBurstPlotObject());
						break;
					case WATERFALL:
						plotObjects.put(chartType, new WaterFallPlotObject());
						break;
					case BOXPLOT:
						plotObjects.put(chartType, new BoxPlotObject());
						break;
					case BAR_RANGE:
						plotObjects.put(chartType, new BarRangePlotObject());
						break;
					case MARIMEKKO:
						plotObjects.put(chartType, new MariMekkoPlotObject());
						break;
					case SANKEY:
						plotObjects.put(chartType,new SankeyPlotObject());
						break;
				}
			}
		}
	}

	/**
	 * This function will prepare set of scale-adjusters for different chart types.
	 */
	private void initiatePreProcessors() {
		// Rebuilt on each setData, so the adjuster list matches the current plot objects.
		plotScaleAdjusterManager.getListOfViewPortProcessor().clear();
		// isGrouped is true whenever BAR is present, and the line, scatter and bubble adjusters
		// receive it, so in a bar combo they account for bar grouping.
		boolean isGrouped = plotObjects.containsKey(ChartType.BAR);
		// DIAL, RADAR, PACKED_BUBBLE, WORD_CLOUD, GEO_HEATMAP, SUNBURST, MARIMEKKO and SANKEY add
		// no type adjuster. BUBBLE and BUBBLE_PIE share the bubble adjuster, and the four
		// bar-family types share the bar adjuster.
		for (ChartType chartType : plotObjects.keySet()) {
			switch (chartType) {
				case PIE:
					plotScaleAdjusterManager.add(new PiePlotScaleAdjuster());
					break;
				case LINE:
					plotScaleAdjusterManager.add(new LinePlotScaleAdjuster(ChartType.LINE, isGrouped));
					break;
				case AREA:
					plotScaleAdjusterManager.add(new LinePlotScaleAdjuster(ChartType.AREA, isGrouped));
					break;
				case AREA_RANGE:
					plotScaleAdjusterManager.add(new LinePlotScaleAdjuster(ChartType.AREA_RANGE, isGrouped));
					break;
				case SCATTER:
					plotScaleAdjusterManager.add(new ScatterPlotScaleAdjuster(isGrouped));
					break;
				case FUNNEL:
					plotScaleAdjusterManager.add(new FunnelPlotScaleAdjuster());
					break;
				case BUBBLE:
				case BUBBLE_PIE:
					plotScaleAdjusterManager.add(new BubblePlotScaleAdjuster(chartType, isGrouped));
					break;
				case HEAT_MAP:
					plotScaleAdjusterManager.add(new HeatMapPlotScaleAdjuster());
					break;
				case BAR:
				case BAR_RANGE:
				case BOXPLOT:
				case WATERFALL:
					plotScaleAdjusterManager.add(new BarPlotScaleAdjuster(chartType));
					break;
			}
		}
		// The pixel-padding adjuster is appended after all type adjusters, on every run, even when
		// no type adjuster was added; axisPaddingCorrection later reads its per-axis pixel padding
		// through the manager.
		plotScaleAdjusterManager.add(new PxPaddingScaleAdjuster());
	}


	@Override
	public void notifyDataSetChanged(boolean animate) {
		// The main refresh pipeline. The steps run in a fixed order because each one reads what
		// the previous step wrote: visibility, then data values, then axis ranges, then offsets,
		// then scale adjustment, then pixel mapping, then shapes. It does nothing while plot
		// updates are switched off.
		if (mData != null && updatePlotShapesOnPlotChanges) {
			// retainScale is true when AREA, LINE or RADAR options are stacked.
			mData.retainScale = ( isStack(ChartType.AREA) || isStack(ChartType.LINE) || isStack(ChartType.RADAR));
			mData.notifyDataChanged();
			// Highlighter choice for combos depends on which bar sets are visible right now, so it
			// is refreshed before any drawing work.
			updateChartHighlighterForCombo();
			if (chartActionListener != null) {
				// The listener can declare the data empty even when the data has sets; its answer
				// is kept in isCustomDataEmpty, which onDraw and onTouchEvent also check.
				isCustomDataEmpty = chartActionListener.checkEmptyData(this);
			}
			// Empty data ends the pipeline here. A pending word cloud callback is run once and
			// cleared, so an add or remove flow waiting on it can finish. A sankey with a pending
			// callback prepares its shapes, radar shapes are cleared, and the legend is refreshed
			// only when animate is true.
			if(isCustomDataEmpty || mData.isEmpty()) {
				if(wordCloudDataWrapper!=null) {
					if (wordCloudDataWrapper.getOnShapesPreparedOnJsResponse() != null) {
						wordCloudDataWrapper.getOnShapesPreparedOnJsResponse().run();
						wordCloudDataWrapper.setOnShapesPreparedOnJsResponse(null);
					}
				}
				if(sankeyDataWrapper!=null){
					if(sankeyDataWrapper.getOnShapesPreparedOnJsResponse()!=null){
						sankeyDataWrapper.prepareShapes(true,false);
					}
				}
				clearOldSeriesForEmptyData();
				if (animate) {
					computeLegendEntries();
				}
				return;
			}
			// Runs before dataCalculation because prepareFinalYValuesForChartData skips disabled
			// axes, and this step decides which axes are enabled.
			updateYAxisVisiblity();
			dataCalculation();
			// Mekko size data is prepared before calcMinMaxInAxis, which uses its sizeSum as the
			// ordinal x range.
			if (mariMekkoDataManager != null) {
				MariMekkoPlotOption plotOption = (MariMekkoPlotOption) plotOptions.get(ChartType.MARIMEKKO);
				if (plotOption != null) {
					mariMekkoDataManager.prepareMekkoSizeData(mData.getDataSetByType(ChartType.MARIMEKKO), plotOption.sizeIndex);
				}
			}
			// Pads are zeroed so the axis ranges below come from data alone; plotPrepared sets
			// them again from the scale adjusters.
			mXAxis.setMinPadVal(0);
			mXAxis.setMaxPadVal(0);
			for (YAxis yAxis : yAxisList) {
				yAxis.setMinPadVal(0);
				yAxis.setMaxPadVal(0);
			}
			// emptyX is passed as false only when a custom x category order is enabled and animate
			// is false; emptyY is always true here.
			calcMinMaxInAxis(!mXAxis.isCustomCategoryOrderEnabled() || animate, true);
			if (animate) {
				computeLegendEntries();
			}
			calculateOffsets();
			// The refresh flag is true for bar-family and heat map charts and with a custom
			// adjuster; in plotPrepared it resets the X touch matrix to the adjuster's scale.
			plotPrepared(plotObjects.containsKey(ChartType.BAR) || plotObjects.containsKey(ChartType.WATERFALL) || plotObjects.containsKey(ChartType.HEAT_MAP) || plotObjects.containsKey(ChartType.BOXPLOT) || plotObjects.containsKey(ChartType.BAR_RANGE) || customScaleAdjuster != null);
			setupScreenPxMapping();
			// canAutoAdjust true lets the layout wrappers adjust during this full refresh; gesture
			// refreshes go through plotAffected with false.
			prepareShapes(true);
		}
	}

    /**
     * Skipped entirely when every data label is shown, because the mapper only serves label
     * overlap checks. The pixel array is built once, with the size known at that first call. The
     * current translation, scale and rotation are then pushed on each call, and the visible-label
     * mapping is reset so overlap checks start fresh.
     */
    private void setupScreenPxMapping(){
		if (dataLabelRenderingMode != DataLabelRenderingMode.SHOW_ALL){
			if(!isScreenPxMapperInitialized){
				ScreenPxMapper.initializePxArray(this,currentWidth,currentHeight);
				isScreenPxMapperInitialized=true;
			}
			ScreenPxMapper.updateTranslationValue(isRotated(),mViewPortHandler.getTransX(),mViewPortHandler.getTransY());
			ScreenPxMapper.updateScaleValue(isRotated(),mViewPortHandler.getScaleX(),mViewPortHandler.getScaleY());
			ScreenPxMapper.isRotated = isRotated();
			ScreenPxMapper.resetVisibleLabelMapping();
		}
	}


	/**
	 * Only combos, meaning more than one chart type, are changed, so single-type charts keep the
	 * highlighter chosen in initiatePlotOptions. With BAR in a combo, a visible bar set keeps or
	 * creates a BarHighlighter, otherwise a plain ChartHighlighter is made. A combo with
	 * AREA_RANGE and no BAR also gets a plain ChartHighlighter. The else branches build a new
	 * instance on every call.
	 */
	private void updateChartHighlighterForCombo() {
		Set<ChartType> chartDataTypeSet = mData.getDatasetTypes();
		if (chartDataTypeSet.size() > 1 && chartDataTypeSet.contains(ChartType.BAR)) {
			List<DataSet> barDataSetList = mData.getDataSetByType(ChartType.BAR);
			boolean hasVisibleBars = false;
			for (DataSet barDataSet : barDataSetList) {
				if (barDataSet.isVisible()) {
					hasVisibleBars = true;
					break;
				}
			}
			if (hasVisibleBars) {
				if (!(mHighlighter instanceof BarHighlighter)) {
					mHighlighter = new BarHighlighter(this, ChartType.BAR);
				}
			} else {
				mHighlighter = new ChartHighlighter(this);
			}
		} else if (chartDataTypeSet.size() > 1 && chartDataTypeSet.contains(ChartType.AREA_RANGE)) {
			mHighlighter = new ChartHighlighter(this);
		}

	}

	/**
	 * Prepares the x/y values of the data and, except for word clouds, the grouped values
	 * and the y min/max of the axes.
	 */
	public void dataCalculation() {
		// Word cloud charts stop after the x/y values; every other chart also goes through
		// grouping, final y values and axis min/max.
		if (plotObjects.containsKey(ChartType.WORD_CLOUD)) {
			mData.prepareXYValues();
		} else {
			mData.prepareXYValues();

			// Grouped x positions need the bar option widths; plotOptions and plotObjects hold the
			// same keys after setData, so checking either gives the same result.
			if (plotOptions.containsKey(ChartType.BAR)) {
				prepareGroupXYValuesForBarFamily(ChartType.BAR);
			}
			if (plotOptions.containsKey(ChartType.WATERFALL)) {
				prepareGroupXYValuesForBarFamily(ChartType.WATERFALL);
			}
			if (plotOptions.containsKey(ChartType.BOXPLOT)) {
				prepareGroupXYValuesForBarFamily(ChartType.BOXPLOT);
			}
			if (plotOptions.containsKey(ChartType.BAR_RANGE)) {
				prepareGroupXYValuesForBarFamily(ChartType.BAR_RANGE);
			}

			// Final y values come first because calcMinMaxOfAxisInData reads them to find each
			// axis's range.
			prepareFinalYValuesForChartData();
			calcMinMaxOfAxisInData();

			// These updates widen the data min/max with marker or whisker data sets after the base
			// min/max has been found.
			if (plotObjects.containsKey(ChartType.BAR)) {
				updateDataYMinMaxForBullet();
			}
			if (plotObjects.containsKey(ChartType.DIAL)) {
				updateDataYMinMaxForDial();
			}
			if (plotObjects.containsKey(ChartType.BOXPLOT)) {
				updateDataYMinMaxForBoxPlots(ChartType.BOXPLOT);
			}
			if (plotObjects.containsKey(ChartType.BAR_RANGE)) {
				updateDataYMinMaxForBoxPlots(ChartType.BAR_RANGE);
			}
		}
	}

	/**
	 * The options for WATERFALL, BOXPLOT and BAR_RANGE are cast to BarPlotOptions, so those option
	 * classes must extend it. The current grouping is built before the grouped x/y values, which
	 * are computed from the width, space and group space shares set up in initiatePlotOptions.
	 */
	private void prepareGroupXYValuesForBarFamily(ChartType chartType) {
		BarPlotOptions group = (BarPlotOptions) plotOptions.get(chartType);
		getData().prepareCurrentBarGrouping(chartType, group.isStack);
		getData().prepareGroupXYValues(chartType, group.fBarWidth, group.fBarSpace, group.fGroupSpace);
	}

	/**
	 * An index of -1 means the marker is not used, and with both at -1 nothing changes. With level
	 * index 2 and target -1 the list is [2], passed along with the DIAL data sets.
	 */
	private void updateDataYMinMaxForDial() {
		DialPlotOption dialPlotOption = (DialPlotOption) plotOptions.get(ChartType.DIAL);
		List<Integer> dataSetIndexList = new ArrayList<>();
		int levelMarkerDataSetIndex = dialPlotOption.levelMarkerDataIndex;
		int targetMarkerDataSetIndex = dialPlotOption.targetMarkerDataIndex;
		if (levelMarkerDataSetIndex != -1 || targetMarkerDataSetIndex != -1) {
			if (levelMarkerDataSetIndex != -1) {
				dataSetIndexList.add(levelMarkerDataSetIndex);
			}
			if (targetMarkerDataSetIndex != -1) {
				dataSetIndexList.add(targetMarkerDataSetIndex);
			}
			List<DataSet> dataSets = getData().getDataSetByType(ChartType.DIAL);
			getData().updateYMinMax((java.util.List) dataSetIndexList, dataSets);
		}
	}

	/**
	 * BOXPLOT and BAR_RANGE options are cast to BarRangePlotOption. Each whisker index of -1 is
	 * left out, and with both at -1 the data min/max are untouched.
	 */
	private void updateDataYMinMaxForBoxPlots(ChartType chartType) {
		BarRangePlotOption barPlotOptions = (BarRangePlotOption) plotOptions.get(chartType);
		List<Integer> dataSetIndexList = new ArrayList<>();
		int minWhiskerIndex = barPlotOptions.minWhiskersDataIndex;
		int maxWhiskerIndex = barPlotOptions.maxWhiskersDataIndex;
		if (minWhiskerIndex != -1 || maxWhiskerIndex != -1) {
			if (minWhiskerIndex != -1) {
				dataSetIndexList.add(minWhiskerIndex);
			}
			if (maxWhiskerIndex != -1) {
				dataSetIndexList.add(maxWhiskerIndex);
			}
			List<DataSet> dataSets = getData().getDataSetByType(chartType);
			getData().updateYMinMax((java.util.List) dataSetIndexList, dataSets);
		}
	}

	/**
	 * Bullet markers on a bar chart use the BAR options' level and target marker indices, with -1
	 * meaning unused, so bar charts without markers skip the update.
	 */
	private void updateDataYMinMaxForBullet() {
		BarPlotOptions barPlotOptions = (BarPlotOptions) plotOptions.get(ChartType.BAR);
		List<Integer> dataSetIndexList = new ArrayList<>();
		int levelMarkerDataSetIndex = barPlotOptions.levelMarkerDataIndex;
		int targetMarkerDataSetIndex = barPlotOptions.targetMarkerDataIndex;
		if (levelMarkerDataSetIndex != -1 || targetMarkerDataSetIndex != -1) {
			if (levelMarkerDataSetIndex != -1) {
				dataSetIndexList.add(levelMarkerDataSetIndex);
			}
			if (targetMarkerDataSetIndex != -1) {
				dataSetIndexList.add(targetMarkerDataSetIndex);
			}
			List<DataSet> dataSets = getData().getDataSetByType(ChartType.BAR);
			getData().updateYMinMax((java.util.List) dataSetIndexList, dataSets);
		}
	}

	/**
	 * Storing the value of the yaxis for all datasets
	 */
	public void prepareFinalYValuesForChartData() {
		// Cleared first; each enabled y axis gets a fresh inner map even when no set qualifies,
		// while disabled axes get no entry at all.
		finalYDataValues.clear();
		for (AxisBase yAxis : getYAxisList()) {
			// tempSetsForType is scratch shared with other methods and is rebuilt for each axis.
			tempSetsForType.clear();
			if (yAxis.isEnabled()) {
				for (DataSet set : getData().getDataSets()) {
					// Empty sets are skipped. Line-family sets are counted even when hidden, other
					// types only when visible.
					if (set.getAxisIndex() == yAxis.getAxisIndex() && !set.isEmpty() && (PlotUtils.isLineFamily(set.chartType) || set.isVisible())) {
						if (!tempSetsForType.containsKey(set.chartType)) {
							tempSetsForType.put(set.chartType, new ArrayList<>());
						}
						tempSetsForType.get(set.chartType).add(set);
					}
				}
				finalYDataValues.put(yAxis.getAxisIndex(), new HashMap<>());
				HashMap finalYAxisValue = new HashMap<>();
				for (ChartType type : tempSetsForType.keySet()) {
					boolean isStack = isStack(type) ;
					// Bar sets are split into their stack groups, so each group is stacked on its
					// own. Other types stack all their sets on this axis together. Percent
					// stacking applies only when the type is stacked.
					if (type == ChartType.BAR) {
						List<List<DataSet>> dataSetsList = getStackableSets(tempSetsForType.get(type));
						for (List<DataSet> list : dataSetsList) {
							// Results are merged with putAll, so a later key replaces an earlier
							// one with the same key.
							finalYAxisValue.putAll(PlotUtils.getFinalYValuesForSets(this, list, isStack, isStack && isPercentStack(type)));
						}
					} else {
						finalYAxisValue.putAll(PlotUtils.getFinalYValuesForSets(this, tempSetsForType.get(type), isStack, isStack && isPercentStack(type)));
					}
				}
				finalYDataValues.get(yAxis.getAxisIndex()).putAll(finalYAxisValue);
			}

		}

	}

	/**
	 * Indices in the current stack grouping are positions in originalSet, the bar sets of one
	 * axis. Out-of-range indices are skipped, so a group can come back empty. Grouping [[0,2],[1]]
	 * with two sets gives [[set0],[set1]].
	 */
	private List getStackableSets(List originalSet) {
		List stackableDataSets = new ArrayList(mData.getCurrentStackGrouping().length);
		try {
			for (int[] singleStack : mData.getCurrentStackGrouping()) {
				List<DataSet> stackList = new ArrayList<>();
				for (int index : singleStack) {
					if (index < originalSet.size()) {
						stackList.add((DataSet) originalSet.get(index));
					}
				}
				stackableDataSets.add(stackList);
			}
		} catch (Exception e) {
			Log.e("zchart", "getStackableSets err: " + e);
		}
		return stackableDataSets;
	}


	/**
	 * Starting minimum for an axis before its values are scanned. It is 0 as soon as any set on
	 * the axis is BAR or a stacked LINE or AREA, whether visible or not. Otherwise it is the
	 * lowest non-NaN yMin of visible AREA_RANGE sets. With neither it stays Double.MAX_VALUE, so
	 * the first scanned value replaces it.
	 */
	private double getAxisDefaultMinValue(YAxis yAxis) {
		double minY = Double.MAX_VALUE;
		int axisId = yAxis.getAxisIndex();
		for (DataSet set : getData().getDataSets()) {
			if (set.getAxisIndex() != axisId) {
				continue;
			}
			// The AREA option is cast to LinePlotOption, so AreaPlotOption must extend it.
			if (set.chartType.equals(ChartType.BAR) || (set.chartType.equals(ChartType.LINE) && ((LinePlotOption) getPlotOptions().get(ChartType.LINE)).isStack) || (set.chartType.equals(ChartType.AREA) && ((LinePlotOption) getPlotOptions().get(ChartType.AREA)).isStack)) {
				minY = 0;
				break;
			} else if (set.chartType.equals(ChartType.AREA_RANGE) && set.isVisible()) {
				if (!Double.isNaN(set.getYMin()) && set.getYMin() < minY) {
					minY = set.getYMin();
				}
			}
		}
		return minY;
	}

	/**
	 * For each enabled axis, scans every value of every set in finalYDataValues and stores the
	 * lowest and highest in the data's min and max maps under the axis index. With a default
	 * minimum of 0 from bars and values 5 and 12, the axis gets min 0 and max 12. An axis with no
	 * values keeps its starting pair, for example Double.MAX_VALUE and -Double.MAX_VALUE.
	 */
	public void calcMinMaxOfAxisInData(){



		Iterator<YAxis> iterator = yAxisList.iterator();

		boolean bothSideSeries = !getPlotObjects().containsKey(ChartType.BAR) && isChartStack();


		while(iterator.hasNext()){
			YAxis yAxis = iterator.next();
			if(yAxis.isEnabled()) {
				double orgMinY = getAxisDefaultMinValue(yAxis);
				double orgMaxY = -Double.MAX_VALUE;

				// The keys of the axis's inner map are data set indices, used to look up the set
				// and its chart type.
				Iterator<Integer> dataSetIterator = getFinalYDataValues().get(yAxis.getAxisIndex()).keySet().iterator();
				while (dataSetIterator.hasNext()) {
					int currentDataSetIndex = dataSetIterator.next();
					DataSet currentDataSet = getData().getDataSetByIndex(currentDataSetIndex);

					HashMap yDataSet = getFinalYDataValues().get(yAxis.getAxisIndex()).get(currentDataSetIndex);
					// Values are read with Utils.collectionToDoubleArray at argument 1; range
					// types are read again at argument 2 below so both ends of a range count
					// toward the limits.
					double[] values = Utils.collectionToDoubleArray(yDataSet.values(),1);
					for (double val : values) {
						if (val < orgMinY) {
							orgMinY = val;
						}
						if (val > orgMaxY) {
							orgMaxY = val;
						}
					}
					if(currentDataSet.chartType == ChartType.AREA_RANGE || currentDataSet.chartType == ChartType.BOXPLOT || currentDataSet.chartType == ChartType.BAR_RANGE){
						double[] heightValues = Utils.collectionToDoubleArray(yDataSet.values(),2);
						for (double val : heightValues) {
							if (val < orgMinY) {
								orgMinY = val;
							}
							if (val > orgMaxY) {
								orgMaxY = val;
							}
						}
					}
				}

				getData().getMinYValues().put(yAxis.getAxisIndex(), orgMinY);
				getData().getMaxYValues().put(yAxis.getAxisIndex(), orgMaxY);
			}

		}
	}

	/**
	 * The legend comes from the color axis and reaches the outside only through the listener; with
	 * no listener it is built and dropped.
	 */
	protected void computeLegendEntries() {
		ArrayList legendEntries = new ArrayList<>();
		legendEntries.addAll(colorAxis.prepareLegendEntries(this));
		if(chartActionListener!=null) {
			chartActionListener.onLegendDataChange(this, legendEntries);
		}
	}


	/**
	 * Sets the content rect inside the view by restraining the viewport on four sides. The chart
	 * kind picks one of several branches: packed bubble or geo map, XY, funnel, pie, dial or
	 * radar. With showPlot false the content is then collapsed. Every side is at least the minimum
	 * offset, except in the funnel branch and the collapse step.
	 */
	@Override
	public void calculateOffsets() {

		if (!mCustomViewPortEnabled) {

			// contentRect* start at zero and are filled only by the XY branch, so the collapse
			// step at the end sees zeros after the other branches.
			float offsetLeft = 0f, offsetRight = 0f, offsetTop = 0f, offsetBottom = 0f;
			float contentRectLeft = offsetLeft;
			float contentRectRight = offsetRight;
			float contentRectTop = offsetTop;
			float contentRectBottom = offsetBottom;

			float minimumOffset = Utils.convertDpToPixel(mMinOffset);


			// Packed bubble and geo map charts have no axes to make room for, so only the extra
			// offsets apply. The method returns before the showPlot collapse, after preparing the
			// matrices.
			if(getPlotObjects().containsKey(ChartType.PACKED_BUBBLE) || getPlotObjects().containsKey(ChartType.GEO_HEATMAP)){
				offsetTop = getExtraTopOffset() + 0;
				offsetRight = getExtraRightOffset() + 0;
				offsetBottom = getExtraBottomOffset()+0;
				offsetLeft = 0 + getExtraLeftOffset();
				mViewPortHandler.restrainViewPort(
						Math.max(minimumOffset, offsetLeft),
						Math.max(minimumOffset, offsetTop),
						Math.max(minimumOffset, offsetRight),
						Math.max(minimumOffset, offsetBottom)
				);
				prepareValuePxMatrix();
				prepareOffsetMatrix();
				return;
			}else if(isXYChart()){

				// Band sizes on each side are summed as axes are placed; the *LowestMaxOffset
				// values are floors, used only in the final max, for limit-line labels of hidden
				// axes.
				float xAxisLabelwidth=0;

				float top = 0;
				float bottom = 0;
				float left = 0;
				float right = 0;

				float leftLowestMaxOffset = 0;
				float rightLowestMaxOffset = 0;
				float topLowestMaxOffset = 0;
				float bottomLowestMaxOffset = 0;


				if(isRotated()){
					// when rotated, the left dependent y axes take the top side and the right ones the bottom side,
					// while the x axis takes the left or right side
					for (YAxis yAxis : yAxisList) {
						// First pass: a hidden, enabled axis with outside labels and limit lines
						// still needs room for its limit-line labels. Its band becomes a floor for
						// its side, and its axisOffset is zeroed because it is not stacked.
						if (yAxis.isEnabled() ) {
							if (!yAxis.isVisible() && yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART && yAxis.isOffsetNeededForLimitLine()) {
								float axisWidth = yAxis.getLimitValueMaxHeight();
								float outerLimitOffset = axisWidth + (axisWidth > 0 ? (yAxis.getLabelOffset().top + yAxis.getLabelOffset().bottom) : 0);
								if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
									topLowestMaxOffset = Math.max(topLowestMaxOffset, outerLimitOffset);
								} else {
									bottomLowestMaxOffset = Math.max(bottomLowestMaxOffset, outerLimitOffset);
								}
								yAxis.axisOffset = 0f;
							}
						}
					}
					// Second pass: visible axes stack outward from the content edge. Each
					// axisOffset is the band total before that axis, so two left axes of 40 and 30
					// px get offsets -0 and -40 and a total of 70.
					for(YAxis yAxis : yAxisList) {
						if (yAxis.isEnabled() && yAxis.isVisible()) {

							boolean isValueOutside = yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
							boolean isLimitLineNeeded = yAxis.isOffsetNeededForLimitLine();
							float limitValue = 0;
							float axisWidth = 0;

							boolean drawAxisLabels = yAxis.isDrawLabelsEnabled();
							boolean drawAxisTitle = yAxis.isDrawAxisTitle() && !yAxis.getAxisTitle().isEmpty();



							// With outside labels and limit lines, the band starts as the limit
							// label height plus the vertical label offsets.
							if(isValueOutside && isLimitLineNeeded) {
								limitValue = yAxis.getLimitValueMaxHeight();
								axisWidth = limitValue + (limitValue > 0 ? (yAxis.getLabelOffset().top + yAxis.getLabelOffset().bottom) : 0);
							}


							// With labels drawn, the measured label height replaces the band; the
							// max with limitValue below restores the limit label size if it is
							// larger.
							if (drawAxisLabels) {
								yAxis.computeRequiredOffset();
								axisWidth = yAxis.getRequiredLabelHeightOffset();
							}


							if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {

								if (drawAxisLabels) {
									// Band = larger of label and limit size, plus description,
									// label offsets and title offsets. The title-only branch uses
									// the same formula, and with neither labels nor a title the
									// band stays the limit-line size or 0.
									axisWidth = Math.max(axisWidth,limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().top+yAxis.getLabelOffset().bottom);
									axisWidth = axisWidth +  (yAxis.isDrawAxisTitle()?yAxis.getAxisTitleOffset().top+yAxis.getAxisTitleOffset().bottom:0);
								} else if (drawAxisTitle) {
									axisWidth = Math.max(axisWidth,limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().top+yAxis.getLabelOffset().bottom);
									axisWidth = axisWidth +  (yAxis.isDrawAxisTitle()?yAxis.getAxisTitleOffset().top+yAxis.getAxisTitleOffset().bottom:0);

								}

								// The natural size is recorded before the clipping cut below;
								// computeYAxisSideNaturalSize sums these values, and a band never
								// drops below the axis minimum size.
								yAxis.setNaturalRequiredSize(Math.max(axisWidth, yAxis.getMinimumAxisSize()));
								// When rotated, LEFT axes take the top side with negated offsets,
								// and RIGHT axes take the bottom side.
								yAxis.axisOffset = -top;
								top = top + Math.max(axisWidth, yAxis.getMinimumAxisSize());

							} else {

								if (drawAxisLabels) {
									axisWidth = Math.max(axisWidth,limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().top+yAxis.getLabelOffset().bottom);
									axisWidth = axisWidth +  (yAxis.isDrawAxisTitle()?yAxis.getAxisTitleOffset().top+yAxis.getAxisTitleOffset().bottom:0);

								} else if (drawAxisTitle) {
									axisWidth = Math.max(axisWidth,limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().top+yAxis.getLabelOffset().bottom);
									axisWidth = axisWidth +  (yAxis.isDrawAxisTitle()?yAxis.getAxisTitleOffset().top+yAxis.getAxisTitleOffset().bottom:0);

								}

								yAxis.setNaturalRequiredSize(Math.max(axisWidth, yAxis.getMinimumAxisSize()));
								yAxis.axisOffset = bottom;
								bottom = bottom + Math.max(axisWidth, yAxis.getMinimumAxisSize());
							}
						}

					}

					//if there is viewport cap applicable and axis side natural size is greater than viewport size,
					//we need to calc diffrence and adjust additional offset if needed.
					if (isYAxisViewportClippingActive(YAxis.AxisDependency.LEFT)) {
						float currentViewPortWidth = getYAxisViewportCap(YAxis.AxisDependency.LEFT);
						float leftActualRequirement = getYAxisSideNaturalSize(YAxis.AxisDependency.LEFT);
						// If the stacked natural size exceeds the cap, the side shrinks by the
						// excess so it takes exactly the cap: natural 120 px with an 80 px cap
						// cuts 40 px, and the axes scroll within the cap.
						top = top - Math.max(0, leftActualRequirement - currentViewPortWidth);
					}

					if (isYAxisViewportClippingActive(YAxis.AxisDependency.RIGHT)) {
						float currentViewPortWidth = getYAxisViewportCap(YAxis.AxisDependency.RIGHT);
						float rightActualRequirement = getYAxisSideNaturalSize(YAxis.AxisDependency.RIGHT);
						bottom = bottom - Math.max(0, rightActualRequirement - currentViewPortWidth);
					}



					// When rotated, the x axis lies along the left or right edge, so its band uses
					// label widths.
					if (mXAxis.isEnabled()) {

						boolean xAxisLabelsEnabled = mXAxis.isDrawLabelsEnabled() && mXAxis.isVisible();
						boolean xAxisTitleEnabled = mXAxis.isDrawAxisTitle() && !mXAxis.getAxisTitle().isEmpty() && mXAxis.isVisible();

						float widthLimit = 0;
						// Room for limit-line labels is reserved for a BOTTOM axis, or for a TOP
						// axis that needs it.
						if(mXAxis.getPosition()==XAxis.XAxisPosition.BOTTOM || (mXAxis.getPosition()==XAxis.XAxisPosition.TOP && mXAxis.isOffsetNeededForLimitLine())){
							widthLimit = mXAxis.getLimitValueMaxWidth();
							xAxisLabelwidth = mXAxis.getLabelOffset().left + mXAxis.getLabelOffset().right + widthLimit;
						}

						if(xAxisLabelsEnabled) {
							mXAxis.computeRequiredOffset();
							// With labels shown: the larger of the limit width and the label
							// width, plus description, label offsets and any title offsets.
							xAxisLabelwidth = Math.max(widthLimit, mXAxis.getRequiredLabelWidthOffset()) + (mXAxis.getDescriptionOffset() + (mXAxis.getLabelOffset().left + mXAxis.getLabelOffset().right) + (mXAxis.isDrawAxisTitle()?mXAxis.getAxisTitleOffset().left + mXAxis.getAxisTitleOffset().right:0));
						}
						else if(xAxisTitleEnabled) {
							// With only a title, its size is added to whatever limit band was
							// already reserved.
							xAxisLabelwidth = xAxisLabelwidth + (mXAxis.getDescriptionOffset() + (mXAxis.getLabelOffset().left + mXAxis.getLabelOffset().right) + (mXAxis.isDrawAxisTitle()?mXAxis.getAxisTitleOffset().left + mXAxis.getAxisTitleOffset().right:0));
						}


						// BOTTOM and BOTTOM_INSIDE map to the left side when rotated, TOP and
						// TOP_INSIDE to the right; inside positions still reserve the band.
						if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {
							left = left + Math.max(xAxisLabelwidth,mXAxis.getMinimumAxisSize());
						}

						else if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
							right = right + Math.max(xAxisLabelwidth,mXAxis.getMinimumAxisSize());
						}
					}
				}
				else {

					float xLabelHeightOffset =0;

					// Unrotated layout mirrors the rotated one: y axes take the left and right
					// sides, measured by widths.
					for (YAxis yAxis : yAxisList) {
						if (yAxis.isEnabled() ) {
							if (!yAxis.isVisible() && yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART && yAxis.isOffsetNeededForLimitLine()) {
								// A hidden axis's limit labels set a floor on its side, as in the
								// rotated branch, but measured by width.
								float axisHeight = yAxis.getLimitValueMaxWidth();
								float outerLimitOffset = axisHeight + (axisHeight > 0 ? (yAxis.getLabelOffset().left + yAxis.getLabelOffset().right) : 0);
								if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
									leftLowestMaxOffset = Math.max(leftLowestMaxOffset, outerLimitOffset);
								} else {
									rightLowestMaxOffset = Math.max(rightLowestMaxOffset, outerLimitOffset);
								}
								yAxis.axisOffset = 0f;
							}
						}
					}


					for(YAxis yAxis : yAxisList) {
						if (yAxis.isEnabled() && yAxis.isVisible()) {

							boolean isValueOutside = yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
							boolean isLimitLineNeeded = yAxis.isOffsetNeededForLimitLine();
							float limitValue = 0;
							float axisWidth = 0;

							boolean drawAxisLabels = yAxis.isDrawLabelsEnabled();
							boolean drawAxisTitle = yAxis.isDrawAxisTitle() && !yAxis.getAxisTitle().isEmpty();



							if (isValueOutside && isLimitLineNeeded) {
								limitValue = yAxis.getLimitValueMaxWidth();
								axisWidth = limitValue + (limitValue > 0 ?(yAxis.getLabelOffset().left + yAxis.getLabelOffset().right):0);
							}


							if (drawAxisLabels) {
								yAxis.computeRequiredOffset();

								axisWidth = yAxis.getRequiredLabelWidthOffset();
							}


							// LEFT axes stack leftward with negated axisOffset values, RIGHT axes
							// stack rightward with positive ones.
							if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {

								if (drawAxisLabels) {
									// Same band formula as the rotated branch, using horizontal
									// offsets.
									axisWidth = Math.max(axisWidth, limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().left + yAxis.getLabelOffset().right);
									axisWidth = axisWidth + (yAxis.isDrawAxisTitle()?(yAxis.getAxisTitleOffset().left + yAxis.getAxisTitleOffset().right):0);

								} else if (drawAxisTitle) {
									axisWidth = Math.max(axisWidth, limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().left + yAxis.getLabelOffset().right);
									axisWidth = axisWidth + (yAxis.isDrawAxisTitle()?(yAxis.getAxisTitleOffset().left + yAxis.getAxisTitleOffset().right):0);
								}

								// Natural size feeds the viewport cap and gutter math, whatever
								// the clipping state.
								yAxis.setNaturalRequiredSize(Math.max(axisWidth, yAxis.getMinimumAxisSize()));
								yAxis.axisOffset = -left;
								left = left + Math.max(axisWidth, yAxis.getMinimumAxisSize());

							} else {

								if (drawAxisLabels) {
									axisWidth = Math.max(axisWidth, limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().left + yAxis.getLabelOffset().right);
									axisWidth = axisWidth + (yAxis.isDrawAxisTitle()?(yAxis.getAxisTitleOffset().left + yAxis.getAxisTitleOffset().right):0);

								} else if (drawAxisTitle) {
									axisWidth = Math.max(axisWidth, limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().left + yAxis.getLabelOffset().right);
									axisWidth = axisWidth + (yAxis.isDrawAxisTitle()?(yAxis.getAxisTitleOffset().left + yAxis.getAxisTitleOffset().right):0);

								}

								yAxis.setNaturalRequiredSize(Math.max(axisWidth, yAxis.getMinimumAxisSize()));
								yAxis.axisOffset = right;
								right = right + Math.max(axisWidth, yAxis.getMinimumAxisSize());


							}
						}
					}
					if (isYAxisViewportClippingActive(YAxis.AxisDependency.LEFT)) {
						float currentViewPortWidth = getYAxisViewportCap(YAxis.AxisDependency.LEFT);
						float leftActualRequirement = getYAxisSideNaturalSize(YAxis.AxisDependency.LEFT);
						// Shrinks the left band to the cap when the stacked axes are larger than
						// it.
						left = left - Math.max(0, leftActualRequirement - currentViewPortWidth);
					}

					if (isYAxisViewportClippingActive(YAxis.AxisDependency.RIGHT)) {
						float currentViewPortWidth = getYAxisViewportCap(YAxis.AxisDependency.RIGHT);
						float rightActualRequirement = getYAxisSideNaturalSize(YAxis.AxisDependency.RIGHT);
						right = right - Math.max(0, rightActualRequirement - currentViewPortWidth);
					}

					if (mXAxis.isEnabled()) {

						boolean xAxisLabelsEnabled = mXAxis.isDrawLabelsEnabled() && mXAxis.isVisible();

						boolean xAxisTitleEnabled = mXAxis.isDrawAxisTitle() && !mXAxis.getAxisTitle().isEmpty() && mXAxis.isVisible();

						float heightLimit = 0;
						// x axis band uses label heights here; the limit-line reserve follows the
						// same position rule as the rotated branch.
						if (mXAxis.getPosition()==XAxis.XAxisPosition.BOTTOM || (mXAxis.getPosition()==XAxis.XAxisPosition.TOP && mXAxis.isOffsetNeededForLimitLine())){
							heightLimit = mXAxis.getLimitValueMaxHeight();
							xLabelHeightOffset = mXAxis.getLabelOffset().top + mXAxis.getLabelOffset().bottom + heightLimit;
						}

						if (xAxisLabelsEnabled){
							mXAxis.computeRequiredOffset();
							// Labels shown: the larger of the limit height and the label height,
							// plus description, label offsets and any title offsets.
							xLabelHeightOffset = Math.max(heightLimit, mXAxis.getRequiredLabelHeightOffset()) + (mXAxis.getDescriptionOffset() + (mXAxis.getLabelOffset().top + mXAxis.getLabelOffset().bottom) + (mXAxis.isDrawAxisTitle()?mXAxis.getAxisTitleOffset().top + mXAxis.getAxisTitleOffset().bottom:0));
						}
						else if (xAxisTitleEnabled){
							xLabelHeightOffset = xLabelHeightOffset + (mXAxis.getDescriptionOffset() + (mXAxis.getLabelOffset().top + mXAxis.getLabelOffset().bottom) + (mXAxis.isDrawAxisTitle()?mXAxis.getAxisTitleOffset().top + mXAxis.getAxisTitleOffset().bottom:0));
						}
						// BOTTOM and BOTTOM_INSIDE add to the bottom side, TOP and TOP_INSIDE to
						// the top.
						if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {
							bottom = bottom + Math.max(xLabelHeightOffset, mXAxis.getMinimumAxisSize());
						} else if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
							top = top + Math.max(xLabelHeightOffset, mXAxis.getMinimumAxisSize());
						}


					}

				}

				// Axis bands plus caller-set extra offsets on each side.
				contentRectTop = contentRectTop+top+getExtraTopOffset();
				contentRectRight = contentRectRight+right+getExtraRightOffset();
				contentRectBottom = contentRectBottom+bottom+getExtraBottomOffset();
				contentRectLeft = contentRectLeft+left+getExtraLeftOffset();


				// Each side takes the largest of the minimum, its band and its hidden-limit floor.
				mViewPortHandler.restrainViewPort(
						Math.max(minimumOffset, Math.max(contentRectLeft , leftLowestMaxOffset)),
						Math.max(minimumOffset, Math.max(contentRectTop , topLowestMaxOffset)),
						Math.max(minimumOffset, Math.max(contentRectRight , rightLowestMaxOffset)),
						Math.max(minimumOffset, Math.max(contentRectBottom, bottomLowestMaxOffset)));


				// When the bar options ask to keep the plot no wider than the level markers need,
				// and the marker width is nonzero, the plot is centered and narrowed.
				if(getPlotObjects().containsKey(ChartType.BAR)) {
					BarPlotOptions barPlotOptions = (BarPlotOptions) getPlotOptions().get(ChartType.BAR);
					if (barPlotOptions.isRestrictViewPortToLevelMarkerWidth() && barPlotOptions.levelMarkerWidthPixel != 0) {
						float levelMarkerWidth = barPlotOptions.levelMarkerWidthPixel;
						// Plot width = (larger of marker width and max bar width + bar spacing) ×
						// the x axis range in values. Markers of 30 px, bars of 20 px, 10 px
						// spacing and a range of 5 give (30 + 10) × 5 = 200 px.
						float chartWidth = (float) ((Math.max(levelMarkerWidth,barPlotOptions.barMaxWidPx) + barPlotOptions.barSpacePx) * mXAxis.mAxisRange);
						// Only narrows: when the computed width is at least the content width, the
						// sums from above are restrained again unchanged.
						if (chartWidth < mViewPortHandler.contentWidth()) {
							if (!isRotated()) {
								// Equal margins center the plot: a 1000 px chart with a 200 px
								// plot gets 400 px on each side. When rotated the same is done
								// vertically.
								contentRectLeft = getViewPortHandler().getChartWidth() / 2 - chartWidth / 2;
								contentRectRight = getViewPortHandler().getChartWidth() - (getViewPortHandler().getChartWidth() / 2 + chartWidth / 2);

							} else {
								contentRectTop = getViewPortHandler().getChartHeight() / 2 - chartWidth / 2;
								contentRectBottom = getViewPortHandler().getChartHeight() - (getViewPortHandler().getChartHeight() / 2 + chartWidth / 2);


							}
						}
						// This second restrain uses only the content sums and the minimum, so it
						// replaces the previous result, including its hidden-limit floors.
						mViewPortHandler.restrainViewPort(
								Math.max(minimumOffset, contentRectLeft),
								Math.max(minimumOffset, contentRectTop),
								Math.max(minimumOffset, contentRectRight),
								Math.max(minimumOffset, contentRectBottom)
						);
					}
				}

				if(mLogEnabled) {
					Log.i("ZChart", "offsetLeft: " + contentRectLeft + ", offsetTop: " + contentRectTop +
							", offsetRight: " + contentRectRight + ", offsetBottom: " + contentRectBottom);
					Log.i("ZChart", "Content: " + mViewPortHandler.getContentRect().toString());
				}

				// The offset matrix is set before the value matrix in this branch; the other
				// branches call them in the other order.
				prepareOffsetMatrix();
				prepareValuePxMatrix();
			}else if(getPlotObjects().containsKey(ChartType.FUNNEL)) {
				float funnelChartPadding = ((FunnelPlotOption)getPlotOptions().get(ChartType.FUNNEL)).getOuterPadding();
				mViewPortHandler.restrainViewPort(
						Math.max(funnelChartPadding, getExtraLeftOffset()),
						Math.max(funnelChartPadding, getExtraTopOffset()),
						Math.max(funnelChartPadding, getExtraRightOffset()),
						Math.max(funnelChartPadding, getExtraBottomOffset())
				);
				return;
			}else if(getPlotObjects().containsKey(ChartType.PIE)) {

				PiePlotOptions plotOptions = (PiePlotOptions) getPlotOptions().get(ChartType.PIE);
				// Only the first pie data set is measured.
				DataSet dataSet = (DataSet) getData().getDataSetByType(ChartType.PIE).get(0);
				float maxWidth = -999;
				// Text width is measured only when values are drawn, or when entry labels sit
				// outside the slices; otherwise maxWidth stays -999 and each side falls back to
				// the minimum.
				if(dataSet.isDrawValuesEnabled() || (plotOptions.isDrawEntryLabel() && (plotOptions.mXValuePosition== PiePlotOptions.ValuePosition.OUTSIDE_SLICE || plotOptions.mYValuePosition== PiePlotOptions.ValuePosition.OUTSIDE_SLICE))) {
					Paint paint = new Paint();
					paint.setTextSize(dataSet.getValueTextSize());
					int entryCount = dataSet.getEntryCount();
					float entryWidth;
					ValueFormatter formatter = dataSet.getValueFormatter();
					for (int i = 0; i < entryCount; i++) {
						Entry chartEntry = dataSet.getEntryForIndex(i);
						String value = formatter.getFormattedValue(chartEntry, chartEntry.getY());
						if (chartEntry.isVisible) {
							// x strings count only with an outside x position, and formatted y
							// values only when y is not NaN and the y position is outside. Hidden
							// entries are ignored.
							if (chartEntry.getxString() != null && plotOptions.mXValuePosition == PiePlotOptions.ValuePosition.OUTSIDE_SLICE) {
								entryWidth = (float) Utils.calcTextWidth(paint, chartEntry.getxString());
								maxWidth = Math.max(maxWidth, entryWidth);
							}
							if (!Double.isNaN(chartEntry.getY()) && plotOptions.mYValuePosition == PiePlotOptions.ValuePosition.OUTSIDE_SLICE) {
								entryWidth = (float) Utils.calcTextWidth(paint, value);
								maxWidth = Math.max(maxWidth, entryWidth);
							}
						}
					}
				}

				// Only left and right get the widest outside text plus 10 px: 60 px text gives 70
				// px sides if that beats the minimum. Top and bottom use the minimum.
				mViewPortHandler.restrainViewPort(
						Math.max(minimumOffset, maxWidth+10),
						Math.max(minimumOffset, 0),
						Math.max(minimumOffset, maxWidth+10),
						Math.max(minimumOffset, 0)
				);
				// Half or smaller pies are then shifted so the arc is centered.
				centerPlotForPieDial(ChartType.PIE);
			}else if(getPlotObjects().containsKey(ChartType.DIAL)) {
				float xAxisLabelWidth = 0;
				float xAxisLabelHeight = 0;

				// For dials the label band comes from the last enabled, visible y axis with labels
				// in the list, since each match overwrites the values.
				for (YAxis yAxis : yAxisList) {
					if (yAxis.isEnabled()) {
						if(yAxis.isDrawLabelsEnabled() && yAxis.isVisible()) {
							yAxis.computeRequiredOffset();
							if(yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART){
								// Width and height get the largest of the four label offsets added
								// to the measured label size.
								xAxisLabelWidth =yAxis.getRequiredLabelWidthOffset() + Math.max(Math.max(yAxis.getLabelOffset().left, yAxis.getLabelOffset().right), Math.max(yAxis.getLabelOffset().top, yAxis.getLabelOffset().bottom));
								xAxisLabelHeight =yAxis.getRequiredLabelHeightOffset() + Math.max(Math.max(yAxis.getLabelOffset().left, yAxis.getLabelOffset().right), Math.max(yAxis.getLabelOffset().top, yAxis.getLabelOffset().bottom));
							}
							else{
								// labels drawn inside the dial need no outer space
								xAxisLabelWidth = 0;
								xAxisLabelHeight = 0;
							}
						}
					}
				}

				if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && mXAxis.isVisible()) {
					mXAxis.computeRequiredOffset();
				}

				// The dial's min/max label size wins when larger than the axis label band; the
				// FSize is recycled after use.
				FSize offset = DialHelper.getOffsetNeededForMinMaxLAbel(this);


				float width = offset.width;
				if (xAxisLabelWidth < width) {
					xAxisLabelWidth = width;
				}
				float height = offset.height;
				if (xAxisLabelHeight < height) {
					xAxisLabelHeight = height;
				}

				// Left and right get 10 extra px, top and bottom none.
				mViewPortHandler.restrainViewPort(
						Math.max(minimumOffset, getExtraLeftOffset() + xAxisLabelWidth+10),
						Math.max(minimumOffset, getExtraTopOffset() + xAxisLabelHeight),
						Math.max(minimumOffset, xAxisLabelWidth + getExtraRightOffset()+10),
						Math.max(minimumOffset, xAxisLabelHeight + getExtraBottomOffset())
				);

				// The dial is centered first, then the matrices are built from the final content
				// rect.
				centerPlotForPieDial(ChartType.DIAL);
				prepareValuePxMatrix();
				prepareOffsetMatrix();
				FSize.recycleInstance(offset);
			}else if(getPlotObjects().containsKey(ChartType.RADAR)) {
				float xAxisLabelWidth =0;
				float xAxisLabelHeight=0;

				if (mXAxis.isEnabled() && mXAxis.isVisible() ) {
					mXAxis.computeRequiredOffset();
					if (mXAxis.isDrawLabelsEnabled()) {
						// Radar x labels surround the circle, so their width and height pad all
						// four sides with the larger label offset of each pair, plus 10 px.
						xAxisLabelWidth = mXAxis.getRequiredLabelWidthOffset() + Math.max(mXAxis.getLabelOffset().left, mXAxis.getLabelOffset().right);
						xAxisLabelHeight = mXAxis.getRequiredLabelHeightOffset() + Math.max(mXAxis.getLabelOffset().top, mXAxis.getLabelOffset().bottom);
					}
				}

				// y axis offsets are computed for later drawing but reserve no space here.
				for (YAxis yAxis : yAxisList) {
					if (yAxis.isEnabled() && yAxis.isVisible()) {
						yAxis.computeRequiredOffset();
					}
				}

				mViewPortHandler.restrainViewPort(
						Math.max(minimumOffset, getExtraLeftOffset() + xAxisLabelWidth+10),
						Math.max(minimumOffset, getExtraTopOffset() + xAxisLabelHeight+10),
						Math.max(minimumOffset, xAxisLabelWidth + getExtraRightOffset()+10),
						Math.max(minimumOffset, xAxisLabelHeight + getExtraBottomOffset()+10)
				);
				prepareValuePxMatrix();
				prepareOffsetMatrix();
			}

			// Hiding the plot collapses the content rect to zero height, so only the x axis
			// remains. contentRectTop and contentRectBottom hold the XY bands; in other branches
			// they are 0 and the else path applies.
			if (!showPlot) {

				// Only when the x band is taller than half the view is the collapse line placed at
				// the band edge; otherwise it sits at mid-height.
				if (getViewPortHandler().getChartHeight()/2<contentRectBottom || getViewPortHandler().getChartHeight()/2<contentRectTop) {
					if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
						// Top offset T and bottom offset height - T give zero content height at y
						// = T, where T is the top band less the description and bottom label
						// offset.
						mViewPortHandler.restrainViewPort(
								Math.max(minimumOffset, contentRectLeft),
								contentRectTop+0 -mXAxis.getDescriptionOffset()-mXAxis.getLabelOffset().bottom,
								Math.max(minimumOffset, contentRectRight),
								getViewPortHandler().getChartHeight()-(contentRectTop+0 -mXAxis.getDescriptionOffset()-mXAxis.getLabelOffset().bottom)
						);
					}
					if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {

						mViewPortHandler.restrainViewPort(
								Math.max(minimumOffset, contentRectLeft),
								getViewPortHandler().getChartHeight()-contentRectBottom +mXAxis.getDescriptionOffset()+mXAxis.getLabelOffset().bottom,
								Math.max(minimumOffset, contentRectRight),
								getViewPortHandler().getChartHeight()-(getViewPortHandler().getChartHeight()-contentRectBottom +mXAxis.getDescriptionOffset()+mXAxis.getLabelOffset().bottom)
						);
					}
				}
				else {
					// Both offsets at half the height: an 800 px view gets its zero-height content
					// at y = 400.
					mViewPortHandler.restrainViewPort(
							Math.max(minimumOffset, contentRectLeft),
							getViewPortHandler().getChartHeight() / 2,
							Math.max(minimumOffset, contentRectRight),
							getViewPortHandler().getChartHeight() / 2
					);
				}
			}
		}
	}

    /**
     * Only for arcs of 180 degrees or less. Finds which half circle the arc covers and moves the
     * content rect toward the open side by half the radius, so the arc fills the view. Offsets can
     * go negative, which stretches the content past the view edge. Narrow dials, where one side is
     * less than half the other, use the center text size instead.
     */
    private void centerPlotForPieDial(ChartType chartType) {
        PolarPlotBase polarPlotBase = (PolarPlotBase) getPlotOptions().get(chartType);
        if (polarPlotBase != null && polarPlotBase.mMaxAngle <= 180) {
            RectF rect = getViewPortHandler().getContentRect();
            float width = rect.width();
            float height = rect.height();
            float plotRadius = PieHelper.getRadius(this);
            float startingAngle = polarPlotBase.mRotationAngle;
            // End angle from start, sweep and direction: start 270 clockwise with 180 sweep gives
            // 450, which the next step wraps to 90.
            float endingAngle = polarPlotBase.isClockWiseDirection ? startingAngle + polarPlotBase.mMaxAngle : startingAngle - polarPlotBase.mMaxAngle;

            // A single wrap keeps the end in [0, 360) as long as the start is in that range and
            // the sweep is at most 360.
            if(endingAngle >= 360){
                endingAngle = endingAngle - 360;
            }
            if(endingAngle < 0){
                endingAngle = endingAngle + 360;
            }

            float offsetTop = mViewPortHandler.offsetTop();
            float offsetRight = mViewPortHandler.offsetRight();
            float offsetBottom = mViewPortHandler.offsetBottom();
            float offsetLeft = mViewPortHandler.offsetLeft();

            // First case: arcs from the 270 side clockwise to 90 or below, or from 90 or below
            // counter-clockwise to 270 or above. Either way the arc lies in one horizontal half,
            // so the content shifts sideways.
            if ((startingAngle >= 270 && endingAngle <= 90 && polarPlotBase.isClockWiseDirection) || (startingAngle <= 90 && endingAngle >= 270 && !polarPlotBase.isClockWiseDirection)) {
                if (chartType == ChartType.DIAL && width * 2 < height) {
                    DataSet dataSet = (DataSet) getData().getDataSetByType(chartType).get(0);
                    float dialBottom = DialHelper.centerTextSize(dataSet).width();
                    float dialTop = mViewPortHandler.offsetLeft();
                    offsetLeft = -(width - Math.max(dialTop, dialBottom));
                } else {
                    // Right offset grows by half the radius and left becomes negative by half the
                    // radius plus its margin, which moves the center of a 200 px radius arc by 100
                    // px.
                    offsetRight += plotRadius / 2;
                    offsetLeft = -(plotRadius / 2 + mViewPortHandler.offsetLeft());
                }
            } else if ((startingAngle >= 90 && endingAngle >= startingAngle && endingAngle <= 270 && polarPlotBase.isClockWiseDirection) || (startingAngle <= 270 && endingAngle >= 90 && startingAngle >= endingAngle && !polarPlotBase.isClockWiseDirection)) {
                if (chartType == ChartType.DIAL && width * 2 < height) {
                    DataSet dataSet = (DataSet) getData().getDataSetByType(chartType).get(0);
                    float dialBottom = DialHelper.centerTextSize(dataSet).width();
                    float dialTop = mViewPortHandler.offsetRight();
                    offsetRight = -(width - Math.max(dialTop, dialBottom));
                } else {
                    offsetLeft += plotRadius / 2;
                    offsetRight = -(plotRadius / 2 + mViewPortHandler.offsetRight());
                }
            } else if ((startingAngle >= 0 && endingAngle >= 180 && !polarPlotBase.isClockWiseDirection) || (startingAngle == 180 && endingAngle == 0 && polarPlotBase.isClockWiseDirection)) {
                if (chartType == ChartType.DIAL && height * 2 < width) {
                    DataSet dataSet = (DataSet) getData().getDataSetByType(chartType).get(0);
                    float dialBottom = DialHelper.centerTextSize(dataSet).height();
                    float dialTop = mViewPortHandler.offsetBottom();
                    // For a wide, short dial the bottom offset is set so the content spans only
                    // the margin and the center text height.
                    offsetBottom = -(height - dialTop - dialBottom);
                } else {
                    offsetTop += plotRadius / 2;
                    offsetBottom -= plotRadius / 2;
                }
            } else if ((startingAngle == 180 && endingAngle == 0 && !polarPlotBase.isClockWiseDirection) || (startingAngle >= 0 && startingAngle <= endingAngle && endingAngle <= 180 && polarPlotBase.isClockWiseDirection)) {
                if (chartType == ChartType.DIAL && height * 2 < width) {
                    DataSet dataSet = (DataSet) getData().getDataSetByType(chartType).get(0);
                    float dialBottom = DialHelper.centerTextSize(dataSet).height();
                    float dialTop = mViewPortHandler.offsetTop();
                    offsetTop = -(height - dialTop - dialBottom);
                } else {
                    offsetBottom += plotRadius / 2;
                    offsetTop = -(plotRadius / 2 + mViewPortHandler.offsetTop());
                }
            }

            // All four possibly changed offsets are applied at once; when no case matches they are
            // the current offsets and nothing moves.
            mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
        }
    }

    /**
     * Computes axis ranges from the data min/max and scale objects, then runs axisCorrection. Pie
     * charts only compute slice angles and return. Dial and radar use category counts, heat maps
     * center categories on cells, and the rest use min/max. emptyX and emptyY are passed straight
     * to setCurrentAxisCategory.
     */
    protected void calcMinMaxInAxis(boolean emptyX, boolean emptyY) {

        if (plotObjects.containsKey(ChartType.PIE)) {
            PieHelper.calcAnglesForPieData(this);
            return;
        }

        double xMin = getData().getXMin();
        double xMax = getData().getXMax();

        // A dial hides one category slot, so its polar ordinal axes span one fewer: 5 categories
        // give 0..4.
        int hiddenDialCount = 0;
        if (plotObjects.containsKey(ChartType.DIAL) || plotObjects.containsKey(ChartType.RADAR)) {
            if (plotObjects.containsKey(ChartType.DIAL)) {
                hiddenDialCount = 1;
            }
            if (mXAxis.isEnabled()) {
                if (mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                    mXAxis.setCurrentAxisCategory(new ArrayList<>(getData().getXUniqueStrings().values()), emptyX);
                    // Ordinal x spans 0 to the category count here, not count - 1.
                    mXAxis.calculate(0, mXAxis.getCurrentAxisCategory().size());
                } else if (mXAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
                    mXAxis.setCurrentAxisCategory(new ArrayList<>(getData().getXUniqueStrings().values()), emptyX);
                    mXAxis.calculate(0, mXAxis.getCurrentAxisCategory().size() - hiddenDialCount);
                }
            }

            for (YAxis yAxis : yAxisList) {

                if (plotObjects.containsKey(ChartType.DIAL)) {
                    // Dial y axes get no top or bottom space, so the scale ends at the data.
                    yAxis.setSpaceTop(0);
                    yAxis.setSpaceBottom(0);
                }

                if (yAxis.isEnabled()) {

                    if (yAxis.getScaleType() == AxisBase.ScaleType.ORDINAL || yAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
                        ArrayList<String> categoryValueList = new ArrayList<>(getData().getYUniqueStrings(yAxis.getAxisIndex()).values());
                        yAxis.setCurrentAxisCategory(categoryValueList, emptyY);
                        yAxis.calculate(0, categoryValueList.size() - hiddenDialCount);
                    } else {
                        double yMin = mData.getYMin(yAxis.getAxisIndex());
                        double yMax = mData.getYMax(yAxis.getAxisIndex());

                        // A dial needs a nonzero span: equal min and max of 5 become 0..5, and -3
                        // and -3 become -3..0.
                        if(plotObjects.containsKey(ChartType.DIAL) && yMin == yMax){
                            if(yMin >= 0){
                                yMin = 0;
                            }else {
                                yMax = 0;
                            }
                        }

                        // Date-time scales pick an interval automatically in AUTO mode and snap
                        // min and max to it, but only when min and max differ, since a zero span
                        // gives no interval.
                        if (yAxis.getScaleType() == AxisBase.ScaleType.DATETIME) {
                            if (yMin != yMax) {
                                TimeScale timeScale = (TimeScale) yAxis.getScaleObject();
                                if (timeScale.timeScaleMode == TimeScale.TimeScaleMode.AUTO) {
                                    timeScale.intervalType = timeScale.getAutoIntervalType(yMin, yMax);
                                }
                                yMin = timeScale.getScaleMin(yMin);
                                yMax = timeScale.getScaleMax(yMax);
                            }
                        } else {
                            yMin = yAxis.getScaleObject().getScaleMin(yMin);
                            yMax = yAxis.getScaleObject().getScaleMax(yMax);
                        }

                        yAxis.calculate(yMin, yMax);
                    }
                }
            }
            axisCorrection();
        } else if (plotObjects.containsKey(ChartType.HEAT_MAP)) {

            if (mXAxis.isEnabled() && mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                mXAxis.setCurrentAxisCategory(new ArrayList<>(getData().getXUniqueStrings().values()), emptyX);
                // Heat map cells are centered on category positions: 4 categories give -0.5..3.5,
                // so each cell is one unit wide.
                mXAxis.calculate(-0.5, (mXAxis.getCurrentAxisCategory().size() - 1) + 0.5);
            }

            for (YAxis yAxis : yAxisList) {
                // Heat map y axes get no space beyond the cells, whether ordinal or not.
                yAxis.setSpaceTop(0);
                yAxis.setSpaceBottom(0);
                if (yAxis.isEnabled() && yAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                    yAxis.setCurrentAxisCategory(new ArrayList<>(getData().getYUniqueStrings(yAxis.getAxisIndex()).values()), emptyY);
                    yAxis.calculate(-0.5, (yAxis.getCurrentAxisCategory().size() - 1) + 0.5);
                }
            }
            axisCorrection();
        } else {
            if (mXAxis.isEnabled()) {
                if(mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL || mXAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL ) {
                    mXAxis.setCurrentAxisCategory(new ArrayList<>(getData().getXUniqueStrings().values()), emptyX);
                    // Mekko x spans 0 to the sum of sizes, since column widths come from size
                    // data, not category positions.
                    if(plotObjects.containsKey(ChartType.MARIMEKKO)) {
                        mXAxis.calculate(0, mariMekkoDataManager.sizeSum);
                    } else {
                        mXAxis.calculate(xMin, xMax);
                    }
                } else {
                    if (mXAxis.getScaleType() == AxisBase.ScaleType.DATETIME) {
                        TimeScale timeScale = (TimeScale) mXAxis.getScaleObject();
                        // Same zero-span rule as the y date-time case: with a single x value, min
                        // and max pass through unsnapped.
                        if (xMin != xMax) {
                            if (timeScale.timeScaleMode == TimeScale.TimeScaleMode.AUTO) {
                                timeScale.intervalType = timeScale.getAutoIntervalType(xMin, xMax);
                            }
                            xMin = timeScale.getScaleMin(xMin);
                            xMax = timeScale.getScaleMax(xMax);
                        }
                    } else {
                        xMin = mXAxis.getScaleObject().getScaleMin(xMin);
                        xMax = mXAxis.getScaleObject().getScaleMax(xMax);
                    }
                    mXAxis.calculate(xMin, xMax);
                }
            }

            for (AxisBase axisBase : yAxisList) {
                if (axisBase.isEnabled()) {
                    if (axisBase.getScaleType() == AxisBase.ScaleType.ORDINAL || axisBase.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
                        ArrayList<String> categoryValueList = new ArrayList<>(getData().getYUniqueStrings(axisBase.getAxisIndex()).values());
                        axisBase.setCurrentAxisCategory(categoryValueList, emptyY);
                        // Ordinal y spans 0 to count - 1, one unit per category.
                        axisBase.calculate(0, categoryValueList.size() - 1);
                    } else {
                        double yMin = mData.getYMin(axisBase.getAxisIndex());
                        double yMax = mData.getYMax(axisBase.getAxisIndex());

                        if (axisBase.getScaleType() == AxisBase.ScaleType.DATETIME) {
                            TimeScale timeScale = (TimeScale) axisBase.getScaleObject();
                            if (yMin != yMax) {
                                if (timeScale.timeScaleMode == TimeScale.TimeScaleMode.AUTO) {
                                    timeScale.intervalType = timeScale.getAutoIntervalType(yMin, yMax);
                                }
                                yMin = timeScale.getScaleMin(yMin);
                                yMax = timeScale.getScaleMax(yMax);
                            }
                        } else {
                            yMin = axisBase.getScaleObject().getScaleMin(yMin);
                            yMax = axisBase.getScaleObject().getScaleMax(yMax);
                        }

                        axisBase.calculate(yMin, yMax);
                    }
                }
            }
            axisCorrection();
        }
    }

    /**
     * Pulls the axis min or max to zero for axes that carry filled area from zero, or visible bar,
     * mekko, waterfall or dial sets. Data 3..10 on a bar axis gets min 0, and data -8..-2 gets max
     * 0. All zeros give 0..1, so the span is never empty. The data min/max maps are updated
     * alongside the axis.
     */
    public void axisCorrection() {
        Set<Integer> axisIndexSet = new HashSet<>();

        if (getData().getDataSetByType(ChartType.AREA) != null && !getData().getDataSetByType(ChartType.AREA).isEmpty()) {

            AreaPlotOption areaPlotOption = (AreaPlotOption) getPlotOptions().get(ChartType.AREA);
            boolean startFromZero = true;
            if (areaPlotOption != null) {
                // Area option missing means filled areas start from zero by default.
                startFromZero = areaPlotOption.startAreaFromZero;
            }

            for (DataSet dataSet : (ArrayList<DataSet>) getData().getDataSetByType(ChartType.AREA)) {
                // AREA set options must be AreaRadarDataSetOption; only visible, filled sets pull
                // their axis to zero.
                AreaRadarDataSetOption dataSetOption = (AreaRadarDataSetOption) dataSet.getDataSetOption();
                if (dataSet.isVisible() && dataSetOption.drawFilled && startFromZero) {
                    axisIndexSet.add(dataSet.getAxisIndex());
                }
            }
        }

        if (getData().getDataSetByType(ChartType.BAR) != null && !getData().getDataSetByType(ChartType.BAR).isEmpty()) {
            for (DataSet dataSet : (ArrayList<DataSet>) getData().getDataSetByType(ChartType.BAR)) {
                if (dataSet.isVisible()) {
                    axisIndexSet.add(dataSet.getAxisIndex());
                }
            }
        }

        if (getData().getDataSetByType(ChartType.MARIMEKKO) != null && !getData().getDataSetByType(ChartType.MARIMEKKO).isEmpty()) {
            for (DataSet dataSet : (ArrayList<DataSet>) getData().getDataSetByType(ChartType.MARIMEKKO)) {
                if (dataSet.isVisible()) {
                    axisIndexSet.add(dataSet.getAxisIndex());
                }
            }
        }

        if (getData().getDataSetByType(ChartType.WATERFALL) != null && !getData().getDataSetByType(ChartType.WATERFALL).isEmpty()) {
            for (DataSet dataSet : (ArrayList<DataSet>) getData().getDataSetByType(ChartType.WATERFALL)) {
                if (dataSet.isVisible()) {
                    axisIndexSet.add(dataSet.getAxisIndex());
                }
            }
        }


        if (getData().getDataSetByType(ChartType.DIAL) != null && !getData().getDataSetByType(ChartType.DIAL).isEmpty()) {

            for (DataSet dataSet : (ArrayList<DataSet>) getData().getDataSetByType(ChartType.DIAL)) {
                if (dataSet.isVisible()) {
                    axisIndexSet.add(dataSet.getAxisIndex());
                }
            }
        }

        for (int axisIndex : axisIndexSet) {
            YAxis yAxis = getYAxis(axisIndex);
            if (yAxis != null && yAxis.isEnabled()) {

                // Auto minimum with non-negative data starts at 0. A custom negative minimum keeps
                // the axis minimum, but the stored data min becomes 0.
                if ((!yAxis.isAxisMinCustom() && getData().getYMin(yAxis.getAxisIndex()) >= 0) || (yAxis.isAxisMinCustom() && yAxis.getAxisMinimum() < 0)) {
                    if(!yAxis.isAxisMinCustom() && getData().getYMin(yAxis.getAxisIndex()) >= 0){
                        yAxis.setCurrentAxisMinimum(0);
                    }
                    getData().getMinYValues().put(yAxis.getAxisIndex(), 0.0);
                }

                if ((!yAxis.isAxisMaxCustom() && getData().getYMax(yAxis.getAxisIndex()) <= 0)) {
                    // Both min and max at 0 would give a zero span, so the max becomes 1;
                    // otherwise non-positive data tops out at 0.
                    if(getData().getYMax(yAxis.getAxisIndex()) == 0 && getData().getYMin(yAxis.getAxisIndex()) == 0){
                        yAxis.setCurrentAxisMaximum(1);
                        getData().getMaxYValues().put(yAxis.getAxisIndex(), 1.0);
                    }else {
                        yAxis.setCurrentAxisMaximum(0);
                        getData().getMaxYValues().put(yAxis.getAxisIndex(), 0.0);
                    }
                }
            }
        }
    }

    /**
     * Same axis selection as axisCorrection, but applies the pixel padding from the scale
     * adjusters, so bars or labels at the ends are not cut off. It runs after the ranges are
     * calculated, inside plotPrepared.
     */
    private void axisPaddingCorrection(){
        Set <Integer> axisIndices = new HashSet<>();

        List<DataSet> areaDataSet = getData().getDataSetByType(ChartType.AREA);
        if (areaDataSet !=null && !areaDataSet.isEmpty()){
            AreaPlotOption areaOption = (AreaPlotOption) getPlotOptions().get(ChartType.AREA);
            boolean isStartFromZero = true;
            if(areaOption != null) {
                isStartFromZero = areaOption.startAreaFromZero;
            }
            for(DataSet dataSet : areaDataSet) {
                AreaRadarDataSetOption areaRadarDataSetOption = (AreaRadarDataSetOption) dataSet.getDataSetOption();
                if(dataSet.isVisible() && areaRadarDataSetOption.drawFilled && isStartFromZero) {
                    axisIndices.add(dataSet.getAxisIndex());
                }
            }
        }

        List<DataSet> barDataSet = getData().getDataSetByType(ChartType.BAR);
        // text_size ends up as the value text size of the last visible bar set, or 0 with none.
        double text_size = 0;
        float maxHeight;
        // maxHeight is the content extent along the x direction: the width, or the height when
        // rotated.
        if(isRotated()){
            maxHeight = getContentRect().height();
        }else {
            maxHeight = getContentRect().width();
        }
        if (barDataSet !=null && !barDataSet.isEmpty()){
            for (DataSet dataSet : barDataSet) {
                if (dataSet.isVisible()) {
                    axisIndices.add(dataSet.getAxisIndex());
                    text_size = dataSet.getValueTextSize();
                }
            }
        }

        List<DataSet> marimekkoDataSet = getData().getDataSetByType(ChartType.MARIMEKKO);
        if (marimekkoDataSet !=null && !marimekkoDataSet.isEmpty()){
            for (DataSet dataSet : marimekkoDataSet) {
                if (dataSet.isVisible()) {
                    axisIndices.add(dataSet.getAxisIndex());
                }
            }
        }

        List<DataSet> waterfallDataSet = getData().getDataSetByType(ChartType.WATERFALL);
        if (waterfallDataSet !=null && !waterfallDataSet.isEmpty()){
            for (DataSet dataSet : waterfallDataSet) {
                if (dataSet.isVisible()) {
                    axisIndices.add(dataSet.getAxisIndex());
                }
            }
        }

        List<DataSet> dialDataSet = getData().getDataSetByType(ChartType.DIAL);
        if (dialDataSet !=null && !dialDataSet.isEmpty()){
            for (DataSet dataSet : dialDataSet) {
                if (dataSet.isVisible()) {
                    axisIndices.add(dataSet.getAxisIndex());
                }
            }
        }

        for(int index : axisIndices) {
            YAxis yAxis = getYAxis(index);

            if (yAxis != null && yAxis.isEnabled()) {
                double minPadPxVal = plotScaleAdjusterManager.getYPxMinPaddingValue(index);
                double maxPadPxVal = plotScaleAdjusterManager.getYPxMaxPaddingValue(index);

                // Extra padding in axis units, from the axis range, text size and extent, used
                // only next to a custom bound.
                double padX = PxPaddingScaleAdjuster.returnPadPixelForValue(yAxis.mAxisRange, text_size, maxHeight);

                // adjust the axis minimum for the padding
               if(!yAxis.isAxisMinCustom() && getData().getYMin(yAxis.getAxisIndex())>=0) {
                    // Auto minimum with non-negative data sits the pixel padding below zero,
                    // keeping the zero baseline in view.
                    yAxis.setCurrentAxisMinimum(0 - minPadPxVal);
                } else if (yAxis.isAxisMinCustom()) {
                    // Custom bounds are converted through the scale object before padding.
                    double plotPreprocessedMin = yAxis.getScaleObject().getScaleConvertedValue(yAxis.getCustomAxisMinimum());
                   // padX is also subtracted when the data min is at or above the custom minimum
                   // and the axis's data min, less padX, still is too. Custom min 0, data min 5,
                   // padX 2: 3 ≥ 0, so the min becomes 0 - pad - 2.
                   if(getData().getYMin()>=yAxis.getCustomAxisMinimum() && getData().getYMin(yAxis.getAxisIndex()) - padX >= yAxis.getCustomAxisMinimum()){
                       yAxis.setCurrentAxisMinimum(plotPreprocessedMin - minPadPxVal - padX);
                   }else{
                       yAxis.setCurrentAxisMinimum(plotPreprocessedMin - minPadPxVal);
                   }
                }

                if(!yAxis.isAxisMaxCustom()) {
                    // Auto maximum is set only for non-positive data, including all zeros;
                    // positive data keeps the calculated max.
                    if((getData().getYMax(yAxis.getAxisIndex()) == 0 && getData().getYMin(yAxis.getAxisIndex()) == 0) || getData().getYMax(yAxis.getAxisIndex())<=0){
                        yAxis.setCurrentAxisMaximum(maxPadPxVal);
                        getData().getMaxYValues().put(yAxis.getAxisIndex(), maxPadPxVal);
                    }
                } else if(yAxis.isAxisMaxCustom()) {
                    double plotPreprocessedMax = yAxis.getScaleObject().getScaleConvertedValue(yAxis.getCustomAxisMaximum());
                    // Mirror of the minimum rule: padX is added when the data max is within padX
                    // below the custom maximum.
                    if(getData().getYMax(yAxis.getAxisIndex())<=yAxis.getCustomAxisMaximum() && getData().getYMax(yAxis.getAxisIndex()) + padX >= yAxis.getCustomAxisMaximum()){
                        yAxis.setCurrentAxisMaximum(plotPreprocessedMax + maxPadPxVal + padX);
                    }else{
                        yAxis.setCurrentAxisMaximum(plotPreprocessedMax + maxPadPxVal);
                    }
                }
            }
        }


        if(mXAxis.isEnabled()) {
            // A custom x bound is re-padded only when its pixel pad is nonzero, so with no pixel
            // pad it keeps its value.
            if(mXAxis.isAxisMinCustom() && mXAxis.getMinPxPadVal() != 0){
                mXAxis.setCurrentAxisMinimum(mXAxis.getScaleObject().getScaleConvertedValue(mXAxis.getCustomAxisMinimum()) - plotScaleAdjusterManager.getXPxMinPaddingValue());
            }
            if(mXAxis.isAxisMaxCustom() && mXAxis.getMaxPxPadVal() != 0){
                mXAxis.setCurrentAxisMaximum(mXAxis.getScaleObject().getScaleConvertedValue(mXAxis.getCustomAxisMaximum()) + plotScaleAdjusterManager.getXPxMaxPaddingValue());
            }
        }
    }


     /**
      * These chart types lay out their own shapes and map pixels through plotTransformerX and
      * plotTransformerY instead of axis transformers.
      */
     private boolean isPlotTransformerChart(){
        return (getPlotObjects().containsKey(ChartType.PACKED_BUBBLE) || getPlotObjects().containsKey(ChartType.WORD_CLOUD) || getPlotObjects().containsKey(ChartType.GEO_HEATMAP) || getPlotObjects().containsKey(ChartType.SANKEY) || getPlotObjects().containsKey(ChartType.SUNBURST));
    }

    /**
     * Fills each transformer's value-to-pixel scale for the current content size and axis ranges;
     * prepareOffsetMatrix supplies the start position. When rotated, width and height swap, so the
     * x axis spans the content height.
     */
    protected void prepareValuePxMatrix() {

        float contentWidth =  isRotated() ? mViewPortHandler.contentHeight() : mViewPortHandler.contentWidth();
        float contentHeight =  isRotated() ? mViewPortHandler.contentWidth() : mViewPortHandler.contentHeight();

        if (getPlotObjects().containsKey(ChartType.DIAL)) {
            DialPlotOption dialPlotOption = (DialPlotOption) getPlotOptions().get(ChartType.DIAL);
            for (YAxis axis : yAxisList) {
                // Dial y axes must hold PolarTransformers, since the cast has no check; they map
                // values onto the sweep angle from the start angle and direction.
                PolarTransformer polarTransformer = (PolarTransformer) axis.getTransformer();
                polarTransformer.setClockWise(dialPlotOption.isClockWiseDirection);
                polarTransformer.setStartAngle(dialPlotOption.mRotationAngle);
                float sweepAngle = dialPlotOption.mMaxAngle;
                axis.getTransformer().prepareMatrixValuePx(sweepAngle, axis.mAxisMinimum, axis.mAxisMaximum);
            }
            RectF contentRect = getViewPortHandler().getContentRect();
            float mRadius = DialHelper.getRadius(dialPlotOption,contentRect.width() ,contentRect.height());
            // Radial span: a 200 px radius with 0.25 inner percent gives 150 px.
            // prepareOffsetMatrix starts it at 200 × 0.25 = 50 px, so values run from 50 to 200
            // px.
            float innerRadius = mRadius - mRadius * dialPlotOption.innerRadiusPercent;
            if (mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                // Ordinal pads are how far the axis range reaches past the first and last
                // category: -0.5..3.5 with 4 categories gives 0.5 on each side.
                mXAxis.getTransformer().setMinPad(Math.abs(mXAxis.mAxisMinimum));
                mXAxis.getTransformer().setMaxPad(Math.abs(mXAxis.mAxisMaximum - (mXAxis.getCurrentAxisCategory().size() - 1)));
                mXAxis.getTransformer().prepareMatrixValuePx(innerRadius, mXAxis.getCurrentAxisCategory());
                mXAxis.getTransformer().setPadding(dialPlotOption.padding);
            } else {
                mXAxis.getTransformer().prepareMatrixValuePx(innerRadius, mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
            }
        } else if (getPlotObjects().containsKey(ChartType.RADAR)) {
            PolarPlotBase radarPlotOptions = (RadarPlotOptions) getPlotOptions().get(ChartType.RADAR);
            // Radar x maps categories or values around the circle, and its y axes map radially.
            PolarTransformer polarTransformer = (PolarTransformer) mXAxis.getTransformer();
            polarTransformer.setClockWise(radarPlotOptions.isClockWiseDirection);
            polarTransformer.setStartAngle(radarPlotOptions.mRotationAngle);
            float sweepAngle = radarPlotOptions.mMaxAngle;

            if (mXAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
                mXAxis.getTransformer().setCategories(mXAxis.getCurrentAxisCategory());
                mXAxis.getTransformer().prepareMatrixValuePx(sweepAngle, mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
            } else {
                mXAxis.getTransformer().prepareMatrixValuePx(sweepAngle, mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
            }
            RectF contentRect = getViewPortHandler().getContentRect();
            // Radar radius is half the smaller content side: 600 × 400 gives 200 px.
            float mRadius = Math.min(contentRect.width() /2, contentRect.height() /2);

            float innerRadius = mRadius - mRadius * radarPlotOptions.innerRadiusPercent;
            for (YAxis yAxis : yAxisList) {
                if (yAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                    yAxis.getTransformer().setCategories(yAxis.getCurrentAxisCategory());
                    yAxis.getTransformer().prepareMatrixValuePx(innerRadius, yAxis.mAxisMinimum, yAxis.mAxisMaximum);
                } else {
                    yAxis.getTransformer().prepareMatrixValuePx(innerRadius, yAxis.mAxisMinimum, yAxis.mAxisMaximum);
                }
            }
        }else if(isPlotTransformerChart()){
            // Plot transformer charts map content pixels onto themselves; sunburst then remaps x
            // over its sweep angle, so x values become angles.
            plotTransformerX.prepareMatrixValuePx(contentWidth,0, contentWidth);
            plotTransformerY.prepareMatrixValuePx(contentHeight, 0, contentHeight);
            if (getPlotObjects().containsKey(ChartType.SUNBURST)) {
                SunBurstPlotOption sunBurstPlotOption = (SunBurstPlotOption) getPlotOptions(ChartType.SUNBURST);
                float sweepAngle = sunBurstPlotOption.getMaxAngle();
                plotTransformerX.prepareMatrixValuePx(sweepAngle,0, sweepAngle);
                plotTransformerY.prepareMatrixValuePx(contentHeight,0, contentHeight);
            }
        } else {
            // y normally maps max to pixel 0, since screen y grows downward. Inverted axes map min
            // there instead.
            for (YAxis yAxis : yAxisList) {
                if (yAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                    if (yAxis.isInverted()) {
                        yAxis.getTransformer().setCategories(yAxis.getCurrentAxisCategory());
                        yAxis.getTransformer().prepareMatrixValuePx(contentHeight, yAxis.mAxisMinimum, yAxis.mAxisMaximum);
                    } else {
                        yAxis.getTransformer().setCategories(yAxis.getCurrentAxisCategory());
                        yAxis.getTransformer().prepareMatrixValuePx(contentHeight, yAxis.mAxisMaximum, yAxis.mAxisMinimum);
                    }
                } else {
                    if (yAxis.isInverted()) {
                        yAxis.getTransformer().prepareMatrixValuePx(contentHeight, yAxis.mAxisMinimum, yAxis.mAxisMaximum);
                    } else {
                        yAxis.getTransformer().prepareMatrixValuePx(contentHeight, yAxis.mAxisMaximum, yAxis.mAxisMinimum);
                    }
                }
            }

            // x normally maps min to the left edge; inverted maps max there.
            if (mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                if (mXAxis.isInverted()) {
                    mXAxis.getTransformer().setCategories(mXAxis.getCurrentAxisCategory());
                    mXAxis.getTransformer().prepareMatrixValuePx(contentWidth, mXAxis.mAxisMaximum, mXAxis.mAxisMinimum);
                } else {
                    mXAxis.getTransformer().setCategories(mXAxis.getCurrentAxisCategory());
                    mXAxis.getTransformer().prepareMatrixValuePx(contentWidth, mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
                }
            } else {
                if (mXAxis.isInverted()) {
                    getXTransformer().prepareMatrixValuePx(contentWidth, mXAxis.mAxisMaximum, mXAxis.mAxisMinimum);
                } else {
                    getXTransformer().prepareMatrixValuePx(contentWidth, mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
                }
            }
        }
    }

    /**
     * Runs the scale adjusters and then the whole data-to-offset sequence again, because their
     * pads change the axis ranges and pixel maps. Radar, dial and pie skip adjusters. With a
     * custom adjuster, it replaces the built-in ones.
     */
    protected void plotPrepared(boolean isRefresh) {
        if(!(plotObjects.containsKey(ChartType.RADAR) || plotObjects.containsKey(ChartType.DIAL) || plotObjects.containsKey(ChartType.PIE) || customScaleAdjuster != null)) {
            plotScaleAdjusterManager.startPreProcessing(isRefresh);


            if (mXAxis != null) {
                // Pads go on the axes before the recalculation below, which reads them.
                mXAxis.setMinPadVal(plotScaleAdjusterManager.getXMinPadVal());
                mXAxis.setMaxPadVal(plotScaleAdjusterManager.getXMaxPadVal());
            }
            if (yAxisList != null) {
                for (YAxis yAxis : yAxisList) {
                    yAxis.setMinPadVal(plotScaleAdjusterManager.getYMinPadVal(yAxis.getAxisIndex()));
                    yAxis.setMaxPadVal(plotScaleAdjusterManager.getYMaxPadVal(yAxis.getAxisIndex()));
                }
            }

            if (isRefresh) {
                // need to call this here to update viewportHandler - x matrix
                float translateX = mViewPortHandler.getTransX();
                // Refresh resets the X touch matrix to the adjuster's scale, keeps the current
                // translation, and makes the adjusters' scales the zoom-out limits. For example,
                // 30 bars that need scale 3 start zoomed in at 3.
                float scaleX = plotScaleAdjusterManager.getScaleX();
                getViewPortHandler().setMinimumScaleY(plotScaleAdjusterManager.getScaleY());
                this.getViewPortHandler().setMinimumScaleX(scaleX);
                getViewPortHandler().getXTouchMatrix().setScale(scaleX, 1);
                getViewPortHandler().getXTouchMatrix().postTranslate(translateX, 0);
                getViewPortHandler().refreshX(getViewPortHandler().getXTouchMatrix(), this, false);
            }

            // The sequence repeats notifyDataSetChanged's order, but with false empty flags and
            // padding correction added; offsets come last here, after the matrices.
            dataCalculation();

            calcMinMaxInAxis(false, false);

            axisPaddingCorrection();

            prepareValuePxMatrix();

            prepareOffsetMatrix();

            calculateOffsets();

        } else{
            if(customScaleAdjuster != null){
                // A custom adjuster receives the current x scale and supplies its own pads and
                // scale; no minimum scale is set in this path.
                float scaleX = getViewPortHandler().getScaleX();
                customScaleAdjuster.prepareViewportAdjustmentProperties(this, scaleX);
                if(mXAxis != null){
                    mXAxis.setMinPadVal(customScaleAdjuster.getxMinPadVal());
                    mXAxis.setMaxPadVal(customScaleAdjuster.getxMaxPadVal());
                }

                if(yAxisList !=null){
                    for(YAxis axis : yAxisList){
                        axis.setMinPadVal(customScaleAdjuster.getYMinPadVal(axis.getAxisIndex()));
                        axis.setMaxPadVal(customScaleAdjuster.getYMaxPadVal(axis.getAxisIndex()));
                    }
                }

                if (isRefresh) {
                    float translateX = mViewPortHandler.getTransX();
                    float scalex = customScaleAdjuster.getScaleX();

                    getViewPortHandler().getXTouchMatrix().setScale(scalex, 1);
                    getViewPortHandler().getXTouchMatrix().postTranslate(translateX, 0);
                    getViewPortHandler().refreshX(getViewPortHandler().getXTouchMatrix(), this, false);
                }

                dataCalculation();

                calcMinMaxInAxis(false, false);

                axisPaddingCorrection();

                prepareValuePxMatrix();

                prepareOffsetMatrix();

                calculateOffsets();


            }
        }
    }

    /**
     * Stores the selection and then reports the same list to the listener, if one is set.
     */
    public void selectEntry(List selectedEntries) {
        updateLastSelectedEntry(selectedEntries);
        if (chartActionListener != null) {
            chartActionListener.onValueSelected(ZChart.this, selectedEntries);
        }
    }

    /**
     * Null clears both the selection and the highlight shapes, so onDraw stops drawing them.
     */
    public void updateLastSelectedEntry(List selectedEntries) {
        if (selectedEntries != null) {
            this.selectedEntries = selectedEntries;
        } else {
            highlightShapes.clear();
            this.selectedEntries = null;
        }
    }

    /**
     * The listener receives the set's entry list, or null when deselecting.
     */
    public void selectDataSet(DataSet dataSet) {
        updateLastSelectedDataSet(dataSet);
        if (chartActionListener != null) {
            chartActionListener.onValueSelected(ZChart.this, dataSet != null ? dataSet.getValues() : null);
        }
    }

    public void updateLastSelectedDataSet(DataSet dataSet) {
        if (dataSet != null) {
            this.selectedDataSet = dataSet;
        } else {
            highlightShapes.clear();
            this.selectedDataSet = null;
        }
    }

    /**
     * Sets where each transformer's pixel range starts: top or left content edge, or the inner
     * radius for polar charts. When rotated, the y axes start from the left offset and the x axis
     * from the content top.
     */
    protected void prepareOffsetMatrix() {
        float contentOffsetTop =  isRotated() ? mViewPortHandler.offsetLeft() : mViewPortHandler.contentTop();
        float contentOffsetLeft = isRotated() ? mViewPortHandler.contentTop() : mViewPortHandler.offsetLeft();
        if (plotObjects.containsKey(ChartType.DIAL) || plotObjects.containsKey(ChartType.RADAR)) {

            RectF contentRect = getViewPortHandler().getContentRect();
            float mRadius = Math.min(contentRect.height() /2, contentRect.width() /2);

            PolarPlotBase polarPlotBase;
            if (plotObjects.containsKey(ChartType.DIAL)) {
                polarPlotBase = (PolarPlotBase) getPlotOptions().get(ChartType.DIAL);
                // Dial radius comes from DialHelper, not the half-side used for radar, matching
                // prepareValuePxMatrix.
                mRadius = DialHelper.getRadius(polarPlotBase,contentRect.width() ,contentRect.height());
            } else {
                polarPlotBase = (PolarPlotBase) getPlotOptions().get(ChartType.RADAR);
            }

            float innerRadius = mRadius * polarPlotBase.innerRadiusPercent;

            for (YAxis yAxis : yAxisList) {
                // Axes with polar scale types get no offset here; only the radial axes start at
                // the inner radius.
                if (yAxis.getScaleType() != AxisBase.ScaleType.POLAR_ORDINAL && yAxis.getScaleType() != AxisBase.ScaleType.POLAR_LINEAR) {
                    yAxis.getTransformer().prepareMatrixOffset(innerRadius);
                }
            }
            if (mXAxis.getScaleType() != AxisBase.ScaleType.POLAR_ORDINAL && mXAxis.getScaleType() != AxisBase.ScaleType.POLAR_LINEAR) {
                getXTransformer().prepareMatrixOffset(innerRadius);
            }

        } else if(isPlotTransformerChart()){
            plotTransformerX.prepareMatrixOffset(contentOffsetLeft);
            plotTransformerY.prepareMatrixOffset(contentOffsetTop);
        } else {
            for (YAxis axis : yAxisList) {
                axis.getTransformer().prepareMatrixOffset(contentOffsetTop);
            }
            getXTransformer().prepareMatrixOffset(contentOffsetLeft);
        }
    }

    public List<YAxis> getYAxisList() {
        return yAxisList;
    }

    /**
     * Only axes whose side is clipping get a gutter hit test. The first axis in list order whose
     * gutter contains the point wins, and null means no hit or no axes.
     */
    public YAxis getYAxisAtPoint(float x, float y) {
        List<YAxis> yAxes = yAxisList;
        if (yAxes == null) {
            return null;
        }
        for (YAxis axis : yAxes) {
            if (axis == null || !isYAxisViewportClippingActive(axis.getAxisDependency())) {
                continue;
            }
            RectF gutter = axisGutterRect(axis);
            if (gutter != null && gutter.contains(x, y)) {
                return axis;
            }
        }
        return null;
    }

    /**
     * Static, so each chart builds its own pair through the field initializer.
     */
    private static EnumMap buildYAxisSidePorts() {
        EnumMap map = new EnumMap(YAxis.AxisDependency.class);
        map.put(YAxis.AxisDependency.LEFT, new AxisViewPortSize());
        map.put(YAxis.AxisDependency.RIGHT, new AxisViewPortSize());
        return map;
    }

    /**
     * Not a plain getter: it recomputes the natural size from the current axes, clamps the scroll
     * offset to it, and shifts the axis objects by any change the clamp made. Every clipping, cap
     * and scroll query goes through it.
     */
    public AxisViewPortSize getYAxisSideViewPortSize(YAxis.AxisDependency dependency) {
        AxisViewPortSize size = (AxisViewPortSize) yAxisSidePorts.get(dependency);
        if (size != null) {
            float previousScroll = size.getScrollOffset();
            size.setNaturalSize(computeYAxisSideNaturalSize(dependency));
            size.clampScroll();
            syncYAxisAxisObjectsForDependency(dependency, previousScroll, size.getScrollOffset());
        }
        return size;
    }

    public float getYAxisSideNaturalSize(YAxis.AxisDependency dependency) {
        return computeYAxisSideNaturalSize(dependency);
    }

    /**
     * Sum of the natural sizes recorded in calculateOffsets for enabled, visible axes on that
     * side; 0 with no axes.
     */
    private float computeYAxisSideNaturalSize(YAxis.AxisDependency dependency) {
        List<YAxis> yAxes = yAxisList;
        if (yAxes == null) {
            return 0f;
        }
        float totalSize = 0f;
        for (YAxis axis : yAxes) {
            if (axis != null && axis.getAxisDependency() == dependency && axis.isEnabled() && axis.isVisible()) {
                totalSize += axis.getNaturalRequiredSize();
            }
        }
        return totalSize;
    }

    /**
     * NaN only if the side has no entry, which buildYAxisSidePorts rules out for LEFT and RIGHT.
     */
    public float getYAxisViewportCap(YAxis.AxisDependency dependency) {
        AxisViewPortSize size = (AxisViewPortSize) yAxisSidePorts.get(dependency);
        if (size != null) {
            return size.getCap();
        }
        return Float.NaN;
    }

    public boolean isYAxisViewportClippingActive(YAxis.AxisDependency dependency) {
        return getYAxisSideViewPortSize(dependency).isClippingActive();
    }

    public float getYAxisAppliedScrollOffset(YAxis.AxisDependency dependency) {
        return getYAxisSideViewPortSize(dependency).getScrollOffset();
    }

    /**
     * Returns the AxisViewPortSize result and moves the axis objects only when it reports a
     * change, by the actual offset change rather than the requested delta.
     */
    public boolean applyYAxisScrollDelta(YAxis.AxisDependency dependency, float deltaPx) {
        AxisViewPortSize size = getYAxisSideViewPortSize(dependency);
        float previousOffset = size.getScrollOffset();
        boolean appliedPartialScroll = size.applyScrollDelta(deltaPx);
        if (!appliedPartialScroll) {
            return false;
        }
        syncYAxisAxisObjectsForDependency(dependency, previousOffset, size.getScrollOffset());
        return true;
    }

    private void resetYAxisScrollOffsets() {
        resetYAxisScrollOffsetForDependency(YAxis.AxisDependency.LEFT);
        resetYAxisScrollOffsetForDependency(YAxis.AxisDependency.RIGHT);
    }

    /**
     * Clears the snap override and returns the scroll to zero, moving the axis objects back by the
     * old offset. A zero offset needs no move.
     */
    private void resetYAxisScrollOffsetForDependency(YAxis.AxisDependency dependency) {
        AxisViewPortSize size = (AxisViewPortSize) yAxisSidePorts.get(dependency);
        if (size == null) {
            return;
        }
        float previousOffset = size.getScrollOffset();
        size.setSnapMaxScrollOverride(Float.NaN);
        if (previousOffset != 0f) {
            size.setScrollOffset(0f);
            syncYAxisAxisObjectsForDependency(dependency, previousOffset, 0f);
        }
    }

    private void syncYAxisAxisObjectsForDependency(YAxis.AxisDependency dependency, float previousOffset, float nextOffset) {
        // No change means no move. Axis objects scroll only when enabled, visible and on this
        // side.
        float delta = nextOffset - previousOffset;
        if (delta == 0f) {
            return;
        }
        // Right-side axes scroll in the opposite direction
        if (dependency != YAxis.AxisDependency.LEFT) {
            // A scroll of +20 px moves left axes by +20 and right axes by -20.
            delta = -delta;
        }
        // Vertical scroll indicators are supported only in the unrotated layout.
        boolean supportsVerticalScrollIndicator = !isRotated();
        if (axisObjectGroup == null || axisObjectGroup.getAxesList() == null) {
            return;
        }
        for (AxisObject axisObject : (List<AxisObject>) axisObjectGroup.getAxesList()) {
            Object axisData = axisObject.getData();
            if (!(axisData instanceof YAxis)) {
                continue;
            }
            YAxis yAxis = (YAxis) axisData;
            if (yAxis.getAxisDependency() == dependency && yAxis.isEnabled() && yAxis.isVisible()) {
                axisObject.applyScrollDelta(delta, supportsVerticalScrollIndicator);
            }
        }
    }

    /**
     * Screen rect of an axis's label band, for hit testing. With clipping, the band is the full
     * cap beside the content, extended by half the tallest tick label so edge labels still hit.
     * Without clipping it is the axis's own label band, shifted by its stacking offset.
     */
    public RectF axisGutterRect(YAxis axis) {
        RectF gutter = new RectF();
        YAxis.AxisDependency dependency = axis.getAxisDependency();
        if (!isRotated()) {
            if (isYAxisViewportClippingActive(dependency)) {
                float margin = getYAxisViewportCap(dependency);
                float tickPad = axis.getCurrentTickMaxHeight() * 0.5f;
                gutter.top = mViewPortHandler.contentTop() - tickPad;
                gutter.bottom = mViewPortHandler.contentBottom() + tickPad;
                if (dependency == YAxis.AxisDependency.LEFT) {
                    gutter.right = mViewPortHandler.contentLeft();
                    gutter.left = gutter.right - margin;
                } else {
                    gutter.left = mViewPortHandler.contentRight();
                    gutter.right = gutter.left + margin;
                }
            } else {
                gutter.top = mViewPortHandler.contentTop();
                gutter.bottom = mViewPortHandler.contentBottom();
                float margin = axis.getRequiredLabelWidthOffset() + axis.getDescriptionOffset()
                        + (axis.getLabelOffset().left + axis.getLabelOffset().right);
                if (dependency == YAxis.AxisDependency.LEFT) {
                    // Left, content left 100, axisOffset -40, margin 35: right edge 60, left edge
                    // 25.
                    gutter.right = mViewPortHandler.contentLeft() + axis.axisOffset;
                    gutter.left = gutter.right - margin;
                } else {
                    gutter.left = mViewPortHandler.contentRight() + axis.axisOffset;
                    gutter.right = gutter.left + margin;
                }
            }
        } else {
            // Rotated: the left side becomes a band above the content, the right side a band
            // below.
            if (isYAxisViewportClippingActive(dependency)) {
                float margin = getYAxisViewportCap(dependency);
                float tickPad = axis.getCurrentTickMaxWidth() * 0.5f;
                gutter.left = mViewPortHandler.contentLeft() - tickPad;
                gutter.right = mViewPortHandler.contentRight() + tickPad;
                if (dependency == YAxis.AxisDependency.LEFT) {
                    gutter.bottom = mViewPortHandler.contentTop();
                    gutter.top = gutter.bottom - margin;
                } else {
                    gutter.top = mViewPortHandler.contentBottom();
                    gutter.bottom = gutter.top + margin;
                }
            } else {
                gutter.left = mViewPortHandler.contentLeft();
                gutter.right = mViewPortHandler.contentRight();
                float margin = axis.getRequiredLabelHeightOffset() + axis.getDescriptionOffset()
                        + (axis.getLabelOffset().top + axis.getLabelOffset().bottom);
                if (dependency == YAxis.AxisDependency.LEFT) {
                    gutter.bottom = mViewPortHandler.contentTop() + axis.axisOffset;
                    gutter.top = gutter.bottom - margin;
                } else {
                    gutter.top = mViewPortHandler.contentBottom() + axis.axisOffset;
                    gutter.bottom = gutter.top + margin;
                }
            }
        }
        return gutter;
    }

    /**
     * Each axis gets its own Transformer over the shared Y touch matrix, so a y zoom or scroll
     * moves all axes together while each keeps its own value range.
     */
    public YAxis createYAxis(YAxis.AxisDependency dependency) {
        Transformer yTransformer = new Transformer(mViewPortHandler.getYTouchMatrix());
        YAxis newAxis = new YAxis(this, mViewPortHandler, yTransformer, dependency);
        yAxisList.add(newAxis);
        return newAxis;
    }

    /**
     * Same as the one-argument version with LEFT.
     */
    public YAxis createYAxis() {
        Transformer yTransformer = new Transformer(mViewPortHandler.getYTouchMatrix());
        YAxis newAxis = new YAxis(this, mViewPortHandler, yTransformer, YAxis.AxisDependency.LEFT);
        yAxisList.add(newAxis);
        return newAxis;
    }

    /**
     * False for any type with no options in this chart. Each stackable type reads isStack from its
     * own option class.
     */
    public boolean isStack(ChartType chartType) {
        if (!this.getPlotOptions().containsKey(chartType)) {
            return false;
        }
        switch (chartType) {
            case BAR:
                return ((BarPlotOptions) this.getPlotOptions().get(ChartType.BAR)).isStack;
            case LINE:
            case AREA:
                return ((LinePlotOption) this.getPlotOptions().get(chartType)).isStack;
            case MARIMEKKO:
                return ((MariMekkoPlotOption) this.getPlotOptions().get(ChartType.MARIMEKKO)).isStack;
            case RADAR:
                return ((RadarPlotOptions) this.getPlotOptions().get(ChartType.RADAR)).isStack;
            case WATERFALL:
                return ((WaterFallPlotOptions) this.getPlotOptions().get(ChartType.WATERFALL)).isStack;
            default:
                return false;
        }
    }

    /**
     * Only BAR and MARIMEKKO can be percent-stacked, and both option objects are cast to
     * BarPlotOptions.
     */
    public boolean isPercentStack(ChartType chartType) {
        if (!this.getPlotOptions().containsKey(chartType)) {
            return false;
        } else if (chartType == ChartType.BAR || chartType == ChartType.MARIMEKKO) {
            return ((BarPlotOptions) getPlotOptions().get(chartType)).isPercentStack;
        } else {
            return false;
        }
    }

    /**
     * True when any type present is stacked.
     */
    public boolean isChartStack() {
        for (ChartType chartType : this.getPlotOptions().keySet()) {
            if (isStack(chartType)) {
                return true;
            }
        }
        return false;
    }

    public Transformer getXTransformer() {
        return mXAxis.getTransformer();
    }

    /**
     * Null when no axis has the index, so callers must have a valid index.
     */
    public Transformer getYTransformer(int yAxisIndex) {
        for (YAxis yAxis : yAxisList) {
            if (yAxis.getAxisIndex() == yAxisIndex) {
                return yAxis.getTransformer();
            }
        }
        return null;
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    public void setMinOffset(float mMinOffset) {
        this.mMinOffset = mMinOffset;
    }

    /**
     * Draws in layers: grid lines, plots and highlights inside the content clip for XY charts,
     * then axes and scroll indicators unclipped, then the border. Nothing is drawn with empty
     * data, or when a secondary bitmap is wanted but onSizeChanged has not yet made one.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.mData == null || isCustomDataEmpty || this.mData.isEmpty())
            return;

        if (isDrawUsingSecondaryBitmap() && (secondaryBitmap == null)) {
            return;
        }


        Canvas currentCanvas = canvas;
        if (isDrawUsingSecondaryBitmap()) {
            // The off-screen bitmap is cleared to transparent on every frame, so the previous
            // frame leaves no trace.
            secondaryBitmap.eraseColor(Color.TRANSPARENT);
            secondaryCanvas.setBitmap(secondaryBitmap);
            currentCanvas = secondaryCanvas;
        }


        int beforeSaveCount = currentCanvas.save();

        boolean isXYChart = isXYChart();

        // Only XY charts clip; polar and funnel plots may draw outside the content rect.
        if (isXYChart) {
            currentCanvas.clipRect(mViewPortHandler.getContentRect());
        }

        // The background goes onto the view canvas under the content rect, not onto the off-screen
        // canvas.
        if (backGroundEnabled) {
            getViewPortHandler().getContentRect().round(backgroundBoundRect);
            backGround.setBounds(backgroundBoundRect);
            backGround.draw(canvas);
        }

        if (axisObjectGroup != null) {
            chartPaint.reset();
            axisObjectGroup.drawGridLines(currentCanvas, chartPaint);
        }

        chartPaint.reset();

        // The pre-render callback draws after the grid and before the plots, inside the clip.
        if (preRenderCallBack != null){
            preRenderCallBack.onPreDraw(this, currentCanvas, chartPaint);
        }

        // Pie plots are drawn without the content clip, which is restored afterwards
        if (drawOrder != null && drawOrder.size() != 0) {
            // Pie drawing needs the clip lifted, so the canvas is restored before it and saved and
            // clipped again after it; later plots in the order are still clipped.
            for (ChartType chartType : drawOrder) {
                chartPaint.reset();
                if (chartType == ZChart.ChartType.PIE) {
                    currentCanvas.restoreToCount(beforeSaveCount);
                    plotObjects.get(chartType).draw(currentCanvas, chartPaint);
                    beforeSaveCount = currentCanvas.save();
                    currentCanvas.clipRect(mViewPortHandler.getContentRect());
                } else {
                    plotObjects.get(chartType).draw(currentCanvas, chartPaint);
                }
            }
        } else {
            for (ZChart.ChartType chartType : plotObjects.keySet()) {
                chartPaint.reset();
                if (chartType == ZChart.ChartType.PIE) {
                    currentCanvas.restoreToCount(beforeSaveCount);
                    plotObjects.get(chartType).draw(currentCanvas, chartPaint);
                    beforeSaveCount = currentCanvas.save();
                    currentCanvas.clipRect(mViewPortHandler.getContentRect());
                } else {
                    plotObjects.get(chartType).draw(currentCanvas, chartPaint);
                }
            }
        }

        chartPaint.reset();

        if (preRenderCallBack != null){
            preRenderCallBack.onPostDraw(this, currentCanvas, chartPaint);
        }

        chartPaint.reset();

        // Highlight shapes draw over the plots, still inside the clip.
        if (highlightShapes != null) {
            for (IShape shape : (AbstractCollection<IShape>) highlightShapes) {
                chartPaint.reset();
                shape.draw(currentCanvas, chartPaint);
            }
        }

        // Restoring to the saved count lifts the clip before axes, so their labels show in the
        // margins.
        currentCanvas.restoreToCount(beforeSaveCount);


        if (axisObjectGroup != null) {
            chartPaint.reset();
            axisObjectGroup.draw(currentCanvas, chartPaint);
        }

        if (axisScrollIndicatorShapes != null && !axisScrollIndicatorShapes.isEmpty()) {
            for (IShape shape : (LinkedList<IShape>) axisScrollIndicatorShapes) {
                chartPaint.reset();
                shape.draw(currentCanvas, chartPaint);
            }
        }

        // The finished off-screen image is copied at 0,0; the border below then goes directly on
        // the view canvas.
        if (isDrawUsingSecondaryBitmap()) {
            canvas.drawBitmap(secondaryBitmap, 0, 0, null);
        }

        if (borderEnabled) {
            chartPaint.reset();
            chartPaint.setColor(borderColor);
            chartPaint.setStrokeWidth(borderWidth);
            chartPaint.setPathEffect(borderDashPathEffect);
            chartPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(this.getViewPortHandler().getContentRect(), chartPaint);
        }

    }

    /**
     * With no data, an empty custom flag or touch disabled, the event is refused. Once the chart
     * listener has consumed a down event, the whole gesture stays with it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (mTouchListenerBase == null || mData == null || isCustomDataEmpty || mData.isEmpty()) {
            return false;
        }

        if (!mTouchEnabled) {
            return false;
        }

        if (mTouchListenerBase.isDownActionConsumed()) {
            return mTouchListenerBase.onTouch(this, event);
        }

        // Touches outside the plot go to the axis listener first
        if (isTouchPointInsidePlot(event.getX(), event.getY())) {
            // Touches outside the plot go to the axis listener first, and fall back to the chart
            // listener when it declines.
            return mTouchListenerBase.onTouch(this, event);
        } else if (axisTouchListener.onTouch(this, event)) {
            return true;
        } else {
            return mTouchListenerBase.onTouch(this, event);
        }
    }

    /**
     * XY and funnel charts test the content rect. Polar charts test distance to the center against
     * half the smaller side, with a point exactly on the circle counting as inside.
     */
    private boolean isTouchPointInsidePlot(float x, float y) {
        if (isXYChart() || plotObjects.containsKey(ChartType.FUNNEL)) {
            return getContentRect().contains(x, y);
        } else {
            float touchDistance = PieHelper.distanceToCenter(this, x, y);
            RectF contentRect = getViewPortHandler().getContentRect();
            float radius = Math.min(contentRect.width() / 2f, contentRect.height() / 2f);
            return !(touchDistance > radius);
        }
    }

    /**
     * Applies a pinch scale around the converted touch point, then recomputes ranges, offsets,
     * adjusters and shapes. Direction 0 scales both axes; 1 scales x only and 2 y only. Rotation
     * swaps 1 and 2 so the gesture follows the screen. A scale below 1 zooms out and is checked
     * against the zoom-out limit, otherwise against the zoom-in limit.
     */
    public void performZoom(MotionEvent e, PinchEventRecognizer pinchEventDetector, MPPointF touchPoint, int direction) {
        MPPointF c = CommonHelper.getTrans(this, touchPoint.x, touchPoint.y);
        ViewPortHandler vph = getViewPortHandler();
        if (this.isRotated()) {
            if (direction == 1)
                direction = 2;
            else direction = 1;
        }
        boolean canZoomX = false, canZoomY = false;
        if (direction == 0) {
            canZoomX = pinchEventDetector.scale < 1 ? vph.canZoomOutMoreX() : vph.canZoomInMoreX();
            canZoomY = pinchEventDetector.scale < 1 ? vph.canZoomOutMoreY() : vph.canZoomInMoreY();
            // An axis with scaling disabled gets factor 1, so it keeps its zoom.
            float scaleX = (isScaleXEnabled() ? pinchEventDetector.scale : 1f);
            float scaleY = (isScaleYEnabled() ? pinchEventDetector.scale : 1f);
            if (canZoomX) {
                mMatrix.set(getViewPortHandler().getXTouchMatrix());
                mMatrix.postScale(scaleX, 1f, c.x, c.y);
                getViewPortHandler().refreshX(mMatrix, this, false);
            }
            if (canZoomY) {
                mMatrix.set(getViewPortHandler().getYTouchMatrix());
                // The Y touch matrix is scaled on its first component, as scrollPlot also
                // translates it in x, so the pivot passes c.y first.
                mMatrix.postScale(scaleY, 1f, c.y, c.x);
                getViewPortHandler().refreshY(mMatrix, this, false);
            }
        } else if (direction == 1 && isScaleXEnabled()) {
            canZoomX = pinchEventDetector.scale < 1 ? vph.canZoomOutMoreX() : vph.canZoomInMoreX();
            if (canZoomX) {
                mMatrix.set(getViewPortHandler().getXTouchMatrix());
                mMatrix.postScale(pinchEventDetector.scale, 1f, c.x, c.y);
                getViewPortHandler().refreshX(mMatrix, this, false);
            }
        } else if (direction == 2 && isScaleYEnabled()) {
            canZoomY = pinchEventDetector.scale < 1 ? vph.canZoomOutMoreY() : vph.canZoomInMoreY();

            if (canZoomY) {
                mMatrix.set(getViewPortHandler().getYTouchMatrix());
                mMatrix.postScale(pinchEventDetector.scale, 1f, c.x, c.y);
                getViewPortHandler().refreshY(mMatrix, this, false);
            }
        }

        // Pads are cleared so ranges are rebuilt from data, and plotPrepared(false) then restores
        // them without resetting the zoom.
        mXAxis.setMinPadVal(0);
        mXAxis.setMaxPadVal(0);
        for (YAxis yAxis : yAxisList) {
            yAxis.setMinPadVal(0);
            yAxis.setMaxPadVal(0);
        }

        calcMinMaxInAxis(false, false);
        calculateOffsets();
        this.plotPrepared(false);
        // Remap screen pixels only once the scale has changed noticeably
        if (Math.abs(previousFixedXScale - this.getViewPortHandler().getScaleX()) >= .02f
                || Math.abs(previousFixedYScale - this.getViewPortHandler().getScaleY()) >= .02f) {
            // A move from scale 1.00 to 1.015 keeps the old mapping; 1.03 rebuilds it and becomes
            // the new reference.
            previousFixedXScale = this.getViewPortHandler().getScaleX();
            previousFixedYScale = this.getViewPortHandler().getScaleY();
            this.setupScreenPxMapping();
        }
        plotAffected();
        invalidate();

        MPPointF.recycleInstance(c);
    }


    /**
     * ##### ##### ##### SCALING ##### ##### ##### ##### ######
     */

    /**
     * Set this to true to enable zooming in the chart.
     *
     * @param enabled
     */
    public void setScaleEnabled(boolean enabled) {
        this.mScaleXEnabled = enabled;
        this.mScaleYEnabled = enabled;
    }

    /**
     * Set this to true to enable zooming in the chart along the x-axis.
     *
     * @param enabled
     */
    public void setScaleXEnabled(boolean enabled) {
        this.mScaleXEnabled = enabled;
    }

    /**
     * Set this to true to enable zooming in the chart along the y-axis.
     *
     * @param enabled
     */
    public void setScaleYEnabled(boolean enabled) {
        this.mScaleYEnabled = enabled;
    }

    /**
     * Returns true if zooming along the x-axis is enabled, false if not.
     *
     * @return
     */
    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    /**
     * Returns true if zooming along the y-axis is enabled, false if not.
     *
     * @return
     */
    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    /**
     * Gesture refresh: shapes are rebuilt with canAutoAdjust false, so layout wrappers keep their
     * layout.
     */
    public void plotAffected() {
        prepareShapes(false);
    }

    /**
     * The index must name an existing axis, since getYAxis returns null otherwise.
     */
    public boolean isInverted(int yAxisIndex) {
        YAxis yAxis = getYAxis(yAxisIndex);
        return yAxis.isInverted();
    }

    /**
     * Linear search; null for an empty list or an unknown index.
     */
    public YAxis getYAxis(int yAxisIndex) {
        List<YAxis> yAxisList = getYAxisList();
        if (yAxisList == null || yAxisList.isEmpty()) {
            return null;
        }
        for (YAxis yAxis : yAxisList) {
            if (yAxis.getAxisIndex() == yAxisIndex) {
                return yAxis;
            }
        }
        return null;
    }

    /**
     * A data set's shape wins; the entry's shape is the fallback.
     */
    @Override
    protected IShape getShapeForHighlight(Highlight highlight) {
        IShape shape = getShapeForObject(mData.getDataSetByIndex(highlight.getDataSetIndex()));
        if (shape == null) {
            return getShapeForObject(getHighlighter().getEntryForHighlight(highlight));
        } else {
            return shape;
        }
    }

    /**
     * Removes an entry from the chart, animating the removal where the chart type supports it.
     *
     * @param entry  {@link Entry} that needs to be removed.
     * @param animDuration Duration of the animation in milliseconds.
     */
    public void removeEntry(Entry entry, final long animDuration) {
        // The owning set is looked up among top-level entries first, then nested child entries. An
        // entry found in neither just re-enables touch.
        DataSet dataSet = getData().getDataSetForEntry(entry);
        if(dataSet == null) {
            dataSet = getData().getDataSetForChildEntry(entry);
            if(dataSet == null) {
                setTouchEnabled(true);
                return;
            }
        }

        List<Entry> entryList = new ArrayList<Entry>();
        entryList.add(entry);

        // Layout charts go through removeEntries; axis charts, RADAR, MARIMEKKO and SANKEY through
        // CommonHelper. The rest, such as FUNNEL, HEAT_MAP, DIAL, GEO_HEATMAP and WATERFALL, are
        // handled here.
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
                // The fling stops, the entry is hidden, and a one-element list goes to the front
                // of deletedList, newest first, so addEntry can remove an equal list later.
                stopScroll();
                entry.isVisible = false;

                List<Entry> deletedEntryList = new ArrayList<>();
                deletedEntryList.add(entry);
                deletedList.add(0,  deletedEntryList);

                updateLastSelectedEntry(null);

                switch (dataSet.chartType) {
                    case FUNNEL:
                        List<IShape> funnelObjects = FunnelHelper.getFunnelSeries(this).getShapeList();
                        // The funnel shape is taken before the rebuild so its old geometry can
                        // animate into the filtered layout.
                        IShape shape = getPlotObjects().get(ChartType.FUNNEL).getShapeForObject(entry);
                        funnelObjects.remove(shape);

                        notifyDataSetChanged(false);

                        List<IShape> filteredShapes = FunnelHelper.getFunnelSeries(this).getShapeList();

                        // Animates from the old list, with the removed shape taken out, to the
                        // rebuilt list.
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
     * Groups entries by chart type and animates the removal for pie, funnel, bubble pie, word
     * cloud, packed bubble or sankey. Other types, including sunburst, all go to CommonHelper.
     * Entries with no owning set are dropped.
     */
    public void removeEntries(final List<Entry> entries, final long animDuration) {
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
            CommonHelper.removeEntries(this, entries, animDuration);
            return;
        }

        // Touch stays disabled until the animation path re-enables it; the word cloud path does so
        // in its last listener.
        stopScroll();
        setTouchEnabled(false);

        // One list holding all entries is pushed to the front of deletedList, which addEntries can
        // later remove as a whole.
        List<Entry> deletedEntryList = new ArrayList<>();
        deletedEntryList.addAll(entries);
        deletedList.add(0, deletedEntryList);
        updateLastSelectedEntry(null);

        // entries spanning several chart types are hidden without animation
        if(tempEntriesForType.size() > 1) {
            // Entries of more than one type are hidden in one rebuild without animation, and the
            // listener is told right away.
            for(Entry e : entries) {
                e.isVisible = false;
            }
            setTouchEnabled(true);
            notifyDataSetChanged(false);
            if(getChartActionListener() != null) {
                getChartActionListener().onEntryDeleted(this, entries, null, false);
            }
            invalidate();
            return;
        }

        // One type remains here, so the loop runs once.
        for(ChartType type : tempEntriesForType.keySet()) {
            switch (type) {
                case PIE:
                    PieHelper.removeEntries(this, entries, animDuration);
                    break;
                case WORD_CLOUD:
                    // Word cloud removal in two halves. The words fade out over half the duration.
                    // At the end they are hidden, the old shapes saved, and a callback registered
                    // for when the wrapper has laid out again. The callback moves the old shapes
                    // to their new places over the other half, then re-enables touch and notifies.
                    AnimatorSet animSet = new AnimatorSet();
                    List<Animator> animators = new ArrayList<>(WordCloudHelper.getWordCloudRemovalAnimatorListForEntries(this, tempEntriesForType.get(type)));
                    animSet.playTogether(animators);

                    // An empty animator list gets an invalidate animator, so the set still runs
                    // and its end listener fires.
                    if(animators.isEmpty()) {
                        animSet.play(CommonHelper.getInvalidateAnimator(this));
                    }
                    animSet.setDuration(animDuration / 2);
                    animSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            WordCloudHelper.removeOrDisableWordShapesForEntries(getChartInstance(), entries, true);
                            for(Entry e : entries) {
                                e.isVisible = false;
                            }

                            final List<IShape> oldShapes = new ArrayList<>();
                            WordCloudPlotObject wordCloudPlotObject = (WordCloudPlotObject) getPlotObjects().get(ChartType.WORD_CLOUD);
                            if (wordCloudPlotObject != null) {
                                oldShapes.addAll(wordCloudPlotObject.getWordCloudSeries().getShapeList());
                            }
                            // The callback must be in place before notifyDataSetChanged, which
                            // leads the wrapper to lay out and then run it.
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
        // Axis-based types and SANKEY go to CommonHelper. Other types act only while touch is
        // enabled, so a removal already running blocks a new one. They record the set in
        // deletedList first.
        switch (dataSet.chartType) {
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
                            // Word cloud, bubble pie, waterfall and packed bubble continue through
                            // removeDataSets.
                            removeDataSets(removeDataSetList, animDuration);
                            break;
                        case RADAR:
                            // Radar hides the set at once and lets RadarHelper animate, with touch
                            // off meanwhile.
                            stopScroll();
                            setTouchEnabled(false);

                            updateLastSelectedDataSet(null);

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
                CommonHelper.removeDataSets(this, (java.util.List) dataSetList, animDuration);
                break;
        }
    }

    /**
     * Removes multiple datasets from the chart, animating the removal where the chart type supports it.
     * @param DataSetList The dataSets need to be removed.
     * @param animDuration Duration of the animation in milliseconds.
     * */
    public void removeDataSets(final List<DataSet> DataSetList, final long animDuration) {
        // Sets of RADAR, WORD_CLOUD, BUBBLE_PIE, PACKED_BUBBLE or SUNBURST are animated here; any
        // other mix goes to CommonHelper. Nothing happens while touch is disabled.
        final Set<ChartType> chartTypeSet = getChartTypes((java.util.List) DataSetList);

        final boolean hasNoCustomChart = !chartTypeSet.contains(ChartType.RADAR) &&
                !chartTypeSet.contains(ChartType.WORD_CLOUD) &&
                !chartTypeSet.contains(ChartType.BUBBLE_PIE) &&
                !chartTypeSet.contains(ChartType.PACKED_BUBBLE) &&
                !chartTypeSet.contains(ChartType.SUNBURST);

        if(hasNoCustomChart) {
            CommonHelper.removeDataSets(this, (java.util.List) DataSetList, animDuration);
            return;
        }

        if(isTouchEnabled()) {
            stopScroll();
            updateLastSelectedDataSet(null);

            List<DataSet> deletedDataSetList = new ArrayList<>();
            deletedDataSetList.addAll(DataSetList);
            deletedList.add(0, deletedDataSetList);

            // dataSets spanning several chart types are hidden without animation
            if(chartTypeSet.size() > 1) {
                // Sets of several types are hidden in one rebuild without animation, and the
                // listener is told with the data set flag true.
                for(DataSet d : DataSetList) {
                    d.setVisible(false);
                }
                setTouchEnabled(true);
                notifyDataSetChanged(false);
                if(getChartActionListener() != null) {
                    getChartActionListener().onEntryDeleted(this, null, DataSetList, true);
                }
                invalidate();
                return;
            }

            // With a single type, the first set's type picks the helper for all.
            final ChartType chartType = DataSetList.get(0).chartType;
            switch (chartType) {
                case RADAR:
                    RadarHelper.removeDataSets(this, DataSetList, animDuration);
                    break;
                case WORD_CLOUD:
                    setTouchEnabled(false);
                    stopScroll();

                    // Same two-half word cloud flow as removeEntries, working on data sets: fade,
                    // hide, wait for the new layout, move the old shapes, then re-enable touch and
                    // notify.
                    AnimatorSet animSet = new AnimatorSet();
                    List<Animator> animators = new ArrayList<>(WordCloudHelper.getWordCloudRemovalAnimatorListForSets(this, DataSetList));
                    animSet.playTogether(animators);

                    if(animators.isEmpty()) {
                        animSet.play(CommonHelper.getInvalidateAnimator(this));
                    }
                    animSet.setDuration(animDuration / 2);
                    animSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            WordCloudHelper.removeOrDisableWordShapesForDataSet(getChartInstance(), DataSetList, true);
                            for(DataSet d : DataSetList) {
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
        // Reverse of removeEntry: the owning set comes from top-level or child entries, and an
        // unknown entry only re-enables touch.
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
                // List.equals compares elements, so this removes the first recorded one-element
                // list holding this entry.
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
                        // Funnel add builds the layout twice: shown, to take the entry's final
                        // shape, then hidden, to get the current shapes. The entry is then shown
                        // again and animated from the current shapes to its final place.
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
     * Groups entries by type like removeEntries. Custom types act only while touch is enabled, and
     * deletedList.remove drops a recorded list equal to this exact list.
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

        if(isTouchEnabled()) {
            stopScroll();
            setTouchEnabled(false);

            updateLastSelectedEntry(null);

            deletedList.remove(entries);

            // entries spanning several chart types are shown without animation
            if(tempEntriesForType.size() > 1) {
                // Entries of several types are shown in one rebuild without animation.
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
                        // Word cloud add: the entries are shown, the old shapes saved, and a
                        // callback registered. Once the wrapper lays out again, the old words move
                        // to their new places while the added words stay disabled. The added words
                        // then animate in, and touch is re-enabled last.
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
                                animSet.setDuration(animDuration / 2);
                                // Disabling the new words first keeps them out of view until the
                                // second animation brings them in.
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

    /**
     * Axis-based types go to CommonHelper. The rest act only while touch is enabled: RADAR is
     * restored here, and the layout types continue through addDataSets.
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

                CommonHelper.addDataSets(this, (java.util.List) dSets, duration);
                break;
            }

            default: {
                if(isTouchEnabled()) {
                    stopScroll();
                    updateLastSelectedDataSet(null);
                    List<DataSet> dataSets = new ArrayList<>();
                    dataSets.add(dataSet);
                    switch (dataSet.chartType) {
                        case RADAR: {
                            // Removes the recorded one-element list for this set, then shows the
                            // set before RadarHelper animates it in.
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

    /**
     * Mirror of removeDataSets: RADAR, WORD_CLOUD, BUBBLE_PIE, PACKED_BUBBLE and SUNBURST are
     * animated here, and anything else goes to CommonHelper.
     */
    public void addDataSets(final List<DataSet> sets, final long duration) {

        Set<ChartType> chartTypes = getChartTypes((java.util.List) sets);

        if (!(chartTypes.contains(ChartType.RADAR) || chartTypes.contains(ChartType.WORD_CLOUD) || chartTypes.contains(ChartType.BUBBLE_PIE) ||
                chartTypes.contains(ChartType.PACKED_BUBBLE) || chartTypes.contains(ChartType.SUNBURST))) {
            CommonHelper.addDataSets(this, (java.util.List) sets, duration);
        } else if(isTouchEnabled()) {
            stopScroll();
            updateLastSelectedDataSet(null);

            List<DataSet> dataSets = new ArrayList<>();
            dataSets.addAll(sets);
            deletedList.remove(dataSets);

            // Sets of several types are shown in one rebuild without animation, and the listener
            // is told with the data set flag true.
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
                ChartType type = sets.get(0).chartType;
                switch (type) {
                    case RADAR: {
                        RadarHelper.addDataSets(this, sets, duration);
                        break;
                    }
                    case WORD_CLOUD: {
                        // Word cloud add for sets follows the same three stages as addEntries,
                        // with touch re-enabled in the last listener.
                        setTouchEnabled(false);
                        for (DataSet currentSet : sets) {
                            currentSet.setVisible(true);
                        }
                        final List oldShapes = new ArrayList<>();
                        WordCloudPlotObject plotObject = (WordCloudPlotObject) getPlotObjects().get(ChartType.WORD_CLOUD);
                        if (plotObject != null) {
                            oldShapes.addAll(plotObject.getWordCloudSeries().getShapeList());
                        }

                        Runnable shapesPreparedRunnable = new Runnable() {
                            @Override
                            public void run() {
                                AnimatorSet animSet = new AnimatorSet();
                                List<Animator> animatorList = new ArrayList<>(WordCloudHelper.getWordCloudSeriesAlignAnimatorList(getChartInstance(), oldShapes, duration));
                                animSet.playTogether(animatorList);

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
     * Clears current highlights, then rebuilds them per chart type. Null re-highlights the last
     * selected entries, mapping each of their types to a null list that the helpers receive.
     * Owning sets are looked up among child entries first. Types not listed, such as funnel, get
     * no highlight here.
     */
    public void highlightEntries(List<Entry> entries) {
        highlightShapes.clear();
        if (entries == null) {
            tempEntriesForType.clear();
            for (Entry entry : getLastSelectedEntries()) {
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

    /**
     * Null reuses the last selected set, or does nothing without one. The helpers receive null
     * when the set is the last selected one, and the set otherwise. Only bar-family sets are
     * handled.
     */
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

    /**
     * Only radar keeps shapes across an empty refresh, so its series is cleared and regenerated
     * from empty data.
     */
    private void clearOldSeriesForEmptyData()
    {
        for (ChartType type : plotObjects.keySet()) {
            if (type == ChartType.RADAR) {
                RadarPlotObject radarPlotObject = (RadarPlotObject) getPlotObjects().get(ChartType.RADAR);
                radarPlotObject.getRadarSeries().getShapeList().clear();
                RadarPlotShapeGenerator.generatePlotShapes(this);
            }
        }
    }

    /**
     * Builds shapes for every plot type, then the axis objects. With showPlot false, plot shapes
     * are skipped but axes are still built. Packed bubble, geo map and sunburst hand off to their
     * wrappers and return at once, skipping later types, the axes and onShapesPrepared.
     * canAutoAdjust reaches only the wrappers.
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
                            packedBubbleDataWrapper.prepareShapes(canAutoAdjust);
                            return;
                        case WORD_CLOUD:
                            // The invalidate flag is consumed by the first wrapper that reads it,
                            // word cloud or sankey.
                            wordCloudDataWrapper.prepareShapes(canAutoAdjust, invalidateForWordCloud);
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
        // Axis values are computed before the axis groups, which draw from them.
        for (YAxis curAxis : yAxisList) {
            if (curAxis.isEnabled()&&curAxis.isVisible()) {
                curAxis.computeAxisValues();
            }
        }

        if (mXAxis.isEnabled()&&mXAxis.isVisible()) {
            mXAxis.computeAxisValues();
        }
        ArrayList<AxisObject> axesList = new ArrayList<>();

        if (mXAxis.isEnabled()&&mXAxis.isVisible()) {
            // Radar gets a polar x axis; a dial gets a radius x axis paired with the first y axis,
            // so a dial needs at least one y axis. XY charts pick the generator for their
            // orientation.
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
                x1.setBound(new RectF(0, 0, 0, 0));
                axesList.add(x1);
            }
        }

        for (YAxis curAxis : yAxisList) {
            if (curAxis.isEnabled()&&curAxis.isVisible()) {
                // Roles swap for y axes: a dial's y axis is polar and a radar's is radial.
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
        // Replaces the previous axes, so hidden or removed axes drop out.
        axisObjectGroup.setAxesList(axesList);

        if(preRenderCallBack != null){
            preRenderCallBack.onShapesPrepared(this,plotObjects);
        }
    }

    /**
     * Anything not PIE, FUNNEL, DIAL or RADAR counts as XY, including the layout charts.
     */
    public boolean isXYChart() {
        return !(plotObjects.containsKey(ChartType.PIE) || plotObjects.containsKey(ChartType.FUNNEL) || plotObjects.containsKey(ChartType.DIAL) || plotObjects.containsKey(ChartType.RADAR));
    }

    public boolean isPolarChart() {
        return plotObjects.containsKey(ChartType.PIE) || plotObjects.containsKey(ChartType.DIAL) || plotObjects.containsKey(ChartType.RADAR);
    }

    /**
     * Returns a pooled MPPointD that the caller should recycle.
     */
    public MPPointD getValuesByTouchPoint(float x, float y, int index) {
        MPPointD result = MPPointD.getInstance(0, 0);
        getValuesByTouchPoint(x, y, index, result);
        return result;
    }

    /**
     * Polar transformers turn the touch point into an angle around the chart center before the
     * pixel-to-value lookup.
     */
    public void getValuesByTouchPoint(float x, float y, int index, MPPointD outputPoint) {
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
     * 0 for an unknown axis index.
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
     * Posted to the view's queue once the viewport has dimensions; before that it waits in mJobs.
     */
    public void addViewportJob(Runnable r) {
        if (mViewPortHandler.hasChartDimens()) {
            post(r);
        } else {
            mJobs.add(r);
        }
    }

    /**
     * Animates the viewport to a value. bounds is the value at the content's top-left corner,
     * where the animation starts. Half the visible y span is added to the target: range 100 at y
     * scale 2 shows 50 units, so yValue + 25 is used.
     */
    public void moveViewToAnimated(double xValue, double yValue, int axisIndex, Animator.AnimatorListener animatorListener, long duration) {

        MPPointD bounds = getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), axisIndex);
        float yRangeOffset = (float) ((getAxisRange(axisIndex)) / mViewPortHandler.getScaleY());
        addViewportJob(AnimatedMoveViewJob.getInstance(mViewPortHandler, (float) xValue, (float) yValue + yRangeOffset / 2,
                getXTransformer(), getYTransformer(axisIndex), this, (float) bounds.x, (float) bounds.y, animatorListener, duration));
        // The job received plain floats, so the pooled point can be recycled at once.
        MPPointD.recycleInstance(bounds);
    }


    /**
     * enables/disables both vertical and horizontal dragging in the chart.
     *
     * @param enabled
     */
    public void setDragEnabled(boolean enabled) {
        this.mDragXEnabled = enabled;
        this.mDragYEnabled = enabled;
    }

    /**
     * enables/disables horizontal dragging in the chart.
     *
     * @param enabled
     */
    public void setDragXEnabled(boolean enabled) {
        this.mDragXEnabled = enabled;
    }

    /**
     * Returns true if horizontal dragging is enabled for the chart, false if not.
     *
     * @return
     */
    public boolean isDragXEnabled() {
        return this.mDragXEnabled;
    }

    /**
     * enables/disables vertical dragging in the chart.
     *
     * @param enabled
     */
    public void setDragYEnabled(boolean enabled) {
        this.mDragYEnabled = enabled;
    }

    /**
     * Returns true if vertical dragging is enabled for the chart, false if not.
     *
     * @return
     */
    public boolean isDragYEnabled() {
        return this.mDragYEnabled;
    }

    @Override
    public void computeScroll() {
        // Android calls this while drawing; each call advances a running fling by one frame.
        startScroll();
    }

    public void scrollPlot(MotionEvent event, ScrollEventRecognizer scrollEventRecognizer) {

        // Ending a scroll gesture starts the fling instead of moving the plot.
        if (scrollEventRecognizer.state == GestureState.END) {
            isScrollEndCalled = true;
            sendOnScrollEndActionListener = true;
            scrollByVelocity(event, scrollEventRecognizer);
            return;
        }
        float dx, dy;
        // Rotation swaps the gesture distances so a drag follows the plot's axes.
        if (isRotated()) {
            dx = scrollEventRecognizer.distanceY;
            dy = scrollEventRecognizer.distanceX;
        } else {
            dx = scrollEventRecognizer.distanceX;
            dy = scrollEventRecognizer.distanceY;
        }
        mMatrix.set(getViewPortHandler().getXTouchMatrix());
        mMatrix.postTranslate(dx, 0);
        getViewPortHandler().refreshX(mMatrix, this, false);

        mMatrix.set(getViewPortHandler().getYTouchMatrix());
        // The Y touch matrix is translated on its first component, as in performZoom.
        mMatrix.postTranslate(dy, 0);
        getViewPortHandler().refreshY(mMatrix, this, false);

        // Only translation changes during a scroll, so the label mapper's scale is left alone.
        ScreenPxMapper.updateTranslationValue(isRotated(), mViewPortHandler.getTransX(), mViewPortHandler.getTransY());
    }

    private void scrollByVelocity(MotionEvent event, ScrollEventRecognizer scrollEventRecognizer) {
        velocityX = scrollEventRecognizer.velocityX;
        velocityY = scrollEventRecognizer.velocityY;

        cPointX = event.getX();
        cPointY = event.getY();
        touchStartX = cPointX;
        touchStartY = cPointY;
        decelerationLastTime = AnimationUtils.currentAnimationTimeMillis();

        Utils.postInvalidateOnAnimation(this);
    }

    /**
     * One fling frame. Velocity decays by the friction factor per frame and moves the plot by
     * velocity × seconds. At 1000 px/s, factor 0.9 and 16 ms, velocity becomes 900 and the step
     * 14.4 px. Below 0.01 px/s the fling stops, offsets are recomputed, and the next frame reports
     * the scroll end.
     */
    private void startScroll() {

        if (velocityX == 0 && velocityY == 0) {
            if (isScrollEndCalled) {
                isScrollEndCalled = false;
                if (chartActionListener != null && sendOnScrollEndActionListener) {
                    chartActionListener.onScrollEnd(this);
                }
            }
            return;
        }


        long currentTime = AnimationUtils.currentAnimationTimeMillis();

        velocityX *= getDragDecelerationFrictionCoef();
        velocityY *= getDragDecelerationFrictionCoef();

        float timeInterval = currentTime - decelerationLastTime;

        float xDistance = velocityX * (timeInterval / 1000);
        cPointX += xDistance;
        float yDistance = velocityY * (timeInterval / 1000);
        cPointY += yDistance;

        MotionEvent event = MotionEvent.obtain(currentTime, currentTime, MotionEvent.ACTION_MOVE, cPointX, cPointY, 0);

        float dx = 0, dy = 0;
        // A disabled drag direction adds no movement, though the fling point still advances.
        if (isDragXEnabled()) {
            dx = cPointX - touchStartX;
        }
        if (isDragYEnabled()) {
            dy = cPointY - touchStartY;
        }
        touchStartX = cPointX;
        touchStartY = cPointY;
        ScrollEventRecognizer scrollEventRecognizer = new ScrollEventRecognizer();
        scrollEventRecognizer.distanceX = dx;
        scrollEventRecognizer.distanceY = dy;
        // BEGIN state keeps scrollPlot from treating this synthetic step as a gesture end and
        // starting a new fling.
        scrollEventRecognizer.state = GestureState.BEGIN;
        scrollPlot(event, scrollEventRecognizer);
        // Synthetic MotionEvents from obtain are pooled, so each is recycled right after use.
        event.recycle();
        decelerationLastTime = currentTime;

        if (Math.abs(velocityX) >= 0.01 || Math.abs(velocityY) >= 0.01) {
            plotAffected();

            Utils.postInvalidateOnAnimation(this);

        } else {
            calculateOffsets();
            postInvalidate();
            velocityY = 0.0f;
            velocityX = 0.0f;
        }
    }

    /**
     * The fling ends at the next frame, and onScrollEnd still fires if a scroll ended it.
     */
    public void stopScroll() {
        velocityX = 0;
        velocityY = 0;
    }

    /**
     * As stopScroll, but the fling being cut does not report onScrollEnd.
     */
    public void stopScrollToPerformNextScroll() {
        sendOnScrollEndActionListener = false;
        velocityX = 0;
        velocityY = 0;
    }

    /**
     * Matches by identity of the shape's data object; first match wins. Every old shape must be an
     * AbstractShape.
     */
    public AbstractShape getEquivalentOldShape(List<IShape> oldShapeList, AbstractShape newShape) {
        for (IShape oldShape : oldShapeList) {
            AbstractShape newOldShape = ((AbstractShape) oldShape);
            if (newOldShape.getData() == newShape.getData()) {
                return newOldShape;
            }
        }
        return null;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // transX runs from -(extent × (scaleX - 1)) up to 0: width 500 at scale 3 allows down to
        // -1000, so scrolling right is possible while transX > -1000.
        if (direction > 0) {
            float right = isRotated() ? -(getViewPortHandler().contentHeight() * (getViewPortHandler().getScaleX() - 1)) : -(getViewPortHandler().contentWidth() * (getViewPortHandler().getScaleX() - 1));
            return right < getViewPortHandler().getTransX();
        } else {
            return getViewPortHandler().getTransX() < 0;
        }
    }

    /**
     * Finds the x of the next visible point after currentX across visible sets. The smallest next
     * x at or above currentX wins. If every set wrapped around, the smallest one below is used.
     * Next points at 7 and 3 from currentX 5 give 7. NaN currentX takes the smallest candidate,
     * and no candidate returns Double.MAX_VALUE.
     */
    public double getNextXPlotValue(double currentX) {
        List<DataSet<? extends Entry>> dataSets = (java.util.List) getData().getDataSets();
        double foundHigherX = Double.MAX_VALUE;
        double foundLowerX = Double.MAX_VALUE;
        for (DataSet dataSet : dataSets) {
            if (dataSet.isVisible()) {
                Entry nextSameX = getNextVisibleEntry(dataSet, currentX);
                if (nextSameX != null) {
                    if ((nextSameX.getX() >= currentX && nextSameX.getX() < foundHigherX) || (Double.isNaN(currentX) && nextSameX.getX() < foundHigherX)) {
                        foundHigherX = nextSameX.getX();
                    }
                    if ((nextSameX.getX() <= currentX && nextSameX.getX() < foundLowerX) || (Double.isNaN(currentX) && nextSameX.getX() < foundLowerX)) {
                        foundLowerX = nextSameX.getX();
                    }
                }
            }
        }
        return foundHigherX == Double.MAX_VALUE ? foundLowerX : foundHigherX;
    }

    /**
     * From the entry closest to currentXValue: if that entry lies to the right it is returned at
     * once, without the visibility test. Otherwise the scan moves forward cyclically, skipping
     * hidden entries, those at currentXValue and NaN coordinates. A NaN start begins at index 0,
     * and a full lap without a match returns null.
     */
    public Entry getNextVisibleEntry(DataSet dataSet, double currentXValue) {

        int entryIndex = -1;

        if (!Double.isNaN(currentXValue)) {
            Entry currentEntry = dataSet.getEntryForXValue(currentXValue, Double.NaN, DataSet.Rounding.CLOSEST);
            entryIndex = dataSet.getEntryIndex(currentEntry);
            if (currentEntry.getX() > currentXValue) {
                return currentEntry;
            }
        }
        int datasetSize = dataSet.getValues().size();
        entryIndex++;
        if (entryIndex == datasetSize) {
            entryIndex = 0;
        }
        int startingIndex = entryIndex;
        do {
            Entry castEntry = dataSet.getEntryForIndex(entryIndex);
            if (castEntry.isVisible && castEntry.getX() != currentXValue && !Double.isNaN(castEntry.getX()) && !Double.isNaN(castEntry.getY())) {
                return castEntry;
            }
            entryIndex++;
            entryIndex = entryIndex % datasetSize;
        }
        while (entryIndex != startingIndex);

        return null;
    }

    /**
     * First visible, non-NaN entry at or after currentX, scanning forward cyclically from the
     * closest entry. The closest entry itself counts if it qualifies. Null when none is found or
     * no closest entry exists.
     */
    public Entry getNextVisibleHighestXEntry(DataSet dataSet, double currentX) {
        int entryIndex = -1;

        if (!Double.isNaN(currentX)) {
            Entry currentEntry = dataSet.getEntryForXValue(currentX, Double.NaN, DataSet.Rounding.CLOSEST);

            if (currentEntry == null) {
                return null;
            }
            entryIndex = dataSet.getEntryIndex(currentEntry);

            if (currentEntry.isVisible && currentEntry.getX() >= currentX) {
                return currentEntry;
            }
        }

        int datasetSize = dataSet.getValues().size();
        entryIndex++;
        if (entryIndex == datasetSize) {
            entryIndex = 0;
        }
        int startingIndex = entryIndex;

        do {
            Entry castEntry = dataSet.getEntryForIndex(entryIndex);
            if (!castEntry.isVisible || Double.isNaN(castEntry.getX())) {
                entryIndex++;
                entryIndex = entryIndex % datasetSize;
                continue;
            }
            if (castEntry.getX() >= currentX) {
                return castEntry;
            }
            entryIndex++;
            entryIndex = entryIndex % datasetSize;
        }
        while (entryIndex != startingIndex);

        return null;
    }

    /**
     * Backward counterpart: first visible, non-NaN entry at or before currentX, wrapping from
     * index 0 to the last index.
     */
    public Entry getNextVisibleLowestXEntry(DataSet dataSet, double currentX) {
        int entryIndex = -1;

        if (!Double.isNaN(currentX)) {
            Entry currentEntry = dataSet.getEntryForXValue(currentX, Double.NaN, DataSet.Rounding.CLOSEST);
            entryIndex = dataSet.getEntryIndex(currentEntry);

            if (currentEntry == null) {
                return null;
            }
            if (currentEntry.isVisible && currentEntry.getX() <= currentX) {
                return currentEntry;
            }
        }

        int datasetSize = dataSet.getValues().size();
        entryIndex--;
        if (entryIndex < 0) {
            entryIndex = datasetSize - 1;
        }
        int startingIndex = entryIndex;

        do {
            Entry castEntry = dataSet.getEntryForIndex(entryIndex);
            if (!castEntry.isVisible || Double.isNaN(castEntry.getX())) {
                entryIndex--;
                if (entryIndex < 0) {
                    entryIndex = datasetSize - 1;
                }
                continue;
            }
            if (castEntry.getX() <= currentX) {
                return castEntry;
            }
            entryIndex--;
            if (entryIndex < 0) {
                entryIndex = datasetSize - 1;
            }
        }
        while (entryIndex != startingIndex);

        return null;
    }

    /**
     * Visible entries at exactly this x from every visible set, in data set order.
     */
    public ArrayList getEntriesForX(double xValue) {
        List<DataSet<? extends Entry>> dataSets = (java.util.List) getData().getDataSets();
        ArrayList<Entry> entries = new ArrayList<>();
        for (DataSet dataSet : dataSets) {
            if (dataSet.isVisible()) {
                entries.addAll(dataSet.getVisibleEntriesForXValue(xValue));
            }
        }
        return entries;
    }

    /**
     * Next visible set after currentSet, wrapping past the end. A null currentSet starts at index
     * 0. With 3 sets and the current at index 2, the search starts at 0. Null when there are no
     * sets or none is visible.
     */
    public DataSet getNextDataSet(DataSet currentSet) {

        int index = -1;
        if(currentSet != null)
            index = getData().getIndexOfDataSet(currentSet);
        int size = mData.getDataSetCount();
        if (size == 0) {
            return null;
        }
        index++;
        index = index % size;
        int startingIndex = index;
        do {
            DataSet dataSet = mData.getDataSetByIndex(index);
            if (!dataSet.isVisible()) {
                index++;
                index = index % size;
                continue;
            }
            return dataSet;
        }
        while (index != startingIndex);
        return null;
    }

    /**
     * Enables exactly the y axes used by a visible set that is not a word cloud, and enables the x
     * axis only if one of them is. With nothing to show the x axis stays disabled. Any change
     * resets the y-axis side scrolling.
     */
    void updateYAxisVisiblity() {

        ChartData data = getData();

        if (data == null) {
            return;
        }

        if(isCustomDataEmpty || data.isEmpty()){
            return;
        }

        mXAxis.setEnabled(false);
        Set<Integer> yAxisSet = new HashSet<>();
        List<DataSet<? extends Entry>> dataSetList = (java.util.List) data.getDataSets();
        for (DataSet dataSet : dataSetList) {
            if (dataSet.isVisible() && dataSet.chartType != ChartType.WORD_CLOUD) {
                yAxisSet.add(dataSet.getAxisIndex());
            }
        }

        boolean toInvalidate = false;
        List<YAxis> yAxisList = getYAxisList();
        for (YAxis yAxis : yAxisList) {
            boolean toShow = yAxisSet.contains(yAxis.getAxisIndex());
            if (yAxis.isEnabled() != toShow) {
                toInvalidate = true;
            }
            if (toShow) {
                yAxis.setEnabled(true);
                mXAxis.setEnabled(true);
            } else {
                yAxis.setEnabled(false);
            }
        }

        if (toInvalidate) {
            resetYAxisScrollOffsets();
        }
    }

    /**
     * Color for an entry; -1 when the set or entry is null. The set's type must have plot options.
     * With no color index, pie and funnel entries color by category and entry index, other types
     * by set label and set index. Otherwise the entry's objectData value at the color index picks
     * the color.
     */
    public int getColor(DataSet dataSet, Entry entry) {

        if(dataSet == null || entry == null) {
            return -1;
        }

        IPlotOptions plotOption = getPlotOptions().get(dataSet.chartType);
        if (plotOption.colourIndex == -1) {
            if(dataSet.chartType == ChartType.PIE || dataSet.chartType == ChartType.FUNNEL) {
                int entryindex = dataSet.getEntryIndex(entry);
                return colorAxis.getColor(entry.getxString(),entryindex);
            }
            return colorAxis.getColor(dataSet.getLabel(), getData().getIndexOfDataSet(dataSet));
        }
        if(dataSet.chartType == ChartType.WATERFALL) {

            WaterFallPlotOptions waterFallPlotOptions = (WaterFallPlotOptions) plotOption;
            int categoriesIndex = waterFallPlotOptions.cascadeCategoriesDataIndex;

            if(categoriesIndex >= 0) {
                Object categoryName = entry.objectData.get(categoriesIndex);
                Integer.parseInt(categoryName.toString());
            }
            dataSet.getDataSetOption();

        }
        return colorAxis.getColor(entry.objectData.get(plotOption.colourIndex), -1);
    }

    public int getColor(Entry entry) {
        // Packed bubble entries are children in a hierarchy, so their owning set is looked up
        // among child entries.
        if (plotObjects.containsKey(ChartType.PACKED_BUBBLE)) {
            DataSet dataSet = getData().getDataSetForChildEntry(entry);
            return getColor(dataSet, entry);
        }
        DataSet dataSet = getData().getDataSetForEntry(entry);
        return getColor(dataSet, entry);
    }

    /**
     * Per-set color from label and set index, the same rule as entries of non-pie types with no
     * color index.
     */
    public int getColor(DataSet dataSet) {
        return colorAxis.getColor(dataSet.getLabel(), getData().getIndexOfDataSet(dataSet));
    }

    public void setMinimumScaleX(float scalex) {
        if (mViewPortHandler != null) {
            mViewPortHandler.setMinimumScaleX(scalex);
        }
    }


    public void setBaseLine(BaseLine baseLine) {
    }

    public BaseLine getBaseLine() {
        return null;
    }

    /**
     * Distinct chart types of the given sets; its size tells whether a batch spans several types.
     */
    private Set getChartTypes(List<DataSet<? extends Entry>> dataSetList) {
        Set<ChartType> typeSet = new HashSet<>();
        for (DataSet dataSet : dataSetList) {
            typeSet.add(dataSet.chartType);
        }
        return typeSet;
    }

    public int getMaxVisibleCount() {
        return Integer.MAX_VALUE;
    }

    public double getYChartMin() {return 0;}

    public double getYChartMax() {return 0;}

    public void setNotes(Notes notes) {}

    public Notes getNotes() {
        return null;
    }

    public ZChart getChartInstance(){
        return this;
    }

    /**
     * A resize raises the word cloud and sankey relayout flag. When drawing off-screen, the bitmap
     * is recycled and recreated at the new size in ARGB_4444, 2 bytes per pixel; zero sizes keep
     * the old bitmap.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        invalidateForWordCloud = true;
        super.onSizeChanged(w, h, oldw, oldh);
        if (isDrawUsingSecondaryBitmap() && w > 0 && h > 0) {
            if (secondaryBitmap != null) {
                secondaryBitmap.recycle();
            }
            secondaryBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        }
    }

    /**
     * Releases the packed bubble and geo map wrappers when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (packedBubbleDataWrapper != null) {
            packedBubbleDataWrapper.closeDataWrapper();
        }
        if (geoMapDataWrapper != null) {
            geoMapDataWrapper.closeDataWrapper();
        }
    }
}
