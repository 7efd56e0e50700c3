package com.zoho.charts.shape;

import java.util.List;

abstract class DataPlotObject implements IPlotObject {

    /**
     * Starts non-null; getPlotSeriesShapeList() dereferences it without a check, while the
     * subclass setters accept null.
     */
    protected PlotSeries plotSeries = new PlotSeries();

    @Override
    public List getPlotSeriesShapeList() {
        return plotSeries.copyShapeList();
    }
}
