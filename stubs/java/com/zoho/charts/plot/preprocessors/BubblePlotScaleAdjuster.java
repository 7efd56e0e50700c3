// Stand-in for com.zoho.charts.plot.preprocessors.BubblePlotScaleAdjuster (chart library class missing from the tree): padding/zoom needs of this chart type: none beyond the defaults (no pads, scale 1).
package com.zoho.charts.plot.preprocessors;

import com.zoho.charts.plot.charts.ZChart;

public class BubblePlotScaleAdjuster extends IPlotScaleAdjuster {

    public BubblePlotScaleAdjuster(ZChart.ChartType chartType, boolean isGrouped) {
    }

    @Override
    public void prepareViewportAdjustmentProperties(ZChart chart, float barScale) {
        resetValues();
    }
}
