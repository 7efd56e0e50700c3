// Stand-in for com.zoho.charts.model.property.Range (chart library class missing from the tree): a labelled value range of a colour axis.
package com.zoho.charts.model.property;

public class Range {
    private double minValue;
    private double maxValue;
    private String label;

    public Range(double minValue, double maxValue, String label) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.label = label;
    }

    public double getMinValue() { return minValue; }
    public double getMaxValue() { return maxValue; }
    public String getLabel() { return label; }
}
