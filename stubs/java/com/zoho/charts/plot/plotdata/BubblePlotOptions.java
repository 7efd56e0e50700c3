// Stand-in for com.zoho.charts.plot.plotdata.BubblePlotOptions (chart library class missing from the tree): options of bubble charts (size column and size range).
package com.zoho.charts.plot.plotdata;

public class BubblePlotOptions extends AxisChartPlotOption {
    public int sizeIndex = 0;
    public float minimumShapeSizeInPixel = 10;
    public float maximumShapeSizeInPixel = 60;
}
