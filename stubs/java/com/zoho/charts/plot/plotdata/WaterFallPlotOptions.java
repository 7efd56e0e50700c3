// Stand-in for com.zoho.charts.plot.plotdata.WaterFallPlotOptions (chart library class missing from the tree): options of waterfall charts (connector lines, cascade categories).
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;

public class WaterFallPlotOptions extends BarPlotOptions {
    public int cascadeCategoriesDataIndex = -1;
    public boolean isConnectorLineEnabled = true;
    public int connectorLineColor = Color.GRAY;
    public float connectorLineStrokeWidth = 1f;
    public boolean isZeroLineEnabled = false;
}
