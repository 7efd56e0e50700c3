/*
 * Maps a touch on a funnel chart to a highlight by scanning the slice geometry that the funnel
 * plot option stores per data set and entry. Each slice is tested as an axis-aligned box built
 * from its start and end x and its top and bottom y. The first hit returns a highlight with data
 * index 0. getEntryForHighlight turns such a highlight back into an entry among the visible
 * entries at its x-value.
 */
package com.zoho.charts.model.highlights;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.ShapeGenerator.FunnelShapeGenerator;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.FunnelPlotOption;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.utils.FunnelSlicePoint;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FunnelHighlighter implements IHighlighter {

    private final ZChart funnelChart;

    public FunnelHighlighter(ZChart chart) {
        this.funnelChart = chart;
    }

    @Override
    public Highlight getHighlight(float xTouchPoint, float yTouchPoint) {
        Map<ZChart.ChartType, IPlotOptions> plotOptions = funnelChart.getPlotOptions();
        FunnelPlotOption funnelPlotOption = (FunnelPlotOption) plotOptions.get(ZChart.ChartType.FUNNEL);
        Map<DataSet, Map<Entry, FunnelSlicePoint>> funnelDataMap = funnelPlotOption.getFunnelDataMap();
        Set<DataSet> dataSets = funnelDataMap.keySet();
        for (DataSet dataSet : dataSets) {
            Map<Entry, FunnelSlicePoint> funnelSlicePointMap = funnelDataMap.get(dataSet);
            List<Entry> entries = dataSet.getValues();
            // Entries are visited in data set order, so where boxes overlap the earliest entry
            // wins.
            for (Entry entry : entries) {
                FunnelSlicePoint point = funnelSlicePointMap.get(entry);
                // Entries with no slice point, or with an empty point list, have no box to test
                // and are skipped.
                if (point == null || point.getPoints().isEmpty()) {
                    continue;
                }
                float[] startXEndXForFunnelSlicePoint = FunnelShapeGenerator.getStartXEndXForFunnelSlicePoint(point);
                float[] topYBottomYForFunnelSlicePoint = FunnelShapeGenerator.getTopYBottomYForFunnelSlicePoint(point);
                // Bounds are inclusive on all four sides, so a touch exactly on a slice edge
                // counts as a hit.
                if (xTouchPoint >= startXEndXForFunnelSlicePoint[0] && xTouchPoint <= startXEndXForFunnelSlicePoint[1] && yTouchPoint >= topYBottomYForFunnelSlicePoint[0] && yTouchPoint <= topYBottomYForFunnelSlicePoint[1]) {
                    int dataSetIndex = funnelChart.getData().getIndexOfDataSet(dataSet);
                    dataSet.getEntryIndex(entry);
                    return new Highlight(entry.getX(), entry.getY(), xTouchPoint, yTouchPoint, dataSetIndex, 0, dataSet.getAxisDependency());
                }
            }
        }
        return null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        // The data index picks among the visible entries sharing the highlight's x-value, and an
        // index past their end gives null.
        List selectedDataSet = funnelChart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getVisibleEntriesForXValue(highlight.getX());
        if (highlight.getDataIndex() < selectedDataSet.size())
            return (Entry) selectedDataSet.get(highlight.getDataIndex());
        else
            return null;
    }
}
