// Stand-in for com.zoho.charts.model.data.BaseLine (chart library class missing from the tree): the value bars and waterfalls start from.
package com.zoho.charts.model.data;

public class BaseLine {
    private double value;

    public BaseLine(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
