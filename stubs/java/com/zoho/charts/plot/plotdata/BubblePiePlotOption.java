// Stand-in for com.zoho.charts.plot.plotdata.BubblePiePlotOption (chart library class missing from the tree): options of bubble-pie charts.
package com.zoho.charts.plot.plotdata;

public class BubblePiePlotOption extends PolarPlotBase {
    public int pieValIndex = 0;
    public int sizeIndex = 1;
    public boolean showLongDataLabels = false;
    public float minimumShapeSizeInPixel = com.zoho.charts.plot.utils.Utils.convertDpToPixel(10f);
    public float maximumShapeSizeInPixel = com.zoho.charts.plot.utils.Utils.convertDpToPixel(40f);
}
