// Stand-in for MPAndroidChart (not served): one value of a series, at its x index.
package com.github.mikephil.charting.data;

public class Entry {
    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public void setVal(float val) {
        mVal = val;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public void setXIndex(int xIndex) {
        mXIndex = xIndex;
    }
}
