// Stand-in for com.zoho.charts.plot.components.LogScale (chart library class missing from the tree): base-10 logarithmic axis scale.
package com.zoho.charts.plot.components;

public class LogScale extends LinearScale {
    @Override
    public double getScaleConvertedValue(double pureValue) {
        return pureValue > 0 ? Math.log10(pureValue) : 0;
    }

    @Override
    public double getOriginalValueFromScale(double scaleConvertedValue) {
        return Math.pow(10, scaleConvertedValue);
    }
}
