// Stand-in for com.zoho.charts.plot.components.TextOffset (chart library class missing from the tree): padding around a label (left, top, right, bottom).
package com.zoho.charts.plot.components;

public class TextOffset {
    public float left, top, right, bottom;

    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
