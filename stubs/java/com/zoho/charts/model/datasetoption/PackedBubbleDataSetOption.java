// Stand-in for com.zoho.charts.model.datasetoption.PackedBubbleDataSetOption (chart library class missing from the tree): data set options of this chart type (no settings of its own).
package com.zoho.charts.model.datasetoption;

public class PackedBubbleDataSetOption extends IDataSetOption {
}
