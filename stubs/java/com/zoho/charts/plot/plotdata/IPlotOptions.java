// Stand-in for com.zoho.charts.plot.plotdata.IPlotOptions (chart library class missing from the tree): base of the per-chart-type plot options (colour index into entry data).
package com.zoho.charts.plot.plotdata;

public abstract class IPlotOptions {
    public int colourIndex = -1;
}
