// Stand-in for com.zoho.charts.plot.plotdata.SankeyPlotOption (chart library class missing from the tree): options of sankey charts (node layout).
package com.zoho.charts.plot.plotdata;

public class SankeyPlotOption extends IPlotOptions {
    public enum NodeAlignOption {LEFT, RIGHT, CENTER, JUSTIFY}

    public NodeAlignOption alignOption = NodeAlignOption.JUSTIFY;
    public float maxNodeWidthInPx = 20;
    public float nodePaddingInDp = 10;
    public float outerPaddingInDp = 5;
    public int sizeIndex = 0;
}
