// Stand-in for com.zoho.charts.plot.preprocessors.IPlotScaleAdjuster (chart library class missing from the tree): pixel padding and minimum zoom a chart type asks of the axes (x min/max pads, per-y-axis pads, scales).
package com.zoho.charts.plot.preprocessors;

import com.zoho.charts.plot.charts.ZChart;

import java.util.HashMap;
import java.util.Map;

public abstract class IPlotScaleAdjuster {
    protected double xMinPadVal = 0;
    protected double xMaxPadVal = 0;
    protected final Map<Integer, Double> yMinPadVal = new HashMap<>();
    protected final Map<Integer, Double> yMaxPadVal = new HashMap<>();
    protected float scaleX = 1f;
    protected float scaleY = 1f;

    public abstract void prepareViewportAdjustmentProperties(ZChart chart, float barScale);

    public void resetValues() {
        xMinPadVal = 0;
        xMaxPadVal = 0;
        yMinPadVal.clear();
        yMaxPadVal.clear();
        scaleX = 1f;
        scaleY = 1f;
    }

    public double getxMinPadVal() { return xMinPadVal; }
    public void setxMinPadVal(double value) { xMinPadVal = value; }
    public double getxMaxPadVal() { return xMaxPadVal; }
    public void setxMaxPadVal(double value) { xMaxPadVal = value; }

    public double getYMinPadVal(int axisIndex) {
        Double v = yMinPadVal.get(axisIndex);
        return v == null ? 0 : v;
    }

    public void setYMinPadVal(int axisIndex, double value) { yMinPadVal.put(axisIndex, value); }

    public double getYMaxPadVal(int axisIndex) {
        Double v = yMaxPadVal.get(axisIndex);
        return v == null ? 0 : v;
    }

    public void setYMaxPadVal(int axisIndex, double value) { yMaxPadVal.put(axisIndex, value); }

    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
}
