package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class BubblePlotObject extends DataPlotObject {

    /**
     * Returns the Bubble PlotSeries object of this BubblePlotObject
     *
     * @return the plot series
     */
    public PlotSeries getBubbleSeries() {
        return plotSeries;
    }

    /**
     * Sets the Bubble PlotSeries object of this BubblePlotObject
     *
     * @param plotSeries the plot series
     */
    public void setBubbleSeries(PlotSeries plotSeries) {
        this.plotSeries = plotSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // A null series draws nothing instead of throwing.
        if (plotSeries != null) plotSeries.draw(canvas, paint);
    }

    @Override
    public IShape getShapeForObject(Object object) {
        // Compares data by reference (==), so an equal but distinct object is not found. Returns
        // null if the series or its shape list is null.
        if (plotSeries != null && plotSeries.getShapeList() != null) {
            for (AbstractShape abstractShape : ((List<AbstractShape>)(plotSeries.getShapeList()))) {
                if (abstractShape.getData() == object) {
                    return abstractShape;
                }
            }
        }
        return null;
    }
}
