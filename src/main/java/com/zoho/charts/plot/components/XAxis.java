/*
 * Lays out an x-axis: it turns a data range into padded axis bounds, maps the visible content
 * edges back to data values, and measures the largest tick label so the chart can reserve room for
 * it. `calculate` stores the raw `dataMin`/`dataMax` and sets `mAxisMinimum`, `mAxisMaximum` and
 * `mAxisRange`. `computeRequiredOffset` reads those values, so `calculate` must run first. It
 * computes `interval` and the tick values, fills `currentTickMaxWidth`/`currentTickMaxHeight`, and
 * passes them to `scaleObject.computeSize`. For ordinal scales those sizes come from
 * `setCurrentAxisCategory` instead. The `getRequired*Offset` methods then turn the rotated label
 * size into reserved space.
 */
package com.zoho.charts.plot.components;

import android.graphics.Paint;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;

import java.util.List;

public class XAxis extends AxisBase {

    /**
     * enum that specifies the position of the x-labels
     */
    public enum XAxisPosition {
        TOP, BOTTOM, TOP_INSIDE, BOTTOM_INSIDE
    }

    private final  String longestLabelForOrdinal = "";

    /**
     * Gives the transformer this axis's scale object, so pixel-to-value conversions here and in
     * the transformer use the same scale. The label offset is 4dp on all four sides, the title
     * offset is 4dp in its first and last slots only, and the default label count is 15.
     */
    public XAxis(ZChart chart, ViewPortHandler viewPortHandler, Transformer transformer) {
        super(chart, viewPortHandler, transformer);
        transformer.scale = scaleObject;
        this.labelOffset.set(Utils.convertDpToPixel(4f), Utils.convertDpToPixel(4f), Utils.convertDpToPixel(4f),Utils.convertDpToPixel(4f));
        this.axisTitleOffset.set(Utils.convertDpToPixel(4f), 0, 0,Utils.convertDpToPixel(4f));

        setLabelCount(15);
    }

    /**
     * Defaults to TOP, so labels reserve outside space unless an inside position is chosen.
     */
    private XAxisPosition     mPosition            = XAxisPosition.TOP;
    private boolean         mAvoidFirstLastClipping = false;

    /**
     * returns the position of the x-labels
     */
    public XAxisPosition getPosition() {
        return mPosition;
    }

    /**
     * sets the position of the x-labels
     */
    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    /**
     * returns true if first/last label clipping avoidance is enabled
     */
    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    @Override
    public void calculate(double min, double max) {

        // The raw values are stored before any widening, so the `dataMax == dataMin` check in
        // `computeRequiredOffset` still sees a single-value range.
        this.dataMin = min;
        this.dataMax = max;

        // temporary range (before calculations)
        double range = Math.abs(max - min);

        // in case all values are equal, widen the range by a power of ten on both sides
        if (range == 0d) {
            // The step is ten to the power of the rounded-up log10 of `min`. For min = max = 50,
            // log10(50) ≈ 1.7 rounds up to 2, giving bounds -50..150. For 0, log10(1) = 0 widens
            // by 1 to -1..1. A negative min gives NaN, which the int cast turns into 0, so the
            // step is also 1.
            double mag = (int) Math.ceil(Math.log10(min == 0.0 ? 1.0 : min));
            max += Math.pow(10.0, mag);
            min -= Math.pow(10.0, mag);
        }

        // if custom, use value as is, else use data value
        double minimum = (mCustomAxisMin ? customAxisMin : min - mSpaceMin) - minPadVal;
        double maximum = (mCustomAxisMax ? customAxisMax : max + mSpaceMax)  + maxPadVal;

        mAxisMinimum = minimum;
        mAxisMaximum = maximum;
        // `computeRequiredOffset` uses this full range, not the zoomed range, to pick the linear
        // tick interval.
        mAxisRange = Math.abs(maximum - minimum);

    }

    /**
     * returns the width needed outside the content area for the x-axis labels and tick marks
     */
    @Override
    public float getRequiredLabelWidthOffset() {
        // Inside positions draw labels over the content area, so no outside space is reserved.
        if(getPosition() == XAxisPosition.TOP_INSIDE || getPosition() == XAxisPosition.BOTTOM_INSIDE){
            return 0f;
        }
        // Ordinal axes and custom ticks always take the full rotated label width plus the tick
        // mark, ignoring `maxTickWidth`.
        if (scaleType == ScaleType.ORDINAL || tickType == TickType.CUSTOM) {
            return  mLabelRotatedWidth  + (isDrawTickMark() ? getTickMarkSize() : 0f);
        }
        // A forced width returns `maxTickWidth` alone, without adding the tick mark size.
        if (isForceMaxTickWidth() && !Float.isNaN(maxTickWidth)) {
            return maxTickWidth;
        }
        // With truncation, the label width is capped at `maxTickWidth`. For example, a rotated
        // width of 80, a cap of 60 and a tick mark of 5 give 65.
        return (isTruncateTick() ? Math.min(mLabelRotatedWidth, maxTickWidth) : mLabelRotatedWidth) + (isDrawTickMark() ? getTickMarkSize() : 0f);
    }

