// Stand-in for com.zoho.charts.model.highlights.PolyUtils.Point (chart library class missing from the tree): a float point used by the polygon and label-offset code.
package com.zoho.charts.model.highlights.PolyUtils;

public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
