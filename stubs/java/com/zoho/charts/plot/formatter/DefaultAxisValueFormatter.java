// Stand-in for com.zoho.charts.plot.formatter.DefaultAxisValueFormatter (chart library class missing from the tree): formats axis values with a fixed count of decimals.
package com.zoho.charts.plot.formatter;

public class DefaultAxisValueFormatter extends DefaultValueFormatter {
    public DefaultAxisValueFormatter(int digits) {
        super(digits);
    }
}