    /**
     * returns the height needed outside the content area for the x-axis labels and tick marks
     */
    @Override
    public float getRequiredLabelHeightOffset() {
        // Follows the same order of cases as the width method, using the rotated label height but
        // still capping with `maxTickWidth`.
        if(getPosition() == XAxisPosition.TOP_INSIDE || getPosition() == XAxisPosition.BOTTOM_INSIDE){
            return 0f;
        }
        if (scaleType == ScaleType.ORDINAL || tickType == TickType.CUSTOM) {
            return  mLabelRotatedHeight +  (isDrawTickMark() ? getTickMarkSize() : 0f);
        }
        if (isForceMaxTickWidth() && !Float.isNaN(maxTickWidth)) {
            return maxTickWidth;
        }
        return (isTruncateTick() ? Math.min(mLabelRotatedHeight, maxTickWidth) : mLabelRotatedHeight) + (isDrawTickMark() ? getTickMarkSize() : 0f);

    }

    public float getDescriptionOffset() {

        // An empty title reserves nothing. Otherwise a fresh Paint at the title size is measured,
        // and `getFontMetrics` returns the font's recommended line spacing.
        if(!getAxisTitle().equals("")){
            Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
            Paint paint = new Paint();
            paint.setTextSize(getAxisTitleSize());

            return paint.getFontMetrics(fontMetrics);
        }
        return 0.0f;
    }

    @Override
    public double getCurrentAxisMin() {
        float top = 0, bottom = 0;
        // A rotated chart lays this axis along the vertical content edges, so the top/bottom pair
        // holds the content top and bottom; otherwise it holds the left and right edges.
        if (chart.isRotated()) {
           top = mViewPortHandler.contentTop();
           bottom = mViewPortHandler.contentBottom();
        }else{
            top = mViewPortHandler.contentLeft();
            bottom = mViewPortHandler.contentRight();
        }
        // Only when the content is wider than 10 px and zoomed in on X is the edge pixel converted
        // back to a data value. Otherwise the full computed minimum is returned. Inverting swaps
        // which edge yields the minimum.
        if(mViewPortHandler.contentWidth() > 10 && !mViewPortHandler.isFullyZoomedOutX()){
            if(isInverted()){
                return scaleObject.getScaleConvertedValue(transformer.getValueForPixel(bottom));
            }
            return  scaleObject.getScaleConvertedValue(transformer.getValueForPixel(top));
        }
        return mAxisMinimum;
    }

    @Override
    public double getCurrentAxisMax() {
        float top = 0, bottom = 0;
        if (chart.isRotated()) {
            top = mViewPortHandler.contentTop();
            bottom = mViewPortHandler.contentBottom();
        }else{
            top = mViewPortHandler.contentLeft();
            bottom = mViewPortHandler.contentRight();
        }
        // Mirrors `getCurrentAxisMin`, reading the opposite edge, or falling back to
        // `mAxisMaximum` when not zoomed.
        if(mViewPortHandler.contentWidth() > 10 && !mViewPortHandler.isFullyZoomedOutX()){
            if(isInverted()){
                return scaleObject.getScaleConvertedValue(transformer.getValueForPixel(top));
            }
            return  scaleObject.getScaleConvertedValue(transformer.getValueForPixel(bottom));
        }
        return mAxisMaximum;
    }


