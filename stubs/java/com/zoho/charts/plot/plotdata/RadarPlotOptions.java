// Stand-in for com.zoho.charts.plot.plotdata.RadarPlotOptions (chart library class missing from the tree): options of radar charts.
package com.zoho.charts.plot.plotdata;

public class RadarPlotOptions extends PolarPlotBase {
    public boolean isStack = false;

}
