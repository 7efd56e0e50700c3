package com.zoho.charts.plot.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.gson.annotations.JsonAdapter;
import com.zoho.charts.ColorDeserializer;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.DefaultAxisValueFormatter;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.handlers.AxisEventListener;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.PolarTransformer;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    public enum TickLabelPosition {
        DEFAULT,
        LEFT,
        RIGHT,
        CENTER
    }

    public enum TickType {
        DEFAULT,
        CUSTOM
    }

    public enum ScaleType {
        ORDINAL,
        LINEAR,
        DATETIME,
        POLAR_LINEAR,
        POLAR_ORDINAL,
        LOG,
        SQUARE_ROOT
    }

    public enum LabelCountType {
        AUTO,
        FORCED
    }

    /**
     * User specified category order
     */
    public List customCategoryOrder = null;
    /**
     * current axis category
     */
    private List currentAxisCategory = new ArrayList();
    /**
     * custom position of the label
     */
    public float axisOffset = 0f;
    /**
     * The maximum width of the tick during label truncation
     */
    protected float maxTickWidth = Float.NaN;
    /**
     * The maximum height of the tick during label truncation
     */
    protected float maxTickHeight = Float.NaN;
    /**
     * Minimum axis size
     */
    protected float minAxisSize = 0f;
    /**
     * Enables forcing usage of the maximum width of single tick instead of the maximum width of all
     * the labels
     */
    protected boolean forceMaxTickWidth = false;
    /**
     * if true, truncates the labels based on max axis tick width
     */
    protected boolean isTruncateTick = false;
    /**
     * if true, shows the axis
     */
    private boolean visible;
    /**
     * if true, shows the small tick marks for the axis
     */
    private boolean isDrawTickMark = false;
    /**
     * if true, shows the minor tick marks for the axis
     */
    private boolean isDrawMinorTickMark = false;
    /**
     * The count of minor tick mark
     */
    private int minorTickMarkCount = 0;
    /**
     * The color for minor tick mark
     */
    private int minorTickMarkColor = Color.BLACK;
    /**
     * The size of tick mark
     */
    private float tickMarkSize = 10f;
    /**
     * The size of minor tick mark
     */
    private float minorTickMarkSize = 8f;
    /**
     * the index of the axis
     */
    private int axisIndex;
    /**
     * The minimum padding value
     */
    protected double minPadVal;
    /**
     * The maximum padding value
     */
    protected double maxPadVal;
    /**
     * The minimum padding in pixels
     */
    private float minPxPadVal;
    /**
     * The maximum padding in pixels
     */
    private float maxPxPadVal;
    /**
     * Custom axis label position
     */
    public TickLabelPosition tickLabelPosition;
    /**
     * Type of tick
     */
    protected TickType tickType;
    /**
     * if true, the set minimum and maximum value will be inverted
     */
    protected boolean mInverted;
    /**
     * this is the angle for drawing the axis labels (in degrees)
     */
    protected float mLabelRotationAngle;
    /**
     * This is the rotation angle of the axis labels set by the user (in degrees)
     */
    protected float userRotationAngle;
    /**
     * Is rotation custom from user or internal
     */
    protected boolean isCustomRotation;
    /**
     * the width of the tick avalible for label having 45* rotation angle
     */
    public int mLabelRotatedWidth;
    /**
     * the height of the tick avalible for label having 45* rotation angle
     */
    public int mLabelRotatedHeight;
    /**
     * The maximum height of the current ticks
     */
    protected float currentTickMaxHeight;
    /**
     * The maximum width of the current ticks
     */
    protected float currentTickMaxWidth;
    /**
     * the number of decimal digits to use
     */
    public int mDecimals;
    /**
     * the values of the axis entries
     */
    public double[] mAxisValueEntries = new double[0];
    /**
     * the labels of the axis entries
     */
    public String[] mAxisLabelEntries = new String[0];
    /**
     * the number of entries
     */
    public int mEntryCount;
    /**
     * axis label formatter
     */
    protected ValueFormatter mAxisValueFormatter;
    /**
     * the maximum decimal interval between axis values
     */
    protected double maximumDecimalInterval = 0.3;
    /**
     * the color of the grid lines
     */
    @JsonAdapter(ColorDeserializer.class)
    private int mGridColor = Color.GRAY;
    /**
     * the width of the grid lines
     */
    private float mGridLineWidth = 1f;
    /**
     * the color of the axis line (the line next to the axis values)
     */
    @JsonAdapter(ColorDeserializer.class)
    private int mAxisLineColor = Color.GRAY;
    /**
     * the width of the axis line (the line next to the axis values)
     */
    private float mAxisLineWidth = 1f;
    /**
     * if true, the grid lines of this axis are drawn, default is false
     */
    protected boolean mDrawGridLines;
    /**
     * if true, the axis line is drawn, default is true
     */
    protected boolean mDrawAxisLine;
    /**
     * the axis labels to be drawn default true
     */
    protected boolean mDrawLabels;
    /**
     * the minimum and maximum values of the data
     */
    public double dataMin, dataMax;
    /**
     * the number of labels drawn on the axis
     */
    private int mLabelCount;
    /**
     * the custom interval between the labels on the axis
     */
    private double customInterval;
    /**
     * the way the label count is applied
     */
    public LabelCountType labelCountType;
    /**
     * the interval between adjacent labels on the axis
     */
    public double interval;
    /**
     * if true, the granularity is enabled
     */
    protected boolean mGranularityEnabled;
    /**
     * The minimum interval between axis values.
     */
    protected float mGranularity;
    /**
     * if true, the label count is forced
     */
    protected boolean mForceLabels;
    /**
     * the width of the labels in pixels
     */
    public int mLabelWidth;
    /**
     * the height of the labels in pixels
     */
    public int mLabelHeight;
    /**
     * list of limitlines to be drawn
     */
    protected List mLimitLines;
    /**
     * flag indicating that limit lines get drawn behind the data
     */
    protected boolean mDrawLimitLineBehindData;
    /**
     * if this is set to true, limit lines will be drawn in in the chart even if Axis Labels are
     * invisible
     */
    protected boolean drawLimitLineWhenAxisHidden;
    /**
     * if true, grid lines are drawn behind the bars, default true
     */
    protected boolean mDrawGridLinesBehindData;
    /**
     * defines the space that should be spared between the labels at the beginning and end
     */
    protected double mSpaceMin;
    protected double mSpaceMax;
    /**
     * `true` if bottom `customAxisMin` value of the axis is enabled and used, `false` if not
     */
    protected boolean mCustomAxisMin;
    /**
     * the custom minimum of the axis
     */
    protected double customAxisMin;
    /**
     * `true` if top axis max value `customAxisMax` of the axis is enabled and used, `false` if not
     */
    protected boolean mCustomAxisMax;
    /**
     * the custom maximum of the axis
     */
    protected double customAxisMax;
    /**
     * axis mininum value based on the current data
     */
    public double mAxisMinimum;
    /**
     * axis maximum value based on the current data
     */
    public double mAxisMaximum;
    /**
     * the total range of values this axis covers
     */
    public double mAxisRange;
    /**
     * the path effect of the axis line
     */
    private DashPathEffect mAxisLineDashPathEffect;
    /**
     * the path effect of the grid line
     */
    private DashPathEffect mGridDashPathEffect;
    /**
     * the offset of the axis title in pixels
     */
    protected final TextOffset axisTitleOffset = new TextOffset();

    Paint axisLabelPaint = new Paint();
    protected ZChart chart;
    protected ViewPortHandler mViewPortHandler;
    /**
     * transformer to transform values to pixels and back
     */
    protected Transformer transformer;

    protected AxisScaleBase scaleObject = new OrdinalScale();
    protected ScaleType scaleType = ScaleType.ORDINAL;
    public AxisEventListener tapEventListener;

    /**
     * Sets defaults for every field the constructor touches. These include a 60 degree label
     * rotation, 6 labels in AUTO mode, no custom interval (NaN), and a tick size floor of 1 pixel.
     * Text size and offsets are converted from dp to pixels.
     */
    public AxisBase(ZChart chart, ViewPortHandler viewPortHandler, Transformer transformer) {
        this.tickLabelPosition = TickLabelPosition.DEFAULT;
        this.tickType = TickType.DEFAULT;
        this.mInverted = false;
        this.mLabelRotatedWidth = 1;
        this.mLabelRotatedHeight = 1;
        this.currentTickMaxHeight = 1f;
        this.currentTickMaxWidth = 1f;
        this.mLabelRotationAngle = 60f;
        this.userRotationAngle = 60f;
        this.isCustomRotation = false;
        this.mLabelCount = 6;
        this.customInterval = Double.NaN;
        this.interval = 0;
        this.visible = true;
        this.mDrawLabels = true;
        this.mAxisLineDashPathEffect = null;
        this.mGridDashPathEffect = null;
        this.mGranularity = 1.0f;
        this.mGranularityEnabled = false;
        this.mForceLabels = false;
        this.mDrawGridLines = false;
        this.mDrawAxisLine = true;
        this.mDrawLimitLineBehindData = false;
        this.drawLimitLineWhenAxisHidden = true;
        this.mDrawGridLinesBehindData = true;
        this.mSpaceMin = 0.0;
        this.mSpaceMax = 0.0;
        this.mCustomAxisMin = false;
        this.customAxisMin = 0;
        this.mCustomAxisMax = false;
        this.customAxisMax = 0;
        this.mAxisMaximum = 0;
        this.mAxisMinimum = 0;
        this.mAxisRange = 0;
        this.mLabelWidth = 1;
        this.mLabelHeight = 1;
        this.minPxPadVal = 0f;
        this.maxPxPadVal = 0f;
        this.axisTitle = "";
        this.drawAxisTitle = true;
        this.axisTitleTypeface = null;
        this.axisTitleSize = Utils.convertDpToPixel(15f);
        this.axisTitleColor = Color.BLACK;
        this.labelCountType = LabelCountType.AUTO;
        this.chart = chart;
        this.mViewPortHandler = viewPortHandler;
        this.transformer = transformer;
        this.mTextSize = Utils.convertDpToPixel(10f);
        labelOffset.set(Utils
                .convertDpToPixel(5f), Utils
                .convertDpToPixel(5f), Utils
                .convertDpToPixel(5f), Utils
                .convertDpToPixel(5f));
        // The title offset uses 5dp only on the first and last sides. The two middle sides stay 0.
        axisTitleOffset.set(Utils.convertDpToPixel(5f), 0, 0, Utils.convertDpToPixel(5f));
        mLimitLines = new ArrayList();
        // Every axis starts with its own listener and an empty, mutable limit line list, so
        // addLimitLine works without further setup.
        tapEventListener = new AxisEventListener();
    }

    /**
     * This method returns the offset of the tick marks
     *
     * @return the offset of the tick marks
     */
    public float getTickMarkOffsetInPx() {
        return tickMarkOffsetInPx;
    }

    /**
     * the offset of the tick marks
     */
    private float tickMarkOffsetInPx;

    /**
     * This method returns the offset of the minor tick marks
     *
     * @return the offsets of the minor tick marks
     */
    public float getMinorTickMarkOffsetInPx() {
        return minorTickMarkOffsetInPx;
    }

    private float minorTickMarkOffsetInPx;

    /**
     * This method returns the color for minor tick mark
     *
     * @return the color of the minor tick marks
     */
    public int getMinorTickMarkColor() {
        return minorTickMarkColor;
    }

    /**
     * This method returns the Minimum Axis Size
     *
     * @return the minimum axis size
     */
    public float getMinimumAxisSize() {
        return minAxisSize;
    }

    /**
     * This method returns the minimum padding in pixels
     */
    public float getMinPxPadVal() {
        return minPxPadVal;
    }

    /**
     * This method returns the maximum padding in pixels
     *
     * @return
     */
    public float getMaxPxPadVal() {
        return maxPxPadVal;
    }

    public void setMaxPxPadVal(float maxPxPadVal) {
        this.maxPxPadVal = maxPxPadVal;
    }

    /**
     * this method returns true if tick marks have to be drawn on the axis
     *
     * @return
     */
    public boolean isDrawTickMark() {
        return isDrawTickMark;
    }

    /**
     * this method returns true of minor tick mark has to be drawn on the axis
     *
     * @return
     */
    public boolean isDrawMinorTickMark() {
        return isDrawMinorTickMark;
    }

    /**
     * This method returns the minor tick mark count
     *
     * @return
     */
    public int getMinorTickMarkCount() {
        return minorTickMarkCount;
    }

    /**
     * This method returns the tick mark size
     *
     * @return
     */
    public float getTickMarkSize() {
        return tickMarkSize;
    }

    /**
     * This method returns the minor tick mark size
     *
     * @return
     */
    public float getMinorTickMarkSize() {
        return minorTickMarkSize;
    }

    /**
     * This method returns the Maximum Tick Width
     *
     * @return
     */
    public float getMaxTickWidth() {
        return maxTickWidth;
    }

    /**
     * This method return the maximum tick height
     *
     * @return
     */
    public float getMaxTickHeight() {
        return maxTickHeight;
    }

    /**
     * This method returns the enabled status of isTruncateLabels
     *
     * @return
     */
    public boolean isTruncateTick() {
        return isTruncateTick;
    }

    /**
     * This method returns the current axis category
     *
     * @return the current axis category
     */
    public List getCurrentAxisCategory() {
        return currentAxisCategory;
    }

    /**
     * This method sets the current axis category
     *
     * @param currentAxisCategory - the current axis category
     */
    public void setCurrentAxisCategory(List<String> currentAxisCategory, boolean isReset) {
        this.currentAxisCategory = currentAxisCategory;
    }

    /**
     * This method returns the enabled status of forceMaxTickWidth
     *
     * @return
     */
    public boolean isForceMaxTickWidth() {
        return forceMaxTickWidth;
    }

    /**
     * This method returns the type of tick
     *
     * @return
     */
    public TickType getTickType() {
        return tickType;
    }

    /**
     * this method returns the maximum height of the current ticks.
     *
     * @return
     */
    public float getCurrentTickMaxHeight() {
        return currentTickMaxHeight;
    }

    /**
     * this method returns the maximum width of the current ticks.
     *
     * @return
     */
    public float getCurrentTickMaxWidth() {
        return currentTickMaxWidth;
    }

    /**
     * This method returns the index of the axis
     *
     * @return
     */
    public int getAxisIndex() {
        return axisIndex;
    }

    /**
     * This method sets the index for the axis
     *
     * @param axisIndex - the index for the axis
     */
    public void setAxisIndex(int axisIndex) {
        this.axisIndex = axisIndex;
    }

    /**
     * this method returns the rotation angle of the axis labels.
     *
     * @return
     */
    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    /**
     * This method sets the Label Rotation Angle
     *
     * @param labelRotationAngle
     */
    public void setLabelRotationAngle(float labelRotationAngle) {
        mLabelRotationAngle = labelRotationAngle;
        userRotationAngle = labelRotationAngle;
        isCustomRotation = true;
    }

    public void setMinPadVal(double minPadVal) {
        this.minPadVal = minPadVal;
    }

    public void setMaxPadVal(double maxPadVal) {
        this.maxPadVal = maxPadVal;
    }

    /**
     * set this to true if you want to draw the grid lines on the axis
     *
     * @param enabled
     */
    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /**
     * if true, a grid is drawn on the axis, false if not
     *
     * @return
     */
    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /**
     * set this to true if you want to draw the axis line
     *
     * @param enable
     */
    public void setDrawAxisLine(boolean enable) {
        mDrawAxisLine = enable;
    }

    /**
     * returns true if the axis line is drawn
     */
    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    /**
     * This sets if the axis is inverted and has to drawn as reversed.
     *
     * @param inverted
     */
    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    /**
     * This returns `true` if the axis is inverted.
     *
     * @return
     */
    public boolean isInverted() {
        return mInverted;
    }

    /**
     * Sets the color of the grid lines for the given axis (the horizontal grid
     * lines).
     *
     * @param color
     */
    public void setGridColor(int color) {
        mGridColor = color;
    }

    /**
     * returns the color of the grid lines (the horizontal grid lines)
     *
     * @return
     */
    public int getGridColor() {
        return mGridColor;
    }

    /**
     * This sets the width of the axisline of the given axis
     *
     * @param width
     */
    public void setAxisLineWidth(float width) {
        mAxisLineWidth = Utils.convertDpToPixel(width);
    }

    /**
     * This returns the axisline width of the axis.
     *
     * @return
     */
    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    /**
     * This returns the grid line width of the axis.
     *
     * @return
     */
    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    /**
     * Sets the color of the AXIS line (the line directly at the value position
     * of the axis, this is not the grid). affects the horizontal and vertical
     * axis lines
     *
     * @param color
     */
    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    /**
     * This returns the color of the axis line (the actual horizontal line that
     * is the axis).
     *
     * @return
     */
    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /**
     * Set this to true to enable drawing the labels of this axis (this will not
     * affect drawing the grid lines or axis lines). Default is true
     *
     * @param enabled
     */
    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    /**
     * returns true if drawing the labels is enabled Default is true
     *
     * @return
     */
    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /**
     * The line dashed path effect used for grid lines. If `null` (default), grid lines are drawn with solid line type.
     */
    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    /**
     * The line dashed path effect used for axis lines. If `null` (default), solid line type's appied for axis line.
     */
    public DashPathEffect getAxisLineDashPathEffect() {
        return mAxisLineDashPathEffect;
    }

    /**
     * returns true if the axis is set to drawn or not
     *
     * @return
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * set the number of labels to be drawn, limited to the range 1 to 25
     *
     * @param count the number of labels
     */
    public void setLabelCount(int count) {
        if (count > 25) {
            count = 25;
        }

        if (count < 1) {
            count = 1;
        }

        mLabelCount = count;
        mForceLabels = false;
    }

    /**
     * sets the number of labels to be drawn and the way the count is applied
     *
     * @param count the number of labels
     */
    public void setLabelCount(int count, LabelCountType countType) {

        // The count is applied first. This clears mForceLabels before the count type is recorded.
        this.setLabelCount(count);
        labelCountType = countType;
    }

    /**
     * Custom interval for drawing labels along the value axis
     *
     * @return
     */
    public double getCustomInterval() {
        return customInterval;
    }

    /**
     * returns the number of label entries the axis should have, default value is 6
     *
     * @return
     */
    public int getLabelCount() {
        return mLabelCount;
    }

    /**
     * This method returns the maximum Decimal Interval
     *
     * @return
     */
    public double getMaximumDecimalInterval() {
        return maximumDecimalInterval;
    }

    /**
     * Adds a new custom LimitLine to this axis.
     *
     * @param l
     */
    public void addLimitLine(LimitLine l) {
        mLimitLines.add(l);
    }

    /**
     * get the Limit-lines of this axis.
     *
     * @return
     */
    public List getLimitLines() {
        return mLimitLines;
    }

    /**
     * returns true if the limit lines are drawn even when the axis is hidden
     *
     * @return
     */
    public boolean isDrawLimitLineWhenAxisHidden() {
        return drawLimitLineWhenAxisHidden;
    }

    /**
     * returns true if there are limit lines that are drawn even when the axis is hidden
     *
     * @return
     */
    public boolean isOffsetNeededForLimitLine() {
        return ((getLimitLines() != null && getLimitLines().size() > 0)
                && (isDrawLimitLineWhenAxisHidden()));
    }

    /**
     * this updates the maximum height and width of the default ticks, by calculating the height and width for each tick text.
     */
    protected void calcMaxDefaultTickSize() {

        Paint labelPaint = getAxisLabelPaint();
        // A single FSize is reused for every label. Only its width and height are read after each
        // calcTextSize call.
        FSize fSize = FSize.getInstance(0f, 0f);

        // Value entries take precedence. Label entries are measured only when there are no value
        // entries, which matches the indexing in getFormattedLabel.
        if (mAxisValueEntries.length > 0) {

            for (int i = 0; i < mAxisValueEntries.length; i++) {
                String tickLabel = getFormattedLabel(i);

                // getFormattedLabel itself returns "" rather than null, but the formatter may
                // return null, so such labels are skipped.
                if (tickLabel != null) {

                    Utils.calcTextSize(labelPaint, tickLabel, fSize);
                    if (fSize.width > currentTickMaxWidth) {
                        currentTickMaxWidth = fSize.width;
                    }
                    if (fSize.height > currentTickMaxHeight) {
                        currentTickMaxHeight = fSize.height;
                    }
                }
            }
        } else if (mAxisLabelEntries.length > 0) {

            for (int i = 0; i < mAxisLabelEntries.length; i++) {
                String tickLabel = getFormattedLabel(i);

                if (tickLabel != null) {

                    Utils.calcTextSize(labelPaint, tickLabel, fSize);
                    if (fSize.width > currentTickMaxWidth) {
                        currentTickMaxWidth = fSize.width;
                    }
                    if (fSize.height > currentTickMaxHeight) {
                        currentTickMaxHeight = fSize.height;
                    }
                }
            }
        }
    }

    /**
     * this updates the maximum height and width of the custom ticks,
     * by using the size of each custom tick.
     */
    protected void calcMaxCustomTickSize() {

        if (mAxisValueEntries.length > 0) {

            for (int i = 0; i < mAxisValueEntries.length; i++) {
                FSize fSize = getCustomTickSize(i);
                if (fSize != null) {

                    if (fSize.width > currentTickMaxWidth) {
                        currentTickMaxWidth = fSize.width;
                    }
                    if (fSize.height > currentTickMaxHeight) {
                        currentTickMaxHeight = fSize.height;
                    }
                }
            }
        } else if (mAxisLabelEntries.length > 0) {

            for (int i = 0; i < mAxisLabelEntries.length; i++) {
                FSize fSize = getCustomTickSize(i);

                if (fSize != null) {

                    if (fSize.width > currentTickMaxWidth) {
                        currentTickMaxWidth = fSize.width;
                    }
                    if (fSize.height > currentTickMaxHeight) {
                        currentTickMaxHeight = fSize.height;
                    }
                }
            }
        }
    }

    /**
     * Returns the Paint object used for drawing the axis text
     *
     * @return
     */
    protected Paint getAxisLabelPaint() {
        axisLabelPaint.setTypeface(getTypeface());
        axisLabelPaint.setTextSize(getTextSize());
        return axisLabelPaint;
    }

    /**
     * returns the formatted label at the specified index. This will either
     * use the auto-formatter or the custom formatter (set by the user).
     *
     * @param index
     * @return
     */
    public String getFormattedLabel(int index) {

        if (mAxisValueEntries.length > 0) {
            if (index < 0 || index >= mAxisValueEntries.length) {
                return "";
            } else {

                return getValueFormatter().getAxisLabel(
                        mAxisValueEntries[index], this);
            }
        } else if (mAxisLabelEntries.length > 0) {
            if (index < 0 || index >= mAxisLabelEntries.length) {
                return "";
            } else {

                return getValueFormatter().getAxisLabel(
                        mAxisLabelEntries[index], this);
            }
        }
        return "";
    }

    /**
     * returns the FSize of the custom tick at the specified index.
     *
     * @param index
     * @return
     */
    protected FSize getCustomTickSize(int index) {

        // Out-of-range indexes return null, which calcMaxCustomTickSize skips.
        if (mAxisValueEntries.length > 0) {
            if (index < 0 || index >= mAxisValueEntries.length) {
                return null;
            } else {
                // the base axis has no tick provider to measure custom ticks
                throw new NullPointerException();
            }
        } else if (mAxisLabelEntries.length > 0) {
            if (index < 0 || index >= mAxisLabelEntries.length) {
                return null;
            } else {
                // the base axis has no tick provider to measure custom ticks
                throw new NullPointerException();
            }
        }

        // With no entries at all, the size is a 0 by 0 instance.
        return FSize.getInstance(0f, 0f);
    }

    /**
     * Returns the formatter used for the axis labels. A default formatter is created
     * when none is set or when the decimal digits of the default formatter are outdated.
     *
     * @return
     */
    public ValueFormatter getValueFormatter() {
        // A user-set formatter is kept as is. The default formatter is rebuilt whenever mDecimals
        // has changed since it was created, so labels follow the current decimal count without
        // callers resetting the formatter.
        if (mAxisValueFormatter == null || (mAxisValueFormatter instanceof DefaultAxisValueFormatter
                && ((DefaultAxisValueFormatter) mAxisValueFormatter).getDecimalDigits() != mDecimals)) {
            mAxisValueFormatter = new DefaultAxisValueFormatter(mDecimals);
        }
        return mAxisValueFormatter;
    }

      /*
        BASE LAYER
     */

    /**
     * This method calculates the axis for the given start and end values
     *
     * @param scaleStart - the start value
     * @param scaleEnd   - the end value
     */
    public abstract void calculate(double scaleStart, double scaleEnd);

    /**
     * This method will return the required lable width offset
     *
     * @return - the required width for the label
     */
    public abstract float getRequiredLabelWidthOffset();

    /**
     * This method will return the required lable height offset
     *
     * @return - the required height for the label
     */
    public abstract float getRequiredLabelHeightOffset();

    /**
     * The base axis provides no tick provider and always returns null.
     */
    public ITickProvider getTickProvider() {
        return null;
    }
      /*
        CONFIG LAYER
     */

    /**
     * Axis Title font color
     */
    protected int axisTitleColor;

    /**
     * if true, draw the axis title
     */
    private boolean drawAxisTitle;

    /**
     * This method will return whether the draw Axis Title is true or not
     *
     * @return - the drawAxisTitle
     */
    public boolean isDrawAxisTitle() {
        return drawAxisTitle;
    }

    /**
     * The text of axis title
     */
    private String axisTitle;

    /**
     * This method return the present axis title
     *
     * @return
     */
    public String getAxisTitle() {
        return axisTitle;
    }

    /**
     * The text size of the axis title
     */
    private float axisTitleSize;

    /**
     * This method return the present Axis Title Size
     *
     * @return - size of the axis title size
     */
    public float getAxisTitleSize() {
        return axisTitleSize;
    }

    /**
     * Axis Title Typeface
     */
    private Typeface axisTitleTypeface;

    /**
     * This method return the typeface
     *
     * @return- the typeface
     */
    public Typeface getAxisTitleTypeface() {
        return axisTitleTypeface;
    }

    /**
     * This method will return the axis Title Color
     *
     * @return - the titlt color
     */
    public int getAxisTitleColor() {
        return axisTitleColor;
    }

    /**
     * The paint used for drawing the axis title
     */
    private final Paint mAxisTitlePaint = new Paint();

    /**
     * This method will return the Axis Title Paint
     *
     * @return axis Title Paint
     */
    public Paint getAxisTitlePaint() {
        mAxisTitlePaint.setTypeface(getAxisTitleTypeface());
        mAxisTitlePaint.setTextSize(getAxisTitleSize());
        mAxisTitlePaint.setColor(getAxisTitleColor());
        return mAxisTitlePaint;
    }

    public TextOffset getAxisTitleOffset() {
        return axisTitleOffset;
    }

    protected float getActualLabelRotatedWidth(android.graphics.Rect bounds) {
        return Utils.getSizeOfRotatedRectangleByDegrees(bounds.width(), bounds.height(), getLabelRotationAngle()).width;
    }

    protected float getActualLabelHeight(android.graphics.Rect bounds) {
        return Utils.getSizeOfRotatedRectangleByDegrees(bounds.width(), bounds.height(), getLabelRotationAngle()).height;
    }

    /**
     * get total width of limt line value and marker
     *
     * @return
     */
    public float getLimitValueMaxWidth() {
        float width = 0f;
        if (getLimitLines() != null) {

            // One Paint per call. The typeface and text size are reapplied inside the loop before
            // each measurement.
            Paint paint = new Paint();
            for (LimitLine limitLine : (List<LimitLine>) getLimitLines()) {

                if (limitLine.isEnabled() && (limitLine.isDrawLimitValueEnabled() || limitLine.isMarkerEnabled())) {
                    paint.setTypeface(getTypeface());
                    paint.setTextSize(getTextSize());
                    String limitValue = getValueFormatter().getAxisLabel(limitLine.getLimit(), this);
                    float currentWidth = Utils.calcTextWidth(paint, limitValue);
                    // With a non-zero rotation, the bounding width of the rotated text is used.
                    // For example, a 40 by 10 label at 90 degrees takes about 10 in width.
                    if (getLabelRotationAngle() != 0) {
                        currentWidth = Utils.getSizeOfRotatedRectangleByDegrees(currentWidth, Utils.calcTextHeight(paint, limitValue), getLabelRotationAngle()).width;

                    }

                    // The limit line's own stroke width is added on top of its text size.
                    currentWidth += limitLine.getLineWidth();
                    if (currentWidth > width) {
                        width = currentWidth;
                    }
                }
            }
        }
        // Math.min returns NaN when maxTickWidth is still at its NaN default, so truncation
        // depends on a max tick width having been set.
        if (isTruncateTick()) {
            return Math.min(width, maxTickWidth);
        } else return width;
    }

    /**
     * get total height of limt line
     *
     * @return
     */
    public float getLimitValueMaxHeight() {
        float height = 0f;
        if (getLimitLines() != null) {
            Paint paint = new Paint();
            for (LimitLine limitLine : (List<LimitLine>) getLimitLines()) {

                if (limitLine.isEnabled() && (limitLine.isDrawLimitValueEnabled() || limitLine.isMarkerEnabled())) {
                    paint.setTypeface(getTypeface());
                    paint.setTextSize(getTextSize());
                    String limitValue = getValueFormatter().getAxisLabel(limitLine.getLimit(), this);
                    float currentHeight = Utils.calcTextHeight(paint, limitValue);
                    if (getLabelRotationAngle() != 0) {
                        currentHeight = Utils.getSizeOfRotatedRectangleByDegrees(Utils.calcTextWidth(paint, limitValue), currentHeight, getLabelRotationAngle()).height;
                    }

                    currentHeight += limitLine.getLineWidth();
                    if (currentHeight > height) {
                        height = currentHeight;
                    }
                }
            }
        }
        return height;
    }

    /**
     * This method will return whether the custom category order is enabled or not
     *
     * @return - True if the order is custom
     */
    public boolean isCustomCategoryOrderEnabled() {

        // An empty list counts as no custom order, the same as null.
        return customCategoryOrder != null && customCategoryOrder.size() > 0;
    }

    public double getAxisMaximum() {
        return mAxisMaximum;
    }

    public double getAxisMinimum() {
        return mAxisMinimum;
    }

    public boolean isAxisMaxCustom() {
        return mCustomAxisMax;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    /**
     * customAxisMin is held in scale units and is converted back to data units through the current
     * scale object.
     */
    public double getCustomAxisMinimum() {

        return scaleObject.getOriginalValueFromScale(customAxisMin);
    }

    /**
     * The range is the absolute span, so it is non-negative whichever bound is larger. For
     * example, minimum 50 with maximum 10 gives 40.
     */
    public void setCurrentAxisMinimum(double axisMinimum) {
        mAxisMinimum = axisMinimum;
        // Uses the maximum as currently stored. When both bounds change, the range is correct only
        // after the second setter has run.
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    /**
     * Like getCustomAxisMinimum, this converts the stored scaled maximum back to data units.
     */
    public double getCustomAxisMaximum() {
        return scaleObject.getOriginalValueFromScale(customAxisMax);
    }

    public void setCurrentAxisMaximum(double axismaximum) {
        mAxisMaximum = axismaximum;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    /**
     * This method returns the space at the beginning of the axis
     *
     * @return
     */
    public double getSpaceMin() {
        return mSpaceMin;
    }

    public double getSpaceMax() {
        return mSpaceMax;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * Returns the {@link #transformer} of the axis
     *
     * @return
     */
    public Transformer getTransformer() {
        return this.transformer;
    }

    public void setTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    /**
     * This method will compute the axis label for the intervals
     */
    public void computeAxisValues() {

        // Continuous scales build their values from the current min and max. Ordinal scales build
        // them from the category list instead.
        if (scaleType == ScaleType.POLAR_LINEAR || scaleType == ScaleType.LINEAR || scaleType == ScaleType.DATETIME || scaleType == ScaleType.LOG || scaleType == ScaleType.SQUARE_ROOT) {

            double axisMin = getCurrentAxisMin();
            double axisMax = getCurrentAxisMax();
            scaleObject.computeAxisValues(axisMin, axisMax, this);

        } else if (scaleType == ScaleType.ORDINAL || scaleType == ScaleType.POLAR_ORDINAL) {

            ((OrdinalScale) scaleObject).computeAxisValues(currentAxisCategory, this);
        }
    }

    /**
     * This method returns the current maximum of the axis
     */
    public abstract double getCurrentAxisMax();

    public abstract double getCurrentAxisMin();

    /**
     * This method will get the chart instance , which is associated to this axis.
     *
     * @return
     */
    public ZChart getChart() {
        return chart;
    }

    /**
     * This method will returns the scale object
     *
     * @return- the scale object
     */
    public AxisScaleBase getScaleObject() {
        return scaleObject;
    }

    /**
     * This method will returns the scale type
     *
     * @return- the scale type
     */
    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Recreates the transformer only when the scale crosses between polar and non-polar, so a
     * polar axis gets a PolarTransformer and any other axis a plain Transformer. Changes within
     * the same family keep the existing transformer and its state.
     */
    public void setScaleType(ScaleType scaleType) {

        // check if the axis types have changed from/to polar, and recreate the transformer
        if ((this.scaleType == ScaleType.POLAR_ORDINAL || this.scaleType == ScaleType.POLAR_LINEAR) &&
                scaleType != ScaleType.POLAR_ORDINAL && scaleType != ScaleType.POLAR_LINEAR) {
            setTransformer(new Transformer(getRequiredTouchMatrix()));
        } else if ((this.scaleType != ScaleType.POLAR_ORDINAL && this.scaleType != ScaleType.POLAR_LINEAR) &&
                (scaleType == ScaleType.POLAR_ORDINAL || scaleType == ScaleType.POLAR_LINEAR)) {
            setTransformer(new PolarTransformer(getRequiredTouchMatrix()));
        }

        // The scale type is stored only after the transition check, because that check compares
        // the old type in this.scaleType with the new argument.
        this.scaleType = scaleType;
        // Every ScaleType value has a case, so scaleObject is always replaced. Polar variants
        // reuse the same scale classes as their flat counterparts.
        switch (scaleType) {
            case ORDINAL:
                this.scaleObject = new OrdinalScale();
                break;
            case LINEAR:
                this.scaleObject = new LinearScale();
                break;
            case DATETIME:
                this.scaleObject = new TimeScale();
                break;
            case POLAR_ORDINAL:
                this.scaleObject = new OrdinalScale();
                break;
            case POLAR_LINEAR:
                this.scaleObject = new LinearScale();
                break;
            case LOG:
                this.scaleObject = new LogScale();
                break;
            case SQUARE_ROOT:
                this.scaleObject = new SquareRootScale();
                break;
        }
        // Must run after both the transformer swap and the scale swap, so that a freshly created
        // transformer also receives the new scale object.
        this.transformer.scale = scaleObject;
    }

    /**
     * Any axis that is not an XAxis is treated as a vertical axis and is bound to the Y touch
     * matrix.
     */
    private Matrix getRequiredTouchMatrix() {
        if(this instanceof XAxis) {
            return mViewPortHandler.getXTouchMatrix();
        }else {
            return mViewPortHandler.getYTouchMatrix();
        }
    }

    /**
     * This method returns true if the axis uses an ordinal scale
     *
     * @return
     */

    public boolean isOrdinal() {
        return scaleType == ScaleType.ORDINAL || scaleType == ScaleType.POLAR_ORDINAL;
    }

    public boolean isXAxis() {
        return this instanceof XAxis;
    }

    public double getOriginalAxisMinBasedOnScale() {
        return getOrginalValueBasedOnScaleType(getCurrentAxisMin());
    }

    public double getOriginalAxisMaxBasedOnScale() {
        return getOrginalValueBasedOnScaleType(getCurrentAxisMax());
    }

    /**
     * Only LOG and SQUARE_ROOT values are converted back to data units. Every other scale type
     * returns the value unchanged.
     */
    public double getOrginalValueBasedOnScaleType(double value) {
        if (getScaleType() == ScaleType.LOG || getScaleType() == ScaleType.SQUARE_ROOT) {
            value = scaleObject.getOriginalValueFromScale(value);
        }
        return value;
    }

    /**
     * The interval must be set, since NaN is the constructor default, non-zero, and no wider than
     * the axis span. For example, on an axis from 0 to 100 an interval of 150 is rejected and 20
     * is accepted.
     */
    public boolean isValidCustomInterval() {
        double interval = getCustomInterval();
        double axiswidth = Math.abs(getCurrentAxisMax() - getCurrentAxisMin());
        // For square-root axes the span is measured in data units, by converting both bounds back
        // before subtracting. Other scales compare against the span as stored, including LOG.
        if (scaleType == ScaleType.SQUARE_ROOT) {
            SquareRootScale scaleObject = (SquareRootScale) this.scaleObject;
            axiswidth = Math.abs(scaleObject.getOriginalValueFromScale(getCurrentAxisMax()) - scaleObject.getOriginalValueFromScale(getCurrentAxisMin()));
        }
        if (!Double.isNaN(interval) && interval != 0.0 && interval <= axiswidth) {
            return true;
        }
        return false;
    }
}
