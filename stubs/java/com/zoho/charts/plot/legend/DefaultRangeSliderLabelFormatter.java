// Stand-in for com.zoho.charts.plot.legend.DefaultRangeSliderLabelFormatter (chart library class missing from the tree): plain number labels.
package com.zoho.charts.plot.legend;

public class DefaultRangeSliderLabelFormatter implements RangeSlider.RangeSliderLabelFormatter {
    @Override
    public String format(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value)) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.US, "%.2f", value);
    }
}
