// Stand-in for com.zoho.charts.plot.preprocessors.BarPlotScaleAdjuster (chart library class missing from the tree): padding/zoom needs of this chart type: none beyond the defaults (no pads, scale 1).
package com.zoho.charts.plot.preprocessors;

import com.zoho.charts.plot.charts.ZChart;

public class BarPlotScaleAdjuster extends IPlotScaleAdjuster {

    public BarPlotScaleAdjuster(ZChart.ChartType chartType) {
    }

    @Override
    public void prepareViewportAdjustmentProperties(ZChart chart, float barScale) {
        resetValues();
    }

    /** Keeps the current x pads; bars need no extra zoom restriction here. */
    public void findWidthRestrictionScaleForPadVal(ZChart chart, double xMinPadVal, double xMaxPadVal) {
        setxMinPadVal(xMinPadVal);
        setxMaxPadVal(xMaxPadVal);
    }
}
