// Stand-in for com.zoho.charts.plot.plotdata.WordCloudPlotOption (chart library class missing from the tree): options of word clouds.
package com.zoho.charts.plot.plotdata;

public class WordCloudPlotOption extends IPlotOptions {
    public float interPaddingInDp = 2;
    public float maxSizePercentage = 0.2f;
    public float minSizePercentage = 0.05f;
    public float outerPaddingInDp = 5;
    public int rotation = 0;
}
