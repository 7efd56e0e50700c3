// Stand-in for com.zoho.charts.model.data.TooltipEntry (chart library class missing from the tree): the labels and values a tooltip shows, with their text styles.
package com.zoho.charts.model.data;

import com.zoho.charts.model.property.TextProperty;

import java.util.ArrayList;
import java.util.List;

public class TooltipEntry {
    private List<String> label = new ArrayList<>();
    private List<String> value = new ArrayList<>();
    public TextProperty labelProp = new TextProperty();
    public TextProperty valueProp = new TextProperty();

    public List<String> getLabel() { return label; }
    public void setLabel(List<String> label) { this.label = label; }
    public List<String> getValue() { return value; }
    public void setValue(List<String> value) { this.value = value; }
}
