// Stand-in for com.zoho.charts.plot.components.OrdinalScale (chart library class missing from the tree): category axis scale: one tick per category index.
package com.zoho.charts.plot.components;

import java.util.List;

public class OrdinalScale extends LinearScale {

    public void computeAxisValues(List categories, AxisBase axis) {
        int n = categories == null ? 0 : categories.size();
        axis.mAxisValueEntries = new double[n];
        axis.mAxisLabelEntries = new String[n];
        for (int i = 0; i < n; i++) {
            axis.mAxisValueEntries[i] = i;
            axis.mAxisLabelEntries[i] = String.valueOf(categories.get(i));
        }
        axis.mEntryCount = n;
        axis.mDecimals = 0;
    }
}
