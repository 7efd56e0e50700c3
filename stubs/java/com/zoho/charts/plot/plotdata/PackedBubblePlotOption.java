// Stand-in for com.zoho.charts.plot.plotdata.PackedBubblePlotOption (chart library class missing from the tree): options of packed-bubble charts.
package com.zoho.charts.plot.plotdata;

public class PackedBubblePlotOption extends IPlotOptions {
    public enum PackMode {FLAT, NESTED}

    public PackMode packMode = PackMode.FLAT;
}
