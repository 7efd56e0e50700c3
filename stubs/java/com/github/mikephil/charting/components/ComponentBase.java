// Stand-in for MPAndroidChart (not served): the options every chart part has (shown, text size and colour).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean mEnabled = true;
    private float mTextSize = 10f;
    private int mTextColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
