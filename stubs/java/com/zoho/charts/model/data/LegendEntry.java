// Stand-in for com.zoho.charts.model.data.LegendEntry (chart library class missing from the tree): one legend cell: label, colours, data and availability.
package com.zoho.charts.model.data;

public class LegendEntry {
    public String label;
    public int[] colors = new int[]{0};
    public Object data;
    public boolean isAvailable = true;
    public Object type;
}
