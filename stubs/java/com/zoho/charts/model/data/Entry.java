// Stand-in for com.zoho.charts.model.data.Entry (chart library class missing from the tree): one data point (numeric or category x, y, optional y0, extra data and child entries).
package com.zoho.charts.model.data;

import java.util.ArrayList;
import java.util.List;

public class Entry extends BaseEntry {
    protected double x = Double.NaN;
    protected double y0 = 0;
    protected String xString;
    protected String yString;
    public boolean isVisible = true;
    public List objectData = new ArrayList();
    public List childEntries = new ArrayList();
    protected String label;

    public Entry() {
    }

    public Entry(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Entry(String xString, double y) {
        this.xString = xString;
        this.y = y;
    }

    public Entry(String xString, int y) {
        this(xString, (double) y);
    }

    public Entry(String xString, String yString) {
        this.xString = xString;
        this.yString = yString;
        this.y = Double.NaN;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY0() {
        return y0;
    }

    public void setY0(double y0) {
        this.y0 = y0;
    }

    public String getxString() {
        return xString;
    }

    public void setxString(String xString) {
        this.xString = xString;
    }

    public String getyString() {
        return yString;
    }

    public void setyString(String yString) {
        this.yString = yString;
    }

    @Override
    public String toString() {
        return "Entry x:" + (xString != null ? xString : String.valueOf(x)) + " y:" + y;
    }
}
