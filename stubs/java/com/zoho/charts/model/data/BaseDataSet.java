// Stand-in for com.zoho.charts.model.data.BaseDataSet (chart library class missing from the tree): chart type and visibility shared by all data sets.
package com.zoho.charts.model.data;

import com.zoho.charts.plot.charts.ZChart;

public abstract class BaseDataSet<T extends Entry> {
    public ZChart.ChartType chartType = ZChart.ChartType.LINE;
    protected boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
