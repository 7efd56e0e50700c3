// Stand-in for com.zoho.charts.plot.plotdata.AreaRangePlotOption (chart library class missing from the tree): options of area-range charts.
package com.zoho.charts.plot.plotdata;

public class AreaRangePlotOption extends LinePlotOption {

}
