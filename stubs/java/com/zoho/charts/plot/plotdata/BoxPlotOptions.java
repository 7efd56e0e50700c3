// Stand-in for com.zoho.charts.plot.plotdata.BoxPlotOptions (chart library class missing from the tree): options of box plots (median line).
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;

public class BoxPlotOptions extends BarRangePlotOption {
    public boolean drawMedianValueEnabled = false;
    public boolean isMedianEnabled = true;
    public int medianColor = Color.BLACK;
    public int medianDataIndex = -1;
    public float medianStrokeWidth = 2f;
}
