// Stand-in for com.zoho.charts.plot.handlers.LinetooltipListener (chart library class missing from the tree): tooltip tap listener of line charts: a tap on the tooltip clears the chart selection.
package com.zoho.charts.plot.handlers;

import com.zoho.charts.plot.charts.ZChart;

public class LinetooltipListener {
    private final ZChart chart;

    public LinetooltipListener(ZChart chart) {
        this.chart = chart;
    }

    public void onTap() {
        chart.selectEntry(null);
        chart.invalidate();
    }
}
