// Stand-in for com.zoho.charts.model.data.IDataSet (chart library class missing from the tree): the value-label settings of a data set.
package com.zoho.charts.model.data;

import com.zoho.charts.plot.formatter.ValueFormatter;

public interface IDataSet {
    ValueFormatter getValueFormatter();

    void setValueFormatter(ValueFormatter formatter);

    boolean needsFormatter();

    void setDrawValues(boolean enabled);
}