    @Override
    public void setCurrentAxisCategory(List<String> categoryList,boolean doCompute) {
        super.setCurrentAxisCategory(categoryList, doCompute);

        // The maxima are reset and rebuilt from the label text, taken from `customCategoryOrder`
        // when it is non-empty and otherwise from the x strings of visible data sets.
        if(doCompute){
            currentTickMaxWidth = 0;
            currentTickMaxHeight = 0;
            Paint labelPaint = getAxisLabelPaint();
            ValueFormatter valueFormatter = getValueFormatter();
            String labelName;
            FSize labelSize;
            int labelLength = 1;
            if(customCategoryOrder != null && customCategoryOrder.size() > 0){
                for (String s : (Iterable<String>) customCategoryOrder) {
                    // Only DEFAULT ticks are supported here; any other tick type throws
                    // NullPointerException.
                    switch (tickType) {
                        case DEFAULT: {
                            labelName = valueFormatter.getAxisLabel(s, this);
                            break;
                        }
                        default:
                            throw new NullPointerException();
                    }
                    // Only labels at least as long in characters as the longest so far are
                    // measured. If "iii" comes before "WW", "WW" is skipped even if it is wider in
                    // pixels. Because `labelLength` starts at 1, empty labels are never measured.
                    if (labelName.length() >= labelLength) {
                        labelLength = labelName.length();
                        labelSize = Utils.calcTextSize(labelPaint, labelName);
                        if (labelSize.width > currentTickMaxWidth) {
                            currentTickMaxWidth = labelSize.width;
                        }
                        if (labelSize.height > currentTickMaxHeight) {
                            currentTickMaxHeight = labelSize.height;
                        }
                    }
                }
            }else{
                //Get Details of all the x-axis values in order to find axis width and height.
                List<DataSet> dataSets = chart.getData().getDataSets();
                for (DataSet dataSet : dataSets) {
                    if (dataSet.isVisible()) {
                        List<Entry> entries = dataSet.getValues();
                        for (Entry entry : entries) {
                            String cateogryName = entry.getxString();
                            // Entries without an x string add no label and are skipped.
                            if (cateogryName == null) {
                                continue;
                            }
                            switch (tickType) {
                                case DEFAULT: {
                                    labelName = valueFormatter.getAxisLabel(cateogryName, this);
                                    break;
                                }
                                default:
                                    throw new NullPointerException();
                            }
                            if (labelName.length() >= labelLength) {
                                labelLength = labelName.length();
                                labelSize = Utils.calcTextSize(labelPaint, labelName);
                                if (labelSize.width > currentTickMaxWidth) {
                                    currentTickMaxWidth = labelSize.width;
                                }

                                if (labelSize.height > currentTickMaxHeight) {
                                    currentTickMaxHeight = labelSize.height;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks a tick interval per scale type, builds the tick values, measures the largest label,
     * and then always reports the sizes to the scale object.
     */
    public void computeRequiredOffset() {
        switch (scaleType) {
            case DATETIME: {
                currentTickMaxWidth = 0;
                currentTickMaxHeight = 0;
                TimeScale time = ((TimeScale) scaleObject);
                // The datetime interval uses the visible, zoom-aware span. That span is converted
                // to normal time and divided by the label count, truncated, with a floor of 1. For
                // example, a span of 40 with 15 labels gives 2, and the interval becomes 2 units
                // of `intervalType`.
                long axisIntervalInNormalTime = time.convertToNormalDate(Math.abs(getCurrentAxisMax() - getCurrentAxisMin()));
                long intervalCount = (long) Math.max(1, (axisIntervalInNormalTime / (double) getLabelCount()));
                interval = intervalCount * time.getValue(time.intervalType);
                computeAxisValues();
                if (tickType == TickType.DEFAULT) {
                    calcMaxDefaultTickSize();
                } else {
                    calcMaxCustomTickSize();
                }
                break;
            }
            case LINEAR:
            case SQUARE_ROOT:
            case LOG: {
                currentTickMaxWidth = 0;
                currentTickMaxHeight = 0;
                FSize labelSize;
                ValueFormatter valueFormatter = getValueFormatter();
                // A single-value axis measures only the one label for `dataMax` and skips interval
                // and tick computation.
                if(dataMax==dataMin){
                    String labelValue;
                    switch (tickType) {
                        case DEFAULT: {
                            labelValue = valueFormatter.getAxisLabel(dataMax, this);
                            break;
                        }
                        default:
                            throw new NullPointerException();
                    }
                    labelSize = Utils.calcTextSize(getAxisLabelPaint(), labelValue);
                    if(labelSize!=null) {
                        if (labelSize.width > currentTickMaxWidth) {
                            currentTickMaxWidth = labelSize.width;
                        }
                        if (labelSize.height > currentTickMaxHeight) {
                            currentTickMaxHeight = labelSize.height;
                        }
                    }
                    break;
                }

                // All three numeric scale types expect `scaleObject` to be a LinearScale; any
                // other scale object fails this cast.
                LinearScale linear = (LinearScale) scaleObject;
                interval = linear.getInterval(this, mAxisRange, getLabelCount());
                computeAxisValues();
                // Default ticks are measured through the formatter, and other tick types through
                // the custom tick path.
                if (tickType == TickType.DEFAULT) {
                    calcMaxDefaultTickSize();
                } else {
                    calcMaxCustomTickSize();
                }
                break;
            }
        }
        // Runs for every scale type. Types not handled by the switch, such as ORDINAL, pass on
        // whatever sizes `setCurrentAxisCategory` left.
        scaleObject.computeSize(chart, this, currentTickMaxWidth, currentTickMaxHeight);

    }
}
