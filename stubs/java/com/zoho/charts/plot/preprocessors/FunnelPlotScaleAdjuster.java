// Stand-in for com.zoho.charts.plot.preprocessors.FunnelPlotScaleAdjuster (chart library class missing from the tree): padding/zoom needs of this chart type: none beyond the defaults (no pads, scale 1).
package com.zoho.charts.plot.preprocessors;

import com.zoho.charts.plot.charts.ZChart;

public class FunnelPlotScaleAdjuster extends IPlotScaleAdjuster {

    public FunnelPlotScaleAdjuster() {
    }

    @Override
    public void prepareViewportAdjustmentProperties(ZChart chart, float barScale) {
        resetValues();
    }
}
