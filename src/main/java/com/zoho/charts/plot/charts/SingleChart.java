package com.zoho.charts.plot.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.annotations.SerializedName;
import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.data.IDataSet;
import com.zoho.charts.model.highlights.ChartHighlighterManager;
import com.zoho.charts.model.highlights.Highlight;
import com.zoho.charts.model.highlights.IHighlighter;
import com.zoho.charts.plot.animation.ChartAnimator;
import com.zoho.charts.plot.components.Description;
import com.zoho.charts.plot.components.XAxis;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.formatter.DefaultValueFormatter;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.handlers.AxisScrollEventListener;
import com.zoho.charts.plot.handlers.ChartEventListener;
import com.zoho.charts.plot.listener.TouchListenerBase;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.preprocessors.PlotScaleAdjusterManager;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.MarkerShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Base view for a chart with one data model. onDraw and onSizeChanged cast this to ZChart, so
 * every concrete subclass must be a ZChart.
 */
public abstract class SingleChart extends RelativeLayout {
    public boolean screenTouchEnabled = true;
    private boolean isRotated;
    protected boolean isCustomDataEmpty;
    private boolean isDrawUsingSecondaryBitmap;
    protected PreRenderCallBack preRenderCallBack;
    protected DataLabelRenderingMode dataLabelRenderingMode = DataLabelRenderingMode.SHOW_ALL;
    protected boolean mDrawMarkers;
    public LinkedList highlightShapes = new LinkedList();
    protected LinkedList axisScrollIndicatorShapes = new LinkedList();
    public ChartEventListener tapEventListener;
    public ChartEventListener scrollEventListener;
    public ChartEventListener doubleTapEventListener;
    public ChartEventListener longPressEventListener;
    public ChartEventListener pinchEventListener;
    public AxisScrollEventListener axisScrollEventListener;
    protected ChartAnimator mAnimator;
    @SerializedName("plotOption")
    protected HashMap<ZChart.ChartType, IPlotOptions> plotOptions = new HashMap<>();
    protected HashMap<ZChart.ChartType, IPlotObject> plotObjects = new HashMap<>();
    protected List noteShapes;
    protected Paint chartPaint;
    @SerializedName("data")
    protected ChartData mData;
    protected ValueFormatter mDefaultValueFormatter;
    protected boolean mLogEnabled;
    protected boolean mTouchEnabled;
    protected ChartActionListener chartActionListener;
    protected Description mDescription;
    protected IHighlighter mHighlighter;
    public Highlight[] mIndicesToHighlight;
    protected TouchListenerBase mTouchListenerBase;
    protected Transformer plotTransformerX;
    protected Transformer plotTransformerY;
    protected HashMap<Integer, HashMap<Integer, java.util.LinkedHashMap<Integer, double[]>>> finalYDataValues = new HashMap<>();
    @SerializedName("yAxis")
    protected List<YAxis> yAxisList = new ArrayList<>();
    protected final HashMap<ZChart.ChartType, List<DataSet>> tempSetsForType = new HashMap<>();
    protected final Matrix mMatrix = new Matrix();
    public LinkedList deletedList = new LinkedList();
    protected List selectedEntries;
    protected DataSet selectedDataSet;
    protected ChartHighlighterManager comboHighlighter;
    protected List selectedColorObject;
    protected int currentWidth;
    protected int currentHeight;
    protected boolean isScreenPxMapperInitialized;
    protected PlotScaleAdjusterManager plotScaleAdjusterManager;
    private boolean mUnbind;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    @SerializedName("xAxis")
    protected XAxis mXAxis;
    protected Bitmap secondaryBitmap;
    private Paint noDataPaint;
    private String mNoDataText;
    private final Rect noDataTextBound = new Rect();
    private float mExtraTopOffset;
    private float mExtraRightOffset;
    private float mExtraBottomOffset;
    private float mExtraLeftOffset;
    private boolean mOffsetsCalculated;
    protected float mMaxHighlightDistance = 0f;
    protected ArrayList mJobs = new ArrayList<Runnable>();
    private boolean mDragDecelerationEnabled;
    private float mDragDecelerationFrictionCoef;

    public SingleChart(Context context) {
        super(context);
        initChartProperties();
    }

