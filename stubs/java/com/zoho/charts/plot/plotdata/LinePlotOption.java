// Stand-in for com.zoho.charts.plot.plotdata.LinePlotOption (chart library class missing from the tree): options of line charts (stacking).
package com.zoho.charts.plot.plotdata;

public class LinePlotOption extends AxisChartPlotOption {
    public boolean isStack = false;
    public boolean isPercentStack = false;
}
