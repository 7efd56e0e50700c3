// Stand-in for com.zoho.charts.plot.plotdata.AreaPlotOption (chart library class missing from the tree): options of area charts.
package com.zoho.charts.plot.plotdata;

public class AreaPlotOption extends LinePlotOption {
    public boolean startAreaFromZero = true;
}
