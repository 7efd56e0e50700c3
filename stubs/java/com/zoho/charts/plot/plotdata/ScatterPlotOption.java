// Stand-in for com.zoho.charts.plot.plotdata.ScatterPlotOption (chart library class missing from the tree): options of scatter charts (marker size range).
package com.zoho.charts.plot.plotdata;

public class ScatterPlotOption extends AxisChartPlotOption {
    public float minimumShapeSizeInPixel = 0;
    public float maximumShapeSizeInPixel = 0;
}
