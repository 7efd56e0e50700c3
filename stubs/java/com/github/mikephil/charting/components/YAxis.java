// Stand-in for MPAndroidChart (not served): a y axis: its range, labels and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    private float mAxisMinValue = Float.NaN;
    private float mAxisMaxValue = Float.NaN;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mDrawZeroLine;
    private YAxisValueFormatter mValueFormatter;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    public float getAxisMinValue() {
        return mAxisMinValue;
    }

    public void setAxisMaxValue(float max) {
        mAxisMaxValue = max;
    }

    public float getAxisMaxValue() {
        return mAxisMaxValue;
    }

    /**
     * Kept as given; MPAndroidChart clamps the count to between 2 and 25.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
