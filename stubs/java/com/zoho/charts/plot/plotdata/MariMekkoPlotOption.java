// Stand-in for com.zoho.charts.plot.plotdata.MariMekkoPlotOption (chart library class missing from the tree): options of marimekko charts (size column).
package com.zoho.charts.plot.plotdata;

public class MariMekkoPlotOption extends BarPlotOptions {
    public int sizeIndex = 0;
}
