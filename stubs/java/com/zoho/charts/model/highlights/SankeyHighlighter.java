// Stand-in for com.zoho.charts.model.highlights.SankeyHighlighter (chart library class missing from the tree):
// highlights the sankey node under a touch point (its first link entry).
package com.zoho.charts.model.highlights;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.SankeyPlotObject;

import java.util.List;

public class SankeyHighlighter implements IHighlighter {
    protected ZChart chart;

    public SankeyHighlighter(ZChart chart) {
        this.chart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        SankeyPlotObject plotObject = (SankeyPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SANKEY);
        if (plotObject == null || plotObject.getNodeShapes() == null) {
            return null;
        }
        for (Object o : plotObject.getNodeShapes()) {
            AbstractShape node = (AbstractShape) o;
            if (node.isEnabled() && node.getBound().contains(x, y)) {
                List<DataSet> sets = chart.getData().getDataSetByType(ZChart.ChartType.SANKEY);
                for (DataSet set : sets) {
                    for (Object e : set.getValues()) {
                        Entry entry = (Entry) e;
                        if (node.getLabel().equals(entry.getxString())) {
                            return new Highlight(entry.getxString(), entry.getY(), x, y,
                                    chart.getData().getIndexOfDataSet(set), 0, YAxis.AxisDependency.LEFT);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        List all = chart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getAllEntriesForXString(highlight.getmXString());
        return highlight.getDataIndex() < all.size() ? (Entry) all.get(highlight.getDataIndex()) : null;
    }
}
