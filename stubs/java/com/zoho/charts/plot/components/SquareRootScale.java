// Stand-in for com.zoho.charts.plot.components.SquareRootScale (chart library class missing from the tree): square-root axis scale (sign kept).
package com.zoho.charts.plot.components;

public class SquareRootScale extends LinearScale {
    @Override
    public double getScaleConvertedValue(double pureValue) {
        return Math.signum(pureValue) * Math.sqrt(Math.abs(pureValue));
    }

    @Override
    public double getOriginalValueFromScale(double scaleConvertedValue) {
        return Math.signum(scaleConvertedValue) * scaleConvertedValue * scaleConvertedValue;
    }
}
