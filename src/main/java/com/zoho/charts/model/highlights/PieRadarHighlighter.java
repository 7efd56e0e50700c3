package com.zoho.charts.model.highlights;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.PieHelper;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.plotdata.PiePlotOptions;
import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.IShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base hit-testing for pie-like charts. It filters touches by ring distance, finds the arc
 * containing the touch, then lets the subclass build the Highlight.
 */
public abstract class PieRadarHighlighter implements IHighlighter {

    protected ZChart mChart;
    protected List mHighlightBuffer = new ArrayList<>();

    public PieRadarHighlighter(ZChart chart) {
        this.mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {

        float touchDistanceToCenter = PieHelper.distanceToCenter(mChart, x, y);

        float radius = PieHelper.getRadius(mChart);

        float innerRadius = PieHelper.getInnerRadius(mChart);

        HashMap<ZChart.ChartType, IPlotOptions> plotOptions = mChart.getPlotOptions();
        PiePlotOptions piePlotOptions = ((PiePlotOptions) plotOptions.get(ZChart.ChartType.PIE));
        // The inner radius rejects touches only when a hole is drawn. Without a hole, the centre
        // counts as part of the pie.
        if (touchDistanceToCenter > radius || (touchDistanceToCenter < innerRadius && piePlotOptions.ismDrawHole())) {
            return null;
        }
        int index = -1;
        DataSet dataSet = null;
        HashMap<ZChart.ChartType, IPlotObject> plotObjects = mChart.getPlotObjects();
        IPlotObject iPlotObject = plotObjects.get(ZChart.ChartType.PIE);
        List<IShape> plotSeriesShapeList = iPlotObject.getPlotSeriesShapeList();
        // The first arc containing the touch wins. Its index is taken in the entry's own data set,
        // which also builds the highlight.
        for (IShape iShape : plotSeriesShapeList) {
            if (iShape.contains(x, y)) {
                Entry entry = (Entry) ((ArcShape) iShape).getData();
                dataSet = mChart.getData().getDataSetForEntry(entry);
                index = dataSet.getEntryIndex(entry);
                break;
            }
        }
        // The index is still -1 when no arc contains the touch.
        if (index < 0 || index >= dataSet.getEntryCount())
            return null;

        return getClosestHighlight(dataSet, index, x, y);
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        // The data index counts within the visible entries that share the highlight's x.
        List selectedDataSet = mChart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getVisibleEntriesForXValue(highlight.getX());
        if (highlight.getDataIndex() < selectedDataSet.size())
            return (Entry) selectedDataSet.get(highlight.getDataIndex());
        else
            return null;
    }

    /**
     * Returns the Highlight object for the touched entry.
     *
     * @param dataSet    the DataSet of the touched entry
     * @param index      the index of the touched entry in its DataSet
     * @param x          the touched x-position
     * @param y          the touched y-position
     */
    protected abstract Highlight getClosestHighlight(DataSet dataSet, int index, float x, float y);
}