    public SingleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChartProperties();
    }

    public SingleChart(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        initChartProperties();
    }

    public HashMap<ZChart.ChartType, IPlotOptions> getPlotOptions() {
        return plotOptions;
    }

    public IPlotOptions getPlotOptions(ZChart.ChartType mChartType) {
        return plotOptions.get(mChartType);
    }

    public HashMap<ZChart.ChartType, IPlotObject> getPlotObjects() {
        return plotObjects;
    }

    public DataLabelRenderingMode getDataLabelRenderingMode() {
        return dataLabelRenderingMode;
    }

    public void setDataLabelRenderingMode(DataLabelRenderingMode dataLabelRenderingMode) {
        this.dataLabelRenderingMode = dataLabelRenderingMode;
    }

    public ChartActionListener getChartActionListener() {
        return chartActionListener;
    }

    public void setChartActionListener(ChartActionListener chartActionListener) {
        this.chartActionListener = chartActionListener;
    }

    public List<IShape> getAxisScrollIndicatorShapes() {
        return axisScrollIndicatorShapes;
    }

    /**
     * Called from every constructor to reset chart state. Listeners, animator, description and
     * paint are always replaced with fresh instances.
     */
    public void initChartProperties() {

        setWillNotDraw(false);
        // Every animation frame requests a redraw. postInvalidate is used so the update can come
        // from a thread other than the UI thread.
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });

        // initialize the utils
        Utils.init(getContext());
        // The default highlight reach is 500dp stored in pixels. setMaxHighlightDistance also
        // takes dp and converts.
        mMaxHighlightDistance = Utils.convertDpToPixel(500);

        mDescription = new Description();

        tapEventListener = new ChartEventListener();
        scrollEventListener = new ChartEventListener();
        doubleTapEventListener = new ChartEventListener();
        longPressEventListener = new ChartEventListener();
        pinchEventListener = new ChartEventListener();
        axisScrollEventListener = new AxisScrollEventListener();
        chartPaint = new Paint();


        if (mLogEnabled) {
            Log.i("", "Chart.init()");
        }

        highlightShapes.clear();
        axisScrollIndicatorShapes.clear();
        plotOptions.clear();
        plotObjects.clear();
        noteShapes = null;
        this.isRotated = false;
        this.isCustomDataEmpty = false;
        this.isDrawUsingSecondaryBitmap = true;
        // This overrides the SHOW_ALL field initializer, so a new chart starts in ALIGN mode and
        // gets a ScreenPxMapper on its first size change.
        dataLabelRenderingMode = DataLabelRenderingMode.ALIGN;
        mLogEnabled = false;
        mData = null;
        mDragDecelerationEnabled = true;
        // Kept in the range 0 to 0.999 by setDragDecelerationFrictionCoef.
        mDragDecelerationFrictionCoef = 0.9f;
        // Starts with zero digits. setData re-sets the digits from each new data's range.
        mDefaultValueFormatter = new DefaultValueFormatter(0);
        mTouchEnabled = true;
        mNoDataText = "No chart data available.";
        comboHighlighter = null;
        mExtraTopOffset = 0f;
        mExtraRightOffset = 0f;
        mExtraBottomOffset = 0f;
        mExtraLeftOffset = 0f;
        mOffsetsCalculated = false;
        mDrawMarkers = true;
        isScreenPxMapperInitialized = false;
        mUnbind = false;

    }

    /**
     * Sets a new data object for the chart. The data object contains all values
     * and information needed for displaying.
     *
     * @param data
     */
    public void setData(ChartData data, boolean isAnimationRequired) {

        // The offsets flag is cleared before the empty-data return. The next draw with non-empty
        // data therefore recalculates offsets even if this call sets nothing usable.
        mData = data;
        mOffsetsCalculated = false;

        // Null or empty data skips formatter setup and change notification. onDraw then shows the
        // no-data text.
        if (mData == null || isCustomDataEmpty || mData.isEmpty()) {
            return;
        }

        // calculate how many digits are needed
        setupDefaultFormatter(data.getYMin(), data.getYMax());

        for (IDataSet set : (List<IDataSet>) (java.util.List) mData.getDataSets()) {

            // A set that needs a formatter, or already holds the shared default, gets the shared
            // instance. It has just been set up for this data's digit count.
            if (set.needsFormatter() || set.getValueFormatter() == mDefaultValueFormatter) {
                set.setValueFormatter(mDefaultValueFormatter);
            }
        }

        // let the chart know there is new data
        mData.calculateDefaultCategoryOrderFromData();
        mData.notifyDataChanged();
        if (mLogEnabled) {
            Log.i("ZChart", "Data is set.");
        }


    }

    public boolean isRotated() {
        return isRotated;
    }

    public void setRotated(boolean isRotated) {
        this.isRotated = isRotated;
        mViewPortHandler.setViewportRotated(isRotated);
    }

    public List<MarkerShape> getNoteShapes() {
        return noteShapes;
    }

    /**
     * setup the formatter with a new number of digits in accordance to provided
     * min and max.
     *
     * @param min
     * @param max
     */
    protected void setupDefaultFormatter(double min, double max) {
        // A custom formatter set through setDefaultValueFormatter is left as is. Only the built-in
        // one has its digits adjusted.
        if (!(mDefaultValueFormatter instanceof DefaultValueFormatter))
            return;

        double reference;
        // setup the formatter with a new number of digits in accordance
        // to the number of decimal digits used in the data

        if (mData == null || isCustomDataEmpty || mData.isEmpty() || mData.getEntryCount() < 2) {
            reference = Math.max(Math.abs(min), Math.abs(max));
        } else {
            reference = Math.abs(max - min);
        }
        int digits = Utils.getDecimals(reference);

        ((DefaultValueFormatter) mDefaultValueFormatter).setup(digits);
    }

    public Paint getNoDataPaint() {
        return noDataPaint;
    }

    public void setNoDataPaint(Paint noDataPaint) {
        this.noDataPaint = noDataPaint;
    }


    protected abstract void calculateOffsets();

    public abstract void notifyDataSetChanged(boolean isConfigChanged);

    public abstract int getMaxVisibleCount();

    @Override
    protected void onDraw(Canvas canvas) {


        // With no data, the pre-draw and post-draw callbacks still fire around the no-data text,
        // and offsets are not calculated.
        if (mData == null || isCustomDataEmpty || mData.isEmpty()) {

            if (preRenderCallBack != null) {
                preRenderCallBack.onPreDraw((ZChart) this, canvas, chartPaint);
            }

            if (!TextUtils.isEmpty(mNoDataText)) {
                MPPointF c = getCenter();

                // A black 15dp paint is created lazily, only if none was given through
                // setNoDataPaint.
                if (noDataPaint == null) {
                    noDataPaint = new Paint();
                    noDataPaint.setColor(Color.BLACK);
                    noDataPaint.setTextSize(Utils.convertDpToPixel(15));
                }
                noDataPaint.getTextBounds(mNoDataText, 0, mNoDataText.length(), noDataTextBound);

                // The text is centred horizontally, with its baseline half the text height below
                // centre. In a 400 x 300 view with 120 x 20 bounds it is drawn at (140, 160). The
                // halving is integer division.
                canvas.drawText(mNoDataText, c.x - noDataTextBound.width() / 2, c.y + noDataTextBound.height() / 2, noDataPaint);
            }
            if (preRenderCallBack != null) {
                preRenderCallBack.onPostDraw((ZChart) this, canvas, chartPaint);
            }
            return;

        }

        // Offsets are computed at most once until setData clears the flag again.
        if (!mOffsetsCalculated) {

            calculateOffsets();
            mOffsetsCalculated = true;
        }
    }


    public float getMaxHighlightDistance() {
        return mMaxHighlightDistance;
    }

    public void setMaxHighlightDistance(float distDp) {
        mMaxHighlightDistance = Utils.convertDpToPixel(distDp);
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /**
     * Returns true if there are values marked to be highlighted, false if not.
     *
     * @return
     */
    public boolean valuesToHighlight() {
        // Only the first element is checked for null. An array of length zero counts as nothing
        // highlighted.
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }


    /**
     * Returns the Highlight object of the selected value at the given touch
     * point, or null if the chart has no data.
     *
     * @param x
     * @param y
     * @return
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || isCustomDataEmpty || mData.isEmpty()) {
            Log.e("ZChart", "Can't select by touch. No data set.");
            return null;
        }
        Highlight selectedHighlight = null;
        if (comboHighlighter.isCombo()) {
            // On a rotated chart the touch point is passed to the highlighter as (y, x), so
            // highlighters work in unrotated axis order.
            if (isRotated()) {
                selectedHighlight = comboHighlighter.getHighlight(y, x);
            } else {
                selectedHighlight = comboHighlighter.getHighlight(x, y);
            }
        } else {
            if (isRotated()) {
                selectedHighlight = getHighlighter().getHighlight(y, x);
            } else {
                selectedHighlight = getHighlighter().getHighlight(x, y);
            }
        }

        return selectedHighlight;

    }


    /**
     * Returns the ChartAnimator instance that drives the chart's animations.
     *
     * @return
     */
    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    /**
     * Set this to true to enable the deceleration in drag operations.
     *
     * @param enabled
     */
    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    /**
     * Returns the friction coefficient the chart uses to decelerate the scrolling movement.
     *
     * @return
     */
    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setDrawUsingSecondaryBitmap(boolean drawUsingSecondaryBitmap) {
        this.isDrawUsingSecondaryBitmap = drawUsingSecondaryBitmap;
    }

    public boolean isDrawUsingSecondaryBitmap() {
        return isDrawUsingSecondaryBitmap;
    }

    /**
     * Set this to control the rate at which the chart is scrolled till it slows down.
     *
     * @param newValue
     */
    public void setDragDecelerationFrictionCoef(float newValue) {
        // The coefficient is clamped to the range 0 to 0.999. For example, -0.2 becomes 0 and 1.5
        // becomes 0.999.
        newValue = newValue < 0.f ? 0.f : newValue;
        newValue = newValue >= 1.f ? 0.999f : newValue;
        mDragDecelerationFrictionCoef = newValue;
    }

    /**
     * Returns an object reference to the XAxis object.
     *
     * @return
     */
    public XAxis getXAxis() {
        return mXAxis;
    }

    /**
     * returns the default value formatter that has been set for this chart.
     *
     * @return
     */
    public ValueFormatter getDefaultValueFormatter() {
        return mDefaultValueFormatter;
    }

    /**
     * set a new (e.g. custom) ValueFormatter object as the default ValueFormatter
     *
     * @param formatter
     */
    public void setDefaultValueFormatter(ValueFormatter formatter) {
        mDefaultValueFormatter = formatter;
    }


    public abstract double getYChartMax();

    public abstract double getYChartMin();

    /**
     * Requires data to be set; mData is dereferenced directly.
     */
    public double getYMax() {
        return mData.getYMax();
    }

    public double getYMin() {
        return mData.getYMin();
    }

    /**
     * These read mXAxis directly, so it must be assigned before they are called.
     */
    public double getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    public double getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public double getXRange() {
        return mXAxis.mAxisRange;
    }

    public MPPointF getCenter() {
        return MPPointF.getInstance((float) getWidth() / 2f,
                (float) getHeight() / 2f);
    }

    public MPPointF getCenterOffsets() {
        return mViewPortHandler.getContentCenter();
    }


    /**
     * Set extra offsets to be appended to the viewport's left, top, right and bottom
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {

        // Each value is in dp and stored in pixels, so the getters return pixels, not the numbers
        // passed here.
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    /**
     * Set an extra offset to be appended to the viewport's top
     *
     * @param offset
     */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    /**
     * Returns the extra top offset that was set by the user.
     *
     * @return
     */
    public float getExtraTopOffset() {
        return mExtraTopOffset;
    }

    /**
     * Set an extra offset to be appended to the viewport's right
     *
     * @param offset
     */
    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    /**
     * Returns the extra right offset that was set by the user.
     *
     * @return
     */
    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    /**
     * Set an extra offset to be appended to the viewport's bottom
     *
     * @param offset
     */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    /**
     * Returns the extra bottom offset that was set by the user.
     *
     * @return
     */
    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    /**
     * Set an extra offset to be appended to the viewport's left
     *
     * @param offset
     */
    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    /**
     * Returns the extra left offset that was set by the user.
     *
     * @return
     */
    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        // While screen touch is off, every request is stored as disabled. Turning screen touch
        // back on does not restore an earlier enable request.
        if (!isScreenTouchEnabled()) {
            mTouchEnabled = false;
            return;
        }

        mTouchEnabled = enabled;
    }

    /**
     * Returns true if the chart is set to be touch - interactive (!= not at all interactive)
     *
     * @return
     */
    public boolean isTouchEnabled() {
        // Touch counts as enabled only when both flags are set.
        return mTouchEnabled && screenTouchEnabled;
    }

    public boolean isScreenTouchEnabled() {
        return screenTouchEnabled;
    }

    public void setScreenTouchEnabled(boolean screenTouchEnabled) {
        this.screenTouchEnabled = screenTouchEnabled;
    }

    /**
     * Sets the Description object of the chart.
     *
     * @param desc
     */
    public void setDescription(Description desc) {
        mDescription = desc;
    }

    /**
     * Returns the Description object of the chart that is responsible for holding all information related to the description text.
     *
     * @return
     */
    public Description getDescription() {
        return mDescription;
    }

    /**
     * Returns the rectangular border (offset) of the chart
     *
     * @return
     */
    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    /**
     * Returns the ChartData object that has been set to the chart for data rendering.
     *
     * @return
     */
    public ChartData getData() {
        return mData;
    }

    /**
     * Returns the ViewPortHandler of the chart that is responsible for the
     * content area of the chart and its offsets and dimensions.
     *
     * @return
     */
    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * Returns the Transformer that is responsible for transforming x-values
     * into pixels on the screen and backwards.
     *
     * @return
     */
    public Transformer getPlotTransformerX() {
        return plotTransformerX;
    }

    public Transformer getPlotTransformerY() {
        return plotTransformerY;
    }

    /**
     * Returns the Highlighter object used for the highlighting feature.
     *
     * @return
     */
    public IHighlighter getHighlighter() {
        return mHighlighter;
    }

    /**
     * Sets a custom highlighter object for the chart handling the highlighting logic.
     *
     * @param highlighter
     */
    public void setHighlighter(IHighlighter highlighter) {
        mHighlighter = highlighter;
    }


    /**
     * Returns the center point of the view in pixels.
     *
     * @return
     */
    public MPPointF getCenterOfView() {
        return getCenter();
    }


    /**
     * Returns the bitmap that represents the chart.
     *
     * @return
     */
    public Bitmap getChartBitmap() {
        // Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        // Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // Get the view's background
        Drawable bgDrawable = getBackground();
        // RGB_565 has no alpha channel, so a background is painted first. If the view has none,
        // white is used.
        if (bgDrawable != null)
            // has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            // does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        draw(canvas);
        // return the bitmap
        return returnedBitmap;
    }


    public ArrayList<Runnable> getJobs() {
        return mJobs;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super is still called so child views are measured, but the chart's own dimension
        // replaces the result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The default size is 50dp. resolveSize gives the exact spec size, or at most the spec
        // size, or 50dp when unspecified. The result is then raised to the suggested minimum.
        int minSize = (int) Utils.convertDpToPixel(50f);

        int width = View.resolveSize(minSize, widthMeasureSpec);
        int height = View.resolveSize(minSize, heightMeasureSpec);

        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();

        width = width < minWidth ? minWidth : width;
        height = height < minHeight ? minHeight : height;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mLogEnabled)
            Log.i("ZChart", "OnSizeChanged()");

        // Sizes outside the open range 0 to 10000 in either dimension are not passed to the
        // viewport, but the rest of this method still runs with them, including currentWidth and
        // currentHeight.
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            if (mLogEnabled)
                Log.i("ZChart", "Setting chart dimens, width: " + w + ", height: " + h);

            mViewPortHandler.setChartDimens(w, h);
        } else {
            if (mLogEnabled)
                Log.w("ZChart", "*Avoiding* setting chart dimens! width: " + w + ", height: " + h);
        }

        // ScreenPxMapper is sized to the view only when data labels are not SHOW_ALL. On a switch
        // back to SHOW_ALL it is reset once with 0 x 0, and the flag stops further resets.
        if (this.dataLabelRenderingMode != DataLabelRenderingMode.SHOW_ALL) {
            ScreenPxMapper.initializePxArray((ZChart) this, w, h);
            isScreenPxMapperInitialized = true;
        } else if (isScreenPxMapperInitialized) {
            ScreenPxMapper.initializePxArray((ZChart) this, 0, 0);
            isScreenPxMapperInitialized = false;
        }
        currentWidth = w;
        currentHeight = h;

        // Data is re-laid out on every size change, before the queued jobs are posted.
        notifyDataSetChanged(true);

        // Jobs are posted rather than run, so they execute after this size change has finished.
        // Clearing the list afterwards makes each job run once.
        ArrayList<Runnable> jobs = mJobs;
        for (Runnable job : jobs) {
            post(job);
        }
        mJobs.clear();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        if (enabled)
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When enabled, detaching clears background drawable callbacks and removes every child
        // view recursively. Children must be added again if the view is reattached.
        if (mUnbind)
            unbindDrawables(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void unbindDrawables(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    public void setUnbindEnabled(boolean enabled) {
        this.mUnbind = enabled;
    }

    public PreRenderCallBack getPreRenderCallBack() {
        return preRenderCallBack;
    }

    public void setPreRenderCallBack(PreRenderCallBack preRenderCallBack) {
        this.preRenderCallBack = preRenderCallBack;
    }

    public IShape getShapeByTouchPoint(float x,float y){

        // Touches outside the content rect return null before any highlight lookup.
        if (!getViewPortHandler().isInBounds(x,y)) {
            return null;
        }
        Highlight highlight = getHighlightByTouchPoint(x,y);
        if (highlight != null) {
            IShape shape = getShapeForHighlight(highlight);
            return shape;
        }
        return null;
    }

    protected abstract IShape getShapeForHighlight(Highlight highlight);

    public IShape getShapeForObject(Object object) {
        if(object == null)
            return null;
        // HashMap order is not fixed, so if several plot objects match, which shape is returned is
        // not defined.
        for (ZChart.ChartType type : plotObjects.keySet()) {
            IShape shape = plotObjects.get(type).getShapeForObject(object);
            if (shape != null) {
                return shape;
            }
        }
        return null;
    }

    public ArrayList getShapesForObject(List objects, ZChart.ChartType type) {
        // The result is never null. It is empty when the type has no plot object or objects is
        // null, and every match is cast to AbstractShape.
        ArrayList shapes = new ArrayList();
        if (getPlotObjects().containsKey(type) && objects != null) {
            for (Object obj : objects) {
                IShape shape = plotObjects.get(type).getShapeForObject(obj);
                if (shape != null) {
                    shapes.add((AbstractShape) shape);
                }
            }
        }
        return shapes;
    }

    public AbstractShape getShapeForObject(Object object, ZChart.ChartType type) {
        if (getPlotObjects().containsKey(type) && object != null) {
            return (AbstractShape) plotObjects.get(type).getShapeForObject(object);
        }
        return null;
    }

    public List<Entry> getLastSelectedEntries() {
        return selectedEntries;
    }

    public DataSet getLastSelectedDataSet() {
        return selectedDataSet;
    }

    public void setLastSelectedDataSet(DataSet selectedDataSet) {
        this.selectedDataSet = selectedDataSet;
    }

    public List<Object> getSelectedColorObject() {
        return selectedColorObject;
    }

    public void setSelectedColorObject(List<Object> selectedColorObject) {
        this.selectedColorObject = selectedColorObject;
    }



    /**
     * Any mode other than SHOW_ALL makes onSizeChanged build the ScreenPxMapper pixel array.
     */
    public enum DataLabelRenderingMode {
        SHOW_ALL, SKIP, ALIGN
    }

    public interface ChartActionListener {

        boolean checkEmptyData(ZChart chart);

        void onLegendDataChange(ZChart zChart, List<? extends com.zoho.charts.model.data.BaseDataSet> legends);

        void onEntryAdded(ZChart chart, List<Entry> entries, List<DataSet> shapes, boolean doAnimate);

        void onEntryDeleted(ZChart chart, List<Entry> entries, List<DataSet> shapes, boolean removeLegend);

        void onValueSelected(ZChart chart, List<Entry> lstValueSelectedObjs);

        void onScrollEnd(ZChart zChart);
    }

    /**
     * onPreDraw and onPostDraw bracket the no-data drawing in onDraw. The paint passed in is the
     * chart's shared chartPaint.
     */
    public interface PreRenderCallBack {

        void onPreDraw(ZChart chart, Canvas canvas, Paint paint);

        void onPostDraw(ZChart chart, Canvas canvas, Paint paint);

        void onShapesPrepared(ZChart chart, HashMap<ZChart.ChartType, IPlotObject> plotObjectMap);
    }
}
