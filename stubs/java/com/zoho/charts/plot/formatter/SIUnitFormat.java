// Stand-in for com.zoho.charts.plot.formatter.SIUnitFormat (chart library class missing from the tree): formats values with SI suffixes (k, M, G, T).
package com.zoho.charts.plot.formatter;

import com.zoho.charts.model.data.Entry;

import java.text.DecimalFormat;

public class SIUnitFormat extends ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "M", "G", "T"};
    private final DecimalFormat format = new DecimalFormat("###,##0.##");

    @Override
    public String getFormattedValue(Entry entry, double value) {
        if (Double.isNaN(value)) {
            return "";
        }
        int i = 0;
        double v = value;
        while (Math.abs(v) >= 1000 && i < SUFFIX.length - 1) {
            v /= 1000;
            i++;
        }
        return format.format(v) + SUFFIX[i];
    }
}
