// Stand-in for com.zoho.charts.plot.formatter.ValueFormatter (chart library class missing from the tree): turns entry values and axis values into label text.
package com.zoho.charts.plot.formatter;

import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.components.AxisBase;

public abstract class ValueFormatter {

    public String getFormattedValue(Entry entry, double value) {
        return String.valueOf(value);
    }

    public String getFormattedValue(Entry entry, String value) {
        return value;
    }

    public String getFormattedValue(Entry entry, Object value) {
        return value instanceof Number ? getFormattedValue(entry, ((Number) value).doubleValue()) : String.valueOf(value);
    }

    public String getAxisLabel(double value, AxisBase axis) {
        return getFormattedValue(null, value);
    }

    public String getAxisLabel(String value, AxisBase axis) {
        return value;
    }
}
