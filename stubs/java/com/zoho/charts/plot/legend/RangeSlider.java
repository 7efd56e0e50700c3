// Stand-in for com.zoho.charts.plot.legend.RangeSlider (chart library class missing from the tree):
// a colour-scale slider: a TrackerView band with two ThumbViews marking the selected range
// (by default the whole range). Written from its callers (RangeSliderViewAdapter, TrackerView,
// ThumbView, RangeSliderConfig).
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RangeSlider extends FrameLayout {

    public interface RangeSliderLabelFormatter {
        String format(double value);
    }

    public interface RangeSliderActionListener {
        void onRangeChanged(double lowerValue, double upperValue);
    }

    public double minimumSelectableValue = Double.NaN;
    public double maximumSelectableValue = Double.NaN;
    public List customLabels;

    private int[] colors = new int[]{0xFFCCCCCC};
    private boolean isLinear = true;
    private RangeSliderConfig rangeSliderConfig = new RangeSliderConfig();
    private final List<Double> values = new ArrayList<>();
    private double minValue = 0, maxValue = 1;
    private double lowerValue = 0, upperValue = 1;
    private final TrackerView trackerView;
    private final ThumbView lowerThumb;
    private final ThumbView upperThumb;

    public RangeSlider(Context context) {
        super(context);
        trackerView = new TrackerView(this, context);
        lowerThumb = new ThumbView(this, context);
        upperThumb = new ThumbView(this, context);
        addView(trackerView);
        addView(lowerThumb);
        addView(upperThumb);
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors == null || colors.length == 0 ? new int[]{0xFFCCCCCC} : colors;
    }

    public boolean isLinear() {
        return isLinear;
    }

    public void setLinear(boolean linear) {
        isLinear = linear;
    }

    public RangeSliderConfig getRangeSliderConfig() {
        return rangeSliderConfig;
    }

    public void setRangeSliderConfig(RangeSliderConfig rangeSliderConfig) {
        this.rangeSliderConfig = rangeSliderConfig == null ? new RangeSliderConfig() : rangeSliderConfig;
    }

    /** Values are numbers (or their strings); the track runs from their minimum to their maximum. */
    public void setValues(List list) {
        values.clear();
        if (list != null) {
            for (Object v : list) {
                try {
                    values.add(Double.parseDouble(String.valueOf(v)));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (values.isEmpty()) {
            minValue = 0;
            maxValue = 1;
        } else {
            minValue = Double.MAX_VALUE;
            maxValue = -Double.MAX_VALUE;
            for (double v : values) {
                minValue = Math.min(minValue, v);
                maxValue = Math.max(maxValue, v);
            }
            if (!isLinear) {
                minValue = 0;
                maxValue = values.size();
            }
        }
        requestLayout();
    }

    public void resetCurrentMinMaxValues() {
        lowerValue = Double.isNaN(minimumSelectableValue) ? minValue : minimumSelectableValue;
        upperValue = Double.isNaN(maximumSelectableValue) ? maxValue : maximumSelectableValue;
        invalidateChildren();
    }

    public double getLowerValue() {
        return lowerValue;
    }

    public double getUpperValue() {
        return upperValue;
    }

    public int getTrackerLength() {
        int length = rangeSliderConfig.isVertical() ? getHeight() : getWidth();
        return Math.round(length * rangeSliderConfig.getTrackerLengthPercent());
    }

    /** Pixel offset along the track of a value. */
    public int getThumbPosition(double value) {
        double span = maxValue - minValue;
        double ratio = span == 0 ? 0 : (value - minValue) / span;
        ratio = Math.max(0, Math.min(1, ratio));
        return (int) Math.round(ratio * getTrackerLength());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        boolean vertical = rangeSliderConfig.isVertical();
        int length = getTrackerLength();
        int across = Math.round((vertical ? width : height) * rangeSliderConfig.getTrackerHeightPercent());
        int start = ((vertical ? height : width) - length) / 2;
        int offset = ((vertical ? width : height) - across) / 2;
        int thumb = Math.max(1, Math.round((vertical ? height : width) * rangeSliderConfig.getThumbWidthPercentage()));
        if (vertical) {
            trackerView.layout(offset, start, offset + across, start + length);
        } else {
            trackerView.layout(start, offset, start + length, offset + across);
        }
        if (isLinear && colors.length > 1) {
            trackerView.setShader(vertical
                    ? new LinearGradient(0, 0, 0, Math.max(1, length), colors, null, Shader.TileMode.CLAMP)
                    : new LinearGradient(0, 0, Math.max(1, length), 0, colors, null, Shader.TileMode.CLAMP));
        }
        int lower = start + getThumbPosition(lowerValue) - thumb / 2;
        int upper = start + getThumbPosition(upperValue) - thumb / 2;
        if (vertical) {
            lowerThumb.layout(0, lower, width, lower + thumb);
            upperThumb.layout(0, upper, width, upper + thumb);
        } else {
            lowerThumb.layout(lower, 0, lower + thumb, height);
            upperThumb.layout(upper, 0, upper + thumb, height);
        }
    }

    private void invalidateChildren() {
        trackerView.invalidate();
        lowerThumb.invalidate();
        upperThumb.invalidate();
        requestLayout();
    }
}
