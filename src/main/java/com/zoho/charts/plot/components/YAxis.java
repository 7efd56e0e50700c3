/*
 * Holds a chart's vertical value axis: calculate turns the data extremes and any enabled limit
 * lines into a padded axis range, and computeRequiredOffset then derives the tick interval and
 * tick values and measures the widest tick. The measured tick width and height, stored in shared
 * base-class fields, drive the space reported by getRequiredLabelWidthOffset and
 * getRequiredLabelHeightOffset, so calculate must run before the offset pass. For category axes,
 * setCurrentAxisCategory updates the same tick-size fields incrementally, caching the category
 * that produced the current maximum. getCurrentAxisMin and getCurrentAxisMax map the visible
 * content edges back to axis values through the shared transformer when zoomed.
 */
package com.zoho.charts.plot.components;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.gson.annotations.JsonAdapter;
import com.zoho.charts.ColorDeserializer;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing the y-axis labels settings and its entries.
 */
public class YAxis extends AxisBase {

    /**
     * Which axis dependency the axis belongs to - LEFT or RIGHT
     */
    private AxisDependency mAxisDependency;

    /**
     * the position of the y-labels relative to the chart
     */
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public boolean showOnlyMinMaxLabels = false;

    private float naturalRequiredSize = 0;

    /**
     * A flag that indicates whether the top y-label entry is drawn or not
     */
    private boolean mDrawTopYLabelEntry = true;

    /**
     * A flag that indicates whether the bottom y-label entry is drawn or not
     */
    private boolean mDrawBottomYLabelEntry = true;

    /**
     * Flag that indicates if the zero-line should be drawn regardless of other grid lines
     */
    protected boolean mDrawZeroLine = false;

    private boolean mUseAutoScaleRestrictionMin = false;
    private boolean mUseAutoScaleRestrictionMax = false;

    /**
     * Color of the zero line
     */
    @JsonAdapter(ColorDeserializer.class)
    protected int mZeroLineColor = Color.GRAY;

    /**
     * Width of the zero line in pixels
     */
    protected float mZeroLineWidth = 1f;

    /**
     * This is how much (in percent) of the whole axis the space at the top will be.
     */
    protected float mSpacePercentTop = 10f;

    /**
     * This is how much (in percent) of the whole axis the space at the bottom will be.
     */
    protected float mSpacePercentBottom = 10f;

    /**
     * Creates the axis with a linear scale by default; the same scale object is assigned to the
     * transformer so pixel mapping and axis values use one scale.
     */
    public YAxis(ZChart chart, ViewPortHandler viewPortHandler, Transformer transformer, AxisDependency axis) {
        super(chart, viewPortHandler, transformer);
        mAxisDependency = axis;

        // Indents the axis title by 5 dp on the first two components of the offset, converted to
        // pixels for the current display density.
        axisTitleOffset.set(Utils.convertDpToPixel(5f), Utils.convertDpToPixel(5f), 0f, 0f);

        //default scale type
        scaleObject = new LinearScale();
        transformer.scale = scaleObject;
        scaleType = ScaleType.LINEAR;

    }

    public void setNaturalRequiredSize(float naturalRequiredSize) {
        this.naturalRequiredSize = naturalRequiredSize;
    }

