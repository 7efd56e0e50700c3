// Stand-in for com.zoho.charts.plot.plotdata.HeatMapPlotOption (chart library class missing from the tree): options of heat maps.
package com.zoho.charts.plot.plotdata;

public class HeatMapPlotOption extends AxisChartPlotOption {
    public float fBarSize = 1f;
    public int sizeIndex = -1;
    public boolean truncateLongDataLabels = false;
}
