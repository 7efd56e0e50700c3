// Stand-in for com.zoho.charts.plot.components.LinearScale (chart library class missing from the tree): linear axis scale: identity conversion and "nice" evenly spaced ticks.
package com.zoho.charts.plot.components;

import com.zoho.charts.plot.charts.ZChart;

public class LinearScale extends AxisScaleBase {

    @Override
    public double getScaleConvertedValue(double pureValue) {
        return pureValue;
    }

    @Override
    public double getOriginalValueFromScale(double scaleConvertedValue) {
        return scaleConvertedValue;
    }

    @Override
    public double getScaleMax(double scaleConvertedMaxValue) {
        return scaleConvertedMaxValue;
    }

    @Override
    public double getScaleMin(double scaleConvertedMinValue) {
        return scaleConvertedMinValue;
    }

    /** Evenly spaced ticks on a 1/2/5 x 10^n step between min and max (both converted back). */
    @Override
    public void computeAxisValues(double min, double max, AxisBase axis) {
        int count = Math.max(axis.getLabelCount(), 2);
        double range = Math.abs(max - min);
        if (range == 0 || Double.isNaN(range) || Double.isInfinite(range)) {
            axis.mAxisValueEntries = new double[]{getOriginalValueFromScale(min)};
            axis.mEntryCount = 1;
            axis.mDecimals = 0;
            return;
        }
        double rawStep = range / (count - 1);
        double step;
        if (axis.labelCountType == AxisBase.LabelCountType.FORCED) {
            step = rawStep;
        } else {
            double mag = Math.pow(10, Math.floor(Math.log10(rawStep)));
            double norm = rawStep / mag;
            step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * mag;
        }
        double first = axis.labelCountType == AxisBase.LabelCountType.FORCED ? min : Math.ceil(min / step) * step;
        java.util.List<Double> values = new java.util.ArrayList<>();
        for (double v = first; v <= max + step * 1e-6 && values.size() < 1000; v += step) {
            values.add(getOriginalValueFromScale(Math.abs(v) < step * 1e-9 ? 0 : v));
        }
        axis.mAxisValueEntries = new double[values.size()];
        for (int i = 0; i < values.size(); i++) {
            axis.mAxisValueEntries[i] = values.get(i);
        }
        axis.mEntryCount = values.size();
        axis.mDecimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
    }

    /** A 1/2/5 x 10^n step that splits the range into about labelCount parts. */
    public double getInterval(AxisBase axis, double range, int labelCount) {
        double rawStep = Math.abs(range) / Math.max(1, labelCount - 1);
        if (rawStep == 0 || Double.isNaN(rawStep) || Double.isInfinite(rawStep)) {
            return 1;
        }
        double mag = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double norm = rawStep / mag;
        return (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * mag;
    }

    @Override
    public void computeSize(ZChart chart, AxisBase axis, float contentWidth, float contentHeight) {
    }
}
