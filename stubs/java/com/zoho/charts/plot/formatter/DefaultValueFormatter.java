// Stand-in for com.zoho.charts.plot.formatter.DefaultValueFormatter (chart library class missing from the tree): formats numbers with a fixed count of decimals and grouping.
package com.zoho.charts.plot.formatter;

import com.zoho.charts.model.data.Entry;

import java.text.DecimalFormat;

public class DefaultValueFormatter extends ValueFormatter {
    protected DecimalFormat mFormat;
    protected int mDecimalDigits;
    private ValueFormatter delegate;

    public DefaultValueFormatter(ValueFormatter delegate) {
        this(1);
        this.delegate = delegate;
    }

    public DefaultValueFormatter(int digits) {
        setup(digits);
    }

    public void setup(int digits) {
        mDecimalDigits = digits;
        StringBuilder b = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < digits; i++) {
            b.append(i == 0 ? ".0" : "0");
        }
        mFormat = new DecimalFormat(b.toString());
    }

    @Override
    public String getFormattedValue(Entry entry, double value) {
        if (delegate != null) {
            return delegate.getFormattedValue(entry, value);
        }
        return Double.isNaN(value) ? "" : mFormat.format(value);
    }

    public int getDecimalDigits() {
        return mDecimalDigits;
    }
}
