// Stand-in for com.zoho.charts.plot.components.ComponentBase (chart library class missing from the tree): enabled flag, text style and label offset shared by axes, limit lines and the description.
package com.zoho.charts.plot.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zoho.charts.plot.utils.Utils;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;
    protected Typeface mTypeface = null;
    protected final TextOffset labelOffset = new TextOffset();

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float size) {
        mTextSize = Utils.convertDpToPixel(size);
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public TextOffset getLabelOffset() {
        return labelOffset;
    }
}