    public float getNaturalRequiredSize() {
        return naturalRequiredSize;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(AxisDependency axisDependency) {
        this.mAxisDependency = axisDependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /**
     * Returns true if drawing the top y-label entry is enabled
     *
     * @return
     */

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    /**
     * Returns true if drawing the bottom y-label entry is enabled
     *
     * @return
     */

    public boolean isDrawBottomYLabelEntryEnabled() {
        return mDrawBottomYLabelEntry;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    /**
     * Returns the space in percent of the axis to the top
     *
     * @return
     */

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    /**
     * Returns the space in percent of the axis to the bottom
     *
     * @return
     */

    public float getSpaceBottom() {
        return mSpacePercentBottom;
    }

    /**
     * Sets mAxisMinimum, mAxisMaximum and mAxisRange from the data extremes, enabled limit lines,
     * percentage spacing, custom bounds and padding; the tick interval computed later in
     * computeRequiredOffset depends on mAxisRange.
     */
    @Override
    public void calculate(double dataMin, double dataMax) {
        double min = dataMin;
        double max = dataMax;

        // no data on one or both sides
        if (min == Double.MAX_VALUE && max == -Double.MAX_VALUE) {
            min = -1f;
            max = 1f;
        } else if (min == Double.MAX_VALUE) {
            min = max - 1;
        } else if (max == -Double.MAX_VALUE) {
            max = min + 1;
        }

        // These start at the opposite extremes so the first enabled limit line replaces both; the
        // loop keeps the highest and lowest limits.
        float mUserMax = -Float.MAX_VALUE;
        float mUserMin = Float.MAX_VALUE;
        if (mLimitLines != null) {
            for (LimitLine limitLine : (Iterable<LimitLine>) mLimitLines) {
                if (limitLine.isEnabled()) {

                    final float limit = limitLine.getLimit();
                    if (limit > mUserMax) {
                        mUserMax = limit;
                    }
                    if (limit < mUserMin) {
                        mUserMin = limit;
                    }
                }
            }
        }

        // Limit values are passed through the scale conversion before being merged into the data
        // range, so limit lines stay visible on the axis.
        float scaleMin = (float) scaleObject.getScaleConvertedValue(mUserMin);
        float scaleMax = (float) scaleObject.getScaleConvertedValue(mUserMax);

        min = Math.min(scaleMin, min);
        max = Math.max(scaleMax, max);

        // Calculate Spacing

        if (Math.abs(max - min) == 0) {
            double log = (int) Math.ceil(Math.log10(dataMin != 0 ? dataMin : 1));
            max += Math.pow(10, log);
            min -= Math.pow(10, log);
        }
        double range = Math.abs(max - min);

        // Spacing is a percentage of the merged range: with min 0, max 100 and the default 10
        // percent on each side, the axis becomes -10 to 110 before padding.
        double spaceTop = range / 100f * getSpaceTop();
        double spaceBottom = range / 100f * getSpaceBottom();

        // setting mAxisMinimum for using in axis
        if (mCustomAxisMin) {
            mAxisMinimum = customAxisMin - minPadVal;
        } else {
            mAxisMinimum = min - spaceBottom;
            mAxisMinimum -= minPadVal;
        }
        // setting mAxisMaximum for using in axis
        if (mCustomAxisMax) {
            mAxisMaximum = customAxisMax + maxPadVal;
        } else {
            mAxisMaximum = max + spaceTop;
            mAxisMaximum += maxPadVal;
        }

        // setting data values
        this.dataMin = dataMin;
        this.dataMax = dataMax;

        mAxisRange = Math.abs(mAxisMinimum - mAxisMaximum);
    }

    /**
     * Computes the tick interval and tick values for numeric and date scales, measures the largest
     * tick into currentTickMaxWidth and currentTickMaxHeight, and passes that size to the scale so
     * it can size the axis.
     */
    public void computeRequiredOffset() {
        switch (scaleType) {
            case LINEAR:
            case POLAR_LINEAR:
            case LOG:
            case SQUARE_ROOT:
                currentTickMaxWidth = 0;
                currentTickMaxHeight = 0;
                // The cast requires scaleObject to be a LinearScale or a subclass for all four of
                // these scale types; the interval comes from the axis range and the requested
                // label count.
                interval = ((LinearScale) scaleObject).getInterval(this, mAxisRange, getLabelCount());
                computeAxisValues();
                if (tickType == TickType.DEFAULT) {
                    calcMaxDefaultTickSize();
                } else {
                    calcMaxCustomTickSize();
                }
                break;

            case DATETIME:
                currentTickMaxWidth = 0;
                currentTickMaxHeight = 0;
                TimeScale timeScale = (TimeScale) scaleObject;
                // The range is converted to a count of units of the time scale's interval type: a
                // range worth 30 units with 6 labels gives 5 per interval, a range worth 2 units
                // with 5 labels gives 0.4, raised to at least 1, and the rounded count is
                // multiplied by the unit's value.
                double convertedDate = timeScale.convertToNormalDate(mAxisRange);
                double oneIntervalWidth = convertedDate / getLabelCount();
                oneIntervalWidth = Math.max(1, oneIntervalWidth);
                double ceilVal = Math.ceil(oneIntervalWidth);
                interval = ceilVal * TimeScale.getValue(timeScale.intervalType);
                computeAxisValues();
                if (tickType == TickType.DEFAULT) {
                    calcMaxDefaultTickSize();
                } else {
                    calcMaxCustomTickSize();
                }
                break;

        }

        // Runs for every scale type; for types not handled by the switch, such as ordinal, it uses
        // the tick sizes last set elsewhere, for example by setCurrentAxisCategory.
        scaleObject.computeSize(chart, this, currentTickMaxWidth, currentTickMaxHeight);
    }

    @Override
    public float getRequiredLabelWidthOffset() {
        float width = 0f;
        // Extent of major and minor tick marks including their offsets; only the larger of the two
        // is added to the label width, for example a 40 px label with an 8 px major extent and a 5
        // px minor extent needs 48 px.
        float top = isDrawTickMark() ? getTickMarkSize() + getTickMarkOffsetInPx() : 0;
        float bottom = isDrawMinorTickMark() && getMinorTickMarkCount() > 0 ? getMinorTickMarkSize() + getMinorTickMarkOffsetInPx() : 0;

        if (getLabelPosition() == YAxisLabelPosition.INSIDE_CHART) return 0;

        if ((scaleType == ScaleType.ORDINAL) || (tickType == TickType.CUSTOM)) {
            width = mLabelRotatedWidth + (isDrawTickMark() ? getTickMarkSize() : 0);
        } else {
            // A forced maximum tick width replaces the measured width entirely, tick marks
            // included, as long as it is a number.
            if ((isForceMaxTickWidth()) && !Float.isNaN(maxTickWidth)) {
                width = maxTickWidth;
            } else {
                // With truncation on, labels wider than maxTickWidth are capped at it.
                width = isTruncateTick() ? Math.min(mLabelRotatedWidth, maxTickWidth) : mLabelRotatedWidth;
                width += Math.max(top, bottom);
            }
        }

        return width;
    }


    /**
     * Mirrors the width calculation using label height, but adds only the major tick mark size
     * without its offset, and a forced maxTickWidth is returned as the height.
     */
    @Override
    public float getRequiredLabelHeightOffset() {
        float height = 0f;


        if (getLabelPosition() == YAxisLabelPosition.INSIDE_CHART) return 0;
        if ((scaleType == ScaleType.ORDINAL) || (tickType == TickType.CUSTOM)) {
            height = mLabelRotatedHeight + (isDrawTickMark() ? getTickMarkSize() : 0);
        } else {
            if ((isForceMaxTickWidth()) && !Float.isNaN(maxTickWidth)) {
                height = maxTickWidth;
            } else {
                height = isTruncateTick() ? Math.min(mLabelRotatedHeight, maxTickWidth) : mLabelRotatedHeight;
                height += isDrawTickMark() ? getTickMarkSize() : 0;
            }
        }
        return height;
    }

    /**
     * Returns the recommended line spacing of a paint set to the axis title text size, so the
     * title's space follows its font size; an empty title needs no space and returns 0.
     */
    public float getDescriptionOffset() {

        float boundayHeight = 0;
        if (!getAxisTitle().equals("")) {

            Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
            Paint linePaint = new Paint();
            linePaint.setTextSize(getAxisTitleSize());

            boundayHeight = linePaint.getFontMetrics(fontMetrics);

        }
        return boundayHeight;
    }

    /**
     * Returns the axis value at the lower edge of the visible content area, or the axis minimum
     * if the viewport is not ready or fully zoomed out.
     *
     * @return The current minimum for the y axis.
     */
    @Override
    public double getCurrentAxisMin() {
        double newMin;
        boolean isInverted = isInverted();
        // The visible range is read from the viewport only once the content area is wider than 10
        // px and zoomed in vertically; otherwise the full computed minimum is used.
        if (mViewPortHandler != null && mViewPortHandler.contentWidth() > 10 && !mViewPortHandler.isFullyZoomedOutY()) {
            float pixelZero = -1, pixelCount = -1;
            // On a rotated chart the value axis runs horizontally, so the right and left content
            // edges play the roles of the bottom and top.
            if (chart.isRotated()) {
                pixelZero = mViewPortHandler.contentRight();
                pixelCount = mViewPortHandler.contentLeft();
            } else {
                pixelZero = mViewPortHandler.contentBottom();
                pixelCount = mViewPortHandler.contentTop();
            }
            /*
                For inverting pixel need to invert for max and min
                inverted y axis-  reverse labeling from top to bottom
            */
            if (!isInverted) {
                newMin = scaleObject.getScaleConvertedValue(transformer.getValueForPixel(pixelZero));
            } else {
                newMin = scaleObject.getScaleConvertedValue(transformer.getValueForPixel(pixelCount));
            }
        } else {
            newMin = mAxisMinimum; // Default , if the viewport is not ready
        }
        return newMin;
    }

    /**
     * Returns the axis value at the upper edge of the visible content area, or the axis maximum
     * if the viewport is not ready or fully zoomed out.
     *
     * @return The current maximum for the y axis.
     */
    @Override
    public double getCurrentAxisMax() {
        double newMax;
        boolean isInverted = isInverted();
        // Same edge selection as getCurrentAxisMin; without inversion the maximum is read at the
        // top edge, and with inversion at the bottom edge.
        if (mViewPortHandler != null && mViewPortHandler.contentWidth() > 10 && !mViewPortHandler.isFullyZoomedOutY()) {
            float pixelZero = -1, pixelCount = -1;
            if (chart.isRotated()) {
                pixelZero = mViewPortHandler.contentRight();
                pixelCount = mViewPortHandler.contentLeft();
            } else {
                pixelZero = mViewPortHandler.contentBottom();
                pixelCount = mViewPortHandler.contentTop();
            }
            if (!isInverted) {
                newMax = scaleObject.getScaleConvertedValue(transformer.getValueForPixel(pixelCount));
            } else {
                newMax = scaleObject.getScaleConvertedValue(transformer.getValueForPixel(pixelZero));
            }
        } else {
            newMax = mAxisMaximum; // Default , if the viewport is not ready
        }
        return newMax;
    }

    /**
     * Cache of the formatted and raw category that gave the widest default tick, so later updates
     * can measure only new categories while that category stays present.
     */
    private String previousLongestLabelForOrdinal = "";
    private String previousLongestLabelForOrdinalUnFormatted = "";
    /**
     * Raw categories that gave the largest width and the largest height for custom ticks; the two
     * maximums are tracked separately and may come from different categories.
     */
    private String previousMaxWidthLabelForOrdinalUnFormatted = "";
    private String previousMaxHeightLabelForOrdinalUnFormatted = "";

    @Override
    public void setCurrentAxisCategory(List<String> categoryLabel, boolean setScrollPosition) {

        if (setScrollPosition) {
            String label;
            Rect textBounds;
            if (tickType == TickType.DEFAULT) {
                // The character length of the cached longest label acts as a cheap filter: only
                // labels at least that long are measured with the paint.
                int prevLength = previousLongestLabelForOrdinal.length();
                List<String> currentLabels = getCurrentAxisCategory();
                Paint labelPaint = getAxisLabelPaint();
                ValueFormatter formatter = getValueFormatter();
                if (currentLabels.size() > categoryLabel.size()) {
                    List<String> updatesNeed = new ArrayList<>(categoryLabel);
                    // If the category that set the current maximum has gone, the cache and both
                    // sizes are reset and every category is measured; otherwise categories already
                    // shown are removed from the list to measure.
                    if (!categoryLabel.contains(previousLongestLabelForOrdinalUnFormatted)) {
                        prevLength = 0;
                        previousLongestLabelForOrdinal = "";
                        previousLongestLabelForOrdinalUnFormatted = "";
                        currentTickMaxWidth = 0;
                        currentTickMaxHeight = 0;
                    } else updatesNeed.removeAll(currentLabels);
                    for (String cat : updatesNeed) {
                        label = formatter.getAxisLabel(cat, this);
                        // Categories the formatter maps to null are not measured and cannot set
                        // the maximum.
                        if (label == null)
                            continue;

                        if (prevLength <= label.length()) {
                            FSize size = Utils.calcTextSize(labelPaint, label);
                            // Width alone decides a new maximum, and the height is taken from that
                            // same label rather than the tallest one.
                            if (currentTickMaxWidth < size.width) {
                                currentTickMaxWidth = size.width;
                                currentTickMaxHeight = size.height;
                                prevLength = label.length();
                                previousLongestLabelForOrdinal = label;
                                previousLongestLabelForOrdinalUnFormatted = cat;

                            }
                        }
                    }
                } else {
                    List<String> updatesNeed = new ArrayList<>(categoryLabel);

                    // If the cache is cleared, every category is measured; otherwise only
                    // categories not already shown are measured.
                    if (!categoryLabel.contains(previousLongestLabelForOrdinalUnFormatted)) {
                        prevLength = 0;
                        previousLongestLabelForOrdinal = "";
                        previousLongestLabelForOrdinalUnFormatted = "";
                        currentTickMaxWidth = 0;
                        currentTickMaxHeight = 0;
                    } else updatesNeed.removeAll(currentLabels);
                    for (String cat : updatesNeed) {
                        label = formatter.getAxisLabel(cat, this);
                        if (label == null)
                            continue;

                        if (prevLength <= label.length()) {
                            FSize size = Utils.calcTextSize(labelPaint, label);
                            if (currentTickMaxWidth < size.width) {
                                currentTickMaxWidth = size.width;
                                currentTickMaxHeight = size.height;
                                prevLength = label.length();
                                previousLongestLabelForOrdinal = label;
                                previousLongestLabelForOrdinalUnFormatted = cat;

                            }
                        }
                    }
                }
            } else {
                // Custom ticks measure text bounds and use the rotated width and the label height
                // as separate maximums.
                final Paint labelPaint = getAxisLabelPaint();
                final List<String> currentLabel = getCurrentAxisCategory();

                if (currentLabel.size() > categoryLabel.size()) {
                    List<String> updatesNeed = new ArrayList<>(categoryLabel);
                    if (!(categoryLabel.contains(previousMaxWidthLabelForOrdinalUnFormatted) && categoryLabel.contains(previousMaxHeightLabelForOrdinalUnFormatted))) {
                        previousMaxWidthLabelForOrdinalUnFormatted = "";
                        previousMaxHeightLabelForOrdinalUnFormatted = "";
                        currentTickMaxHeight = 0;
                        currentTickMaxWidth = 0;
                    } else
                        updatesNeed.removeAll(currentLabel);


                    for (String cat : updatesNeed) {

                        textBounds = Utils.getTextBounds(labelPaint, getValueFormatter().getAxisLabel(cat, this));
                        // With truncation on, the comparison caps the width at maxTickWidth, but
                        // the stored maximum is the uncapped width; once a label reaches the cap,
                        // wider labels no longer replace it.
                        if ((isTruncateTick() ? Math.min(getActualLabelRotatedWidth(textBounds), maxTickWidth) : getActualLabelRotatedWidth(textBounds)) > currentTickMaxWidth) {
                            previousMaxWidthLabelForOrdinalUnFormatted = cat;
                            currentTickMaxWidth = getActualLabelRotatedWidth(textBounds);
                        }
                        if ((isTruncateTick() ? Math.min(getActualLabelHeight(textBounds), maxTickWidth) : getActualLabelHeight(textBounds)) > currentTickMaxHeight) {
                            previousMaxHeightLabelForOrdinalUnFormatted = cat;
                            currentTickMaxHeight = getActualLabelHeight(textBounds);
                        }
                    }
                } else {
                    // Same steps as the shrinking-list case above, applied when the new list is at
                    // least as long as the shown one.
                    List<String> updatesNeed = new ArrayList<>(categoryLabel);
                    if (!(categoryLabel.contains(previousMaxWidthLabelForOrdinalUnFormatted) && categoryLabel.contains(previousMaxHeightLabelForOrdinalUnFormatted))) {
                        previousMaxWidthLabelForOrdinalUnFormatted = "";
                        previousMaxHeightLabelForOrdinalUnFormatted = "";
                        currentTickMaxHeight = 0;
                        currentTickMaxWidth = 0;
                    } else
                        updatesNeed.removeAll(currentLabel);
                    for (String cat : updatesNeed) {
                        textBounds = Utils.getTextBounds(labelPaint, getValueFormatter().getAxisLabel(cat, this));
                        if ((isTruncateTick() ? Math.min(getActualLabelRotatedWidth(textBounds), maxTickWidth) : getActualLabelRotatedWidth(textBounds)) > currentTickMaxWidth) {
                            previousMaxWidthLabelForOrdinalUnFormatted = cat;
                            currentTickMaxWidth = getActualLabelRotatedWidth(textBounds);
                        }
                        if ((isTruncateTick() ? Math.min(getActualLabelHeight(textBounds), maxTickWidth) : getActualLabelHeight(textBounds)) > currentTickMaxHeight) {
                            previousMaxHeightLabelForOrdinalUnFormatted = cat;
                            currentTickMaxHeight = getActualLabelHeight(textBounds);
                        }
                    }
                }
            }
        }
        // Called last so getCurrentAxisCategory above still returned the previously shown
        // categories while sizes were updated.
        super.setCurrentAxisCategory(categoryLabel, setScrollPosition);


    }

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    /**
     * INSIDE_CHART makes both label offset methods report 0.
     */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART,
        INSIDE_CHART
    }

}
