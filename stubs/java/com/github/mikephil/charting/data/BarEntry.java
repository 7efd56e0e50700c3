// Stand-in for MPAndroidChart (not served): one bar, a single value or a stack of values, at its x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] mVals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
        mVals = null;
    }

    /** A stacked bar; its value is the sum of the stack. */
    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        mVals = vals;
    }

    public float[] getVals() {
        return mVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }
}
