package com.zoho.charts.shape;

import java.util.ArrayList;
import java.util.List;

abstract class DataPlotObject implements IPlotObject {

    /**
     * Starts non-null; the subclass setters accept null, and getPlotSeriesShapeList() then
     * returns an empty list.
     */
    protected PlotSeries plotSeries = new PlotSeries();

    @Override
    public List getPlotSeriesShapeList() {
        return plotSeries == null ? new ArrayList() : plotSeries.copyShapeList();
    }
}
