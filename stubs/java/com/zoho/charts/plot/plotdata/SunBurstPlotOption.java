// Stand-in for com.zoho.charts.plot.plotdata.SunBurstPlotOption (chart library class missing from the tree): options of sunburst charts.
package com.zoho.charts.plot.plotdata;

public class SunBurstPlotOption extends PolarPlotBase {

}
