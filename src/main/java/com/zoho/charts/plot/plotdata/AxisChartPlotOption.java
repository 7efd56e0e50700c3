/*
 * Abstract base for axis-chart options; its one pixel limit defaults to Float.MAX_VALUE.
 */
package com.zoho.charts.plot.plotdata;

public abstract class AxisChartPlotOption extends IPlotOptions {
    public float maxWidthZoomRestrictionPixel = Float.MAX_VALUE;
}
