// Stand-in for com.zoho.charts.model.data.BaseEntry (chart library class missing from the tree): the y value every chart entry carries.
package com.zoho.charts.model.data;

public abstract class BaseEntry {
    protected double y = 0;

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
