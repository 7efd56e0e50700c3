// Stand-in for com.zoho.charts.plot.plotdata.BarRangePlotOption (chart library class missing from the tree): options of bar-range charts (whiskers).
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;

public class BarRangePlotOption extends BarPlotOptions {
    public enum ShowType {OVERLAY, UNDERLAY}

    public ShowType whiskerShowOn = ShowType.OVERLAY;
    public boolean drawWhiskersValueEnabled = false;
    public boolean isDrawRangeDifferenceValue = false;
    public boolean isWhiskersEnabled = false;
    public int maxWhiskersDataIndex = -1;
    public int minWhiskersDataIndex = -1;
    public float whiskersBandWidth = 0.5f;
    public int whiskersColor = Color.BLACK;
    public float whiskersStrokeWidth = 2f;
}
