package com.zoho.charts.model.highlights;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;

import java.util.List;

/**
 * Pie highlighting. The slice index from PieRadarHighlighter refers to the touched entry's own pie
 * data set.
 */
public class PieHighlighter extends PieRadarHighlighter {

    public PieHighlighter(ZChart chart) {
        super(chart);
    }

    @Override
    protected Highlight getClosestHighlight(DataSet set, int index, float x, float y) {

        Entry e = set.getEntryForIndex(index);

        int stackIndex = -1;
        boolean found = false;
        List stackedVals = set.getVisibleEntriesForXValue(e.getX());

        // Entries are compared by reference, so the position of e among the visible entries
        // sharing its x becomes the data index.
        for (Entry entry : (List<Entry>) stackedVals) {
            stackIndex++;
            if (entry == e) {
                found = true;
                break;
            }
        }
        // fall back to the first index when the entry is not among the visible ones
        if (!found)
            stackIndex = 0;

        // create highlighted object
        Highlight high = new Highlight(
                e.getX(), e.getY(), x, y, mChart.getData().getIndexOfDataSet(set), stackIndex, set.getAxisDependency());

        return high;
    }
}
